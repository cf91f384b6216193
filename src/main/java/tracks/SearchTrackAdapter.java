/*
 * Binds the music library's shared search results to recycled track rows on the search screen,
 * showing title, artist and a minutes:seconds duration, striping alternate rows and opening the
 * clicked track in the editor through the screen. The adapter reads the library's list directly,
 * so what it shows depends on that list's contents at the moment rows are counted and bound.
 */
package tracks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.SearchActivity;

import app.media.MusicLibrary;
import app.model.Track;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;
import android.view.ViewGroup;

/**
 * Adapter for the search screen's track list.
 */
public final class SearchTrackAdapter extends RecyclerView.Adapter {
    public final SearchActivity activity;
    public ArrayList tracks;

    public SearchTrackAdapter(SearchActivity activity) {
        this.activity = activity;
        // Keeps a reference to the repository's search results, not a copy, so rows and count
        // follow whatever that list holds when read.
        this.tracks = MusicLibrary.getInstance().searchResults;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchTrackViewHolder viewHolder = (SearchTrackViewHolder) holder;
        Track track = (Track) this.tracks.get(position);
        viewHolder.titleView.setText(track.title);
        viewHolder.artistView.setText(track.artist);
        // Durations are milliseconds cut down to whole seconds, then written as two minute digits
        // and two second digits: 125000 ms gives 125 s, that is 2 min 5 s, shown as 02:05. From
        // 100 minutes on, minutes/10 has two digits, so 6000 s shows as 100:00.
        long seconds = track.duration / 1000;
        long secs = seconds % 60;
        long minutes = seconds / 60;
        StringBuilder b = new StringBuilder("");
        b.append(minutes / 10);
        b.append("");
        b.append(minutes % 10);
        b.append(':');
        b.append(secs / 10);
        b.append("");
        b.append(secs % 10);
        String text = b.toString();
        viewHolder.durationView.setText(text);
        // Odd positions get the darker grey and even positions the lighter one; the stripe follows
        // the position, so it stays right as rows are recycled.
        if (position % 2 == 1) {
            viewHolder.trackLayout.setCardBackgroundColor(ContextCompat.getColor(this.activity, R.color.md_grey_100));
        } else {
            viewHolder.trackLayout.setCardBackgroundColor(ContextCompat.getColor(this.activity, R.color.md_grey_50));
        }
        // A new listener is set on every bind, so a recycled row always opens the track it shows
        // now.
        viewHolder.trackLayout.setOnClickListener(new SearchTrackClickListener(this, track));
    }

    @Override
    public final int getItemCount() {
        return this.tracks.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout
        // parameters and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_track, parent, false);
        return new SearchTrackViewHolder(view);
    }

    public static final class SearchTrackViewHolder extends RecyclerView.ViewHolder {
        public TextView artistView;
        public TextView durationView;
        public CardView trackLayout;
        public TextView titleView;

        /**
         * Looks up the row's views once per holder, so binding does not search the layout again
         * each time.
         */
        public SearchTrackViewHolder(View view) {
            super(view);
            View title = view.findViewById(R.id.title);
            this.titleView = (TextView) title;
            View artist = view.findViewById(R.id.artist);
            this.artistView = (TextView) artist;
            View duration = view.findViewById(R.id.duration);
            this.durationView = (TextView) duration;
            View iconState = view.findViewById(R.id.iconState);
            ImageView iconView = (ImageView) iconState;
            View layout = view.findViewById(R.id.trackLayout);
            this.trackLayout = (CardView) layout;
        }
    }
}
