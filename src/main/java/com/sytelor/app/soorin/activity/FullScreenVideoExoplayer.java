/*
 * Plays a video full screen from the "url" extra, starting at the "seek" position and in the play
 * or pause state the caller passed. On back press it returns RESULT_OK with the current position
 * and whether playback is running, under the same "seek" and "isPlaying" keys it reads. onDestroy
 * stops and releases the player that onCreate created.
 */
package com.sytelor.app.soorin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sytelor.app.soorin.utils.VideoPlayerFactory;

import ir.jozveban.market.R;

public class FullScreenVideoExoplayer extends AppCompatActivity {

    com.google.android.exoplayer2.SimpleExoPlayer player;

    @Override
    public void onBackPressed() {
        if (player != null) {
            try {
                // Running means play-when-ready in the READY state, so a buffering or ended player
                // reports false.
                boolean isPlaying = player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("isPlaying", isPlaying);
                returnIntent.putExtra("seek", player.getCurrentPosition());
                setResult(Activity.RESULT_OK, returnIntent);
            } catch (Exception e) {
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_video_player_activity);
        String url = getIntent().getExtras().getString("url");
        // Missing keys give seek 0 and a paused start, because Bundle's getLong and getBoolean
        // return those defaults.
        long seek = 0;
        try {
            seek = getIntent().getExtras().getLong("seek");
        } catch (Exception e) {
        }
        boolean isPlaying = false;
        try {
            isPlaying = getIntent().getExtras().getBoolean("isPlaying");
        } catch (Exception e) {
        }
        VideoPlayerFactory factory = new VideoPlayerFactory();
        player = factory.createPlayer(this, url);
        player.seekTo(seek);
        player.setPlayWhenReady(isPlaying);
        PlayerView playerView = findViewById(R.id.exoPlayerView);
        playerView.setPlayer(player);
        playerView.hideController();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.stop();
        player.release();
        player = null;
    }
}
