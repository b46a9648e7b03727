/*
 * Holds one fee record as public fields that the Firebase Realtime Database fills by name. The
 * empty constructor serves that mapping, and the accessors only pass values through.
 */
package com.brinovel.goprivate;

/**
 * One monthly fee the centre owes the head office.
 */
public class Biayapusatdetil {

    public String id;
    public String bulan;
    public String tahun;
    /**
     * jumlah is a boxed Integer that reads back as null when it is missing. bulan and tahun are
     * strings, so comparing periods by them is textual.
     */
    public Integer jumlah;
    public String status;

    public Biayapusatdetil() {
        // needed by DataSnapshot.getValue(Biayapusatdetil.class)
    }

    public Biayapusatdetil(String id, String bulan, String tahun, Integer jumlah, String status) {
        this.id = id;
        this.bulan = bulan;
        this.tahun = tahun;
        this.jumlah = jumlah;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBulan() {
        return bulan;
    }

    public void setBulan(String bulan) {
        this.bulan = bulan;
    }

    public String getTahun() {
        return tahun;
    }

    public void setTahun(String tahun) {
        this.tahun = tahun;
    }

    public Integer getJumlah() {
        return jumlah;
    }

    public void setJumlah(Integer jumlah) {
        this.jumlah = jumlah;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
