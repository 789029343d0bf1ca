/*
 * Checks that a fresh MainActivity launch inflates every main-screen view named in ids and shows
 * the consent dialog on top.
 */
package com.weldanex.duoxiangxiang;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsScreenWithAgreementDialog() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int[] ids = {R.id.spinnerCategory, R.id.editTextTask, R.id.buttonAdd, R.id.privacyButton,
                R.id.userAgreementButton, R.id.recyclerViewTasks};
        for (int id : ids) {
            assertNotNull(activity.findViewById(id));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The newest dialog must be a ShowAgrementDialog and still showing, not only created.
        assertTrue(dialog instanceof ShowAgrementDialog && dialog.isShowing());
    }
}
