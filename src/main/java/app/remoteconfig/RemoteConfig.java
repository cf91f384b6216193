/*
 * Keeps app-wide promotion flags and lists in static fields that ConfigResponseListener fills from
 * a JSON response. The parser reads the flags, then walks a JSON array stored as text in
 * "redirect", drops packages already installed or needing a newer SDK, and sorts the rest by type
 * into three lists. Only after a full parse does it set configLoaded and post HomeLoadedEvent, so
 * subscribers read finished state. The lists are only appended to, so a second response adds its
 * entries again.
 */
package app.remoteconfig;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import events.HomeLoadedEvent;

import java.util.ArrayList;

import com.android.volley.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoteConfig {

    /**
     * Entries of type 0.
     */
    public static final ArrayList<RedirectLink> packageLinks = new ArrayList<>();

    /**
     * Entries of every type other than 0 and 3.
     */
    public static final ArrayList<DialogInfo> promotions = new ArrayList<>();

    /**
     * Entries of type 3.
     */
    public static final ArrayList<RedirectApp> bannerApps = new ArrayList<>();
    /**
     * Becomes true only when the whole response parsed without an exception.
     */
    public static boolean configLoaded;
    public static boolean dialogEnabled;
    public static boolean moreFragmentEnabled;
    public static boolean bannerEnabled;
    /** The editor asks for a rating only after 4 saved exports. */
    public static boolean delayRateDialog;
    /** The system property with the base address of the promotions' icons and banners. */
    public static final String IMAGES_PROPERTY = "promotions.images";

    public static final class ConfigResponseListener implements Response.Listener {
        /**
         * Used to test whether each promoted package is already installed.
         */
        public final PackageManager packageManager;

        public ConfigResponseListener(PackageManager packageManager) {
            this.packageManager = packageManager;
        }

        @Override
        public final void onResponse(Object response) {
            // This cast sits outside the try, so a response that is not a JSONObject throws
            // ClassCastException out of onResponse.
            JSONObject jsonObject = (JSONObject) response;
            try {
                Log.d("configapi", jsonObject.toString());
                boolean wasDialogEnabled = dialogEnabled;
                // getInt and getString throw JSONException for a missing or unconvertible key, so
                // any absent field, including ones kept only in locals, sends control to the
                // catch.
                int is_nav = jsonObject.getInt("is_nav");
                // Only the exact value 1 turns a flag on; 0 or 2 both give false.
                dialogEnabled = jsonObject.getInt("is_dialog") == 1;
                int is_native = jsonObject.getInt("is_native");
                bannerEnabled = jsonObject.getInt("is_banner") == 1;
                moreFragmentEnabled = jsonObject.getInt("is_more_fragment") == 1;
                int is_more_screen = jsonObject.getInt("is_more_screen");
                int more_app_text = jsonObject.getInt("more_app_text");
                // The array arrives as text inside a string field and is parsed separately below.
                String redirect = jsonObject.getString("redirect");
                // Each icon or banner name is appended to this base as is, with no separator
                // added.
                String base = System.getProperty(IMAGES_PROPERTY, "http://promo.example/app/redirect/");
                // A null or empty redirect leaves the lists untouched but still marks the config
                // loaded.
                if (!TextUtils.isEmpty(redirect)) {
                    JSONArray jsonArray = new JSONArray(redirect);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        int id = item.getInt("id");
                        String name = item.getString("name");
                        String content = item.getString("content");
                        String icon = item.getString("icon");
                        String banner = item.getString("banner");
                        String myPackage = item.getString("package");
                        int sdk = item.getInt("minsdk");
                        int type = item.getInt("type");
                        int rate = item.getInt("percent");
                        boolean installed = dialogEnabled;

                        PackageManager packageManager = this.packageManager;
                        try {
                            // Installation is detected by this call throwing NameNotFoundException
                            // for an unknown package.
                            packageManager.getPackageInfo(myPackage, 0);
                            installed = true;
                        } catch (PackageManager.NameNotFoundException notFound) {
                            installed = false;
                        }
                        // only offer apps that are not installed and run on this device
                        if (installed || Build.VERSION.SDK_INT < sdk) {
                            continue;
                        }
                        // Type 0 yields a link, type 3 a banner app, and any other value a dialog
                        // promotion that also keeps content and percent.
                        switch (type) {
                            case 0: {
                                // Icon and banner values are relative names appended to the
                                // redirect base.
                                packageLinks.add(new RedirectLink(name, myPackage, base + icon));
                                break;
                            }
                            case 3: {
                                final String bannerUrl = base + banner;
                                bannerApps.add(new RedirectApp(id, name, myPackage, base + icon, bannerUrl));
                                break;
                            }
                            default: {
                                String iconUrl = base + icon;
                                String bannerUrl = base + banner;
                                DialogInfo promotion = new DialogInfo(id, type, name, content, myPackage, iconUrl, bannerUrl, rate);
                                promotions.add(promotion);
                            }
                        }
                    }
                }
                configLoaded = true;
                // Posted after configLoaded is set, so subscribers see the flag already true.
                EventBus.getDefault().post(new HomeLoadedEvent());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("configapi", "e:" + e.getMessage());
            }
        }
    }
}
