/*
 * Runs MainActivity under Robolectric to check the consent dialog it shows at launch and the two
 * legal texts it can open. Agreeing stores "agreed" in "MyPrefs" so a later launch shows no
 * dialog, while declining finishes the activity and stores nothing, so a later launch asks again.
 * Both the orange links in the dialog and the two main-screen buttons go through assertTextDialog,
 * which checks the text dialog they open and then closes it.
 */
package com.weldanex.duoxiangxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** Checks that the latest dialog shows the given title and text, then closes it with 返回. */
    private static void assertTextDialog(String title, int text) {
        // Takes the newest AlertDialog, so it must be called right after the click that opened it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        // The body is expected as the first child of a ScrollView set as the dialog's view; any
        // other layout makes these casts throw.
        TextView body = (TextView) ((ScrollView) shadowOf(dialog).getView()).getChildAt(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(text), body.getText().toString());
        assertEquals("返回", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the dismissal has happened before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void agreeStoresAgreementAndNextLaunchShowsNoDialog() {
        Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back is pressed and the dialog must stay up, so it cannot be dismissed without a choice.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        dialog.findViewById(R.id.agreeBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean("agreed", false));
        Robolectric.setupActivity(MainActivity.class);
        // The latest dialog is still the first one, which shows that the second launch opened
        // none.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void declineFinishesAndStoresNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.notAgreeBtn).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(prefs().contains("agreed"));
        Robolectric.setupActivity(MainActivity.class);
        // A new dialog appears because nothing was stored, so the second launch asks again.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dialogLinksOpenAgreementAndPrivacyTexts() {
        Robolectric.setupActivity(MainActivity.class);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.userArgTv);
        Spanned spanned = (Spanned) text.getText();
        int orange = RuntimeEnvironment.getApplication().getColor(R.color.orange_color);
        // Each pair holds the link text found in the dialog and the title of the dialog it opens;
        // texts holds the matching body at the same index.
        String[][] links = {{"《服务协议》", "用户协议"}, {"《隐私政策》", "隐私政策"}};
        int[] texts = {R.string.content2, R.string.content4_1};
        for (int i = 0; i < links.length; i++) {
            // If the link text is missing, indexOf gives -1, the span lookups find nothing and [0]
            // throws. For "《服务协议》", six characters long, end is start plus six.
            int start = spanned.toString().indexOf(links[i][0]);
            int end = start + links[i][0].length();
            ForegroundColorSpan color = spanned.getSpans(start, end, ForegroundColorSpan.class)[0];
            assertEquals(orange, color.getForegroundColor());
            assertEquals(start, spanned.getSpanStart(color));
            assertEquals(end, spanned.getSpanEnd(color));
            // The click span is invoked directly rather than through a simulated touch.
            spanned.getSpans(start, end, ClickableSpan.class)[0].onClick(text);
            assertTextDialog(links[i][1], texts[i]);
        }
    }

    @Test
    public void mainScreenButtonsShowPrivacyAndAgreementTexts() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.privacyButton).performClick();
        assertTextDialog("隐私政策", R.string.content4_1);
        activity.findViewById(R.id.userAgreementButton).performClick();
        assertTextDialog("用户协议", R.string.content2);
    }
}
