/*
 * Binds the file browser list: each AudioItem in items becomes one row with its name, a folder or
 * music icon and an optional mark. A tap on a folder row calls FileActivity.loadDirectory. A tap
 * on a file row resolves a Track through AudioMediaRepository and hands it to
 * FileActivity.openInEditor.
 */
package app.files;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.AudioMediaRepository;
import app.model.AudioItem;
import app.model.Track;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.files.FileActivity;

import java.util.ArrayList;

/**
 * Rows of the file browser: a folder opens that folder, an audio file opens in the editor. Folders
 * the music library knows carry a music mark.
 */
public final class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
    public final FileActivity activity;
    /**
     * The adapter only reads this list; whoever changes it must notify the adapter so that
     * RecyclerView rebinds the rows.
     */
    public final ArrayList<AudioItem> items = new ArrayList<>();

    public FileAdapter(FileActivity activity) {
        this.activity = activity;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so that the layout params of item_file apply.
        return new FileViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        AudioItem item = items.get(position);
        holder.nameView.setText(item.name);
        holder.iconView.setImageResource(item.isDirectory ? R.drawable.ic_folder : R.drawable.icon_music_160dp);
        holder.audioMark.setVisibility(item.hasAudio ? View.VISIBLE : View.GONE);
        // A fresh listener is set on every bind and captures this row's item, so a recycled view
        // never keeps the click target of its previous item.
        holder.itemView.setOnClickListener(v -> {
            if (item.isDirectory) {
                activity.loadDirectory(item.path);
                return;
            }
            // A file the media store does not know yet still opens, by its path.
            Track track = AudioMediaRepository.findSongByPath(activity, item.path);
            if (track == null) {
                // Such a track has id 0 and takes its title from the row's name.
                track = new Track(item.path, 0);
                track.title = item.name;
            }
            activity.openInEditor(track);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final View audioMark;

        public FileViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
            nameView = view.findViewById(R.id.tv_name);
            audioMark = view.findViewById(R.id.iv_has_audio);
        }
    }
}
