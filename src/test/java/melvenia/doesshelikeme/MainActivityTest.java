/*
 * Robolectric tests for MainActivity, the name screen. They check that it fills the two name
 * fields from the "lol" preferences, requires a partner name before Next opens MainQuestions, and
 * saves both names there. They also check how the consent status sets the banner request and the
 * "person" flag in MyPref. start clears the Robolectric log before each launch, so lastLog
 * reflects only that launch. EndTest reuses lastLog.
 */
package melvenia.doesshelikeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences lol = app.getSharedPreferences("lol", 0);

    private MainActivity start() {
        // The null checks on ConsentForm and AdView depend on this clear, since earlier launches
        // would otherwise leave entries.
        ShadowLog.clear();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // The newest entry is last in the list; gives null when the tag never logged.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void savedNamesFillTheFields() {
        // With nothing saved, the partner field starts empty.
        assertEquals("", field(start(), R.id.name456).getText().toString());
        lol.edit().putString("myname", "Tom").putString("partner", "Anna").commit();
        MainActivity activity = start();
        assertEquals("Tom", field(activity, R.id.name123).getText().toString());
        assertEquals("Anna", field(activity, R.id.name456).getText().toString());
    }

    @Test
    public void nextNeedsPartnerNameThenStartsQuestionsAndSavesNames() {
        MainActivity activity = start();
        activity.findViewById(R.id.next).performClick();
        // With an empty partner name, Next sets an error on that field and starts no activity.
        assertEquals(activity.getString(R.string.nameRequired), field(activity, R.id.name456).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        field(activity, R.id.name123).setText("Tom");
        field(activity, R.id.name456).setText("Anna");
        activity.findViewById(R.id.next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainQuestions.class.getName(), next.getComponent().getClassName());
        assertEquals("Anna", next.getStringExtra("name"));
        // Both names are saved under the same keys that the first test shows being read back into
        // the fields.
        assertEquals("Tom", lol.getString("myname", null));
        assertEquals("Anna", lol.getString("partner", null));
    }

    @Test
    public void consentStatusDecidesBannerAndPersonFlag() {
        ConsentInformation consent = ConsentInformation.getInstance(app);
        SharedPreferences myPref = app.getSharedPreferences("MyPref", 0);
        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        start();
        // A PERSONALIZED status gives a personalized banner and sets "person" to true.
        assertEquals("loadAd personalized", lastLog("AdView"));
        assertTrue(myPref.getBoolean("person", false));

        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        start();
        // A NON_PERSONALIZED status gives an npa=1 banner and sets "person" to false.
        assertEquals("loadAd npa=1 (non-personalized)", lastLog("AdView"));
        assertFalse(myPref.getBoolean("person", true));

        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        ConsentForm.setPick(ConsentStatus.NON_PERSONALIZED);
        start();
        assertEquals("shown", lastLog("ConsentForm"));
        // An UNKNOWN status inside the EEA shows the consent form, and no banner is loaded during
        // this launch.
        assertNull(lastLog("AdView"));
        assertFalse(myPref.getBoolean("person", true));

        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        consent.setRequestLocationInEeaOrUnknown(false);
        start();
        assertNull(lastLog("ConsentForm"));
        // Outside the EEA an UNKNOWN status skips the form and loads a personalized banner.
        assertEquals("loadAd personalized", lastLog("AdView"));
    }
}
