/*
 * Plain record for one question, mapped field for field to and from the database. The counts are
 * only stored here, never updated by this class.
 */
package com.brinovel.goprivate;

/**
 * One challenge question: its number, image, answer key and running right/wrong counts.
 */
public class Pisasoaldetil {

    public String id;
    /**
     * Boxed Integer like benar and salah, so missing children read back as null.
     */
    public Integer nomor;
    public String alamatsoal;
    public String kunci;
    /**
     * Incrementing benar or salah means reading the record, adding one and writing it back. A null
     * count throws NullPointerException when unboxed for that sum.
     */
    public Integer benar;
    public Integer salah;

    public Pisasoaldetil() {
        // needed by DataSnapshot.getValue(Pisasoaldetil.class)
    }

    /**
     * Parameters follow field order. alamatsoal and kunci are both String, and benar and salah
     * both Integer, so swapping either pair still compiles.
     */
    public Pisasoaldetil(String id, Integer nomor, String alamatsoal, String kunci, Integer benar,
                         Integer salah) {
        this.id = id;
        this.nomor = nomor;
        this.alamatsoal = alamatsoal;
        this.kunci = kunci;
        this.benar = benar;
        this.salah = salah;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getNomor() {
        return nomor;
    }

    public void setNomor(Integer nomor) {
        this.nomor = nomor;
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

    public Integer getBenar() {
        return benar;
    }

    public void setBenar(Integer benar) {
        this.benar = benar;
    }

    public Integer getSalah() {
        return salah;
    }

    public void setSalah(Integer salah) {
        this.salah = salah;
    }
}
