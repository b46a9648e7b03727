/*
 * Holds one answer in a discussion thread as Firebase Realtime Database maps it. Diskusijawaban
 * fills it through the full constructor when posting and reads it back with DataSnapshot.getValue
 * when listing. The field names are the child keys stored under diskusi/<question id>/jawaban, so
 * renaming a field changes the stored data.
 */
package com.brinovel.goprivate;

public class Diskusijawabandetil {

    /**
     * Repeats the push key the record is stored under, while idtanya holds the key of the question
     * it answers.
     */
    public String id;
    public String isichat;
    public String idpenanya;
    public String idpenjawab;
    public String idtanya;
    public String idbasepenjawab;
    public String nama;
    /**
     * URL of the attached image, empty for text answers; fotopenjawab holds the answerer's profile
     * photo instead.
     */
    public String foto;
    /**
     * Like count; Diskusijawaban writes new answers with 0.
     */
    public Integer jumlahjempol;
    public String fotopenjawab;

    public Diskusijawabandetil() {
        // Default constructor required for calls to DataSnapshot.getValue(Diskusijawabandetil.class)
    }

    /**
     * Parameter order must match the calls in Diskusijawaban: most neighbouring parameters are
     * Strings, so swapping two of them still compiles and stores the values under the wrong keys.
     */
    public Diskusijawabandetil(
            String id,
            String isichat,
            String idpenanya,
            String idpenjawab,
            String idtanya,
            String idbasepenjawab,
            String nama,
            String foto,
            Integer jumlahjempol,
            String fotopenjawab) {

        this.id = id;
        this.isichat = isichat;
        this.idpenanya = idpenanya;
        this.idpenjawab = idpenjawab;
        this.idtanya = idtanya;
        this.idbasepenjawab = idbasepenjawab;
        this.nama = nama;
        this.foto = foto;
        this.jumlahjempol = jumlahjempol;
        this.fotopenjawab = fotopenjawab;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsichat() {
        return isichat;
    }

    public void setIsichat(String isichat) {
        this.isichat = isichat;
    }

    public String getIdpenanya() {
        return idpenanya;
    }

    public void setIdpenanya(String idpenanya) {
        this.idpenanya = idpenanya;
    }

    public String getIdpenjawab() {
        return idpenjawab;
    }

    public void setIdpenjawab(String idpenjawab) {
        this.idpenjawab = idpenjawab;
    }

    public String getIdtanya() {
        return idtanya;
    }

    public void setIdtanya(String idtanya) {
        this.idtanya = idtanya;
    }

    public String getIdbasepenjawab() {
        return idbasepenjawab;
    }

    public void setIdbasepenjawab(String idbasepenjawab) {
        this.idbasepenjawab = idbasepenjawab;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public Integer getJumlahjempol() {
        return jumlahjempol;
    }

    public void setJumlahjempol(Integer jumlahjempol) {
        this.jumlahjempol = jumlahjempol;
    }

    public String getFotopenjawab() {
        return fotopenjawab;
    }

    public void setFotopenjawab(String fotopenjawab) {
        this.fotopenjawab = fotopenjawab;
    }
}
