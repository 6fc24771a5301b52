/*
 * Stand-in for Google Play services' open-source licences screen (play-services-oss-licenses,
 * not served here): an activity that shows the title set through setActivityTitle over the
 * libraries of this build and their licences, read line by line from the app's raw resource
 * oss_licenses ("library | licence").
 */
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class OssLicensesMenuActivity extends Activity {

    private static String title = "Open source licenses";

    public static void setActivityTitle(String activityTitle) {
        title = activityTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        list.setPadding(padding, padding, padding, padding);

        TextView heading = new TextView(this);
        heading.setText(title);
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        list.addView(heading);

        int id = getResources().getIdentifier("oss_licenses", "raw", getPackageName());
        if (id != 0) {
            try (InputStream in = getResources().openRawResource(id);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int bar = line.indexOf('|');
                    if (line.trim().isEmpty() || bar < 0) continue;
                    TextView entry = new TextView(this);
                    entry.setText(line.substring(0, bar).trim() + "\n" + line.substring(bar + 1).trim());
                    entry.setPadding(0, padding / 2, 0, padding / 2);
                    list.addView(entry);
                }
            } catch (IOException ignored) {
                // an unreadable list shows the title alone
            }
        }

        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
