/*
 * Holds one discussion question as stored in Firebase Realtime Database. Diskusijawaban reads it
 * from the diskusi node only to take jumlahkomentar and write back that count plus one. Firebase
 * maps child keys onto the public fields or the matching getters and setters, and builds instances
 * through the no-argument constructor.
 */
package com.brinovel.goprivate;

public class Diskusitanyadetil {

    /**
     * Diskusijawaban finds a question by this child and then writes to diskusi/<id>, so this value
     * and the record's own key are treated as the same.
     */
    public String id;
    public String idpenanya;
    public String tanggal;
    public String nama;
    public String pertanyaan;
    public String foto;
    /**
     * Answer counter that each posted answer raises by one; it is null when the stored record has
     * no such child.
     */
    public Integer jumlahkomentar;
    public String idbasea;
    /**
     * Has no getter or setter, so Firebase maps it through the public field alone.
     */
    public String status;
    public String fotopenanya;

    public Diskusitanyadetil() {
        // Default constructor required for calls to DataSnapshot.getValue(Diskusitanyadetil.class)
    }

    public Diskusitanyadetil(
            String id,
            String idpenanya,
            String tanggal,
            String nama,
            String pertanyaan,
            String foto,
            Integer jumlahkomentar,
            String idbasea,
            String status,
            String fotopenanya) {

        this.id = id;
        this.idpenanya = idpenanya;
        this.tanggal = tanggal;
        this.nama = nama;
        this.pertanyaan = pertanyaan;
        this.foto = foto;
        this.jumlahkomentar = jumlahkomentar;
        this.idbasea = idbasea;
        this.status = status;
        this.fotopenanya = fotopenanya;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdpenanya() {
        return idpenanya;
    }

    public void setIdpenanya(String idpenanya) {
        this.idpenanya = idpenanya;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getPertanyaan() {
        return pertanyaan;
    }

    public void setPertanyaan(String pertanyaan) {
        this.pertanyaan = pertanyaan;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public Integer getJumlahkomentar() {
        return jumlahkomentar;
    }

    public void setJumlahkomentar(Integer jumlahkomentar) {
        this.jumlahkomentar = jumlahkomentar;
    }

    public String getIdbasea() {
        return idbasea;
    }

    public void setIdbasea(String idbasea) {
        this.idbasea = idbasea;
    }

    public String getFotopenanya() {
        return fotopenanya;
    }

    public void setFotopenanya(String fotopenanya) {
        this.fotopenanya = fotopenanya;
    }
}
