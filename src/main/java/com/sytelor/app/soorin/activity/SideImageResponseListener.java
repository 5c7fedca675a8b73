/*
 * Handles a JSON reply carrying a "url" by loading that image, center-cropped, into the side image
 * view of a BaseActivity through Glide; any parsing or lookup failure leaves the view unchanged.
 */
package com.sytelor.app.soorin.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.volley.Response;

import ir.jozveban.market.R;

import org.json.JSONObject;

class SideImageResponseListener implements Response.Listener<String> {

    final BaseActivity activity;

    SideImageResponseListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String url = jsonObject.get("url").toString();
            ImageView imageview = activity.findViewById(R.id.side_image_iv);
            // Any colour filter on the view is removed, so the loaded image shows in its own
            // colours.
            imageview.clearColorFilter();
            // Loads the image from the returned url into the side image view
            com.bumptech.glide.RequestBuilder<Drawable> imageRequest = com.bumptech.glide.Glide.with(activity).load(url);
            imageRequest.apply(new com.bumptech.glide.request.RequestOptions().centerCrop());
            imageRequest.into(imageview);
        } catch (Exception exception) {
        }
    }
}
