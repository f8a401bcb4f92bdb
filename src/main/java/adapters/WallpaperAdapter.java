/*
 * Binds a list of Wallpaper objects to square image cells: each bind loads the thumb into the cell
 * with Picasso and sets a click listener that starts SetWallpaperActivity. The title given to the
 * constructor travels to that activity as the titleCategory extra, so each list passes its own
 * label along. Holder is a bare ViewHolder that SearchAdapter also reuses.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zalbefen.space.wallpapers.R;
import com.zalbefen.space.wallpapers.activity.SetWallpaperActivity;
import com.zalbefen.space.wallpapers.model.Wallpaper;

import java.util.List;

/**
 * A grid of wallpaper thumbs. A tap opens the preview of that wallpaper.
 */
public final class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.Holder> {

    public final String title;
    public List wallpapers;
    public final Context context;

    public WallpaperAdapter(String title, List wallpapers, Context context) {
        this.title = title;
        this.wallpapers = wallpapers;
        this.context = context;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false);
        // Square cells, three to a row
        view.getLayoutParams().height = parent.getMeasuredWidth() / 3;
        return new Holder(view);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        Wallpaper wallpaper = (Wallpaper) wallpapers.get(position);
        // The whole item view is cast to ImageView, so the root of item_wallpaper must be an
        // ImageView.
        Picasso.with(context).load(wallpaper.getThumb()).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            Intent preview = new Intent(context, SetWallpaperActivity.class);
            // All five extras are read from the wallpaper captured for this position when the tap
            // happens.
            preview.putExtra("id", wallpaper.getId());
            preview.putExtra("image", wallpaper.getImage());
            preview.putExtra("image_m", wallpaper.getImageM());
            preview.putExtra("thumb", wallpaper.getThumb());
            preview.putExtra("titleCategory", title);
            context.startActivity(preview);
        });
    }

    @Override
    public final int getItemCount() {
        return wallpapers.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
