/*
 * Starts a loopback HTTP server that serves a promotions JSON document and a small PNG, and points
 * PromotionsRequest and RemoteConfig at it through system properties. It then sends the request
 * through a RequestQueueHolder queue with a ConfigResponseListener and polls the main looper until
 * RemoteConfig.configLoaded turns true. After that it checks the parsed lists and the
 * HomeLoadedEvent count, then opens AudioPickerActivity and a PromoImageDialog to see their
 * banners arrive from the same server. tearDown undoes the bus registration, both properties and
 * the server, so this static setup does not leak into other tests.
 */
package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity;

import app.main.listeners.PromoImageDialog;
import events.HomeLoadedEvent;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import javax.imageio.ImageIO;

import toolbox.PromotionsRequest;

/** The promotions request the splash sends: a local JSON server fills RemoteConfig's lists. */
@RunWith(RobolectricTestRunner.class)
public class PromotionsRequestTest {
    /**
     * Kept in a field so tearDown can stop it even when an assertion fails partway; it stays null
     * if the test failed before creating it.
     */
    private HttpServer server;
    /**
     * Counts HomeLoadedEvent deliveries; the test expects exactly one for one completed load.
     */
    private int homeLoaded;

    /**
     * EventBus calls this only between the register call in the test and the unregister in
     * tearDown.
     */
    @Subscribe
    public void onHomeLoaded(HomeLoadedEvent event) {
        homeLoaded++;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty(PromotionsRequest.URL_PROPERTY);
        System.clearProperty(RemoteConfig.IMAGES_PROPERTY);
        if (server != null) server.stop(0);
    }

    /**
     * The id shapes the name and the file names, so entry(2, ...) carries "banner2.png", which
     * later must come back resolved against the images address. Every entry has percent 40, so
     * whichever promotion lands first must report weight 40.
     */
    private static JSONObject entry(int id, int type, String pkg) throws Exception {
        return new JSONObject().put("id", id).put("name", "App " + id).put("content", "Try it")
                .put("icon", "icon" + id + ".png").put("banner", "banner" + id + ".png")
                .put("package", pkg).put("minsdk", 21).put("type", type).put("percent", 40);
    }

    @Test
    public void promotionsFromTheServerReachTheLists() throws Exception {
        JSONArray redirect = new JSONArray().put(entry(1, 0, "org.example.link"))
                .put(entry(2, 3, "org.example.banner")).put(entry(3, 1, "org.example.dialog"))
                // an entry for this app itself is installed, so it is left out
                .put(entry(4, 0, "com.talviria.musicrecorder.voicechanger"));
        // The redirect array is stored as a string, not as a nested array, so the response carries
        // it as JSON text inside that field. The flags set to 1 are what the later dialog, banner
        // and more-fragment checks read.
        byte[] body = new JSONObject().put("is_nav", 1).put("is_dialog", 1).put("is_native", 1)
                .put("is_banner", 1).put("is_more_fragment", 1).put("is_more_screen", 1)
                .put("more_app_text", 0).put("redirect", redirect.toString())
                .toString().getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/promotions.json", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x4 RGB PNG gives the image loader a real bitmap to decode; every path under /images/
        // returns it, so any icon or banner name resolves.
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        server.createContext("/images/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both addresses are set before the request is built and the activity started, and both
        // are cleared in tearDown.
        System.setProperty(PromotionsRequest.URL_PROPERTY, address + "/promotions.json");
        System.setProperty(RemoteConfig.IMAGES_PROPERTY, address + "/images/");
        EventBus.getDefault().register(this);
        // Clears static lists a previous test in the same JVM may have filled, so the size and
        // first-item checks see only this response.
        RemoteConfig.packageLinks.clear();
        RemoteConfig.bannerApps.clear();
        RemoteConfig.promotions.clear();
        RemoteConfig.configLoaded = false;

        Context context = RuntimeEnvironment.getApplication();
        new RequestQueueHolder(context).requestQueue.add(new PromotionsRequest(
                new RemoteConfig.ConfigResponseListener(context.getPackageManager()), new PromotionsErrorListener()));
        // Polls up to 200 times at 25 ms, about five seconds. The response arrives on another
        // thread, and idling the main looper lets its posted delivery run. The loop stops as soon
        // as configLoaded is set.
        for (int i = 0; i < 200 && !RemoteConfig.configLoaded; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(RemoteConfig.configLoaded);
        assertEquals(1, homeLoaded);
        assertEquals("org.example.link", RemoteConfig.packageLinks.get(0).packageName);
        // A size of 1 shows that the entry for this app's own package was dropped, even though it
        // has type 0 like entry 1.
        assertEquals(1, RemoteConfig.packageLinks.size());
        assertEquals("org.example.banner", RemoteConfig.bannerApps.get(0).packageName);
        assertEquals(40, RemoteConfig.promotions.get(0).weight);
        assertTrue(RemoteConfig.dialogEnabled && RemoteConfig.bannerEnabled && RemoteConfig.moreFragmentEnabled);

        // The picker hub's promotion banner loads from the images address.
        AudioPickerActivity hub = Robolectric.buildActivity(AudioPickerActivity.class).setup().get();
        ImageView banner = hub.findViewById(R.id.iv_banner);
        // Unlike the first loop, idleFor moves the Robolectric clock ahead 25 ms on each pass, so
        // delayed posts from image loading also run.
        for (int i = 0; i < 200 && banner.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertEquals(address + "/images/banner2.png", RemoteConfig.bannerApps.get(0).banner);
        assertNotNull(banner.getDrawable());

        // The image promotion dialog shows the promotion's banner too.
        PromoImageDialog dialog = new PromoImageDialog();
        Bundle arguments = new Bundle();
        // The promotion reaches the dialog as a Serializable argument under the key "dialog".
        arguments.putSerializable("dialog", RemoteConfig.promotions.get(0));
        dialog.setArguments(arguments);
        dialog.show(hub.getSupportFragmentManager(), "dialog");
        // Idling commits the fragment transaction, so requireView can return the dialog's view.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView dialogBanner = dialog.requireView().findViewById(R.id.iv_banner);
        for (int i = 0; i < 200 && dialogBanner.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertNotNull(dialogBanner.getDrawable());
    }
}
