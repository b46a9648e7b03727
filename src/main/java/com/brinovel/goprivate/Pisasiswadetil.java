/*
 * Holds one student's PISA result as read from pisa/siswa, with public fields and matching getters
 * and setters that the Firebase mapper fills by child name; Pisadaftarnilai filters on its hp
 * child and ranks by its skor child.
 */
package com.brinovel.goprivate;

public class Pisasiswadetil {
    public String id;
    public String nama;
    public String hp;
    public String kelas;
    /**
     * Boxed Integer fields stay null when a record lacks that child, so code reading nomor, benar
     * or skor has to allow for null.
     */
    public Integer nomor;
    public Integer benar;
    public String tanggal;
    public Integer skor;

    //buat objek kosong sebagai constructor default untuk Firebase
    public Pisasiswadetil() {

    }

    //buat field dinamis
    public Pisasiswadetil(String id, String nama, String hp, String kelas, Integer nomor, Integer benar,
                          String tanggal, Integer skor) {
        // Copies each argument as given, with no checks, so null arguments stay null.
        this.id = id;
        this.nama = nama;
        this.hp = hp;
        this.kelas = kelas;
        this.nomor = nomor;
        this.benar = benar;
        this.tanggal = tanggal;
        this.skor = skor;
    }

    public String getId() {return id;}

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

    public String getKelas() {
        return kelas;
    }

    public void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public Integer getNomor() {
        return nomor;
    }

    public void setNomor(Integer nomor) {
        this.nomor = nomor;
    }

    public Integer getBenar() {
        return benar;
    }

    public void setBenar(Integer benar) {
        this.benar = benar;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public Integer getSkor() {
        return skor;
    }

    public void setSkor(Integer skor) {
        this.skor = skor;
    }
}
