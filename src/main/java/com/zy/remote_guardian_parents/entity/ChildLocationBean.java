package com.zy.remote_guardian_parents.entity;

import java.io.Serializable;

/**
 * 孩子位置（界面尚未读取任何字段）
 */
public class ChildLocationBean implements Serializable {
}
