/*
 * Plain data holder for one video entry of a chapter, with public fields and matching getters and
 * setters; the empty constructor and the getters let the Firebase Realtime Database map a snapshot
 * into this type, as Belajarmandirivideoinput does when listing videos.
 */
package com.brinovel.goprivate;

public class Belajarmandirivideodetil {
    public String id;
    public String idmapel;
    public String idbab;
    /**
     * Position of the video within its chapter: written as 0 on creation, then rewritten from 1
     * upward by Belajarmandirivideoinput.daftarvideo.
     */
    public Integer urutan;
    public String judul;
    /**
     * Holds only the text after the 17-character youtu.be prefix, not the full link.
     */
    public String kodevideo;
    /**
     * Set to "1" when a video is created.
     */
    public String status;

    public Belajarmandirivideodetil() {
    }

    public Belajarmandirivideodetil(String id, String idmapel, String idbab, Integer urutan, String judul, String kodevideo, String status) {
        this.id = id;
        this.idmapel = idmapel;
        this.idbab = idbab;
        this.urutan = urutan;
        this.judul = judul;
        this.kodevideo = kodevideo;
        this.status = status;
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

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getKodevideo() {
        return kodevideo;
    }

    public void setKodevideo(String kodevideo) {
        this.kodevideo = kodevideo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
