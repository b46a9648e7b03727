/*
 * Holds one transfer proof as public fields that the Firebase Realtime Database fills by name. The
 * empty constructor serves that mapping, and the accessors only pass values through.
 */
package com.brinovel.goprivate;

/**
 * One uploaded proof of a bank transfer for a class package.
 */
public class Buktitransferdetil {

    public String id;
    /**
     * idpaket refers to a package only by its id string; nothing here checks that the package
     * exists.
     */
    public String idpaket;
    public String hp;
    public String keterangan;
    /**
     * foto holds whatever text is stored for the image; this class neither loads nor checks it.
     */
    public String foto;
    public String status;

    public Buktitransferdetil() {
        // needed by DataSnapshot.getValue(Buktitransferdetil.class)
    }

    /**
     * Arguments follow field order and are all String, so swapping any two of them still compiles.
     */
    public Buktitransferdetil(String id, String idpaket, String hp, String keterangan, String foto,
                              String status) {
        this.id = id;
        this.idpaket = idpaket;
        this.hp = hp;
        this.keterangan = keterangan;
        this.foto = foto;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdpaket() {
        return idpaket;
    }

    public void setIdpaket(String idpaket) {
        this.idpaket = idpaket;
    }

    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
