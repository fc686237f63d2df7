/*
 * Robolectric tests for End, the result screen. Each test opens End through start with a score and
 * the name "Anna", then calls animate to run the percentage display to its end. The tests check
 * the quiz counter in the default preferences, the shown number and buttons, the banner request,
 * the share and navigation intents, and the interstitial. The ad classes only log what they would
 * do, so the ad checks read the newest log line for a tag through MainActivityTest.lastLog.
 * Preference and consent changes made in a test carry over to later starts in that test.
 */
package melvenia.doesshelikeme;

import static melvenia.doesshelikeme.MainActivityTest.lastLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.google.ads.consent.ConsentInformation;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EndTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private End start(String score) {
        Intent intent = new Intent(app, End.class).putExtra("score", score).putExtra("name", "Anna");
        // setup runs create, start and resume, so onCreate side effects such as stepping the quiz
        // number have already happened on return.
        return Robolectric.buildActivity(End.class, intent).setup().get();
    }

    /** Runs the percentage animation to its end and returns the number it shows. */
    private int animate(End activity) {
        // Idling the main looper for 20 seconds of fake time lets every posted animation step run;
        // the text is then stripped of non-digits before parsing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        return Integer.parseInt(((TextView) activity.findViewById(R.id.per)).getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void eachVisitStepsTheQuizNumber() {
        // Starting from the default 1, three visits store 2, then 3, then wrap back to 1.
        for (int expected : new int[] {2, 3, 1}) {
            start("80");
            assertEquals(expected, prefs.getInt("quiz", 1));
        }
    }

    @Test
    public void percentageCountsUpToScoreThenShowsButtons() {
        End activity = start("80");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.share).getVisibility());
        assertEquals(80, animate(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.again).getVisibility());

        // A score above 100 is shown as 100.
        assertEquals(100, animate(start("150")));
        // A score of 40 is not shown as is; the test only accepts a shown value from 55 to 76.
        int low = animate(start("40"));
        assertTrue(low + " is not in 55..76", low >= 55 && low <= 76);
        End raisedBelowScore;
        // Restarts End until a run with score 64 ends below 64, so that the buttons can be checked
        // in that case too; the loop ends only once such a run occurs.
        do {
            raisedBelowScore = start("64");
        } while (animate(raisedBelowScore) >= 64);
        assertEquals(View.VISIBLE, raisedBelowScore.findViewById(R.id.share).getVisibility());
    }

    @Test
    public void bannerIsNonPersonalizedOnlyForEeaUsersWhoRefused() {
        start("80");
        // With no "person" flag saved, the banner is personalized.
        assertEquals("loadAd personalized", lastLog("AdView"));
        app.getSharedPreferences("MyPref", 0).edit().putBoolean("person", false).commit();
        start("80");
        // A false "person" flag in MyPref makes End ask for a non-personalized banner while the
        // request counts as in the EEA.
        assertEquals("loadAd npa=1 (non-personalized)", lastLog("AdView"));
        ConsentInformation.getInstance(app).setRequestLocationInEeaOrUnknown(false);
        start("80");
        // Outside the EEA the same false flag gives a personalized banner again.
        assertEquals("loadAd personalized", lastLog("AdView"));
    }

    @Test
    public void shareSendsResultAgainAndBackOpenMainActivity() {
        End activity = start("80");
        animate(activity);
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT; its text embeds both the name and the
        // score.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My love with Anna is 80 percent strong!", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.again).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("Anna", again.getStringExtra("name"));

        // Back opens MainActivity and finishes End.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readyInterstitialShowsUnlessAdsAreOff() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The ready flag is static, so the finally block resets it to keep it from reaching other
        // tests.
        AppLovinInterstitialAd.setAdReady(true);
        try {
            animate(start("80"));
            assertEquals("show interstitial newEndLove", lastLog("AppLovin"));
            // Showing the ad also logs a custom event named NewApplovin.
            assertEquals("NewApplovin {NewApplovin=NewApplovin}", lastLog("Answers"));

            prefs.edit().putBoolean("noad", true).commit();
            // Clearing the log first means a null below shows that nothing was logged on this run,
            // not on the earlier one.
            ShadowLog.clear();
            animate(start("80"));
            assertNull(lastLog("AppLovin"));
        } finally {
            AppLovinInterstitialAd.setAdReady(false);
        }
    }
}
