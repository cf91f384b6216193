/*
 * Shows the surround presets in a RecyclerView and tracks which row is selected. Each row is bound
 * from SurroundPresets.PRESETS with its name and icon. The row at selectedIndex is marked selected
 * and gets white text, while other rows get black text. Each view holder keeps a
 * SurroundSelectListener as onItemClick. That listener updates selectedIndex and calls
 * onItemSelected only when the position changes, and the fragment's callback then calls
 * notifyDataSetChanged to redraw the highlight.
 */
package app.surround;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemSurroundEffectBinding;
import app.click.MultiScreenClickListener;

import com.talviria.musicrecorder.voicechanger.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.click.MultiScreenClickListener;

public final class SurroundAdapter extends RecyclerView.Adapter {
    /**
     * The constructor assigns the shared PRESETS list itself, so this adapter reads the same list
     * object that SurroundPresets exposes.
     */
    public final ArrayList<SurroundEffect> items;
    /**
     * Defaults to 0, which is NONE at the head of PRESETS, matching the fragment's initial "none"
     * label.
     */
    public int selectedIndex;
    /**
     * Receives the chosen effect and its position; it is invoked by SurroundSelectListener only
     * after selectedIndex has been updated.
     */
    public final Function2<SurroundEffect, Integer, Unit> onItemSelected;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SurroundViewHolder viewHolder = (SurroundViewHolder) holder;
        Object entry = items.get(position);
        Intrinsics.checkNotNullExpressionValue(entry, "surroundList[position]");
        SurroundEffect surroundEffect = (SurroundEffect) entry;
        int selectedIndex = this.selectedIndex;
        // Stored so the holder carries the effect currently bound to its row.
        viewHolder.item = surroundEffect;
        viewHolder.binding.tvName.setText(viewHolder.itemView.getContext().getString(surroundEffect.nameRes));
        viewHolder.binding.ivImage.setImageResource(surroundEffect.iconRes);
        viewHolder.itemView.setSelected(selectedIndex == viewHolder.getAdapterPosition());

        // The text color follows the same test as the selected state, so the highlighted row gets
        // white text and every other row gets black.
        if (selectedIndex == viewHolder.getAdapterPosition()) {
            viewHolder.binding.tvName.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.white));
        } else {
            viewHolder.binding.tvName.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.black));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_surround_effect, parent, false);
        // missingId records which child lookup failed so the exception can name it; it switches to
        // tv_name once the image is found.
        int missingId = R.id.iv_image;
        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_image);
        if (imageView != null) {
            missingId = R.id.tv_name;
            AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_name);
            if (textView != null) {
                // The layout's root view must be a LinearLayoutCompat for this cast to succeed.
                ItemSurroundEffectBinding binding = new ItemSurroundEffectBinding((LinearLayoutCompat) inflate, imageView, textView);
                // Each holder gets its own listener, and every listener points at this one
                // adapter.
                return new SurroundViewHolder(binding, new SurroundSelectListener(this));
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public SurroundAdapter(Function2<SurroundEffect, Integer, Unit> onItemSelected) {
        this.onItemSelected = onItemSelected;
        this.items = SurroundPresets.PRESETS;
    }

    public static final class SurroundViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public SurroundEffect item;
        public final ItemSurroundEffectBinding binding;
        public final Function2<Integer, SurroundEffect, Unit> onItemClick;

        public SurroundViewHolder(ItemSurroundEffectBinding binding, SurroundSelectListener onItemClick) {
            super(binding.root);
            this.binding = binding;
            this.onItemClick = onItemClick;
            this.itemView.setOnClickListener(new MultiScreenClickListener(4, this));
        }
    }
}
