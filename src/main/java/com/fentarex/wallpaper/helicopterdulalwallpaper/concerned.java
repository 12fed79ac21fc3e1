/*
 * Shows a full-screen, title-less screen with one centered white line of text passed in by the
 * launching intent. If the intent also carries a positive duration, a timer closes the screen
 * after that time and returns RESULT_OK. On creation it copies one stored preference string to
 * another key. The timer is created in onCreate and cancelled in onDestroy.
 */
package com.fentarex.wallpaper.helicopterdulalwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class concerned extends Activity {
    /**
     * Set only when a positive duration arrives and null otherwise, which is why onDestroy checks
     * it.
     */
    private CountDownTimer countDownTimer;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        long durationMillis = 0;
        String formatted_text = "";

        // A missing "booth" extra also reads as 0, so no timer starts and the screen stays until
        // the user leaves it.
        if(extras == null) {
            durationMillis = 0;
            formatted_text = "";
        } else {
            durationMillis = extras.getLong("booth");
            formatted_text = extras.getString("bracelet");
        }

        // resName is read once here and captured by the timer callback. It is empty if "packers"
        // was never stored.
        final SharedPreferences prefs = getSharedPreferences("agrim", MODE_PRIVATE);
        final String resName = prefs.getString("packers","");
        final SharedPreferences.Editor ed=prefs.edit();
        ed.putString("cultivated",prefs.getString("monuments",""));
        ed.apply();

        // Must come before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout relLayout = new RelativeLayout(this);
        TextView textview = new TextView(this);

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.MATCH_PARENT);
        relLayout.setLayoutParams(relParams);

        textview.setText(formatted_text);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textview.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);


        relLayout.addView(textview,textParams);

        setContentView(relLayout);

        if (durationMillis > 0) {
            // The interval equals the whole duration, so onTick does no work and only onFinish
            // matters. For 3000 ms the screen closes after about three seconds.
            countDownTimer = new CountDownTimer(durationMillis, durationMillis) {

                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Intent returnIntent = new Intent();
                    // The returned extra is keyed by the stored string and holds an empty value.
                    returnIntent.putExtra(resName, "");
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending onFinish from setting a result and finishing after the activity is
        // already destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
