/*
 * Shows one crumb per File in items, labelled with its last name component; tapping a crumb calls
 * FileActivity.loadDirectory with that folder's absolute path.
 */
package app.files;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.files.FileActivity;

import java.io.File;
import java.util.ArrayList;

/** The breadcrumb bar of the file browser, from the storage root to the folder shown; a crumb opens its folder. */
public final class PathAdapter extends RecyclerView.Adapter<PathAdapter.PathViewHolder> {
    public final FileActivity activity;
    public final ArrayList<File> items = new ArrayList<>();

    public PathAdapter(FileActivity activity) {
        this.activity = activity;
    }

    @Override
    public PathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PathViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_path, parent, false));
    }

    @Override
    public void onBindViewHolder(PathViewHolder holder, int position) {
        File folder = items.get(position);
        // File.getName of the root "/" is an empty string, so a root crumb shows no text.
        holder.nameView.setText(folder.getName());
        // The listener captures this position's File and is replaced on every bind, so recycled
        // crumbs open their own folder.
        holder.itemView.setOnClickListener(v -> activity.loadDirectory(folder.getAbsolutePath()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class PathViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public PathViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_path);
        }
    }
}
