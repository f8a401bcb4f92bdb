/*
 * Binds a list of Category objects to RecyclerView rows inflated from item_category, reusing
 * WallpaperAdapter.Holder as a plain view holder. Each bind sets the title, has Picasso load the
 * thumb URL into the image, and installs a click listener that starts ListWallpActivity with the
 * category's title and url as extras.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zalbefen.space.wallpapers.R;
import com.zalbefen.space.wallpapers.activity.ListWallpActivity;
import com.zalbefen.space.wallpapers.model.Category;

import java.util.List;

/**
 * Categories with their thumb and title. A tap opens that category's wallpapers.
 */
public final class SearchAdapter extends RecyclerView.Adapter<WallpaperAdapter.Holder> {

    /**
     * The list is kept by reference, so a caller that appends to it must call notifyDataSetChanged
     * itself, as PageLoadCallback does.
     */
    public List categories;
    public final Context context;

    public SearchAdapter(List categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public final WallpaperAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WallpaperAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public final void onBindViewHolder(WallpaperAdapter.Holder holder, int position) {
        // Every element must be a Category; the raw List accepts any object, and a wrong type
        // fails here with ClassCastException.
        Category category = (Category) categories.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(category.getTitle());
        Picasso.with(context).load(category.getThumb()).into((ImageView) holder.itemView.findViewById(R.id.thumb));
        // The lambda captures this category, so a recycled row gets a new listener for its new
        // item on every bind.
        holder.itemView.setOnClickListener(v -> {
            Intent list = new Intent(context, ListWallpActivity.class);
            list.putExtra("title", category.getTitle());
            list.putExtra("url", category.getUrl());
            context.startActivity(list);
        });
    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }
}
