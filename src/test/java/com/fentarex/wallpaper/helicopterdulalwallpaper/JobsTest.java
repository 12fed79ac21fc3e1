/*
 * Runs each job a user sees, end to end, through genes: browsing the gallery, setting, downloading
 * and sharing a wallpaper, taking settings from the remote node, interstitial ads with and without
 * a countdown, the rate prompt in secunia and the links screen magnet. Each test starts the app
 * with launch or the launcher intent and acts through clicks, permission results and activity
 * results. It then checks preference counters, the wallpaper manager, files on disk, started
 * intents and the ad log returned by shown. select polls the preview because the new image does
 * not appear in it at once.
 */
package com.fentarex.wallpaper.helicopterdulalwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** One test for each job of the app, through genes as Android starts it. */
public class JobsTest extends AppTestCase {
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * These are opaque ARGB values. The tests expect them as the top-left pixel of the wallpapers
     * at gallery positions 1, 2 and 3.
     */
    static final int GREEN = 0xFF43A047, BLUE = 0xFF1E88E5, ORANGE = 0xFFFB8C00;

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Selects a wallpaper and waits up to five seconds for the preview to take the colour it should have. */
    static int select(genes activity, int position, int colour) throws InterruptedException {
        ((Gallery) activity.findViewById(R.id.bellevue)).setSelection(position, false);
        // R.id.downstairs is the large preview; the Gallery shows the small thumbnails.
        ImageView preview = activity.findViewById(R.id.downstairs);
        int shown = 0;
        // The loop runs at most 500 times with 10 ms sleeps, about five seconds. It stops early
        // once the preview's top-left pixel matches.
        for (int i = 0; i < 500 && shown != colour; i++) {
            Thread.sleep(10);
            // Each pass runs whatever is queued on the main looper, so the preview can be updated
            // between sleeps.
            idle();
            if (preview.getDrawable() instanceof BitmapDrawable) {
                shown = ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
            }
        }
        // The last pixel read is returned, or 0 if the preview never held a BitmapDrawable, so a
        // failing assertEquals shows what was actually on screen.
        return shown;
    }

    @Test
    public void launchAndBrowse() throws Exception {
        // Both counters start non-zero so the test can show that a launcher start resets them to
        // 0.
        prefs.edit().putLong("abduljaleel", 4).putLong("twiki", 3).apply();
        // This builds the same intent the home screen uses, unlike launch, which starts genes with
        // no intent.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        genes activity = Robolectric.buildActivity(genes.class, launcher).setup().get();

        // A first start is expected to store "raw" under drives, the set message under karate, and
        // a count of 1 under newman.
        assertEquals("raw", prefs.getString("drives", ""));
        assertEquals("Wallpaper set", prefs.getString("karate", ""));
        assertEquals(0, prefs.getLong("abduljaleel", -1));
        assertEquals(0, prefs.getLong("twiki", -1));
        assertEquals(1, prefs.getLong("newman", 0));
        Gallery gallery = activity.findViewById(R.id.bellevue);
        assertEquals(4, gallery.getAdapter().getCount());
        // Passing a null convertView makes the adapter build a new thumbnail view instead of
        // reusing one.
        ImageView thumbnail = (ImageView) gallery.getAdapter().getView(3, null, gallery);
        Bitmap small = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        assertEquals(ORANGE, small.getPixel(0, 0));
        // The thumbnail is 64 pixels wide, while the preview checked two lines below is 360, so
        // the two are scaled differently.
        assertEquals(64, small.getWidth());
        assertEquals(BLUE, select(activity, 2, BLUE));
        assertEquals(360, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.downstairs)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void setWallpaper() throws Exception {
        genes activity = launch(null);
        assertEquals(GREEN, select(activity, 1, GREEN));
        // R.id.hides is the set-wallpaper button; it uses the image now in the preview.
        activity.findViewById(R.id.hides).performClick();

        // The bitmap is read back from the shadow WallpaperManager's system slot.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(GREEN, wallpaper.getPixel(0, 0));
        // After one set, abduljaleel and holiday are each expected to be 1.
        assertEquals(1, prefs.getLong("abduljaleel", 0));
        assertEquals(1, prefs.getLong("holiday", 0));
        secunia prompt = follow(activity, secunia.class);
        assertEquals("Wallpaper set", text(prompt, R.id.bullet));
    }

    @Test
    public void downloadWallpaper() throws Exception {
        genes activity = launch(null);
        // The selection is left unchanged, so the download is for wallpaper_red. The first click
        // only asks for the permission, which is why the file does not exist yet.
        activity.findViewById(R.id.yatiraja).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(WRITE, request.requestedPermissions[0]);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "wallpaper-wallpaper_red.png");
        assertFalse(file.exists());

        shadowOf(app).grantPermissions(WRITE);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED. Extra entries in the grant
        // array have no effect on this check.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});
        // A second download of the same image replaces the file rather than adding to it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});
        try (InputStream raw = app.getResources().openRawResource(R.raw.wallpaper_red)) {
            // The saved file must match the raw resource byte for byte.
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // Two downloads leave induction and vehicle at 2 each, even though only one file remains.
        assertEquals(2, prefs.getLong("induction", 0));
        assertEquals(2, prefs.getLong("vehicle", 0));
        secunia prompt = follow(activity, secunia.class);
        assertEquals("Saved to Download/wallpaper-wallpaper_red.png", text(prompt, R.id.bullet));
    }

    @Test
    public void shareWallpaper() throws Exception {
        genes activity = launch(null);
        assertEquals(ORANGE, select(activity, 3, ORANGE));
        activity.findViewById(R.id.obituary).performClick();
        assertEquals(WRITE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(WRITE);
        // The request code is given as 0 here, while downloadWallpaper passes back the recorded
        // code.
        activity.onRequestPermissionsResult(0, new String[]{WRITE}, new int[]{0});

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content URI's authority is the package name, and its path shared/image.png is the
        // cache file checked next.
        assertEquals("content://com.fentarex.wallpaper.helicopterdulalwallpaper/shared/image.png", uri.toString());
        File shared = new File(app.getCacheDir(), "shared/image.png");
        // Decoding the cached file and checking its colour shows that the shared image is the
        // selected orange wallpaper.
        assertEquals(ORANGE, BitmapFactory.decodeFile(shared.getPath()).getPixel(0, 0));
    }

    @Test
    public void remoteSettingsSync() {
        // On a first launch the local config, with debt 10, is uploaded. The remote node is
        // expected to match the stored JSON exactly.
        launch(null);
        ConfigNode uploaded = remote();
        assertEquals(10, uploaded.debt);
        assertEquals(prefs.getString("followers", ""), new Gson().toJson(uploaded.garbage));

        // A remote debt of 11 is higher than the local 10, so the next launch is expected to adopt
        // the remote config and show its ad at once.
        storeRemote(11, config("5,3,0,0,1,11,admob,unit-9", ""));
        launch(null);
        assertEquals(11, prefs.getLong("exhibitors", 0));
        assertEquals("5,3,0,0,1,11,admob,unit-9", local().mary21);
        assertEquals(Collections.singletonList("show unit-9"), shown("AdMob"));
    }

    @Test
    public void interstitialAds() {
        // AdPlacement reads "5,3,0,0,1,11,admob,unit-1" as maxImpressions 5, maxClicks 3,
        // countdownMillis 0, threshold 0, blockSize 1, syncLimit 11, network "admob" and unitId
        // "unit-1". mary21 is shown on start and mary22 is preloaded.
        genes activity = launch(config("5,3,0,0,1,11,admob,unit-1", "5,3,0,0,1,11,admob,unit-2"));
        assertEquals(Collections.singletonList("show unit-1"), shown("AdMob"));
        // The "spears"/"county" day counter records the start-up ad as one impression today.
        assertEquals(1, today("spears", "county"));
        assertTrue(AdManager.preloadedAdmobAd.isLoaded());

        Gallery gallery = activity.findViewById(R.id.bellevue);
        // Building thumbnails through the adapter is what triggers the preloaded ad. After seven
        // builds it must have been shown exactly once, logged under "ethnicity".
        for (int i = 0; i < 7; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(Arrays.asList("show unit-1", "show unit-2"), shown("AdMob"));
        assertEquals(1, today("spears", "ethnicity"));
    }

    @Test
    public void countdown() {
        // With countdownMillis 2000, the ad is not shown straight away. genes instead starts
        // concerned for a result with request code 7.
        genes activity = launch(config("5,3,2000,0,1,11,admob,unit-1", ""));
        assertTrue(shown("AdMob").isEmpty());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);

        ActivityController<concerned> controller = Robolectric.buildActivity(concerned.class, started.intent).setup();
        concerned screen = controller.get();
        // The first child of the content view is the countdown layout, and its first child is the
        // message text.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad starts in a moment", ((TextView) layout.getChildAt(0)).getText().toString());
        // After 1000 ms the screen is still open. After a further 1000 ms, 2000 in all, it
        // finishes with RESULT_OK and a "countdown" extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("countdown"));

        // Passing the result back to genes shows unit-1 and sets cultivated to "chubby".
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(Collections.singletonList("show unit-1"), shown("AdMob"));
        assertEquals("chubby", prefs.getString("cultivated", ""));
    }

    @Test
    public void ratePrompt() {
        // Empty strings give AdPlacement fewer than eight fields, so neither start-up ad nor
        // preload has a network. Only mary32, used by secunia, holds a placement.
        AppConfig config = config("", "");
        config.mary32 = "5,3,0,0,1,11,admob,unit-2";
        launch(config);
        secunia prompt = Robolectric.buildActivity(secunia.class).setup().get();
        assertEquals("Do you like these wallpapers?", text(prompt, R.id.send));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.josh).getVisibility());
        assertEquals("Rate 5 stars", text(prompt, R.id.pirate));
        assertEquals("Wallpapers", text(prompt, R.id.knox));

        // No store app resolves market links here, so the first pirate click opens the https store
        // page and sets coping to 1.
        prompt.findViewById(R.id.pirate).performClick();
        Intent store = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()), store.getData());
        assertEquals(1, prefs.getLong("coping", 0));
        // Once coping is set, a second pirate click opens magnet instead, and the prompt stays
        // open until mosque is clicked.
        prompt.findViewById(R.id.pirate).performClick();
        follow(prompt, magnet.class);
        assertFalse(prompt.isFinishing());
        prompt.findViewById(R.id.mosque).performClick();
        assertTrue(prompt.isFinishing());

        secunia rated = Robolectric.buildActivity(secunia.class).setup().get();
        // With coping still 1, deepit just closes the prompt.
        rated.findViewById(R.id.deepit).performClick();
        assertTrue(rated.isFinishing());
        prefs.edit().putLong("coping", 0).apply();
        secunia later = Robolectric.buildActivity(secunia.class).setup().get();
        // With coping reset to 0, deepit shows the mary32 ad and the prompt stays open.
        later.findViewById(R.id.deepit).performClick();
        assertEquals(Collections.singletonList("show unit-2"), shown("AdMob"));
        assertFalse(later.isFinishing());
    }

    @Test
    public void linksScreen() {
        launch(null);
        magnet links = Robolectric.buildActivity(magnet.class).setup().get();
        assertEquals("More wallpapers", text(links, R.id.fisheries));
        assertEquals("Pack 1", text(links, R.id.chose));
        assertEquals("Open", text(links, R.id.dandapaani));

        // rsvp opens the store page of the pack named in the app's defaults.
        links.findViewById(R.id.rsvp).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=org.example.pack1"),
                shadowOf(links).getNextStartedActivity().getData());
        assertEquals("Share", shadowOf(links).getOptionsMenu().findItem(R.id.action_share).getTitle().toString());
        // The share menu item sends this app's own store link as plain text, and resolution closes
        // the screen.
        assertTrue(shadowOf(links).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(links).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        links.findViewById(R.id.resolution).performClick();
        assertTrue(links.isFinishing());
    }
}
