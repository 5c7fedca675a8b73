package app.shop.ui.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.shop.ui.list.model.VariationItem;

import com.sytelor.app.soorin.activity.ActivityCart;
import com.sytelor.app.soorin.utils.UserPreferences;

import ir.jozveban.market.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of attributes and price; a tap puts that variation into the cart and opens the cart.
 */
public class VariationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final Context context;
    final List<VariationItem> items;
    final String itemId, image, title;

    public VariationAdapter(Context context, List<VariationItem> items, String itemId, String image, String title) {
        this.context = context;
        this.items = items;
        this.itemId = itemId;
        this.image = image;
        this.title = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VariationItem item = items.get(position);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < item.attributes.length(); i++) {
            JSONObject attr = item.attributes.optJSONObject(i);
            text.append(i > 0 ? "، " : "").append(attr.optString("name")).append(": ").append(attr.optString("option"));
        }
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(text);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.price());
        holder.itemView.setOnClickListener(v -> addToCart(item));
    }

    void addToCart(VariationItem item) {
        try {
            UserPreferences.getInstance(context).addToCart(new JSONObject().put("item_id", itemId)
                    .put("variation_id", item.variationId).put("title", title).put("price", item.price()).put("image", image));
        } catch (JSONException e) {
            return;
        }
        Toast.makeText(context, R.string.added_to_cart, Toast.LENGTH_SHORT).show();
        context.startActivity(new Intent(context, ActivityCart.class));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
