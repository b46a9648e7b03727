/*
 * Plain data record for one question of a chapter, read from and written to the Firebase Realtime
 * Database. Its public fields and getter and setter pairs map to the child keys id, idmapel,
 * idbab, no, alamatsoal, kunci and alamatbahas.
 */
package com.brinovel.goprivate;

public class Belajarmandirisoaldetil {
    public String id;
    public String idmapel;
    public String idbab;
    /**
     * Holds the question's position as text. The input screen stores "0" on creation, and its
     * reload later writes "1", "2" and so on as strings, matching this String type.
     */
    public String no;
    public String alamatsoal;
    /**
     * Holds the answer letter, one of "A" to "E" when written by the question input screen.
     */
    public String kunci;
    public String alamatbahas;

    /**
     * The empty constructor lets getValue(Belajarmandirisoaldetil.class) create an instance before
     * it fills the fields from a snapshot.
     */
    public Belajarmandirisoaldetil(){

    }

    public Belajarmandirisoaldetil(String id,String idmapel,String idbab,String no,String alamatsoal,String kunci,String alamatbahas) {

        this.id = id;
        this.idmapel = idmapel;
        this.idbab = idbab;
        this.no = no;
        this.alamatsoal = alamatsoal;
        this.kunci = kunci;
        this.alamatbahas = alamatbahas;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdmapel() {
        return idmapel;
    }

    public void setIdmapel(String idmapel) {
        this.idmapel = idmapel;
    }

    public String getIdbab() {
        return idbab;
    }

    public void setIdbab(String idbab) {
        this.idbab = idbab;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getAlamatsoal() {
        return alamatsoal;
    }

    public void setAlamatsoal(String alamatsoal) {
        this.alamatsoal = alamatsoal;
    }

    public String getKunci() {
        return kunci;
    }

    public void setKunci(String kunci) {
        this.kunci = kunci;
    }

    public String getAlamatbahas() {
        return alamatbahas;
    }

    public void setAlamatbahas(String alamatbahas) {
        this.alamatbahas = alamatbahas;
    }
}
