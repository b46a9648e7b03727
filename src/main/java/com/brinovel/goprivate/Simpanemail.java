/*
 * Signs the user in with a Google account and stores the account's email in the app's database.
 * onCreate reads the saved session into fields, builds a GoogleApiClient for Google Sign-In and
 * opens the sign-in screen at once, while onStart also tries a silent sign-in from cached
 * credentials; both routes end in handleSignInResult. On success the email is stripped of dots and
 * '@' and written to the database, the session is rebuilt with it and the account photo, and the
 * screen is replaced by Menuutama. The session fields must be loaded before updateemail runs,
 * because they form both the database path and the rebuilt session.
 */
package com.brinovel.goprivate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

import org.json.JSONArray;

public class Simpanemail extends AppCompatActivity implements
        View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    public static final String Firebase_Server_URL = "https://app-database.example/";
    /**
     * Logs use Logingoogle's simple class name as their tag, so this screen's messages appear
     * under that tag.
     */
    private static final String TAG = Logingoogle.class.getSimpleName();
    UserSessionManager session;
    /**
     * Request code that onActivityResult compares against to pick out the result of the sign-in
     * screen.
     */
    private static final int RC_SIGN_IN = 9001;

    private GoogleApiClient mGoogleApiClient;
    private ProgressDialog mProgressDialog;

    private SignInButton btnSignIn;
    private Button btnSignOut, btnRevokeAccess;
    private ImageView imgProfilePic;
    String personPhotoUrl = "";
    String emailg = "";
    String personName = "";
    String usernamejalan = "";
    String hppemilik="";
    String namabimbel="";
    String hp="";
    String kunci="";
    String nama="";
    String email="";
    String jenis="";
    String kelas="";
    String kecamatan="";
    String alamat="";
    String idbase="";
    String foto="";
    String status="";

    //user object
    private static final String TAG_USER="result";
    JSONArray user=null;

    ProgressDialog progressDialog;

    //Firebase Reference
    Firebase firebase;

    DatabaseReference drl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logingoogle);

        imgProfilePic = (ImageView) findViewById(R.id.imgProfilePic);

        // updateemail copies every value except the email and the photo back unchanged into the
        // new session. A key missing from the map yields null.
        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        hppemilik = user.get("hppemilik");
        namabimbel = user.get("namabimbel");
        hp = user.get("hp");
        kunci = user.get("kunci");
        nama = user.get("nama");
        email = user.get("email");
        jenis = user.get("jenis");
        kelas = user.get("kelas");
        kecamatan = user.get("kecamatan");
        alamat = user.get("alamat");
        idbase = user.get("idbase");
        foto = user.get("foto");
        status = user.get("status");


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

        // Customizing G+ button
        btnSignIn.setSize(SignInButton.SIZE_STANDARD);
        btnSignIn.setScopes(gso.getScopeArray());

        // Starts the interactive sign-in on every creation without waiting for a button press. The
        // sign-in button serves only as a retry after a failed or cancelled attempt.
        signIn();
    }

    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // The outcome arrives later in onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void signOut() {
        // The callback runs once the call completes, whatever its status, and resets the buttons
        // to the signed-out state.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        updateUI(false);
                    }
                });
    }

    private void revokeAccess() {
        // Revoking also removes the app's granted access, so the next sign-in asks for consent
        // again; the buttons are reset whatever the status.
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
        // once one of the two paths has saved the email, this screen is finishing and the other does nothing
        if (isFinishing()) {
            return;
        }
        // A failed or cancelled result only shows the sign-in button; nothing is written or saved.
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e(TAG, "display name: " + acct.getDisplayName());

            personName = acct.getDisplayName();
            Uri pic = acct.getPhotoUrl();

            // An account without a profile photo keeps the photo already stored in the session.
            if (pic == null) {
                personPhotoUrl = foto;
            } else {

                personPhotoUrl = acct.getPhotoUrl().toString();
            }
            emailg = acct.getEmail();

            // Strip dots and '@' so the address can be used as a database value/key
            usernamejalan = emailg.replaceAll("\\.", "");
            usernamejalan = usernamejalan.replaceAll("\\@", "");

            Log.e(TAG, "Name: " + personName + ", email: " + emailg
                    + ", Image: " + personPhotoUrl);

            // This dialog stays up until updateemail dismisses it after the session is saved.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading");
            progressDialog.show();

            // Hiding every button first stops the user from starting another sign-in while the
            // save runs.
            updateUI(true);
            updateemail();

        } else {
            // Signed out, show unauthenticated UI.
            updateUI(false);
        }
    }

    /**
     * Writes the sanitised email at hppemilik/jenis/hp/alamatemail, rebuilds the login session
     * with it, then replaces this screen with Menuutama.
     */
    public void updateemail() {

        // The legacy Firebase client needs an Android context set before any Firebase object is
        // built.
        Firebase.setAndroidContext(this);

        //Creating firebase object
        firebase = new Firebase(Firebase_Server_URL);

        drl= FirebaseDatabase.getInstance().getReference(hppemilik).child(jenis);

        // setValue runs in the background and is not awaited, so the screen moves on before the
        // write is confirmed.
        drl.child(hp).child("alamatemail").setValue(usernamejalan);

        session = new UserSessionManager(getApplicationContext());
        try {

            // The sanitised email goes where the field list has email, and the account photo goes
            // where it has foto; every other value comes from the session read in onCreate.
            session.createUserLoginSession(hppemilik,namabimbel,hp,kunci,nama,usernamejalan,jenis,kelas,kecamatan,alamat,idbase,personPhotoUrl,status);

            progressDialog.dismiss();

        } catch (Exception e) {

        }
        // Any exception from saving the session or dismissing the dialog is ignored, and Menuutama
        // is opened either way.
        Intent n = new Intent(this, Menuutama.class);

        startActivity(n);
        // Finishing removes this screen, so Back from Menuutama does not return here, and later
        // calls to handleSignInResult return early.
        finish();

    }

    @Override
    public void onClick(View view) {
        // Only the three buttons are routed here; any other view id does nothing.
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

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The result is read from the returned intent whatever resultCode says; a cancelled
            // sign-in arrives as an unsuccessful result.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onStart() {

        super.onStart();

        // onStart runs after onCreate has already launched the interactive sign-in, so with cached
        // credentials both attempts can report back. The first success finishes the screen.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            Log.d(TAG, "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            // Otherwise wait for the silent sign-in attempt to finish.
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                    // hideProgressDialog acts only on mProgressDialog, not on the dialog that
                    // handleSignInResult shows.
                    hideProgressDialog();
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

    /**
     * Only creates and configures mProgressDialog on first use; it does not display it.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Loading");
            mProgressDialog.setIndeterminate(true);
        }
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }

    /**
     * Updating the UI, depending on user's login status.
     * In case of login, all buttons are hidden.
     * In case of not logging in showing only "Sign In" button
     */
    private void updateUI(boolean isSignedIn) {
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

        // Back closes the screen without saving any sign-in result.
        finish();

        super.onBackPressed();

    }
}
