/*
 * Starts the export once the interstitial ad closes. It picks a file name not yet taken in the
 * effects folder, passes it to the editor, deletes any existing temp file, launches the save
 * coroutine in the editor's background scope and cancels the dialog. The HD flag and name are read
 * from the shared references at that moment.
 */
package app.editor;

import android.app.AlertDialog;
import android.util.Log;

import app.ads.AdCloseCallback;
import app.util.StoragePaths;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

import java.io.File;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Ref;

public final class SaveRecordingAction implements AdCloseCallback {
    public final MusicEditorActivity editor;
    public final Ref.BooleanRef hdRef;
    public final Ref.ObjectRef<String> nameRef;
    public final AlertDialog dialog;

    public SaveRecordingAction(AlertDialog dialog, MusicEditorActivity musicEditorActivity, Ref.BooleanRef booleanRef, Ref.ObjectRef objectRef) {
        editor = musicEditorActivity;
        hdRef = booleanRef;
        nameRef = objectRef;
        this.dialog = dialog;
    }

    @Override
    public void onAdClosed() {
        boolean hd = hdRef.element;
        String name = nameRef.element;
        int index = 1;
        editor.exporting = true;
        File folder = new File(StoragePaths.effectsPathWithSlash);
        // picks a name not yet used by an .mp3 or .wav file in the folder
        String uniqueName = name.trim().replaceAll("[/\n\r\t`?*\\\\<>|\":'^~]", "");
        File mp3File = new File(folder, uniqueName + ".mp3");
        File wavFile = new File(folder, uniqueName + ".wav");
        if (!mp3File.exists() && !wavFile.exists()) {
            Log.d("getUniqueName", "else: " + uniqueName);
        } else {
            // Counts up from 1. For example, if Voice.mp3 and Voice (1).wav exist, it finds (1)
            // taken and settles on Voice (2). The loop stops when index reaches 1000, whether or
            // not that name is free.
            while ((new File(folder, uniqueName + " (" + index + ").mp3").exists()
                    || new File(folder, uniqueName + " (" + index + ").wav").exists()) && ++index != 1000) {
            }
            Log.d("getUniqueName", "if: $" + uniqueName + " (" + index + ")");
            uniqueName = uniqueName + " (" + index + ")";
        }
        editor.showExportResult(uniqueName);
        String tempPath = editor.getTempFilePath();
        File file = new File(tempPath);
        // A file left at the temp path is deleted before the save coroutine starts, so the save
        // begins with no file there.
        if (file.exists()) {
            file.delete();
        }
        BuildersKt.launch(editor.backgroundScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SaveTrackCoroutine(editor, hd, uniqueName));
        // launch returns without waiting, so the dialog is cancelled while the save is still
        // running.
        dialog.cancel();
    }
}
