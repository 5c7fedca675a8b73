package com.sytelor.app.soorin.activity;

import android.view.View;

/**
 * Closes the gallery.
 */
class CloseListener implements View.OnClickListener {

    final PinchZoom zoom;

    CloseListener(PinchZoom pinchzoom) {
        zoom = pinchzoom;
    }

    @Override
    public void onClick(View view) {
        zoom.finish();
    }
}
