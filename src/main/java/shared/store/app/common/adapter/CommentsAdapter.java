/*
 * Binds each CommentItem of the held list into a platform two-line row, building both lines' text
 * from the item's fields each time a row is bound.
 */
package shared.store.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import shared.store.app.common.model.CommentItem;

/** Comment rows: name and date, then the text and, when rated, the rating. */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final Context context;
    final List<CommentItem> items;

    public CommentsAdapter(Context context, List<CommentItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.username + " - " + item.date);
        // A null or empty rating adds nothing. Text "Good" with rating "4" gives "Good", a line
        // break, then "★ 4".
        String rating = item.rating == null || item.rating.isEmpty() ? "" : "\n★ " + item.rating;
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.text + rating);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
