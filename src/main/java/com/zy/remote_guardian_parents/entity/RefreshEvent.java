/*
 * Empty marker class: an instance carries no data, only its type.
 */
package com.zy.remote_guardian_parents.entity;

public class RefreshEvent {
}
