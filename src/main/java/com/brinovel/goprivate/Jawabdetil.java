/*
 * Holds one answer as public fields that the Firebase Realtime Database fills by name. The empty
 * constructor serves that mapping, and the accessors only pass values through.
 */
package com.brinovel.goprivate;

/**
 * One answer in the thread of a question to the centre.
 */
public class Jawabdetil {

    public String id;
    /**
     * idtanya links the answer to its question only by an id string; nothing here checks that the
     * question exists.
     */
    public String idtanya;
    public String nama;
    public String isi;
    /**
     * tanggal is plain text, so any ordering by it is textual rather than by time.
     */
    public String tanggal;

    public Jawabdetil() {
        // needed by DataSnapshot.getValue(Jawabdetil.class)
    }

    public Jawabdetil(String id, String idtanya, String nama, String isi, String tanggal) {
        this.id = id;
        this.idtanya = idtanya;
        this.nama = nama;
        this.isi = isi;
        this.tanggal = tanggal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdtanya() {
        return idtanya;
    }

    public void setIdtanya(String idtanya) {
        this.idtanya = idtanya;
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

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }
}
