/*
 * Whether the screens are drawn dark: the dark_mode_type preference picks 1 day, 2 night, and 0
 * (or nothing stored) follows the system's night mode.
 */
package app.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.obriria.wifinetworkscanner.R;

import app.network.DeviceRepository;

public abstract class ThemeUtils {

    public static boolean isDarkTheme(Context context) {
        int darkModeType = DeviceRepository.getPreferences(context).getInt("dark_mode_type", 0);
        if (darkModeType == 1) {
            return false;
        }
        if (darkModeType == 2) {
            return true;
        }
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /* The same call under the name some screens use. */
    public static boolean isDarkMode(Context context) {
        return isDarkTheme(context);
    }

    /* Colours a screen as the theme says (its root's and toolbar's backgrounds, the title) and
     * returns the text colour for the rest of it. */
    public static int colorScreen(Context context, View root, Toolbar toolbar) {
        boolean dark = isDarkTheme(context);
        int background = NetworkUtils.getColorCompat(context, dark ? R.color.black : R.color.white);
        int text = NetworkUtils.getColorCompat(context, dark ? R.color.dark_white : R.color.black_background);
        root.setBackgroundColor(background);
        toolbar.setBackgroundColor(background);
        toolbar.setTitleTextColor(text);
        return text;
    }
}
