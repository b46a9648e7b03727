/*
 * Plain data holder for one record of sixteen String fields, with no behavior beyond storing and
 * returning them. Its public no-argument constructor and getter/setter pairs match what Firebase's
 * DataSnapshot.getValue(Class) mapping needs to fill such an object from a database node.
 */
package com.brinovel.goprivate;

public class Pldetil {
    /**
     * The fields are public, so callers can read or write them directly and bypass the setters.
     * None are checked, so any of them may be null.
     */
    public String id,nama,hp,jenis,kode,iq,eq,otakkanan,otakkiri,bedaotak,dominan,ketotak,gayabelajar,carabelajar,kelebihan,kelemahan;
    /**
     * Leaves every field null. Reflection-based mappers need it to build the object before filling
     * the fields.
     */
    public Pldetil(){}

    /**
     * Takes all sixteen values as Strings in declaration order. Because they share one type,
     * passing two in swapped positions still compiles and silently stores each in the other's
     * field.
     */
    public Pldetil(String id, String nama, String hp, String jenis, String kode, String iq, String eq, String otakkanan, String otakkiri, String bedaotak, String dominan, String ketotak, String gayabelajar, String carabelajar, String kelebihan, String kelemahan) {
        this.id = id;this.nama = nama;this.hp = hp;this.jenis = jenis;this.kode = kode;this.iq = iq;this.eq = eq;this.otakkanan = otakkanan;this.otakkiri = otakkiri;this.bedaotak = bedaotak;this.dominan = dominan;this.ketotak = ketotak;this.gayabelajar = gayabelajar;this.carabelajar = carabelajar;this.kelebihan = kelebihan;this.kelemahan = kelemahan;
    }

    /**
     * Each getter and setter reads or replaces one field as-is, with no validation or conversion.
     */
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

    public String getJenis() {
        return jenis;
    }

    public void setJenis(String jenis) {
        this.jenis = jenis;
    }

    public String getKode() {
        return kode;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    public String getIq() {
        return iq;
    }

    public void setIq(String iq) {
        this.iq = iq;
    }

    public String getEq() {
        return eq;
    }

    public void setEq(String eq) {
        this.eq = eq;
    }

    public String getOtakkanan() {
        return otakkanan;
    }

    public void setOtakkanan(String otakkanan) {
        this.otakkanan = otakkanan;
    }

    public String getOtakkiri() {
        return otakkiri;
    }

    public void setOtakkiri(String otakkiri) {
        this.otakkiri = otakkiri;
    }

    public String getBedaotak() {
        return bedaotak;
    }

    public void setBedaotak(String bedaotak) {
        this.bedaotak = bedaotak;
    }

    public String getDominan() {
        return dominan;
    }

    public void setDominan(String dominan) {
        this.dominan = dominan;
    }

    public String getKetotak() {
        return ketotak;
    }

    public void setKetotak(String ketotak) {
        this.ketotak = ketotak;
    }

    public String getGayabelajar() {
        return gayabelajar;
    }

    public void setGayabelajar(String gayabelajar) {
        this.gayabelajar = gayabelajar;
    }

    public String getCarabelajar() {
        return carabelajar;
    }

    public void setCarabelajar(String carabelajar) {
        this.carabelajar = carabelajar;
    }

    public String getKelebihan() {
        return kelebihan;
    }

    public void setKelebihan(String kelebihan) {
        this.kelebihan = kelebihan;
    }

    public String getKelemahan() {
        return kelemahan;
    }

    public void setKelemahan(String kelemahan) {
        this.kelemahan = kelemahan;
    }
}
