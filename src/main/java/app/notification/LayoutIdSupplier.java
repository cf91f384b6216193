package app.notification;

import com.talviria.musicrecorder.voicechanger.R;

import ec.a_2;
import fc.g_2;

/**
 * Shared instance passed to FragmentConfig by RecorderFragment.getConfig, supplying its layout
 * resource.
 */
public final class LayoutIdSupplier extends g_2 implements a_2 {

    public static final LayoutIdSupplier INSTANCE = new LayoutIdSupplier();

    public LayoutIdSupplier() {
        super(0);
    }

    @Override
    public final Object d() {
        return R.layout.fragment_recorder;
    }
}
