/*
 * Plain record for one queued text message, mapped through public fields and accessors with no
 * validation of the number or the text.
 */
package com.brinovel.goprivate;

/**
 * One text message waiting to be sent to a phone number.
 */
public class Smsdetil {

    public String id;
    public String nomorhp;
    public String pesan;
    /**
     * status is free text; nothing here limits its values.
     */
    public String status;

    public Smsdetil() {
        // needed by DataSnapshot.getValue(Smsdetil.class)
    }

    /**
     * Four String parameters in field order, so swapped nomorhp and pesan compile and put the
     * message in the number field.
     */
    public Smsdetil(String id, String nomorhp, String pesan, String status) {
        this.id = id;
        this.nomorhp = nomorhp;
        this.pesan = pesan;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNomorhp() {
        return nomorhp;
    }

    public void setNomorhp(String nomorhp) {
        this.nomorhp = nomorhp;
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
