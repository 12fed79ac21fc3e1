/*
 * An Android activity that shows a gallery of bundled wallpaper images with a full-size preview,
 * and lets the user set the selected image as the wallpaper, share it, or copy it into the public
 * Downloads folder. On creation it loads key/value strings from a bundled raw resource into the
 * "agrim" SharedPreferences and reads many of them into fields. It then chooses a JSON AppConfig,
 * either the stored one or one fetched from Firebase Realtime Database, by comparing "debt"
 * version numbers. applyConfig, the gallery adapter, maybeShowInterstitial and onResume read that
 * config through AdPlacement and ask AdManager whether to show or preload ads. The preferences are
 * the shared state: almost every write goes through the editor and then re-fetches prefs.
 */
package com.fentarex.wallpaper.helicopterdulalwallpaper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class genes
		extends Activity
		implements AdapterView.OnItemSelectedListener, View.OnClickListener {
	/**
	 * Bitmap now shown in previewImage. PreviewTask recycles it before storing a new one, so only
	 * one full-size preview is held at a time.
	 */
	private Bitmap previewBitmap;
	/**
	 * When true, onItemSelected starts no preview decode.
	 */
	boolean skipPreview;
	String prefBody;
	String prefNotice;
	/**
	 * AppConfig parsed from the "followers" preference. applyConfig, maybeShowInterstitial and
	 * getView parse it again, but onResume reads whatever instance was last stored here.
	 */
	AppConfig savedConfig;
	String prefDealers;
	/**
	 * Resource ids resolved from the names in R.array.becomes, indexed by gallery position for
	 * setting, sharing and previewing.
	 */
	private ArrayList<Integer> rawResourceIds;
	SharedPreferences prefs;
	String prefCounty;
	String prefDrives;
	String prefMyocardial;
	/**
	 * Whole database node read by importRemoteConfig; null when the node is absent.
	 */
	ConfigNode remoteData;
	/**
	 * Action to resume after the permission dialog: 1 means download and 2 means share. Set in
	 * onClick, read in onRequestPermissionsResult.
	 */
	int pendingAction;
	String prefFantastic;
	String spareText;
	String prefAdherence;
	FirebaseDatabase database;
	boolean debtLoaded;
	String prefSucceeding;
	/**
	 * Thumbnail ids resolved from R.array.hemamdar. The adapter's count is this list's size, and
	 * the same positions index rawResourceIds, so both lists must resolve the same number of
	 * entries in the same order.
	 */
	private ArrayList<Integer> drawableIds;
	String prefBoxer;
	String prefElgin;
	String prefConsidered;
	String prefGreek;
	private Gallery gallery;
	boolean spareFlag;
	DatabaseReference debtRef;
	String selectedName;
	String prefKimberly;
	String prefDental;
	/**
	 * Version number that a freshly built default config carries, parsed from "neutral" or, if
	 * that key is absent, from prefGreek. Long.parseLong throws NumberFormatException when the
	 * text is not numeric.
	 */
	long baseDebt;
	/**
	 * Number of onResume calls since onCreate, used to tell the resume right after creation from
	 * later ones.
	 */
	long resumeCount;
	SharedPreferences.Editor editor;
	String prefBiological;
	private PreviewTask previewTask;
	/**
	 * Zero until getView first triggers an interstitial attempt; it picks which AppConfig
	 * threshold getView compares against.
	 */
	long interstitialCount;
	String prefCash;
	String prefHorseback;
	AppConfig mLocalConfig;
	String prefFeelings;
	String prefBryant;
	String prefEthnicity;
	long celebratesValue;
	String prefDaly;
	ConfigNode localData;
	String emptyString;
	/**
	 * Parsed from the same preference as baseDebt. It is the bound for Random.nextInt, which
	 * throws unless it is positive, and it is also the quality argument in shareWallpaper.
	 */
	int maxRandom;
	/**
	 * Never assigned in this class, so the request code passed to requestPermissions is the int
	 * default 0.
	 */
	int permissionRequestCode;
	/**
	 * Version read from Firebase; null until onDataChange runs or when the node has no "debt"
	 * child.
	 */
	Long remoteDebt;
	/**
	 * Random value from 1 to maxRandom, drawn once per onCreate and compared with
	 * savedConfig.swift in applyConfig.
	 */
	long randomPick;
	String prefCure;
	String prefSarah;
	String prefEkram;
	AppConfig defaultConfig;
	ConfigNode spareData;
	String prefInjuries;
	String prefChubby;
	String prefReits;
	String prefCommented;
	String prefWoody;
	String prefMonuments;
	String prefRetiring;
	String prefTackle;
	private ImageView previewImage;
	/**
	 * Version of the locally stored config, read from "exhibitors"; it stays 0 when no config is
	 * stored yet.
	 */
	Long localDebt;
	String prefRancho;
	/**
	 * Count of getView calls since the last interstitial trigger; ImageAdapter resets it.
	 */
	int viewCount = 0;

	/**
	 * Order matters here: initPreferenceValues must run first because it writes the preference
	 * values the following getString calls read, and the config must be stored (or defaulted)
	 * before any path reaches applyConfig, which parses "followers".
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.resumeCount = 0L;
		this.interstitialCount = 0L;
		this.prefs = this.getSharedPreferences("agrim", MODE_PRIVATE);
		this.editor = this.prefs.edit();
		this.initPreferenceValues();
		this.emptyString = "";
		this.prefGreek = this.prefs.getString("greek", this.emptyString);
		this.prefWoody = this.prefs.getString("woody", this.emptyString);
		this.prefRancho = this.prefs.getString("rancho", this.emptyString);
		this.prefFantastic = this.prefs.getString("fantastic", this.emptyString);
		this.prefDealers = this.prefs.getString("dealers", this.emptyString);
		this.prefDental = this.prefs.getString("dental", this.emptyString);
		this.prefCounty = this.prefs.getString("county", this.emptyString);
		this.prefEthnicity = this.prefs.getString("ethnicity", this.emptyString);
		this.prefElgin = this.prefs.getString("elgin", this.emptyString);
		this.prefMyocardial = this.prefs.getString("myocardial", this.emptyString);
		this.prefInjuries = this.prefs.getString("injuries", this.emptyString);
		this.prefTackle = this.prefs.getString("tackle", this.emptyString);
		this.prefConsidered = this.prefs.getString("considered", this.emptyString);
		this.prefAdherence = this.prefs.getString("adherence", this.emptyString);
		this.prefCash = this.prefs.getString("cash", this.emptyString);
		this.prefChubby = this.prefs.getString("chubby", this.emptyString);
		this.prefMonuments = this.prefs.getString("monuments", this.emptyString);
		this.prefEkram = this.prefs.getString("ekram", this.emptyString);
		this.prefNotice = this.prefs.getString("notice", this.emptyString);
		this.prefKimberly = this.prefs.getString("kimberly", this.emptyString);
		this.prefDaly = this.prefs.getString("daly", this.emptyString);
		this.prefBoxer = this.prefs.getString("boxer", this.emptyString);
		this.prefSarah = this.prefs.getString("sarah", this.emptyString);
		this.prefCommented = this.prefs.getString("commented", this.emptyString);
		this.prefSucceeding = this.prefs.getString("succeeding", this.emptyString);
		this.prefBryant = this.prefs.getString("bryant", this.emptyString);
		this.prefFeelings = this.prefs.getString("feelings", this.emptyString);
		this.prefReits = this.prefs.getString("reits", this.emptyString);
		this.prefBiological = this.prefs.getString("biological", this.emptyString);
		this.prefHorseback = this.prefs.getString("horseback", this.emptyString);
		this.prefCure = this.prefs.getString("cure", this.emptyString);
		this.prefRetiring = this.prefs.getString("retiring", this.emptyString);
		this.prefDrives = this.prefs.getString("drives", this.emptyString);
		this.prefBody = this.prefs.getString("body", this.emptyString);
		// parseLong falls back to prefGreek's text only when "neutral" is missing; an empty or
		// non-numeric value makes onCreate throw.
		this.baseDebt = Long.parseLong(this.prefs.getString("neutral", this.prefGreek));
		this.celebratesValue = Long.parseLong(this.prefs.getString("celebrates", this.prefGreek));
		this.maxRandom = Integer.parseInt(this.prefs.getString("neutral", this.prefGreek));

		this.viewCount = 0;
		AdManager.init(this);
		// nextInt(maxRandom) yields 0..maxRandom-1, so adding 1 gives 1..maxRandom; for example
		// maxRandom 100 gives 1 to 100.
		this.randomPick = new Random().nextInt(this.maxRandom) + 1;
		this.editor = this.prefs.edit();
		this.editor.putString("cultivated", this.prefDental);
		// "newman" counts launches, while the next three per-launch counters start again at 0.
		// onWallpaperSet and onWallpaperDownloaded increment "abduljaleel" and "induction".
		this.editor.putLong("newman", 1L + this.prefs.getLong("newman", 0L));
		this.editor.putLong("abduljaleel", 0L);
		this.editor.putLong("induction", 0L);
		this.editor.putLong("twiki", 0L);
		int syncFantastic = new Random().nextInt(this.maxRandom) + 1;
		// Each ad key gets a fresh random "sync" value in the same 1..maxRandom range, stored
		// under "sync" followed by the key.
		this.editor.putLong("sync" + this.prefFantastic, syncFantastic);
		int syncDealers = new Random().nextInt(this.maxRandom) + 1;
		this.editor.putLong("sync" + this.prefDealers, syncDealers);
		int syncCounty = new Random().nextInt(this.maxRandom) + 1;
		this.editor.putLong("sync" + this.prefCounty, syncCounty);
		int syncEthnicity = new Random().nextInt(this.maxRandom) + 1;
		this.editor.putLong("sync" + this.prefEthnicity, syncEthnicity);
		int syncMyocardial = new Random().nextInt(this.maxRandom) + 1;
		this.editor.putLong("sync" + this.prefMyocardial, syncMyocardial);
		int syncInjuries = new Random().nextInt(this.maxRandom) + 1;
		this.editor.putLong("sync" + this.prefInjuries, syncInjuries);
		int syncConsidered = new Random().nextInt(this.maxRandom) + 1;
		this.editor.putLong("sync" + this.prefConsidered, syncConsidered);
		int syncAdherence = new Random().nextInt(this.maxRandom) + 1;
		this.editor.putLong("sync" + this.prefAdherence, syncAdherence);
		// Every launch turns "villages" on and "protector" off. applyConfig may switch "villages"
		// off for this run and "protector" on, and every ad check in this class requires
		// "villages" to be true.
		this.editor.putBoolean("villages", true);
		this.editor.putBoolean("protector", false);
		this.editor.putString("bracelet", this.prefs.getString("vitamins", this.emptyString));
		// apply writes to disk asynchronously, but the in-memory preferences already hold the new
		// values. Fetching the same name again keeps prefs pointing at that store.
		this.editor.apply();
		this.prefs = this.getSharedPreferences("agrim", MODE_PRIVATE);
		this.setupViews();
		Gson gson = new Gson();
		// "followers" holds the AppConfig JSON and "exhibitors" the version it was saved with; an
		// empty "followers" means nothing is stored.
		String followers = this.prefs.getString("followers", this.emptyString);
		this.localData = new ConfigNode();
		this.localDebt = 0L;
		if (!followers.equals(this.emptyString)) {
			this.localData.garbage = gson.fromJson(followers, AppConfig.class);
			this.localDebt = this.prefs.getLong("exhibitors", 0L);
			this.localData.debt = this.localDebt;
		}

		// A zero local version means no usable stored config. A default one is saved and treated
		// as version baseDebt, so localDebt >= baseDebt holds on every later check.
		if (this.localDebt.longValue() == 0L) {
			this.saveDefaultConfig();
			this.localDebt = this.baseDebt;
		}

		// Offline, or with any Firebase failure, the stored config is applied only when its
		// version is at least baseDebt.
		if (this.isNetworkConnected()) {
			try {
				if (this.isPlayServicesAvailable(this)) {
					this.remoteDebt = null;
					this.database = FirebaseDatabase.getInstance();
					// Database path is prefCash followed by the "toilet" preference; its "debt"
					// child holds the remote version.
					this.debtRef = this.database.getReference(this.prefCash + this.prefs.getString("toilet", this.emptyString)).child("debt");
					this.debtLoaded = false;
					this.database.getReference(this.prefCash + this.prefs.getString("toilet", this.emptyString)).child("debt")
							.addListenerForSingleValueEvent(new ValueEventListener() {
								public void onDataChange(DataSnapshot snapshot) {
									genes.this.debtLoaded = true;
									genes.this.remoteDebt = snapshot.getValue(Long.class);
									// No remote version means the node does not exist. A default
									// config is uploaded with version baseDebt, and the comparison
									// below then proceeds against that value.
									if (genes.this.remoteDebt == null) {
										genes.this.uploadDefaultConfig();
										genes.this.remoteDebt = genes.this.baseDebt;
									}

									// Long.equals compares values. Worked cases: local 3, remote 3
									// applies the stored config; remote 999 with local 3 and base
									// 1 also applies it; local 3, remote 5 imports the remote node
									// first.
									if (genes.this.remoteDebt.equals(genes.this.localDebt)) {
										genes.this.applyConfig();
									} else if (genes.this.remoteDebt.longValue() == 999L && genes.this.localDebt >= genes.this.baseDebt) {
										genes.this.applyConfig();
									} else {
										genes.this.importRemoteConfig();
									}
								}

								// A cancelled read shows the error text only when "protector" is
								// on, then falls back to the stored config under the same version
								// rule as offline.
								public void onCancelled(DatabaseError error) {
									genes.this.debtLoaded = true;
									if (genes.this.getSharedPreferences("agrim", MODE_PRIVATE).getBoolean("protector", false)) {
										Toast.makeText(genes.this, error.getMessage(), Toast.LENGTH_LONG).show();
									}

									if (genes.this.localDebt >= genes.this.baseDebt) {
										genes.this.applyConfig();
									}
								}
							});
				} else {
					// Play services unavailable: same fallback as offline, with a toast only in
					// "protector" mode.
					if (this.getSharedPreferences("agrim", MODE_PRIVATE).getBoolean("protector", false)) {
						Toast.makeText(this, "freshman", Toast.LENGTH_LONG).show();
					}

					if (this.localDebt >= this.baseDebt) {
						this.applyConfig();
					}
				}
			} catch (Exception e) {
				// Catches exceptions raised while setting up the Firebase query; exceptions inside
				// the listener callbacks are not covered by this block.
				if (this.getSharedPreferences("agrim", MODE_PRIVATE).getBoolean("protector", false)) {
					Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
				}

				if (this.localDebt >= this.baseDebt) {
					this.applyConfig();
				}
			}
		} else if (this.localDebt >= this.baseDebt) {
			this.applyConfig();
		}
	}

	private void requestStoragePermission() {
		// onRequestPermissionsResult checks only grantResults[0], which belongs to the first entry
		// here, WRITE_EXTERNAL_STORAGE.
		ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, this.permissionRequestCode);
	}

	/**
	 * Builds the same default AppConfig as saveDefaultConfig and writes it, wrapped in a
	 * ConfigNode with version baseDebt, over the whole database node. It runs inside onDataChange,
	 * so a NumberFormatException from these parses is not caught by onCreate's try block. It needs
	 * database to be set.
	 */
	private void uploadDefaultConfig() {
		this.defaultConfig = new AppConfig();
		this.defaultConfig.swift = Long.parseLong(this.prefs.getString("level", this.emptyString));
		this.defaultConfig.skeptical = 0L;
		this.defaultConfig.dinesh = Long.parseLong(this.prefs.getString("somendra", this.emptyString));
		this.defaultConfig.pranjivan = Long.parseLong(this.prefs.getString("stephan", this.emptyString));
		this.defaultConfig.cats = Long.parseLong(this.prefs.getString("disneyland", this.emptyString));
		this.defaultConfig.disturbed = this.prefs.getString("elisabeth", this.emptyString);
		this.defaultConfig.comp = this.prefs.getString("kalash", this.emptyString);
		this.defaultConfig.hooded = this.prefs.getString("profiles", this.emptyString);
		this.defaultConfig.kartikeya = this.prefNotice;
		this.defaultConfig.mary11 = this.emptyString;
		this.defaultConfig.mary12 = this.emptyString;
		this.defaultConfig.mary21 = this.emptyString;
		this.defaultConfig.mary22 = this.emptyString;
		this.defaultConfig.mary31 = this.emptyString;
		this.defaultConfig.mary32 = this.emptyString;
		this.defaultConfig.mary41 = this.emptyString;
		this.defaultConfig.mary42 = this.emptyString;
		ConfigNode remote = new ConfigNode();
		remote.debt = this.baseDebt;
		remote.garbage = this.defaultConfig;
		this.database.getReference(this.prefCash + this.prefs.getString("toilet", this.emptyString)).setValue(remote);
	}

	/**
	 * Stores the default AppConfig as JSON in "followers" with version baseDebt in "exhibitors".
	 * It uses the editor created earlier in onCreate. The numeric preferences must parse as longs.
	 */
	private void saveDefaultConfig() {
		this.defaultConfig = new AppConfig();
		this.defaultConfig.swift = Long.parseLong(this.prefs.getString("level", this.emptyString));
		this.defaultConfig.skeptical = 0L;
		this.defaultConfig.dinesh = Long.parseLong(this.prefs.getString("somendra", this.emptyString));
		this.defaultConfig.pranjivan = Long.parseLong(this.prefs.getString("stephan", this.emptyString));
		this.defaultConfig.cats = Long.parseLong(this.prefs.getString("disneyland", this.emptyString));
		this.defaultConfig.disturbed = this.prefs.getString("elisabeth", this.emptyString);
		this.defaultConfig.comp = this.prefs.getString("kalash", this.emptyString);
		this.defaultConfig.hooded = this.prefs.getString("profiles", this.emptyString);
		this.defaultConfig.kartikeya = this.prefNotice;
		this.defaultConfig.mary11 = this.emptyString;
		this.defaultConfig.mary12 = this.emptyString;
		this.defaultConfig.mary21 = this.emptyString;
		this.defaultConfig.mary22 = this.emptyString;
		this.defaultConfig.mary31 = this.emptyString;
		this.defaultConfig.mary32 = this.emptyString;
		this.defaultConfig.mary41 = this.emptyString;
		this.defaultConfig.mary42 = this.emptyString;
		String json = new Gson().toJson(this.defaultConfig);
		this.editor.putLong("exhibitors", this.baseDebt);
		this.editor.putString("followers", json);
		this.editor.apply();
		this.prefs = this.getSharedPreferences("agrim", MODE_PRIVATE);
	}

	/**
	 * Reads the whole node, not only "debt", copies its config JSON and version into the
	 * preferences, and only then calls applyConfig. If the node has vanished, nothing is stored or
	 * applied.
	 */
	private void importRemoteConfig() {
		this.database.getReference(this.prefCash + this.prefs.getString("toilet", this.emptyString))
				.addListenerForSingleValueEvent(new ValueEventListener() {
					public void onDataChange(DataSnapshot snapshot) {
						genes.this.remoteData = null;
						genes.this.remoteData = snapshot.getValue(ConfigNode.class);
						if (genes.this.remoteData != null) {
							genes.this.editor = genes.this.prefs.edit();
							String json = new Gson().toJson(genes.this.remoteData.garbage);
							genes.this.editor.putString("followers", json);
							genes.this.editor.putLong("exhibitors", genes.this.remoteData.debt);
							genes.this.editor.apply();
							genes.this.prefs = genes.this.getSharedPreferences("agrim", MODE_PRIVATE);
							genes.this.applyConfig();
						}
					}

					public void onCancelled(DatabaseError error) {
						Toast.makeText(genes.this, "imported", Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Precondition: "followers" holds JSON. Every path in onCreate writes it first or found it
	 * non-empty, since Gson returns null for empty input.
	 */
	private void applyConfig() {
		this.savedConfig = new Gson().fromJson(this.prefs.getString("followers", this.emptyString), AppConfig.class);
		// Larger picks switch ads off for this run. For example, with maxRandom 100 and swift 30,
		// picks 31 to 100 clear "villages", which is about 70 of 100 launches.
		if (this.randomPick > this.savedConfig.swift) {
			this.editor.putBoolean("villages", false);
			this.editor.apply();
			this.prefs = this.getSharedPreferences("agrim", MODE_PRIVATE);
		}

		// When kartikeya equals prefEkram, "protector" is turned on and both AdPlacement checks are
		// skipped.
		if (this.savedConfig.kartikeya.equals(this.prefEkram)) {
			this.editor.putBoolean("protector", true);
			this.editor.apply();
			this.prefs = this.getSharedPreferences("agrim", MODE_PRIVATE);
		} else {
			// AdPlacement is built from an empty string rather than null when the remote config
			// omits this field.
			if (this.savedConfig.mary21 == null) {
				this.savedConfig.mary21 = "";
			}

			// This placement is shown right away when the daily impression and click caps,
			// "coping", "villages" and AdManager.isAdDue all allow it. The ethnicity placement
			// below is only preloaded; maybeShowInterstitial or onResume use it later.
			AdPlacement countyPlacement = new AdPlacement(this.savedConfig.mary21);
			if (AdManager.impressionsToday(this, this.prefCounty) < countyPlacement.maxImpressions && AdManager.clicksToday(this, this.prefCounty) < countyPlacement.maxClicks
					&& this.prefs.getLong("coping", 0L) < 1L && this.prefs.getBoolean("villages", false)
					&& AdManager.isAdDue(this, this.prefCounty, countyPlacement.threshold, countyPlacement.blockSize, countyPlacement.syncLimit)) {
				AdManager.selectNetwork(countyPlacement.network);
				AdManager.loadAndShow(countyPlacement.unitId, this, countyPlacement.countdownMillis, this.prefCounty);
			}

			if (this.savedConfig.mary22 == null) {
				this.savedConfig.mary22 = "";
			}

			AdPlacement ethnicityPlacement = new AdPlacement(this.savedConfig.mary22);
			if (AdManager.impressionsToday(this, this.prefEthnicity) < ethnicityPlacement.maxImpressions && AdManager.clicksToday(this, this.prefEthnicity) < ethnicityPlacement.maxClicks
					&& this.prefs.getLong("coping", 0L) < 1L && this.prefs.getBoolean("villages", false)) {
				AdManager.selectNetwork(ethnicityPlacement.network);
				AdManager.preload(ethnicityPlacement.unitId, this, this.prefEthnicity);
			}
		}
	}

	/**
	 * Checks only the write permission, which requestStoragePermission asks for first.
	 */
	public boolean hasStoragePermission() {
		return ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
	}

	private void setSelectedWallpaper(int position) {
		// try-with-resources closes the raw stream. onWallpaperSet and RESULT_OK happen only when
		// setWallpaper does not throw, and an IOException is only logged.
		try (InputStream raw = this.getResources().openRawResource(this.rawResourceIds.get(position))) {
			this.setWallpaper(raw);
			this.setResult(RESULT_OK);
			this.onWallpaperSet();
		} catch (IOException e) {
			Log.e("laughter", e.getMessage());
		}
	}

	/**
	 * Shows the ethnicity interstitial preloaded by applyConfig or onResume. Unlike applyConfig's
	 * ethnicity check, it also requires isAdDue and a ready preloaded ad.
	 */
	private void maybeShowInterstitial() {
		this.savedConfig = new Gson().fromJson(this.prefs.getString("followers", this.emptyString), AppConfig.class);
		if (this.savedConfig.mary22 == null) {
			this.savedConfig.mary22 = "";
		}

		AdPlacement ethnicityPlacement = new AdPlacement(this.savedConfig.mary22);
		if (AdManager.impressionsToday(this, this.prefEthnicity) < ethnicityPlacement.maxImpressions && AdManager.clicksToday(this, this.prefEthnicity) < ethnicityPlacement.maxClicks
				&& this.prefs.getLong("coping", 0L) < 1L && this.prefs.getBoolean("villages", false)
				&& AdManager.isAdDue(this, this.prefEthnicity, ethnicityPlacement.threshold, ethnicityPlacement.blockSize, ethnicityPlacement.syncLimit)
				&& AdManager.isPreloadedReady(this)) {
			AdManager.showPreloaded(this, ethnicityPlacement.countdownMillis, this.prefEthnicity);
		}
	}

	/**
	 * Resolves each name to an id of resource type prefDrives. Names that do not resolve (id 0)
	 * are skipped, so list positions shift after a skipped name. downloadWallpaper indexes the
	 * name array by the same position, so the two stay aligned only when every name resolves.
	 */
	private void addResources(Resources resources, String packageName, int rawArrayId, int drawableArrayId) {
		String[] rawNames = resources.getStringArray(rawArrayId);
		for (String name : rawNames) {
			int identifier = resources.getIdentifier(name, this.prefDrives, packageName);
			if (identifier != 0) {
				this.rawResourceIds.add(identifier);
			}
		}

		String[] drawableNames = resources.getStringArray(drawableArrayId);
		for (String name : drawableNames) {
			int identifier = resources.getIdentifier(name, this.prefDrives, packageName);
			if (identifier != 0) {
				this.drawableIds.add(identifier);
			}
		}
	}

	private void initResourceLists() {
		// 24 is only the initial capacity; the lists grow to whatever the arrays resolve.
		this.drawableIds = new ArrayList<>(24);
		this.rawResourceIds = new ArrayList<>(24);
		this.addResources(this.getResources(), this.getApplication().getPackageName(), R.array.becomes, R.array.hemamdar);
	}

	/**
	 * Stores the "karate" text in "turtle", increments the per-launch and running set counters,
	 * then starts secunia.
	 */
	public void onWallpaperSet() {
		this.editor = this.prefs.edit();
		this.editor.putString("turtle", this.prefs.getString("karate", this.emptyString));
		this.editor.putLong("abduljaleel", 1L + this.prefs.getLong("abduljaleel", 0L));
		this.editor.putLong("holiday", 1L + this.prefs.getLong("holiday", 0L));
		this.editor.apply();
		this.prefs = this.getSharedPreferences("agrim", MODE_PRIVATE);
		this.startActivity(new Intent(this, secunia.class));
	}

	/**
	 * "turtle" gets "genome" followed by the same tail used for the file name in
	 * downloadWallpaper. It uses selectedName, so downloadWallpaper must run first.
	 */
	public void onWallpaperDownloaded() {
		this.editor = this.prefs.edit();
		this.editor.putString("turtle",
				this.prefs.getString("genome", this.emptyString) + this.prefs.getString("steaks", this.emptyString) + this.prefCommented + this.selectedName
						+ this.prefSarah + this.prefReits);
		this.editor.putLong("induction", 1L + this.prefs.getLong("induction", 0L));
		this.editor.putLong("vehicle", 1L + this.prefs.getLong("vehicle", 0L));
		this.editor.apply();
		this.prefs = this.getSharedPreferences("agrim", MODE_PRIVATE);
		this.startActivity(new Intent(this, secunia.class));
	}

	/**
	 * The buttons hides, obituary and yatiraja set, share and download the selected item. From
	 * Android M on, share and download first need the runtime storage permission, and
	 * pendingAction records which one to resume once it is granted.
	 */
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.hides) {
			this.setSelectedWallpaper(this.gallery.getSelectedItemPosition());
		} else if (id == R.id.obituary) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (this.hasStoragePermission()) {
					this.shareWallpaper(this.gallery.getSelectedItemPosition());
				} else {
					this.pendingAction = 2;
					this.requestStoragePermission();
				}
			} else {
				this.shareWallpaper(this.gallery.getSelectedItemPosition());
			}
		} else if (id == R.id.yatiraja) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (this.hasStoragePermission()) {
					if (this.downloadWallpaper(this.gallery.getSelectedItemPosition())) {
						this.onWallpaperDownloaded();
					}
				} else {
					this.pendingAction = 1;
					this.requestStoragePermission();
				}
			} else if (this.downloadWallpaper(this.gallery.getSelectedItemPosition())) {
				this.onWallpaperDownloaded();
			}
		}
	}

	private void shareWallpaper(int position) {
		// The whole resource is decoded into memory before the raw stream is closed.
		InputStream raw = this.getResources().openRawResource(this.rawResourceIds.get(position));
		Bitmap bitmap = BitmapFactory.decodeStream(raw);

		try {
			raw.close();
			File cacheDir = new File(this.getCacheDir(), this.prefBoxer);
			cacheDir.mkdirs();
			// The file is written at cacheDir's path text joined directly with the strings, while
			// the URI below uses new File(cacheDir, name). The two name the same file only when
			// prefBryant supplies the separator that new File inserts.
			FileOutputStream stream = new FileOutputStream(cacheDir + this.prefBryant + this.prefDaly + this.prefSarah + this.prefFeelings);
			bitmap.compress(Bitmap.CompressFormat.PNG, this.maxRandom, stream);
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		File cacheDir = new File(this.getCacheDir(), this.prefBoxer);
		// FileProvider.getUriForFile throws IllegalArgumentException when no configured provider
		// path covers the file.
		Uri uri = FileProvider.getUriForFile(this, "com.fentarex.wallpaper.helicopterdulalwallpaper", new File(cacheDir, this.prefDaly + this.prefSarah + this.prefFeelings));
		if (uri != null) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			// Lets the receiving app read the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// ContentResolver.getType can return null, in which case the intent carries no MIME
			// type.
			intent.setDataAndType(uri, this.getContentResolver().getType(uri));
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			this.startActivity(Intent.createChooser(intent, this.prefBody));
		}
	}

	/**
	 * Releases ads, then cancels an unfinished preview so its result never touches the destroyed
	 * views.
	 */
	protected void onDestroy() {
		AdManager.releaseAds(this);
		super.onDestroy();
		if (this.previewTask != null && this.previewTask.getStatus() != AsyncTask.Status.FINISHED) {
			this.previewTask.cancel(true);
			this.previewTask = null;
		}
	}

	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Cancels the in-flight decode so only the latest selection's bitmap reaches previewImage.
		// Because setCallbackDuringFling(false) is set, this runs once a fling settles rather than
		// for every item passed.
		if (this.previewTask != null && this.previewTask.getStatus() != AsyncTask.Status.FINISHED) {
			this.previewTask.cancelDecoding();
		}

		if (!this.skipPreview) {
			this.previewTask = (PreviewTask) new PreviewTask(this).execute(position);
		}
	}

	public void onNothingSelected(AdapterView parent) {
	}

	protected void onResume() {
		super.onResume();
		this.prefs = this.getSharedPreferences("agrim", MODE_PRIVATE);
		this.resumeCount += 1L;
		// The resume that follows onCreate leaves resumeCount at 1, so nothing happens. From the
		// second resume on, resumedAgain ends up true and the ethnicity interstitial is preloaded
		// when the caps allow.
		if (this.resumeCount > 1L) {
			boolean resumedAgain;
			if (this.resumeCount == 2L) {
				resumedAgain = true;
			} else {
				resumedAgain = false;
			}

			if (this.resumeCount > 2L) {
				resumedAgain = true;
			}

			if (resumedAgain) {
				if (this.savedConfig.mary22 == null) {
					this.savedConfig.mary22 = "";
				}

				AdPlacement ethnicityPlacement = new AdPlacement(this.savedConfig.mary22);
				if (AdManager.impressionsToday(this, this.prefEthnicity) < ethnicityPlacement.maxImpressions && AdManager.clicksToday(this, this.prefEthnicity) < ethnicityPlacement.maxClicks
						&& this.prefs.getLong("coping", 0L) < 1L && this.prefs.getBoolean("villages", false)) {
					if (AdManager.isPreloadedReady(this)) {
						// preloadAdKey names the key the preloaded ad belongs to. An ad loaded for
						// another key is released and replaced with one for prefEthnicity.
						if (!AdManager.preloadAdKey.equals(this.prefEthnicity)) {
							AdManager.releaseAds(this);
							AdManager.selectNetwork(ethnicityPlacement.network);
							AdManager.preload(ethnicityPlacement.unitId, this, this.prefEthnicity);
						}
					} else {
						AdManager.selectNetwork(ethnicityPlacement.network);
						AdManager.preload(ethnicityPlacement.unitId, this, this.prefEthnicity);
					}
				}
			}

			if (!resumedAgain) {
				this.finish();
			}
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first requested permission is checked, and requestCode is not compared.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// pendingAction is not cleared here, so it keeps its value until the next onClick sets
			// it.
			if (this.pendingAction == 1) {
				if (this.downloadWallpaper(this.gallery.getSelectedItemPosition())) {
					this.onWallpaperDownloaded();
				}
			}

			if (this.pendingAction == 2) {
				this.shareWallpaper(this.gallery.getSelectedItemPosition());
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result goes to AdManager; requestCode is not filtered here.
		AdManager.onCountdownResult(requestCode, resultCode, data);
	}

	private boolean downloadWallpaper(int position) {
		BitmapFactory.decodeStream(this.getResources().openRawResource(this.rawResourceIds.get(position)));
		// selectedName is kept for onWallpaperDownloaded, and the source stream below is resolved
		// again from this name rather than taken from rawResourceIds.
		this.selectedName = this.getResources().getStringArray(R.array.becomes)[position];
		// The destination is built by joining strings onto the public Downloads directory path, so
		// any separators come from prefBryant and the preferences.
		String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
				+ this.prefBryant + this.prefs.getString("steaks", this.emptyString) + this.prefCommented + this.selectedName
				+ this.prefSarah + this.prefReits;
		File file = new File(path);
		InputStream stream = this.getResources().openRawResource(this.getResources().getIdentifier(this.selectedName, this.prefDrives, this.getPackageName()));

		try {
			// copyStream closes the source stream. true tells the caller to run
			// onWallpaperDownloaded, while an IOException only prints and returns false.
			this.copyStream(stream, file);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Creates missing parent directories and the file, then copies in 1024-byte chunks. Both
	 * streams are closed in finally, even when a read or write throws.
	 */
	public void copyStream(InputStream input, File file) throws IOException {
		file.getParentFile().mkdirs();
		file.createNewFile();
		FileOutputStream output = new FileOutputStream(file);
		byte[] buffer = new byte[1024];

		try {
			while (true) {
				int read = input.read(buffer);
				// read returns -1 at end of stream.
				if (read <= 0) {
					return;
				}

				output.write(buffer, 0, read);
			}
		} finally {
			input.close();
			output.close();
		}
	}

	private void insertIntoMediaStore(File file) {
		// Inserts a MediaStore image row marked pending, with the file's absolute path, the
		// current time, and a wildcard MIME type built from prefDaly.
		ContentValues values = new ContentValues();
		values.put("relative_path", file.getAbsolutePath());
		values.put("mime_type", this.prefDaly + "/*");
		values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
		values.put("is_pending", Boolean.valueOf(true));
		this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	public static boolean ensureDirectory(String path) {
		File directory = new File(path);
		boolean result;
		// Returns true when the directory already exists or is created, and logs and returns false
		// when mkdirs fails.
		if (!directory.exists() && !directory.mkdirs()) {
			Log.e("biker :: ", "lodging");
			result = false;
		} else {
			result = true;
		}

		return result;
	}

	public boolean isPlayServicesAvailable(Context context) {
		// 0 is ConnectionResult.SUCCESS.
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
	}

	// Decodes the bundled raw resource and stores each quoted key/value line in the preferences.
	private String initPreferenceValues() {
		BufferedReader reader = null;

		try {
			InputStream stream = this.getResources().openRawResource(R.raw.ultra);
			reader = new BufferedReader(new InputStreamReader(stream));
			// The char buffer is sized from stream.available(), a byte count, and filled by one
			// read call.
			char[] chars = new char[stream.available()];
			reader.read(chars);
			reader.close();
			// The decoding key is the hex text that encodeXor produces from the two literals, not
			// either literal itself.
			String decoded = decodeXor(new String(chars),
					encodeXor("com.fentarex.wallpaper.helicopterdulalwallpapergoogle",
							"repapllawlaludretpocileh.repapllaw.retpocileh.moc"));
			this.editor = this.prefs.edit();
			String[] lines = decoded.split("\n");
			for (int i = 0; i < lines.length; i++) {
				// Only the quoted text is kept. For a line "a": "b", splitting on quotes gives "",
				// a, ": ", b, so parts[1] is the key and parts[3] the value; lines with fewer than
				// two quoted strings are skipped.
				String[] parts = lines[i].split("\"");
				if (parts.length > 3) {
					this.editor.putString(parts[1], parts[3]);
				}
			}

			this.editor.apply();
			this.prefs = this.getSharedPreferences("agrim", MODE_PRIVATE);
			return "";
		} catch (IOException e) {
			Log.e("ContentValues", e.getMessage());
			return "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e("ContentValues", e.getMessage());
				}
			}
		}
	}

	private void setupViews() {
		this.viewCount = 0;
		this.setContentView(R.layout.amnesty);
		// The resource lists must exist before the adapter is attached, because getCount reads
		// drawableIds.size().
		this.initResourceLists();
		this.setContentView(R.layout.amnesty);
		this.gallery = this.findViewById(R.id.bellevue);
		this.gallery.setAdapter(new ImageAdapter(this));
		this.gallery.setOnItemSelectedListener(this);
		this.gallery.setCallbackDuringFling(false);
		this.findViewById(R.id.hides).setOnClickListener(this);
		this.findViewById(R.id.yatiraja).setOnClickListener(this);
		this.findViewById(R.id.obituary).setOnClickListener(this);
		// Target of PreviewTask.onPostExecute.
		this.previewImage = this.findViewById(R.id.downstairs);
	}

	// XORs hex-encoded text with the key, repeating the key as needed.
	private static String decodeXor(String hexText, String key) {
		StringBuilder builder = new StringBuilder();
		// The key is doubled until it has at least one char per encoded byte; for example, 10 hex
		// digits are 5 bytes, so a 2-char key grows to 8.
		while (key.length() < hexText.length() / 2) {
			key = key + key;
		}

		for (int i = 0; i < hexText.length(); i += 2) {
			// Every two hex digits become one byte, XORed with the key char at the same byte
			// index. Odd-length input makes substring throw.
			int value = Integer.parseInt(hexText.substring(i, i + 2), 16);
			builder.append(Character.toString((char) (key.charAt(i / 2) ^ value)));
		}

		return builder.toString();
	}

	// XORs the text with the key and returns the result as a hex string.
	private static String encodeXor(String text, String key) {
		String result = "";
		while (key.length() < text.length()) {
			key = key + key;
		}

		for (int i = 0; i < text.length(); i++) {
			// Single-digit results are padded. For example, 'a' (0x61) XOR 'b' (0x62) is 0x03,
			// giving "3" and then "03".
			String hex = Integer.toHexString(text.charAt(i) ^ key.charAt(i));
			if (hex.length() < 2) {
				hex = "0" + hex;
			}

			if (i == 0) {
				result = hex;
			} else {
				result = result + hex;
			}
		}

		return result;
	}

	private boolean isNetworkConnected() {
		// A null active network counts as offline.
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Decodes a full-size wallpaper off the main thread and swaps it into the host's preview. It
	 * is cancellable both as a task and mid-decode through its BitmapFactory.Options.
	 */
	class PreviewTask extends AsyncTask<Integer, Void, Bitmap> {
		genes host;
		BitmapFactory.Options options;

		PreviewTask(genes host) {
			this.host = host;
			this.options = new BitmapFactory.Options();
			this.options.inDither = false;
			// ARGB_8888 without dithering keeps the decoded preview at full color depth.
			this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		void cancelDecoding() {
			// requestCancelDecode asks a decode already in progress to stop early, and
			// cancel(true) marks the task cancelled so onPostExecute drops the result.
			this.options.requestCancelDecode();
			super.cancel(true);
		}

		protected Bitmap doInBackground(Integer... positions) {
			if (this.isCancelled()) {
				return null;
			}

			try {
				return BitmapFactory.decodeResource(this.host.getResources(),
						this.host.rawResourceIds.get(positions[0]), this.options);
			} catch (OutOfMemoryError e) {
				// Running out of memory yields null, which onPostExecute ignores.
				return null;
			}
		}

		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) {
				return;
			}

			// mCancel is set by requestCancelDecode. A bitmap produced after cancellation is
			// recycled instead of shown.
			if (!this.isCancelled() && !this.options.mCancel) {
				if (this.host.previewBitmap != null) {
					this.host.previewBitmap.recycle();
				}

				ImageView imageView = this.host.previewImage;
				imageView.setImageBitmap(bitmap);
				this.host.previewBitmap = bitmap;
				Drawable drawable = imageView.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
				imageView.postInvalidate();
				// Clearing the reference lets the next selection start without trying to cancel a
				// finished task.
				this.host.previewTask = null;
				return;
			}

			bitmap.recycle();
		}
	}

	/**
	 * Supplies thumbnail views from drawableIds and uses each getView call as a scroll counter
	 * that triggers interstitial attempts. host is the enclosing activity, so host and genes.this
	 * refer to the same instance.
	 */
	private class ImageAdapter extends BaseAdapter {
		genes host;
		private LayoutInflater inflater;

		ImageAdapter(genes host) {
			this.host = host;
			this.inflater = host.getLayoutInflater();
		}

		public int getCount() {
			return this.host.drawableIds.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			genes.this.viewCount++;
			// Gson gives null when "followers" is empty; the null check below skips ad counting in
			// that case.
			genes.this.savedConfig = new Gson()
					.fromJson(genes.this.prefs.getString("followers", genes.this.emptyString), AppConfig.class);
			if (genes.this.savedConfig != null) {
				if (genes.this.interstitialCount == 0L) {
					// First trigger: with dinesh 10, viewCount must exceed 15, so the 16th getView
					// call does it. Later triggers need viewCount above pranjivan. The counter
					// resets and interstitialCount rises even when maybeShowInterstitial's own
					// checks show nothing.
					if (this.host.viewCount - 5 > genes.this.savedConfig.dinesh) {
						this.host.maybeShowInterstitial();
						this.host.viewCount = 0;
						genes.this.interstitialCount += 1L;
					}
				} else if (this.host.viewCount > genes.this.savedConfig.pranjivan) {
					this.host.maybeShowInterstitial();
					this.host.viewCount = 0;
					genes.this.interstitialCount += 1L;
				}
			}

			ImageView imageView;
			// Recycled views are reused; only a missing convertView inflates a new ImageView.
			if (convertView == null) {
				imageView = (ImageView) this.inflater.inflate(R.layout.walk, parent, false);
			} else {
				imageView = (ImageView) convertView;
			}

			int resourceId = this.host.drawableIds.get(position);
			imageView.setImageResource(resourceId);
			Drawable drawable = imageView.getDrawable();
			// A resource that yields no drawable is only logged; the view is still returned.
			if (drawable != null) {
				drawable.setDither(true);
				return imageView;
			}

			Log.e("viewpoint", String.format("pristine", resourceId, position));
			return imageView;
		}
	}
}
