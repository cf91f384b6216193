package com.talviria.musicrecorder.voicechanger.screen.audiopicker.folder;

import com.talviria.musicrecorder.voicechanger.R;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared single instance handed to FragmentConfig by FolderActivity.initViewTools. invoke() gives the
 * activity_folders layout id.
 */
public final class FolderLayoutProvider  extends Lambda implements Function0{
    public static final FolderLayoutProvider INSTANCE = new FolderLayoutProvider();

    public FolderLayoutProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(R.layout.activity_folders);
    }
}
