/*
 * Main screen of a to-do list kept in a SQLite "tasks" table. On creation it opens the database,
 * loads every row newest first into taskList, and hands that same list and database handle to
 * TaskAdapter, which shows the rows and writes check-state changes and deletions back. Tasks typed
 * here are inserted into the table and at the top of the list. A consent flag in SharedPreferences
 * decides whether the agreement dialog appears, and declining closes the activity. Two buttons
 * open scrolling dialogs with the privacy policy and the user agreement text.
 */
package com.weldanex.duoxiangxiang;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private Spinner spinnerCategory;
    private EditText editTextTask;
    private Button buttonAdd;
    private RecyclerView recyclerViewTasks;
    private TaskAdapter adapter;
    /**
     * The adapter holds this same list object. This activity inserts new tasks at its top and the
     * adapter removes from it.
     */
    private List<Task> taskList = new ArrayList<>();
    /**
     * Opened once in onCreate and shared with TaskAdapter; it stays open until onDestroy closes
     * the helper.
     */
    private SQLiteDatabase db;
    private TaskDbHelper dbHelper;
    private static final String PREFS_NAME = "MyPrefs";
    /**
     * Stays false until the user taps agree in ShowAgrementDialog, so the dialog reappears on
     * every launch until then.
     */
    private static final String AGREED_KEY = "agreed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 初始化视图
        spinnerCategory = findViewById(R.id.spinnerCategory);
        editTextTask = findViewById(R.id.editTextTask);
        buttonAdd = findViewById(R.id.buttonAdd);
        recyclerViewTasks = findViewById(R.id.recyclerViewTasks);

        // 初始化数据库
        dbHelper = new TaskDbHelper(this);
        // The database must be open before loadTasksFromDb runs. The list must be filled before
        // the adapter is created so that the first layout already shows the stored rows.
        db = dbHelper.getWritableDatabase();

        // 从数据库加载任务
        loadTasksFromDb();

        // 设置适配器
        adapter = new TaskAdapter(taskList, db);
        recyclerViewTasks.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewTasks.setAdapter(adapter);

        // 设置添加按钮的点击事件
        buttonAdd.setOnClickListener(view -> {
            // Trimming means input of only spaces counts as empty, so nothing is inserted.
            String taskText = editTextTask.getText().toString().trim();
            // The spinner's selected label is stored verbatim as the category text.
            String category = spinnerCategory.getSelectedItem().toString();
            if (!taskText.isEmpty()) {
                // 插入任务到数据库
                ContentValues values = new ContentValues();
                values.put("title", taskText);
                values.put("done", 0);
                values.put("category", category);

                // insert returns the new row id, which becomes the Task id that TaskAdapter later
                // uses in its "id = ?" updates and deletes.
                long newRowId = db.insert("tasks", null, values);

                // 添加到列表并通知适配器
                taskList.add(0, new Task((int) newRowId, taskText, false, category));
                // Inserting at index 0 keeps the list newest first, matching the "id DESC" order
                // used when loading; only the new row is announced instead of a full refresh.
                adapter.notifyItemInserted(0);
                editTextTask.setText(""); // 清空输入框
            }
        });
        Button privacyButton = findViewById(R.id.privacyButton);
        privacyButton.setOnClickListener(v -> {
            showPrivacyPolicyDialog();
        });

        Button userAgreementButton = findViewById(R.id.userAgreementButton);
        userAgreementButton.setOnClickListener(v -> {
            showUserAgreementDialog();
        });
        if (!isAgreed()) {
            ShowAgrementDialog dialog = new ShowAgrementDialog(MainActivity.this);
            dialog.show();
            // listener 响应弹窗事件
            dialog.setOnBtnClickListener(type -> {
                // The type codes come from the dialog's agree and disagree buttons; any other
                // value is ignored.
                switch (type) {
                    case ShowAgrementDialog.ARGEE_BTN_CLICK://点击同意按钮
                        dialog.dismiss();
                        // Once true is saved, later launches go straight to the else branch
                        // without showing the dialog.
                        saveAgreement(true);//代表已经点击同意进行本地记录
                        requestPermission();
                        break;
                    case ShowAgrementDialog.NOT_ARGEE_BTN_CLICK://点击不同意按钮，退出应用
                        dialog.dismiss();
                        // Declining dismisses the dialog and ends this activity without writing
                        // the flag, so the dialog shows again on the next launch.
                        finish();
                        break;
                    default:
                        break;
                }
            });
        } else {
            //已同意 用户使用期间再次请求权限
            requestPermission();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the helper also closes db, which the adapter holds, so no adapter callback may
        // touch the database after this point.
        dbHelper.close();
    }

    void requestPermission(){
    }

    // 读取同意状态
    private boolean isAgreed() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        return prefs.getBoolean(AGREED_KEY, false);
    }

    // 保存同意状态
    private void saveAgreement(boolean agreed) {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AGREED_KEY, agreed);
        // apply writes to disk in the background, but isAgreed sees the new value at once.
        editor.apply();
    }

    // 该方法用于显示隐私政策内容
    private void showPrivacyPolicyDialog() {
        // Uses the same ScrollView-in-dialog layout as the copy in ShowAgrementDialog, with the
        // content4_1 string. The "返回" handler is empty because a positive button dismisses the
        // dialog by itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("隐私政策");

        // 创建一个 ScrollView 以防止内容溢出
        ScrollView scrollView = new ScrollView(this);
        TextView textView = new TextView(this);
        textView.setText(R.string.content4_1); // 设置隐私政策内容
        textView.setPadding(10, 10, 10, 10); // 添加内边距以改善外观
        scrollView.addView(textView); // 将 TextView 添加到 ScrollView
        builder.setView(scrollView); // 设置 AlertDialog 的视图为 ScrollView
        builder.setPositiveButton("返回", (dialog, which) -> {
            // 用户点击返回后会关闭对话框
        });

        AlertDialog dialog = builder.create();
        dialog.show(); // 显示对话框
    }

    // 该方法用于显示用户协议内容
    private void showUserAgreementDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("用户协议");

        // 创建一个 ScrollView 以防止内容溢出
        ScrollView scrollView = new ScrollView(this);
        TextView textView = new TextView(this);
        textView.setText(R.string.content2); // 设置用户协议内容
        textView.setPadding(10, 10, 10, 10); // 添加内边距以改善外观
        scrollView.addView(textView); // 将 TextView 添加到 ScrollView
        builder.setView(scrollView); // 设置 AlertDialog 的视图为 ScrollView
        builder.setPositiveButton("返回", (dialog, which) -> {
            // 用户点击返回后会关闭对话框
        });

        AlertDialog dialog = builder.create();
        dialog.show(); // 显示对话框
    }

    // 从数据库加载任务的方法
    private void loadTasksFromDb() {
        // Reads all columns and rows with the newest id first. Rows are appended in that order, so
        // taskList is already newest first before the adapter sees it.
        Cursor cursor = db.query(
                "tasks",
                null,
                null,
                null,
                null,
                null,
                "id DESC"
        );

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            // Only the value 1 counts as done; any other stored integer loads as not done.
            boolean done = cursor.getInt(cursor.getColumnIndex("done")) == 1;
            String category = cursor.getString(cursor.getColumnIndex("category"));

            taskList.add(new Task(id, title, done, category));
        }
        // The cursor is closed once the rows are copied into Task objects, which no longer depend
        // on it.
        cursor.close();
    }
}
