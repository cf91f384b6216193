/*
 * Feeds a RecyclerView with two rows of three effect tiles, six effects in all, where effect id =
 * row × 3 + slot. Id 0 is the normal effect; ids 1 to 5 index effectNameIds and effectIconIds at
 * id − 1. Row 0 uses item_effect_advance and row 1 item_effect_advance2, both read through one
 * EffectViewHolder whose views absent from a layout stay null. Each bind compares the activity's
 * effectId with the row's ids to highlight at most one tile and show the advanced panel. It then
 * marks pro tiles, shows their unlock buttons unless a premium flag is set in default
 * SharedPreferences, and wires a click listener to every tile.
 */
package app.editor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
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

import app.listeners.MultiClickListener;
import app.listeners.ClickDispatcher;
import screen.click.ActionClickListener;

public final class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Names of effects 1 to 5 in id order; effect id n reads index n − 1, because id 0, the normal
     * effect, uses its own string and icon resources. It must keep the same length and order as
     * effectIconIds, since both are read with the same index.
     */
    public static final Integer[] effectNameIds = {
            R.string.karaoke,
            R.string.music_studio,
            R.string.music_pro,
            R.string.boy_voice,
            R.string.boy_voice_pro
    };

    /**
     * Icons parallel to effectNameIds with the same indexing; row 1 reads up to index 4, so two
     * rows need all five entries.
     */
    public static final Integer[] effectIconIds = {
            R.drawable.ic_effect_karaoke,
            R.drawable.ic_effect_music_studio,
            R.drawable.ic_effect_music_studio2,
            R.drawable.ic_effect_boy,
            R.drawable.ic_effect_boy_pro
    };
    public final MusicEditorActivity activity;
    public EffectPresets.EffectPreset[] presets = EffectPresets.ALL;
    public ObjectAnimator animator;
    public AnimatorSet animatorSet;
    /**
     * Shared by every adapter instance and filled only once, by the first constructor call that
     * finds it null, from the white color resource.
     */
    public static ColorStateList whiteTint;
    public EffectAdapter(MusicEditorActivity activity) {
        super();
        this.activity = activity;
        if (whiteTint == null) {
            Resources resources = activity.getResources();
            whiteTint = ColorStateList.valueOf(resources.getColor(R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        // Fixed at two rows: row 1 reads indices 2 to 4 of the icon and name arrays, and a third
        // row would have base 6 and read indices 5 to 7, past the end of both five-entry arrays.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 gets view type 1 and row 1 gets type 2, so each row inflates its own layout; any
        // other position would also map to type 1.
        return position != 1 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts go into EffectViewHolder; views missing from the chosen layout are left
        // null by findViewById, which is why the bind code null-checks the optional views.
        return viewType == 1 ? (EffectViewHolder) (new EffectViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_effect_advance, parent, false))) : (EffectViewHolder) (new EffectViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_effect_advance2, parent, false)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates EffectViewHolder instances.
        EffectViewHolder h = (EffectViewHolder) holder;
        boolean isPremium;
        int base;
        // Each row shows three effects; the first row starts with the normal effect.
        if (position == 0) {
            h.icon1.setImageResource(R.drawable.ic_effect_normal);
            h.icon2.setImageResource(effectIconIds[0].intValue());
            h.icon3.setImageResource(effectIconIds[1].intValue());
            h.effectName1.setText(R.string.normal);
            h.effectName2.setText(effectNameIds[0].intValue());
            h.effectName3.setText(effectNameIds[1].intValue());
        } else {
            // Row 1: base is 3, so the slots read indices 2, 3 and 4, that is effect ids 3, 4 and
            // 5 with the id − 1 rule.
            base = position * 3;
            h.icon1.setImageResource(effectIconIds[base - 1].intValue());
            h.icon2.setImageResource(effectIconIds[base].intValue());
            h.icon3.setImageResource(effectIconIds[base + 1].intValue());
            h.effectName1.setText(effectNameIds[base - 1].intValue());
            h.effectName2.setText(effectNameIds[base].intValue());
            h.effectName3.setText(effectNameIds[base + 1].intValue());
        }

        // All three names are reset to grey before the selected one is turned white, since a
        // recycled holder may still carry white from an earlier bind.
        h.effectName1.setTextColor(ContextCompat.getColor(this.activity, R.color.md_grey_800));
        h.effectName2.setTextColor(ContextCompat.getColor(this.activity, R.color.md_grey_800));
        h.effectName3.setTextColor(ContextCompat.getColor(this.activity, R.color.md_grey_800));
        // Three separate nine-value arrays with identical starting contents; each goes to at most
        // one tile's click listener below, so no two listeners share an array. This first one is
        // used only on row 1.
        float[] normal = new float[9];
        normal[0] = 1.0F;
        normal[1] = 0.0F;
        normal[2] = 1.0F;
        normal[3] = 0.0F;
        normal[4] = 1.0F;
        normal[5] = 1.0F;
        normal[6] = 1.0F;
        normal[7] = 0.0F;
        normal[8] = 0.0F;
        float[] normal1 = new float[9];
        normal1[0] = 1.0F;
        normal1[1] = 0.0F;
        normal1[2] = 1.0F;
        normal1[3] = 0.0F;
        normal1[4] = 1.0F;
        normal1[5] = 1.0F;
        normal1[6] = 1.0F;
        normal1[7] = 0.0F;
        normal1[8] = 0.0F;
        float[] normal2 = new float[9];
        normal2[0] = 1.0F;
        normal2[1] = 0.0F;
        normal2[2] = 1.0F;
        normal2[3] = 0.0F;
        normal2[4] = 1.0F;
        normal2[5] = 1.0F;
        normal2[6] = 1.0F;
        normal2[7] = 0.0F;
        normal2[8] = 0.0F;
        // The selected tile is the one whose id, row × 3 + slot, equals activity.effectId. For
        // example, effectId 4 on row 1 matches 1 × 3 + 1, the second slot. Only that tile gets its
        // background, its indicator and a white name, and the advanced panel is shown.
        if (this.activity.effectId == position * 3) {
            h.background1.setVisibility(View.VISIBLE);
            h.background2.setVisibility(View.GONE);
            h.background3.setVisibility(View.GONE);
            if (h.advanceLayout != null) {
                h.advanceLayout.setVisibility(View.VISIBLE);
            }

            if (h.indicator1 != null) {
                h.indicator1.setVisibility(View.VISIBLE);
            }

            if (h.indicator2 != null) {
                h.indicator2.setVisibility(View.INVISIBLE);
            }

            if (h.indicator3 != null) {
                h.indicator3.setVisibility(View.INVISIBLE);
            }

            h.effectName1.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
        } else if (this.activity.effectId == position * 3 + 1) {
            h.background1.setVisibility(View.GONE);
            h.background2.setVisibility(View.VISIBLE);
            h.background3.setVisibility(View.GONE);
            if (h.indicator1 != null) {
                h.indicator1.setVisibility(View.INVISIBLE);
            }

            if (h.indicator2 != null) {
                h.indicator2.setVisibility(View.VISIBLE);
            }

            if (h.indicator3 != null) {
                h.indicator3.setVisibility(View.INVISIBLE);
            }

            if (h.advanceLayout != null) {
                h.advanceLayout.setVisibility(View.VISIBLE);
            }

            h.effectName2.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
        } else if (this.activity.effectId == position * 3 + 2) {
            h.background1.setVisibility(View.GONE);
            h.background2.setVisibility(View.GONE);
            h.background3.setVisibility(View.VISIBLE);
            if (h.indicator1 != null) {
                h.indicator1.setVisibility(View.INVISIBLE);
            }

            if (h.indicator2 != null) {
                h.indicator2.setVisibility(View.INVISIBLE);
            }

            if (h.indicator3 != null) {
                h.indicator3.setVisibility(View.VISIBLE);
            }

            if (h.advanceLayout != null) {
                h.advanceLayout.setVisibility(View.VISIBLE);
            }

            h.effectName3.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
        } else {
            if (h.advanceLayout != null) {
                h.advanceLayout.setVisibility(View.GONE);
            }

            h.background1.setVisibility(View.GONE);
            h.background2.setVisibility(View.GONE);
            h.background3.setVisibility(View.GONE);
        }

        // This runs after the branch above so that it wins: effectId 0 matched row 0, slot 1
        // there, which made the panel visible, and the normal effect has it hidden again here.
        if (this.activity.effectId == 0) {
            if (h.advanceLayout != null) {
                h.advanceLayout.setVisibility(View.GONE);
            }
        }

        MusicEditorActivity context = this.activity;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Either the premium or the premium_year flag counts as premium; a missing key reads as
        // false.
        if (!sharedPreferences.getBoolean("premium", false) && !sharedPreferences.getBoolean("premium_year", false)) {
            isPremium = false;
        } else {
            isPremium = true;
        }

        // All badges and unlock buttons are reset first because the holder may be reused; the
        // switch then turns on only those for this row's pro tiles. Unlock buttons use INVISIBLE,
        // so they keep their layout space.
        if (h.proBadge1 != null) {
            h.proBadge1.setVisibility(View.GONE);
        }

        if (h.proBadge2 != null) {
            h.proBadge2.setVisibility(View.GONE);
        }

        if (h.proBadge3 != null) {
            h.proBadge3.setVisibility(View.GONE);
        }

        if (h.unlockButton1 != null) {
            h.unlockButton1.setVisibility(View.INVISIBLE);
        }

        if (h.unlockButton2 != null) {
            h.unlockButton2.setVisibility(View.INVISIBLE);
        }

        if (h.unlockButton3 != null) {
            h.unlockButton3.setVisibility(View.INVISIBLE);
        }

        switch (position) {
            // Row 0: only slot 3, effect id 2, is a pro tile. Its badge always shows, while its
            // unlock button shows only for non-premium users and passes 2 to ActionClickListener.
            case 0:
                if (h.unlockButton3 != null) {
                    h.unlockButton3.setOnClickListener(new ActionClickListener(2, this));
                }

                if (h.proBadge3 != null) {
                    h.proBadge3.setVisibility(View.VISIBLE);
                }

                if (!isPremium) {
                    if (h.unlockButton3 != null) {
                        h.unlockButton3.setVisibility(View.VISIBLE);
                    }
                }

                // Slot 1 gets ClickDispatcher with 3; slots 2 and 3 each get their own array plus
                // this holder.
                h.itemLayout1.setOnClickListener(new ClickDispatcher(3, this));
                h.itemLayout2.setOnClickListener(new KaraokeTabClickListener(this, normal1, h));
                h.itemLayout3.setOnClickListener(new MusicStudioTabClickListener(this, normal2, h));
                break;
            // Row 1: slots 1 and 3, effect ids 3 and 5, are pro tiles. Slot 1's unlock button
            // opens the activity's premium dialog with argument 1, and slot 3's uses
            // MultiClickListener with 3.
            case 1:
                if (h.proBadge1 != null) {
                    h.proBadge1.setVisibility(View.VISIBLE);
                }

                if (h.proBadge3 != null) {
                    h.proBadge3.setVisibility(View.VISIBLE);
                }

                if (h.unlockButton1 != null) {
                    h.unlockButton1.setOnClickListener(v -> activity.showPremiumDialog(1));
                }

                if (h.unlockButton3 != null) {
                    h.unlockButton3.setOnClickListener(new MultiClickListener(3, this));
                }

                if (!isPremium) {
                    if (h.unlockButton1 != null) {
                        h.unlockButton1.setVisibility(View.VISIBLE);
                    }

                    if (h.unlockButton3 != null) {
                        h.unlockButton3.setVisibility(View.VISIBLE);
                    }
                }

                h.itemLayout1.setOnClickListener(new MusicProTabClickListener(this, normal, h));
                h.itemLayout2.setOnClickListener(new BoyVoiceTabClickListener(this, normal1, h));
                h.itemLayout3.setOnClickListener(new BoyVoiceProTabClickListener(this, normal2, h));
        }

    }

    /**
     * Holds every view id used by either row layout. findViewById returns null for ids that a
     * layout lacks, so only the views checked against null in onBindViewHolder may be absent.
     */
    public static final class EffectViewHolder extends RecyclerView.ViewHolder {
        public SharkCircleSeekbarButton seekbar1;
        public SharkCircleSeekbarButton seekbar2;
        public SharkCircleSeekbarButton seekbar3;
        public SharkCircleSeekbarButton seekbar4;
        public SharkCircleSeekbarButton seekbar5;
        public AppCompatTextView seekLabel1;
        public AppCompatTextView seekLabel2;
        public AppCompatTextView seekLabel3;
        public AppCompatTextView seekLabel4;
        public AppCompatTextView seekLabel5;
        public AppCompatTextView progressText1;
        public AppCompatTextView progressText2;
        public AppCompatTextView progressText3;
        public AppCompatTextView progressText4;
        public AppCompatTextView progressText5;
        public AppCompatImageView icon1;
        public AppCompatImageView icon2;
        public AppCompatImageView icon3;
        public AppCompatTextView effectName1;
        public AppCompatImageView background1;
        public AppCompatImageView background2;
        public AppCompatImageView background3;
        public ConstraintLayout itemLayout1;
        public ConstraintLayout itemLayout2;
        public ConstraintLayout itemLayout3;
        public ConstraintLayout advanceLayout;
        public LinearLayout advancePart2;
        public LinearLayout advancePart3;
        public View indicator1;
        public View indicator2;
        public View indicator3;
        public AppCompatTextView effectName2;
        public AppCompatTextView effectName3;
        public AppCompatTextView normalButton;
        public AppCompatTextView defaultButton;
        public AppCompatImageView proBadge1;
        public AppCompatImageView proBadge2;
        public AppCompatImageView proBadge3;
        public View unlockButton1;
        public View unlockButton2;
        public View unlockButton3;

        public EffectViewHolder(View view) {
            super(view);
            seekbar1 = (SharkCircleSeekbarButton) view.findViewById(R.id.sb1);
            seekbar2 = (SharkCircleSeekbarButton) view.findViewById(R.id.sb2);
            seekbar3 = (SharkCircleSeekbarButton) view.findViewById(R.id.sb3);
            seekbar4 = (SharkCircleSeekbarButton) view.findViewById(R.id.sb4);
            seekbar5 = (SharkCircleSeekbarButton) view.findViewById(R.id.sb5);
            seekLabel1 = (AppCompatTextView) view.findViewById(R.id.tv_seek1);
            seekLabel2 = (AppCompatTextView) view.findViewById(R.id.tv_seek2);
            seekLabel3 = (AppCompatTextView) view.findViewById(R.id.tv_seek3);
            seekLabel4 = (AppCompatTextView) view.findViewById(R.id.tv_seek4);
            seekLabel5 = (AppCompatTextView) view.findViewById(R.id.tv_seek5);
            progressText1 = (AppCompatTextView) view.findViewById(R.id.tv_progress1);
            progressText2 = (AppCompatTextView) view.findViewById(R.id.tv_progress2);
            progressText3 = (AppCompatTextView) view.findViewById(R.id.tv_progress3);
            progressText4 = (AppCompatTextView) view.findViewById(R.id.tv_progress4);
            progressText5 = (AppCompatTextView) view.findViewById(R.id.tv_progress5);
            icon1 = (AppCompatImageView) view.findViewById(R.id.iv_icon1);
            icon2 = (AppCompatImageView) view.findViewById(R.id.iv_icon2);
            icon3 = (AppCompatImageView) view.findViewById(R.id.iv_icon3);
            effectName1 = (AppCompatTextView) view.findViewById(R.id.tv_effect1);
            background1 = (AppCompatImageView) view.findViewById(R.id.bg_item1);
            background2 = (AppCompatImageView) view.findViewById(R.id.bg_item2);
            background3 = (AppCompatImageView) view.findViewById(R.id.bg_item3);
            itemLayout1 = (ConstraintLayout) view.findViewById(R.id.layout_item1);
            itemLayout2 = (ConstraintLayout) view.findViewById(R.id.layout_item2);
            itemLayout3 = (ConstraintLayout) view.findViewById(R.id.layout_item3);
            advanceLayout = (ConstraintLayout) view.findViewById(R.id.layout_advance);
            advancePart2 = (LinearLayout) view.findViewById(R.id.layout_advance_part2);
            advancePart3 = (LinearLayout) view.findViewById(R.id.layout_advance_part3);
            indicator1 = view.findViewById(R.id.layout_indicator1);
            indicator2 = view.findViewById(R.id.layout_indicator2);
            indicator3 = view.findViewById(R.id.layout_indicator3);
            effectName2 = (AppCompatTextView) view.findViewById(R.id.tv_effect2);
            effectName3 = (AppCompatTextView) view.findViewById(R.id.tv_effect3);
            normalButton = (AppCompatTextView) view.findViewById(R.id.btn_normal);
            defaultButton = (AppCompatTextView) view.findViewById(R.id.btn_default);
            proBadge1 = (AppCompatImageView) view.findViewById(R.id.iv_pro1);
            proBadge2 = (AppCompatImageView) view.findViewById(R.id.iv_pro2);
            proBadge3 = (AppCompatImageView) view.findViewById(R.id.iv_pro3);
            unlockButton1 = view.findViewById(R.id.btn_unlock1);
            unlockButton2 = view.findViewById(R.id.btn_unlock2);
            unlockButton3 = view.findViewById(R.id.btn_unlock3);
        }
    }

}
