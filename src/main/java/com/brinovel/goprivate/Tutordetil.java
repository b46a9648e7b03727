/*
 * A plain data holder for one record read from and written to Firebase Realtime Database: public
 * fields with matching getters and setters, plus a constructor that fills every field at once.
 * Firebase builds it through the no-argument constructor and the fields or accessors, as
 * `lupapassword.cektutor` does with `getValue(Tutordetil.class)`. Code here may read the fields
 * directly or through the getters; both see the same values.
 */
package com.brinovel.goprivate;

public class Tutordetil {
    /**
     * Every field is public, so it can be changed without going through its setter. A field that
     * is missing from the stored record stays null after Firebase fills the object.
     */
    public String id,hppemilik,namabimbel,nama,hp,hpwa,kunci,mapela,mapelb,jurusan,pendidikan,kecamatan,alamat,foto,alamatemail,idbasea,status,rating;
    /**
     * These are boxed `Integer`s, so they are null when the stored record has no such child.
     * Unboxing them into an `int` then throws `NullPointerException`.
     */
    public Integer saldo,  positif, negatif;
    public String tipebelajar;

    /**
     * Firebase's `getValue(Tutordetil.class)` needs this public no-argument constructor to create
     * the object before it sets the fields. Removing it breaks every lookup that reads this class.
     */
    public Tutordetil() {
    }

    /**
     * The parameters do not follow the field declaration order near the end: `saldo`, then
     * `tipebelajar`, then `positif` and `negatif`. Many arguments share the type `String`, so
     * passing them in the wrong position still compiles and silently stores values in the wrong
     * fields.
     */
    public Tutordetil(String id,String hppemilik,String namabimbel,String nama, String hp, String hpwa, String kunci, String mapela, String mapelb,
                      String jurusan, String pendidikan, String kecamatan, String alamat, String foto,String alamatemail,String idbasea,String status, String rating,
                      Integer saldo, String tipebelajar, Integer positif, Integer negatif) {
        this.id = id;
        this.hppemilik = hppemilik;
        this.namabimbel = namabimbel;
        this.nama = nama;
        this.hp = hp;
        this.hpwa = hpwa;
        this.kunci = kunci;
        this.mapela = mapela;
        this.mapelb = mapelb;
        this.jurusan = jurusan;
        this.pendidikan = pendidikan;
        this.kecamatan = kecamatan;
        this.alamat = alamat;
        this.foto = foto;
        this.alamatemail=alamatemail;
        this.idbasea=idbasea;
        this.status=status;
        this.rating=rating;

        this.saldo=saldo;
        this.tipebelajar=tipebelajar;
        this.positif=positif;
        this.negatif=negatif;
    }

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

    public String getHpwa() {
        return hpwa;
    }

    public void setHpwa(String hpwa) {
        this.hpwa = hpwa;
    }

    public String getKunci() {
        return kunci;
    }

    public void setKunci(String kunci) {
        this.kunci = kunci;
    }

    public String getMapela() {
        return mapela;
    }

    public void setMapela(String mapela) {
        this.mapela = mapela;
    }

    public String getMapelb() {
        return mapelb;
    }

    public void setMapelb(String mapelb) {
        this.mapelb = mapelb;
    }

    public String getJurusan() {
        return jurusan;
    }

    public void setJurusan(String jurusan) {
        this.jurusan = jurusan;
    }

    public String getPendidikan() {
        return pendidikan;
    }

    public void setPendidikan(String pendidikan) {
        this.pendidikan = pendidikan;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public void setKecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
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

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * This returns the boxed value unchanged, so callers receive null when no value was stored or
     * set.
     */
    public Integer getSaldo() {
        return saldo;
    }

    public void setSaldo(Integer saldo) {
        this.saldo = saldo;
    }


    public String getTipebelajar() {
        return tipebelajar;
    }

    public void setTipebelajar(String tipebelajar) {
        this.tipebelajar = tipebelajar;
    }

    public Integer getPositif() {
        return positif;
    }

    public void setPositif(Integer positif) {
        this.positif = positif;
    }

    public Integer getNegatif() {
        return negatif;
    }

    public void setNegatif(Integer negatif) {
        this.negatif = negatif;
    }

}
