/*
 * Attaches a suppressed exception to its cause in one of two ways. It uses Throwable.addSuppressed
 * directly when the Android SDK level is 19 or higher, or unknown, and otherwise delegates to the
 * base strategy. The SDK level is read once, by reflection, in SdkVersion's static initializer.
 */
package app.throwables;

import java.lang.reflect.Field;

import kotlin.jvm.internal.Intrinsics;

import platform.BaseThrowableStrategy;

public class SuppressingThrowableStrategy extends BaseThrowableStrategy {
    @Override
    public final void addSuppressed(Throwable throwable, Throwable suppressed) {
        Intrinsics.checkNotNullParameter(throwable, "cause");
        Intrinsics.checkNotNullParameter(suppressed, "exception");
        Integer sdkVersion = SdkVersion.sdkInt;
        Boolean canAddSuppressed = null;
        if (sdkVersion != null) {
            canAddSuppressed = Boolean.valueOf(sdkVersion >= 19);
        }
        // A null sdkInt counts as true, so whenever the Build class lookup or field read failed,
        // the JVM's own addSuppressed is used.
        if (canAddSuppressed != null ? canAddSuppressed : true) {
            throwable.addSuppressed(suppressed);
        } else {
            super.addSuppressed(throwable, suppressed);
        }
    }

    /** Android SDK level read by reflection, or null when it is unavailable. */
    public static final class SdkVersion {
        public static final Integer sdkInt;

        static {
            Object value;
            try {
                Field field = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
                value = field.get(null);
            } catch (Throwable unused) {
                value = null;
            }
            int version = -1;
            if (value instanceof Integer) {
                version = (Integer) value;
            }
            // Non-Integer values and non-positive levels both become null; for example, a missing
            // class gives value null, then version -1, then sdkInt null.
            if (version > 0) {
                sdkInt = version;
            } else {
                sdkInt = null;
            }
        }
    }
}
