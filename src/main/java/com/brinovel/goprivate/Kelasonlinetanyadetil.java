/*
 * A plain data holder for one record, with public fields and getters and setters. It has an empty
 * constructor so that a Firebase snapshot can be mapped onto it, and a full constructor for
 * building a record directly. Values are stored as given, with no checks or conversion.
 */
package com.brinovel.goprivate;

public class Kelasonlinetanyadetil {
    /**
     * `tanggal` is kept as a plain `String`, so any date text is stored and compared as text.
     * `status` is declared here but has no getter or setter in this class, so it is reached only
     * as a public field.
     */
    public  String id, hpsiswa, hptutor, idpenanya, tanggal, nama, pertanyaan, foto, idbasea, status, fotopenanya;
    /**
     * This is a boxed `Integer`, so it is null until set rather than 0.
     */
    public  Integer jumlahkomentar;

    //membuat constructor kosong untuk membaca data snapshot
    public Kelasonlinetanyadetil() {
    }

    //constructor
    public Kelasonlinetanyadetil(String id, String hpsiswa, String hptutor, String idpenanya, String tanggal, String nama, String pertanyaan, String foto, Integer jumlahkomentar, String idbasea, String status, String fotopenanya) {
        // The argument order differs from the field order. `jumlahkomentar` is the ninth argument,
        // between `foto` and `idbasea`.
        this.id = id;
        this.hpsiswa = hpsiswa;
        this.hptutor = hptutor;
        this.idpenanya = idpenanya;
        this.tanggal = tanggal;
        this.nama = nama;
        this.pertanyaan = pertanyaan;
        this.foto = foto;
        this.jumlahkomentar = jumlahkomentar;
        this.idbasea = idbasea;
        this.status = status;
        this.fotopenanya = fotopenanya;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHpsiswa() {
        return hpsiswa;
    }

    public void setHpsiswa(String hpsiswa) {
        this.hpsiswa = hpsiswa;
    }

    public String getHptutor() {
        return hptutor;
    }

    public void setHptutor(String hptutor) {
        this.hptutor = hptutor;
    }

    public String getIdpenanya() {
        return idpenanya;
    }

    public void setIdpenanya(String idpenanya) {
        this.idpenanya = idpenanya;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getPertanyaan() {
        return pertanyaan;
    }

    public void setPertanyaan(String pertanyaan) {
        this.pertanyaan = pertanyaan;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    /**
     * Returns null when no count was stored, so callers doing arithmetic need to handle that case.
     */
    public Integer getJumlahkomentar() {
        return jumlahkomentar;
    }

    public void setJumlahkomentar(Integer jumlahkomentar) {
        this.jumlahkomentar = jumlahkomentar;
    }

    public String getIdbasea() {
        return idbasea;
    }

    public void setIdbasea(String idbasea) {
        this.idbasea = idbasea;
    }

    public String getFotopenanya() {
        return fotopenanya;
    }

    public void setFotopenanya(String fotopenanya) {
        this.fotopenanya = fotopenanya;
    }
}
