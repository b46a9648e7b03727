/*
 * Plain record for one discussed question, filled field for field by the database mapper or the
 * constructor, with no checks.
 */
package com.brinovel.goprivate;

/**
 * The question a tutor is discussing today: tutor name as id, image, answer key and day.
 */
public class Soalbahastutordetil {

    public String id;
    public String alamatsoal;
    public String kunci;
    /**
     * tanggal is text, so any check against the current day compares strings and both sides must
     * use the same format.
     */
    public String tanggal;

    public Soalbahastutordetil() {
        // needed by DataSnapshot.getValue(Soalbahastutordetil.class)
    }

    /**
     * Four String parameters in field order; swapping alamatsoal and kunci still compiles.
     */
    public Soalbahastutordetil(String id, String alamatsoal, String kunci, String tanggal) {
        this.id = id;
        this.alamatsoal = alamatsoal;
        this.kunci = kunci;
        this.tanggal = tanggal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlamatsoal() {
        return alamatsoal;
    }

    public void setAlamatsoal(String alamatsoal) {
        this.alamatsoal = alamatsoal;
    }

    public String getKunci() {
        return kunci;
    }

    public void setKunci(String kunci) {
        this.kunci = kunci;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }
}
