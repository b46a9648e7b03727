/*
 * Plain data holder of thirteen string fields, with an empty constructor, an all-fields
 * constructor and a getter and setter for each field. No value is parsed or checked, so nilai and
 * waktu stay exactly as the text they were given.
 */
package com.brinovel.goprivate;

public class Nilaidetil {
    /**
     * The fields are public and also have accessors, so a mapper can use either; each one is null
     * until it is set.
     */
    public String id, idjadwal, waktu, nilai, namatutor, hptutor, namasiswa, kelassiswa, hpsiswa, mapel,
            materi,perilaku,status;

    /**
     * Reflection-based mappers such as Firebase's getValue need this constructor: they create the
     * object empty and then fill it through its fields or setters.
     */
    public Nilaidetil() {
    }

    /**
     * Arguments are assigned in declaration order. Because all of them are Strings, swapping two,
     * such as namatutor and namasiswa, still compiles and silently stores them in the wrong
     * fields.
     */
    public Nilaidetil(String id, String idjadwal, String waktu, String nilai, String namatutor, String hptutor, String namasiswa, String kelassiswa, String hpsiswa, String mapel, String materi, String perilaku, String status) {
        this.id = id;
        this.idjadwal = idjadwal;
        this.waktu = waktu;
        this.nilai = nilai;
        this.namatutor = namatutor;
        this.hptutor = hptutor;
        this.namasiswa = namasiswa;
        this.kelassiswa = kelassiswa;
        this.hpsiswa = hpsiswa;
        this.mapel = mapel;
        this.materi = materi;
        this.perilaku = perilaku;
        this.status = status;
    }

    /**
     * The accessors follow the bean naming pattern, from which a mapper derives the stored key;
     * for example, getHptutor maps to hptutor.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdjadwal() {
        return idjadwal;
    }

    public void setIdjadwal(String idjadwal) {
        this.idjadwal = idjadwal;
    }

    public String getWaktu() {
        return waktu;
    }

    public void setWaktu(String waktu) {
        this.waktu = waktu;
    }

    public String getNilai() {
        return nilai;
    }

    public void setNilai(String nilai) {
        this.nilai = nilai;
    }

    public String getNamatutor() {
        return namatutor;
    }

    public void setNamatutor(String namatutor) {
        this.namatutor = namatutor;
    }

    public String getHptutor() {
        return hptutor;
    }

    public void setHptutor(String hptutor) {
        this.hptutor = hptutor;
    }

    public String getNamasiswa() {
        return namasiswa;
    }

    public void setNamasiswa(String namasiswa) {
        this.namasiswa = namasiswa;
    }

    public String getKelassiswa() {
        return kelassiswa;
    }

    public void setKelassiswa(String kelassiswa) {
        this.kelassiswa = kelassiswa;
    }

    public String getHpsiswa() {
        return hpsiswa;
    }

    public void setHpsiswa(String hpsiswa) {
        this.hpsiswa = hpsiswa;
    }

    public String getMapel() {
        return mapel;
    }

    public void setMapel(String mapel) {
        this.mapel = mapel;
    }

    public String getMateri() {
        return materi;
    }

    public void setMateri(String materi) {
        this.materi = materi;
    }

    public String getPerilaku() {
        return perilaku;
    }

    public void setPerilaku(String perilaku) {
        this.perilaku = perilaku;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
