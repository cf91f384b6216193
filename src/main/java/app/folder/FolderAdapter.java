/*
 * Binds the folder list from MusicLibrary into RecyclerView rows, one FolderViewHolder per
 * item_folder layout. Binding sets a row's path, track count and alternating background, and
 * attaches a FolderClickListener that carries that row's FolderItem, so a tap reaches the
 * activity's fragment manager through the adapter's activity field.
 */
package app.folder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.folder.FolderActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.media.MusicLibrary;
import app.model.FolderItem;

import java.util.ArrayList;

/**
 * Lists the folders held by MusicLibrary. Each row shows a folder path and its track count,
 * and opens that folder's tracks when tapped.
 */
public final class FolderAdapter extends RecyclerView.Adapter {
    public final FolderActivity activity;
    /**
     * The same list object MusicLibrary exposed at construction, not a copy made here, so row
     * count and binding follow its current contents; entries are cast to FolderItem.
     */
    public ArrayList folders;

    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public CardView cardView;
        @NotNull
        public TextView folderName;
        @NotNull
        public TextView songNumber;

        /**
         * Looks up the three row views once per holder so each bind only sets text, colour and
         * listener.
         */
        public FolderViewHolder(@NotNull View view) {
            super(view);
            View folderNameView = view.findViewById(R.id.folderName);
            Intrinsics.checkNotNullExpressionValue(folderNameView, "itemView.findViewById(R.id.folderName)");
            this.folderName = (TextView) folderNameView;
            View songNumberView = view.findViewById(R.id.songNumber);
            Intrinsics.checkNotNullExpressionValue(songNumberView, "itemView.findViewById(R.id.songNumber)");
            this.songNumber = (TextView) songNumberView;
            View folderCardView = view.findViewById(R.id.folderCardView);
            Intrinsics.checkNotNullExpressionValue(folderCardView, "itemView.findViewById(R.id.folderCardView)");
            this.cardView = (CardView) folderCardView;
        }

    }

    public FolderAdapter(@NotNull FolderActivity folderActivity) {
        Intrinsics.checkNotNullParameter(folderActivity, "activity");
        this.activity = folderActivity;
        ArrayList folders = MusicLibrary.getInstance().folders;
        Intrinsics.checkNotNullExpressionValue(folders, "getInstance().folders");
        this.folders = folders;
    }

    @Override
    @NotNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates against the parent for correct layout params but leaves attaching to
        // RecyclerView; the view type is ignored, so every row uses one layout.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_folder, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(activity).inflate(R…em_folder, parent, false)");
        return new FolderViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int i) {
        FolderItem folder = (FolderItem) this.folders.get(i);
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        holder.folderName.setText(folder.path);
        holder.songNumber.setText(String.valueOf(folder.trackCount));
        // A fresh listener is set on each bind, so a recycled card opens the folder it now shows
        // rather than the one it held before.
        holder.cardView.setOnClickListener(new FolderClickListener(this, folder));
        // Alternate row colours
        if (i % 2 == 1) {
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(this.activity, R.color.md_grey_100));
        } else {
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(this.activity, R.color.md_grey_50));
        }
    }

    @Override
    public final int getItemCount() {
        return this.folders.size();
    }
}
