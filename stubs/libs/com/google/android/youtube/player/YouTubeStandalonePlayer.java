// Stand-in for the YouTube Android Player API's YouTubeStandalonePlayer
// (com.google.android.youtube.player), which no registry serves. It is a stand-in, not the
// library: only the members the app's code calls.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    /**
     * An ACTION_VIEW intent for the video's "vnd.youtube:" URI, for whatever video app the device
     * has. The key, start time, autoplay and lightbox values are not carried: no player of this
     * stand-in reads them.
     */
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
    }

    /** A video app that answered RESULT_OK has played the video, so this is always SUCCESS. */
    public static YouTubeInitializationResult getReturnedInitializationResult(Intent data) {
        // data is not read; the real method takes the result from it.
        return YouTubeInitializationResult.SUCCESS;
    }
}
