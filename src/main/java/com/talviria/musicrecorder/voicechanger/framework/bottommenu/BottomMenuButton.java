/*
 * A bottom-menu item that inflates a layout holding a ShineButton and a title, configures both
 * from XML attributes, and switches between active and inactive looks. The constructor reads the
 * icon size first because every icon setter resizes its drawable to that size. A click on an
 * inactive button activates it and then runs the registered callback. A click on an active button
 * does nothing, so callers deactivate it through setButtonActive(false). Child views are fetched
 * through a per-instance lookup cache.
 */
package com.talviria.musicrecorder.voicechanger.framework.bottommenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.talviria.musicrecorder.voicechanger.R;



import drawables.DrawableUtils;



import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.core.content.ContextCompat;

public final class BottomMenuButton extends FrameLayout implements View.OnClickListener {
    /**
     * Colour used for both the title and the shine button when active; it defaults to black and is
     * overwritten from the attributes.
     */
    public int activeColor;

    /**
     * Title colour when inactive; the shine button's inactive colour comes from a separate
     * attribute.
     */
    public int inactiveColor;

    public Drawable activeDrawable;

    public Drawable inactiveDrawable;

    /**
     * Pixel size that both icon drawables are resized to, in width and height alike.
     */
    public int iconSize;

    /**
     * Current state; onClick ignores clicks while this is true.
     */
    public boolean active;

    /**
     * Maps a view id to the child view found for it; it is filled by findCachedViewById.
     */
    public LinkedHashMap viewCache;

    /**
     * Callback run after a click activates the button; it stays null until
     * setOnButtonClickListener is called.
     */
    public Function0<Unit> clickListener;



    public BottomMenuButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.activeColor = Color.BLACK;
        this.inactiveColor = Color.GRAY;
        this.viewCache = new LinkedHashMap();
        Intrinsics.checkNotNullParameter(context, "context");
        // In layout editor previews nothing is inflated or read, so the button stays empty with
        // its default colours and has no click listener.
        if (!isInEditMode()) {
            LayoutInflater.from(this.getContext()).inflate(R.layout.item_bottom_menu, this, true);
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BottomMenuButton, 0, 0);
            Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026             defStyle, 0)");
            // A missing attribute yields -1, and any value below 1 falls back to
            // default_icon_size, so an explicit 0 also falls back.
            this.iconSize = typedArray.getDimensionPixelSize(R.styleable.BottomMenuButton_menuIconSize, -1);
            if (this.iconSize < 1) {
                this.iconSize = this.getResources().getDimensionPixelSize(R.dimen.default_icon_size);
            }

            // A result of -1 means no icon was given, and activeDrawable then stays null.
            int attrValue = typedArray.getResourceId(R.styleable.BottomMenuButton_menuActiveIcon, -1);
            Drawable drawable;
            if (-1 != attrValue) {
                drawable = ContextCompat.getDrawable(this.getContext(), attrValue);
            } else {
                drawable = null;
            }

            this.activeDrawable = drawable;
            if (this.activeDrawable != null) {
                this.setActiveDrawable(this.activeDrawable);
            }

            int inactiveResId = typedArray.getResourceId(R.styleable.BottomMenuButton_menuInactiveIcon, -1);
            if (-1 != inactiveResId) {
                drawable = ContextCompat.getDrawable(this.getContext(), inactiveResId);
            } else {
                drawable = null;
            }

            this.inactiveDrawable = drawable;
            if (this.inactiveDrawable != null) {
                this.setInactiveDrawable(this.inactiveDrawable);
            }

            // menuShineInactiveColor sets only the shine button's inactive color and
            // menuInactiveColor only the title's; menuActiveColor serves both when active.
            this.activeColor = typedArray.getColor(R.styleable.BottomMenuButton_menuActiveColor, Color.BLACK);
            // attrValue is reused here to hold a colour, not a resource id.
            attrValue = typedArray.getColor(R.styleable.BottomMenuButton_menuShineInactiveColor, Color.GRAY);
            this.inactiveColor = typedArray.getColor(R.styleable.BottomMenuButton_menuInactiveColor, Color.GRAY);
            ((ShineButton) this.findCachedViewById(R.id.btn_shine)).setActiveColor(this.activeColor);
            ((ShineButton) this.findCachedViewById(R.id.btn_shine)).setInactiveColor(attrValue);
            ((AppCompatTextView) this.findCachedViewById(R.id.tv_bottom_menu_title)).setTextColor(this.inactiveColor);
            ((AppCompatTextView) this.findCachedViewById(R.id.tv_bottom_menu_title)).setText(typedArray.getString(R.styleable.BottomMenuButton_menuTitle));
            // Unless both icons were supplied, both are replaced by the home icons, so a single
            // supplied icon is discarded.
            if (this.activeDrawable != null && this.inactiveDrawable != null) {
            } else {
                this.setActiveDrawableRes(R.drawable.ic_bottom_home_active);
                this.setInactiveDrawableRes(R.drawable.ic_bottom_home_inactive);
            }

            // The view listens to its own clicks, routing them to onClick.
            this.setOnClickListener((View.OnClickListener)this);
            // Recycled only after every attribute has been read; the TypedArray must not be
            // touched after this.
            typedArray.recycle();
        }
    }

    /**
     * Loads the resource, resizes it to iconSize and sets it as the shine button's active shape;
     * checkNotNull throws if the resource cannot be loaded.
     */
    private final void setActiveDrawableRes(int resourceId) {
        this.activeDrawable = ContextCompat.getDrawable(this.getContext(), resourceId);
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Drawable drawable = this.activeDrawable;
        Intrinsics.checkNotNull(drawable);
        this.activeDrawable = DrawableUtils.resize(context, drawable, this.iconSize, this.iconSize);
        ((ShineButton)this.findCachedViewById(R.id.btn_shine)).setActiveShape(this.activeDrawable);
    }

    /**
     * Inactive-side twin of setActiveDrawableRes, with the same resize and the same null check.
     */
    private final void setInactiveDrawableRes(int resourceId) {
        this.inactiveDrawable = ContextCompat.getDrawable(this.getContext(), resourceId);
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Drawable drawable = this.inactiveDrawable;
        Intrinsics.checkNotNull(drawable);
        this.inactiveDrawable = DrawableUtils.resize(context, drawable, this.iconSize, this.iconSize);
        ((ShineButton)this.findCachedViewById(R.id.btn_shine)).setInactiveShape(this.inactiveDrawable);
    }

    /**
     * Like setActiveDrawableRes but for a drawable that is already loaded; the unresized value
     * assigned first is replaced by the resized copy.
     */
    private final void setActiveDrawable(Drawable drawable) {
        this.activeDrawable = drawable;
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        this.activeDrawable = DrawableUtils.resize(context, drawable, this.iconSize, this.iconSize);
        ((ShineButton)this.findCachedViewById(R.id.btn_shine)).setActiveShape((Drawable)this.activeDrawable);
    }

    /**
     * Inactive-side twin of setActiveDrawable.
     */
    private final void setInactiveDrawable(Drawable drawable) {
        this.inactiveDrawable = drawable;
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        this.inactiveDrawable = DrawableUtils.resize(context, drawable, this.iconSize, this.iconSize);
        ((ShineButton)this.findCachedViewById(R.id.btn_shine)).setInactiveShape((Drawable)this.inactiveDrawable);
    }

    // Looks up a child view by id, caching it after the first lookup.
    public final View findCachedViewById(int i) {
        // The int id is autoboxed to serve as the map key.
        View view = (View)this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            // A view that is not found is not cached, so a later lookup tries findViewById again.
            if (view != null) {
                this.viewCache.put(i, view);
            }
        }

        return view;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Returning early here means the callback runs only once per activation.
        if (this.active) {
            return;
        }
        this.setButtonActive(true);
        if (this.clickListener != null) {
            this.clickListener.invoke();
        }
    }

    /**
     * Updates the state, the title colour and the shine button's checked state; unlike onClick, it
     * never invokes the click callback.
     */
    public final void setButtonActive(boolean active) {
        this.active = active;
        ((AppCompatTextView)this.findCachedViewById(R.id.tv_bottom_menu_title)).setTextColor(this.active ? this.activeColor : this.inactiveColor);
        ((ShineButton)this.findCachedViewById(R.id.btn_shine)).setChecked(this.active, this.active, true);
    }

    /**
     * Replaces any earlier callback, and a null callback is rejected by the parameter check.
     */
    public final void setOnButtonClickListener(Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "clickListener");
        this.clickListener = callback;
    }
}
