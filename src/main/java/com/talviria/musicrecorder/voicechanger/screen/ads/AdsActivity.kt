package com.talviria.musicrecorder.voicechanger.screen.ads

import android.os.Bundle
import android.util.DisplayMetrics
import androidx.core.content.ContextCompat
import com.talviria.musicrecorder.voicechanger.R
import core.app.base.ui.screen.BaseActivity
import core.app.base.ui.screen.ViewTools
import kotlinx.android.synthetic.main.activity_ads.*
import l0.a.a.e.c

/**
 * Screen that starts one particle system on its particle view at setup and removes it in
 * releaseData.
 */
class AdsActivity : BaseActivity() {
    override fun initConfiguration(bundle: Bundle?) {
        super.initConfiguration(bundle)
        val displayMetrics = DisplayMetrics()
        // The display width read here widens the emission bounds set below.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthPixels = displayMetrics.widthPixels
        val particleSystem = l0.a.a.b(particle)
        particleSystem.d = intArrayOf(ContextCompat.getColor(this, R.color.md_blue_500), ContextCompat.getColor(this, R.color.md_purple_500), ContextCompat.getColor(this, R.color.md_green_500), ContextCompat.getColor(this, R.color.md_orange_A200))
        val sizes = arrayOf(c(12))
        // Angle range in radians
        particleSystem.c.a = Math.toRadians(0.0)
        // 59 degrees is about 1.03 radians.
        particleSystem.c.b = Math.toRadians(59.0)
        val motion = particleSystem.c;
        motion.c = 0.5f
        motion.d = 2.0f
        val config = particleSystem.g;
        config.a_4 = true
        config.b = 2100
        particleSystem.f = arrayOf(l0.a.a.e.b.RECT, l0.a.a.e.b.CIRCLE).filterIsInstance<l0.a.a.e.b>().toTypedArray()
        particleSystem.e = sizes.filterIsInstance<c>().toTypedArray()
        // Emission area bounds
        val location = particleSystem.b_3
        location.a = -50.0f
        // Runs 50 px past the display width; on a 1080 px display this is 1130.
        location.b = widthPixels + 50.0f
        location.c = -50.0f
        location.d = -50.0f
        val emitter = l0.a.a.c.c();
        emitter.b = -1
        emitter.d = 25000
        // 1 / 400 = 0.0025.
        emitter.f = 1.0f / 400.toFloat()
        particleSystem.h = l0.a.a.c.b(particleSystem.b_3, particleSystem.c, particleSystem.e, particleSystem.f, particleSystem.d, particleSystem.g, emitter);
        // Register the system with its view and redraw
        val konfettiView = particleSystem.i_2
        // Added first so the size passed on already counts this system; a null g skips notifying.
        konfettiView.e.add(particleSystem)
        konfettiView.g?.a(konfettiView, particleSystem, konfettiView.e.size)
        konfettiView.invalidate()
    }

    override fun initListener() {
        super.initListener()
        btn_exit.setOnClickListener { finish() }
    }

    override fun initViewTools(): ViewTools {
        return ViewTools(LayoutIdProvider.instance, ViewTools.DefaultSetup.instance)
    }

    override fun releaseData() {
        val view = particle
        // Nothing happens if the view is null or has no active systems; otherwise only the first
        // is removed.
        if (view != null && view.activeSystems.isNotEmpty()) {
            val particleSystem = view.activeSystems[0]
            // Removed first so the size passed on no longer counts it.
            view.e.remove(particleSystem)
            view.g?.b(view, particleSystem, view.e.size)
        }
    }
}
