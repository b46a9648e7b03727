// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: a plain stand-in (see README).
package com.google.android.youtube.player;

/** Only SUCCESS: initialisation never fails here. */
public enum YouTubeInitializationResult {
    /**
     * The real enum also lists failures such as SERVICE_MISSING and offers isUserRecoverableError.
     */
    SUCCESS
}
