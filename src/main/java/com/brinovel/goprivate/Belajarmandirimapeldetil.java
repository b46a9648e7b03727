/*
 * Holds one self-study subject as public fields that the Firebase Realtime Database fills by name.
 * The empty constructor serves that mapping, and the accessors only pass values through.
 */
package com.brinovel.goprivate;

/**
 * One self-study subject for a school level and class.
 */
public class Belajarmandirimapeldetil {

    public String id;
    public String jenjang;
    /**
     * kelas is a boxed Integer and can read back as null when the stored record lacks it, while
     * jenjang stays free text.
     */
    public Integer kelas;
    public String mapel;
    public String status;

    public Belajarmandirimapeldetil() {
        // needed by DataSnapshot.getValue(Belajarmandirimapeldetil.class)
    }

    /**
     * Arguments follow field order. id, jenjang, mapel and status are all String, so any two of
     * them can be swapped without a compile error.
     */
    public Belajarmandirimapeldetil(String id, String jenjang, Integer kelas, String mapel, String status) {
        this.id = id;
        this.jenjang = jenjang;
        this.kelas = kelas;
        this.mapel = mapel;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJenjang() {
        return jenjang;
    }

    public void setJenjang(String jenjang) {
        this.jenjang = jenjang;
    }

    public Integer getKelas() {
        return kelas;
    }

    public void setKelas(Integer kelas) {
        this.kelas = kelas;
    }

    public String getMapel() {
        return mapel;
    }

    public void setMapel(String mapel) {
        this.mapel = mapel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
