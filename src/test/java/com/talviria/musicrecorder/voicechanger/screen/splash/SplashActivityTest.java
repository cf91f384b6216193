/*
 * Starts the splash screen in Robolectric and checks where it sends the user and what it loads on
 * the way. Before "accept_policy3" is set it opens the policy screen at once. Once it is set, the
 * splash waits out its animation and opens the main screen if both audio permissions are granted,
 * or else the permission screen. It also writes remote-config defaults into AdConfig's statics and
 * fetches promotions JSON from the URL in PromotionsRequest.URL_PROPERTY, which one test points at
 * a local HTTP server.
 */
package com.talviria.musicrecorder.voicechanger.screen.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;
import com.talviria.musicrecorder.voicechanger.screen.permission.PermissionRequestActivity;
import com.talviria.musicrecorder.voicechanger.screen.policyandterm.PolicyFirstOpenActivity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.AdConfig;
import app.remoteconfig.RemoteConfig;
import toolbox.PromotionsRequest;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void tearDown() {
        // The system property and the server are process-wide, so both are cleared after each
        // test; stop(0) closes the server without a grace period.
        System.clearProperty(PromotionsRequest.URL_PROPERTY);
        if (server != null) server.stop(0);
    }

    /** Starts the splash from the launcher intent and returns the screen it has opened once its wait is over. */
    private String nextScreen() {
        // Going through the launcher intent also checks that the manifest makes the splash the
        // launch activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // (the fade-in animations already move Robolectric's clock on by about 2 s during setup)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private void acceptPolicy() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("accept_policy3", true).apply();
    }

    @Test
    public void firstRunOpensThePolicy() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // No idling here: on first run the policy screen must already be started when setup
        // returns, before any wait.
        assertEquals(PolicyFirstOpenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptedWithPermissionsOpensMain() {
        acceptPolicy();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO);
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void acceptedWithoutPermissionsOpensThePermissionScreen() {
        acceptPolicy();
        assertEquals(PermissionRequestActivity.class.getName(), nextScreen());
    }

    @Test
    public void remoteConfigValuesReachAdConfig() {
        // These are set to values other than the defaults, so equal values after setup prove the
        // splash wrote them.
        AdConfig.homeAdsGap = 1;
        AdConfig.notificationSetupHour = 3;
        AdConfig.notificationContent = 1;
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // res/xml/default_config
        assertEquals(300000L, AdConfig.homeAdsGap);
        assertEquals(20L, AdConfig.notificationSetupHour);
        assertEquals(5, AdConfig.notificationContent);
    }

    @Test
    public void splashRequestsThePromotions() throws Exception {
        JSONObject app1 = new JSONObject().put("id", 1).put("name", "App 1").put("content", "Try it")
                .put("icon", "i.png").put("banner", "b.png").put("package", "org.example.link")
                .put("minsdk", 21).put("type", 0).put("percent", 40);
        byte[] body = new JSONObject().put("is_nav", 1).put("is_dialog", 0).put("is_native", 0).put("is_banner", 0)
                .put("is_more_fragment", 0).put("is_more_screen", 0).put("more_app_text", 0)
                .put("redirect", new JSONArray().put(app1).toString())
                .toString().getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/promotions.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(PromotionsRequest.URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/promotions.json");
        // Both are reset so the loop below can end only on this test's response, not on state from
        // an earlier run.
        RemoteConfig.packageLinks.clear();
        RemoteConfig.configLoaded = false;

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The request completes off the main thread, so this polls up to 200 × 25 ms = 5 s of real
        // time. Each round idles the main looper so results posted there are applied.
        for (int i = 0; i < 200 && !RemoteConfig.configLoaded; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(RemoteConfig.configLoaded);
        assertEquals("org.example.link", RemoteConfig.packageLinks.get(0).packageName);
    }
}
