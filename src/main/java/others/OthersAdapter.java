/*
 * Fills its list once, at construction, with every library track whose isMusic is false, and binds
 * each into the shared item_track row. Rows alternate grey shades and open their track through
 * OthersActivity.openInEditor.
 */
package others;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.media.MusicLibrary;
import app.model.Track;
import app.util.AppHelper;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.others.OthersActivity;

import java.util.ArrayList;

import tracks.TrackAdapter;

/** The audio that is not music (recordings, ringtones, notification sounds); a row opens in the editor. */
public final class OthersAdapter extends RecyclerView.Adapter<TrackAdapter.TrackViewHolder> {
    public final OthersActivity activity;
    public final ArrayList<Track> tracks = new ArrayList<>();

    public OthersAdapter(OthersActivity activity) {
        this.activity = activity;
        // A snapshot: tracks added to the library later do not show until a new adapter is built.
        for (Track track : MusicLibrary.getInstance().tracks) {
            if (!track.isMusic) tracks.add(track);
        }
    }

    @Override
    public TrackAdapter.TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackAdapter.TrackViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_track, parent, false));
    }

    @Override
    public void onBindViewHolder(TrackAdapter.TrackViewHolder holder, int position) {
        Track track = tracks.get(position);
        holder.titleView.setText(track.title);
        holder.artistView.setText(track.artist);
        // Milliseconds are cut to whole seconds before formatting, e.g. 125900 becomes 125.
        holder.durationView.setText(AppHelper.formatSeconds((int) (track.duration / 1000)));
        // Odd positions get grey_100 and even ones grey_50, set on every bind because holders are
        // recycled.
        holder.trackLayout.setCardBackgroundColor(ContextCompat.getColor(activity,
                position % 2 == 1 ? R.color.md_grey_100 : R.color.md_grey_50));
        // The lambda captures this bind's track, so a recycled row opens the track it currently
        // shows.
        holder.trackLayout.setOnClickListener(v -> activity.openInEditor(track));
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }
}
