/*
 * Entry screen that starts crash and analytics reporting and both ad SDKs. It asks AdMob's consent
 * SDK for the user's status, then loads the banner as personalized or non-personalized, or shows
 * the consent form where required. The status is saved as "person" in MyPref, which End reads when
 * it builds its own ad request. The screen also restores two names from the lol preferences and
 * requires a partner name. It then starts MainQuestions with that name and saves both names for
 * the next visit.
 */
package melvenia.doesshelikeme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity
{
    /**
     * Built in onCreate before the consent update is requested, so it exists when the UNKNOWN case
     * loads it; showForm still checks it for null.
     */
    private ConsentForm form;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        // Fabric is started here; End checks Fabric.isInitialized before logging Answers events.
        Fabric.with(this, new Crashlytics());
        Fabric.with(this, new Answers());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView( R.layout.activity_main );

        AppLovinSdk.initializeSdk(this);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // One editor is shared by the consent callbacks. The puts in the switch take effect only
        // when sp.apply runs after it, while the form's close callback applies its own put at
        // once.
        final SharedPreferences.Editor sp= getSharedPreferences("MyPref", MODE_PRIVATE).edit();

        // privacyUrl stays null if the string is malformed, and the form builder then receives
        // null.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy.example/policy");
        } catch (MalformedURLException e) {

            e.printStackTrace();
        }
        ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity.this);
        String[] publisherIds = {"pub-0000000000000000"};
        form = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form is shown only after loading finishes, which follows form.load
                        // in the UNKNOWN case below.
                        showForm();

                    }
                    @Override
                    public void onConsentFormOpened() {

                    }
                    @Override
                    public void onConsentFormError(String errorDescription) {}
                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // The user's pick replaces the true stored for UNKNOWN. Only PERSONALIZED
                        // maps to true, so any other status saves false.
                        sp.putBoolean("person", consentStatus == ConsentStatus.PERSONALIZED).apply();
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()

                .build();

        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        showPersonalizedAds();
                        sp.putBoolean("person",true);
                        break;
                    case NON_PERSONALIZED:
                        showNonPersonalizedAds();
                        sp.putBoolean("person",false);
                        break;
                    // For UNKNOWN, the form is loaded only inside the EEA or when the location is
                    // unknown; elsewhere personalized ads load directly. In both cases "person" is
                    // saved as true, until the user's pick in the form replaces it.
                    case UNKNOWN:
                        if (ConsentInformation.getInstance(MainActivity.this.getBaseContext())
                                .isRequestLocationInEeaOrUnknown()) {
                            form.load();

                        } else {

                            showPersonalizedAds();
                        }
                        sp.putBoolean("person",true);
                        break;
                }
                // Persist the choice so other screens can read it
                sp.apply();
            }
            // On failure nothing is saved and no banner is loaded here, so End falls back to true
            // for "person" if nothing was saved before.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {}
        });


        TextView im=findViewById( R.id.imageView );
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/lovesome.ttf");
        im.setTypeface(myFont);
        final EditText myname=findViewById(R.id.name123);
        final  Button button=findViewById( R.id.next );
        final EditText partername=findViewById(R.id.name456);

        // Restores the names that the button below saves. Null means never saved, so the fields
        // keep their layout text.
        SharedPreferences prefs= getSharedPreferences( "lol", MODE_PRIVATE);
        String name = prefs.getString("partner", null);
        if (name != null) {
            partername.setText(name);// Text is saved!
        }
        String savedMyName = prefs.getString("myname", null);
        if (savedMyName != null) {
            myname.setText(savedMyName);// Text is saved!
        }
        button.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty partner name blocks navigation and shows an error on the field; the
                // user's own name may be empty.
                if(partername.getText().toString().length()==0)
                {
                    partername.setError( getString(R.string.nameRequired) );
                }
                else {
                    // Only the partner name goes to MainQuestions. Both names are saved after
                    // startActivity, and commit writes them synchronously.
                    Intent intent = new Intent( MainActivity.this, MainQuestions.class );
                    intent.putExtra( "name", "" + partername.getText() );
                    startActivity( intent );
                    SharedPreferences.Editor edit = getSharedPreferences( "lol", MODE_PRIVATE ).edit();
                    edit.putString( "partner", "" + partername.getText().toString() );
                    edit.putString( "myname", "" + myname.getText().toString() );
                    edit.commit();
                }
            }
        } );
        button.setTypeface( Typeface.createFromAsset(getAssets(), "fonts/cool.ttf") );

    }

    @Override
    public void onBackPressed()
    {
        finish();

    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so the extra dex files are available before
        // onCreate uses the SDK classes.
        MultiDex.install(this);

    }

/**
 * Unlike showNonPersonalizedAds, this request carries no npa extra, so AdMob may serve
 * personalized ads.
 */
private void showPersonalizedAds() {
    AdView adView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice("848A05B571E953A43118B6BF5F9F2C95")
            .addTestDevice("7994C7C0875CEB00225378948369C8C7")
            .addTestDevice("A56DDF4436EA192EAE2A05881D13F34C")
            .addTestDevice("9C02D4743C7910CAA4EBDDA5D851F4C3")
            .addTestDevice("97336D45ABE7B8BC914A5D47F8D6771A")
            .build();
    adView.loadAd(adRequest);
}

    private void showForm() {
        // Skips showing the form once the activity is finishing, because the load callback can
        // arrive after that.
        if (form != null && !isFinishing()) {
            form.show();
        }
    }

    private void showNonPersonalizedAds() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("848A05B571E953A43118B6BF5F9F2C95")
                .addTestDevice("7994C7C0875CEB00225378948369C8C7")
                .addTestDevice("A56DDF4436EA192EAE2A05881D13F34C")
                .addTestDevice("9C02D4743C7910CAA4EBDDA5D851F4C3")
                .addTestDevice("97336D45ABE7B8BC914A5D47F8D6771A")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.loadAd(adRequest);
    }

}
