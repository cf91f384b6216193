/*
 * Animates a transparent, layered particle backdrop on a SurfaceView that sits above the window
 * content. surfaceCreated starts the loop, each drawFrame reposts itself on the handler about
 * every 30 ms, and surfaceDestroyed removes the pending post. The first call paints a loading
 * label, builds three back ParticleField layers and one foreground layer sized to the whole
 * display, and pre-advances them. Every later call clears the surface, then updates and draws each
 * layer in turn.
 */
package com.talviria.musicrecorder.voicechanger.framework.skyview;

import android.app.Activity;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.particles.ParticleField;

public class SkyBackgroundView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Null until the first drawFrame builds it, so drawing depends on that first-call branch
     * having run.
     */
    public ParticleField[] layers;
    public ParticleField foregroundLayer;

    public Paint backgroundPaint = new Paint();
    public Paint wavePaint = new Paint();
    public Paint glowPaint = new Paint();
    public Paint textPaint = new Paint();

    /**
     * Static, so all instances share the display size last read in a constructor; layers are sized
     * to the display, not to this view's bounds.
     */
    public static int screenWidth;
    public static int screenHeight;

    public Handler handler = new Handler();

    public Canvas currentCanvas;
    public SurfaceHolder surfaceHolder;

    public boolean firstFrame = true;

    public SkyBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setARGB(0, 0, 0, 0);

        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.argb(255, 255, 255, 255));
        wavePaint.setAntiAlias(true);

        glowPaint.setStyle(Paint.Style.FILL);
        glowPaint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.SOLID));
        glowPaint.setColor(Color.argb(255, 255, 200, 255));
        glowPaint.setAntiAlias(true);

        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(16);

        // Keeping the surface on top with a translucent format lets the window behind show through
        // wherever a frame leaves pixels cleared.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        // The context must be an Activity, or the cast on the next line throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    public final void drawFrame() {
        // firstFrame never goes back to true, so a recreated surface reuses the existing layers
        // instead of rebuilding them.
        if (firstFrame) {
            firstFrame = false;
            try {
                // lockCanvas can return null while the surface isn't ready; finally posts only a
                // canvas that was actually locked, then clears the field.
                currentCanvas = surfaceHolder.lockCanvas();
                if (currentCanvas != null) {
                    currentCanvas.drawRect(0, 0, screenWidth, screenHeight, backgroundPaint);
                    currentCanvas.drawText("Loading", 5, 75, textPaint);
                }
            } finally {
                if (currentCanvas != null) {
                    surfaceHolder.unlockCanvasAndPost(currentCanvas);
                }
                currentCanvas = null;
            }

            // The foreground layer takes the largest arguments and is later drawn last with the
            // blurred glow paint.
            ParticleField layer1 = new ParticleField(1, 1, Math.round(3), screenWidth, screenHeight);
            ParticleField layer2 = new ParticleField(2.1f, 1.5f, Math.round(5), screenWidth, screenHeight);
            ParticleField layer3 = new ParticleField(2.9f, 2.5f, Math.round(7), screenWidth, screenHeight);
            ParticleField layerForeground = new ParticleField(5, 7, Math.round(30), screenWidth, screenHeight);
            // layers is set before warm-up, but foregroundLayer only after its own updates, so
            // that field never holds an unadvanced layer.
            layers = new ParticleField[]{layer1, layer2, layer3};

            // Prepare layers for first drawn frame
            int steps = 2 * screenWidth;
            // Warm-up runs two updates per pixel of display width: on a 1080-pixel display that is
            // 2160 calls per layer, all before anything is drawn.
            for (ParticleField layer : layers) {
                for (int i = 0; i < steps; i++) {
                    layer.update();
                }
            }
            for (int i = 0; i < steps; i++) {
                layerForeground.update();
            }
            foregroundLayer = layerForeground;
        }

        try {
            currentCanvas = surfaceHolder.lockCanvas();
            if (currentCanvas != null) {
                // CLEAR resets every pixel to transparent, so nothing from the previous frame
                // survives on the translucent surface.
                currentCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                currentCanvas.drawRect(0, 0, screenWidth, screenHeight, backgroundPaint);

                // Back layers update and draw first, so the foreground glow paints over them.
                for (ParticleField layer : layers) {
                    layer.update();
                    layer.draw(screenWidth, currentCanvas, wavePaint);
                }
                foregroundLayer.update();
                foregroundLayer.draw(screenWidth, currentCanvas, glowPaint);
            }
        } finally {
            if (currentCanvas != null) {
                surfaceHolder.unlockCanvasAndPost(currentCanvas);
            }
        }

        // Removing any pending post first keeps at most one queued frame. The delay is 1000 /
        // 33.3, about 30.03, which the cast truncates to 30 ms.
        if (handler != null) {
            handler.removeCallbacks(frameTask);
            // About 33 frames per second
            handler.postDelayed(frameTask, (long) (1000 / 33.3));
        }
    }

    @Override
    public final void run() {

    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("kimkakasky1", "surfaceChanged");
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Log.d("kimkakasky1", "surfaceCreated");
        // Starts the frame loop; on the very first call this also builds and pre-advances the
        // layers.
        drawFrame();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("kimkakasky1", "surfaceDestroyed");
        // Stops the loop so no queued frame locks the destroyed surface; the layers are kept for
        // the next surfaceCreated.
        handler.removeCallbacks(frameTask);
    }

    /**
     * The Handler was created with no Looper argument, so each posted frame runs on the thread
     * that constructed the view.
     */
    public Runnable frameTask = () -> drawFrame();
}
