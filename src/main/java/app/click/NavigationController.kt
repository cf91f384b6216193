/*
 * Builds a side menu as a FrameLayout holding the inflated navigation layout, with the screen
 * content in contentView. openMenu shrinks the content around its left-centre point and slides it
 * right, blocks touches inside it, and makes a tap on it call hide. hide animates the content back
 * and undoes those changes. isShowing guards both calls so repeats do nothing, and MenuListener
 * hears each change after the state flips. contentView must be set first, or both calls return at
 * once.
 */
package app.click

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import com.talviria.musicrecorder.voicechanger.R

/**
 * MainActivity's side menu. It sits behind the screen's content (wrapped in [contentView]); opening it shrinks and
 * slides the content aside so the menu shows, and a tap on the shrunk content closes it again.
 */
class NavigationController(context: Activity) : FrameLayout(context) {

    interface MenuListener {
        fun onOpened()

        fun onClosed()
    }

    /**
     * UpsellClickListener reads this to open store links; while it is null, those clicks do
     * nothing.
     */
    var activity: Activity? = null

    /** Views kept out of swipe gestures; the menu opens from its buttons only, so they are just held here. */
    var ignoredViews: ArrayList<View>? = null

    var mainContent: ViewGroup? = null

    var contentView: ContentContainerView? = null

    /** The menu column on the far side; this menu has none, so there is nothing to remove. */
    var menuColumn: ScrollView? = null

    var topMarginFactor = 0.06f

    var bottomMarginFactor = 0.07f

    @JvmField var isShowing = false

    private var menuListener: MenuListener? = null

    init {
        addView(LayoutInflater.from(context).inflate(R.layout.layout_navigation_menu, this, false))
    }

    fun setMenuListener(listener: MenuListener?) {
        menuListener = listener
    }

    /** The menu opens from its buttons only, with no swipe gestures, so there is no direction to disable. */
    fun setSwipeDirectionDisable(direction: Int) {
    }

    fun openMenu(direction: Int) {
        val content = contentView ?: return
        if (!isEnabled || isShowing) return
        isShowing = true
        // With the default factors, scale is 1 - 0.06 - 0.07 - 0.2 = 0.67, so the content shrinks
        // to about two-thirds.
        val scale = 1f - topMarginFactor - bottomMarginFactor - 0.2f
        content.pivotX = 0f
        content.pivotY = height / 2f
        // With pivotX at 0 the left edge stays in place while scaling, so after the move it sits
        // at 60 percent of this layout's width.
        content.animate().scaleX(scale).scaleY(scale).translationX(width * 0.6f).setDuration(250L).start()
        content.touchDisabled = true
        content.setOnClickListener { hide() }
        menuListener?.onOpened()
    }

    fun hide() {
        val content = contentView ?: return
        if (!isShowing) return
        isShowing = false
        content.animate().scaleX(1f).scaleY(1f).translationX(0f).setDuration(250L).start()
        content.touchDisabled = false
        content.setOnClickListener(null)
        // setOnClickListener(null) still leaves the view clickable, so clickable is turned off
        // here explicitly.
        content.isClickable = false
        menuListener?.onClosed()
    }

    fun toggle() {
        // toggle always opens with direction 0.
        if (isShowing) hide() else openMenu(0)
    }
}
