/*
 * Shared harness for the Robolectric tests. Every test calls reset first, seeds records with put,
 * logs in, starts a screen, then drives it with click and type and checks results through text,
 * rows, get, count and children. Each write or click ends with a pump, so database listeners and
 * posted callbacks run before the next assertion. Reads register a one-shot listener and pump
 * until it fires. Outgoing HTTP goes through a process-wide URL handler that appends to requests,
 * and reset clears that list.
 */
package com.brinovel.goprivate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The tests' host: pumps the main looper, seeds and reads the database stand-in, logs a user in as the
 * login screens do, starts screens as their callers do, and records the HTTP requests that leave the app
 * (the SMS gateway, FCM and the article server can't be reached here: each request is recorded, then
 * its connection is refused).
 */
public final class Host {
    /** "METHOD url" and, for a request with a body, " body". */
    public static final List<String> requests = new ArrayList<>();

    static {
        // URL accepts a factory only once per JVM and throws an Error on a second call, so a
        // repeat is swallowed. Only protocols starting with http, which includes https, go to
        // Recorder; returning null leaves every other protocol on its default handler.
        try {
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new Recorder() : null);
        } catch (Error alreadySet) {
            // another sandbox of this JVM installed it
        }
    }

    private Host() {
    }

    /** Clears the database, the recorded requests, the session and the login table. */
    public static void reset() {
        // The request log is cleared under its lock because Volley threads add to it from the
        // background.
        FirebaseDatabase.resetForTests();
        synchronized (requests) {
            requests.clear();
        }
        new UserFunctions().logoutUser(context());
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is posted to the main looper, letting background threads (Volley, Glide) finish. */
    public static void pump() {
        // At most 20 rounds of 5 to 10 ms each, so a call returns within roughly 200 ms even if
        // work keeps arriving.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // From the third round on, an idle looper is checked again after a short wait, and the
            // method returns only if it is still idle, giving background threads time to post
            // results.
            if (i >= 2 && shadowOf(Looper.getMainLooper()).isIdle()) {
                sleep(5);
                if (shadowOf(Looper.getMainLooper()).isIdle()) return;
            }
            sleep(5);
        }
    }

    /** Pumps until the condition holds, for at most five seconds. */
    public static boolean pumpUntil(BooleanSupplier condition) {
        // 500 rounds of a 10 ms sleep give the five seconds; the condition is read once more at
        // the end so the caller learns whether it held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** Writes a value as another user's client would. */
    public static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        // The pump delivers the write to any listener a started screen has already attached.
        pump();
    }

    /** Reads the value at a path (null when absent). */
    public static <T> T get(String path, Class<T> type) {
        // One-element arrays let the anonymous listener hand back its result, since captured
        // locals must be effectively final.
        Object[] box = new Object[1];
        boolean[] done = new boolean[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                box[0] = snapshot.getValue(type);
                done[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read still ends the wait, and the box stays null.
                done[0] = true;
            }
        });
        pumpUntil(() -> done[0]);
        // Class.cast accepts null, so an absent path returns null instead of throwing.
        return type.cast(box[0]);
    }

    /** The number of children at a path. */
    public static long count(String path) {
        // -1 means no answer yet; onCancelled leaves it there, so a cancelled read waits the full
        // five seconds and then returns -1.
        long[] box = {-1};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                box[0] = snapshot.getChildrenCount();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        pumpUntil(() -> box[0] >= 0);
        return box[0];
    }

    /** Logs a user in as Loginhp does: the login row and the 13 session values. */
    public static void login(String hppemilik, String namabimbel, String hp, String kunci, String nama, String jenis,
                             String kelas, String alamat, String status) {
        new DatabaseHandler(context()).addUser("e", "e", "");
        // Empty strings fill the session positions that these tests never set.
        new UserSessionManager(context()).createUserLoginSession(hppemilik, namabimbel, hp, kunci, nama, "", jenis,
                kelas, "", alamat, "", "", status);
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(context(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs the screen through create, start and resume, and the pump then lets its first
        // database reads arrive.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        pump();
        return activity;
    }

    /** Starts the screen that {@code from} last asked for, with the intent it built. */
    public static Activity follow(Activity from) {
        // Robolectric removes the intent from its queue when it is read, so each started screen
        // can be followed or checked only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(screen, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The class of the screen that {@code from} last asked for (null when none). */
    public static String next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Dots are removed from the short class name, so .CekInternet reads as CekInternet; an
        // intent with no component is described by its action and data instead.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getShortClassName().replace(".", "")
                : next.getAction() + " " + next.getData();
    }

    public static void click(Activity activity, int id) {
        // Pumping after the click lets any save and any screen start it triggers finish before the
        // test looks.
        activity.findViewById(id).performClick();
        pump();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Every shown text on the screen, in layout order, one per line. */
    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        // Starts from the decor view so the whole window is walked, not only the content layout.
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Invisible and gone views are skipped together with their whole subtree, so hidden text
        // never matches.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews, so their labels appear too; empty texts add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The recorded requests whose text holds {@code part}. */
    public static List<String> requests(String part) {
        List<String> found = new ArrayList<>();
        // The scan runs under the lock so a background thread adding a request cannot change the
        // list mid-loop.
        synchronized (requests) {
            for (String r : requests) if (r.contains(part)) found.add(r);
        }
        return found;
    }

    /** The children at a path, each read as {@code type}, in key order. */
    public static <T> List<T> children(String path, Class<T> type) {
        List<T> out = new ArrayList<>();
        boolean[] done = new boolean[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Children come in key order, so pushed keys come out oldest first.
                for (DataSnapshot child : snapshot.getChildren()) out.add(child.getValue(type));
                done[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                done[0] = true;
            }
        });
        // An error also ends the wait and leaves the list empty.
        pumpUntil(() -> done[0]);
        return out;
    }

    /** The first child under a path, read as {@code type} (null when there is none). */
    public static <T> T first(String path, Class<T> type) {
        List<T> all = children(path, type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Row {@code i} of a RecyclerView, created and bound by the screen's own adapter (its clicks work as on screen). */
    public static View row(Activity activity, int id, int i) {
        RecyclerView rv = activity.findViewById(id);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        // A fresh holder is made on each call, outside any layout, so the row is bound even if the
        // list was never laid out.
        RecyclerView.ViewHolder h = a.onCreateViewHolder(rv, a.getItemViewType(i));
        a.onBindViewHolder(h, i);
        return h.itemView;
    }

    /** The shown text of every row of a RecyclerView, in adapter order (empty when it has no adapter). */
    public static List<String> rows(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        List<String> out = new ArrayList<>();
        // A list with no adapter yet yields no rows instead of failing.
        int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
        for (int i = 0; i < n; i++) out.add(text(row(activity, id, i)).trim());
        return out;
    }

    /** The shown text of a RecyclerView once laid out as on screen. */
    public static String shown(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // A fixed box of 1000 by 5000 pixels makes the layout manager create and bind rows; only
        // the rows that fit in it are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        return text(rv);
    }

    /** A photo the user picks, as the picker returns it: a small PNG in the app's cache dir. */
    public static Intent picked() throws IOException {
        File file = new File(context().getCacheDir(), "foto.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap is enough for a real PNG file that the upload code can open.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** Records each request, then refuses it as an unreachable server would. */
    private static final class Recorder extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) {
            // Each connection keeps the body written to its output stream and reports it when
            // connect is called.
            return new HttpURLConnection(url) {
                private final ByteArrayOutputStream body = new ByteArrayOutputStream();

                @Override
                public void connect() throws IOException {
                    // The body appears in the line only if the app wrote it before connecting.
                    String line = getRequestMethod() + " " + url + (body.size() > 0 ? " " + body : "");
                    synchronized (requests) {
                        requests.add(line);
                    }
                    // Refusing every connection sends the callers down their error paths with no
                    // server involved.
                    throw new ConnectException("unreachable here: " + url.getHost());
                }

                @Override
                public OutputStream getOutputStream() {
                    return body;
                }

                @Override
                public InputStream getInputStream() throws IOException {
                    // Reading a response forces connect, so each such call records the request and
                    // then throws.
                    connect();
                    return null;
                }

                @Override
                public int getResponseCode() throws IOException {
                    connect();
                    return -1;
                }

                @Override
                public void disconnect() {
                }

                @Override
                public boolean usingProxy() {
                    return false;
                }
            };
        }
    }
}
