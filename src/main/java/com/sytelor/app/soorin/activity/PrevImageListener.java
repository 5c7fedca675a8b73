package com.sytelor.app.soorin.activity;

import android.view.View;

import java.util.List;

/**
 * Shows the previous image; before the first one comes the last.
 */
class PrevImageListener implements View.OnClickListener {

    final PinchZoom zoom;
    final List<String> images;

    PrevImageListener(PinchZoom pinchzoom, List<String> list) {
        zoom = pinchzoom;
        images = list;
    }

    @Override
    public void onClick(View view) {
        zoom.position = (zoom.position + images.size() - 1) % images.size();
        PinchZoom.loadImage(zoom, images.get(zoom.position));
    }
}
