/*
 * Holds one attendance record as plain public fields that the Firebase Realtime Database fills by
 * name when a snapshot is read into this class, and writes back under the same names. The
 * no-argument constructor serves that reading path, while the full constructor builds a complete
 * record in one call before it is stored. Every field except hargasesi is text, and the accessors
 * only read and write the matching field, with no checks.
 */
package com.brinovel.goprivate;

/**
 * One attendance record: a tutor's session with a student, its fee and any complaint about it.
 */
public class Absendetil {

    /**
     * Stored keys are matched to these field and accessor names exactly as written. Renaming a
     * field changes which stored child it reads and writes, and records saved under the old name
     * would read back with that field null.
     */
    public String id;
    public String idjadwal;
    public String waktu;
    public String foto;
    public String namatutor;
    public String hptutor;
    public String namasiswa;
    public String kelassiswa;
    public String hpsiswa;
    public String mapel;
    public String materi;
    public String keterangansesi;
    public String alasankomplain;
    public String pengabsen;
    /**
     * hargasesi is a boxed Integer rather than an int, so a record stored without this child reads
     * back as null. Unboxing it into arithmetic without a null check would throw.
     */
    public Integer hargasesi;
    /**
     * hari, bulan and tahun are three separate strings, so any ordering or comparison done on them
     * is textual rather than numeric.
     */
    public String hari;
    public String bulan;
    public String tahun;
    /**
     * status and statuskomplain are independent strings; setting one never changes the other.
     */
    public String status;
    public String statuskomplain;
    public String kodetransaksihonor;

    public Absendetil() {
        // needed by DataSnapshot.getValue(Absendetil.class)
    }

    /**
     * Arguments are positional and twenty of the twenty-one are String, so swapping two of them
     * still compiles and silently stores the values under the wrong keys. Keep the order matching
     * the field list.
     */
    public Absendetil(String id, String idjadwal, String waktu, String foto, String namatutor,
                      String hptutor, String namasiswa, String kelassiswa, String hpsiswa, String mapel,
                      String materi, String keterangansesi, String alasankomplain, String pengabsen,
                      Integer hargasesi, String hari, String bulan, String tahun, String status,
                      String statuskomplain, String kodetransaksihonor) {
        this.id = id;
        this.idjadwal = idjadwal;
        this.waktu = waktu;
        this.foto = foto;
        this.namatutor = namatutor;
        this.hptutor = hptutor;
        this.namasiswa = namasiswa;
        this.kelassiswa = kelassiswa;
        this.hpsiswa = hpsiswa;
        this.mapel = mapel;
        this.materi = materi;
        this.keterangansesi = keterangansesi;
        this.alasankomplain = alasankomplain;
        this.pengabsen = pengabsen;
        this.hargasesi = hargasesi;
        this.hari = hari;
        this.bulan = bulan;
        this.tahun = tahun;
        this.status = status;
        this.statuskomplain = statuskomplain;
        this.kodetransaksihonor = kodetransaksihonor;
    }

    /**
     * The getters and setters add nothing beyond the public fields, so either path reaches the
     * same value, and null passes through unchanged.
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

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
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

    public String getKeterangansesi() {
        return keterangansesi;
    }

    public void setKeterangansesi(String keterangansesi) {
        this.keterangansesi = keterangansesi;
    }

    public String getAlasankomplain() {
        return alasankomplain;
    }

    public void setAlasankomplain(String alasankomplain) {
        this.alasankomplain = alasankomplain;
    }

    public String getPengabsen() {
        return pengabsen;
    }

    public void setPengabsen(String pengabsen) {
        this.pengabsen = pengabsen;
    }

    public Integer getHargasesi() {
        return hargasesi;
    }

    public void setHargasesi(Integer hargasesi) {
        this.hargasesi = hargasesi;
    }

    public String getHari() {
        return hari;
    }

    public void setHari(String hari) {
        this.hari = hari;
    }

    public String getBulan() {
        return bulan;
    }

    public void setBulan(String bulan) {
        this.bulan = bulan;
    }

    public String getTahun() {
        return tahun;
    }

    public void setTahun(String tahun) {
        this.tahun = tahun;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatuskomplain() {
        return statuskomplain;
    }

    public void setStatuskomplain(String statuskomplain) {
        this.statuskomplain = statuskomplain;
    }

    public String getKodetransaksihonor() {
        return kodetransaksihonor;
    }

    public void setKodetransaksihonor(String kodetransaksihonor) {
        this.kodetransaksihonor = kodetransaksihonor;
    }
}
