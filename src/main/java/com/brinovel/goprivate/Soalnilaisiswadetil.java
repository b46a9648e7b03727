/*
 * Plain data holder for one score row, with all eight values kept as strings. Firebase's getValue
 * builds it through the empty constructor and fills the fields whose names match the stored
 * children. The getters and setters expose those same fields.
 */
package com.brinovel.goprivate;

public class Soalnilaisiswadetil {
    /**
     * The child that Soalnilaisiswa orders by when it picks the last 200 rows.
     */
    public String id;
    /**
     * Compared with the viewer's hp to find that viewer's own rows.
     */
    public String idsiswa;
    public String tanggaljam;
    public String namasiswa;
    public String namapaket;
    /**
     * benar, jumlahsoal and nilai are strings, so any arithmetic on them needs parsing first.
     */
    public String benar;
    public String jumlahsoal;
    public String nilai;

    /**
     * Required by getValue(Class); without it, the reads in Soalnilaisiswa cannot build rows.
     */
    public Soalnilaisiswadetil(){
    }

    /**
     * All eight arguments are positional Strings, so swapping two of them still compiles and
     * silently stores values in the wrong fields.
     */
    public Soalnilaisiswadetil(String id, String idsiswa, String tanggaljam, String namasiswa, String namapaket, String benar, String jumlahsoal, String nilai) {
        this.id = id;
        this.idsiswa = idsiswa;
        this.tanggaljam = tanggaljam;
        this.namasiswa= namasiswa;
        this.namapaket = namapaket;
        this.benar = benar;
        this.jumlahsoal= jumlahsoal;
        this.nilai = nilai;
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

    public String getTanggaljam() {
        return tanggaljam;
    }

    public void setTanggaljam(String tanggaljam) {
        this.tanggaljam = tanggaljam;
    }

    public String getNamasiswa() {
        return namasiswa;
    }

    public void setNamasiswa(String namasiswa) {
        this.namasiswa = namasiswa;
    }

    public String getNamapaket() {
        return namapaket;
    }

    public void setNamapaket(String namapaket) {
        this.namapaket = namapaket;
    }

    public String getBenar() {
        return benar;
    }

    public void setBenar(String benar) {
        this.benar = benar;
    }

    public String getJumlahsoal() {
        return jumlahsoal;
    }

    public void setJumlahsoal(String jumlahsoal) {
        this.jumlahsoal = jumlahsoal;
    }

    public String getNilai() {
        return nilai;
    }

    public void setNilai(String nilai) {
        this.nilai = nilai;
    }
}
