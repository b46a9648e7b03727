/*
 * Plain record for one order, mapped to and from the database with no checks. Every field,
 * including the amounts, is a String.
 */
package com.brinovel.goprivate;

/**
 * A student's chosen package: price per session, number of sessions and total, kept as text.
 */
public class Paketkelaspesandetil {

    public String id;
    public String nama;
    public String hp;
    public String kelas;
    /**
     * harga, jumlahsesi and total are text, so arithmetic on them needs Integer.parseInt, which
     * throws NumberFormatException on empty or non-numeric text.
     */
    public String harga;
    public String jumlahsesi;
    /**
     * Nothing in this class computes total from harga and jumlahsesi; whoever writes the record
     * must keep the three consistent.
     */
    public String total;

    public Paketkelaspesandetil() {
        // needed by DataSnapshot.getValue(Paketkelaspesandetil.class)
    }

    /**
     * Seven String parameters in field order, so the compiler cannot catch swapped neighbours such
     * as harga and jumlahsesi.
     */
    public Paketkelaspesandetil(String id, String nama, String hp, String kelas, String harga,
                                String jumlahsesi, String total) {
        this.id = id;
        this.nama = nama;
        this.hp = hp;
        this.kelas = kelas;
        this.harga = harga;
        this.jumlahsesi = jumlahsesi;
        this.total = total;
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

    public String getKelas() {
        return kelas;
    }

    public void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public String getHarga() {
        return harga;
    }

    public void setHarga(String harga) {
        this.harga = harga;
    }

    public String getJumlahsesi() {
        return jumlahsesi;
    }

    public void setJumlahsesi(String jumlahsesi) {
        this.jumlahsesi = jumlahsesi;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
