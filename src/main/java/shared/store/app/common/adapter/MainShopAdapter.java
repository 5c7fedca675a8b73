/*
 * Turns a JSONArray of section objects into clickable single-line rows. Binding reads each
 * section's title, and a click builds an Intent from that same section and starts it from the
 * adapter's context. The section's type picks the target screen and which extras it receives.
 */
package shared.store.app.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytelor.app.soorin.activity.ArchiveActivity;
import com.sytelor.app.soorin.activity.ListingActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main screen's sections: a shop or blog section opens ListingActivity, a term section
 * opens ArchiveActivity for that term.
 */
public class MainShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final Context context;
    final JSONArray sections;

    public MainShopAdapter(Context context, JSONArray sections) {
        this.context = context;
        this.sections = sections;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every entry must be a JSON object. optJSONObject returns null otherwise, and reading the
        // title on the next line would then throw.
        JSONObject section = sections.optJSONObject(position);
        ((TextView) holder.itemView).setText(section.optString("title"));
        // The listener captures this position's section, so a recycled row gets both a new title
        // and a new target.
        holder.itemView.setOnClickListener(v -> context.startActivity(intentFor(section)));
    }

    Intent intentFor(JSONObject section) {
        String type = section.optString("type");
        // Only the exact type "term" opens ArchiveActivity. optString gives "" for a missing key,
        // so a section without a type falls through to the listing branch.
        if (type.equals("term")) {
            // Here isWoo goes as a boolean extra, while the listing branch below sends it as a
            // String.
            return new Intent(context, ArchiveActivity.class)
                    .putExtra("term_slug", section.optString("term_slug"))
                    .putExtra("post_type", section.optString("post_type"))
                    .putExtra("taxonomy", section.optString("taxonomy"))
                    .putExtra("isWoo", section.optBoolean("isWoo"))
                    .putExtra("term_name", section.optString("term_name"));
        }
        // isWoo is a String extra: "false" only for type "blog", and "true" for every other type,
        // including an empty or unknown one.
        return new Intent(context, ListingActivity.class).putExtra("isWoo", type.equals("blog") ? "false" : "true");
    }

    @Override
    public int getItemCount() {
        return sections.length();
    }
}
