/*
 * Plain record for one question as stored in Firebase, both under a package's soal node and under
 * soal/soalkumpul. Its public no-argument constructor and its getters and setters let
 * getValue(Soaldetil.class) and setValue map it to and from database children.
 */
package com.brinovel.goprivate;

public class Soaldetil {
    public String id;
    public String idpaket;
    /**
     * Kept as text; Soalinput and Soalkumpulandaftar write it as a decimal string such as "3".
     */
    public String no;
    public String namapaket;
    public String kelas;
    public String alamatsoal;
    /**
     * Answer key letter, one of A to E as chosen in Soalinput.
     */
    public String kunci;
    /**
     * Soalinput saves "1" here when the explanation field was left empty.
     */
    public String alamatbahas;



    /**
     * Needed by the Firebase mapper, which builds an empty instance and then fills its fields.
     */
    public Soaldetil() {
    }

    /**
     * All eight parameters are Strings, so arguments passed in the wrong order still compile; keep
     * the order id, idpaket, no, namapaket, kelas, alamatsoal, kunci, alamatbahas.
     */
    public Soaldetil(String id, String idpaket, String no, String namapaket, String kelas, String alamatsoal, String kunci, String alamatbahas) {
        this.id = id;
        this.idpaket = idpaket;
        this.no = no;
        this.namapaket = namapaket;
        this.kelas = kelas;
        this.alamatsoal = alamatsoal;
        this.kunci = kunci;
        this.alamatbahas = alamatbahas;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdpaket() {
        return idpaket;
    }

    public void setIdpaket(String idpaket) {
        this.idpaket = idpaket;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getNamapaket() {
        return namapaket;
    }

    public void setNamapaket(String namapaket) {
        this.namapaket = namapaket;
    }

    public String getKelas() {
        return kelas;
    }

    public void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public String getAlamatsoal() {
        return alamatsoal;
    }

    public void setAlamatsoal(String alamatsoal) {
        this.alamatsoal = alamatsoal;
    }

    public String getKunci() {
        return kunci;
    }

    public void setKunci(String kunci) {
        this.kunci = kunci;
    }

    public String getAlamatbahas() {
        return alamatbahas;
    }

    public void setAlamatbahas(String alamatbahas) {
        this.alamatbahas = alamatbahas;
    }
}
