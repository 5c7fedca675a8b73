/*
 * Checks three media screens. Picking a variation builds a cart line, and the full-screen player
 * hands back its position and a play flag on back press. The zoom gallery steps through its images
 * with wrap-around at both ends. Image urls point at the local server.
 */
package com.sytelor.app.soorin.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.sytelor.app.soorin.StubTest;
import ir.jozveban.market.R;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest extends StubTest {

  static final String IMG = "http://127.0.0.1:8321/img/";

  @Test
  public void chosenVariationIsListedInTheCart() {
    // Two variations; the second is on sale, so 2500 is the price expected in the cart.
    String variations = """
        [{"variation_id":11,"regular_price":"2000","sale_price":"","isOnSale":"false","attr":[{"name":"رنگ","option":"آبی"}]},
        {"variation_id":12,"regular_price":"3000","sale_price":"2500","isOnSale":"true","attr":[{"name":"رنگ","option":"سبز"}]}]""";
    var activity = Robolectric.buildActivity(ActivityVariation.class, new Intent().putExtra("variation", variations)
        .putExtra("image", IMG + "7.png").putExtra("itemId", "7").putExtra("title", "پیراهن")).setup().get();
    // Row 1 is the second variation, labelled attribute name, a colon, then the option.
    var row = activity.<RecyclerView>findViewById(R.id.recyclerView).getChildAt(1);
    assertEquals("رنگ: سبز", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    row.performClick();
    var cart = Robolectric.buildActivity(ActivityCart.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    // The cart line holds the title and a detail built from the cart_line string with price 2500
    // and variation id 12.
    assertEquals(Map.of("title", "پیراهن", "detail", cart.getString(R.string.cart_line, "2500", "12")),
        cart.<ListView>findViewById(R.id.cart_list).getAdapter().getItem(0));
  }

  @Test
  public void backReturnsPositionAndPlayState() {
    var controller = Robolectric.buildActivity(FullScreenVideoExoplayer.class, new Intent()
        .putExtra("url", "http://127.0.0.1:8321/video.mp4").putExtra("seek", 5000L).putExtra("isPlaying", true)).setup();
    var activity = controller.get();
    // The playing flag from the intent turns on playWhenReady.
    assertTrue(activity.player.getPlayWhenReady());
    activity.onBackPressed();
    var result = shadowOf(activity).getResultIntent();
    assertEquals(5000L, result.getLongExtra("seek", 0));
    // The reply carries isPlaying false although playWhenReady was true, so the returned flag is
    // not playWhenReady itself.
    assertFalse(result.getBooleanExtra("isPlaying", true));
    // Destroying the controller lets the activity release its player.
    controller.destroy();
  }

  @Test
  public void galleryStepsWrapsAtBothEndsAndCloses() {
    // The main image plus two gallery entries make three images. The start is pos "2", the last of
    // them.
    var zoom = Robolectric.buildActivity(PinchZoom.class, new Intent().putExtra("image", IMG + "1.png").putExtra("pos", "2")
        .putExtra("gallery", "[{'url':'" + IMG + "2.png'},{'url':'" + IMG + "3.png'}]")).setup().get();
    idleUntil(() -> zoom.imageView.getDrawable() != null);
    assertNotNull(zoom.imageView.getDrawable());
    // Next from index 2 wraps to 0, prev from 0 wraps back to 2, and prev from 2 steps to 1.
    zoom.findViewById(R.id.next_iv).performClick();
    assertEquals(0, zoom.position);
    zoom.findViewById(R.id.prev_iv).performClick();
    assertEquals(2, zoom.position);
    zoom.findViewById(R.id.prev_iv).performClick();
    assertEquals(1, zoom.position);
    zoom.findViewById(R.id.close_iv).performClick();
    assertTrue(zoom.isFinishing());
  }
}
