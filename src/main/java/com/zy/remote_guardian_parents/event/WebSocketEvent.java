package com.zy.remote_guardian_parents.event;

/**
 * 服务器 WebSocket 推送的一条消息，JSON 如 {"type":1000} 或 {"type":1001,"taskId":"12"}。
 */
public class WebSocketEvent {
    // 1000 = 孩子手机绑定成功
    private int type;
    // 已完成的控制/解绑/截屏任务 id，没有时为 null
    private String taskId;

    public int getType() {
        return type;
    }

    public String getTaskId() {
        return taskId;
    }
}
