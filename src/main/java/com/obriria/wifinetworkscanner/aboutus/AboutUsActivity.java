/*
 * The about screen (menu: about): four rows that share the app's store link, open the developer's
 * store page, open the web site and open the open-source licences, through AboutUsClickListener
 * kinds 0 to 3.
 */
package com.obriria.wifinetworkscanner.aboutus;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.obriria.wifinetworkscanner.R;

import app.helpers.NetworkUtils;
import app.helpers.ThemeUtils;
import ui.about.AboutUsClickListener;

public class AboutUsActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 102;

    @Override
    protected void attachBaseContext(Context base) {
        // Every resource this activity loads comes through the context that
        // NetworkUtils.applyLanguage returns, so that wrapping has to happen here, before super.
        super.attachBaseContext(NetworkUtils.applyLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        MaterialToolbar toolbar = findViewById(R.id.mtAboutUs);
        NetworkUtils.setupToolbar(this, toolbar, true);

        // A row's index in this array becomes its AboutUsClickListener kind: mtvShareApp is 0,
        // mtvDeveloperPage 1, mtvWebSite 2 and mtvLicences 3. Reordering the array changes which
        // action each row fires.
        int[] rows = {R.id.mtvShareApp, R.id.mtvDeveloperPage, R.id.mtvWebSite, R.id.mtvLicences};
        // colorScreen returns the text colour, which each row below receives.
        int text = ThemeUtils.colorScreen(this, findViewById(R.id.llAboutUs), toolbar);
        for (int i = 0; i < rows.length; i++) {
            TextView row = findViewById(rows[i]);
            row.setTextColor(text);
            row.setOnClickListener(new AboutUsClickListener(this, i));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item closes the screen, and any other item goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
