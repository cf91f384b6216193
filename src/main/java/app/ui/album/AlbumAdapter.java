/*
 * Fills a grid of album tiles from the album list held by the MusicLibrary singleton, one
 * item_album_grid view per album. onCreateViewHolder inflates a tile and AlbumViewHolder looks up
 * its child views once. onBindViewHolder then fills those views for a position and attaches an
 * AlbumClickListener carrying that album.
 */
package app.ui.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.album.AlbumActivity;
import com.bumptech.glide.Glide;

import app.model.Album;
import app.media.MusicLibrary;

import java.util.ArrayList;

public final class AlbumAdapter extends RecyclerView.Adapter
{
    public final AlbumActivity activity;

    public ArrayList albums;

    public AlbumAdapter(AlbumActivity activity)
    {
        super();
        this.activity = activity;
        // The adapter keeps the library's list object itself, not a copy, so its size and items
        // are read from that shared list at every bind.
        this.albums = MusicLibrary.getInstance().albums;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is passed so the layout's params resolve.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_album_grid, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only ever returns AlbumViewHolder.
        AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
        // Each view is filled from these fields: title goes to the title, songCount to the song
        // count, and albumArt to the cover load.
        Album album = (Album) this.albums.get(position);
        albumHolder.titleView.setText(album.title);
        TextView songCountView = albumHolder.songCountView;
        AlbumActivity context = this.activity;
        Object[] formatArgs = new Object[1];
        formatArgs[0] = album.songCount;
        // songCount is the single format argument, so a songCount of 12 is put into the format's
        // placeholder.
        songCountView.setText(context.getString(R.string.song_number_format, formatArgs));
        // A fresh listener is made on every bind so that a recycled tile opens the album now at
        // this position, not the one it showed before.
        albumHolder.albumButton.setOnClickListener(new AlbumClickListener(this, album));
        // Glide.with(activity) ties the load to the activity's lifecycle; the placeholder icon is
        // shown while the cover loads.
        Glide.with(activity).load(album.albumArt).placeholder(R.drawable.icon_music_160dp).into(albumHolder.coverView);
    }

    @Override
    public final int getItemCount()
    {
        return this.albums.size();
    }

    public static final class AlbumViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;

        public TextView songCountView;

        public ImageView coverView;

        public View albumButton;

        /**
         * The casts require that the layout's albumName and songNumber are TextViews and
         * albumImage is an ImageView; btn_album can be any view.
         */
        public AlbumViewHolder(View itemView)
        {
            super(itemView);
            View child = itemView.findViewById(R.id.albumName);
            this.titleView = (TextView) child;
            child = itemView.findViewById(R.id.songNumber);
            this.songCountView = (TextView) child;
            child = itemView.findViewById(R.id.albumImage);
            this.coverView = (ImageView) child;
            child = itemView.findViewById(R.id.btn_album);
            this.albumButton = child;
        }
    }
}
