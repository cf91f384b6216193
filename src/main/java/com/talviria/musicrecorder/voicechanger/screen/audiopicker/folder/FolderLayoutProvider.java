package com.talviria.musicrecorder.voicechanger.screen.audiopicker.folder;

import com.talviria.musicrecorder.voicechanger.R;

import ec.a_2;

import fc.g_2;

/**
 * Shared single instance handed to FragmentConfig by FolderActivity.initViewTools. d() gives the
 * activity_folders layout id.
 */
public final class FolderLayoutProvider  extends g_2 implements a_2{
    public static final FolderLayoutProvider INSTANCE = new FolderLayoutProvider();

    public FolderLayoutProvider() {
        super(0);
    }

    @Override
    public final Object d() {
        return Integer.valueOf(R.layout.activity_folders);
    }
}
