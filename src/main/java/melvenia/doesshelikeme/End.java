/*
 * Shows the final percentage after a quiz. It loads a banner ad, non-personalized where consent
 * rules ask for it, moves a stored quiz counter forward, and turns the incoming score into a
 * result from 55 to 100. It then counts a TextView up to that result using delayed posts. A
 * TextWatcher on that TextView waits for the result to appear, then may show an interstitial and
 * reveals the again and share buttons. The listeners are registered before result is set, but they
 * only read it once animateTextView starts posting text.
 */
package melvenia.doesshelikeme;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.fabric.sdk.android.Fabric;

import java.util.Random;

public class End extends AppCompatActivity {
    /**
     * Adjusted score, set in onCreate to a value from 55 to 100. It is read by the text watcher
     * and by the share message.
     */
    private int result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_end);

        final AdView adView = findViewById(R.id.adView);
        // "person" in MyPref is written by MainActivity from the consent status; it reads as true
        // when nothing was saved yet.
        SharedPreferences myPref = getSharedPreferences("MyPref", MODE_PRIVATE);
        boolean personalized = myPref.getBoolean("person", true);
        Bundle extras = new Bundle();
        // The npa extra asks AdMob for non-personalized ads. It is added only when the user is in
        // the EEA or the location is unknown, and personalized ads were not chosen.
        if (ConsentInformation.getInstance(this.getBaseContext())
                .isRequestLocationInEeaOrUnknown() && !personalized) {
            extras.putString("npa", "1");
        }
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("848A05B571E953A43118B6BF5F9F2C95")
                .addTestDevice("A56DDF4436EA192EAE2A05881D13F34C")
                .addTestDevice("7994C7C0875CEB00225378948369C8C7")
                .addTestDevice("9C02D4743C7910CAA4EBDDA5D851F4C3")
                .addTestDevice("97336D45ABE7B8BC914A5D47F8D6771A")
                .addTestDevice("8F17A4C705A66A809578753CDA586F8B")
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.loadAd(adRequest);
        final SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The counter cycles 1, 2, 3, 1. A missing value reads as 1 and is stored as 2. commit
        // writes it synchronously.
        int quiz = getPrefs.getInt("quiz", 1);

        if (quiz == 3)
            quiz = 1;
        else
            quiz = quiz + 1;

        SharedPreferences.Editor editor = getPrefs.edit();
        editor.putInt("quiz", quiz);
        editor.commit();
        // The caller must pass "score" and "name" extras, and score must parse as an int at the
        // parseInt below, or onCreate throws.
        final Bundle i = getIntent().getExtras();
        final String score = i.getString("score");
        final String name = i.getString("name");
        final Button againBtn = findViewById(R.id.again);
        final Button shareBtn = findViewById(R.id.share);
        final TextView per = findViewById(R.id.per);
        // Both buttons are revealed only once the animated text contains the adjusted result
        // computed below.
        per.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // This is a substring test on the animated text, so result 60 matches " 60%".
                    // The smaller counts shown earlier have a lower value or fewer digits, so they
                    // cannot contain it.
                    if (s.toString().contains(String.valueOf(result))) {

                        // The interstitial is tried unless "noad" is true (ads off), when AppLovin
                        // reports an ad ready. The Answers event is logged only if Fabric was started.
                        if(!PreferenceManager.getDefaultSharedPreferences(End.this).getBoolean( "noad",false)) {
                            if (AppLovinInterstitialAd.isAdReadyToDisplay( End.this )) {
                                if (Fabric.isInitialized()) {
                                    Answers.getInstance().logCustom( new CustomEvent( "NewApplovin" ).putCustomAttribute( "NewApplovin", "NewApplovin" ) );
                                }
                                AppLovinInterstitialAd.show( End.this, "newEndLove" );
                            }
                        }
                        againBtn.setVisibility(View.VISIBLE);
                        shareBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        againBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the partner name back as the "name" extra.
                Intent intent = new Intent(End.this, MainActivity.class);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });


        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the adjusted result that the counter shows, not the raw score extra.
                String shareBody = getString(R.string.lovewith) + " " + name + " " + getString(R.string.is) + " " + result + " " + getString(R.string.atrong);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });

        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/cool.ttf");


        result = Integer.parseInt(score);

        // A score under 65 is replaced by a random value: nextInt(22) gives 0 to 21, so result
        // lands in 55 to 76, and a score of 40 might become 63.
        if (result < 65) {
            Random r = new Random();
            result = r.nextInt( 77 - 55 ) + 55;
        }
        // Caps high scores, so a score of 130 shows 100.
        if (result > 100) {
            result = 100;
        }
        if (Fabric.isInitialized()) {
            // The result is part of the event name, so each result is logged under its own event,
            // for example NewScore72.
            Answers.getInstance().logCustom(new CustomEvent( "NewScore"+result).putCustomAttribute( "NewScore"+result,"NewScore"+result));
        }
        int endValue = result;
        int startValue = 1;
        // Counting starts at 1, so the text climbs toward the result instead of appearing at once.
        animateTextView( startValue, endValue, per );
        againBtn.setTypeface( myFont );
        per.setTypeface( myFont );
        shareBtn.setTypeface( myFont );

    }

    /**
     * Schedules one delayed setText for each value from the smaller to the larger bound, using a
     * Handler on the calling thread. Each delay is round(interpolation(count/duration)*100)*count
     * ms, so later counts wait longer. For example, counting from 1 to 60 gives duration 59; count
     * 59 has fraction 1 and interpolation 1, so it waits 100*59 = 5900 ms.
     */
    public void animateTextView(int initialValue, final int finalValue, final TextView textview) {
        DecelerateInterpolator interpolator = new DecelerateInterpolator(0.8f);
        final int mStartValue = Math.min(initialValue, finalValue);
        final int mEndValue = Math.max(initialValue, finalValue);
        int duration = Math.abs(finalValue - initialValue);
        Handler mHandler = new Handler();
        for (int count = mStartValue; count <= mEndValue; count++) {
            final int finalCount;
            float inter = interpolator.getInterpolation((float) count / duration);
            int mDuration = Math.round(inter * 100) * count;

            // onCreate always calls with 1 below the final value, so only the increment branch
            // runs there.
            if (initialValue > finalValue) {
                finalCount = initialValue - count;  // for decrement value..
            } else {
                finalCount = count;  // for increment value...
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Shows finalCount + 1, so counts 1 to 59 display 2% to 60%. Any count of 100
                    // or more shows 100%.
                    if (finalCount < 100)
                        textview.setText(" " + (finalCount + 1) + "%");
                    else
                        textview.setText(" " + 100 + "%");

                }
            }, mDuration);
        }
    }

    /**
     * Opens MainActivity instead of returning, and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent k = new Intent(End.this,MainActivity.class);
        startActivity(k);
        finish();

    }

}
