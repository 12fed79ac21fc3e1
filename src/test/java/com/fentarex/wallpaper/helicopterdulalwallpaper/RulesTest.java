/*
 * Pins down, one test each, the rules the jobs depend on. These cover how AdPlacement parses its
 * eight fields, when AdManager.isAdDue reports an ad as due, and which daily counts or a rating
 * hold back the start-up ad. They also cover how each ad network is picked, where a preloaded ad
 * may show, what the swift and kartikeya settings do, and how remote sync chooses between the
 * local and remote configs. The last tests cover how secunia chooses its text and whether it stays
 * open, and how store links open. Every test starts from the clean process that AppTestCase
 * prepares.
 */
package com.fentarex.wallpaper.helicopterdulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

/** The rules that the jobs rest on. */
public class RulesTest extends AppTestCase {
    /**
     * This gives at most 5 impressions and 3 clicks a day, no countdown, threshold 0, block 1,
     * sync limit 11, on AdMob with unit "unit-1".
     */
    static final String AD = "5,3,0,0,1,11,admob,unit-1";

    @Test
    public void adPlacementParsesEightFieldsOrNothing() {
        // Every space is removed, so " 1 1" becomes 11 and "unit 1" becomes "unit1". A blockSize
        // of 0 is raised to 1, and "AdMob" is lowercased.
        AdPlacement parsed = new AdPlacement(" 5,3, 2000,4,0,1 1,AdMob,unit 1");
        assertEquals(5, parsed.maxImpressions);
        assertEquals(3, parsed.maxClicks);
        assertEquals(2000, parsed.countdownMillis);
        assertEquals(4, parsed.threshold);
        assertEquals(1, parsed.blockSize);
        assertEquals(11, parsed.syncLimit);
        assertEquals("admob", parsed.network);
        assertEquals("unit1", parsed.unitId);

        // Each bad case fails in a different way: a single empty field, only seven fields, a
        // non-number in field one, four or six, or a blank field that becomes "" once spaces are
        // stripped.
        for (String bad : new String[]{"", "5,3,2000,4,1,11,admob", "x,3,2000,4,1,11,admob,u", "5,3,2000,4, ,11,admob,u",
                "5,3,2000,x,1,11,admob,u", "5,3,2000,4,1,x,admob,u"}) {
            AdPlacement none = new AdPlacement(bad);
            // The sum can only be 0 when every field fell back to 0, since a successful parse sets
            // blockSize to at least 1.
            assertEquals(bad, 0, none.maxImpressions + none.maxClicks + none.countdownMillis + none.threshold + none.blockSize + none.syncLimit);
            assertEquals(bad, "", none.network + none.unitId);
        }
    }

    @Test
    public void anAdIsDuePastTheThresholdEveryBlockBelowTheSyncLimit() {
        // The activity is only created, because isAdDue needs no visible screen.
        concerned activity = Robolectric.buildActivity(concerned.class).create().get();
        prefs.edit().putLong("syncspot", 5).apply();
        boolean[] due = new boolean[8];
        for (int i = 0; i < due.length; i++) {
            // Called with threshold 3, block 2 and sync limit 6, the first three calls are not
            // due, and after that every second call is.
            due[i] = AdManager.isAdDue(activity, "spot", 3L, 2L, 6L);
        }
        assertTrue(Arrays.equals(new boolean[]{false, false, false, true, false, true, false, true}, due));
        // With syncspot set to 6, the limit, the second call afterwards must report not due.
        prefs.edit().putLong("syncspot", 6).apply();
        AdManager.isAdDue(activity, "spot", 3L, 2L, 6L);
        assertFalse(AdManager.isAdDue(activity, "spot", 3L, 2L, 6L));
    }

    @Test
    public void dailyImpressionsClicksAndARatingHoldAdsBack() {
        // spears at 5 and tones at 3 match the placement's first two fields. Between launches one
        // count is lowered, so each launch is held back by a single cause: the first count, then
        // the second, then coping set to 1.
        setToday("spears", "county", 5);
        launch(config(AD, ""));
        setToday("spears", "county", 4);
        setToday("tones", "county", 3);
        launch(config(AD, ""));
        setToday("tones", "county", 2);
        prefs.edit().putLong("coping", 1).apply();
        launch(config(AD, ""));
        assertTrue(shown("AdMob").isEmpty());

        prefs.edit().putLong("coping", 0).apply();
        // With coping cleared and spears at 4, the ad shows and spears reaches 5.
        launch(config(AD, ""));
        assertEquals(Collections.singletonList("show unit-1"), shown("AdMob"));
        assertEquals(5, today("spears", "county"));
    }

    @Test
    public void anUnknownNetworkLoadsNothingAndEachKnownOneShows() {
        // "other" is not a known network, so nothing loads or shows.
        launch(config("5,3,0,0,1,11,other,unit-1", ""));
        launch(config("5,3,0,0,1,11,facebook,placement-1", ""));
        // For unity, the unit id holds a game id and a placement joined by '#'. The log shows only
        // the part after '#'.
        launch(config("5,3,0,0,1,11,unity,game-1#video", ""));
        // Once initialised, the placement is ready and is shown at once.
        launch(config("5,3,0,0,1,11,unity,game-1#video", ""));
        assertEquals(Collections.singletonList("show placement-1"), shown("Facebook"));
        assertEquals(Arrays.asList("show video", "show video"), shown("UnityAds"));
        assertTrue(shown("AdMob").isEmpty());
        // tones county ends at 2, one for each Unity launch. The Facebook launch before them does
        // not add to it.
        assertEquals(2, today("tones", "county"));
    }

    @Test
    public void aPreloadedAdShowsOnlyInTheClassThatLoadedIt() {
        // An empty mary21 leaves only the preload, so no ad shows at start-up.
        genes gallery = launch(config("", AD));
        assertTrue(AdManager.isPreloadedReady(gallery));
        secunia prompt = Robolectric.buildActivity(secunia.class).setup().get();
        assertFalse(AdManager.isPreloadedReady(prompt));
        // Showing from secunia must do nothing, because the ad was preloaded by genes.
        AdManager.showPreloaded(prompt, 0, "injuries");
        assertTrue(shown("AdMob").isEmpty());

        AdManager.showPreloaded(gallery, 0, "ethnicity");
        assertEquals(Collections.singletonList("show unit-1"), shown("AdMob"));
    }

    @Test
    public void applyConfigDropsAdsOffTheDrawAndInDebug() {
        AppConfig offTheDraw = config(AD, "");
        offTheDraw.swift = 0;
        // With swift at 0, both villages and protector are stored as false.
        launch(offTheDraw);
        assertFalse(prefs.getBoolean("villages", true));
        assertFalse(prefs.getBoolean("protector", true));

        AppConfig debug = config(AD, "");
        debug.kartikeya = "debug";
        // kartikeya "debug" sets both flags to true, and no ad is shown even though mary21 holds a
        // valid placement.
        launch(debug);
        assertTrue(prefs.getBoolean("villages", false));
        assertTrue(prefs.getBoolean("protector", false));
        assertTrue(shown("AdMob").isEmpty());
    }

    @Test
    public void remoteSyncKeepsAnEqualOr999NodeLocalAndAppliesOfflineFromTheBase() {
        AppConfig debug = config("", "");
        debug.kartikeya = "debug";
        // The remote debt equals the local 10, so the local debug config is kept.
        storeRemote(10, config("", ""));
        launch(debug);
        assertTrue(prefs.getBoolean("protector", false));
        assertEquals("debug", local().kartikeya);

        // A remote debt of 999 is also ignored: the local config and exhibitors 10 stay.
        storeRemote(999, config("", ""));
        launch(debug);
        assertTrue(prefs.getBoolean("protector", false));
        assertEquals("debug", local().kartikeya);
        assertEquals(10, prefs.getLong("exhibitors", 0));

        // Without an active network the sync cannot run. Protector stays true while the local debt
        // is 10.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch(debug);
        assertTrue(prefs.getBoolean("protector", false));
        prefs.edit().putLong("exhibitors", 9).apply();
        // genes is built directly so the stored config is not rewritten. With the debt lowered to
        // 9, protector becomes false.
        Robolectric.buildActivity(genes.class).setup();
        assertFalse(prefs.getBoolean("protector", true));
    }

    @Test
    public void secuniaChoosesItsTextByState() {
        launch(null);
        // coping 1 gives the thank-you text and hides josh; twiki at 5 with coping 0 gives the
        // same text.
        prefs.edit().putLong("coping", 1).apply();
        secunia rated = Robolectric.buildActivity(secunia.class).setup().get();
        assertEquals("Thank you for your support", JobsTest.text(rated, R.id.send));
        assertEquals(View.GONE, rated.findViewById(R.id.josh).getVisibility());
        prefs.edit().putLong("coping", 0).putLong("twiki", 5).apply();
        secunia often = Robolectric.buildActivity(secunia.class).setup().get();
        assertEquals("Thank you for your support", JobsTest.text(often, R.id.send));

        // With twiki 0, abduljaleel 2 and induction 1, the question is shown, deepit is hidden,
        // and pirate is centred rather than right-aligned. twiki then becomes 1.
        prefs.edit().putLong("twiki", 0).putLong("abduljaleel", 2).putLong("induction", 1).apply();
        secunia busy = Robolectric.buildActivity(secunia.class).setup().get();
        assertEquals("Do you like these wallpapers?", JobsTest.text(busy, R.id.send));
        assertEquals(View.GONE, busy.findViewById(R.id.deepit).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) busy.findViewById(R.id.pirate).getLayoutParams()).getRules();
        // getRules holds 0 for a rule that is off, and RelativeLayout.TRUE for one that is on.
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs.getLong("twiki", 0));
    }

    @Test
    public void secuniaStaysOnlyForAKnownReturn() {
        launch(null);
        // The static field is set directly to choose which placement secunia treats as last shown.
        AdManager.shownPlacement = "myocardial";
        String[] stays = {"monuments", "elgin", "chubby"};
        for (String marker : stays) {
            ActivityController<secunia> controller = Robolectric.buildActivity(secunia.class).setup();
            prefs.edit().putString("cultivated", marker).apply();
            // A pause then a resume is how secunia sees a return from another screen.
            controller.pause().resume();
            assertFalse(marker, controller.get().isFinishing());
            // For each of the three markers, cultivated is rewritten to "elgin" and the prompt
            // stays open.
            assertEquals("elgin", prefs.getString("cultivated", ""));
        }
        AdManager.shownPlacement = "injuries";
        // With shownPlacement set to "injuries", both "chubby" and an unknown marker close the
        // prompt on resume.
        for (String marker : new String[]{"chubby", "bureau"}) {
            ActivityController<secunia> controller = Robolectric.buildActivity(secunia.class).setup();
            prefs.edit().putString("cultivated", marker).apply();
            controller.pause().resume();
            assertTrue(marker, controller.get().isFinishing());
        }
    }

    @Test
    public void storePageOpensInTheStoreAppWhenItIsInstalled() {
        launch(null);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        for (String id : new String[]{app.getPackageName(), "org.example.pack1"}) {
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)), store);
        }

        secunia prompt = Robolectric.buildActivity(secunia.class).setup().get();
        prompt.findViewById(R.id.pirate).performClick();
        magnet links = Robolectric.buildActivity(magnet.class).setup().get();
        links.findViewById(R.id.rsvp).performClick();
        // Both screens must then target the store package directly, use the market scheme and open
        // in a new task.
        for (Intent opened : new Intent[]{shadowOf(prompt).getNextStartedActivity(), shadowOf(links).getNextStartedActivity()}) {
            assertEquals("com.android.vending", opened.getComponent().getPackageName());
            assertEquals("market", opened.getData().getScheme());
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }
}
