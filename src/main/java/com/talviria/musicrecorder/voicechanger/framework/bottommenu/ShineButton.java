/*
 * Image tab button that shows one of two shapes, tinted with one of two colours, depending on
 * checked. Each setter stores its value and redraws at once. Turning it on with animate scales the
 * icon up and back, then adds a ShineButtonDrawer to the activity's content view and starts it;
 * the drawer reads this button's position, size and colours.
 */
package com.talviria.musicrecorder.voicechanger.framework.bottommenu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.anim.ScaleAnimator;
import app.anim.ScaleUpdateListener;

/**
 * Tab icon that shows its active or inactive shape, tinted with the matching colour. Turning it
 * on with animation pops the icon and plays a shine burst in an overlay over the activity.
 */
public final class ShineButton extends AppCompatImageView {
    /** The activity whose content view hosts the shine overlay. */
    public Activity activity;
    /**
     * ARGB defaults, used until setActiveColor or setInactiveColor is called.
     */
    public int checkedColor = 0xFF000000;
    public int normalColor = 0xFF888888;
    public boolean checked;
    public Drawable activeShape;
    public Drawable inactiveShape;

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context c = context;
        // Walks wrapper contexts down to the Activity, e.g. a themed wrapper around it. When none
        // is found, activity stays null and only the pop plays.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            activity = (Activity) c;
        }
    }

    public void setActiveColor(int color) {
        checkedColor = color;
        refresh();
    }

    public void setInactiveColor(int color) {
        normalColor = color;
        refresh();
    }

    public void setActiveShape(Drawable drawable) {
        activeShape = drawable;
        refresh();
    }

    public void setInactiveShape(Drawable drawable) {
        inactiveShape = drawable;
        refresh();
    }

    public void setSrcColor(int color) {
        setColorFilter(color);
    }

    /**
     * @param checked new state
     * @param animate play the pop and shine (only when turning on)
     * @param redraw  show the state's shape and colour now
     */
    public void setChecked(boolean checked, boolean animate, boolean redraw) {
        this.checked = checked;
        if (redraw) {
            // With redraw false, the state changes but the old shape and tint stay on screen.
            refresh();
        }
        // Turning off, or turning on without animate, plays nothing.
        if (animate && checked) {
            showShine();
        }
    }

    private void refresh() {
        Drawable shape = checked ? activeShape : inactiveShape;
        // A missing shape keeps whatever image is shown, but the tint still follows the state.
        if (shape != null) {
            setImageDrawable(shape);
        }
        setSrcColor(checked ? checkedColor : normalColor);
    }

    private void showShine() {
        ScaleAnimator pop = new ScaleAnimator(1.2f, 150L, 0L);
        pop.addUpdateListener(new ScaleUpdateListener(this));
        // One reversed repeat makes the scale go up and then come back down.
        pop.setRepeatCount(1);
        pop.setRepeatMode(ScaleAnimator.REVERSE);
        pop.start();
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // The overlay is added before start(), which reads its parent's position. It fills the
        // content view so the burst can reach past the button.
        ShineButtonDrawer drawer = new ShineButtonDrawer(getContext(), this);
        content.addView(drawer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        drawer.start();
    }
}
