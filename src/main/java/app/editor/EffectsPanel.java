/*
 * Binds a grid of voice effects for the music editor, three tiles per row, inside a RecyclerView.
 * Rows 0 and 1 use the advanced layout. Row 0 shows three fixed effects, and row 1 shows one fixed
 * effect plus presets 1 and 2 from EffectPresets.ALL. Later rows each take three consecutive
 * presets. The selected tile is worked out by comparing the activity's effectId, minus 6, with the
 * tile's slot number (row × 3 + column). Clicks go to listener objects that get this adapter, the
 * preset or a float array, and the holder or the row position. Premium status is read from default
 * SharedPreferences on each bind and decides whether the unlock button appears.
 */
package app.editor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import kotlin.jvm.internal.Ref;

/**
 * The adapter reads activity.effectId on every bind, so the highlighted tile only changes after
 * the rows are rebound.
 */
public final class EffectsPanel extends RecyclerView.Adapter {
    /**
     * String resources for the four fixed tiles. Indices 0 to 2 fill row 0, and index 3 fills the
     * first tile of row 1.
     */
    public static final Integer[] titleIds = new Integer[]{Integer.valueOf(R.string.girl_voice), Integer.valueOf(R.string.girl_voice_pro), Integer.valueOf(R.string.bass_booster), Integer.valueOf(R.string.speed_changer)};
    /**
     * Static, so it is created only by the first constructed adapter and then shared by every
     * later instance.
     */
    public static ColorStateList tintColors;
    /**
     * Drawable resources matching titleIds index for index. The two arrays must keep the same
     * length and order.
     */
    public static final Integer[] iconIds = new Integer[]{Integer.valueOf(R.drawable.ic_effect_girl), Integer.valueOf(R.drawable.ic_effect_girl_pro), Integer.valueOf(R.drawable.ic_effect_bass_booster), Integer.valueOf(R.drawable.ic_effect_speed_changer)};
    public final MusicEditorActivity activity;
    public ObjectAnimator animator;
    public AnimatorSet animatorSet;

    /**
     * Preset list used for row 1's second and third tiles and for every row from 2 on. Index 0 is
     * never read by this adapter, because row 1's first tile uses the fixed speed-changer entry
     * instead.
     */
    public EffectPresets.EffectPreset[] items;

    /**
     * One holder serves both layouts. Each tile column (1, 2, 3) has its own icon, name,
     * background, layout, indicator and, in the advanced layout, pro icon and unlock button.
     */
    public static final class EffectViewHolder extends RecyclerView.ViewHolder {
        public final int viewType;

        public AppCompatImageView bgItem1;

        public AppCompatImageView bgItem2;

        public AppCompatImageView bgItem3;

        public AppCompatTextView btnDefault;

        public AppCompatTextView btnNormal;

        public View btnUnlock1;

        public View btnUnlock2;

        public View btnUnlock3;

        public AppCompatTextView effectName1;

        public AppCompatTextView effectName2;

        public AppCompatTextView effectName3;

        public AppCompatImageView icon1;

        public AppCompatImageView icon2;

        public AppCompatImageView icon3;

        public View indicator1;

        public View indicator2;

        public View indicator3;

        public ConstraintLayout layoutAdvance;

        public LinearLayout layoutAdvancePart2;

        public LinearLayout layoutAdvancePart3;

        public ConstraintLayout layoutItem1;

        public ConstraintLayout layoutItem2;

        public ConstraintLayout layoutItem3;

        public AppCompatTextView progressLabel1;

        public AppCompatTextView progressLabel2;

        public AppCompatTextView progressLabel3;

        public AppCompatImageView proIcon1;

        public AppCompatImageView proIcon2;

        public AppCompatImageView proIcon3;

        public AppCompatTextView seekLabel1;

        public AppCompatTextView seekLabel2;

        public AppCompatTextView seekLabel3;
        public SharkCircleSeekbarButton seekbar1;
        public SharkCircleSeekbarButton seekbar2;
        public SharkCircleSeekbarButton seekbar3;

        /**
         * Looks up every id in whichever layout was inflated. Ids missing from that layout give
         * null fields, which is why onBindViewHolder null-checks layoutAdvance, the indicators,
         * the pro icons and the unlock buttons before using them.
         */
        public EffectViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            this.seekbar1 = (SharkCircleSeekbarButton) view.findViewById(R.id.sb1);
            this.seekbar2 = (SharkCircleSeekbarButton) view.findViewById(R.id.sb2);
            this.seekbar3 = (SharkCircleSeekbarButton) view.findViewById(R.id.sb3);
            SharkCircleSeekbarButton seekbarButton = (SharkCircleSeekbarButton) view.findViewById(R.id.sb4);
            SharkCircleSeekbarButton seekbarButton2 = (SharkCircleSeekbarButton) view.findViewById(R.id.sb5);
            this.seekLabel1 = (AppCompatTextView) view.findViewById(R.id.tv_seek1);
            this.seekLabel2 = (AppCompatTextView) view.findViewById(R.id.tv_seek2);
            this.seekLabel3 = (AppCompatTextView) view.findViewById(R.id.tv_seek3);
            AppCompatTextView seekLabel4 = (AppCompatTextView) view.findViewById(R.id.tv_seek4);
            AppCompatTextView seekLabel5 = (AppCompatTextView) view.findViewById(R.id.tv_seek5);
            this.progressLabel1 = (AppCompatTextView) view.findViewById(R.id.tv_progress1);
            this.progressLabel2 = (AppCompatTextView) view.findViewById(R.id.tv_progress2);
            this.progressLabel3 = (AppCompatTextView) view.findViewById(R.id.tv_progress3);
            AppCompatTextView progressLabel4 = (AppCompatTextView) view.findViewById(R.id.tv_progress4);
            AppCompatTextView progressLabel5 = (AppCompatTextView) view.findViewById(R.id.tv_progress5);
            AppCompatImageView iconView = (AppCompatImageView) view.findViewById(R.id.iv_icon1);
            this.icon1 = iconView;
            AppCompatImageView iconView2 = (AppCompatImageView) view.findViewById(R.id.iv_icon2);
            this.icon2 = iconView2;
            AppCompatImageView iconView3 = (AppCompatImageView) view.findViewById(R.id.iv_icon3);
            this.icon3 = iconView3;
            AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.tv_effect1);
            this.effectName1 = appCompatTextView;
            AppCompatImageView bgItemView = (AppCompatImageView) view.findViewById(R.id.bg_item1);
            this.bgItem1 = bgItemView;
            AppCompatImageView bgItemView2 = (AppCompatImageView) view.findViewById(R.id.bg_item2);
            this.bgItem2 = bgItemView2;
            AppCompatImageView bgItemView3 = (AppCompatImageView) view.findViewById(R.id.bg_item3);
            this.bgItem3 = bgItemView3;
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.layout_item1);
            this.layoutItem1 = constraintLayout;
            ConstraintLayout constraintLayoutItem2 = (ConstraintLayout) view.findViewById(R.id.layout_item2);
            this.layoutItem2 = constraintLayoutItem2;
            ConstraintLayout constraintLayoutItem3 = (ConstraintLayout) view.findViewById(R.id.layout_item3);
            this.layoutItem3 = constraintLayoutItem3;
            // May be null in the plain item layout. Binding shows it for a selected tile and hides
            // it otherwise.
            this.layoutAdvance = (ConstraintLayout) view.findViewById(R.id.layout_advance);
            this.layoutAdvancePart2 = (LinearLayout) view.findViewById(R.id.layout_advance_part2);
            LinearLayout layoutPart3 = (LinearLayout) view.findViewById(R.id.layout_advance_part3);
            this.layoutAdvancePart3 = layoutPart3;
            this.indicator1 = view.findViewById(R.id.layout_indicator1);
            this.indicator2 = view.findViewById(R.id.layout_indicator2);
            this.indicator3 = view.findViewById(R.id.layout_indicator3);
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.tv_effect2);
            this.effectName2 = appCompatTextView2;
            AppCompatTextView appCompatTextView3 = (AppCompatTextView) view.findViewById(R.id.tv_effect3);
            this.effectName3 = appCompatTextView3;
            this.btnNormal = (AppCompatTextView) view.findViewById(R.id.btn_normal);
            this.btnDefault = (AppCompatTextView) view.findViewById(R.id.btn_default);
            // Only meaningful in the advanced layout. Binding hides all three and then shows the
            // second one in row 0.
            this.proIcon1 = (AppCompatImageView) view.findViewById(R.id.iv_pro1);
            this.proIcon2 = (AppCompatImageView) view.findViewById(R.id.iv_pro2);
            this.proIcon3 = (AppCompatImageView) view.findViewById(R.id.iv_pro3);
            this.btnUnlock1 = view.findViewById(R.id.btn_unlock1);
            this.btnUnlock2 = view.findViewById(R.id.btn_unlock2);
            this.btnUnlock3 = view.findViewById(R.id.btn_unlock3);
        }
    }

    /**
     * The activity serves as the Context for inflation, colors and preferences, and as the source
     * of effectId for selection.
     */
    public EffectsPanel(MusicEditorActivity activity) {
        this.activity = activity;
        if (tintColors == null) {
            tintColors = ColorStateList.valueOf(activity.getResources().getColor(R.color.white));
        }
        // Binds to the shared preset array directly, so the row count follows its length.
        this.items = EffectPresets.ALL;
    }

    @Override
    public final int getItemCount() {
        // Counts tile slots as 4 fixed tiles plus the presets from index 1 on, which is length +
        // 3. For example, 10 presets give 13 slots, so 13 / 3 = 4 with remainder 1, which makes 5
        // rows.
        int size = this.items.length + 4 - 1;
        Log.d("tags", "getItemCount: " + size);
        // three effects per row, rounded up
        return size / 3 + (size % 3 == 0 ? 0 : 1);
    }

    @Override
    public final int getItemViewType(int position) {
        // Rows 0 and 1 are the fixed advanced rows, and every later row uses the plain layout.
        // onCreateViewHolder relies on these exact values 1 and 2.
        if (position >= 0 && position < 2) {
            return 1;
        }
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates EffectViewHolder.
        EffectViewHolder viewHolder = (EffectViewHolder) holder;
        // Picks where each tile's icon and name come from. Row 0 uses fixed tiles 0 to 2. Row 1
        // (the final else) uses fixed tile 3 plus presets 1 and 2. Other rows use presets.
        if (position == 0) {
            viewHolder.icon1.setImageResource(iconIds[0].intValue());
            viewHolder.icon2.setImageResource(iconIds[1].intValue());
            viewHolder.icon3.setImageResource(iconIds[2].intValue());
            viewHolder.effectName1.setText(titleIds[0].intValue());
            viewHolder.effectName2.setText(titleIds[1].intValue());
            viewHolder.effectName3.setText(titleIds[2].intValue());
        } else if (position != 1) {
            // Row p starts at preset 3p − 3, so row 2 shows presets 3, 4 and 5, continuing after
            // row 1's presets 1 and 2. getItemCount's rounding means this first index is always
            // within the array.
            viewHolder.icon1.setImageResource(this.items[(position * 3) - 3].iconRes);
            viewHolder.effectName1.setText(this.items[(position * 3) - 3].nameRes);
            // The last row may be partly filled. Out-of-range tiles keep whatever they held
            // before, and the click-binding block below hides them.
            if ((position * 3) - 2 < this.items.length) {
                viewHolder.icon2.setImageResource(this.items[(position * 3) - 2].iconRes);
                viewHolder.effectName2.setText(this.items[(position * 3) - 2].nameRes);
            }
            if ((position * 3) - 1 < this.items.length) {
                viewHolder.icon3.setImageResource(this.items[(position * 3) - 1].iconRes);
                viewHolder.effectName3.setText(this.items[(position * 3) - 1].nameRes);
            }
        } else {
            // Row 1 mixes the fourth fixed tile with presets 1 and 2.
            viewHolder.icon1.setImageResource(iconIds[3].intValue());
            viewHolder.icon2.setImageResource(this.items[1].iconRes);
            viewHolder.icon3.setImageResource(this.items[2].iconRes);
            viewHolder.effectName1.setText(titleIds[3].intValue());
            viewHolder.effectName2.setText(this.items[1].nameRes);
            viewHolder.effectName3.setText(this.items[2].nameRes);
        }
        // Resets all names to grey first, because recycled holders may still carry the white text
        // from an earlier selection. The selected tile is then recolored below.
        viewHolder.effectName1.setTextColor(ContextCompat.getColor(this.activity, R.color.md_grey_800));
        viewHolder.effectName2.setTextColor(ContextCompat.getColor(this.activity, R.color.md_grey_800));
        viewHolder.effectName3.setTextColor(ContextCompat.getColor(this.activity, R.color.md_grey_800));
        // The selected slot is effectId − 6. For example, effectId 13 gives slot 7, which is row 2
        // (7 = 2 × 3 + 1), column 2. So on row 2 only the second branch matches, and only its
        // second background, indicator and white name are shown.
        if (this.activity.effectId - 6 == position * 3) {
            // INVISIBLE still takes space, GONE does not.
            viewHolder.bgItem1.setVisibility(View.VISIBLE);
            viewHolder.bgItem2.setVisibility(View.GONE);
            viewHolder.bgItem3.setVisibility(View.GONE);
            View layoutAdvance = viewHolder.layoutAdvance;
            if (layoutAdvance != null) {
                layoutAdvance.setVisibility(View.VISIBLE);
            }
            View indicator1 = viewHolder.indicator1;
            if (indicator1 != null) {
                indicator1.setVisibility(View.VISIBLE);
            }
            View indicator2 = viewHolder.indicator2;
            if (indicator2 != null) {
                indicator2.setVisibility(View.INVISIBLE);
            }
            View indicator3 = viewHolder.indicator3;
            if (indicator3 != null) {
                indicator3.setVisibility(View.INVISIBLE);
            }
            viewHolder.effectName1.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
        } else if (this.activity.effectId - 6 == (position * 3) + 1) {
            viewHolder.bgItem1.setVisibility(View.GONE);
            viewHolder.bgItem2.setVisibility(View.VISIBLE);
            viewHolder.bgItem3.setVisibility(View.GONE);
            View indicator1 = viewHolder.indicator1;
            if (indicator1 != null) {
                indicator1.setVisibility(View.INVISIBLE);
            }
            View indicator2 = viewHolder.indicator2;
            if (indicator2 != null) {
                indicator2.setVisibility(View.VISIBLE);
            }
            View indicator3 = viewHolder.indicator3;
            if (indicator3 != null) {
                indicator3.setVisibility(View.INVISIBLE);
            }
            View layoutAdvance = viewHolder.layoutAdvance;
            if (layoutAdvance != null) {
                layoutAdvance.setVisibility(View.VISIBLE);
            }
            viewHolder.effectName2.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            // In row 1 the advanced area is switched off again right after being shown, so
            // selecting a preset there shows the highlight without that panel.
            if (position == 1) {
                View hiddenLayoutAdvance = viewHolder.layoutAdvance;
                if (hiddenLayoutAdvance != null) {
                    hiddenLayoutAdvance.setVisibility(View.GONE);
                }
            }
        } else if (this.activity.effectId - 6 == (position * 3) + 2) {
            viewHolder.bgItem1.setVisibility(View.GONE);
            viewHolder.bgItem2.setVisibility(View.GONE);
            viewHolder.bgItem3.setVisibility(View.VISIBLE);
            View indicator1 = viewHolder.indicator1;
            if (indicator1 != null) {
                indicator1.setVisibility(View.INVISIBLE);
            }
            View indicator2 = viewHolder.indicator2;
            if (indicator2 != null) {
                indicator2.setVisibility(View.INVISIBLE);
            }
            View indicator3 = viewHolder.indicator3;
            if (indicator3 != null) {
                indicator3.setVisibility(View.VISIBLE);
            }
            View layoutAdvance = viewHolder.layoutAdvance;
            if (layoutAdvance != null) {
                layoutAdvance.setVisibility(View.VISIBLE);
            }
            viewHolder.effectName3.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            if (position == 1) {
                View hiddenLayoutAdvance = viewHolder.layoutAdvance;
                if (hiddenLayoutAdvance != null) {
                    hiddenLayoutAdvance.setVisibility(View.GONE);
                }
            }
        } else {
            // No tile in this row is selected, so the advanced area and all backgrounds are
            // hidden. The indicators are not touched in this branch.
            View layoutAdvance = viewHolder.layoutAdvance;
            if (layoutAdvance != null) {
                layoutAdvance.setVisibility(View.GONE);
            }
            viewHolder.bgItem1.setVisibility(View.GONE);
            viewHolder.bgItem2.setVisibility(View.GONE);
            viewHolder.bgItem3.setVisibility(View.GONE);
        }
        // Advanced rows (0 and 1) get per-tile listeners, and plain rows get preset-based
        // listeners.
        if (viewHolder.viewType == 1) {
            // Each tile gets its own Ref-wrapped array, built with identical starting values, so a
            // listener that replaces an array's element affects only its own tile.
            Ref.ObjectRef<float[]> floatArray0 = new Ref.ObjectRef<>();
            floatArray0.element = new float[]{1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f};
            Ref.ObjectRef<float[]> floatArray1 = new Ref.ObjectRef<>();
            floatArray1.element = new float[]{1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f};
            Ref.ObjectRef<float[]> floatArray2 = new Ref.ObjectRef<>();
            floatArray2.element = new float[]{1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f};
            Context context = this.activity;
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Counts as premium if either the "premium" or the "premium_year" boolean preference
            // is true. Both default to false when missing.
            boolean isPro = defaultSharedPreferences.getBoolean("premium", false) || defaultSharedPreferences.getBoolean("premium_year", false);
            // Resets the pro badges and unlock buttons on every advanced row, because a recycled
            // holder could have been row 0. Row 0 then turns its own on below.
            View proIcon1 = viewHolder.proIcon1;
            if (proIcon1 != null) {
                proIcon1.setVisibility(View.GONE);
            }
            View proIcon2 = viewHolder.proIcon2;
            if (proIcon2 != null) {
                proIcon2.setVisibility(View.GONE);
            }
            View proIcon3 = viewHolder.proIcon3;
            if (proIcon3 != null) {
                proIcon3.setVisibility(View.GONE);
            }
            View btnUnlock1 = viewHolder.btnUnlock1;
            if (btnUnlock1 != null) {
                btnUnlock1.setVisibility(View.INVISIBLE);
            }
            View btnUnlock2 = viewHolder.btnUnlock2;
            if (btnUnlock2 != null) {
                btnUnlock2.setVisibility(View.INVISIBLE);
            }
            View btnUnlock3 = viewHolder.btnUnlock3;
            if (btnUnlock3 != null) {
                btnUnlock3.setVisibility(View.INVISIBLE);
            }
            // In row 0 the middle tile (girl voice pro) always shows the pro badge. Its unlock
            // button gets a click handler whether or not it is visible.
            if (position == 0) {
                View girlProIcon = viewHolder.proIcon2;
                if (girlProIcon != null) {
                    girlProIcon.setVisibility(View.VISIBLE);
                }
                View girlProUnlock = viewHolder.btnUnlock2;
                if (girlProUnlock != null) {
                    girlProUnlock.setOnClickListener(new app.ui.genre.ClickDispatcher(1, this));
                }
                // The unlock button becomes visible only for non-premium users. For premium users
                // it stays INVISIBLE, keeping its space in the layout.
                if (!isPro) {
                    View lockedGirlProUnlock = viewHolder.btnUnlock2;
                    if (lockedGirlProUnlock != null) {
                        lockedGirlProUnlock.setVisibility(View.VISIBLE);
                    }
                }
                // The first two listeners take the holder so they can update this row's views.
                // Each takes its own float array.
                viewHolder.layoutItem1.setOnClickListener(new GirlVoiceTabClickListener(this, floatArray0, viewHolder));
                viewHolder.layoutItem2.setOnClickListener(new GirlVoiceProTabClickListener(this, floatArray1, viewHolder));
                viewHolder.layoutItem3.setOnClickListener(new BassBoosterClickListener(this, floatArray2, viewHolder));
            } else if (position == 1) {
                // Row 1's first tile (speed changer) gets the holder and array 0. The two preset
                // tiles use dispatchers tagged 2 and 3 that only receive this adapter.
                viewHolder.layoutItem1.setOnClickListener(new EditorClickListener(this, floatArray0, viewHolder, 0));
                viewHolder.layoutItem2.setOnClickListener(new screen.click.ClickDispatcher(2, this));
                viewHolder.layoutItem3.setOnClickListener(new tracks.ClickDispatcher(3, this));
            }
        } else {
            // Plain rows resolve presets with the same 3p − 3 indexing used for icons above, so
            // each listener gets the preset whose icon and name it sits on.
            EffectPresets.EffectPreset it = this.items[(position * 3) - 3];
            EffectPresets.EffectPreset it2 = null;
            // Slots past the end of the array stay null and are hidden below.
            if ((position * 3) - 2 < this.items.length) {
                it2 = this.items[(position * 3) - 2];
            }
            EffectPresets.EffectPreset it3 = null;
            if ((position * 3) - 1 < this.items.length) {
                it3 = this.items[(position * 3) - 1];
            }
            // Each column gets a different listener class. All of them receive the preset and the
            // row position.
            viewHolder.layoutItem1.setOnClickListener(new EffectMenuClickListener(this, it, position));
            // Visibility is set in both branches, because a recycled holder may have had this tile
            // hidden or shown by an earlier row.
            if (it2 != null) {
                viewHolder.layoutItem2.setVisibility(View.VISIBLE);
                viewHolder.layoutItem2.setOnClickListener(new EffectAdjustClickListener(this, it2, position));
            } else {
                viewHolder.layoutItem2.setVisibility(View.GONE);
            }
            if (it3 != null) {
                viewHolder.layoutItem3.setVisibility(View.VISIBLE);
                viewHolder.layoutItem3.setOnClickListener(new EffectIncreaseClickListener(this, it3, position));
            } else {
                viewHolder.layoutItem3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 (rows 0 and 1) inflates the advanced layout. Type 2 inflates the plain item
        // layout, and any other type inflates item_effect_advance2. Inflating with attachToRoot
        // false lets the RecyclerView attach the view itself.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(this.activity).inflate(R.layout.item_effect_advance, parent, false);
            return new EffectViewHolder(itemView, viewType);
        } else if (viewType != 2) {
            View itemView = LayoutInflater.from(this.activity).inflate(R.layout.item_effect_advance2, parent, false);
            return new EffectViewHolder(itemView, viewType);
        } else {
            View itemView = LayoutInflater.from(this.activity).inflate(R.layout.item_effect, parent, false);
            return new EffectViewHolder(itemView, viewType);
        }
    }
}
