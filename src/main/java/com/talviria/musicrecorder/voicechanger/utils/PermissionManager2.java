package com.talviria.musicrecorder.voicechanger.utils;

import androidx.appcompat.app.AppCompatActivity;

/** Holds the activity whose permissions are checked and requested. */
public final class PermissionManager2 {
    public final AppCompatActivity activity;

    public PermissionManager2(AppCompatActivity activity) {
        this.activity = activity;
    }
}
