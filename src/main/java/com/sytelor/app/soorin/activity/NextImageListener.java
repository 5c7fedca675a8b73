package com.sytelor.app.soorin.activity;

import android.view.View;

import java.util.List;

/**
 * Shows the next image; after the last one comes the first.
 */
class NextImageListener implements View.OnClickListener {

    final PinchZoom zoom;
    final List<String> images;

    NextImageListener(PinchZoom pinchzoom, List<String> list) {
        zoom = pinchzoom;
        images = list;
    }

    @Override
    public void onClick(View view) {
        zoom.position = (zoom.position + 1) % images.size();
        PinchZoom.loadImage(zoom, images.get(zoom.position));
    }
}
