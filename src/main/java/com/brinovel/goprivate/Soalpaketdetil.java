/*
 * Plain record for one question package, mapped to and from the database through public fields and
 * accessors without checks.
 */
package com.brinovel.goprivate;

/**
 * One question package: name, class, time limit in milliseconds and status.
 */
public class Soalpaketdetil {

    public String id;
    public String namapaket;
    public Integer kelas;
    /**
     * Long rather than Integer: an int of milliseconds tops out at 2,147,483,647, about 24.8 days.
     * Because it is boxed, a missing value reads back as null.
     */
    public Long waktu;
    public String status;

    public Soalpaketdetil() {
        // needed by DataSnapshot.getValue(Soalpaketdetil.class)
    }

    /**
     * Parameters in field order; kelas is Integer and waktu Long, so a plain int literal such as
     * 60000 does not compile for waktu and needs an L suffix or a Long.
     */
    public Soalpaketdetil(String id, String namapaket, Integer kelas, Long waktu, String status) {
        this.id = id;
        this.namapaket = namapaket;
        this.kelas = kelas;
        this.waktu = waktu;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNamapaket() {
        return namapaket;
    }

    public void setNamapaket(String namapaket) {
        this.namapaket = namapaket;
    }

    public Integer getKelas() {
        return kelas;
    }

    public void setKelas(Integer kelas) {
        this.kelas = kelas;
    }

    public Long getWaktu() {
        return waktu;
    }

    public void setWaktu(Long waktu) {
        this.waktu = waktu;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
