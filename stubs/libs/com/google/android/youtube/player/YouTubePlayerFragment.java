// Stand-in for the YouTube Android Player API's YouTubePlayerFragment
// (com.google.android.youtube.player), which no registry serves. It is a stand-in, not the
// library: a framework (android.app) Fragment, as the app finds it through
// Activity.getFragmentManager(), whose player plays nothing. Its view is a black box naming the
// cued video, and its player reports the events of a video that ends as soon as it starts.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    /** Every listener call is posted here, so it reaches the caller later on the main thread. */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView screen;
    private Player player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        if (player != null) {
            screen.setText(player.videoId);
        }
        return screen;
    }

    @Override
    public void onDestroyView() {
        screen = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Always succeeds, with this fragment's one player and wasRestored false; the key is not
     * checked, as nothing here talks to YouTube.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (player == null) {
            player = new Player();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerFragment.this, player, false);
            }
        });
    }

    /**
     * cueVideo reports onLoading then onLoaded(id), or onError for a null or empty id; play reports
     * onVideoStarted and onPlaying, then onVideoEnded; pause between those stops the video before
     * its end and reports onPaused.
     */
    private final class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private String videoId;
        private boolean playing;
        private boolean fullscreen;
        private int fullscreenControlFlags;

        @Override
        public void setFullscreenControlFlags(int flags) {
            // Stored but never read, so the flags change nothing, unlike the real player, which
            // applies them when fullscreen changes.
            fullscreenControlFlags = flags;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            // Only stored: the view never changes size, while the real player enters or leaves
            // fullscreen.
            this.fullscreen = fullscreen;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void cueVideo(final String id) {
            videoId = id;
            playing = false;
            if (screen != null) {
                screen.setText(id);
            }
            if (TextUtils.isEmpty(id)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stateListener != null) {
                            stateListener.onError(ErrorReason.NOT_PLAYABLE);
                        }
                    }
                });
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null) {
                        stateListener.onLoading();
                        stateListener.onLoaded(id);
                    }
                }
            });
        }

        @Override
        public void play() {
            if (TextUtils.isEmpty(videoId) || playing) {
                return;
            }
            playing = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!playing) {
                        return;
                    }
                    if (stateListener != null) {
                        stateListener.onVideoStarted();
                    }
                    if (playbackListener != null) {
                        playbackListener.onPlaying();
                    }
                }
            });
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!playing) {
                        return;
                    }
                    playing = false;
                    if (stateListener != null) {
                        stateListener.onVideoEnded();
                    }
                }
            });
        }

        @Override
        public void pause() {
            if (!playing) {
                return;
            }
            playing = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playbackListener != null) {
                        playbackListener.onPaused();
                    }
                }
            });
        }
    }
}
