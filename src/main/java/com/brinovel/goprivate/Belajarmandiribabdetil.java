/*
 * Holds one chapter record as stored under a subject's "daftarbab" node. Firebase fills it through
 * the empty constructor and the public fields or setters, and the input screen builds new records
 * with the full constructor.
 */
package com.brinovel.goprivate;

public class Belajarmandiribabdetil {
    public String id,mapel,bab,idmapel,jenjang,status;
    /**
     * Boxed, so a record with no kelas value leaves this field null.
     */
    public Integer kelas;

    public Belajarmandiribabdetil() {
    }

    /**
     * Parameters come in the order id, idmapel, jenjang, kelas, mapel, bab, status, which differs
     * from the field declarations; callers must pass values in exactly this order.
     */
    public Belajarmandiribabdetil(String id,String idmapel, String jenjang, Integer kelas, String mapel, String bab,String status) {
        this.id = id;
        this.idmapel = idmapel;
        this.jenjang = jenjang;
        this.kelas = kelas;
        this.mapel = mapel;
        this.bab = bab;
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

    public String getJenjang() {
        return jenjang;
    }

    public void setJenjang(String jenjang) {
        this.jenjang = jenjang;
    }

    public Integer getKelas() {
        return kelas;
    }

    public void setKelas(Integer kelas) {
        this.kelas = kelas;
    }

    public String getMapel() {
        return mapel;
    }

    public void setMapel(String mapel) {
        this.mapel = mapel;
    }

    public String getBab() {
        return bab;
    }

    public void setBab(String bab) {
        this.bab = bab;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
