/*
 * Shows a screen where confetti streams down from above the top edge, and an exit button closes
 * it. BaseActivity calls the hooks: initViewTools supplies the layout through LayoutIdProvider,
 * initConfiguration starts the particle stream, initListener wires the button, and releaseData
 * stops the stream.
 */
package com.talviria.musicrecorder.voicechanger.screen.ads

import android.os.Bundle
import android.util.DisplayMetrics
import androidx.core.content.ContextCompat
import com.talviria.musicrecorder.voicechanger.R
import app.ui.base.BaseActivity
import app.ui.base.FragmentConfig
import kotlinx.android.synthetic.main.activity_ads.*
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

class AdsActivity : BaseActivity() {
    override fun initConfiguration(bundle: Bundle?) {
        super.initConfiguration(bundle)
        // The display width sets how far the emission line reaches, so the confetti spans the
        // whole screen width.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthPixels = displayMetrics.widthPixels
        particle.build()
            .addColors(ContextCompat.getColor(this, R.color.md_blue_500), ContextCompat.getColor(this, R.color.md_purple_500), ContextCompat.getColor(this, R.color.md_green_500), ContextCompat.getColor(this, R.color.md_orange_A200))
            // Angle range in degrees
            .setDirection(0.0, 59.0)
            .setSpeed(0.5f, 2.0f)
            .setFadeOutEnabled(true)
            .setTimeToLive(2100L)
            .addShapes(Shape.RECT, Shape.CIRCLE)
            .addSizes(Size(12))
            // Emission area bounds
            // Runs 50 px past the display width; on a 1080 px display this is 1130.
            .setPosition(-50.0f, widthPixels + 50.0f, -50.0f, -50.0f)
            // 400 particles per second for 25 s.
            // Register the system with its view and redraw
            .streamFor(400, 25000L)
    }

    override fun initListener() {
        super.initListener()
        btn_exit.setOnClickListener { finish() }
    }

    override fun initViewTools(): FragmentConfig {
        return FragmentConfig(LayoutIdProvider.instance, { false })
    }

    override fun releaseData() {
        val view = particle
        // If the view is null or has no active systems, nothing is stopped; otherwise only the
        // first active system is stopped.
        if (view != null && view.getActiveSystems().isNotEmpty()) {
            val particleSystem = view.getActiveSystems()[0]
            view.stop(particleSystem)
        }
    }
}
