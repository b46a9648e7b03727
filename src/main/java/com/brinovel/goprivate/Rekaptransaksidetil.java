/*
 * Plain record for one monthly summary with no id field of its own, mapped to and from the
 * database without checks.
 */
package com.brinovel.goprivate;

/**
 * Monthly summary of money in and out, amounts kept as text, keyed by year and month.
 */
public class Rekaptransaksidetil {

    public String masuk;
    public String keluar;
    /**
     * All three values are text, so sorting by tahunbulan follows string order and totals need
     * parsing before any sum.
     */
    public String tahunbulan;

    public Rekaptransaksidetil() {
        // needed by DataSnapshot.getValue(Rekaptransaksidetil.class)
    }

    /**
     * Three String parameters in field order: masuk and keluar swapped still compile and reverse
     * the summary.
     */
    public Rekaptransaksidetil(String masuk, String keluar, String tahunbulan) {
        this.masuk = masuk;
        this.keluar = keluar;
        this.tahunbulan = tahunbulan;
    }

    public String getMasuk() {
        return masuk;
    }

    public void setMasuk(String masuk) {
        this.masuk = masuk;
    }

    public String getKeluar() {
        return keluar;
    }

    public void setKeluar(String keluar) {
        this.keluar = keluar;
    }

    public String getTahunbulan() {
        return tahunbulan;
    }

    public void setTahunbulan(String tahunbulan) {
        this.tahunbulan = tahunbulan;
    }
}
