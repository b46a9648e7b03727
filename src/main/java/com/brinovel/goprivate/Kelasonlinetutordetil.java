/*
 * Plain data holder for one tutor's online-class listing, read from and written to the realtime
 * database through its public fields, no-arg constructor and getter/setter pairs. Nothing here
 * validates or derives a value: every field holds exactly what was last assigned, whether by the
 * database mapper, the full constructor or a setter.
 */
package com.brinovel.goprivate;

/**
 * One tutor offering the online class, with subject, class limit, price and balance.
 */
public class Kelasonlinetutordetil {

    public String id;
    public String jenis;
    public String hppemilik;
    public String nama;
    public String hp;
    public String mapela;
    /**
     * Boxed Integer, as are saldo, positif, negatif and harga, so a record lacking that child
     * leaves null here. Unboxing that null into an int throws NullPointerException, so callers
     * have to check first.
     */
    public Integer maksmapela;
    public String foto;
    public String idbasea;
    public String status;
    /**
     * rating is kept as text while the counts positif and negatif are numbers, so any arithmetic
     * on rating needs parsing first.
     */
    public String rating;
    public Integer saldo;
    public Integer positif;
    public Integer negatif;
    public Integer harga;
    public String waktuol;

    public Kelasonlinetutordetil() {
        // needed by DataSnapshot.getValue(Kelasonlinetutordetil.class)
    }

    /**
     * Takes all sixteen values positionally in field order. Many neighbours share a type, for
     * example nama and hp are both String and positif, negatif and harga are all Integer. Swapped
     * arguments therefore still compile and silently land in the wrong field.
     */
    public Kelasonlinetutordetil(String id, String jenis, String hppemilik, String nama, String hp,
                                 String mapela, Integer maksmapela, String foto, String idbasea,
                                 String status, String rating, Integer saldo, Integer positif,
                                 Integer negatif, Integer harga, String waktuol) {
        this.id = id;
        this.jenis = jenis;
        this.hppemilik = hppemilik;
        this.nama = nama;
        this.hp = hp;
        this.mapela = mapela;
        this.maksmapela = maksmapela;
        this.foto = foto;
        this.idbasea = idbasea;
        this.status = status;
        this.rating = rating;
        this.saldo = saldo;
        this.positif = positif;
        this.negatif = negatif;
        this.harga = harga;
        this.waktuol = waktuol;
    }

    /**
     * Each accessor below only reads or writes the matching public field, with no check or
     * conversion, so direct field access and the accessor always agree.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJenis() {
        return jenis;
    }

    public void setJenis(String jenis) {
        this.jenis = jenis;
    }

    public String getHppemilik() {
        return hppemilik;
    }

    public void setHppemilik(String hppemilik) {
        this.hppemilik = hppemilik;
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

    public String getMapela() {
        return mapela;
    }

    public void setMapela(String mapela) {
        this.mapela = mapela;
    }

    public Integer getMaksmapela() {
        return maksmapela;
    }

    public void setMaksmapela(Integer maksmapela) {
        this.maksmapela = maksmapela;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getIdbasea() {
        return idbasea;
    }

    public void setIdbasea(String idbasea) {
        this.idbasea = idbasea;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public Integer getSaldo() {
        return saldo;
    }

    public void setSaldo(Integer saldo) {
        this.saldo = saldo;
    }

    public Integer getPositif() {
        return positif;
    }

    public void setPositif(Integer positif) {
        this.positif = positif;
    }

    public Integer getNegatif() {
        return negatif;
    }

    public void setNegatif(Integer negatif) {
        this.negatif = negatif;
    }

    public Integer getHarga() {
        return harga;
    }

    public void setHarga(Integer harga) {
        this.harga = harga;
    }

    public String getWaktuol() {
        return waktuol;
    }

    public void setWaktuol(String waktuol) {
        this.waktuol = waktuol;
    }
}
