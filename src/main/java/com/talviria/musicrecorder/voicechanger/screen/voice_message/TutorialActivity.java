/*
 * Tutorial screen that shows activity_tutorial and passes clicks on the root view and on the close
 * button to shared click handlers. Each handler gets this activity and is chosen by an integer
 * code, 6 and 7.
 */
package com.talviria.musicrecorder.voicechanger.screen.voice_message;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.talviria.musicrecorder.voicechanger.R;

import screen.click.ActionClickListener;
import app.listeners.ClickDispatcher;

import java.util.LinkedHashMap;

public final class TutorialActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Caches views by id for _$_findCachedViewById.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Returns the cached view, or finds and caches it; a null lookup is not cached.
     */
    public final View _$_findCachedViewById(int i) {
        LinkedHashMap map = this.viewCache;
        View view = (View) map.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById == null) {
            return null;
        }
        map.put(i, findViewById);
        return findViewById;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setContentView must come before the lookups below, or they return null and the
        // setOnClickListener calls fail.
        setContentView(R.layout.activity_tutorial);
        ((FrameLayout) _$_findCachedViewById(R.id.rootView)).setOnClickListener(new ActionClickListener(6, this));
        ((CardView) _$_findCachedViewById(R.id.btnClose)).setOnClickListener(new ClickDispatcher(7, this));
    }
}
