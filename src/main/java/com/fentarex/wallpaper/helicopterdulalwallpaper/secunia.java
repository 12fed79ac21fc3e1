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

	Button b;
	long  ab_pr, inc, hl, vh, nm,cop,tw;
	
	String motion, tissue, handled,   sunasi, aches,
	kimberly, succeeding, bryant,day,  feelings, sarah,
	reits, abundance, pulp,   monuments,
	cable,injuries,bureau,butler,signalling,woody,zahir,solvent,retiring;
	int flags;
	
	 private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset on each creation so onResume can tell its first call (ong == 1) from later
		// returns.
		ong=0;
		param=new AppConfig();
		prefs = getSharedPreferences("agrim", 0);
		sunasi = prefs.getString("sunasi", "");
		aches = "";
		kimberly = prefs.getString("kimberly", "");
		day = prefs.getString("daly", "");
		sarah = prefs.getString("sarah", "");
		succeeding = prefs.getString("succeeding", "");
		bryant = prefs.getString("bryant", "");
		feelings = prefs.getString("feelings", "");
		reits = prefs.getString("reits", "");
		pulp = prefs.getString("pulp", "");
		
		abundance = prefs.getString("abundance", "");
		
		
		motion = prefs.getString(("elgin"), "");
		handled = prefs.getString(("myocardial"), "");
		tissue = prefs.getString(("ramp"), "");
		monuments = prefs.getString(("monuments"), "");
		cable=prefs.getString(("chubby"), "");
		bureau=prefs.getString(("bureau"), "");
		signalling=prefs.getString(("signalling"), "");
		zahir=prefs.getString(("scroll"), "");
		solvent=prefs.getString(("solvent"), "");
		injuries=prefs.getString(("injuries"), "");
		butler=prefs.getString(("butler"), "");
		woody=prefs.getString(("woody"), "");
		retiring=prefs.getString(("retiring"), "");
		// parseInt throws NumberFormatException unless "kings", or woody when "kings" is absent,
		// holds a decimal integer.
		flags=Integer.parseInt(prefs.getString(("kings"),woody));
		
		
		
		// If nothing else is written here before the next resume, onResume finds motion and keeps
		// the activity.
		SharedPreferences share = getSharedPreferences("agrim", 0);
		share.edit().putString("cultivated",motion).apply();
		
		Gson gpg=new Gson();
		AppConfig prmg=gpg.fromJson(prefs.getString("followers", ""), AppConfig.class);
		
		ab_pr=prefs.getLong("abduljaleel", 0);
		inc=prefs.getLong("induction", 0);
		hl=prefs.getLong("holiday", 0);
		vh=prefs.getLong("vehicle", 0);
		nm=prefs.getLong("newman", 0);
		cop=prefs.getLong("coping", 0);
		tw=prefs.getLong("twiki", 0);
		
		setContentView(R.layout.pitambar);
		b = (Button) findViewById(R.id.pirate);
		b.setText(prefs.getString("replacing", aches));
		Button bf = (Button) findViewById(R.id.deepit);
		bf.setText(prefs.getString("resorts", ""));

		// pirate goes to viewsonic, deepit to sport, and mosque to expiry, which only finishes.
		b.setOnClickListener(new viewsonic(this));
		bf.setOnClickListener(new sport(this));
		Button bx=(Button) findViewById(R.id.mosque);

		RatingBar rb=(RatingBar) findViewById(R.id.josh);
		// Hidden unless the else branch below shows it.
		rb.setVisibility(View.GONE);
		
		bx.setOnClickListener(new expiry(this));
		
		if (prmg.mary31 == null  )
			prmg.mary31 = "";
		AdManager.init(this);
		AdPlacement gpr=new AdPlacement(prmg.mary31);
		long coping=prefs.getLong("coping", 0);
		boolean isActive = prefs.getBoolean("villages", false);
		
		// Same five-part check as in magnet, but against handled and the mary31 config.
		boolean doBlocking =  AdManager.impressionsToday( this, handled)< gpr.maxImpressions && AdManager.clicksToday( this, handled) < gpr.maxClicks && coping < 1&&isActive&&AdManager.isAdDue( this, handled,gpr.threshold,gpr.blockSize,gpr.syncLimit);
		boolean doPopup=doBlocking;
			   
		// A non-zero impressionsToday count for butler forces the alternate text even when the check above
		// is false.
		if(AdManager.impressionsToday(this,butler)!=0)
			doPopup=true ;
		
		// Any one of these selects "dilawar": the popup flag, coping at least 1, or twiki at least
		// 5.
		if(doPopup||(cop>=1)||(tw>=5))
			((TextView)findViewById(R.id.send)).setText(prefs.getString("dilawar", aches));
		else
		{
			 ((TextView)findViewById(R.id.send)).setText(prefs.getString("available", aches));
			 rb.setVisibility(View.VISIBLE); 
			 prmg=gpg.fromJson(prefs.getString("followers", ""), AppConfig.class);

				
				
				if (prmg.mary32 == null  )
					prmg.mary32 = "";
			    
				gpr=new AdPlacement(prmg.mary32);
				 boolean d=(!prefs.getBoolean("villages", false)||AdManager.impressionsToday(this,butler)==0);
				 // Passes when d holds, ab_pr+inc exceeds cats and disturbed equals retiring; or
				 // when hl+vh exceeds 15 and ab_pr+inc exceeds 1. For example hl=10, vh=6,
				 // ab_pr=1, inc=1 gives 16>15 and 2>1.
				 if(((d&&((ab_pr+inc>prmg.cats)&&prmg.disturbed.equals(retiring)))||(hl+vh>15&&ab_pr+inc>1))){
					 
					 ((Button) findViewById(R.id.deepit)).setVisibility(View.GONE);
					 Button btx=(Button)findViewById(R.id.pirate);
					 RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams)btx.getLayoutParams();
				        // Passing 0 drops the right-align rule so CENTER_IN_PARENT takes effect.
				        parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				        parms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					 btx.setLayoutParams(parms);
					 editor=prefs.edit();
					 // Each time this layout is used twiki grows by one. From 5 on, the tw>=5 test
					 // above skips this branch.
					 editor.putLong("twiki",prefs.getLong("twiki", 0)+1);
					 editor.apply();
					  // apply updates the in-memory values at once, so the re-fetched instance
					  // sees the new count. tw is bumped by hand because it was read earlier.
					  prefs = getSharedPreferences("agrim", 0); 
					  tw++;
				 }
				
				
			 
			 
		}
		TextView ovusTx = (TextView) findViewById(R.id.knox);
		ovusTx.setText(prefs.getString("surnames", aches));

		
		TextView bulletinTx = (TextView) findViewById(R.id.bullet);
		bulletinTx.setText(prefs.getString("turtle", aches));



		// If the else branch ran, gpr now holds the mary32 config rather than mary31.
		if (doBlocking) {

			AdManager.selectNetwork(gpr.network);
			AdManager.loadAndShow(gpr.unitId, this, gpr.countdownMillis,handled);
		}
		if (prmg.mary32 == null  )
			prmg.mary32 = "";
	    
		gpr=new AdPlacement(prmg.mary32);
		// Second check, against injuries and mary32. Unlike the first it does not call isAdDue, and
		// it ends with preload instead of loadAndShow.
		if (AdManager.impressionsToday(this, injuries) < gpr.maxImpressions
				&& AdManager.clicksToday(this, injuries) < gpr.maxClicks
				&& prefs.getLong("coping", 0) < 1
				&& prefs.getBoolean("villages", false)) {
			AdManager.selectNetwork(gpr.network);
			AdManager.preload(gpr.unitId, this, injuries);
		}
	}
	@Override
	protected void onDestroy(){
		 SharedPreferences share = getSharedPreferences("agrim", 0);
		share.edit().putString("cultivated",motion).apply(); 
		super.onDestroy();
	}
	
	class viewsonic implements android.view.View.OnClickListener {
		final secunia ctx;
		/**
		 * Parsed once when the listener is built, not on each click.
		 */
		AppConfig param=(new Gson()).fromJson(prefs.getString("followers", ""), AppConfig.class);
		viewsonic(secunia activity) {
			ctx = activity;
		}

		

		@Override
		public void onClick(View v) {
			// Restricted once butler is active, coping is at least 1 or twiki reaches 5. This
			// matches the text choice in onCreate without the popup flag.
			boolean blnCopingRestricted=(AdManager.impressionsToday(this.ctx,butler)!=0||this.ctx.cop>=1||this.ctx.tw>=5);
			if (!blnCopingRestricted) {
				try {
					teachers(ctx,ctx.getPackageName());
					
					editor = prefs.edit();
					// Both the stored and the local counter grow, so the next click in this
					// instance is already restricted.
					editor.putLong("coping",prefs.getLong("coping", 0)+1);
					editor.apply();
					  prefs = getSharedPreferences("agrim", 0); 
					
					cop++;
				} catch (ActivityNotFoundException anfe) {
					ctx.finish();
				}

			} else {
					// This local b shadows the Button field b. a needs an even ab_pr+inc; for
					// example 2+1=3 fails it.
					boolean a=(ab_pr+inc)%2==0&&param.comp.toLowerCase().equals(zahir);
					boolean b=param.comp.toLowerCase().equals(solvent);
					if((a||b)){
						Intent branch = new Intent(Intent.ACTION_VIEW,
								Uri.parse(abundance + prefs.getString("profiles", "")));
					
						
						// These flags come from the "kings" value parsed in onCreate.
						branch.addFlags(flags);
						try {
							SharedPreferences share = getSharedPreferences("agrim", 0);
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


	
	class expiry implements android.view.View.OnClickListener {
		final secunia ctx;
		
		expiry(secunia activity) {
			ctx = activity;
		}

		

		@Override
		public void onClick(View v) {
			ctx.finish();
		}

	}

	
	class sport implements android.view.View.OnClickListener {
		final secunia ctx;
		
		sport(secunia activity) {
			ctx = activity;
		}

		

		@Override
		public void onClick(View v) {
			Gson gpg=new Gson();
			// Parsed again on each click, so the current "followers" value is used.
			AppConfig prmg=gpg.fromJson(prefs.getString("followers", ""), AppConfig.class);
			if (prmg.mary32 == null  )
				prmg.mary32 = "";
		    
			AdPlacement gpr=new AdPlacement(prmg.mary32);
			
			

			if (AdManager.impressionsToday(this.ctx, injuries) < gpr.maxImpressions
					&& AdManager.clicksToday(this.ctx, injuries) < gpr.maxClicks
					&& prefs.getLong("coping", 0) < 1
					&& prefs.getBoolean("villages", false)&&AdManager.isAdDue(this.ctx, injuries,gpr.threshold,gpr.blockSize,gpr.syncLimit)

			) {
				// When isPreloadedReady is true showPreloaded runs. Otherwise, or when the check fails, the activity
				// closes.
				if(AdManager.isPreloadedReady(this.ctx))
				AdManager.showPreloaded(this.ctx, gpr.countdownMillis,injuries);
			else
					ctx.finish();
				
			}
			else
				ctx.finish();
		}

	}

	
	 /**
	  * Same lookup as magnet.teachers, but the fallback prefix is pulp.
	  */
	 public void teachers(Context context, String profile) {
			String url = tissue + profile;
				
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			PackageManager manager = context.getPackageManager();
			boolean blnMarket=false;
			for (ResolveInfo info2 : manager.queryIntentActivities(i, 0)) {
				if (info2.activityInfo.applicationInfo.packageName
						.equals(sunasi)) {
					
					ComponentName name = new ComponentName(
							info2.activityInfo.applicationInfo.packageName,
							info2.activityInfo.name);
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
				Intent imp=new Intent(Intent.ACTION_VIEW, Uri.parse(pulp + profile));
				context.startActivity(imp);
			}
	}
	 @Override
		protected void onResume() {
			super.onResume();
			ong++;
			
			// The first resume belongs to onCreate; only later returns are checked.
			if(ong>1){
				boolean blnActivRes=false;
				if(ong>1){
					// A "cultivated" value equal to monuments or motion keeps the activity. cable
					// keeps it only when AdManager.shownPlacement equals handled.
					if(getSharedPreferences("agrim", 0).getString("cultivated","").equals(monuments)){
						blnActivRes=true;
					}else if(getSharedPreferences("agrim", 0).getString("cultivated","").equals(cable)){
						if(AdManager.shownPlacement.equals(handled)){
							blnActivRes=true;
						}
						else{
							blnActivRes=false;
						}
					}else if(getSharedPreferences("agrim", 0).getString("cultivated","").equals(motion)){
						blnActivRes=true;
					}
				}
				if(blnActivRes){
				
					
					Gson gpg=new Gson();
					AppConfig prmg=gpg.fromJson(prefs.getString("followers", ""), AppConfig.class);
	
					if (prmg.mary32 == null  )
						prmg.mary32 = "";
				    
					AdPlacement gpr=new AdPlacement(prmg.mary32);
				
					if (AdManager.impressionsToday(secunia.this, injuries) < gpr.maxImpressions
							&& AdManager.clicksToday(secunia.this, injuries) < gpr.maxClicks
							&& prefs.getLong("coping", 0) < 1
							&& prefs.getBoolean("villages", false)
					) {
						// When isPreloadedReady is true, releaseAds, selectNetwork and preload run only if
						// AdManager.preloadAdKey differs from injuries. When it is false, selectNetwork and preload
						// always run.
						if(AdManager.isPreloadedReady(this)){
							if(!AdManager.preloadAdKey.equals(injuries)){
								AdManager.releaseAds(secunia.this);
								AdManager.selectNetwork(gpr.network);
								AdManager.preload(gpr.unitId, this, injuries);
								
							}
						}else{
						AdManager.selectNetwork(gpr.network);
						AdManager.preload(gpr.unitId, this, injuries);
						}
					}
				}
				
				// Either way "cultivated" goes back to motion for the next resume, and a rejected
				// return also finishes.
				if(blnActivRes==false){
					getSharedPreferences("agrim", 0).edit().putString("cultivated",motion).apply();
					finish();
				}else
					getSharedPreferences("agrim", 0).edit().putString("cultivated",motion).apply();
				
				}
			
		}
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only AdManager.onCountdownResult receives the result; super is not called.
			AdManager.onCountdownResult(requestCode, resultCode, data); 
		}
	 
	 
	 long ong;
	 AppConfig param;
}
