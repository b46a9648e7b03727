/*
 * Plain record for one queued notification, mapped to and from the database through public fields
 * and accessors without any checks.
 */
package com.brinovel.goprivate;

/**
 * One push notification waiting to be sent to the device token idbase.
 */
public class Notifikasidetil {

    public String id;
    public String idbase;
    public String judul;
    public String pesan;
    /**
     * status is free text; nothing in this class limits which values it takes.
     */
    public String status;

    public Notifikasidetil() {
        // needed by DataSnapshot.getValue(Notifikasidetil.class)
    }

    /**
     * Parameters follow field order and are all String, so swapping judul and pesan, or idbase and
     * id, still compiles and fills the wrong field.
     */
    public Notifikasidetil(String id, String idbase, String judul, String pesan, String status) {
        this.id = id;
        this.idbase = idbase;
        this.judul = judul;
        this.pesan = pesan;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdbase() {
        return idbase;
    }

    public void setIdbase(String idbase) {
        this.idbase = idbase;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getPesan() {
        return pesan;
    }

    public void setPesan(String pesan) {
        this.pesan = pesan;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
