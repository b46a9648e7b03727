/*
 * Holds one tutoring-center record, with public fields, a no-argument constructor and
 * getter/setter pairs. That shape lets the Firebase Realtime Database map snapshots to objects and
 * back. Both the fields and the accessors are public, so code can use either one and see the same
 * values.
 */
package com.brinovel.goprivate;

public class Bimbeldetil {
    /**
     * Rating, percentage and status values are kept as text, so any number formatting is up to the
     * code that writes them.
     */
    public  String id,hppemilik,namabimbel,hp,kecamatan,kabupaten,alamat, foto, persengaji,status,rating,arealayanan,rekening,anrekening;
    /**
     * Boxed Integer fields stay null when a stored record lacks the key, and unboxing them into an
     * int would then throw.
     */
    public Integer jumlahsiswa,saldo;

    /**
     * Firebase needs this constructor to create the object before it fills the fields from a
     * snapshot.
     */
    public Bimbeldetil() {}

    /**
     * Parameter order differs from the field order: jumlahsiswa comes after persengaji, status
     * through anrekening follow it, and saldo is last. Callers that pass values by position must
     * follow this list.
     */
    public Bimbeldetil(String id, String hppemilik, String namabimbel, String hp, String kecamatan, String kabupaten, String alamat, String foto, String persengaji, Integer jumlahsiswa,String status,String rating,String arealayanan,String rekening,String anrekening,Integer saldo) {
        this.id = id;
        this.hppemilik = hppemilik;
        this.namabimbel = namabimbel;
        this.hp = hp;
        this.kecamatan = kecamatan;
        this.kabupaten = kabupaten;
        this.alamat = alamat;
        this.foto = foto;
        this.persengaji = persengaji;
        this.jumlahsiswa = jumlahsiswa;
        this.status = status;
        this.rating = rating;
        this.arealayanan = arealayanan;
        this.rekening = rekening;
        this.anrekening = anrekening;
        this.saldo=saldo;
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

    public String getNamabimbel() {
        return namabimbel;
    }

    public void setNamabimbel(String namabimbel) {
        this.namabimbel = namabimbel;
    }

    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public void setKecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
    }

    public String getKabupaten() {
        return kabupaten;
    }

    public void setKabupaten(String kabupaten) {
        this.kabupaten = kabupaten;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getPersengaji() {
        return persengaji;
    }

    public void setPersengaji(String persengaji) {
        this.persengaji = persengaji;
    }

    public Integer getJumlahsiswa() {
        return jumlahsiswa;
    }

    public void setJumlahsiswa(Integer jumlahsiswa) {
        this.jumlahsiswa = jumlahsiswa;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getArealayanan() {
        return arealayanan;
    }

    public void setArealayanan(String arealayanan) {
        this.arealayanan = arealayanan;
    }

    public String getRekening() {
        return rekening;
    }

    public void setRekening(String rekening) {
        this.rekening = rekening;
    }

    public String getAnrekening() {
        return anrekening;
    }

    public void setAnrekening(String anrekening) {
        this.anrekening = anrekening;
    }

    /**
     * May return null for records that have no saldo value.
     */
    public Integer getSaldo() {
        return saldo;
    }

    public void setSaldo(Integer saldo) {
        this.saldo = saldo;
    }
}
