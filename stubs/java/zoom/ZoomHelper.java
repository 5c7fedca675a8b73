// A small stand-in for a pinch-zoom library: register() lets two fingers scale the target view.
package zoom;

import android.app.Activity;
import android.view.ScaleGestureDetector;
import android.view.View;

public class ZoomHelper {

    public static class Builder {

        final Activity activity;
        View view;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder target(View view) {
            this.view = view;
            return this;
        }

        /** Scales the target by the pinch, between 1 and 4 times its size. */
        public void register() {
            final View target = view;
            ScaleGestureDetector detector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    float scale = Math.max(1f, Math.min(4f, target.getScaleX() * d.getScaleFactor()));
                    target.setScaleX(scale);
                    target.setScaleY(scale);
                    return true;
                }
            });
            target.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        }
    }
}
