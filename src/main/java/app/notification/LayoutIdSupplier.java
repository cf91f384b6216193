/*
 * Supplies the recorder layout resource id as a zero-argument Kotlin function; RecorderFragment
 * passes the shared instance into FragmentConfig.
 */
package app.notification;

import com.talviria.musicrecorder.voicechanger.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LayoutIdSupplier extends Lambda implements Function0 {

    public static final LayoutIdSupplier INSTANCE = new LayoutIdSupplier();

    public LayoutIdSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return R.layout.fragment_recorder;
    }
}
