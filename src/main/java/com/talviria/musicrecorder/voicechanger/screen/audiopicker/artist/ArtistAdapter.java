/*
 * Shows the music library's artists as a list of cards, one row per artist. Rows are inflated from
 * item_artist. Each row is bound with the artist's name, a formatted song count, album art loaded
 * through Glide or a default icon, and an alternating background. Clicking a row passes the
 * adapter and the artist to DialogClickListener kind 0, which opens that artist's fragment.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.artist;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ArtistItem;
import app.listeners.DialogClickListener;
import com.talviria.musicrecorder.voicechanger.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;



import kotlin.jvm.internal.Intrinsics;

import app.media.MusicLibrary;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;

public final class ArtistAdapter extends RecyclerView.Adapter {
    public final ArtistActivity activity;
    /**
     * The field holds the same list object as MusicLibrary rather than a copy, so changes there
     * appear here once the adapter is notified.
     */
    public ArrayList artists;

    public ArtistAdapter(ArtistActivity activity) {
        super();
        this.activity = activity;
        this.artists = MusicLibrary.getInstance().artists;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int dataType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so that the layout params from item_artist apply.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_artist, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(activity).inflate(\n\u2026      false\n            )");
        return new ArtistViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        // The list is read on every call, so its size must match what onBindViewHolder indexes.
        return artists.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArtistViewHolder artistViewHolder = (ArtistViewHolder) holder;
        // RecyclerView supplies a position in the range 0 to getItemCount() minus 1.
        ArtistItem artist = (ArtistItem) artists.get(position);

        artistViewHolder.nameView.setText(artist.name);

        TextView textView = artistViewHolder.songCountView;
        ArtistActivity mainActivity = activity;
        // The count text is formatted with artist.songCount as its argument.
        textView.setText(mainActivity.getString(R.string.song_number_format, artist.songCount));

        // albumArt must be non-null. An empty path makes no image request: a recycled row drops
        // its request and shows ic_artist.
        int albumArtLength = artist.albumArt.length();
        boolean hasAlbumArt = albumArtLength > 0;

        if (hasAlbumArt) {
            ArtistActivity artistActivity = activity;
            String albumArt = artist.albumArt;

            // The placeholder shows ic_artist while the image loads.
            RequestBuilder requestBuilder = Glide.with(artistActivity).load(albumArt).placeholder(R.drawable.ic_artist);
            requestBuilder.into(artistViewHolder.avatar);
        } else {
            Glide.with(activity).clear(artistViewHolder.avatar);
            artistViewHolder.avatar.setImageResource(R.drawable.ic_artist);
        }

        // A new listener is created on each bind and captures this row's artist, so a recycled row
        // never opens the artist it showed before.
        artistViewHolder.itemView.setOnClickListener(new DialogClickListener(this, artist, 0));

        CardView card = artistViewHolder.card;
        ArtistActivity activity = this.activity;
        // Alternates row colours: odd positions get white and even positions get md_grey_50. For example, rows 0 and 2 are grey and row 1 is white.
        int color = position % 2 == 1 ? Color.WHITE : ContextCompat.getColor(activity, R.color.md_grey_50);

        card.setCardBackgroundColor(color);
    }

    /**
     * Looks up the four row views once per inflated row, so that binding doesn't search the view
     * tree again.
     */
    public static final class ArtistViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public CardView card;
        public TextView nameView;
        public TextView songCountView;

        public ArtistViewHolder(View view) {
            super(view);

            // Each lookup is checked for null, so a layout missing one of these ids fails when the
            // holder is created rather than at bind time.
            View iv = view.findViewById(R.id.iv_artist);
            Intrinsics.checkNotNullExpressionValue(iv, "itemView.findViewById(R.id.iv_artist)");

            this.avatar = (ImageView) iv;
            View card = view.findViewById(R.id.card);
            Intrinsics.checkNotNullExpressionValue(card, "itemView.findViewById(R.id.card)");

            this.card = (CardView) card;
            View tvArtistName = view.findViewById(R.id.tv_artist_name);
            Intrinsics.checkNotNullExpressionValue(tvArtistName, "itemView.findViewById(R.id.tv_artist_name)");

            this.nameView = (TextView) tvArtistName;
            View songNumber = view.findViewById(R.id.songNumber);
            Intrinsics.checkNotNullExpressionValue(songNumber, "itemView.findViewById(R.id.songNumber)");

            this.songCountView = (TextView) songNumber;
        }
    }
}
