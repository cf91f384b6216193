package com.talviria.musicrecorder.voicechanger.ads.native_ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.talviria.musicrecorder.voicechanger.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Inflates its layout into itself. The child views are looked up in onFinishInflate.
 */
class BigNativeTemplate(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var contentLayout: View? = null
    private var iconView: ImageView? = null
    private var headlineView: TextView? = null
    private var bodyView: TextView? = null
    private var callToActionView: TextView? = null
    private var mediaView: MediaView? = null
    private var nativeAdView: NativeAdView? = null
    private var loadingText: TextView? = null
    private val viewCache = mutableMapOf<Int, View>()

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.template_big_native_ad, this)
    }

    /**
     * Retrieves a cached view for view ID.
     *
     * @param id The ID of the view to retrieve from the cache.
     * @return The cached view for the given ID.
     */
    private fun findCachedView(id: Int): View? {
        // The non-local return skips caching, so an id that is not found is looked up again on the
        // next call.
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }

    /**
     * Sets the color of the root layout background.
     *
     * @param color The color to be set as the background of the root layout.
     */
    fun setRootColor(color: Int) {
        contentLayout?.setBackgroundColor(color)
    }

    /**
     * Sets the color of the body text in the template.
     *
     * @param color The color to be set for the body text.
     */
    fun setBodyColor(color: Int) {
        bodyView?.setTextColor(color)
    }

    /**
     * Sets the color of the title text in the template.
     *
     * @param color The color to be set for the title text.
     */
    fun setTitleColor(color: Int) {
        headlineView?.setTextColor(color)
    }

    /**
     * Binds a NativeAd to the template components and displays its content.
     *
     * @param ad The NativeAd to be bound and displayed.
     */
    fun bindAd(ad: NativeAd) {
        val cvAd = findCachedView(R.id.cv_ad) as? CardView
        cvAd?.visibility = View.VISIBLE

        val bodyLayout = findCachedView(R.id.layout_body) as? LinearLayout
        bodyLayout?.visibility = View.VISIBLE
        val icon = ad.icon

        // Without an icon, the icon view is hidden and never registered with the ad view.
        if (icon == null) {
            iconView?.visibility = View.GONE
        } else {
            iconView?.visibility = View.VISIBLE
            iconView?.setImageDrawable(ad.icon?.drawable)
            nativeAdView?.iconView = iconView
        }

        headlineView?.text = ad.headline
        nativeAdView?.headlineView = headlineView

        // A null body leaves the text null.
        bodyView?.text = ad.body?.trim()
        nativeAdView?.bodyView = bodyView

        if (ad.callToAction == null) {
            callToActionView?.visibility = View.GONE
        } else {
            callToActionView?.visibility = View.VISIBLE
            callToActionView?.text = ad.callToAction
            nativeAdView?.callToActionView = callToActionView
        }
        val mediaContent = ad.mediaContent
        // The media view is registered only when the ad has media content.
        if (mediaContent != null) {
            mediaView?.setMediaContent(mediaContent)
            nativeAdView?.mediaView = mediaView
        }
        // Called after every asset view is assigned, so they are registered with this ad.
        nativeAdView?.setNativeAd(ad)
        // The loading label stays visible until an ad is bound.
        loadingText?.visibility = View.GONE
    }

    /**
     * Called when the view has finished inflating.
     * Finds and initializes all the views in the template.
     */
    public override fun onFinishInflate() {
        // Runs only when the template is inflated from XML. Until then these fields are null, and
        // the setters and bindAd leave them untouched.
        super.onFinishInflate()
        contentLayout = findViewById(R.id.content_layout)
        iconView = findViewById(R.id.icon_view)
        headlineView = findViewById(R.id.ad_headline)
        bodyView = findViewById(R.id.ad_body)
        callToActionView = findViewById(R.id.ad_call_to_action)
        nativeAdView = findViewById(R.id.native_ad_view)
        loadingText = findViewById(R.id.tv_ad_is_loading)
        mediaView = findViewById(R.id.media_view)
    }
}
