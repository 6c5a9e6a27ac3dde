/*
 * Shows the device's pictures as a three-column grid of square cells. The constructor loads every
 * path once through ImageFileFilter, installs a vertical three-span staggered grid and attaches
 * itself, so building the adapter is enough to fill the list. onCreateViewHolder sizes each cell
 * to a third of the screen width, and bindPhoto loads the file through Glide and wires a tap that
 * hands the path to a main activity looked up by name.
 */
package com.lorrolin.socialnetwork.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrolin.common.Utils;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.utils.ImageFileFilter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced as a whole by getFromSdcard; getItemCount reads its size without a null check, so
     * the filter must return a list, even an empty one.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    private final Context context;
    File[] listFile;
    private int cellSize;
    private RecyclerView rvUserProfile;

    public TextView noPhotoYet;

    public ImageAdapter(RecyclerView rvUserProfile, Context context, TextView noPhotoYet) {
        super();
        this.rvUserProfile = rvUserProfile;
        this.context = context;
        // Integer division: a 1080 px wide screen gives 360 px cells, and 1081 px also gives 360,
        // leaving one pixel over.
        this.cellSize = Utils.getScreenWidth(context) / 3;
        this.noPhotoYet = noPhotoYet;
        // Paths load before setAdapter so the first layout pass already sees the full count.
        getFromSdcard();
        this.rvUserProfile.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        this.rvUserProfile.setAdapter(this);
    }

    /**
     * A null list or a null entry returns before any load or listener, so a recycled holder keeps
     * whatever image and click handler it last showed.
     */
    private void bindPhoto(final PhotoViewHolder holder, final int position) {
        if (imagePaths == null) {
            return;
        }
        if (imagePaths.get(position) == null) {
            return;
        }
        File imgFile = new File(imagePaths.get(position));
        RequestBuilder<Drawable> request = null;
        // A path whose file is gone gets no image load, only a cleared cell, but the click
        // listener below is still attached.
        if (imgFile.exists()) {
            // Both caches are off, so each bind decodes the file again at a cellSize square,
            // centre-cropped.
            request = Glide.with(context).load(imgFile).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
            request.override(cellSize, cellSize);
            request.centerCrop();
            request.into(holder.ivPhoto);
        } else {
            // Clearing cancels any load still pending for this recycled view and empties it.
            Glide.with(context).clear(holder.ivPhoto);
        }

        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The main activity class name comes from resources and is opened reflectively.
                    Class<?> mainActivityClass = Class.forName(context.getString(R.string.main_core_activity));
                    // startFromHome must be a public static method taking (Activity, String),
                    // since invoke passes a null receiver; the context cast needs an Activity, and
                    // any failure is only printed.
                    Method startFromHome = mainActivityClass.getMethod("startFromHome", Activity.class, String.class);
                    try {
                        startFromHome.invoke(null, (Activity) context, imagePaths.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    public void getFromSdcard() {

        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        imagePaths = ImageFileFilter.getAllShownImagesPath((Activity)context);

    }

    /**
     * Not part of RecyclerView.Adapter; returns the position boxed as an Integer.
     */
    public Object getItem(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    /**
     * The position serves as the id; RecyclerView consults ids only when stable ids are turned on.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindPhoto((PhotoViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        // The cast holds because inflating with the parent yields params from the grid's
        // StaggeredGridLayoutManager; setFullSpan(false) keeps each cell to one column.
        StaggeredGridLayoutManager.LayoutParams layoutParams= (StaggeredGridLayoutManager.LayoutParams)v.getLayoutParams();
        layoutParams.width=this.cellSize;
        layoutParams.height=this.cellSize;
        layoutParams.setFullSpan(false);
        v.setLayoutParams(layoutParams);

        return new PhotoViewHolder(v);
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.ivPhoto);
        }
    }
}
