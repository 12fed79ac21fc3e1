/*
 * Gives each test a fresh app start under Robolectric. newProcess clears the static fields of
 * AdManager, UnityAds and FirebaseDatabase, then fetches the application and its "agrim"
 * preferences. A test builds an AppConfig with config and stores it locally through launch or
 * remotely through storeRemote. It then reads results back through local, today, remote and shown,
 * and uses idle and follow to move the main looper and the activities forward.
 */
package com.fentarex.wallpaper.helicopterdulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Starts the app under Robolectric as a new process would, with the settings and remote node a test gives. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * storeRemote writes this path and remote reads it.
     */
    static final String REMOTE = "config/wallpapers";

    Application app;
    SharedPreferences prefs;

    @Before
    public void newProcess() throws Exception {
        // Robolectric keeps static state from test to test; a new process starts without it.
        for (Class<?> type : new Class<?>[]{AdManager.class, UnityAds.class, FirebaseDatabase.class}) {
            // Only fields declared on each class itself are visited, so statics inherited from a
            // superclass keep their values.
            for (Field field : type.getDeclaredFields()) {
                // Instance fields and synthetic fields are left alone; only plain statics are
                // reset.
                if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                // A final static cannot be reassigned, so only a collection held in one is
                // emptied; any other final value keeps its state.
                if (Modifier.isFinal(field.getModifiers())) {
                    if (field.get(null) instanceof Collection) {
                        ((Collection<?>) field.get(null)).clear();
                    }
                } else {
                    // Non-final statics become 0 if int, false if boolean, and null for every
                    // other type.
                    field.set(null, field.getType() == int.class ? 0 : field.getType() == boolean.class ? false : null);
                }
            }
        }
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE; the tests read and seed every counter and setting
        // through this file.
        prefs = app.getSharedPreferences("agrim", 0);
    }

    /** A config as the app's default one, with the given loadAndShow (mary21) and preload (mary22) strings. */
    static AppConfig config(String mary21, String mary22) {
        AppConfig config = new AppConfig();
        // Fields not set here stay null or 0, as a new AppConfig leaves them; ratePrompt, for
        // example, fills mary32 itself.
        config.swift = 10;
        config.dinesh = 1;
        config.pranjivan = 3;
        config.cats = 2;
        config.disturbed = "rated";
        config.comp = "more";
        config.hooded = "wallpapers";
        config.kartikeya = "release";
        config.mary21 = mary21;
        config.mary22 = mary22;
        return config;
    }

    /** Stores the config locally as current (debt 10, the base) and starts genes. */
    genes launch(AppConfig config) {
        // With a null config the preferences are left as they are, so the app starts from whatever
        // an earlier launch stored, or from nothing.
        if (config != null) {
            // apply updates the in-memory preferences at once, so the activity built on the next
            // line already sees the new config and debt.
            prefs.edit().putString("followers", new Gson().toJson(config)).putLong("exhibitors", 10).apply();
        }
        // setup takes the activity through create, start and resume, so all start-up work has run
        // before this returns.
        return Robolectric.buildActivity(genes.class).setup().get();
    }

    static void storeRemote(long debt, AppConfig config) {
        ConfigNode node = new ConfigNode();
        node.debt = debt;
        node.garbage = config;
        FirebaseDatabase.getInstance().getReference(REMOTE).setValue(node);
    }

    static ConfigNode remote() {
        // A one-element array is used because the anonymous listener can only capture an
        // effectively final local.
        ConfigNode[] node = new ConfigNode[1];
        FirebaseDatabase.getInstance().getReference(REMOTE).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                node[0] = snapshot.getValue(ConfigNode.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // node[0] is read right after the listener is added, so it is non-null only if the
        // listener already ran inside addListenerForSingleValueEvent.
        return node[0];
    }

    AppConfig local() {
        // If nothing is stored, Gson parses the empty string to null.
        return new Gson().fromJson(prefs.getString("followers", ""), AppConfig.class);
    }

    /** Today's key for a daily count, as AdManager builds it. */
    static String dayKey(String prefix, String placement) {
        // java.sql.Date prints the local date as yyyy-mm-dd, so the key is the prefix, eight
        // digits, then the placement. The key changes at local midnight.
        return prefix + new Date(System.currentTimeMillis()).toString().replace("-", "") + placement;
    }

    long today(String prefix, String placement) {
        return prefs.getLong(dayKey(prefix, placement), 0);
    }

    void setToday(String prefix, String placement, long count) {
        prefs.edit().putLong(dayKey(prefix, placement), count).apply();
    }

    /** What the ad stand-in of a network has shown, in order. */
    static List<String> shown(String network) {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(network)) {
            // Log messages come back in the order they were logged under that tag.
            shown.add(item.msg);
        }
        return shown;
    }

    /** Starts the activity that the given one asked for, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns. If nothing was started, it returns
        // null and the assertion line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built with the same intent, so any extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle() {
        // This runs only tasks already due; it does not move the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
