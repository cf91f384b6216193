/*
 * A Volley GET that parses its response body as a JSON object. The address comes from a system
 * property that is read once, when the request is built, and Volley hands the result to listener
 * or the failure to errorListener.
 */
package toolbox;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * GET of the promotions config (a JSON object, see RemoteConfig.ConfigResponseListener). Its address
 * is the system property "promotions.url"; without it the request fails at once and the error
 * listener runs.
 */
public final class PromotionsRequest extends JsonObjectRequest {
    public static final String URL_PROPERTY = "promotions.url";

    public PromotionsRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.GET, System.getProperty(URL_PROPERTY, ""), null, listener, errorListener);
    }
}
