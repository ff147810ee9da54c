/*
 * Shows each int of items as one square ImageView. With isSticker the int is used as a drawable
 * resource id; otherwise it is an ARGB colour painted through a ColorDrawable. Views are built in
 * code rather than inflated, and one holder type serves every position.
 */
package app.makeup.tools;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

// Item list of the make-up screen: drawable thumbnails (isSticker) or colour swatches.
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int[] items;
    private final boolean isSticker;

    public StickerAdapter(Context context, int[] items, boolean isSticker) {
        this.context = context;
        this.items = items;
        this.isSticker = isSticker;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 56 dp converted to pixels. For example, density 2 gives 112 px, with margins of 112 / 8
        // = 14 px.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        view.setLayoutParams(params);
        // An empty anonymous subclass is needed because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        if (isSticker) {
            view.setImageResource(items[position]);
        } else {
            view.setImageDrawable(new ColorDrawable(items[position]));
        }
    }

    @Override
    public int getItemCount() {
        // The array reference is kept as given, so the count always equals the length of the array
        // passed to the constructor.
        return items.length;
    }
}
