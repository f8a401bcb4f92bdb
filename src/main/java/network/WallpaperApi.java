/*
 * Retrofit declarations for the wallpaper server. Each method returns a Call that does nothing
 * until executed or enqueued. getWallpapers and downloadImage take a full @Url in place of a path
 * relative to the base url.
 */
package network;

import com.zalbefen.space.wallpapers.model.AppConfig;
import com.zalbefen.space.wallpapers.model.Category;
import com.zalbefen.space.wallpapers.model.Wallpaper;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The wallpapers server. Lists come in pages, counted from 0.
 */
public interface WallpaperApi {

    // A category's wallpapers, at the category's url
    @GET
    Call<List<Wallpaper>> getWallpapers(@Url String url, @Query("page") int page);

    @GET("recent")
    Call<List<Wallpaper>> getRecent(@Query("page") int page);

    @GET("categories")
    Call<List<Category>> getCategories(@Query("page") int page);

    @GET("config")
    Call<AppConfig> getConfig();

    @Streaming
    @GET
    Call<ResponseBody> downloadImage(@Url String url);
}
