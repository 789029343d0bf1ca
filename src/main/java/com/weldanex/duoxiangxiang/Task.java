package com.weldanex.duoxiangxiang;

// 任务类，代表一个待办事项
public class Task {
    /**
     * Equals the row id in the tasks table. The adapter updates and deletes by this id.
     */
    public int id;       // 任务的唯一标识符
    public String title; // 任务的标题
    public boolean done; // 任务的完成状态
    public String category; // 任务的分类

    // 构造函数，用于初始化 Task 对象
    public Task(int id, String title, boolean done, String category) {
        this.id = id;
        this.title = title;
        this.done = done;
        this.category = category;
    }
}
