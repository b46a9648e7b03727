package com.brinovel.goprivate;

/**
 * One question or comment with its author, text, status and the author's device token.
 */
public class Tanyadetil {

    public String id;
    public String hp;
    public String nama;
    public String isi;
    public String status;
    public String tanggal;
    public String idbase;

    public Tanyadetil() {
        // needed by DataSnapshot.getValue(Tanyadetil.class)
    }

    public Tanyadetil(String id, String hp, String nama, String isi, String status, String tanggal,
                      String idbase) {
        this.id = id;
        this.hp = hp;
        this.nama = nama;
        this.isi = isi;
        this.status = status;
        this.tanggal = tanggal;
        this.idbase = idbase;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getIsi() {
        return isi;
    }

    public void setIsi(String isi) {
        this.isi = isi;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getIdbase() {
        return idbase;
    }

    public void setIdbase(String idbase) {
        this.idbase = idbase;
    }
}
