/*
 * Checks that the settings screen's text-size seek bar and check-box-side switch are stored, shown
 * again when the screen reopens, and applied by the main screen; it also checks that the list and
 * saved-list screens open settings.
 */
package com.example.kaumon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;

public class SettingActivityTest extends Screens {
    static SettingActivity openSettings(Activity screen) {
        screen.findViewById(R.id.settingButton).performClick();
        return next(screen, SettingActivity.class);
    }

    @Test
    public void textSizeAndCheckBoxSideAreSavedAndUsedByTheMainScreen() {
        db().execSQL("INSERT INTO Kaumon (itemName) VALUES ('トマト')");
        SettingActivity setting = openSettings(launch());
        SeekBar seekBar = setting.findViewById(R.id.seekBar);
        CompoundButton side = setting.findViewById(R.id.sLR);
        // The defaults are progress 1 with the switch off.
        assertEquals(1, seekBar.getProgress());
        assertFalse(side.isChecked());
        seekBar.setProgress(3);
        side.performClick();
        setting.findViewById(R.id.homeBtn).performClick();
        MainActivity main = next(setting, MainActivity.class);

        LinearLayout row = (LinearLayout) main.kList.getChildAt(0);
        // With the switch on, the check box becomes the row's last child.
        assertEquals(R.id.checkBox, row.getChildAt(row.getChildCount() - 1).getId());
        TextView largest = new TextView(main);
        largest.setTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Display1);
        // Progress 3 gives the row's name the same text size as AppCompat's Display1 text
        // appearance, measured on a fresh TextView.
        assertEquals(largest.getTextSize(), ((TextView) row.findViewById(R.id.kaumonName)).getTextSize(), 0);

        setting = openSettings(main);
        assertEquals(3, ((SeekBar) setting.findViewById(R.id.seekBar)).getProgress());
        assertTrue(((CompoundButton) setting.findViewById(R.id.sLR)).isChecked());
    }

    @Test
    public void theOtherScreensOpenSettingsToo() {
        MainActivity main = launch();
        // Reaching SettingActivity through next() is the whole check for these two screens.
        openSettings(open(main, R.id.makeList));
        menu(main, R.id.savedList);
        openSettings(next(main, SavedListActivity.class));
    }
}
