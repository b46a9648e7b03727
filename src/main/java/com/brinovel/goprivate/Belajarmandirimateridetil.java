/*
 * Holds one self-study material page as public fields that the Firebase Realtime Database fills by
 * name. The empty constructor serves that mapping, and the accessors only pass values through.
 */
package com.brinovel.goprivate;

/**
 * One self-study material page (an image address) inside a chapter of a subject.
 */
public class Belajarmandirimateridetil {

    public String id;
    public String idmapel;
    /**
     * idmapel and idbab link the page to its subject and chapter only by holding their ids as
     * strings; nothing here checks that those records exist.
     */
    public String idbab;
    /**
     * urutan is a boxed Integer and reads back as null if it is absent, so any code that sorts
     * pages by it has to handle null.
     */
    public Integer urutan;
    public String alamat;
    public String status;

    public Belajarmandirimateridetil() {
        // needed by DataSnapshot.getValue(Belajarmandirimateridetil.class)
    }

    /**
     * Arguments follow field order. Four of the six are String, so a swap among them compiles and
     * stores values under the wrong keys.
     */
    public Belajarmandirimateridetil(String id, String idmapel, String idbab, Integer urutan, String alamat,
                                     String status) {
        this.id = id;
        this.idmapel = idmapel;
        this.idbab = idbab;
        this.urutan = urutan;
        this.alamat = alamat;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdmapel() {
        return idmapel;
    }

    public void setIdmapel(String idmapel) {
        this.idmapel = idmapel;
    }

    public String getIdbab() {
        return idbab;
    }

    public void setIdbab(String idbab) {
        this.idbab = idbab;
    }

    public Integer getUrutan() {
        return urutan;
    }

    public void setUrutan(Integer urutan) {
        this.urutan = urutan;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
