/*
 * Plain record for one module type, read and written field for field with no checks.
 */
package com.brinovel.goprivate;

/**
 * One module type: its name and the number it is ordered by.
 */
public class Moduljenisdetil {

    public String id;
    public String kelas;
    /**
     * Boxed, so a record without this child keeps null; sorting or comparing by kelasi has to
     * handle that before unboxing.
     */
    public Integer kelasi;

    public Moduljenisdetil() {
        // needed by DataSnapshot.getValue(Moduljenisdetil.class)
    }

    public Moduljenisdetil(String id, String kelas, Integer kelasi) {
        this.id = id;
        this.kelas = kelas;
        this.kelasi = kelasi;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKelas() {
        return kelas;
    }

    public void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public Integer getKelasi() {
        return kelasi;
    }

    public void setKelasi(Integer kelasi) {
        this.kelasi = kelasi;
    }
}
