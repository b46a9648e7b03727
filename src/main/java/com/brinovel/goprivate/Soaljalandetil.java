/*
 * Plain record for one answered question. It holds the student id, the question's position and
 * address, the answer given, the answer key and a benar count. A public no-argument constructor
 * and getters and setters fit the Firebase mapper.
 */
package com.brinovel.goprivate;

public class Soaljalandetil {
    public String id;
    public String idsiswa;
    /**
     * Unlike Soaldetil, the position here is an Integer, not text.
     */
    public Integer no;
    public String alamatsoal;
    public String jawaban;
    public String kunci;
    /**
     * A boxed Integer, so it is null when the stored child is missing, and unboxing it would
     * throw.
     */
    public Integer benar;



    /**
     * Required by the Firebase mapper to build an empty instance before filling its fields.
     */
    public Soaljalandetil() {
    }

    /**
     * Parameters id, idsiswa, alamatsoal, jawaban and kunci are all Strings, so keep this argument
     * order when calling.
     */
    public Soaljalandetil(String id, String idsiswa, Integer no, String alamatsoal, String jawaban, String kunci, Integer benar) {
        this.id = id;
        this.idsiswa = idsiswa;
        this.no = no;
        this.alamatsoal = alamatsoal;
        this.jawaban = jawaban;
        this.kunci = kunci;
        this.benar = benar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdsiswa() {
        return idsiswa;
    }

    public void setIdsiswa(String idsiswa) {
        this.idsiswa = idsiswa;
    }

    public Integer getNo() {
        return no;
    }

    public void setNo(Integer no) {
        this.no = no;
    }

    public String getAlamatsoal() {
        return alamatsoal;
    }

    public void setAlamatsoal(String alamatsoal) {
        this.alamatsoal = alamatsoal;
    }

    public String getJawaban() {
        return jawaban;
    }

    public void setJawaban(String jawaban) {
        this.jawaban = jawaban;
    }

    public String getKunci() {
        return kunci;
    }

    public void setKunci(String kunci) {
        this.kunci = kunci;
    }

    public Integer getBenar() {
        return benar;
    }

    public void setBenar(Integer benar) {
        this.benar = benar;
    }
}
