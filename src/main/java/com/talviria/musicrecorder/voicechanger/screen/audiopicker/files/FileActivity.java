/*
 * Lets the user browse device storage one folder at a time, starting at
 * StoragePaths.externalStorageRoot, and lists subfolders and mp3, wav, wma and aac files.
 * loadDirectory is the single point of navigation. It lists the folder, rebuilds the breadcrumb in
 * the horizontal rv_files_header list through PathAdapter, and refills FileAdapter in rv_files.
 * currentPath and depth are both set there, and they drive onBackPressed, which either leaves the
 * activity at the root or reloads the parent folder. Song loading events are received but do
 * nothing.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.files;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import app.util.AppHelper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.files.FileNameComparator;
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

public final class FileActivity extends PremiumActivity {
    public static final int DEFAULT_VALUE = 0;
    public LinkedHashMap _$_findViewCache = new LinkedHashMap();
    public FileAdapter fileAdapter;
    public PathAdapter pathAdapter;
    /**
     * 0 at the storage root and 1 anywhere below it; onBackPressed relies on this to decide
     * whether to close the screen.
     */
    public int depth;
    /**
     * Folder last passed to loadDirectory; it is empty only until initConfiguration's first load.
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
        LinearLayoutManager headerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        ((RecyclerView) _$_findCachedViewById(R.id.rv_files_header)).setLayoutManager(headerLayoutManager);
        fileAdapter = new FileAdapter(this);
        ((RecyclerView) _$_findCachedViewById(R.id.rv_files)).setAdapter(fileAdapter);
        pathAdapter = new PathAdapter(this);
        ((RecyclerView) _$_findCachedViewById(R.id.rv_files_header)).setAdapter(pathAdapter);
        // Runs only after both adapters are attached, because loadDirectory fills them only when
        // they are non-null.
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

    /**
     * Builds the entry list for path and pushes it to both adapters, also updating currentPath,
     * depth and the title. A path that cannot be listed, where listFiles returns null, yields no
     * entries, which shows layout_no_folder.
     */
    public final void loadDirectory(String path) {
        currentPath = path;
        ArrayList items = new ArrayList();
        ArrayList extensions = new ArrayList();
        extensions.add("mp3");
        extensions.add("wav");
        extensions.add("wma");
        extensions.add("aac");
        ArrayList entries = new ArrayList();
        ArrayList folderItems = new ArrayList();
        ArrayList audioItems = new ArrayList();
        // Folder names known to MusicLibrary; a listed subfolder whose path matches one of them
        // gets hasAudio set.
        ArrayList <String> nameList = new ArrayList();
        ArrayList<FolderItem> folders = MusicLibrary.getInstance().folders;
        for (FolderItem folderItem : folders) {
            nameList.add(folderItem.name);
        }

        File[] files = new File(path).listFiles();
        if (files != null) {
            // Entries are ordered by FileNameComparator once here; folders and files each keep
            // that order when they are split below.
            Arrays.sort(files, new FileNameComparator());
            int length = files.length;
            for (int i = 0; i < length; i ++) {
                String name = files[i].getName();
                // Hidden entries are skipped
                if (!name.startsWith(".")) {
                    if (files[i].isDirectory()) {
                        AudioItem audioItem = new AudioItem(
                                files[i].getAbsolutePath(),
                                files[i].getName(),
                                true
                        );

                        String absolutePath = files[i].getAbsolutePath();
                        // Dropping the first character turns "/storage/emulated/0/Music" into
                        // "storage/emulated/0/Music", which is the form compared with the names
                        // from MusicLibrary.
                        String pathWithoutSlash = absolutePath.substring(1);
                        if (nameList.contains(pathWithoutSlash)) {
                            audioItem.hasAudio = true;
                        }

                        folderItems.add(audioItem);
                    } else {
                        String name2 = files[i].getName();
                        if (name2.lastIndexOf(".") != -1) {
                            String name3 = files[i].getName();
                            String name4 = files[i].getName();
                            // Takes the text after the last dot and compares it case-sensitively.
                            // "take.mp3" and "a.b.wav" match, but "Take.MP3" gives "MP3" and is
                            // left out; a name with no dot never reaches this line.
                            String extension = name3.substring(name4.lastIndexOf(".") + 1);
                            if (extensions.contains(extension)) {
                                audioItems.add(new AudioItem(files[i].getAbsolutePath(), files[i].getName(), false));
                            }
                        }
                    }
                }
            }
            // Folders first, then the supported audio files
            entries.addAll(folderItems);
            entries.addAll(audioItems);
        }
        items.addAll(entries);
        PathAdapter pathAdapter2 = pathAdapter;
        if (pathAdapter2 != null) {
            // Breadcrumb from the storage root down to the current folder
            ArrayList crumbs = new ArrayList();
            File file = new File(path);
            crumbs.add(file);
            File crumb = file;
            // Walks upward one "/" at a time and inserts each parent at the front, until it
            // reaches the storage root. For example, with root "/storage/emulated/0" and path
            // "/storage/emulated/0/Music/Rock", crumbs become [root, root/Music, root/Music/Rock].
            // The "/" check stops the loop once no separator remains.
            while (!Intrinsics.areEqual(crumb.getAbsolutePath(), StoragePaths.externalStorageRoot)) {
                String absolutePath = crumb.getAbsolutePath();
                if (!absolutePath.contains("/")) {
                    break;
                }
                String absolutePath2 = crumb.getAbsolutePath();
                String absolutePath3 = crumb.getAbsolutePath();
                String parentPath = absolutePath2.substring(0, absolutePath3.lastIndexOf("/"));
                crumb = new File(parentPath);
                crumbs.add(0, crumb);
            }

            // The breadcrumb list is replaced, not appended to, so it matches the folder just
            // loaded.
            pathAdapter2.items.clear();
            pathAdapter2.items.addAll(crumbs);
            pathAdapter2.notifyDataSetChanged();
        }

        PathAdapter pathAdapter3 = pathAdapter;
        // The getItemCount() > 0 guard keeps the index passed below from going negative.
        if (pathAdapter3 != null && pathAdapter3.getItemCount() > 0) {
            ((RecyclerView) _$_findCachedViewById(R.id.rv_files_header)).scrollToPosition(pathAdapter3.getItemCount() - 1);
        }

        // At the root, depth becomes 0 and the title is left as it was. Any other path sets depth
        // to 1 and titles the screen with the last path segment, e.g. "Rock" for ".../Music/Rock".
        if (Intrinsics.areEqual(path, StoragePaths.externalStorageRoot)) {
            depth = 0;
        } else {
            String folderName = path.substring(path.lastIndexOf("/") + 1, path.length());
            setTitle(folderName);
            depth = 1;
        }

        ((RelativeLayout) _$_findCachedViewById(R.id.layout_no_folder)).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        FileAdapter fileAdapter2 = fileAdapter;
        if (fileAdapter2 != null) {
            // Items are swapped in place inside the adapter's own list, then the whole list is
            // redrawn.
            fileAdapter2.items.clear();
            fileAdapter2.items.addAll(items);
            fileAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public final void onBackPressed() {
        // depth 0 means the root is showing, so the normal back behaviour runs and the activity is
        // left.
        if (depth == DEFAULT_VALUE) {
            super.onBackPressed();
            return;
        }
        String target = StoragePaths.externalStorageRoot;
        // Goes to the storage root when already there. Otherwise it keeps currentPath up to the
        // last "/".
        if (!Intrinsics.areEqual(currentPath, target)) {
            String current = currentPath;
            // For "/storage/emulated/0/Music" this yields "/storage/emulated/0", the folder one
            // level up.
            target = current.substring(DEFAULT_VALUE, current.lastIndexOf("/"));
        }
        loadDirectory(target);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSongLoaded(SongLoadedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSongLoading(SongLoadingEvent event) {
    }


    @Override
    public final View _$_findCachedViewById(int i) {
        // A view found once is kept in the map under its id, so later calls skip findViewById. A
        // missing view is not cached and is looked up again each time.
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
