/*
 * Gates entry to the main screen on runtime permissions. Each start checks them through
 * PermissionHelper. Once they are held, it creates the effects and recordings folders, opens
 * MainActivity and finishes itself. If the request comes back without them, an explanation panel
 * is shown instead. Views are fetched through a per-activity id cache.
 */
package com.talviria.musicrecorder.voicechanger.screen.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.listeners.PermissionHelper;

import app.listeners.ActivityClickListener;

import app.ui.base.AlwaysFalseProvider;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentConfig;

import app.util.StoragePaths;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import screen.click.ActionClickListener;

import java.io.File;
import java.util.LinkedHashMap;

public final class PermissionRequestActivity extends BaseActivity {
    public boolean firstLaunch = true;

    @Override
    public final void initConfiguration(@Nullable Bundle savedInstanceState) {
        super.initConfiguration(savedInstanceState);
        // Fills the placeholder of msg_made_by with the fixed text 2.1.1 and shows the formatted
        // result in tv_made_by.
        final String info = getString(R.string.msg_made_by, "2.1.1");
        ((TextView) _$_findCachedViewById(R.id.tv_made_by)).setText(info);
    }

    @Override
    public final void initListener() {
        super.initListener();

        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_exit)).setOnClickListener(new ActivityClickListener(5, this));
        ((TextView) _$_findCachedViewById(R.id.btn_agree)).setOnClickListener(new ActionClickListener(4, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This runs on every start, so a user who granted the permissions in an earlier session
        // goes straight to the main screen.
        if (PermissionHelper.hasPermissions(this)) {
            // mkdirs also creates missing parent folders and returns false if the folder already
            // exists. Its result is ignored, so a failed creation does not stop navigation.
            new File(StoragePaths.effectsPath).mkdirs();
            new File(StoragePaths.recordingsPath).mkdirs();
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes this screen from the back stack, so Back from MainActivity does
            // not return here.
            finish();
        } else PermissionHelper.requestPermissions(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome comes from a fresh PermissionHelper check, not from grantResults, so
        // requestCode and the result arrays only reach the base class.
        if (PermissionHelper.hasPermissions(this)) {
            // This repeats the folder creation from onStart, so both folders exist before
            // MainActivity opens, whichever path granted the permissions.
            new File(StoragePaths.effectsPath).mkdirs();
            new File(StoragePaths.recordingsPath).mkdirs();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            ((ConstraintLayout) _$_findCachedViewById(R.id.layout_permission_explain)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void _$_clearFindViewByIdCache() {
        // Emptying the cache sends the next lookup of each id back to findViewById.
        this.viewsById.clear();
    }

    @Override
    public final FragmentConfig initViewTools() {
        // Pairs this screen's layout provider with AlwaysFalseProvider for the base activity.
        return new FragmentConfig(PermissionRequestLayoutProvider.INSTANCE, AlwaysFalseProvider.INSTANCE);
    }

    @Override
    public final View _$_findCachedViewById(int viewId) {
        // On a hit this returns the stored view. On a miss it calls findViewById and stores only a
        // non-null result, so an id absent from the layout is searched again on every call and
        // returns null. For example, the first request for R.id.btn_agree calls findViewById, and
        // the second is served from the map.
        LinkedHashMap viewsById = this.viewsById;
        View view = (View) viewsById.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            if (view != null) {
                viewsById.put(viewId, view);
            }
        }

        return view;
    }

    /**
     * Maps view ids to views already found; only _$_findCachedViewById adds entries.
     */
    public LinkedHashMap viewsById = new LinkedHashMap<>();
    public static final int REQUEST_CODE = 0;
}
