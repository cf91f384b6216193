package com.talviria.musicrecorder.voicechanger.screen.audiopicker.files;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import app.util.AppHelper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.anim.FileNameComparator;
import events.SongLoadedEvent;
import events.SongLoadingEvent;
import app.actions.DoneClickListener;
import app.files.FileAdapter;
import app.files.PathAdapter;
import app.model.AudioItem;
import app.model.FolderItem;
import app.media.MusicLibrary;
import app.ui.base.AlwaysFalseProvider;
import app.ui.base.FragmentConfig;
import app.util.StoragePaths;

import com.talviria.musicrecorder.voicechanger.R;


import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;


import org.greenrobot.eventbus.ThreadMode;


import tracks.PremiumActivity;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.Subscribe;

/**
 * Browses folders below the external storage root, listing subfolders and supported audio files.
 */
public final class FileActivity extends PremiumActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int COMPANION = DEFAULT_VALUE;
    public LinkedHashMap _$_findViewCache = new LinkedHashMap();
    public FileAdapter fileAdapter;
    public PathAdapter pathAdapter;
    /**
     * 0 at the storage root and 1 anywhere below it. It only tells root from non-root, not the
     * nesting level.
     */
    public int depth;
    /**
     * Folder shown last; onBackPressed works out where to go from this value.
     */
    public String currentPath  = "";

    @Override
    public final void initListener() {
        super.initListener();
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_back)).setOnClickListener(new DoneClickListener(0, this));
    }

    @Override
    public final void initConfiguration(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) {
            AppHelper.setStatusBarColor(window, this, com.talviria.musicrecorder.voicechanger.R.color.md_amber_A400);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ((RecyclerView) _$_findCachedViewById(R.id.rv_files)).setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        ((RecyclerView) _$_findCachedViewById(R.id.rv_files_header)).setLayoutManager(linearLayoutManager2);
        fileAdapter = new FileAdapter(this);
        ((RecyclerView) _$_findCachedViewById(R.id.rv_files)).setAdapter(fileAdapter);
        pathAdapter = new PathAdapter(this);
        ((RecyclerView) _$_findCachedViewById(R.id.rv_files_header)).setAdapter(pathAdapter);
        // Runs after both adapters are set, because loadDirectory only fills adapters that are not
        // null.
        loadDirectory(StoragePaths.externalStorageRoot);
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public final FragmentConfig initViewTools() {
        return new FragmentConfig(
                LayoutProvider.INSTANCE,
                AlwaysFalseProvider.INSTANCE
        );
    }

    public final void loadDirectory(String str) {
        // Stored before listing, so back navigation still works when the folder cannot be read.
        currentPath = str;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // Extensions are matched with contains, so case matters: "song.mp3" is listed and
        // "song.MP3" is not.
        arrayList2.add("mp3");
        arrayList2.add("wav");
        arrayList2.add("wma");
        arrayList2.add("aac");
        ArrayList LIST = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        ArrayList <String> nameList = new ArrayList();
        ArrayList<FolderItem> folders = MusicLibrary.getInstance().folders;
        for (FolderItem folderItem : folders) {
            nameList.add(folderItem.name);
        }

        // listFiles returns null when the path is not a readable directory. The list then stays
        // empty and the no-folder view is shown.
        File[] fileArr = new File(str).listFiles();
        if (fileArr != null) {
            // Sorting once, before the split, keeps both the folders and the files in comparator
            // order.
            Arrays.sort(fileArr, new FileNameComparator());
            int length = fileArr.length;
            for (int i = 0; i < length; i ++) {
                String name = fileArr[i].getName();
                // Hidden entries are skipped
                if (!name.startsWith(".")) {
                    if (fileArr[i].isDirectory()) {
                        AudioItem audioItem = new AudioItem(
                                fileArr[i].getAbsolutePath(),
                                fileArr[i].getName(),
                                true
                        );

                        String substring = fileArr[i].getAbsolutePath();
                        // Dropping the first character turns "/storage/emulated/0/Music" into
                        // "storage/emulated/0/Music", which is the form compared with the names
                        // from MusicLibrary.
                        String substring2 = substring.substring(1);
                        if (nameList.contains(substring2)) {
                            audioItem.hasAudio = true;
                        }

                        arrayList3.add(audioItem);
                    } else {
                        String name2 = fileArr[i].getName();
                        if (name2.lastIndexOf(".") != -1) {
                            String name3 = fileArr[i].getName();
                            String name4 = fileArr[i].getName();
                            String substring = name3.substring(name4.lastIndexOf(".") + 1);
                            if (arrayList2.contains(substring)) {
                                arrayList4.add(new AudioItem(fileArr[i].getAbsolutePath(), fileArr[i].getName(), false));
                            }
                        }
                    }
                }
            }
            // Folders first, then the supported audio files
            LIST.addAll(arrayList3);
            LIST.addAll(arrayList4);
        }
        arrayList.addAll(LIST);
        PathAdapter pathAdapter2 = pathAdapter;
        if (pathAdapter2 != null) {
            // Breadcrumb from the storage root down to the current folder
            ArrayList arrayList5 = new ArrayList();
            File file = new File(str);
            arrayList5.add(file);
            File file2 = file;
            // Inserting at index 0 orders the crumbs from the outermost folder down to the current
            // one. The walk stops at the storage root, or earlier when the check below fails.
            while (!Intrinsics.areEqual(file2.getAbsolutePath(), StoragePaths.externalStorageRoot)) {
                String absolutePath = file2.getAbsolutePath();
                if (!absolutePath.contains("/")) {
                    break;
                }
                String absolutePath2 = file2.getAbsolutePath();
                String absolutePath3 = file2.getAbsolutePath();
                String substring2 = absolutePath2.substring(0, absolutePath3.lastIndexOf("/"));
                file2 = new File(substring2);
                arrayList5.add(0, file2);
            }

            // The crumbs are replaced on every load, so the header never keeps entries from a
            // previous folder.
            pathAdapter2.items.clear();
            pathAdapter2.items.addAll(arrayList5);
            pathAdapter2.notifyDataSetChanged();
        }

        PathAdapter pathAdapter3 = pathAdapter;
        // The getItemCount() > 0 guard keeps the index passed below from going negative.
        if (pathAdapter3 != null && pathAdapter3.getItemCount() > 0) {
            ((RecyclerView) _$_findCachedViewById(R.id.rv_files_header)).scrollToPosition(pathAdapter3.getItemCount() - 1);
        }

        // The title is only set below the root. Depth 0 later makes back leave the screen.
        if (Intrinsics.areEqual(str, StoragePaths.externalStorageRoot)) {
            depth = 0;
        } else {
            String substring3 = str.substring(str.lastIndexOf("/") + 1, str.length());
            setTitle(substring3);
            depth = 1;
        }

        ((RelativeLayout) _$_findCachedViewById(R.id.layout_no_folder)).setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
        FileAdapter fileAdapter2 = fileAdapter;
        if (fileAdapter2 != null) {
            // Items are replaced, not appended, so an empty folder shows only the no-folder view.
            fileAdapter2.items.clear();
            fileAdapter2.items.addAll(arrayList);
            fileAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public final void onBackPressed() {
        // At the root, back leaves the activity. Below the root, it loads another folder instead.
        if (depth == DEFAULT_VALUE) {
            super.onBackPressed();
            return;
        }
        String str = StoragePaths.externalStorageRoot;
        // Goes to the storage root when already there. Otherwise it keeps currentPath up to the
        // last "/".
        if (!Intrinsics.areEqual(currentPath, str)) {
            String str2 = currentPath;
            str = str2.substring(DEFAULT_VALUE, str2.lastIndexOf("/"));
        }
        loadDirectory(str);
    }


    /**
     * Subscribed on the main thread, but neither song event changes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSongLoaded(SongLoadedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSongLoading(SongLoadingEvent event) {
    }


    @Override
    public final View _$_findCachedViewById(int i) {
        View findViewById = (View) _$_findViewCache.get(i);
        if (findViewById == null) {
            findViewById = findViewById(i);
            if (findViewById != null) {
                _$_findViewCache.put(i, findViewById);
            } else {
                findViewById = null;
            }
        }
        return findViewById;
    }

    @Override
    public final void _$_clearFindViewByIdCache() {
        _$_findViewCache.clear();
    }
}
