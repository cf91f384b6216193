/*
 * Shows each genre from the shared music library as a card with its name and track count, and
 * hands row clicks to GenreClickListener. The list is taken from the MusicLibrary singleton when
 * the adapter is built, so the rows follow that same list object. onCreateViewHolder inflates
 * item_genre and the holder keeps its three views, which onBindViewHolder fills for each position.
 */
package app.ui.genre;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.genres.GenreActivity;


import app.model.Genre;

import app.media.MusicLibrary;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;
import android.view.ViewGroup;

public final class GenreAdapter extends RecyclerView.Adapter {
    public final GenreActivity activity;
    /**
     * Raw list whose items are cast to Genre in onBindViewHolder; any other element type there
     * throws ClassCastException.
     */
    public ArrayList genres;

    public static final class GenreViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView nameView;
        public TextView songCountView;

        public GenreViewHolder(View view) {
            super(view);
            // Views are looked up once per holder, so binding a recycled row needs no
            // findViewById.
            View cardItem = view.findViewById(R.id.card);
            this.cardView = (CardView) cardItem;
            View nameItem = view.findViewById(R.id.tv_name);
            this.nameView = (TextView) nameItem;
            View songNumberItem = view.findViewById(R.id.songNumber);
            this.songCountView = (TextView) songNumberItem;
        }
    }

    public GenreAdapter(GenreActivity genreActivity) {
        this.activity = genreActivity;
        this.genres = MusicLibrary.getInstance().genres;
    }

    @Override
    public final int getItemCount() {
        return this.genres.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GenreViewHolder genreViewHolder = (GenreViewHolder) holder;
        Genre genre = (Genre) this.genres.get(position);
        genreViewHolder.nameView.setText(genre.name);
        TextView textView = genreViewHolder.songCountView;
        GenreActivity genreActivity = this.activity;
        // The count fills the argument of the song_number_format string resource; for example, a
        // trackCount of 12 passes 12.
        textView.setText(genreActivity.getString(R.string.song_number_format, new Object[]{Integer.valueOf(genre.trackCount)}));
        // A new listener is set on every bind, so a recycled row opens the genre it now shows and
        // not its earlier one.
        genreViewHolder.itemView.setOnClickListener(new GenreClickListener(this, genre));
        // Odd rows are white, even rows light grey.
        if (position % 2 == 1) {
            CardView cardView = genreViewHolder.cardView;
            cardView.setCardBackgroundColor(Color.WHITE);
        } else {
            genreViewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(genreActivity, R.color.md_grey_50));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so its layout params apply.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_genre, recyclerView, false);
        return new GenreViewHolder(view);
    }
}
