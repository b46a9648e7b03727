package com.brinovel.goprivate;

/**
 * One learning video: class, subject, title, video code and sender.
 */
public class Videodetil {

    public String id;
    public String kelas;
    public String mapel;
    public String judul;
    public String kodevideo;
    public String namapengirim;

    public Videodetil() {
        // needed by DataSnapshot.getValue(Videodetil.class)
    }

    public Videodetil(String id, String kelas, String mapel, String judul, String kodevideo,
                      String namapengirim) {
        this.id = id;
        this.kelas = kelas;
        this.mapel = mapel;
        this.judul = judul;
        this.kodevideo = kodevideo;
        this.namapengirim = namapengirim;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKelas() {
        return kelas;
    }

    public void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public String getMapel() {
        return mapel;
    }

    public void setMapel(String mapel) {
        this.mapel = mapel;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getKodevideo() {
        return kodevideo;
    }

    public void setKodevideo(String kodevideo) {
        this.kodevideo = kodevideo;
    }

    public String getNamapengirim() {
        return namapengirim;
    }

    public void setNamapengirim(String namapengirim) {
        this.namapengirim = namapengirim;
    }
}
