/*
 * Tests the task list in MainActivity against the "tasks" table. Each test first stores consent so
 * launches skip the agreement dialog, then works the screen through add, list and checkBox and
 * compares it with rows, which reads the table directly through its own TaskDbHelper. The spinner
 * position picks the category: 0 is stored as 工作, 1 as 学习 and 2 as 生活, as the asserts below show.
 * Idling the main looper after launches and clicks lets posted work finish before anything is
 * read.
 */
package com.weldanex.duoxiangxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    /**
     * Runs before every test; "agreed" in "MyPrefs" is what lets a launch go straight to the list.
     */
    @Before
    public void agreed() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("agreed", true).commit();
    }

    private static MainActivity launch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void add(MainActivity activity, String text, int category) {
        ((Spinner) activity.findViewById(R.id.spinnerCategory)).setSelection(category);
        ((EditText) activity.findViewById(R.id.editTextTask)).setText(text);
        activity.findViewById(R.id.buttonAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of "tasks", oldest first, as "title|done|category". */
    private static List<String> rows() {
        // Opens the same database file on a separate connection and closes it after reading, so
        // each call sees the table's current state.
        SQLiteDatabase db = new TaskDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT title, done, category FROM tasks ORDER BY id", null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            // done comes back as 0 or 1, so a fresh undone task reads "title|0|category".
            rows.add(c.getString(0) + "|" + c.getInt(1) + "|" + c.getString(2));
        }
        c.close();
        db.close();
        return rows;
    }

    private static RecyclerView list(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewTasks);
        // Measuring and laying out at 480 by 800 makes the RecyclerView bind holders; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static CheckBox checkBox(MainActivity activity, int position) {
        // Throws NullPointerException when the position has no laid-out holder.
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.checkBoxTask);
    }

    @Test
    public void addStoresRowAndListsItem() {
        MainActivity activity = launch();
        add(activity, "买菜", 2);
        // Spinner position 2 became category 生活 and the new task is stored undone.
        assertEquals(List.of("买菜|0|生活"), rows());
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("买菜", checkBox(activity, 0).getText().toString());
        // The input field is emptied after a successful add.
        assertEquals("", ((EditText) activity.findViewById(R.id.editTextTask)).getText().toString());
    }

    @Test
    public void spacesOnlyAddsNothing() {
        MainActivity activity = launch();
        // A title of only spaces must add no row and no list item.
        add(activity, "   ", 0);
        assertTrue(rows().isEmpty());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void tasksComeBackNewestFirst() {
        MainActivity first = launch();
        add(first, "旧", 0);
        add(first, "新", 1);
        // A second launch reloads from the table, listing the later task "新" first.
        MainActivity next = launch();
        assertEquals("新", checkBox(next, 0).getText().toString());
        assertEquals("旧", checkBox(next, 1).getText().toString());
        TextView category = list(next).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewCategory);
        assertEquals("学习", category.getText().toString());
        // Adding after the reload puts the new task at position 0 and pushes "旧" down to position
        // 2.
        add(next, "最新", 2);
        assertEquals("最新", checkBox(next, 0).getText().toString());
        assertEquals("旧", checkBox(next, 2).getText().toString());
    }

    @Test
    public void destroyClosesDatabase() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Reads the private field "db" by name, so renaming that field breaks this test.
        SQLiteDatabase db = ReflectionHelpers.getField(controller.get(), "db");
        controller.destroy();
        assertFalse(db.isOpen());
    }

    @Test
    public void tickWritesDoneAndComesBack() {
        MainActivity activity = launch();
        add(activity, "跑步", 0);
        // Ticking writes done as 1; a new launch must show the box checked, and unticking writes 0
        // back.
        checkBox(activity, 0).performClick();
        assertEquals(List.of("跑步|1|工作"), rows());
        CheckBox again = checkBox(launch(), 0);
        assertTrue(again.isChecked());
        again.performClick();
        assertEquals(List.of("跑步|0|工作"), rows());
    }

    @Test
    public void longPressAsksThenDeletes() {
        MainActivity activity = launch();
        add(activity, "读书", 0);
        list(activity).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除任务", shadowOf(dialog).getTitle().toString());
        // The negative button cancels: the row and the list item both remain.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows().size());
        assertEquals(1, list(activity).getAdapter().getItemCount());

        list(activity).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The positive button deletes the task from the table and from the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows().isEmpty());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }
}
