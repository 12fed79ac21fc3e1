/*
 * Loads and shows full-screen interstitial ads from one of three networks: AdMob, Facebook
 * Audience Network or Unity Ads. The network is picked by matching the name given to selectNetwork
 * against names that init reads from the "agrim" preferences. There are two routes: loadAndShow
 * shows an ad as soon as it arrives, while preload only loads one, which showPreloaded displays
 * after isPreloadedReady reports it loaded. Both show methods count a daily impression and may
 * first start the concerned activity for a countdown, whose result must be handed to
 * onCountdownResult before showAd runs. Click and completion callbacks add to daily counters that
 * impressionsToday and clicksToday read back, while isAdDue keeps its own per-placement request
 * counter.
 */
package com.fentarex.wallpaper.helicopterdulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Has no instance state, only static members. Listeners created inside the load methods read
 * static fields such as prefs, hostActivity and adKey when they fire, so a later load call changes
 * what an earlier ad's callbacks use.
 */
public class AdManager {

    /**
     * All state is static, so only one loadAndShow ad and one preload ad exist at a time. Each new call
     * replaces the previous ad and its host activity.
     */
    private static AdRequest adRequest;
    /**
     * AdMob ad from loadAndShow, shown by showAd when fromListener is true and dereferenced by
     * releaseAds.
     */
    private static com.google.android.gms.ads.InterstitialAd admobAd;
    // AdMob interstitial loaded through preload()
    public static com.google.android.gms.ads.InterstitialAd preloadedAdmobAd;

    /**
     * Facebook ad from loadAndShow, replaced on each call; releaseAds calls destroy on it.
     */
    private static InterstitialAd facebookAd;
    /**
     * Facebook ad from preload, shown by showAd when fromListener is false; isPreloadedReady
     * checks it with isAdLoaded.
     */
    private static InterstitialAd preloadedFacebookAd;

    // Unity game id and placement used by loadAndShow()
    public static String gameId = "";
    public static String placementId = "";
    // Unity game id and placement used by preload()
    public static String preloadGameId = "";
    public static String preloadPlacementId = "";

    /**
     * Activity given to the most recent loadAndShow or preload. isPreloadedReady and showPreloaded
     * compare its local class name with the caller's, and Unity shows and the showLoaded countdown
     * run on it.
     */
    private static Activity hostActivity;
    /**
     * Same object as hostActivity, used as the Context for toasts raised by load callbacks and
     * load errors.
     */
    private static Context hostContext;
    /**
     * Activity passed to showPreloaded; it starts the countdown for preloaded ads and receives its
     * result.
     */
    private static Activity currentActivity;
    /**
     * Application context of the activity last given to showPreloaded, which is the only place
     * that sets it; the toasts in isPreloadedReady, showAd and showPreloaded use it.
     */
    private static Context appContext;

    /**
     * Lower-cased name from selectNetwork, compared with equals against the three names below; it
     * is null until selectNetwork runs.
     */
    private static String network;
    /**
     * The names are read by init from the keys "validated", "wicked" and "obey". Every network
     * check tests AdMob first, then Facebook, then Unity, so if two stored names are equal the
     * earlier branch wins. A non-null facebookNetwork also marks that init has run.
     */
    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;

    // Last ad key passed to loadAndShow() or preload()
    public static String lastAdKey;
    // Ad key used for click counting of loadAndShow() ads
    public static String adKey;
    // Placement counted by the last show call
    public static String shownPlacement;
    // Ad key used for click counting of preload() ads
    public static String preloadAdKey;
    /**
     * True when the pending ad came through showLoaded and false for showPreloaded. showAd reads
     * it, possibly only after the countdown returns.
     */
    private static boolean fromListener;

    /**
     * Reassigned from whichever activity the latest call received. Every assignment opens the same
     * "agrim" file, and callbacks and showAd use whichever instance was stored last.
     */
    private static SharedPreferences prefs;
    /**
     * Counts loadAndShow and preload calls since the class was loaded; only the first init resets
     * it.
     */
    private static int loadCount;
    private static String defaultRequestCode;
    /**
     * Request code for the countdown activity, parsed in init and matched in onCountdownResult.
     */
    private static int requestCode;
    private static String emptyString;
    private static String logSuffix;
    /**
     * dateSeparator and emptyString stay null until init. String.replace throws
     * NullPointerException on a null argument, so building any date key before init fails.
     */
    private static String dateSeparator;

    // Selects the ad network by its name
    public static void selectNetwork(String networkInput) {
        // toLowerCase uses the default locale, and a null argument throws NullPointerException
        // here.
        network = networkInput.toLowerCase();
    }

    // Reads the network names and settings from the preferences once
    public static void init(Activity activity) {
        // After the first run facebookNetwork holds a string, so init calls from later activities
        // skip the block and keep the existing values and loadCount.
        if (facebookNetwork == null) {
            prefs = activity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            logSuffix = prefs.getString("kimberly", emptyString);
            defaultRequestCode = prefs.getString("greek", emptyString);
            facebookNetwork = prefs.getString("validated", emptyString);
            admobNetwork = prefs.getString("wicked", emptyString);
            unityNetwork = prefs.getString("obey", emptyString);
            // The value under "yadunath" falls back to the "greek" value. If neither parses as an
            // int, parseInt throws NumberFormatException, which init does not catch. The fields
            // assigned above keep their values and dateSeparator stays null, and since
            // facebookNetwork is already set, a later init skips the block.
            requestCode = Integer.parseInt(prefs.getString("yadunath", defaultRequestCode));
            dateSeparator = "-";
        }
    }

    // Today's impression count for a placement
    public static long impressionsToday(Activity activity, String placement) {
        // java.sql.Date.toString gives yyyy-mm-dd in the device time zone, so removing the
        // separator gives one key per local day, like "spears" + yyyymmdd + placement. Each new
        // day starts again at zero because the key changes. dateSeparator and emptyString are set
        // only in init, so that must run first.
        String key = "spears" + new Date(System.currentTimeMillis()).toString()
                .replace(dateSeparator, emptyString) + placement;
        prefs = activity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
        // getLong returns 0 when no impression has been counted today for this placement.
        return prefs.getLong(key, 0);
    }

    // Today's click count for a placement
    public static long clicksToday(Activity activity, String placement) {
        // This uses the same per-day key scheme as impressionsToday, under the "tones" prefix used by the
        // click handlers.
        String key = "tones" + new Date(System.currentTimeMillis()).toString()
                .replace(dateSeparator, emptyString) + placement;
        prefs = activity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
        // getLong returns 0 when no click has been counted today for this placement.
        return prefs.getLong(key, 0);
    }

    // Counts a request and tells whether an ad is due at this count
    public static Boolean isAdDue(Activity activity,
                                 String placement, Long threshold,
                                 Long blockSize, Long sync) {
        // Each call adds one to "interim" plus placement before deciding, so the count includes
        // the current request. apply updates the in-memory map at once, so the read below sees the
        // new value.
        prefs = activity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String interimCountKey = "interim" + placement;
        Long interimCount = 1 + prefs.getLong(interimCountKey, 0);
        editor.putLong(interimCountKey, interimCount);
        editor.apply();
        prefs = activity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
        String syncKey = "sync" + placement;
        // The "sync" plus placement value caps the result: once it reaches sync, no ad is due.
        // This method only reads that counter.
        Long syncCount = prefs.getLong(syncKey, 0);
        // With threshold 3 and blockSize 2, counts 1 to 3 return false; count 4 gives diff 0 and
        // returns true, 5 gives 1 and returns false, and 6 gives 2 and returns true. A blockSize
        // of 0 throws ArithmeticException, and a null argument throws on unboxing.
        Long diff = interimCount - threshold - 1;
        if (interimCount > threshold
                && diff % blockSize == 0
                && syncCount < sync) {
            return true;
        }
        return false;
    }

    // Loads an interstitial that is shown as soon as it has loaded
    public static void loadAndShow(final String unitId, Activity activity, final Long countdownMillis, final String key) {
        // prefs is bound before the try, so the catch block can read the "protector" flag even
        // when the failure happens early.
        prefs = activity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
        try {
            // These assignments overwrite those of any earlier load, which also changes what the
            // pending callbacks of older ads read.
            hostActivity = activity;
            hostContext = activity;
            adKey = key;
            lastAdKey = key;

            // This counts load attempts from both loadAndShow and preload. isPreloadedReady only checks it against
            // zero.
            loadCount += 1;

            // network must have been set through selectNetwork. If it is null, this throws and the
            // catch below reports it. An unknown name matches no branch, and nothing loads.
            if (network.equals(admobNetwork)) {

                // A new object is built on every call and the previous one is dropped even if it
                // is still loading. Its listener checks the static field, so an older ad's load
                // can still trigger showLoaded.
                admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                admobAd.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        if (admobAd != null) {
                            // The AdMob ad from loadAndShow is shown as soon as it loads. showLoaded
                            // counts the impression with key as the placement and honours countdownMillis.
                            showLoaded(hostActivity, countdownMillis, key);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The error code is always printed; a toast follows only when the
                        // "protector" flag is true, as in the other error handlers.
                        System.out.println("" + errorCode + logSuffix);
                        if (prefs.getBoolean("protector", false)) {
                            Toast.makeText(hostContext, "" + errorCode + logSuffix,
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Each click raises two daily counters: one for adKey and one for the
                        // shared key stored under "butler".
                        SharedPreferences.Editor editor = prefs.edit();
                        // The day string is built once, so both counters use the same date even
                        // when the click lands at midnight.
                        String day = new Date(System.currentTimeMillis()).toString();
                        String dayKey = "tones" + day.replace(dateSeparator, emptyString) + adKey;
                        editor.putLong(dayKey, 1 + prefs.getLong(dayKey, 0));
                        // The second key ends with the value stored under "butler", so every
                        // placement also adds into that one shared daily counter.
                        String key = "tones" + day.replace(dateSeparator, emptyString) + prefs.getString("butler", emptyString);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("agrim", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                admobAd.loadAd(adRequest);

            } else if (network.equals(facebookNetwork)) {

                // The Facebook interstitial is built from the activity and unit id, then loaded
                // without a separate request object.
                facebookAd = new InterstitialAd(activity, unitId);
                facebookAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("protector", false)) {
                            Toast.makeText(hostContext, adError.getErrorMessage(),
                                    Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookAd != null) {
                            // This branch shows the ad directly instead of going through showLoaded.
                            // No impression is counted here, and countdownMillis has no effect.
                            facebookAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // These are the same two daily click counters as the AdMob route, raised
                        // here from onAdClicked.
                        SharedPreferences.Editor editor = prefs.edit();
                        String day = new Date(System.currentTimeMillis()).toString();
                        String dayKey = "tones" + day.replace(dateSeparator, emptyString) + adKey;
                        editor.putLong(dayKey, 1 + prefs.getLong(dayKey, 0));
                        String key = "tones" + day.replace(dateSeparator, emptyString) + prefs.getString("butler", emptyString);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("agrim", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookAd.loadAd();

            } else if (network.equals(unityNetwork)) {

                // The unit id holds "gameId#placementId"
                String[] split = unitId.split("#");
                // Clearing the ids first means a malformed unit id leaves both empty rather than
                // keeping ids from an earlier call.
                gameId = "";
                placementId = "";
                // split drops trailing empty strings, so "game#" yields one part and "a#b#c"
                // yields three; both fall through to the warning toast.
                if (split.length == 2) {
                    gameId = split[0];
                    placementId = split[1];
                    // A placement that is already ready is shown at once by the else branch.
                    // Otherwise initialize registers a listener that shows the placement when
                    // readiness is reported.
                    if (!UnityAds.isReady(placementId)) {
                        UnityAds.initialize(hostActivity, gameId, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String zoneId) {
                                // The comparison uses the static placementId, which a later
                                // loadAndShow or isPreloadedReady call can change or clear before
                                // readiness arrives.
                                if (zoneId.equals(placementId)) {
                                    UnityAds.show(hostActivity, placementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String zoneId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {

                                // COMPLETED and ERROR both add to the "tones" counters under adKey
                                // and the shared key, while SKIPPED adds nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String day = new Date(System.currentTimeMillis()).toString();
                                    String dayKey = "tones" + day.replace(dateSeparator, emptyString) + adKey;
                                    editor.putLong(dayKey, 1 + prefs.getLong(dayKey, 0));
                                    String key = "tones" + day.replace(dateSeparator, emptyString) + prefs.getString("butler", emptyString);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("agrim", Context.MODE_PRIVATE);

                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String day = new Date(System.currentTimeMillis()).toString();
                                    String dayKey = "tones" + day.replace(dateSeparator, emptyString) + adKey;
                                    editor.putLong(dayKey, 1 + prefs.getLong(dayKey, 0));
                                    String key = "tones" + day.replace(dateSeparator, emptyString) + prefs.getString("butler", emptyString);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("protector", false)) {
                                    Toast.makeText(hostContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("protector", false));
                    } else {
                        // The placement is shown directly here, so this route counts no impression
                        // and has no countdown.
                        UnityAds.show(hostActivity, placementId);
                    }
                } else if (prefs.getBoolean("protector", false)) {
                    // The toast text is whatever string is stored under "warranties".
                    Toast.makeText(hostContext, prefs.getString("warranties", emptyString),
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // The catch covers a null network or unitId and exceptions thrown while the call runs.
            // Callbacks run later and fall outside it.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("protector", false)) {
                Toast.makeText(hostContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Preloads an interstitial that is shown later through showPreloaded()
    public static void preload(final String unitId, Activity activity, String key) {
        prefs = activity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
        try {
            hostActivity = activity;
            hostContext = activity;
            // preloadAdKey is set instead of adKey, so clicks on preloaded ads count under their
            // own key while lastAdKey follows whichever call came last.
            preloadAdKey = key;
            lastAdKey = key;
            loadCount += 1;
            if (network.equals(admobNetwork)) {
                // This replaces any earlier preloaded ad, and isPreloadedReady then reports on the
                // new one.
                preloadedAdmobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                preloadedAdmobAd.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();
                preloadedAdmobAd.setAdListener(new AdListener() {
                    // Nothing happens on load; the ad waits until showPreloaded, and
                    // isPreloadedReady polls it through isLoaded.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Failures go to the log under the tag "hanna", with the logSuffix text
                        // appended.
                        Log.e("hanna", errorCode + logSuffix);
                        if (prefs.getBoolean("protector", false)) {
                            Toast.makeText(hostContext, errorCode + logSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String day = new Date(System.currentTimeMillis()).toString();
                        // Clicks on ads from preload are counted under preloadAdKey, the key passed to
                        // preload.
                        String dayKey = "tones" + day.replace(dateSeparator, emptyString) + preloadAdKey;
                        editor.putLong(dayKey, 1 + prefs.getLong(dayKey, 0));
                        String key = "tones" + day.replace(dateSeparator, emptyString) + prefs.getString("butler", emptyString);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                preloadedAdmobAd.loadAd(adRequest);

            } else if (network.equals(facebookNetwork)) {
                preloadedFacebookAd = new InterstitialAd(activity, unitId);
                preloadedFacebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("hanna", adError.getErrorMessage() + logSuffix);
                        if (prefs.getBoolean("protector", false)) {
                            Toast.makeText(hostContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // As with the AdMob route, loading only fills preloadedFacebookAd, and
                    // isAdLoaded later reports readiness.
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String day = new Date(System.currentTimeMillis()).toString();
                        String dayKey = "tones" + day.replace(dateSeparator, emptyString) + preloadAdKey;
                        editor.putLong(dayKey, 1 + prefs.getLong(dayKey, 0));
                        String key = "tones" + day.replace(dateSeparator, emptyString) + prefs.getString("butler", emptyString);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                preloadedFacebookAd.loadAd();
            } else if (network.equals(unityNetwork)) {
                // The unit id holds "gameId#placementId"
                String[] split = unitId.split("#");
                preloadGameId = "";
                preloadPlacementId = "";
                if (split.length == 2) {
                    preloadGameId = split[0];
                    preloadPlacementId = split[1];
                    // If the placement is already ready, nothing more is needed, because
                    // isPreloadedReady asks UnityAds.isReady directly.
                    if (!UnityAds.isReady(preloadPlacementId)) {
                        UnityAds.initialize(hostActivity, preloadGameId, new IUnityAdsListener() {
                            // Readiness is deliberately left unhandled, because showing waits for
                            // showPreloaded.
                            @Override
                            public void onUnityAdsReady(String zoneId) {
                            }

                            @Override
                            public void onUnityAdsStart(String zoneId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
                                // Counting mirrors the loadAndShow Unity listener but uses
                                // preloadAdKey.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String day = new Date(System.currentTimeMillis()).toString();
                                    String dayKey = "tones" + day.replace(dateSeparator, emptyString) + preloadAdKey;
                                    editor.putLong(dayKey, 1 + prefs.getLong(dayKey, 0));
                                    String key = "tones" + day.replace(dateSeparator, emptyString) + prefs.getString("butler", emptyString);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String day = new Date(System.currentTimeMillis()).toString();
                                    String dayKey = "tones" + day.replace(dateSeparator, emptyString) + preloadAdKey;
                                    editor.putLong(dayKey, 1 + prefs.getLong(dayKey, 0));
                                    String key = "tones" + day.replace(dateSeparator, emptyString) + prefs.getString("butler", emptyString);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("protector", false)) {
                                    Toast.makeText(hostContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("protector", false));
                    }
                }
            } else if (prefs.getBoolean("protector", false)) {
                Toast.makeText(hostContext, hostContext.getSharedPreferences("agrim", Context.MODE_PRIVATE)
                        .getString("warranties", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Log.e("hanna", ex.getMessage() + logSuffix);
            if (prefs.getBoolean("protector", false)) {
                Toast.makeText(hostContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Tells whether the preloaded ad is ready for the given activity
    public static boolean isPreloadedReady(Activity activity) {
        // Without a prior load there is no host activity to compare, so the answer is false.
        if (hostActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
        // Readiness is bound to the activity class that preloaded. Asking from an activity of
        // another class returns false even when the ad object has loaded.
        if (!hostActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }
        try {
            // Zero means neither loadAndShow nor preload has run since set-up, so no network object can
            // exist yet.
            if (loadCount == 0) {
                return false;
            } else if (network.equals(admobNetwork)) {
                if (preloadedAdmobAd == null) {
                    return false;
                }
                // isLoaded reports whether the last loadAd call on this object has completed
                // successfully.
                return preloadedAdmobAd.isLoaded();
            } else if (network.equals(facebookNetwork)) {
                if (preloadedFacebookAd == null) {
                    return false;
                }
                return preloadedFacebookAd.isAdLoaded();
            } else if (network.equals(unityNetwork)) {
                gameId = "";
                placementId = "";
                // Readiness for Unity is tied to the placement from preload. The ids from loadAndShow
                // are cleared as a side effect.
                return UnityAds.isReady(preloadPlacementId);
            } else if (prefs.getBoolean("protector", false)) {
                // An unrecognised network name only raises the "warranties" toast and then returns
                // false below.
                Toast.makeText(appContext, prefs.getString("warranties", emptyString), Toast.LENGTH_LONG).show();
            }
            return false;
        } catch (Exception e) {
            Log.e("hanna", e.getMessage() + logSuffix);
            if (prefs.getBoolean("protector", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    // Counts an impression and shows the preloaded ad, after a countdown screen if countdownMillis is set
    public static void showPreloaded(Activity activity, long countdownMillis, String placement) {
        // Callers are expected to check isPreloadedReady first; this method does not test whether
        // the ad has loaded.
        prefs = activity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
        // false makes showAd pick the ads loaded by preload.
        fromListener = false;
        try {
            currentActivity = activity;
            appContext = activity.getApplicationContext();
            // If no load has run, hostActivity is null and this throws NullPointerException; the
            // catch below only logs it.
            if (!hostActivity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("protector", false)) {
                    Toast.makeText(appContext, prefs.getString("examined", emptyString),
                            Toast.LENGTH_LONG).show();
                }
                return;
            }

            // shownPlacement records the placement of the last shown ad for both show paths.
            shownPlacement = placement;
            // The impression is counted before any countdown, so a countdown that ends without
            // RESULT_OK still leaves it counted under placement and the shared "butler" key.
            SharedPreferences.Editor editor = prefs.edit();
            String day = new Date(System.currentTimeMillis()).toString();
            String dayKey = "spears" + day.replace(dateSeparator, emptyString) + placement;
            editor.putLong(dayKey, 1 + prefs.getLong(dayKey, 0));
            String key = "spears" + day.replace(dateSeparator, emptyString) + prefs.getString("butler", emptyString);
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("agrim", Context.MODE_PRIVATE);

            // With a nonzero countdownMillis the countdown screen runs first, and onCountdownResult shows the ad only
            // when it returns RESULT_OK with requestCode. With zero the ad is shown at once.
            if (countdownMillis != 0) {
                // The concerned activity gets the countdown length under "booth" and the stored
                // "bracelet" string under the same extra name.
                Intent intent = new Intent(appContext, concerned.class);
                intent.putExtra("booth", countdownMillis);
                intent.putExtra("bracelet", prefs.getString("bracelet", emptyString));
                // requestCode comes from init. Without that call it stays 0, and onCountdownResult must
                // compare against the same field.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                // With no countdown, showAd runs at once and uses the preloaded objects because
                // fromListener is false.
                showAd();
            }
        } catch (Exception e) {
            Log.e("hanna", e.getMessage() + logSuffix);
            if (prefs.getBoolean("protector", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Counts an impression and shows the ad loaded by loadAndShow()
    public static void showLoaded(Activity activity, long countdownMillis, String placement) {
        prefs = activity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
        // This flag tells showAd to show the ad loaded by loadAndShow rather than the one loaded by
        // preload. It is static, so a later showPreloaded or showLoaded call before the countdown result
        // comes back changes which ad is shown.
        fromListener = true;
        try {
            // showLoaded is reached from the AdMob load callback with key as placement, so the
            // impression lands under that key.
            shownPlacement = placement;
            SharedPreferences.Editor editor = prefs.edit();
            String day = new Date(System.currentTimeMillis()).toString();
            String dayKey = "spears" + day.replace(dateSeparator, emptyString) + placement;
            editor.putLong(dayKey, 1 + prefs.getLong(dayKey, 0));
            String key = "spears" + day.replace(dateSeparator, emptyString) + prefs.getString("butler", emptyString);
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("agrim", Context.MODE_PRIVATE);
            if (countdownMillis != 0) {
                // "cultivated" is set to the "monuments" value while the countdown runs. showAd
                // replaces it with the "chubby" value just before the ad shows.
                prefs.edit().putString("cultivated",
                        prefs.getString("monuments", emptyString)).apply();
                // Unlike showPreloaded, the intent is built from hostContext and started from
                // hostActivity, because this route has no separate caller activity.
                Intent intent = new Intent(hostContext, concerned.class);
                intent.putExtra("booth", countdownMillis);
                intent.putExtra("bracelet", prefs.getString("bracelet", emptyString));
                // The countdown result goes to the activity that loaded the ad, which must pass it
                // to onCountdownResult.
                hostActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            // Errors here raise only the optional toast and are not logged.
            if (prefs.getBoolean("protector", false)) {
                Toast.makeText(hostContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Releases the loaded interstitials
    public static void releaseAds(Activity activity) {
        // network is null-checked here, so calling releaseAds before selectNetwork does nothing.
        try {
            if (network != null) {
                if (network.equals(admobNetwork)) {
                    if (preloadedAdmobAd != null) {
                        // AdMob ads are only dereferenced, so isPreloadedReady and showAd then
                        // find null and do nothing.
                        preloadedAdmobAd = null;
                    }
                    if (admobAd != null) {
                        admobAd = null;
                    }
                } else if (network.equals(facebookNetwork)) {
                    if (preloadedFacebookAd != null) {
                        // Both Facebook ads are destroyed when present; the fields themselves are
                        // not cleared.
                        preloadedFacebookAd.destroy();
                    }
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                } else if (!network.equals(unityNetwork)) {
                    if (prefs.getBoolean("protector", false)) {
                        Toast.makeText(activity, prefs.getString("warranties", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("hanna", e.getMessage());
            if (prefs.getBoolean("protector", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Shows the ad once the countdown screen has finished successfully
    static void onCountdownResult(int requestCode, int resultCode, Intent data) {
        // The parameter shadows the field, hence the class-qualified AdManager.requestCode for the
        // stored value.
        if (requestCode == AdManager.requestCode && resultCode == Activity.RESULT_OK) {
            showAd();
        }
    }

    /**
     * Runs either directly from a show method or from onCountdownResult. It relies on the prefs,
     * network, fromListener and ids left by the last calls, and it exists in the shown code as the
     * only place that calls show on the stored objects.
     */
    static void showAd() {
        try {
            // For AdMob and Facebook, "cultivated" receives the "chubby" value only when an ad
            // object is present, just before show. When nothing shows, "cultivated" keeps the
            // value set earlier, such as "monuments" from showLoaded.
            String adShownMarker = prefs.getString("chubby", emptyString);
            if (network.equals(admobNetwork)) {
                if (fromListener) {
                    if (admobAd != null) {
                        prefs.edit().putString("cultivated", adShownMarker).apply();
                        admobAd.show();
                    }
                } else {
                    if (preloadedAdmobAd != null) {
                        prefs.edit().putString("cultivated", adShownMarker).apply();
                        preloadedAdmobAd.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (fromListener) {
                    if (facebookAd != null) {
                        prefs.edit().putString("cultivated", adShownMarker).apply();
                        facebookAd.show();
                    }
                } else {
                    if (preloadedFacebookAd != null) {
                        prefs.edit().putString("cultivated", adShownMarker).apply();
                        preloadedFacebookAd.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                // The Unity branches write the marker and call show without checking readiness
                // first.
                if (fromListener) {
                    prefs.edit().putString("cultivated", adShownMarker).apply();
                    // placementId holds the placement from loadAndShow and preloadPlacementId holds the one from preload.
                    UnityAds.show(hostActivity, placementId);
                } else {
                    prefs.edit().putString("cultivated", adShownMarker).apply();
                    // preloadPlacementId may be empty if preload received a malformed unit id,
                    // since it was cleared before the split check.
                    UnityAds.show(hostActivity, preloadPlacementId);
                }
            } else if (prefs.getBoolean("protector", false)) {
                // This toast fires only for an unrecognised network name.
                Toast.makeText(appContext, prefs.getString("warranties", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // The catch also covers a null network or a null prefs, which arise when showAd runs
            // before any show or load call.
            Log.e("hanna", e.getMessage());
            if (prefs.getBoolean("protector", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
