/*
 * Holds two untyped objects whose meaning depends on the constructor used, and each interface
 * method casts them to the types it expects. A method therefore works only on an instance built by
 * the matching constructor. The (callback, decoder) form forwards a BitmapDrawable resource to the
 * secondary u4.j_2 as a BitmapResource. The (engine, result) form reports a failed engine lookup.
 * The (source, queryId) form deletes buffered ping rows for one query.
 */
package app.bitmap;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.gms.internal.ads.zzbtz;

import java.io.File;

import v7.kj1;
import v7.o70;
import v7.ox;
import v7.q70;
import v7.v21;
import v7.we2;
import v7.xe2;
import v7.zs0;

public final class CallbackAdapter implements u4.j_2, q70, kj1, zs0 {
    public final Object primary;
    public final Object secondary;

    public CallbackAdapter(Object callback, Object resourceDrawableDecoder) {
        this.primary = callback;
        this.secondary = resourceDrawableDecoder;
    }

    /**
     * The order is swapped here: the result becomes primary and the engine secondary, matching the
     * casts in p().
     */
    public CallbackAdapter(ox engine, o70 result) {
        this.primary = result;
        this.secondary = engine;
    }

    public CallbackAdapter(we2 source, String queryId) {
        this.primary = source;
        this.secondary = queryId;
    }

    /**
     * Fails the pending result with a zzbtz exception first, then calls f() on the engine.
     */
    @Override
    public final void p() {
        ((o70) this.primary).c(new zzbtz("Unable to obtain a JavascriptEngine."));
        ((ox) this.secondary).f();
    }

    @Override
    public final void d(Object data) {
        xe2 result = (xe2) data;
    }

    @Override
    public final boolean b(Object resource, File file, u4.g_2 options) {
        w4.v_2 drawableResource = (w4.v_2) resource;
        // Unwraps the Bitmap from the drawable and rewraps it in a BitmapResource with primary
        // cast to x4.d_2.
        return ((u4.j_2) this.secondary).b(new BitmapResource(((BitmapDrawable) drawableResource.get()).getBitmap(), (x4.d_2) this.primary), file, options);
    }

    @Override
    public final u4.c_2 g(u4.g_2 options) {
        return ((u4.j_2) this.secondary).g(options);
    }

    /**
     * Deletes rows of offline_buffered_pings whose gws_query_id equals the stored query id and
     * whose event_state is 0. The data argument must be a SQLiteDatabase, and the result is always
     * null.
     */
    @Override
    public final Object d_4(Object data) {
        String queryId = (String) this.secondary;
        int ignored = v21.s;
        ((SQLiteDatabase) data).delete("offline_buffered_pings", "gws_query_id = ? AND event_state = ?", new String[]{queryId, Integer.toString(0)});
        return null;
    }
}
