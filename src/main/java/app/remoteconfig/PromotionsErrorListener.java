/*
 * Volley error callback that only writes the error to the debug log under the "configapi" tag. It
 * neither retries nor tells the user.
 */
package app.remoteconfig;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the promotions request: the lists stay empty and configLoaded stays false, so
 * the next splash asks again.
 */
public final class PromotionsErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("configapi", "e:" + error);
    }
}
