/*
 * Builds a SimpleExoPlayer for the context, sets the url as its only media item and prepares it;
 * starting playback and releasing the player are left to the caller.
 */
package com.sytelor.app.soorin.utils;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Builds an ExoPlayer prepared with one video url.
 */
public class VideoPlayerFactory {

    public SimpleExoPlayer createPlayer(Context context, String url) {
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        return player;
    }
}
