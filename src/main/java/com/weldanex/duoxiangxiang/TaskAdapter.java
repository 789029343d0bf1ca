/*
 * Binds the shared task list to rows of the task_item layout and keeps the "tasks" table in step
 * with edits made in the list. Toggling a row's checkbox updates its done column, and a confirmed
 * long press deletes the row from both the table and the list. Rows are matched to the table by
 * Task.id. The list is the same object MainActivity inserts into, and each side notifies this
 * adapter of the changes it makes.
 */
package com.weldanex.duoxiangxiang;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {

    /**
     * Same list object that MainActivity fills and inserts into; removals here change it directly.
     */
    private List<Task> tasks; // 任务列表
    private SQLiteDatabase db; // 数据库实例

    // 构造函数，用于初始化 TaskAdapter
    public TaskAdapter(List<Task> tasks, SQLiteDatabase db) {
        this.tasks = tasks;
        this.db = db;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建并返回一个新的 TaskViewHolder 实例
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        Task task = tasks.get(position);
        holder.checkBox.setText(task.title);
        // 先移除复用时残留的监听器，避免 setChecked 改写上一个任务
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(task.done);
        holder.textViewCategory.setText(task.category); // 设置分类

        // 监听 CheckBox 的状态变化
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 更新 Task 的 done 状态
            task.done = isChecked;

            // 更新数据库中的任务状态
            ContentValues values = new ContentValues();
            // The lambda captures the task bound now, so the change is saved under that task's id.
            // true maps to 1 and false to 0, the values loadTasksFromDb reads back.
            values.put("done", isChecked ? 1 : 0);

            db.update(
                    "tasks",
                    values,
                    "id = ?",
                    new String[]{String.valueOf(task.id)}
            );
        });

        // 监听任务的长按事件以删除任务
        holder.itemView.setOnLongClickListener(view -> {
            Context context = view.getContext();
            new AlertDialog.Builder(context)
                    .setTitle("删除任务")
                    .setMessage("确定要删除这个任务吗？")
                    .setPositiveButton("删除", (dialog, which) -> {
                        // 从数据库中删除任务
                        db.delete("tasks", "id = ?", new String[]{String.valueOf(task.id)});

                        // 从列表中删除任务并通知适配器
                        int currentPosition = holder.getAdapterPosition();
                        // The position is read when 删除 is tapped, not at bind time, because rows
                        // may have been inserted above since then: a task bound at 0 sits at 1
                        // after a new task is added to the top.
                        tasks.remove(currentPosition);
                        notifyItemRemoved(currentPosition);
                    })
                    .setNegativeButton("取消", null)
                    .show();
            // Returning true consumes the long press so it is not also handled as a click.
            return true; // 返回 true 以表明事件已被消费
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    // TaskViewHolder 类用于持有每个任务项的 UI 组件
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView textViewCategory;

        // 构造函数，用于初始化 TaskViewHolder
        public TaskViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBoxTask);
            textViewCategory = itemView.findViewById(R.id.textViewCategory);
        }
    }
}
