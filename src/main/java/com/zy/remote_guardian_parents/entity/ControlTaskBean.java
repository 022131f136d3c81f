package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

/**
 * 控制任务（界面尚未读取任何字段）
 */
public class ControlTaskBean implements Serializable {
}
