/*
 * Binds the music library's track list to list rows and acts as a SectionIndexer in which every
 * track is its own section, so section index and adapter position are the same number. Each row
 * shows title, artist and an mm:ss duration, alternates two grey card backgrounds, and gets a
 * click listener carrying its track. Position and section lookups are clamped to the list bounds.
 */
package screen.click;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Track;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AllTrackActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import listener.TrackClickListener;

import app.media.MusicLibrary;

/**
 * RecyclerView adapter showing the track list, with one section per track title.
 */
public final class TrackListAdapter
        extends RecyclerView.Adapter
        implements SectionIndexer {

    public final AllTrackActivity activity;
    /**
     * Refers to the library's list object as it was at construction, not a copy, so edits to that
     * list change what the adapter reports.
     */
    public ArrayList<Track> tracks = MusicLibrary.getInstance().tracks;

    public TrackListAdapter(AllTrackActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    @Override
    public Object[] getSections() {
        // Returns the titles in list order, one per track; a null title throws at the check.
        int count = this.tracks.size();
        Object[] titles = new Object[count];
        for (int i = 0; i < count; ++i) {
            titles[i] = this.tracks.get(i).title;
            Intrinsics.checkNotNullExpressionValue(titles[i], "tracks.get(i).getTitle()");
        }
        return titles;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        TrackViewHolder holder = (TrackViewHolder) viewHolder;
        final Track track = this.tracks.get(position);
        holder.titleView.setText(track.title);
        holder.artistView.setText(track.artist);
        // Duration is in milliseconds: 754000 becomes 754 seconds, or 12 minutes 34 seconds, shown
        // as 12:34. 125 minutes prints as 125, because minutes / 10 is 12.
        long totalSeconds = track.duration / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60;
        // mm:ss, built digit by digit
        String duration = "" + minutes / 10 + "" + minutes % 10 + ':' + seconds / 10 + "" + seconds % 10;
        holder.durationView.setText(duration);
        // Odd positions get grey 100 and even ones grey 50, giving alternating row shades.
        if (position % 2 == 1) {
            holder.trackCard.setCardBackgroundColor(ContextCompat.getColor(this.activity, R.color.md_grey_100));
        } else {
            holder.trackCard.setCardBackgroundColor(ContextCompat.getColor(this.activity, R.color.md_grey_50));
        }
        // A new listener is set on every bind, so a recycled card always carries the track now at
        // its position.
        holder.trackCard.setOnClickListener(new TrackClickListener(1, this, track));
    }

    @Override
    public int getItemCount() {
        return this.tracks.size();
    }

    @Override
    public int getPositionForSection(int n) {
        // Clamps n into 0 to size-1: with 10 tracks, 15 maps to 9 and -2 maps to 0. On an empty
        // list, any non-negative n yields -1.
        return n < 0 ? 0 : (n >= this.tracks.size() ? this.tracks.size() - 1 : n);
    }

    @Override
    public int getSectionForPosition(int n) {
        // Uses the same clamping as getPositionForSection, since sections and positions correspond
        // one to one.
        return n < 0 ? 0 : (n >= this.tracks.size() ? this.tracks.size() - 1 : n);
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_track, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(activity).inflate(R\u2026tem_track, parent, false)");
        return new TrackViewHolder(view);
    }

    /**
     * Holds the row's views, looked up once per inflated row; each lookup throws if the layout
     * lacks that id.
     */
    public static final class TrackViewHolder
            extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView artistView;
        public TextView durationView;
        public CardView trackCard;

        public TrackViewHolder(View view) {
            super(view);
            View title = view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(title, "itemView.findViewById(R.id.title)");
            this.titleView = (TextView) title;
            View artist = view.findViewById(R.id.artist);
            Intrinsics.checkNotNullExpressionValue(artist, "itemView.findViewById(R.id.artist)");
            this.artistView = (TextView) artist;
            View duration = view.findViewById(R.id.duration);
            Intrinsics.checkNotNullExpressionValue(duration, "itemView.findViewById(R.id.duration)");
            this.durationView = (TextView) duration;
            View iconState = view.findViewById(R.id.iconState);
            Intrinsics.checkNotNullExpressionValue(iconState, "itemView.findViewById(R.id.iconState)");
            ImageView imageView = (ImageView) iconState;
            View trackLayout = view.findViewById(R.id.trackLayout);
            Intrinsics.checkNotNullExpressionValue(trackLayout, "itemView.findViewById(R.id.trackLayout)");
            this.trackCard = (CardView) trackLayout;
        }
    }
}
