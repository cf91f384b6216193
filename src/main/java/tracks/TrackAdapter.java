/*
 * Shows a host-supplied track list as recycled rows with title, artist and a minutes:seconds
 * duration, alternates background shades and reports clicks back to the host. The host supplies
 * the context for inflating and coloring rows. The list starts empty until setTracks copies tracks
 * in and requests a full rebind.
 */
package tracks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talviria.musicrecorder.voicechanger.R;

import app.model.Track;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;
import android.view.ViewGroup;

/**
 * Adapter for the track list of a {@link TrackHost}.
 */
public final class TrackAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter: setTracks copies into it, so later changes to the caller's list are
     * not seen until setTracks is called again.
     */
    public ArrayList<Track> tracks;
    public final TrackHost host;

    public TrackAdapter(TrackHost host) {
        this.host = host;
        this.tracks = new ArrayList<>();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrackViewHolder viewHolder = (TrackViewHolder) holder;
        Object item = this.tracks.get(position);
        Track track = (Track) item;
        viewHolder.titleView.setText(track.title);
        viewHolder.artistView.setText(track.artist);
        // Same formatting as the search list: 59999 ms is cut down to 59 s and shows as 00:59.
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
        if (position % 2 == 1) {
            // Colors are resolved from the host's context at bind time, so the host must return a
            // usable context whenever rows bind.
            viewHolder.trackLayout.setCardBackgroundColor(ContextCompat.getColor(this.host.getContext(), R.color.md_grey_100));
        } else {
            viewHolder.trackLayout.setCardBackgroundColor(ContextCompat.getColor(this.host.getContext(), R.color.md_grey_50));
        }
        // The listener captures the track bound now, so a recycled row reports to the host the
        // track it currently shows.
        viewHolder.trackLayout.setOnClickListener(new TrackAdapterClickListener(this, track));
    }

    @Override
    public final int getItemCount() {
        return this.tracks.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.host.getContext()).inflate(R.layout.item_track, parent, false);
        return new TrackViewHolder(view);
    }

    /**
     * Clearing and refilling in place keeps the same list object; notifyDataSetChanged then
     * rebinds every visible row, since no per-item changes are worked out.
     */
    public final void setTracks(ArrayList<Track> tracks) {
        this.tracks.clear();
        this.tracks.addAll(tracks);
        notifyDataSetChanged();
    }

    public static final class TrackViewHolder extends RecyclerView.ViewHolder {
        public TextView artistView;
        public TextView durationView;
        public CardView trackLayout;
        public TextView titleView;

        public TrackViewHolder(View view) {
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
