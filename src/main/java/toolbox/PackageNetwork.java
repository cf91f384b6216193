package toolbox;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * GET of the promotions config (a JSON object, see RemoteConfig.ConfigResponseListener). Its address
 * is the system property "promotions.url"; without it the request fails at once and the error
 * listener runs.
 */
public final class PackageNetwork extends JsonObjectRequest {
    public static final String URL_PROPERTY = "promotions.url";

    public PackageNetwork(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.GET, System.getProperty(URL_PROPERTY, ""), null, listener, errorListener);
    }
}
