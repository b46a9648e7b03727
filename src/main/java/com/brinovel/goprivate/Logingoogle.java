/*
 * Turns a Google account into a session for a record in the owner's database. onCreate reads three
 * extras, builds the sign-in client and opens the account picker, while onStart also tries a
 * silent sign-in. Both paths feed handleSignInResult, which lets only the first success through,
 * keeps a dot- and @-free form of the email and starts a chain of single-value queries. Each
 * query's empty result starts the next one (siswa, then tutor, then admin), and the first hit goes
 * to masuk, with hppemilik, usernamejalan, drl and progressDialog shared along the way.
 */
package com.brinovel.goprivate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

/**
 * Logs in with a Google account: the account's sanitised email is looked up by alamatemail among
 * the owner's siswa, then tutor, then admin records. A match logs in as Loginhp does for that role;
 * no match goes to Loginhp with the same extras.
 */
public class Logingoogle extends AppCompatActivity implements
        View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    public static final String Firebase_Server_URL = "https://app-database.example/";
    private static final String TAG = Logingoogle.class.getSimpleName();
    UserSessionManager session;
    /**
     * Request code for the account picker; onActivityResult only handles results carrying this
     * value.
     */
    private static final int RC_SIGN_IN = 9001;

    private GoogleApiClient mGoogleApiClient;

    private SignInButton btnSignIn;
    private Button btnSignOut, btnRevokeAccess;
    String emailg = "";
    String usernamejalan = "";
    /**
     * Root database key for every lookup below. It is also written into the session and forwarded
     * to Loginhp when nothing matches.
     */
    String hppemilik = "";
    String namabimbel = "";
    String alamatbimbel = "";

    ProgressDialog progressDialog;
    /**
     * Set on the first successful result so a later one, from the other sign-in path, cannot start
     * a second chain of lookups. Nothing here sets it back to false.
     */
    private boolean sedangCek = false;

    //Firebase Reference
    Firebase firebase;

    DatabaseReference drl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logingoogle);

        // The launching Intent must carry extras: with none, getExtras() returns null and the next
        // line throws.
        Bundle getter = getIntent().getExtras();
        hppemilik = getter.getString("hppemilik");
        namabimbel = getter.getString("namabimbel");
        alamatbimbel = getter.getString("alamatbimbel");

        // The legacy Firebase client needs its Android context set before any Firebase reference
        // is created.
        Firebase.setAndroidContext(this);
        firebase = new Firebase(Firebase_Server_URL);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        btnSignIn = (SignInButton) findViewById(R.id.btn_sign_in);
        btnSignOut = (Button) findViewById(R.id.btn_sign_out);
        btnRevokeAccess = (Button) findViewById(R.id.btn_revoke_access);

        // Button listeners
        btnSignIn.setOnClickListener(this);
        btnSignOut.setOnClickListener(this);
        btnRevokeAccess.setOnClickListener(this);

        btnSignIn.setSize(SignInButton.SIZE_STANDARD);
        btnSignIn.setScopes(gso.getScopeArray());

        // Opens the picker at once, without a tap. onStart may deliver a result too, which is why
        // handleSignInResult guards with sedangCek.
        signIn();
    }

    private void signIn() {
        // The picker's answer comes back through onActivityResult under RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void signOut() {
        // When the sign-out completes, the callback only resets the buttons; no database query or
        // session call is made.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        updateUI(false);
                    }
                });
    }

    private void revokeAccess() {
        // Like signOut but also withdraws the granted access; the callback likewise only resets
        // the buttons.
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        updateUI(false);
                    }
                });
    }

    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        // Drops every result after the first success, including failures, so a late failure cannot
        // show the sign-in button while the lookups run.
        if (sedangCek) {
            return;
        }
        if (result.isSuccess()) {
            sedangCek = true;
            GoogleSignInAccount acct = result.getSignInAccount();
            emailg = acct.getEmail();

            // Strip dots and '@' so the address matches the stored alamatemail value
            usernamejalan = emailg.replaceAll("\\.", "");
            // replaceAll takes a regex, hence the escaped dot. Every dot and the @ are removed, so
            // two addresses that differ only in dots produce the same key and match the same
            // record.
            usernamejalan = usernamejalan.replaceAll("\\@", "");

            // Created here and dismissed only by masuk or by the no-match branch in cekadmin. Each
            // step changes its message to show which query is running.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Cek database 1");
            progressDialog.show();

            // Hides all three buttons while the queries run.
            updateUI(true);
            ceksiswa();
        } else {
            updateUI(false);
        }
    }

    public void ceksiswa() {
        // drl is reassigned by each step, so it always points at the node of the query most
        // recently started.
        drl = FirebaseDatabase.getInstance().getReference(hppemilik).child("siswa");
        // equalTo on alamatemail with limitToFirst(1) returns at most one child, so the loop below
        // calls masuk at most once.
        Query q = drl.orderByChild("alamatemail").equalTo(usernamejalan).limitToFirst(1);
        q.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // exists() is false when no child matched, and only then does the chain move on to
                // the tutor node.
                if (snapshot.exists()) {
                    for (DataSnapshot data : snapshot.getChildren()) {
                        Siswadetil siswadetil = data.getValue(Siswadetil.class);
                        masuk(siswadetil.getHp(), siswadetil.getKunci(), siswadetil.getNama(), siswadetil.getAlamatemail(), "siswa", siswadetil.getKelas(), "", siswadetil.getAlamat(), siswadetil.getFoto(), Menusiswa.class);
                    }
                } else {
                    progressDialog.setMessage("Cek database 2");
                    cektutor();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void cektutor() {
        drl = FirebaseDatabase.getInstance().getReference(hppemilik).child("tutor");
        Query q = drl.orderByChild("alamatemail").equalTo(usernamejalan).limitToFirst(1);
        q.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    for (DataSnapshot data : snapshot.getChildren()) {
                        Tutordetil tutordetil = data.getValue(Tutordetil.class);
                        // Both subjects are joined into the kelas slot. mapela "Math" and mapelb
                        // "Physics" give "Math, Physics", and a null mapelb gives "Math, null"
                        // because string concatenation writes null as text.
                        String mapel = tutordetil.getMapela() + ", " + tutordetil.getMapelb();
                        // Unlike the siswa branch, a tutor also passes kecamatan; the role string
                        // and the menu class decide where masuk leads.
                        masuk(tutordetil.getHp(), tutordetil.getKunci(), tutordetil.getNama(), tutordetil.getAlamatemail(), "tutor", mapel, tutordetil.getKecamatan(), tutordetil.getAlamat(), tutordetil.getFoto(), Menututor.class);
                    }
                } else {
                    progressDialog.setMessage("Cek database 3");
                    cekadmin();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void cekadmin() {
        drl = FirebaseDatabase.getInstance().getReference(hppemilik).child("admin");
        Query q = drl.orderByChild("alamatemail").equalTo(usernamejalan).limitToFirst(1);
        q.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    for (DataSnapshot data : snapshot.getChildren()) {
                        Admindetil admindetil = data.getValue(Admindetil.class);
                        // The admin branch takes its name from the namabimbel extra, not from the
                        // record, and leaves kelas and kecamatan empty.
                        masuk(admindetil.getHp(), admindetil.getKunci(), namabimbel, admindetil.getAlamatemail(), "admin", "", "", admindetil.getAlamat(), admindetil.getFoto(), Menuadmin.class);
                    }
                } else {
                    // No role matched: the dialog is dismissed, a toast is shown, and the same
                    // three extras are handed to Loginhp. finish() removes this screen so Back
                    // does not land on it.
                    progressDialog.dismiss();
                    Toast.makeText(Logingoogle.this, "Email tidak ditemukan di database Kami, Silahkan Login dengan HP", Toast.LENGTH_LONG).show();
                    Intent smp = new Intent(Logingoogle.this, Loginhp.class);
                    smp.putExtra("hppemilik", hppemilik);
                    smp.putExtra("namabimbel", namabimbel);
                    smp.putExtra("alamatbimbel", alamatbimbel);
                    startActivity(smp);
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /** Logs the matched record in as Loginhp does for its role, then opens that role's menu. */
    private void masuk(String hp, String kunci, String nama, String email, String jenis, String kelas, String kecamatan,
                       String alamat, String foto, Class<?> menu) {
        // A fresh UserSessionManager is built per login. The hp and kunci here come from the
        // matched record, while hppemilik and namabimbel come from the extras.
        session = new UserSessionManager(getApplicationContext());
        session.createUserLoginSession(hppemilik, namabimbel, hp, kunci, nama, email, jenis, kelas, kecamatan, alamat, "", foto, "2");
        new UserFunctions().logoutUser(getApplicationContext());
        new DatabaseHandler(getApplicationContext()).addUser("e", "e", "");
        // The dialog is dismissed before leaving, and finish() takes this screen off the back
        // stack so Back from the menu does not return here.
        progressDialog.dismiss();
        startActivity(new Intent(Logingoogle.this, menu));
        finish();
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.btn_sign_in:
                signIn();
                break;
            case R.id.btn_sign_out:
                signOut();
                break;
            case R.id.btn_revoke_access:
                revokeAccess();
                break;
        }
    }

    /**
     * Other request codes go to super only and are ignored here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs every time the screen becomes visible again, including after the picker
        // closes, so this silent attempt can repeat. A done result is handled at once; otherwise
        // the callback handles it later, and sedangCek keeps either from starting a second lookup.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    private void updateUI(boolean isSignedIn) {
        // Sign-out and revoke stay hidden in both branches; only the sign-in button's visibility
        // depends on the flag.
        if (isSignedIn) {
            btnSignIn.setVisibility(View.GONE);
            btnSignOut.setVisibility(View.GONE);
            btnRevokeAccess.setVisibility(View.GONE);
        } else {
            btnSignIn.setVisibility(View.VISIBLE);
            btnSignOut.setVisibility(View.GONE);
            btnRevokeAccess.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // finish() marks the activity to close before the default Back handling runs.
        finish();
        super.onBackPressed();
    }
}
