/*
 * Plain record for one class package, read and written field for field by the database mapper.
 */
package com.brinovel.goprivate;

/**
 * One class package: the class and its price per session.
 */
public class Paketkelasdetil {

    public String id;
    public String kelas;
    /**
     * Boxed Integer: a package stored without a harga yields null, and unboxing it for arithmetic
     * throws NullPointerException.
     */
    public Integer harga;

    public Paketkelasdetil() {
        // needed by DataSnapshot.getValue(Paketkelasdetil.class)
    }

    public Paketkelasdetil(String id, String kelas, Integer harga) {
        this.id = id;
        this.kelas = kelas;
        this.harga = harga;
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

    public Integer getHarga() {
        return harga;
    }

    public void setHarga(Integer harga) {
        this.harga = harga;
    }
}
