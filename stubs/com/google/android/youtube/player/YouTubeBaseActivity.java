// Stand-in for the YouTube Android Player API's YouTubeBaseActivity: a plain stand-in (see README).
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The body is empty here, while the real YouTubeBaseActivity drives the lifecycle of the
 * YouTubePlayerViews it hosts.
 */
public class YouTubeBaseActivity extends Activity {
}
