/*
 * Data holder for one skill-count record, which Skillcountnilai maps from a Firebase snapshot
 * through getValue. The no-argument constructor and the public fields or getter/setter pairs let
 * the Firebase mapper fill it by property name, while the seven-argument constructor sets every
 * field at once.
 */
package com.brinovel.goprivate;

public class Skillcountpenggunadetil {
    public String id;
    public String hppemilik;
    public String namabimbel;
    public String nama;
    public String hp;
    public String kelas;
    /**
     * Integer rather than int, so a record without a "level" maps to null instead of failing;
     * Skillcountnilai sorts its query by this property.
     */
    public Integer level;
    /**
     * The Firebase mapper needs this no-argument constructor to create the object before it sets
     * the fields.
     */
    public Skillcountpenggunadetil(){

    }

    public Skillcountpenggunadetil(String id, String hppemilik, String namabimbel, String nama, String hp, String kelas, Integer level) {
        this.id = id;
        this.hppemilik = hppemilik;
        this.namabimbel = namabimbel;
        this.nama = nama;
        this.hp = hp;
        this.kelas = kelas;
        this.level = level;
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

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
