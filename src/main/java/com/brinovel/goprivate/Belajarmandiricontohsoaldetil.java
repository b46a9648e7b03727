/*
 * Plain data holder for one worked-example question: the ids of its subject and chapter, a
 * position number, the question address, the answer key and a video reference. Its public
 * no-argument constructor and getter/setter pairs let Firebase's DataSnapshot.getValue build it
 * from a database node, and let setValue write it back as child fields with the same names.
 */
package com.brinovel.goprivate;

public class Belajarmandiricontohsoaldetil {


    /**
     * Holds the push key of the record's own database node, so the input screen can address the
     * node again through getId when it renumbers.
     */
    public String id;
    public String idmapel;
    public String idbab;
    /**
     * Boxed rather than int, so a node read without an urutan child gives null instead of 0; new
     * records are saved with 0 and later renumbered from 1.
     */
    public Integer urutan;
    public String alamatsoal;
    public String kunci;
    public String alamatvideobahas;

    /**
     * Firebase needs this empty constructor to build the object before filling the fields from a
     * snapshot.
     */
    public Belajarmandiricontohsoaldetil() {
    }

    public Belajarmandiricontohsoaldetil(String id, String idmapel, String idbab, Integer urutan, String alamatsoal, String kunci, String alamatvideobahas) {
        this.id = id;
        this.idmapel = idmapel;
        this.idbab = idbab;
        this.urutan = urutan;
        this.alamatsoal = alamatsoal;
        this.kunci = kunci;
        this.alamatvideobahas = alamatvideobahas;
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

    public Integer getUrutan() {
        return urutan;
    }

    public void setUrutan(Integer urutan) {
        this.urutan = urutan;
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

    public String getAlamatvideobahas() {
        return alamatvideobahas;
    }

    public void setAlamatvideobahas(String alamatvideobahas) {
        this.alamatvideobahas = alamatvideobahas;
    }
}
