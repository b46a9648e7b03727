// Stand-in for the YouTube Android Player API's YouTubePlayerView: a plain stand-in, nothing is played (see README).
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/** initialize reports success (posted to the main looper) with a player that keeps the cued video id on this view. */
public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    private String cuedVideoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the key and always succeeds, never with wasRestored set, while the real view can
     * report onInitializationFailure.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final YouTubePlayer player = videoId -> cuedVideoId = videoId;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, player, false));
    }

    /** For tests: the id last given to cueVideo, or null. */
    public String getCuedVideoId() {
        return cuedVideoId;
    }
}
