package com.brinovel.goprivate;

/**
 * One student review of a tutor; isi stays empty until the student writes it.
 */
public class Ulasandetil {

    public String id;
    public String hp;
    public String nama;
    public String isi;
    public String status;
    public String tanggal;
    public String foto;

    public Ulasandetil() {
        // needed by DataSnapshot.getValue(Ulasandetil.class)
    }

    public Ulasandetil(String id, String hp, String nama, String isi, String status, String tanggal,
                       String foto) {
        this.id = id;
        this.hp = hp;
        this.nama = nama;
        this.isi = isi;
        this.status = status;
        this.tanggal = tanggal;
        this.foto = foto;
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

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }
}
