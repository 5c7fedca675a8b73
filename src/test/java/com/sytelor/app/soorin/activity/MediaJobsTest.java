package com.sytelor.app.soorin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytelor.app.soorin.StubTest;

import ir.jozveban.market.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest extends StubTest {

    static final String IMG = "http://127.0.0.1:8321/img/";

    @Test
    public void chosenVariationIsListedInTheCart() {
        String variations = "[{\"variation_id\":11,\"regular_price\":\"2000\",\"sale_price\":\"\",\"isOnSale\":\"false\","
                + "\"attr\":[{\"name\":\"رنگ\",\"option\":\"آبی\"}]},"
                + "{\"variation_id\":12,\"regular_price\":\"3000\",\"sale_price\":\"2500\",\"isOnSale\":\"true\","
                + "\"attr\":[{\"name\":\"رنگ\",\"option\":\"سبز\"}]}]";
        Intent intent = new Intent().putExtra("variation", variations).putExtra("image", IMG + "7.png")
                .putExtra("itemId", "7").putExtra("title", "پیراهن");
        ActivityVariation activity = Robolectric.buildActivity(ActivityVariation.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("رنگ: سبز", ((TextView) row.itemView.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("2500", ((TextView) row.itemView.findViewById(android.R.id.text2)).getText().toString());

        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        ActivityCart cart = Robolectric.buildActivity(ActivityCart.class, next).setup().get();
        ListView lines = cart.findViewById(R.id.cart_list);
        assertEquals(1, lines.getAdapter().getCount());
        Map<?, ?> line = (Map<?, ?>) lines.getAdapter().getItem(0);
        assertEquals("پیراهن", line.get("title"));
        assertEquals(cart.getString(R.string.cart_line, "2500", "12"), line.get("detail"));
    }

    @Test
    public void backReturnsPositionAndPlayState() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:8321/video.mp4")
                .putExtra("seek", 5000L).putExtra("isPlaying", true);
        ActivityController<FullScreenVideoExoplayer> controller =
                Robolectric.buildActivity(FullScreenVideoExoplayer.class, intent).setup();
        FullScreenVideoExoplayer activity = controller.get();
        assertTrue(activity.player.getPlayWhenReady());

        activity.onBackPressed();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(5000L, result.getLongExtra("seek", 0));
        // asked to play, but nothing at that url ever gets ready
        assertFalse(result.getBooleanExtra("isPlaying", true));
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    static PinchZoom gallery(String pos) {
        Intent intent = new Intent().putExtra("image", IMG + "1.png").putExtra("pos", pos)
                .putExtra("gallery", "[{\"url\":\"" + IMG + "2.png\"},{\"url\":\"" + IMG + "3.png\"}]");
        return Robolectric.buildActivity(PinchZoom.class, intent).setup().get();
    }

    @Test
    public void galleryStepsBothWaysAndCloses() {
        PinchZoom zoom = gallery("1");
        idleUntil(() -> zoom.imageView.getDrawable() != null);
        assertNotNull(zoom.imageView.getDrawable());
        assertEquals(1, zoom.position);
        zoom.findViewById(R.id.next_iv).performClick();
        assertEquals(2, zoom.position);
        zoom.findViewById(R.id.prev_iv).performClick();
        zoom.findViewById(R.id.prev_iv).performClick();
        assertEquals(0, zoom.position);

        zoom.findViewById(R.id.close_iv).performClick();
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void galleryWrapsAtBothEnds() {
        PinchZoom zoom = gallery("2");
        zoom.findViewById(R.id.next_iv).performClick();
        assertEquals(0, zoom.position);
        zoom.findViewById(R.id.prev_iv).performClick();
        assertEquals(2, zoom.position);
    }
}
