/*
 * Fills a grid with RedirectLink entries. Each item shows the entry's name, an icon that Glide
 * loads from its icon value, and a button whose AppClickListener of kind 0 opens the store page
 * for the entry's package. The list is kept exactly as given and is read on every count and bind,
 * so the caller must notify the adapter after changing it.
 */
package app.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.talviria.musicrecorder.voicechanger.R;

import app.remoteconfig.RedirectLink;


import java.util.ArrayList;
import com.bumptech.glide.Glide;
import android.view.ViewGroup;

public final class MoreAppsAdapter extends RecyclerView.Adapter {
    public final ArrayList<RedirectLink> apps;
    public MoreAppsAdapter(ArrayList<RedirectLink> apps) {
        this.apps = apps;
    }

    /**
     * Finds the button, title and icon views once per inflated item, so binding does not look them
     * up again.
     */
    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout buttonApp;
        public final AppCompatTextView titleView;
        public final AppCompatImageView iconView;

        public AppViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain btn_app, tv_title and iv_icon.
            LinearLayout buttonLayout = itemView.findViewById(R.id.btn_app);
            this.buttonApp = buttonLayout;
            AppCompatTextView title = itemView.findViewById(R.id.tv_title);
            this.titleView = title;
            AppCompatImageView icon = itemView.findViewById(R.id.iv_icon);
            this.iconView = icon;
        }
    }

    // Item count
    @Override
    public final int getItemCount() {
        return this.apps.size();
    }

    // Creates the view holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moreapp_grid, parent, false);
        return new AppViewHolder(view);
    }

    // Binds an app to its view holder
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        RedirectLink app = this.apps.get(position);
        appViewHolder.titleView.setText(app.name);
        // A new listener is set on every bind because holders are recycled for other positions.
        // The listener receives the holder so it can reach the context.
        appViewHolder.buttonApp.setOnClickListener(new AppClickListener(
                0,
                appViewHolder,
                app
        ));
        Context context = appViewHolder.itemView.getContext();
        // Glide loads the icon in the background. Loading into a recycled view replaces that
        // view's earlier request, so a stale icon does not appear.
        Glide.with(context).load(app.icon).into(appViewHolder.iconView);
    }
}
