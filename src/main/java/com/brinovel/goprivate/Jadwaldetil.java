/*
 * Plain data holder for one record that groups time fields, tutor fields, siswa fields and a few
 * others. It has public fields, matching getter and setter pairs, and two constructors. Every
 * field is a String. With the no-argument constructor, idbasetutor and idbasesiswa start as ""
 * while the rest start as null. A public empty constructor plus public properties is the shape
 * Firebase Realtime Database needs to rebuild an object from a DataSnapshot, as Inputtutor does
 * with Tutordetil.
 */
package com.brinovel.goprivate;

public class Jadwaldetil {
    /**
     * Nothing here generates id; it comes only from the full constructor or setId.
     */
    public String id;

    // waktu dll
    public String waktu;
    public String kodehari;
    // tutor
    public String namatutor;
    public String hptutor;
    public String mapeltutor;
    public String kecamatantutor;
    public String alamattutor;
    public String fototutor;
    /**
     * Defaults to "" so an object built with the no-argument constructor reports empty here rather
     * than null. The full constructor overwrites it with whatever is passed, null included.
     */
    public String idbasetutor = "";
    public String kondisitutor;
    public String tipebelajartutor;

    // siswa
    public String namasiswa;
    public String kelassiswa;
    public String mapelsiswa;
    public String hpsiswa;
    public String namaortusiswa;
    public String alamatsiswa;
    public String fotosiswa;
    /**
     * Same "" default as idbasetutor, applied to the siswa side.
     */
    public String idbasesiswa = "";
    public String kondisisiswa;

    //lain
    public String petarumah;
    public String status;
    public String tanggalpesan;

    /**
     * Leaves every field except the two idbase fields null. Mappers that instantiate first and
     * fill properties afterwards rely on this constructor.
     */
    public Jadwaldetil(){

    }

    /**
     * Assigns all 24 parameters to the fields of the same name, in declaration order. Every
     * parameter is a String, so swapping two arguments still compiles; callers must match this
     * order exactly.
     */
    public Jadwaldetil(String id, String waktu, String kodehari, String namatutor, String hptutor, String mapeltutor, String kecamatantutor, String alamattutor, String fototutor, String idbasetutor, String kondisitutor, String tipebelajartutor, String namasiswa, String kelassiswa, String mapelsiswa, String hpsiswa, String namaortusiswa, String alamatsiswa, String fotosiswa, String idbasesiswa, String kondisisiswa, String petarumah, String status, String tanggalpesan) {
        this.id = id;
        this.waktu = waktu;
        this.kodehari = kodehari;
        this.namatutor = namatutor;
        this.hptutor = hptutor;
        this.mapeltutor = mapeltutor;
        this.kecamatantutor = kecamatantutor;
        this.alamattutor = alamattutor;
        this.fototutor = fototutor;
        this.idbasetutor = idbasetutor;
        this.kondisitutor = kondisitutor;
        this.tipebelajartutor = tipebelajartutor;
        this.namasiswa = namasiswa;
        this.kelassiswa = kelassiswa;
        this.mapelsiswa = mapelsiswa;
        this.hpsiswa = hpsiswa;
        this.namaortusiswa = namaortusiswa;
        this.alamatsiswa = alamatsiswa;
        this.fotosiswa = fotosiswa;
        this.idbasesiswa = idbasesiswa;
        this.kondisisiswa = kondisisiswa;
        this.petarumah = petarumah;
        this.status = status;
        this.tanggalpesan = tanggalpesan;
    }

    /**
     * Getters return the stored reference unchanged, so any field never set comes back as null.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters store their argument without checks, so null and empty strings are accepted.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getWaktu() {
        return waktu;
    }

    public void setWaktu(String waktu) {
        this.waktu = waktu;
    }

    /**
     * Bean-style mappers derive the property name from the getter, so getKodehari and the field
     * kodehari both name kodehari. Renaming only one side splits or breaks that key.
     */
    public String getKodehari() {
        return kodehari;
    }

    public void setKodehari(String kodehari) {
        this.kodehari = kodehari;
    }

    public String getNamatutor() {
        return namatutor;
    }

    public void setNamatutor(String namatutor) {
        this.namatutor = namatutor;
    }

    public String getHptutor() {
        return hptutor;
    }

    public void setHptutor(String hptutor) {
        this.hptutor = hptutor;
    }

    public String getMapeltutor() {
        return mapeltutor;
    }

    public void setMapeltutor(String mapeltutor) {
        this.mapeltutor = mapeltutor;
    }

    public String getKecamatantutor() {
        return kecamatantutor;
    }

    public void setKecamatantutor(String kecamatantutor) {
        this.kecamatantutor = kecamatantutor;
    }

    public String getAlamattutor() {
        return alamattutor;
    }

    public void setAlamattutor(String alamattutor) {
        this.alamattutor = alamattutor;
    }

    public String getFototutor() {
        return fototutor;
    }

    public void setFototutor(String fototutor) {
        this.fototutor = fototutor;
    }

    /**
     * Returns "" rather than null for an object built with the no-argument constructor, until a
     * setter or the full constructor replaces it.
     */
    public String getIdbasetutor() {
        return idbasetutor;
    }

    /**
     * Passing null here discards the "" default.
     */
    public void setIdbasetutor(String idbasetutor) {
        this.idbasetutor = idbasetutor;
    }

    public String getKondisitutor() {
        return kondisitutor;
    }

    public void setKondisitutor(String kondisitutor) {
        this.kondisitutor = kondisitutor;
    }

    public String getTipebelajartutor() {
        return tipebelajartutor;
    }

    public void setTipebelajartutor(String tipebelajartutor) {
        this.tipebelajartutor = tipebelajartutor;
    }

    public String getNamasiswa() {
        return namasiswa;
    }

    public void setNamasiswa(String namasiswa) {
        this.namasiswa = namasiswa;
    }

    public String getKelassiswa() {
        return kelassiswa;
    }

    public void setKelassiswa(String kelassiswa) {
        this.kelassiswa = kelassiswa;
    }

    public String getMapelsiswa() {
        return mapelsiswa;
    }

    public void setMapelsiswa(String mapelsiswa) {
        this.mapelsiswa = mapelsiswa;
    }

    public String getHpsiswa() {
        return hpsiswa;
    }

    public void setHpsiswa(String hpsiswa) {
        this.hpsiswa = hpsiswa;
    }

    public String getNamaortusiswa() {
        return namaortusiswa;
    }

    public void setNamaortusiswa(String namaortusiswa) {
        this.namaortusiswa = namaortusiswa;
    }

    public String getAlamatsiswa() {
        return alamatsiswa;
    }

    public void setAlamatsiswa(String alamatsiswa) {
        this.alamatsiswa = alamatsiswa;
    }

    public String getFotosiswa() {
        return fotosiswa;
    }

    public void setFotosiswa(String fotosiswa) {
        this.fotosiswa = fotosiswa;
    }

    /**
     * Same default behaviour as getIdbasetutor, for the siswa side.
     */
    public String getIdbasesiswa() {
        return idbasesiswa;
    }

    public void setIdbasesiswa(String idbasesiswa) {
        this.idbasesiswa = idbasesiswa;
    }

    public String getKondisisiswa() {
        return kondisisiswa;
    }

    public void setKondisisiswa(String kondisisiswa) {
        this.kondisisiswa = kondisisiswa;
    }

    public String getPetarumah() {
        return petarumah;
    }

    public void setPetarumah(String petarumah) {
        this.petarumah = petarumah;
    }

    /**
     * Nothing in this class restricts which values status may hold.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * tanggalpesan is kept exactly as given, with no parsing or format check.
     */
    public String getTanggalpesan() {
        return tanggalpesan;
    }

    public void setTanggalpesan(String tanggalpesan) {
        this.tanggalpesan = tanggalpesan;
    }
}
