/*
 * A plain data holder for one record, with public fields and a matching getter and setter for each
 * one. Nothing is validated or worked out here: every value is stored exactly as it is passed in
 * or read. The empty constructor lets a Firebase `DataSnapshot.getValue(Class)` call build an
 * instance and fill it from a snapshot, while the full constructor builds a complete record in one
 * call.
 */
package com.brinovel.goprivate;

public class Kelasonlinesiswadetil {
    /**
     * These fields are public and also have getters and setters. After the empty constructor they
     * stay null until a setter or the snapshot mapping fills them.
     */
    public  String id, hppemilik, hptutor, namatutor, mapeltutor, fototutor, namasiswa, hpsiswa, kelas, jenis, fotosiswa, idbasea, status;
    /**
     * These are boxed `Integer` values, so an unset field is null. Unboxing one into an `int`
     * before it has been filled throws a `NullPointerException`.
     */
    public  Integer hargatutor, jumlahtanya, hari, bulan, tahun;

    //membuat constructor kosong untuk membaca data snapshot
    public Kelasonlinesiswadetil() {
    }

    //constructor
    public Kelasonlinesiswadetil(String id, String hppemilik, String hptutor, String namatutor, String mapeltutor, String fototutor, Integer hargatutor, String namasiswa, String hpsiswa, String kelas, String jenis, String fotosiswa, String idbasea, String status, Integer jumlahtanya, Integer hari, Integer bulan, Integer tahun) {
        // The argument order differs from the field declaration order. `hargatutor` is the seventh
        // argument, after `fototutor`, and `status` and `jumlahtanya` come just before `hari`,
        // `bulan` and `tahun`. Callers must match this order, because swapping two `String` or two
        // `Integer` arguments still compiles.
        this.id = id;
        this.hppemilik = hppemilik;
        this.hptutor = hptutor;
        this.namatutor = namatutor;
        this.mapeltutor = mapeltutor;
        this.fototutor = fototutor;
        this.hargatutor = hargatutor;
        this.namasiswa = namasiswa;
        this.hpsiswa = hpsiswa;
        this.kelas = kelas;
        this.jenis = jenis;
        this.fotosiswa = fotosiswa;
        this.idbasea = idbasea;
        this.status = status;
        this.jumlahtanya = jumlahtanya;
        this.hari = hari;
        this.bulan = bulan;
        this.tahun = tahun;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHppemilik() {
        return hppemilik;
    }

    public void setHppemilik(String hppemilik) {
        this.hppemilik = hppemilik;
    }

    public String getHptutor() {
        return hptutor;
    }

    public void setHptutor(String hptutor) {
        this.hptutor = hptutor;
    }

    public String getNamatutor() {
        return namatutor;
    }

    public void setNamatutor(String namatutor) {
        this.namatutor = namatutor;
    }

    public String getMapeltutor() {
        return mapeltutor;
    }

    public void setMapeltutor(String mapeltutor) {
        this.mapeltutor = mapeltutor;
    }

    public String getFototutor() {
        return fototutor;
    }

    public void setFototutor(String fototutor) {
        this.fototutor = fototutor;
    }

    /**
     * Returns null, not 0, when no value was ever stored.
     */
    public Integer getHargatutor() {
        return hargatutor;
    }

    public void setHargatutor(Integer hargatutor) {
        this.hargatutor = hargatutor;
    }

    public String getNamasiswa() {
        return namasiswa;
    }

    public void setNamasiswa(String namasiswa) {
        this.namasiswa = namasiswa;
    }

    public String getHpsiswa() {
        return hpsiswa;
    }

    public void setHpsiswa(String hpsiswa) {
        this.hpsiswa = hpsiswa;
    }

    public String getKelas() {
        return kelas;
    }

    public void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public String getJenis() {
        return jenis;
    }

    public void setJenis(String jenis) {
        this.jenis = jenis;
    }

    public String getFotosiswa() {
        return fotosiswa;
    }

    public void setFotosiswa(String fotosiswa) {
        this.fotosiswa = fotosiswa;
    }

    public String getIdbasea() {
        return idbasea;
    }

    public void setIdbasea(String idbasea) {
        this.idbasea = idbasea;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getJumlahtanya() {
        return jumlahtanya;
    }

    public void setJumlahtanya(Integer jumlahtanya) {
        this.jumlahtanya = jumlahtanya;
    }

    public Integer getHari() {
        return hari;
    }

    public void setHari(Integer hari) {
        this.hari = hari;
    }

    public Integer getBulan() {
        return bulan;
    }

    public void setBulan(Integer bulan) {
        this.bulan = bulan;
    }

    public Integer getTahun() {
        return tahun;
    }

    public void setTahun(Integer tahun) {
        this.tahun = tahun;
    }
}
