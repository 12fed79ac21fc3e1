/*
 * Builds a screen of eight store links from the "agrim" preferences and may show an ad when it is
 * created. onCreate copies prefixes and keys into fields, sets each label, and wires each image to
 * openStorePage. It then parses the "followers" JSON into AppConfig and gives the mary41 entry to
 * AdPlacement, whose limits decide whether AdManager shows anything. openStorePage and the share
 * menu read fields that only onCreate fills, so they depend on onCreate having run first.
 */
package com.fentarex.wallpaper.helicopterdulalwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

/**
 * Screen of links built from the "agrim" preferences. Each image opens a profile through
 * openStorePage, and every label text comes from a fixed key.
 */
public class magnet extends Activity {
	/**
	 * Kept open for the click listeners, which read their profile keys when clicked, so a link
	 * follows the preference value current at click time, not at creation.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * Filled in onCreate: storeUriPrefix, webStoreUrlPrefix and storePackage feed openStorePage,
	 * and webStoreUrlPrefix and shareType build the share intent.
	 */
	String screenMarker, storeUriPrefix, placementKey, handled, webStoreUrlPrefix, storePackage, emptyString, shareType, abundance, signalling;
	
	/**
	 * Public with a single View parameter, so a layout can bind it as an onClick handler; it
	 * closes the screen just as the resolution button does.
	 */
	public void exits(View v)
	{
		finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or each lookup returns null.
		setContentView(R.layout.pottery);
		
		

		Button resolution = findViewById(R.id.resolution);
		resolution.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		// Every key below defaults to emptyString, so a missing preference shows as blank text
		// instead of throwing.
		prefs = getSharedPreferences("agrim", MODE_PRIVATE);
		// openStorePage compares each resolver's package name to this value; an empty value
		// matches no package, so every link then takes the web fallback.
		storePackage = prefs.getString("sunasi", "");
		emptyString = "";
		
		
		screenMarker = prefs.getString("tackle", emptyString);
		placementKey = prefs.getString("considered", emptyString);
		storeUriPrefix = prefs.getString("ramp", emptyString);
		webStoreUrlPrefix = prefs.getString("pulp", emptyString);
		abundance = prefs.getString("abundance", emptyString);
		signalling = prefs.getString("signalling", emptyString);
		shareType=prefs.getString("qutub", emptyString);
		handled = prefs.getString("commented", emptyString);
		
		
		// Stores screenMarker (read from "tackle") under "cultivated". secunia.onResume compares
		// this key when it next resumes.
		SharedPreferences share = getSharedPreferences("agrim", MODE_PRIVATE);
		share.edit().putString("cultivated",screenMarker).apply();
		
		TextView header = findViewById(R.id.fisheries);
		header.setText(prefs.getString("engineer", emptyString));

		TextView subheader = findViewById(R.id.refuse);
		subheader.setText(prefs.getString("breeder", emptyString));
		
		// Each link repeats one pattern: an image whose click reads its own profile key, a caption
		// from the "testimony" key shared by every link, and a title from its own key.
		ImageView link1Image = findViewById(R.id.rsvp);
		TextView link1Caption = findViewById(R.id.dandapaani);
		link1Caption.setText(prefs.getString("testimony", emptyString));
		link1Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(magnet.this, prefs.getString("patron", emptyString));
			}
		});
		
		TextView link1Title = findViewById(R.id.chose);
		link1Title.setText(prefs.getString("film", emptyString));
		
		ImageView link2Image = findViewById(R.id.bonuses);
		TextView link2Caption = findViewById(R.id.bedford);
		link2Caption.setText(prefs.getString("testimony", emptyString));
		link2Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(magnet.this, prefs.getString("micah", emptyString));
			}
		});
		
		TextView link2Title = findViewById(R.id.burst);
		link2Title.setText(prefs.getString("timberland", emptyString));
		
		ImageView link3Image = findViewById(R.id.reps);
		TextView link3Caption = findViewById(R.id.allow);
		link3Caption.setText(prefs.getString("testimony", emptyString));
		link3Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(magnet.this, prefs.getString("kalya", emptyString));
			}
		});
		
		TextView link3Title = findViewById(R.id.gave);
		link3Title.setText(prefs.getString("kerry", emptyString));
		
		ImageView link4Image = findViewById(R.id.owed);
		TextView link4Caption = findViewById(R.id.waterford);
		link4Caption.setText(prefs.getString("testimony", emptyString));
		link4Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(magnet.this, prefs.getString("gymnastics", emptyString));
			}
		});

		TextView link4Title = findViewById(R.id.nibodh);
		link4Title.setText(prefs.getString("apollo", emptyString));
		
		ImageView link5Image = findViewById(R.id.dhikshit);
		TextView link5Caption = findViewById(R.id.clues);
		link5Caption.setText(prefs.getString("testimony", emptyString));
		link5Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(magnet.this, prefs.getString("epson", emptyString));
			}
		});
		
		TextView link5Title = findViewById(R.id.sobre);
		link5Title.setText(prefs.getString("ottakoothan", emptyString));
		
		ImageView link6Image = findViewById(R.id.cancel);
		TextView link6Caption = findViewById(R.id.boutique);
		link6Caption.setText(prefs.getString("testimony", emptyString));
		link6Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(magnet.this, prefs.getString("crises", emptyString));
			}
		});
		
		TextView link6Title = findViewById(R.id.sensor);
		link6Title.setText(prefs.getString("typing", emptyString));
		
		ImageView link7Image = findViewById(R.id.albanian);
		TextView link7Caption = findViewById(R.id.armies);
		link7Caption.setText(prefs.getString("testimony", emptyString));
		link7Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(magnet.this, prefs.getString("budgeting", emptyString));
			}
		});
		
		TextView link7Title = findViewById(R.id.afraid);
		link7Title.setText(prefs.getString("lewis", emptyString));
		
		ImageView link8Image = findViewById(R.id.phenomena);
		TextView link8Caption = findViewById(R.id.divorced);
		link8Caption.setText(prefs.getString("testimony", emptyString));
		link8Image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(magnet.this, prefs.getString("angels", emptyString));
			}
		});
		
		// The black background is set in code and overrides any background the layout gives
		// mainLL.
		RelativeLayout mainLayout = this.findViewById(R.id.mainLL);
		mainLayout.setBackgroundColor(Color.BLACK);
		Gson gson=new Gson();
		// "followers" must hold JSON: with the empty default, fromJson returns null and the mary41
		// access below throws.
		AppConfig config=gson.fromJson(prefs.getString("followers", ""), AppConfig.class);
	
		// Gson leaves absent fields null, so AdPlacement receives an empty string instead of null.
		if (config.mary41 == null)
			config.mary41 = "";
		AdManager.init(this);
		AdPlacement adPlacement=new AdPlacement(config.mary41);
		// secunia adds one to "coping" on each rate press it handles, so after any such press the
		// coping < 1 test below blocks the ad.
		long coping=prefs.getLong("coping", 0);
		// With no stored "villages" flag this is false, so no ad is attempted.
		boolean isActive = prefs.getBoolean("villages", false);
		
		// All five conditions must hold. Because && stops at the first false one, isAdDue runs only
		// when both counts are under their limits, coping is below 1 and "villages" is true.
		boolean doBlocking =  AdManager.impressionsToday( this, placementKey)< adPlacement.maxImpressions && AdManager.clicksToday( this, placementKey) < adPlacement.maxClicks && coping < 1&&isActive&&AdManager.isAdDue( this, placementKey,adPlacement.threshold,adPlacement.blockSize,adPlacement.syncLimit);
			   
		// selectNetwork runs before loadAndShow, and both take values from the same mary41 config.
		if(doBlocking){
			AdManager.selectNetwork(adPlacement.network);
			// placementKey, read from "considered", is the same key whose daily impression and
			// click counts were checked above.
			AdManager.loadAndShow(adPlacement.unitId, this, adPlacement.countdownMillis,  placementKey);
		}


}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.beaver, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Only action_share is handled; every other id falls through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
	       
	        case R.id.action_share:
	            // startActivity is called without a chooser, so if no app accepts this send intent
	            // it throws ActivityNotFoundException.
	            Intent sendIntent = new Intent();
	            sendIntent.setAction(Intent.ACTION_SEND);
	            // Shared text is webStoreUrlPrefix followed directly by this package name, with no
	            // separator added.
	            sendIntent.putExtra(Intent.EXTRA_TEXT,webStoreUrlPrefix+getPackageName());
	            // The MIME type comes from the "qutub" preference rather than a constant.
	            sendIntent.setType(shareType);
	            startActivity(sendIntent);
	            // Returning true marks the share item as consumed so the superclass does not
	            // handle it too.
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// The result goes only to AdManager.onCountdownResult; super.onActivityResult is not called.
			AdManager.onCountdownResult(requestCode, resultCode, data);
		

		}
	 @Override
	protected void onPause() {
		super.onPause();
	}
	 /**
	  * Unlike secunia.onResume, this does not read "cultivated", so returning to this screen
	  * neither finishes it nor starts a preload.
	  */
	 @Override
	protected void onResume() {
		 
		 super.onResume();
	}
	 /**
	  * Opens storeUriPrefix + profile in the activity whose package equals storePackage. If no
	  * resolver matches, it opens webStoreUrlPrefix + profile with any handler instead.
	  */
	 public void openStorePage(Context context, String profile){
				// The URI is storeUriPrefix followed directly by profile, with no separator and no
				// escaping added.
				String url = storeUriPrefix + profile;
					
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				PackageManager manager = context.getPackageManager();
				boolean blnMarket=false;
				// Flags 0 lists every activity that can view this URI; the first whose package
				// equals storePackage is used and the loop stops.
				for (ResolveInfo info : manager.queryIntentActivities(i, 0)) {
					if (info.activityInfo.applicationInfo.packageName
							.equals(storePackage)) {
						
						ComponentName name = new ComponentName(
								info.activityInfo.applicationInfo.packageName,
								info.activityInfo.name);
						// NEW_TASK lets the start succeed when context is not an Activity; the
						// other two flags reuse and clear any task of the target.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Pinning the component sends the intent to that one activity, so no
						// chooser appears.
						i.setComponent(name);
						context.startActivity(i);
						blnMarket=true;
						break;
					}
				}
				// Reached only when no resolver matched; the web URI is then sent with no
				// component or flags, and any handler may open it.
				if(!blnMarket){
					Intent webIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(webStoreUrlPrefix + profile));
					context.startActivity(webIntent);
				}
		}
	
}
