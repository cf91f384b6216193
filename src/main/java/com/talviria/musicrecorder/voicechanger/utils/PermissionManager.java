/*
 * Wraps a single AppCompatActivity in a final public field fixed at construction; the class holds
 * no other state.
 */
package com.talviria.musicrecorder.voicechanger.utils;

import androidx.appcompat.app.AppCompatActivity;

/** Holds the activity whose permissions are checked and requested. */
public final class PermissionManager {
    public final AppCompatActivity activity;

    public PermissionManager(AppCompatActivity activity) {
        this.activity = activity;
    }
}
