/*
 * Runs the trim-and-save flow for TrimMusicDialogFragment in coroutine steps. TrimMusicCoroutine
 * shows an interstitial ad and passes a TrimMusicReadyListener, which later launches
 * TrimSegmentCoroutine with the fragment's track and start and end seconds. TrimSegmentCoroutine
 * cuts the segment into a temp file in app storage, inserts a MediaStore audio entry, copies the
 * temp file into it, clears its pending flag and hands the result to TrimSaveCoroutine on the main
 * dispatcher. Failures end either in a toast and dismissal or in TrimErrorCoroutine.
 */
package app.editor;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;
import app.ads.InterstitialAdHelper;
import app.audio.AudioClip;
import app.files.FileNameUtils;
import app.model.Track;
import app.util.StoragePaths;
import com.talviria.musicrecorder.voicechanger.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * First step of the trim: it only asks InterstitialAdHelper to show an ad, handing over the
 * listener that continues the work, and returns at once without suspending.
 */
public final class TrimMusicCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final TrimMusicDialogFragment fragment;

    public TrimMusicCoroutine(TrimMusicDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        InterstitialAdHelper.showInterstitialAd(this.fragment.requireActivity(), new TrimMusicReadyListener(this.fragment));
        return Unit.INSTANCE;
    }
}

/**
 * Second step: does the cut and the MediaStore save with bounds fixed at construction, never
 * suspends, and returns Unit on every path.
 */
final class TrimSegmentCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Track track;
    public final TrimMusicDialogFragment fragment;
    public final int startSec;
    public final int endSec;

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        try {
            // The extension keeps its dot, so "song.mp3" gives ".mp3"; a url with no dot makes
            // substring throw, and the catch below turns that into TrimErrorCoroutine.
            String extension = track.url.substring(track.url.lastIndexOf("."));
            Context context = fragment.requireContext();
            String displayName = FileNameUtils.getDisplayName(context, track.url);
            // The name is fixed per extension, so each trim overwrites the previous temp file of
            // the same type.
            String tempPath = fragment.requireActivity().getFilesDir().getAbsolutePath() + "/temp" + extension;
            File tempFile = new File(tempPath);
            AudioClip clip = AudioClip.load(track.url);
            // If the clip cannot be loaded, the user sees the cut-failed message, the dialog
            // closes and nothing is saved.
            if (clip == null) {
                Toast.makeText(fragment.requireContext(), R.string.msg_cant_cut_audio, Toast.LENGTH_LONG).show();
                fragment.dismiss();
                return Unit.INSTANCE;
            } else {
                // Worked example: frameCount 1000, duration 10, startSec 3 and endSec 7 give
                // startFrame 300 and end frame 700, so 400 frames are saved. The bounds must use
                // the same unit as getDuration for this mapping to hold.
                int frameCount = clip.getFrameCount();
                int duration = clip.getDuration();
                // Seconds to frames, rounded to the nearest frame
                int startFrame = (int)((double)this.startSec * 1.0D * (double)frameCount / (double)duration + 0.5D);
                // The last argument is a frame count, end frame minus start frame, not an end
                // position.
                clip.saveSegment(tempFile, startFrame, (int)((double)this.endSec * 1.0D * (double)frameCount / (double)duration + 0.5D) - startFrame);
            }

            // The entry goes to the primary external volume under StoragePaths.musicEffectsDir,
            // with the source's display name as both file name and title.
            Uri collection = MediaStore.Audio.Media.getContentUri("external_primary");
            ContentValues values = new ContentValues();
            values.put("_display_name", displayName);
            values.put("relative_path", StoragePaths.musicEffectsDir);
            values.put("title", displayName);
            values.put("artist", "Acme Audio");
            Uri uri = fragment.requireActivity().getContentResolver().insert(collection, values);
            // A null uri, or one without a last path segment, means no usable entry was created;
            // the user gets the cut-failed message and the dialog closes.
            if (uri != null && uri.getLastPathSegment() != null) {
                OutputStream output = fragment.requireActivity().getContentResolver().openOutputStream(uri);
                FileInputStream input = new FileInputStream(tempFile);
                byte[] buffer = new byte[1024];

                int read;
                // The copy stops at the first read that returns 0 or less. Both streams are
                // closed, whether it ends or throws.
                try {
                    while((read = input.read(buffer)) > 0) {
                        output.write(buffer, 0, read);
                    }
                } finally {
                    input.close();
                    output.close();
                }

                // Values are cleared so that the update changes only is_pending; setting it to 0
                // makes the finished file visible to other apps.
                values.clear();
                values.put("is_pending", 0);
                fragment.requireActivity().getContentResolver().update(uri, values, (String)null, (String[])null);
                // The result goes to TrimSaveCoroutine on the main dispatcher; its argument order
                // is endSec before startSec.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new TrimSaveCoroutine(uri, fragment, displayName, endSec, startSec));
            } else {
                Toast.makeText(fragment.requireContext(), R.string.msg_cant_cut_audio, Toast.LENGTH_LONG).show();
                fragment.dismiss();
            }
        } catch (Exception e) {
            TrimErrorCoroutine errorCoroutine = new TrimErrorCoroutine(fragment);
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, errorCoroutine);
        }

        return Unit.INSTANCE;
    }

    TrimSegmentCoroutine(Track track, TrimMusicDialogFragment fragment, int startSec, int endSec) {
        this.track = track;
        this.fragment = fragment;
        this.startSec = startSec;
        this.endSec = endSec;
    }
}
