// Stand-in for the YouTube Android Player API's YouTubePlayer: a plain stand-in, nothing is played (see README).
package com.google.android.youtube.player;

/**
 * Only cueVideo exists here; the real YouTubePlayer also has loadVideo, play, pause, release and
 * more.
 */
public interface YouTubePlayer {

    void cueVideo(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
