/*
 * Full-screen image gallery with pinch zoom. onCreate reads the "image", "gallery" and "pos"
 * extras and builds a list with the main image first, followed by the url of each gallery entry.
 * It then shows the entry at pos. The next, previous and close listeners receive the activity, and
 * the next and previous ones also the list; they switch images through loadImage. showImage loads
 * the bitmap through Glide into ImageLoadListener and registers ZoomHelper on the view.
 */
package com.sytelor.app.soorin.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import ir.jozveban.market.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PinchZoom extends BaseActivity {

    ImageView imageView;
    int position = 0;

    /**
     * Static entry point so listener classes can reach showImage.
     */
    static void loadImage(PinchZoom zoom, String imgUrl) {
        zoom.showImage(imgUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSimpleLayout(R.layout.pinch_zoom_activity);

        imageView = findViewById(R.id.imageView);

        try {
            String src = getIntent().getExtras().getString("image");

            String galleryUrls = getIntent().getExtras().getString("gallery");
            // pos indexes the combined list, so 0 is the main image; with two gallery entries, pos
            // 2 shows the second of them.
            position = Integer.parseInt(getIntent().getExtras().getString("pos"));

            JSONArray jArray = new JSONArray(galleryUrls);

            List<String> imgArray = new ArrayList<>();
            imgArray.add(src);

            if (jArray.length() > 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    imgArray.add(jArray.getJSONObject(i).get("url").toString());
                }
            }

            showImage(imgArray.get(position));

            findViewById(R.id.next_iv).setOnClickListener(new NextImageListener(this, imgArray));

            findViewById(R.id.prev_iv).setOnClickListener(new PrevImageListener(this, imgArray));

            findViewById(R.id.close_iv).setOnClickListener(new CloseListener(this));

            zoom.ZoomHelper.Builder imageViewer = new zoom.ZoomHelper.Builder(this);
            imageViewer.target(imageView);


            imageViewer.register();
            // When only the main image is present, the next and previous buttons are hidden.
            if (imgArray.size() == 1) {

                findViewById(R.id.next_iv).setVisibility(View.GONE);
                findViewById(R.id.prev_iv).setVisibility(View.GONE);

            }

        } catch (Exception e) {
        }
        // Runs even after a failure above, so the toolbar and base views are always set up. A
        // missing extra, bad JSON or an out-of-range pos skips only the image setup.
        setToolbarTitle(this, PinchZoom.this.getString(R.string.gallery));
        setupBaseViews();
    }

    /**
     * Each call starts a new Glide bitmap load and registers zoom handling on imageView again.
     */
    private void showImage(final String imgUrl) {
        com.bumptech.glide.RequestBuilder<Bitmap> imageRequest = com.bumptech.glide.Glide.with(this).asBitmap();
        imageRequest.load(imgUrl);
        imageRequest.into(new ImageLoadListener(this));

        zoom.ZoomHelper.Builder imageViewer = new zoom.ZoomHelper.Builder(this);
        imageViewer.target(imageView);
        imageViewer.register();
    }

}
