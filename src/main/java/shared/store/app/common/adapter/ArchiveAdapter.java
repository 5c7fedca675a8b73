/*
 * Binds each ArchiveItem of the held list into the platform two-line row. The list is kept by
 * reference, so later changes to it show only after the caller notifies the adapter.
 */
package shared.store.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import shared.store.app.common.model.ArchiveItem;

/** Rows of title and price (shop) or date (posts). */
public class ArchiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final Context context;
    final List<ArchiveItem> items;
    /**
     * Set once at construction; decides which field fills the second line of every row.
     */
    final boolean isShop;

    public ArchiveAdapter(Context context, List<ArchiveItem> items, boolean isShop) {
        this.context = context;
        this.items = items;
        this.isShop = isShop;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract and these rows
        // need no extra fields.
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArchiveItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.title);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(isShop ? item.price : item.date);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Gives the same count as getItemCount, whether the items are products or posts.
     */
    public int getProductCount() {
        return items.size();
    }
}
