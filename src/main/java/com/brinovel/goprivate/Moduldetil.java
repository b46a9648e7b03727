/*
 * Plain record for one module, filled by the database mapper through the no-arg constructor and
 * public fields or by the four-argument constructor; no value is checked.
 */
package com.brinovel.goprivate;

/**
 * One module (a title and its address) under a module type.
 */
public class Moduldetil {

    public String id;
    public String idmoduljenis;
    public String nama;
    public String alamat;

    public Moduldetil() {
        // needed by DataSnapshot.getValue(Moduldetil.class)
    }

    /**
     * Arguments follow field order and all four are String, so the compiler cannot catch two
     * swapped values such as nama and alamat.
     */
    public Moduldetil(String id, String idmoduljenis, String nama, String alamat) {
        this.id = id;
        this.idmoduljenis = idmoduljenis;
        this.nama = nama;
        this.alamat = alamat;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdmoduljenis() {
        return idmoduljenis;
    }

    public void setIdmoduljenis(String idmoduljenis) {
        this.idmoduljenis = idmoduljenis;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }
}
