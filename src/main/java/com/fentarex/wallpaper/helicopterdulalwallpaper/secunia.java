package com.fentarex.wallpaper.helicopterdulalwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

/**
 * Prompt screen. pirate opens this app's store page and counts presses in "coping"; deepit and
 * later resumes may run AdManager actions behind counter and "villages" checks.
 */
public class secunia extends Activity {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	Button rateButton;
	long  setsThisLaunch, downloadsThisLaunch, totalSets, totalDownloads, launches,ratePresses,ratePromptsThisLaunch;
	
	String screenMarker, storeUriPrefix, placementKey,   storePackage, emptyString,
	kimberly, succeeding, bryant,day,  feelings, sarah,
	reits, abundance, webStoreUrlPrefix,   monuments,
	adShownMarker,injuries,bureau,butler,signalling,woody,zahir,solvent,retiring;
	int flags;
	
	 private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset on each creation so onResume can tell its first call (resumeCount == 1) from later
		// returns.
		resumeCount=0;
		param=new AppConfig();
		prefs = getSharedPreferences("agrim", MODE_PRIVATE);
		storePackage = prefs.getString("sunasi", "");
		emptyString = "";
		kimberly = prefs.getString("kimberly", "");
		day = prefs.getString("daly", "");
		sarah = prefs.getString("sarah", "");
		succeeding = prefs.getString("succeeding", "");
		bryant = prefs.getString("bryant", "");
		feelings = prefs.getString("feelings", "");
		reits = prefs.getString("reits", "");
		webStoreUrlPrefix = prefs.getString("pulp", "");
		
		abundance = prefs.getString("abundance", "");
		
		
		screenMarker = prefs.getString("elgin", "");
		placementKey = prefs.getString("myocardial", "");
		storeUriPrefix = prefs.getString("ramp", "");
		monuments = prefs.getString("monuments", "");
		adShownMarker=prefs.getString("chubby", "");
		bureau=prefs.getString("bureau", "");
		signalling=prefs.getString("signalling", "");
		zahir=prefs.getString("scroll", "");
		solvent=prefs.getString("solvent", "");
		injuries=prefs.getString("injuries", "");
		butler=prefs.getString("butler", "");
		woody=prefs.getString("woody", "");
		retiring=prefs.getString("retiring", "");
		// parseInt throws NumberFormatException unless "kings", or woody when "kings" is absent,
		// holds a decimal integer.
		flags=Integer.parseInt(prefs.getString(("kings"),woody));
		
		
		
		// If nothing else is written here before the next resume, onResume finds screenMarker and keeps
		// the activity.
		SharedPreferences share = getSharedPreferences("agrim", MODE_PRIVATE);
		share.edit().putString("cultivated",screenMarker).apply();
		
		Gson gson=new Gson();
		AppConfig config=gson.fromJson(prefs.getString("followers", ""), AppConfig.class);
		
		setsThisLaunch=prefs.getLong("abduljaleel", 0);
		downloadsThisLaunch=prefs.getLong("induction", 0);
		totalSets=prefs.getLong("holiday", 0);
		totalDownloads=prefs.getLong("vehicle", 0);
		launches=prefs.getLong("newman", 0);
		ratePresses=prefs.getLong("coping", 0);
		ratePromptsThisLaunch=prefs.getLong("twiki", 0);
		
		setContentView(R.layout.pitambar);
		rateButton = findViewById(R.id.pirate);
		rateButton.setText(prefs.getString("replacing", emptyString));
		Button showAdButton = findViewById(R.id.deepit);
		showAdButton.setText(prefs.getString("resorts", ""));

		// pirate goes to RateListener, deepit to ShowAdOrCloseListener, and mosque to CloseListener,
		// which only finishes.
		rateButton.setOnClickListener(new RateListener(this));
		showAdButton.setOnClickListener(new ShowAdOrCloseListener(this));
		Button closeButton=findViewById(R.id.mosque);

		RatingBar ratingBar=findViewById(R.id.josh);
		// Hidden unless the else branch below shows it.
		ratingBar.setVisibility(View.GONE);
		
		closeButton.setOnClickListener(new CloseListener(this));
		
		if (config.mary31 == null  )
			config.mary31 = "";
		AdManager.init(this);
		AdPlacement adPlacement=new AdPlacement(config.mary31);
		long coping=prefs.getLong("coping", 0);
		boolean isActive = prefs.getBoolean("villages", false);
		
		// Same five-part check as in magnet, but against placementKey and the mary31 config.
		boolean doBlocking =  AdManager.impressionsToday( this, placementKey)< adPlacement.maxImpressions && AdManager.clicksToday( this, placementKey) < adPlacement.maxClicks && coping < 1&&isActive&&AdManager.isAdDue( this, placementKey,adPlacement.threshold,adPlacement.blockSize,adPlacement.syncLimit);
		boolean doPopup=doBlocking;
			   
		// A non-zero impressionsToday count for butler forces the alternate text even when the check above
		// is false.
		if(AdManager.impressionsToday(this,butler)!=0)
			doPopup=true ;
		
		// Any one of these selects "dilawar": the popup flag, coping at least 1, or twiki at least
		// 5.
		if(doPopup||(ratePresses>=1)||(ratePromptsThisLaunch>=5))
			((TextView)findViewById(R.id.send)).setText(prefs.getString("dilawar", emptyString));
		else
		{
			 ((TextView)findViewById(R.id.send)).setText(prefs.getString("available", emptyString));
			 ratingBar.setVisibility(View.VISIBLE); 
			 config=gson.fromJson(prefs.getString("followers", ""), AppConfig.class);

				
				
				if (config.mary32 == null  )
					config.mary32 = "";
			    
				adPlacement=new AdPlacement(config.mary32);
				 boolean d=(!prefs.getBoolean("villages", false)||AdManager.impressionsToday(this,butler)==0);
				 // Passes when d holds, setsThisLaunch+downloadsThisLaunch exceeds cats and disturbed
				 // equals retiring; or when totalSets+totalDownloads exceeds 15 and
				 // setsThisLaunch+downloadsThisLaunch exceeds 1. For example totalSets=10,
				 // totalDownloads=6, setsThisLaunch=1, downloadsThisLaunch=1 gives 16>15 and 2>1.
				 if(((d&&((setsThisLaunch+downloadsThisLaunch>config.cats)&&config.disturbed.equals(retiring)))||(totalSets+totalDownloads>15&&setsThisLaunch+downloadsThisLaunch>1))){
					 
					 findViewById(R.id.deepit).setVisibility(View.GONE);
					 Button button=findViewById(R.id.pirate);
					 RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)button.getLayoutParams();
				        // Passing 0 drops the right-align rule so CENTER_IN_PARENT takes effect.
				        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					 button.setLayoutParams(params);
					 editor=prefs.edit();
					 // Each time this layout is used twiki grows by one. From 5 on, the
					 // ratePromptsThisLaunch>=5 test above skips this branch.
					 editor.putLong("twiki",prefs.getLong("twiki", 0)+1);
					 editor.apply();
					  // apply updates the in-memory values at once, so the re-fetched instance
					  // sees the new count. ratePromptsThisLaunch is bumped by hand because it was read earlier.
					  prefs = getSharedPreferences("agrim", MODE_PRIVATE); 
					  ratePromptsThisLaunch++;
				 }
				
				
			 
			 
		}
		TextView titleText = findViewById(R.id.knox);
		titleText.setText(prefs.getString("surnames", emptyString));

		
		TextView statusText = findViewById(R.id.bullet);
		statusText.setText(prefs.getString("turtle", emptyString));



		// If the else branch ran, adPlacement now holds the mary32 config rather than mary31.
		if (doBlocking) {

			AdManager.selectNetwork(adPlacement.network);
			AdManager.loadAndShow(adPlacement.unitId, this, adPlacement.countdownMillis,placementKey);
		}
		if (config.mary32 == null  )
			config.mary32 = "";
	    
		adPlacement=new AdPlacement(config.mary32);
		// Second check, against injuries and mary32. Unlike the first it does not call isAdDue, and
		// it ends with preload instead of loadAndShow.
		if (AdManager.impressionsToday(this, injuries) < adPlacement.maxImpressions
				&& AdManager.clicksToday(this, injuries) < adPlacement.maxClicks
				&& prefs.getLong("coping", 0) < 1
				&& prefs.getBoolean("villages", false)) {
			AdManager.selectNetwork(adPlacement.network);
			AdManager.preload(adPlacement.unitId, this, injuries);
		}
	}
	@Override
	protected void onDestroy(){
		 SharedPreferences share = getSharedPreferences("agrim", MODE_PRIVATE);
		share.edit().putString("cultivated",screenMarker).apply(); 
		super.onDestroy();
	}
	
	class RateListener implements android.view.View.OnClickListener {
		final secunia ctx;
		/**
		 * Parsed once when the listener is built, not on each click.
		 */
		AppConfig param=(new Gson()).fromJson(prefs.getString("followers", ""), AppConfig.class);
		RateListener(secunia activity) {
			ctx = activity;
		}

		

		@Override
		public void onClick(View v) {
			// Restricted once butler is active, coping is at least 1 or twiki reaches 5. This
			// matches the text choice in onCreate without the popup flag.
			boolean blnCopingRestricted=(AdManager.impressionsToday(this.ctx,butler)!=0||this.ctx.ratePresses>=1||this.ctx.ratePromptsThisLaunch>=5);
			if (!blnCopingRestricted) {
				try {
					openStorePage(ctx,ctx.getPackageName());
					
					editor = prefs.edit();
					// Both the stored and the local counter grow, so the next click in this
					// instance is already restricted.
					editor.putLong("coping",prefs.getLong("coping", 0)+1);
					editor.apply();
					  prefs = getSharedPreferences("agrim", MODE_PRIVATE); 
					
					ratePresses++;
				} catch (ActivityNotFoundException anfe) {
					ctx.finish();
				}

			} else {
					// a needs an even setsThisLaunch+downloadsThisLaunch; for
					// example 2+1=3 fails it.
					boolean a=(setsThisLaunch+downloadsThisLaunch)%2==0&&param.comp.toLowerCase().equals(zahir);
					boolean b=param.comp.toLowerCase().equals(solvent);
					if((a||b)){
						Intent branch = new Intent(Intent.ACTION_VIEW,
								Uri.parse(abundance + prefs.getString("profiles", "")));
					
						
						// These flags come from the "kings" value parsed in onCreate.
						branch.addFlags(flags);
						try {
							SharedPreferences share = getSharedPreferences("agrim", MODE_PRIVATE);
							// Writes bureau before leaving. Unless bureau equals a value onResume
							// accepts, coming back here finishes the activity.
							share.edit().putString("cultivated",bureau).apply();
							ctx.startActivity(branch);
						}
						catch (ActivityNotFoundException anfe) {
							ctx.finish();
						}
				}else
					
					ctx.startActivity(new Intent(ctx, magnet.class));
			}

		}

	}


	
	class CloseListener implements android.view.View.OnClickListener {
		final secunia ctx;
		
		CloseListener(secunia activity) {
			ctx = activity;
		}

		

		@Override
		public void onClick(View v) {
			ctx.finish();
		}

	}

	
	class ShowAdOrCloseListener implements android.view.View.OnClickListener {
		final secunia ctx;
		
		ShowAdOrCloseListener(secunia activity) {
			ctx = activity;
		}

		

		@Override
		public void onClick(View v) {
			Gson gson=new Gson();
			// Parsed again on each click, so the current "followers" value is used.
			AppConfig config=gson.fromJson(prefs.getString("followers", ""), AppConfig.class);
			if (config.mary32 == null  )
				config.mary32 = "";
		    
			AdPlacement adPlacement=new AdPlacement(config.mary32);
			
			

			if (AdManager.impressionsToday(this.ctx, injuries) < adPlacement.maxImpressions
					&& AdManager.clicksToday(this.ctx, injuries) < adPlacement.maxClicks
					&& prefs.getLong("coping", 0) < 1
					&& prefs.getBoolean("villages", false)&&AdManager.isAdDue(this.ctx, injuries,adPlacement.threshold,adPlacement.blockSize,adPlacement.syncLimit)

			) {
				// When isPreloadedReady is true showPreloaded runs. Otherwise, or when the check fails, the activity
				// closes.
				if(AdManager.isPreloadedReady(this.ctx))
				AdManager.showPreloaded(this.ctx, adPlacement.countdownMillis,injuries);
			else
					ctx.finish();
				
			}
			else
				ctx.finish();
		}

	}

	
	 /**
	  * Same lookup as magnet.openStorePage, but the fallback prefix is webStoreUrlPrefix.
	  */
	 public void openStorePage(Context context, String profile) {
			String url = storeUriPrefix + profile;
				
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			PackageManager manager = context.getPackageManager();
			boolean blnMarket=false;
			for (ResolveInfo info : manager.queryIntentActivities(i, 0)) {
				if (info.activityInfo.applicationInfo.packageName
						.equals(storePackage)) {
					
					ComponentName name = new ComponentName(
							info.activityInfo.applicationInfo.packageName,
							info.activityInfo.name);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.setComponent(name);
					context.startActivity(i);
					blnMarket=true;
					break;
				}
			}
			if(!blnMarket){
				Intent webIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(webStoreUrlPrefix + profile));
				context.startActivity(webIntent);
			}
	}
	 @Override
		protected void onResume() {
			super.onResume();
			resumeCount++;
			
			// The first resume belongs to onCreate; only later returns are checked.
			if(resumeCount>1){
				boolean blnActivRes=false;
				if(resumeCount>1){
					// A "cultivated" value equal to monuments or screenMarker keeps the activity.
					// adShownMarker keeps it only when AdManager.shownPlacement equals placementKey.
					if(getSharedPreferences("agrim", MODE_PRIVATE).getString("cultivated","").equals(monuments)){
						blnActivRes=true;
					}else if(getSharedPreferences("agrim", MODE_PRIVATE).getString("cultivated","").equals(adShownMarker)){
						if(AdManager.shownPlacement.equals(placementKey)){
							blnActivRes=true;
						}
						else{
							blnActivRes=false;
						}
					}else if(getSharedPreferences("agrim", MODE_PRIVATE).getString("cultivated","").equals(screenMarker)){
						blnActivRes=true;
					}
				}
				if(blnActivRes){
				
					
					Gson gson=new Gson();
					AppConfig config=gson.fromJson(prefs.getString("followers", ""), AppConfig.class);
	
					if (config.mary32 == null  )
						config.mary32 = "";
				    
					AdPlacement adPlacement=new AdPlacement(config.mary32);
				
					if (AdManager.impressionsToday(secunia.this, injuries) < adPlacement.maxImpressions
							&& AdManager.clicksToday(secunia.this, injuries) < adPlacement.maxClicks
							&& prefs.getLong("coping", 0) < 1
							&& prefs.getBoolean("villages", false)
					) {
						// When isPreloadedReady is true, releaseAds, selectNetwork and preload run only if
						// AdManager.preloadAdKey differs from injuries. When it is false, selectNetwork and preload
						// always run.
						if(AdManager.isPreloadedReady(this)){
							if(!AdManager.preloadAdKey.equals(injuries)){
								AdManager.releaseAds(secunia.this);
								AdManager.selectNetwork(adPlacement.network);
								AdManager.preload(adPlacement.unitId, this, injuries);
								
							}
						}else{
						AdManager.selectNetwork(adPlacement.network);
						AdManager.preload(adPlacement.unitId, this, injuries);
						}
					}
				}
				
				// Either way "cultivated" goes back to screenMarker for the next resume, and a rejected
				// return also finishes.
				if(blnActivRes==false){
					getSharedPreferences("agrim", MODE_PRIVATE).edit().putString("cultivated",screenMarker).apply();
					finish();
				}else
					getSharedPreferences("agrim", MODE_PRIVATE).edit().putString("cultivated",screenMarker).apply();
				
				}
			
		}
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only AdManager.onCountdownResult receives the result; super is not called.
			AdManager.onCountdownResult(requestCode, resultCode, data); 
		}
	 
	 
	 long resumeCount;
	 AppConfig param;
}
