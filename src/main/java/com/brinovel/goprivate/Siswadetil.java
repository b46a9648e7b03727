/*
 * Carries one record in sixteen String and four Integer public fields. Each field has a getter and
 * a setter that read or write it directly, with no checks. The object can be built empty and
 * filled field by field, or built in one call with all twenty values, and it holds no logic beyond
 * storage.
 */
package com.brinovel.goprivate;

public class Siswadetil {

    public String id;
    public String hppemilik;
    public String namabimbel;
    public String nama;
    public String hp;
    public String kunci;
    public String kelas;
    public String jenis;
    public String namaortu;
    public String alamat;
    public String foto;
    /**
     * Shares its name with the alamatemail child that Simpanemail writes, where the email is
     * stored with its dots and '@' removed.
     */
    public String alamatemail;
    public String idbasea;
    public String status;
    /**
     * Boxed Integer lets these four fields be null when a value is absent; unboxing a null one
     * into an int throws NullPointerException.
     */
    public Integer sisasesi;
    public Integer hadir;
    public Integer hargasesi;
    public Integer rating;
    public String idpaket;
    public String lokasi;

    /**
     * A no-argument constructor lets reflection-based mappers, such as Firebase's getValue(Class),
     * create an empty instance and then fill it through setters or public fields.
     */
    public Siswadetil(){

    }

    /**
     * Arguments are assigned by position. Because most of them are Strings, swapping two, for
     * example kelas and jenis, still compiles and silently stores the values in the wrong fields.
     * The four Integer arguments come right after status.
     */
    public Siswadetil(String id, String hppemilik, String namabimbel, String nama, String hp, String kunci, String kelas,
                      String jenis, String namaortu, String alamat, String foto, String alamatemail, String idbasea,
                      String status, Integer sisasesi, Integer hadir, Integer hargasesi, Integer rating, String idpaket,
                      String lokasi) {
        this.id = id;
        this.hppemilik = hppemilik;
        this.namabimbel = namabimbel;
        this.nama = nama;
        this.hp = hp;
        this.kunci = kunci;
        this.kelas = kelas;
        this.jenis = jenis;
        this.namaortu=namaortu;
        this.alamat = alamat;
        this.foto = foto;
        this.alamatemail = alamatemail;
        this.idbasea = idbasea;
        this.status = status;
        this.sisasesi = sisasesi;
        this.hadir = hadir;
        this.hargasesi = hargasesi;
        this.rating = rating;
        this.idpaket = idpaket;
        this.lokasi = lokasi;
    }

    /**
     * Getters return the stored value as is, with no defaulting, so a field that was never set
     * reads as null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHppemilik() {
        return hppemilik;
    }

    public void setHppemilik(String hppemilik) {
        this.hppemilik = hppemilik;
    }

    public String getNamabimbel() {
        return namabimbel;
    }

    public void setNamabimbel(String namabimbel) {
        this.namabimbel = namabimbel;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public String getKunci() {
        return kunci;
    }

    public void setKunci(String kunci) {
        this.kunci = kunci;
    }

    public String getKelas() {
        return kelas;
    }

    public void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public String getJenis() {
        return jenis;
    }

    public void setJenis(String jenis) {
        this.jenis = jenis;
    }

    public String getNamaortu() {
        return namaortu;
    }

    public void setNamaortu(String namaortu) {
        this.namaortu = namaortu;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getAlamatemail() {
        return alamatemail;
    }

    public void setAlamatemail(String alamatemail) {
        this.alamatemail = alamatemail;
    }

    public String getIdbasea() {
        return idbasea;
    }

    public void setIdbasea(String idbasea) {
        this.idbasea = idbasea;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getSisasesi() {
        return sisasesi;
    }

    public void setSisasesi(Integer sisasesi) {
        this.sisasesi = sisasesi;
    }

    public Integer getHadir() {
        return hadir;
    }

    public void setHadir(Integer hadir) {
        this.hadir = hadir;
    }

    public Integer getHargasesi() {
        return hargasesi;
    }

    public void setHargasesi(Integer hargasesi) {
        this.hargasesi = hargasesi;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getIdpaket() {
        return idpaket;
    }

    public void setIdpaket(String idpaket) {
        this.idpaket = idpaket;
    }

    public String getLokasi() {
        return lokasi;
    }

    public void setLokasi(String lokasi) {
        this.lokasi = lokasi;
    }
}
