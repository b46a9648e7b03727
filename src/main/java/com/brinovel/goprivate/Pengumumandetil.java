/*
 * Plain record for one announcement, filled by the database mapper or the constructor and exposed
 * through matching accessors with no checks.
 */
package com.brinovel.goprivate;

/**
 * One announcement or notice: its audience (jenis), text and read status.
 */
public class Pengumumandetil {

    public String id;
    public String jenis;
    public String isi;
    /**
     * status is plain text; this class neither restricts nor changes its values.
     */
    public String status;

    public Pengumumandetil() {
        // needed by DataSnapshot.getValue(Pengumumandetil.class)
    }

    /**
     * All four parameters are String in field order, so swapped arguments such as jenis and isi
     * compile without complaint.
     */
    public Pengumumandetil(String id, String jenis, String isi, String status) {
        this.id = id;
        this.jenis = jenis;
        this.isi = isi;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJenis() {
        return jenis;
    }

    public void setJenis(String jenis) {
        this.jenis = jenis;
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
}
