/*
 * Holds one administrator record as public fields that the Firebase Realtime Database maps by name
 * when a snapshot is read into this class. The empty constructor serves that mapping, the full one
 * builds a whole record at once, and the accessors only pass values through.
 */
package com.brinovel.goprivate;

/**
 * Record for one administrator of a tutoring centre, with login, contact and service count.
 */
public class Admindetil {

    /**
     * Field names are the stored keys, so renaming one leaves the values in existing records
     * unread.
     */
    public String id;
    public String hppemilik;
    public String namabimbel;
    public String nama;
    public String hp;
    public String kunci;
    public String alamat;
    public String alamatemail;
    public String foto;
    public String idbasea;
    public String keterangan;
    public String status;
    /**
     * layanan is a boxed Integer, so it reads back as null when the stored record lacks this
     * child.
     */
    public Integer layanan;

    public Admindetil() {
        // needed by DataSnapshot.getValue(Admindetil.class)
    }

    /**
     * There are thirteen positional arguments in field order, twelve of them String. A swap
     * between two of them still compiles and stores the values under the wrong keys.
     */
    public Admindetil(String id, String hppemilik, String namabimbel, String nama, String hp, String kunci,
                      String alamat, String alamatemail, String foto, String idbasea, String keterangan,
                      String status, Integer layanan) {
        this.id = id;
        this.hppemilik = hppemilik;
        this.namabimbel = namabimbel;
        this.nama = nama;
        this.hp = hp;
        this.kunci = kunci;
        this.alamat = alamat;
        this.alamatemail = alamatemail;
        this.foto = foto;
        this.idbasea = idbasea;
        this.keterangan = keterangan;
        this.status = status;
        this.layanan = layanan;
    }

    /**
     * The accessors read and write the public fields directly, with no checks, so null goes
     * through unchanged.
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

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getAlamatemail() {
        return alamatemail;
    }

    public void setAlamatemail(String alamatemail) {
        this.alamatemail = alamatemail;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getIdbasea() {
        return idbasea;
    }

    public void setIdbasea(String idbasea) {
        this.idbasea = idbasea;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getLayanan() {
        return layanan;
    }

    public void setLayanan(Integer layanan) {
        this.layanan = layanan;
    }
}
