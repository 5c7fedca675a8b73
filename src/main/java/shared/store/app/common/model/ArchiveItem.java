/*
 * Copies five string fields out of one JSON object. optString gives "" for any missing key, so no
 * field is ever null.
 */
package shared.store.app.common.model;

import org.json.JSONObject;

/** One product or post of a listing reply. */
public class ArchiveItem {

    public final String id, title, image, date, price;

    public ArchiveItem(JSONObject item) {
        id = item.optString("id");
        title = item.optString("title");
        image = item.optString("image");
        date = item.optString("date");
        price = item.optString("price");
    }
}
