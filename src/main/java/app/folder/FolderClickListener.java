/*
 * Opens the tracks of one folder: a tap replaces the activity's content container with a new
 * TracksFragment whose arguments hold the tapped FolderItem.
 */
package app.folder;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talviria.musicrecorder.voicechanger.R;

import kotlin.jvm.internal.Intrinsics;

import app.model.FolderItem;

public final class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final FolderItem folder;

    public FolderClickListener(FolderAdapter folderAdapter, FolderItem folderItem) {
        this.adapter = folderAdapter;
        this.folder = folderItem;
    }

    @Override
    public final void onClick(View it) {
        FolderAdapter adapter = this.adapter;
        FolderItem folder = this.folder;
        String adapterParam = "this$0";
        Intrinsics.checkNotNullParameter(adapter, adapterParam);
        String folderParam = "$folder";
        Intrinsics.checkNotNullParameter(folder, folderParam);
        FragmentActivity activity = adapter.activity;
        // getClass() here only throws NullPointerException early if the activity, and below it the
        // fragment manager, is null.
        activity.getClass();
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.getClass();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = new TracksFragment();
        Bundle arguments = new Bundle();
        // Stored under the key extra_folder; putSerializable requires FolderItem to be
        // Serializable.
        arguments.putSerializable("extra_folder", folder);
        fragment.setArguments(arguments);
        transaction.replace(R.id.content, fragment);
        // Adding to the back stack lets Back restore the previous content instead of leaving the
        // activity.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
