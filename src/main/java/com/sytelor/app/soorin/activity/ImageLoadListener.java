package com.sytelor.app.soorin.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows the loaded bitmap in the gallery's imageView.
 */
class ImageLoadListener extends CustomTarget<Bitmap> {

    final PinchZoom zoom;

    ImageLoadListener(PinchZoom pinchzoom) {
        zoom = pinchzoom;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        zoom.imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        zoom.imageView.setImageDrawable(placeholder);
    }
}
