/*
 * Plays a sample video with ExoPlayer, from the URL in UserRegistry or a fixed fallback, then lets
 * the candidate go on to the interview landing screen. The player lifecycle is split by API level:
 * above 23 the player is built in onStart and paused in onPause, and at 23 or below it is built in
 * onResume and released in onPause. Releasing saves the window and position, and initializePlayer
 * seeks back there, so a rebuilt player resumes where it stopped. The player view stays hidden
 * behind a progress bar until the first READY state.
 */
package com.dradavik.dradavik.oneway.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.oneway.OneWayFlowConfig;
import com.dradavik.dradavik.utils.UserRegistry;

public class SampleVideoActivity extends BaseActivity {
    Context        context;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    /**
     * Saved by releasePlayer and applied by the seek in initializePlayer. Both start at 0, so the
     * first player starts from the beginning.
     */
    private int resumeWindowIndex = 0;
    private long resumePosition = 0;
    private boolean isVideoReady = false;
    private TextView durationView;
    private TextView titleView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_video_player);
        // set toolbar
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        myToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        context = this;
        if(OneWayFlowConfig.getInstance().getFlowName().equals("var_flow")){
            TextView tvSummary = findViewById(R.id.tvSummary);
            tvSummary.setText(R.string.sample_video_pitch_message);
        }
        playerView = (PlayerView) findViewById(R.id.player_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        playerView.setErrorMessageProvider(new com.google.android.exoplayer2.util.ErrorMessageProvider<ExoPlaybackException>() {
            @Override
            public Pair<Integer, String> getErrorMessage(ExoPlaybackException error) {
                return new Pair<>(0, getString(R.string.something_went_wrong_while_video_playing));
            }
        });
        playerView.requestFocus();

        durationView = (TextView) findViewById(R.id.tvDuration);
        titleView = (TextView) findViewById(R.id.tvSampleVideoTitle);

        // Stops playback before moving to InterviewLandingActivity. Finishing removes this screen
        // from the back stack.
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(player!= null){
                    player.stop();
                }
                Intent intent = new Intent(context, InterviewLandingActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A player that is still alive here is released. This saves its position and frees its
        // resources.
        super.onDestroy();
        if (player != null) {
            releasePlayer();
        }
    }

    /**
     * The view is revealed on the first ready state of each player. isVideoReady is reset when the
     * player is rebuilt, so a rebuilt player calls showVideoPlayer again.
     */
    private class PlayerStateListener implements com.google.android.exoplayer2.Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Fires on every move into READY, including after buffering. The isVideoReady guard
            // limits showVideoPlayer to the first time for each player.
            if (playbackState == Player.STATE_READY) {
                player.getDuration();

                if(!isVideoReady) {
                    isVideoReady = true;
                    showVideoPlayer();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // At API 23 or below the player is released and rebuilt in onResume. Above 23 it is only
        // paused and kept for the next onStart.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        } else {
            pausePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The player == null check also covers API levels above 23 after a release. When onStart
        // has already built a player, this step is skipped.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }


    /**
     * Builds a media source given the source uri.
     *
     * @param uri The `uri` of the media to be played.
     */
    private MediaSource buildMediaSource(Uri uri) {
        // Builds a progressive HTTP source, used here for a single file at the given URL.
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(new DefaultHttpDataSourceFactory("exoplayer-codelab"));
        return factory.createMediaSource(uri);
    }

    private void initializePlayer() {
        // Returns early when a player already exists, so calls from both onStart and onResume
        // build it only once.
        if (player != null) {
            return;
        }

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector();
        com.google.android.exoplayer2.DefaultLoadControl loadControl = new com.google.android.exoplayer2.DefaultLoadControl();
        player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();

        PlayerStateListener listener = new PlayerStateListener();
        player.addListener(listener);
        playerView.setPlayer(player);
        // Resets readiness for the new player and hides the view, title and duration behind the
        // progress bar until READY.
        isVideoReady = false;
        playerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        durationView.setVisibility(View.GONE);

        player.setPlayWhenReady(true);
        // The seek is made before prepare so the saved position applies to the new media.
        player.seekTo(resumeWindowIndex, resumePosition);
        String videoUrl = UserRegistry.getOneWaySampleVideoUrl();
        Uri defaultVideoUri = Uri.parse("https://www.radiantmediaplayer.com/media/bbb-360p.mp4");
        // A null or empty URL from UserRegistry falls back to the fixed default.
        if(videoUrl == null || videoUrl.isEmpty()) {
            videoUrl = defaultVideoUri.toString();
        }
        Uri uri = Uri.parse(videoUrl);
        MediaSource mediaSource = buildMediaSource(uri);
        // resetPosition false keeps the seek above, so playback resumes instead of restarting.
        player.prepare(mediaSource, false, false);
    }

    private void releasePlayer() {
        if (player != null) {
            // Reads the position before release, because the player cannot be queried after that.
            resumePosition = player.getCurrentPosition();
            resumeWindowIndex = player.getCurrentWindowIndex();
            player.release();
            player = null;
        }
    }

    private void pausePlayer() {
        if (player == null) {
            return;
        }

        // Pauses without releasing, so the buffered media and position stay in the player.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }


    void showVideoPlayer(){
        if(isVideoReady) {
            playerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            durationView.setVisibility(View.GONE);
            // Converts milliseconds to m:ss. For example, 125000 ms becomes 125 s, which is 2
            // minutes and 5 seconds, shown as "2:05". Seconds below 10 get a leading zero.
            long duration = player.getDuration() / 1000;
            long mins = duration / 60;
            long secs = duration % 60;
            durationView.setText(mins + ":" + (secs < 10 ? "0" : "") + secs);
        }
    }
}
