/*
 * Edits two Pomodoro durations in minutes, stored under "workMinutes" and "breakMinutes" in the
 * "PomodoroPrefs" preferences. It fills the fields from the saved values, or from 25 and 5 when
 * none are saved. On Save it validates and stores both values, then closes. Nothing is written
 * unless both values pass.
 */
package com.weldanex.duoxiangxiang;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {

    private EditText editWork, editBreak;
    private Button buttonSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        editWork = findViewById(R.id.editWork);
        editBreak = findViewById(R.id.editBreak);
        buttonSave = findViewById(R.id.buttonSave);

        // 加载当前设置
        loadSettings();

        buttonSave.setOnClickListener(v -> saveSettings());
    }

    private void loadSettings() {
        SharedPreferences prefs = getSharedPreferences("PomodoroPrefs", MODE_PRIVATE);
        int workMinutes = prefs.getInt("workMinutes", 25); // 默认值为 25
        int breakMinutes = prefs.getInt("breakMinutes", 5); // 默认值为 5

        editWork.setText(String.valueOf(workMinutes));
        editBreak.setText(String.valueOf(breakMinutes));
    }

    private void saveSettings() {
        String workInput = editWork.getText().toString();
        String breakInput = editBreak.getText().toString();

        // Blank fields are checked first so an empty string never reaches parseInt.
        if (workInput.isEmpty() || breakInput.isEmpty()) {
            Toast.makeText(this, "请输入有效的工作和休息时间", Toast.LENGTH_SHORT).show();
            return;
        }

        // Non-numeric text such as "abc", or a number beyond the int range such as "9999999999",
        // throws NumberFormatException and lands in the catch below.
        try {
            int workMinutes = Integer.parseInt(workInput);
            int breakMinutes = Integer.parseInt(breakInput);
            // 验证输入的有效性
            if (workMinutes < 1 || breakMinutes < 1) {
                // Zero or negative values such as "0" or "-5" are rejected here, because both must
                // be at least 1.
                Toast.makeText(this, "时间必须大于0分钟", Toast.LENGTH_SHORT).show();
                return;
            }

            // 保存到 SharedPreferences
            SharedPreferences prefs = getSharedPreferences("PomodoroPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("workMinutes", workMinutes);
            editor.putInt("breakMinutes", breakMinutes);
            // Both values go through one editor so they are committed together. finish runs only
            // after a successful save, so every error case keeps the screen open.
            editor.apply();

            Toast.makeText(this, "设置已保存", Toast.LENGTH_SHORT).show();
            finish(); // 关闭设置界面
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入有效的数字", Toast.LENGTH_SHORT).show();
        }
    }
}
