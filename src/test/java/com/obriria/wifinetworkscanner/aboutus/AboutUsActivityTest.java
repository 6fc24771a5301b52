/*
 * The about screen's four rows, each starting its intent, and the licences screen listing
 * the libraries.
 */
package com.obriria.wifinetworkscanner.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.obriria.wifinetworkscanner.R;
import com.obriria.wifinetworkscanner.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.network.DeviceRepository;
import testutil.AppState;

/**
 * Each test gets a fresh app state and reaches the about screen through the main screen's menu,
 * the way a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    private AboutUsActivity about;

    @Before
    public void setUp() {
        AppState.reset();
        // This first MainActivity is only built, not set up, and serves as the context for writing
        // the policy flag before any screen runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // commit() writes synchronously, so the flag is stored before the second MainActivity
        // below is created and set up.
        DeviceRepository.getPreferences(main).edit().putBoolean("policy_accepted", true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_about_us);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The about screen is built from the very intent the main screen started, so it receives
        // whatever extras that intent carries.
        about = Robolectric.buildActivity(AboutUsActivity.class, started).setup().get();
    }

    /** Taps a row and returns the intent inside the chooser it starts. */
    private Intent chosen(int row) {
        about.findViewById(row).performClick();
        // Each call takes the next started intent off the shadow's queue, so rows must be tapped
        // and read one at a time.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        // Every link row is expected to wrap its real intent in a chooser, which is why the inner
        // intent is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void rowsStartTheirIntents() {
        Intent share = chosen(R.id.mtvShareApp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.obriria.wifinetworkscanner",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The developer page and website rows are checked only by the data URI of their inner
        // intent.
        assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID",
                chosen(R.id.mtvDeveloperPage).getDataString());
        assertEquals("https://developer.example", chosen(R.id.mtvWebSite).getDataString());

        about.findViewById(R.id.mtvLicences).performClick();
        // Unlike the other rows, the licences row starts its activity directly, with no chooser
        // around it.
        Intent licences = shadowOf(about).getNextStartedActivity();
        assertEquals(OssLicensesMenuActivity.class.getName(), licences.getComponent().getClassName());
        OssLicensesMenuActivity screen = Robolectric.buildActivity(OssLicensesMenuActivity.class, licences).setup().get();
        assertEquals(about.getString(R.string.open_licences), screen.getTitle().toString());
        StringBuilder shown = new StringBuilder();
        // All visible text of the licences window is gathered into one string, so library names
        // can be searched for wherever the list places them.
        collect(screen.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.indexOf("Material") >= 0 && shown.indexOf("Apache") >= 0);
        // the Play services and DataTransport libraries that the build ships are listed too
        assertTrue(shown.toString(), shown.indexOf("play-services-basement 18.2.0") >= 0
                && shown.indexOf("transport-runtime 3.1.9") >= 0 && shown.indexOf("javax.inject") >= 0);
    }

    /**
     * Walks the view tree depth first, appending each TextView's text and a newline; a view that
     * is neither a TextView nor a ViewGroup adds nothing.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
