package com.brinovel.goprivate;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The login session: the 13 values of the signed-in user, kept in this app's own preferences file.
 */
public class UserSessionManager {

    private static final String PREF_NAME = "goprivate_session";
    /** The keys, in the order createUserLoginSession takes the values. */
    private static final String[] KEYS = {"hppemilik", "namabimbel", "hp", "kunci", "nama", "email", "jenis",
            "kelas", "kecamatan", "alamat", "idbase", "foto", "status"};

    private final SharedPreferences pref;

    public UserSessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Replaces the stored session with these values; a null value is stored as "".
     */
    public void createUserLoginSession(String hppemilik, String namabimbel, String hp, String kunci, String nama,
                                       String email, String jenis, String kelas, String kecamatan, String alamat,
                                       String idbase, String foto, String status) {
        String[] values = {hppemilik, namabimbel, hp, kunci, nama, email, jenis, kelas, kecamatan, alamat,
                idbase, foto, status};
        SharedPreferences.Editor editor = pref.edit();
        for (int i = 0; i < KEYS.length; i++) {
            editor.putString(KEYS[i], values[i] == null ? "" : values[i]);
        }
        editor.commit();
    }

    /**
     * All 13 keys are always present; a value never stored reads as "".
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        for (String key : KEYS) {
            user.put(key, pref.getString(key, ""));
        }
        return user;
    }
}
