/*
 * Drives SettingsActivity under Robolectric: it loads the work and break minutes from
 * "PomodoroPrefs", saves valid input with a toast and closes, and refuses bad input with a toast
 * while staying open and writing nothing. save fills both fields and presses the button, so every
 * check runs through the real click handler.
 */
package com.weldanex.duoxiangxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PomodoroPrefs", Context.MODE_PRIVATE);
    }

    private static String text(SettingsActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void save(SettingsActivity activity, String work, String rest) {
        ((EditText) activity.findViewById(R.id.editWork)).setText(work);
        ((EditText) activity.findViewById(R.id.editBreak)).setText(rest);
        activity.findViewById(R.id.buttonSave).performClick();
    }

    @Test
    public void saveStoresMinutesAndCloses() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // With nothing stored, the fields show 25 and 5.
        assertEquals("25", text(activity, R.id.editWork));
        assertEquals("5", text(activity, R.id.editBreak));
        save(activity, "50", "10");
        assertEquals("设置已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // A new instance shows 50 and 10, so the values were written and are read back on start.
        SettingsActivity again = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("50", text(again, R.id.editWork));
        assertEquals("10", text(again, R.id.editBreak));
    }

    @Test
    public void invalidMinutesAreRefused() {
        // Each case is work, break and the expected toast: an empty field, a zero break, and a
        // decimal that is not a whole number.
        String[][] cases = {{"", "5", "请输入有效的工作和休息时间"}, {"25", "0", "时间必须大于0分钟"},
                {"2.5", "5", "请输入有效的数字"}};
        for (String[] c : cases) {
            SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
            save(activity, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            // Every case must leave the prefs empty, since a refused save writes neither value.
            assertTrue(prefs().getAll().isEmpty());
        }
    }
}
