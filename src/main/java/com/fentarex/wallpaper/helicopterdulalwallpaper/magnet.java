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
 * Screen of links built from the "agrim" preferences. Each image opens a profile through teachers,
 * and every label text comes from a fixed key.
 */
public class magnet extends Activity {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String motion, tissue, maintain, handled, monuments, sunasi, aches, qutub, abundance, signalling;
	
	public void exits(View v)
	{
		finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pottery);
		
		

		Button resolution = (Button) findViewById(R.id.resolution);
		resolution.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		// Every key below defaults to aches, so a missing preference shows as blank text instead
		// of throwing.
		prefs = getSharedPreferences("agrim", 0);
		sunasi = prefs.getString("sunasi", "");
		aches = "";
		
		
		motion = prefs.getString(("tackle"), aches);
		maintain = prefs.getString(("considered"), aches);
		tissue = prefs.getString(("ramp"), aches);
		monuments = prefs.getString(("pulp"), aches);
		abundance = prefs.getString(("abundance"), aches);
		signalling = prefs.getString(("signalling"), aches);
		qutub=prefs.getString(("qutub"), aches);
		handled = prefs.getString(("commented"), aches);
		
		
		// Stores motion (read from "tackle") under "cultivated". secunia.onResume compares this
		// key when it next resumes.
		SharedPreferences share = getSharedPreferences("agrim", 0);
		share.edit().putString("cultivated",motion).apply();
		
		TextView gold = (TextView) findViewById(R.id.fisheries);
		gold.setText(prefs.getString("engineer", aches));

		TextView silver = (TextView) findViewById(R.id.refuse);
		silver.setText(prefs.getString("breeder", aches));
		
		ImageView bharat = (ImageView) findViewById(R.id.rsvp);
		TextView bharatTxt = (TextView) findViewById(R.id.dandapaani);
		bharatTxt.setText(prefs.getString("testimony", aches));
		bharat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each image passes its own preference key as the profile. The text beside every
				// image reads "testimony".
				teachers(magnet.this, prefs.getString("patron", aches));
			}
		});
		
		TextView channel = (TextView) findViewById(R.id.chose);
		channel.setText(prefs.getString("film", aches));
		
		ImageView bhoomi = (ImageView) findViewById(R.id.bonuses);
		TextView bhoomiTxt = (TextView) findViewById(R.id.bedford);
		bhoomiTxt.setText(prefs.getString("testimony", aches));
		bhoomi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				teachers(magnet.this, prefs.getString("micah", aches));
			}
		});
		
		TextView betaayi = (TextView) findViewById(R.id.burst);
		betaayi.setText(prefs.getString("timberland", aches));
		
		ImageView kalaDivas = (ImageView) findViewById(R.id.reps);
		TextView kalaDivasTxt = (TextView) findViewById(R.id.allow);
		kalaDivasTxt.setText(prefs.getString("testimony", aches));
		kalaDivas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				teachers(magnet.this, prefs.getString("kalya", aches));
			}
		});
		
		TextView voterKiran = (TextView) findViewById(R.id.gave);
		voterKiran.setText(prefs.getString("kerry", aches));
		
		ImageView voterPrabhakar = (ImageView) findViewById(R.id.owed);
		TextView voterPrabhakarTxt = (TextView) findViewById(R.id.waterford);
		voterPrabhakarTxt.setText(prefs.getString("testimony", aches));
		voterPrabhakar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				teachers(magnet.this, prefs.getString("gymnastics", aches));
			}
		});

		TextView voterSantosh = (TextView) findViewById(R.id.nibodh);
		voterSantosh.setText(prefs.getString("apollo", aches));
		
		ImageView voterVikas = (ImageView) findViewById(R.id.dhikshit);
		TextView voterVikasTxt = (TextView) findViewById(R.id.clues);
		voterVikasTxt.setText(prefs.getString("testimony", aches));
		voterVikas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				teachers(magnet.this, prefs.getString("epson", aches));
			}
		});
		
		TextView voterLavkush = (TextView) findViewById(R.id.sobre);
		voterLavkush.setText(prefs.getString("ottakoothan", aches));
		
		ImageView voterPradeep = (ImageView) findViewById(R.id.cancel);
		TextView voterPradeepTxt = (TextView) findViewById(R.id.boutique);
		voterPradeepTxt.setText(prefs.getString("testimony", aches));
		voterPradeep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				teachers(magnet.this, prefs.getString("crises", aches));
			}
		});
		
		TextView voterKailash = (TextView) findViewById(R.id.sensor);
		voterKailash.setText(prefs.getString("typing", aches));
		
		ImageView voterArati = (ImageView) findViewById(R.id.albanian);
		TextView voterAratiTxt = (TextView) findViewById(R.id.armies);
		voterAratiTxt.setText(prefs.getString("testimony", aches));
		voterArati.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				teachers(magnet.this, prefs.getString("budgeting", aches));
			}
		});
		
		TextView lalit = (TextView) findViewById(R.id.afraid);
		lalit.setText(prefs.getString("lewis", aches));
		
		ImageView alok = (ImageView) findViewById(R.id.phenomena);
		TextView alokTxt = (TextView) findViewById(R.id.divorced);
		alokTxt.setText(prefs.getString("testimony", aches));
		alok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				teachers(magnet.this, prefs.getString("angels", aches));
			}
		});
		
		RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.mainLL);
		// Set in code, so this black background replaces any background the layout gives mainLL.
		rl.setBackgroundColor(Color.rgb(0, 0, 0));
		Gson gs=new Gson();
		AppConfig param=gs.fromJson(prefs.getString("followers", ""), AppConfig.class);
	
		// Gson leaves absent fields null, so AdPlacement receives an empty string instead of null.
		if (param.mary41 == null)
			param.mary41 = "";
		AdManager.init(this);
		AdPlacement gpr=new AdPlacement(param.mary41);
		long coping=prefs.getLong("coping", 0);
		boolean isActive = prefs.getBoolean("villages", false);
		
		// All five conditions must hold. Because && stops at the first false one, isAdDue runs only
		// when both counts are under their limits, coping is below 1 and "villages" is true.
		boolean doBlocking =  AdManager.impressionsToday( this, maintain)< gpr.maxImpressions && AdManager.clicksToday( this, maintain) < gpr.maxClicks && coping < 1&&isActive&&AdManager.isAdDue( this, maintain,gpr.threshold,gpr.blockSize,gpr.syncLimit);
			   
		// selectNetwork runs before loadAndShow, and both take values from the same mary41 config.
		if(doBlocking){
			AdManager.selectNetwork(gpr.network);
			AdManager.loadAndShow(gpr.unitId, this, gpr.countdownMillis,  maintain);
		}


}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.beaver, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
	       
	        case R.id.action_share:
	            Intent sendIntent = new Intent();
	            sendIntent.setAction(Intent.ACTION_SEND);
	            // Shared text is monuments followed directly by this package name, with no
	            // separator added.
	            sendIntent.putExtra(Intent.EXTRA_TEXT,monuments+getPackageName());
	            // The MIME type of the share comes from the "qutub" preference.
	            sendIntent.setType(qutub);
	            startActivity(sendIntent);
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
	 @Override
	protected void onResume() {
		 
		 super.onResume();
	}
	 /**
	  * Opens tissue + profile in the activity whose package equals sunasi. If no resolver matches,
	  * it opens monuments + profile with any handler instead.
	  */
	 public void teachers(Context context, String profile){
				String url = tissue + profile;
					
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				PackageManager manager = context.getPackageManager();
				boolean blnMarket=false;
				// The first matching resolver wins because of the break.
				for (ResolveInfo info2 : manager.queryIntentActivities(i, 0)) {
					if (info2.activityInfo.applicationInfo.packageName
							.equals(sunasi)) {
						
						ComponentName name = new ComponentName(
								info2.activityInfo.applicationInfo.packageName,
								info2.activityInfo.name);
						// NEW_TASK lets this start from any Context, not only an Activity.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Pinning the component skips the chooser and targets only that activity.
						i.setComponent(name);
						context.startActivity(i);
						blnMarket=true;
						break;
					}
				}
				if(!blnMarket){
					Intent imp=new Intent(Intent.ACTION_VIEW, Uri.parse(monuments + profile));
					context.startActivity(imp);
				}
		}
	
}
