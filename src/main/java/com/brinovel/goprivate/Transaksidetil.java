package com.brinovel.goprivate;

/**
 * One money transaction: who, what kind, the amount out (keluar) or in (masuk), and when.
 */
public class Transaksidetil {

    public String id;
    public String nama;
    public String hp;
    public String jenis;
    public String sesi;
    public String uraian;
    public Integer keluar;
    public Integer masuk;
    public String waktu;
    public String hari;
    public String bulan;
    public String tahun;
    public String status;

    public Transaksidetil() {
        // needed by DataSnapshot.getValue(Transaksidetil.class)
    }

    /**
     * A payment in passes its amount as masuk with keluar 0; a pay-out passes it as keluar with
     * masuk 0. Daftartransaksiadmin sums the public fields masuk and keluar directly.
     */
    public Transaksidetil(String id, String nama, String hp, String jenis, String sesi, String uraian,
                          Integer keluar, Integer masuk, String waktu, String hari, String bulan,
                          String tahun, String status) {
        this.id = id;
        this.nama = nama;
        this.hp = hp;
        this.jenis = jenis;
        this.sesi = sesi;
        this.uraian = uraian;
        this.keluar = keluar;
        this.masuk = masuk;
        this.waktu = waktu;
        this.hari = hari;
        this.bulan = bulan;
        this.tahun = tahun;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public String getJenis() {
        return jenis;
    }

    public void setJenis(String jenis) {
        this.jenis = jenis;
    }

    public String getSesi() {
        return sesi;
    }

    public void setSesi(String sesi) {
        this.sesi = sesi;
    }

    public String getUraian() {
        return uraian;
    }

    public void setUraian(String uraian) {
        this.uraian = uraian;
    }

    public Integer getKeluar() {
        return keluar;
    }

    public void setKeluar(Integer keluar) {
        this.keluar = keluar;
    }

    public Integer getMasuk() {
        return masuk;
    }

    public void setMasuk(Integer masuk) {
        this.masuk = masuk;
    }

    public String getWaktu() {
        return waktu;
    }

    public void setWaktu(String waktu) {
        this.waktu = waktu;
    }

    public String getHari() {
        return hari;
    }

    public void setHari(String hari) {
        this.hari = hari;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
