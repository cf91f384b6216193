/*
 * Runs the editor's save as the body of a coroutine and takes one of three paths: render the
 * recording only, mix it with a repeated surround clip through two FFmpeg runs, or encode the
 * rendered WAV to MP3 with LAME. The render and surround paths report by handing a File or null to
 * MusicEditorActivity.handleFileExport. The MP3 path builds a Track, runs a TaskRunnable with it
 * and posts a NewSongEvent, or shows an error toast. Progress reaches the UI through FFmpeg
 * statistics callbacks (ProgressUpdater) or runnables posted to the activity's mainHandler. The
 * activity's surround, nextMode, track and volume fields are read during the call, so they must be
 * set before it starts.
 */
package app.editor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import audio.AudioFiles;
import events.NewSongEvent;
import app.media.AudioMediaRepository;
import app.model.Track;
import app.media.MusicLibrary;
import app.util.StoragePaths;
import app.surround.SurroundEffect;

import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.MyApplication;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;
import com.naman14.androidlame.WaveReader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds the three arguments a save needs and does all its work inside invoke without suspending,
 * so the caller's dispatcher decides which thread runs the blocking FFmpeg and file work.
 */
public final class SaveTrackCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MusicEditorActivity activity;
    /**
     * Picks the direct render path when no surround is set, and is passed to
     * AudioFiles.getOutputFile on the surround path.
     */
    public final boolean hd;
    /**
     * Base name without extension: the code appends .wav or .mp3 itself and also uses it as the
     * media title and the ID3 title.
     */
    public final String fileName;

    public SaveTrackCoroutine(MusicEditorActivity activity, boolean hd, String fileName) {
        this.activity = activity;
        this.hd = hd;
        this.fileName = fileName;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Makes sure the recordings directory exists before any path below is used; the boolean
        // result is ignored, so an existing directory is not an error.
        new File(StoragePaths.recordingsPath).mkdirs();
        MusicEditorActivity editor = this.activity;
        // Without a surround, an HD save only renders the recording. From API 30 the name goes to
        // saveRecording. Before that the WAV path is built under effectsPath and no name is
        // passed.
        if (editor.surround == null && this.hd) {
            Log.d(editor.logTag, "saveInBackGround: surround == null and hd");
            MusicEditorActivity target;
            File exported;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                target = this.activity;
                String trackUrl = target.getTrack().url;
                exported = target.saveRecording(trackUrl, this.activity.getTempFilePath(), this.fileName);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StoragePaths.effectsPath);
                stringBuilder.append(this.fileName);
                stringBuilder.append(".wav");
                target = this.activity;
                String trackUrl = target.getTrack().url;
                exported = target.saveRecording(trackUrl, stringBuilder.toString(), null);
            }
            // handleFileExport receives whatever saveRecording returned, null or not, so this
            // branch has no error path of its own.
            MusicEditorActivity.handleFileExport(target, exported);
        } else {
            File source;
            // In nextMode the track URL is used as the source file unchanged; otherwise the track
            // is first rendered to the temp file path.
            if (editor.nextMode) {
                source = new File(this.activity.getTrack().url);
            } else {
                source = editor.saveRecording(editor.getTrack().url, this.activity.getTempFilePath(), null);
            }
            // A null source ends the save here with a null export, before any FFmpeg work starts.
            if (source == null) {
                MusicEditorActivity.handleFileExport(this.activity, null);
                return Unit.INSTANCE;
            }
            MusicEditorActivity target = this.activity;
            if (target.surround != null) {
                // This output file is replaced with null below when either FFmpeg run fails, so
                // handleFileExport sees null on any failure.
                File output = AudioFiles.getOutputFile(this.fileName, this.hd);
                SurroundEffect trackMixer = this.activity.surround;
                String sourcePath = source.getAbsolutePath();
                File surroundFile = AudioFiles.getSurroundFile(target, trackMixer);
                // Source length in ms read from its metadata; when that gives 0, the track's
                // stored duration is used instead.
                int duration = AudioFiles.getDuration(new MediaMetadataRetriever(), source);
                if (duration == 0) {
                    duration = (int) target.getTrack().duration;
                }
                int surroundDuration = AudioFiles.getDuration(new MediaMetadataRetriever(), surroundFile);
                // A surround file without a readable length cannot be repeated: the save fails as a
                // failed render does.
                if (surroundDuration == 0) {
                    MusicEditorActivity.handleFileExport(this.activity, null);
                    return Unit.INSTANCE;
                }
                // number of surround copies needed to cover the whole track
                int copyCount = duration / surroundDuration;
                // Rounds the division up: duration 10000 and surroundDuration 3000 give 3 copies
                // covering 9000, which is short, so copyCount becomes 4, covering 12000.
                if (copyCount * surroundDuration < duration) {
                    copyCount++;
                }
                // Progress for this run is measured against copyCount * surroundDuration, the
                // length of all copies without overlap.
                Config.enableStatisticsCallback(new ProgressUpdater(copyCount * surroundDuration, 2, target));
                // leadTime is the overlap subtracted between consecutive copies.
                int overlap = trackMixer.leadTime;
                String surroundMixerPath = AudioFiles.getSurroundFile(target, trackMixer).getAbsolutePath();
                StringBuilder inputs = new StringBuilder();
                StringBuilder filters = new StringBuilder();
                StringBuilder labels = new StringBuilder();
                filters.append("-filter_complex \"");
                // end holds the end time of the previous copy: with surroundDuration 3000 and
                // overlap 500, copy 1 starts at 2500 and ends at 5500, and copy 2 starts at 5000
                // and ends at 8000.
                int end = 0;
                for (int index = 0; index < copyCount; index++) {
                    int delay;
                    if (index == 0) {
                        delay = 0;
                        end = surroundDuration;
                    } else {
                        // each copy starts where the previous one ends, minus the overlap, in ms
                        delay = end - overlap;
                        end = surroundDuration - overlap + end;
                    }
                    // Each copy is a separate -i input of the same file, so FFmpeg input N in the
                    // filter matches loop index N.
                    inputs.append("-i \"" + surroundMixerPath + "\" ");
                    // Each copy is delayed on both channels and weighted copyCount - index, so with
                    // 4 copies the weights run 4, 3, 2, 1. Its output label [aN] is what the amix
                    // stage consumes.
                    filters.append("[" + index + "]adelay=" + delay + "|" + delay + ",volume=" + (copyCount - index) + "[a" + index + "];");
                    labels.append("[a" + index + "]");
                }
                // The current time in ms names the intermediate mix, so each save normally writes
                // a new file in the app's private dir_temp folder.
                String timestamp = String.valueOf(System.currentTimeMillis());
                File tempDir = new File(target.getFilesDir(), "dir_temp");
                if (!tempDir.exists()) {
                    tempDir.mkdir();
                }
                File surroundOutput = new File(tempDir, timestamp + ".mp3");
                // Appending amix to the [aN] labels builds the tail of the command, which mixes
                // all copies into [a] and writes the MP3 to surroundOutput; mixPart is the labels
                // builder itself.
                StringBuilder mixPart = labels.append("amix=inputs=" + copyCount + "[a]\" -map [a] \""
                        + surroundOutput.getAbsolutePath() + "\"");
                // Order matters: inputs come first, then the filter_complex graph, then the
                // labels, amix and output path, giving one FFmpeg argument string.
                inputs.append(filters.toString());
                inputs.append(mixPart.toString());
                // FFmpeg.execute blocks until the run ends and returns its code; success, cancel
                // and other failures are each handled below.
                int surroundResult = FFmpeg.execute(inputs.toString());
                if (surroundResult != Config.RETURN_CODE_SUCCESS) {
                    if (surroundResult != Config.RETURN_CODE_CANCEL) {
                        // Failures other than a cancel are sent to Crashlytics with the full
                        // command as a custom key and logged with FFmpeg's last output; a cancel
                        // is only logged.
                        FirebaseCrashlytics.getInstance().setCustomKey("command_ffmpeg_create_surround", inputs.toString());
                        Exception crash = new Exception("ffmpeg_crash_create_surround");
                        FirebaseCrashlytics.getInstance().recordException(crash);
                        Log.d(target.logTag, "else: ");
                        String failure = String.format("Command execution failed with rc=%d and the output below.",
                                Arrays.copyOf(new Object[]{Integer.valueOf(surroundResult)}, 1));
                        Log.i("mobile-ffmpeg", failure);
                        Config.printLastCommandOutput(Log.INFO);
                    } else {
                        Log.d(target.logTag, "RETURN_CODE_CANCEL: ");
                    }
                    // A null surround file makes the merge step skip and handleFileExport receive
                    // null.
                    surroundOutput = null;
                } else {
                    Log.d(target.logTag,
                            new StringBuilder("RETURN_CODE_SUCCESS: ").append(surroundOutput.getAbsolutePath())
                            .toString());
                    // The statistics callback is cleared after a successful run; the merge step
                    // below installs a new one.
                    Config.enableStatisticsCallback(null);
                }
                if (surroundOutput != null) {
                    // Example: trackLevel 100 and gainPercent 50 give 100*50/5000 = 1.0 for the
                    // track volume. ratePercent 50 gives 50/100*2 = 1.0 for the surround.
                    float trackVolume = target.trackLevel * target.gainPercent / 5000.0F;
                    // Progress for the merge run is measured against the source duration alone.
                    Config.enableStatisticsCallback(new ProgressUpdater(duration, 1, target));
                    // Input 0 is the track and input 1 the repeated surround; -t trims the result
                    // to the track length in whole seconds, so 10500 ms gives -t 10s.
                    String command = "-i \"" + sourcePath + "\" -i \"" + surroundOutput.getAbsolutePath()
                            + "\" -filter_complex \"[0]volume=" + trackVolume + "[a0];[1]volume=" + target.ratePercent / 100.0F * 2
                            + "[a1];[a0][a1]amix=inputs=2[a]\" -map [a] -t " + duration / 1000 + "s \""
                            + output.getAbsolutePath() + "\"";
                    Log.d("logcommand", "executeFFMPEG: " + command);
                    Log.d(target.logTag, "executeFFMPEG: " + command);
                    int mergeResult = FFmpeg.execute(command);
                    if (mergeResult == Config.RETURN_CODE_SUCCESS) {
                        Log.d(target.logTag,
                                new StringBuilder("RETURN_CODE_SUCCESS: ").append(output.getAbsolutePath())
                                .toString());
                        Config.enableStatisticsCallback(null);
                    } else {
                        if (mergeResult != Config.RETURN_CODE_CANCEL) {
                            try {
                                // Crashlytics reporting sits in its own try, so a failure there is
                                // printed and the save still reports through handleFileExport.
                                FirebaseCrashlytics.getInstance().setCustomKey("ffmpeg_last_log", MyApplication.Companion.getInstance().getMessageLog());
                                FirebaseCrashlytics.getInstance().setCustomKey("command_ffmpeg_merge_track_with_surround", command);
                                Exception crash = new Exception("crash_ffmpeg_merge_track_with_surround");
                                FirebaseCrashlytics.getInstance().recordException(crash);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.d(target.logTag, "else: ");
                            String failure = String.format("Command execution failed with rc=%d and the output below.",
                                    Arrays.copyOf(new Object[]{Integer.valueOf(mergeResult)}, 1));
                            Log.i("mobile-ffmpeg", failure);
                            Config.printLastCommandOutput(Log.INFO);
                        } else {
                            Log.d(target.logTag, "RETURN_CODE_CANCEL: ");
                        }
                        output = null;
                    }
                } else {
                    output = null;
                }
                // Receives the output file on success and null after either failed run.
                MusicEditorActivity.handleFileExport(target, output);
            } else {
                // Without a surround, the source WAV is encoded to MP3 by LAME on this thread; hd
                // plays no part here, and getOutputFile is called with false.
                String fileName = this.fileName;
                // Declared outside the try so the catch can close it.
                OutputStream os = null;
                try {
                    File output = AudioFiles.getOutputFile(fileName, false);
                    long songId;
                    // From API 30 the MP3 goes into MediaStore through an inserted row; the last
                    // path segment of the returned URI is parsed as songId, or -1 is used when
                    // there is none.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Uri contentUri = MediaStore.Audio.Media.getContentUri("external_primary");
                        ContentValues songValues = new ContentValues();
                        songValues.put("_display_name", fileName + ".mp3");
                        songValues.put("relative_path", StoragePaths.musicEffectsDir);
                        songValues.put("title", fileName);
                        songValues.put("artist", "Shark Studio Effects");
                        Uri songContentUri = target.getContentResolver().insert(contentUri, songValues);
                        Log.d("exportaudio",
                                new StringBuilder().append("songContentUripath ")
                                .append(songContentUri != null ? songContentUri.getEncodedPath() : null).toString());
                        Log.d("exportaudio",
                                new StringBuilder().append("songContentUrilastPathSegment ")
                                .append(songContentUri != null ? songContentUri.getLastPathSegment() : null).toString());
                        String lastPathSegment;
                        if (songContentUri != null && (lastPathSegment = songContentUri.getLastPathSegment()) != null) {
                            songId = Long.parseLong(lastPathSegment);
                        } else {
                            songId = -1L;
                        }
                        // When insert returns null there is no stream: the encoder still runs, but
                        // its bytes are not written.
                        os = songContentUri != null ? target.getContentResolver().openOutputStream(songContentUri) : null;
                    } else {
                        // Before API 30 the MP3 goes straight to the output file; a failed
                        // createNewFile is printed, and FileOutputStream then creates the file or
                        // throws on its own.
                        if (!output.exists()) {
                            try {
                                output.createNewFile();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                        os = new BufferedOutputStream(new FileOutputStream(output), 8192);
                        songId = -1L;
                    }
                    // openWave is called before the header getters below are used.
                    WaveReader reader = new WaveReader(source);
                    reader.openWave();
                    // bytes per percent of progress
                    int onePercent = (reader.getDataSize() + 8) / 100;
                    // The lowpass cutoff depends on the track's artist: 4000 Hz for one matched
                    // artist string and 6000 Hz for all others.
                    String artist = target.getTrack().artist;
                    String lastPath = StoragePaths.lastPath;
                    int lowFrequency;
                    if ("Shark Studio".equals(artist)) {
                        lowFrequency = 4000;
                    } else {
                        lowFrequency = 6000;
                    }
                    Log.d("exportsave", "lowFre" + lowFrequency);
                    Log.d("exportsave",
                            "artist"
                            + (TextView) target._$_findCachedViewById(com.talviria.musicrecorder.voicechanger.R.id.artist));
                    int sampleRate = reader.getSampleRate();
                    // The encoder keeps the input sample rate and channel count, writes 192 kbps
                    // and tags the artist and title.
                    AndroidLame lame = new LameBuilder()
                            .setInSampleRate(sampleRate)
                            .setOutChannels(reader.getChannels())
                            .setLowpassFreqency(lowFrequency)
                            .setOutBitrate(192)
                            .setOutSampleRate(sampleRate)
                            .setId3tagArtist("Shark Studio Effects")
                            .setId3tagTitle(fileName)
                            .setQuality(5)
                            .build();
                    // Each buffer holds 8192 samples: a stereo read of 32768 bytes yields at most
                    // 8192 frames per channel, and a mono read of 16384 bytes yields at most 8192
                    // samples.
                    short[] pcm1 = new short[8192];
                    short[] pcm2 = new short[8192];
                    byte[] mp3 = new byte[8192];
                    // Read once to pick the stereo or mono loop: any value other than 2 takes the
                    // mono branch, which stops at once unless the count is 1.
                    int channels = reader.getChannels();
                    Log.d("exportsave", "channels" + channels);
                    // Counts frames read so far and drives the progress value.
                    int inPos = 0;
                    while (true) {
                        if (channels == 2) {
                            int frames;
                            if (reader.getChannels() != 2) {
                                frames = -1;
                            } else {
                                byte[] inputBuffer = new byte[32768];
                                int read = reader.mInStream.read(inputBuffer, 0, 32768);
                                frames = 0;
                                // interleaved 16-bit little-endian samples: left, right, left, ...
                                for (int pos = 0; pos < read; pos += 2) {
                                    // Bytes at positions 0 and 1 mod 4 form a left sample and
                                    // bytes 2 and 3 a right one; frames advances after each right
                                    // sample.
                                    short s = (short) (inputBuffer[pos] & 0xff | (inputBuffer[pos + 1] & 0xff) << 8);
                                    if (pos % 4 == 0) {
                                        pcm1[frames] = s;
                                    } else {
                                        pcm2[frames] = s;
                                        frames++;
                                    }
                                }
                            }
                            inPos += frames;
                            // A stereo frame is 4 bytes, so inPos * 4 is the bytes read, and
                            // dividing by onePercent gives a percentage: with 1,000,000 data bytes
                            // onePercent is 10000, and 250000 frames give 100.
                            int curProgress = inPos * 4 / onePercent;
                            Log.d("exportsave", "percent" + curProgress);
                            target.mainHandler.post(new SaveProgressRunnable(target, curProgress));
                            // Progress is posted before this end check, so an update is sent on
                            // the last read too; read returns -1 at end of stream, which leaves
                            // frames at 0.
                            if (frames <= 0) {
                                break;
                            }
                            // The left and right arrays go to LAME as separate channels; encoded
                            // is the count of MP3 bytes placed in mp3.
                            int encoded = lame.encode(pcm1, pcm2, frames, mp3);
                            // Writes happen only when the encoder produced bytes. A failed write
                            // is printed and ends the save with its error.
                            if (encoded > 0 && os != null) {
                                try {
                                    os.write(mp3, 0, encoded);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    throw e;
                                }
                            }
                        } else {
                            int frames;
                            if (reader.getChannels() != 1) {
                                frames = -1;
                            } else {
                                byte[] inputBuffer = new byte[16384];
                                int read = reader.mInStream.read(inputBuffer, 0, 16384);
                                frames = 0;
                                for (int pos = 0; pos < read; pos += 2) {
                                    pcm1[frames] = (short) (inputBuffer[pos] & 0xff | (inputBuffer[pos + 1] & 0xff) << 8);
                                    frames++;
                                }
                            }
                            inPos += frames;
                            // A mono sample is 2 bytes, so inPos * 2 is the bytes read.
                            int curProgress = inPos * 2 / onePercent;
                            target.mainHandler.post(new SavingProgressRunnable(target, curProgress));
                            if (frames <= 0) {
                                break;
                            }
                            // The mono samples are passed as both channels.
                            int encoded = lame.encode(pcm1, pcm1, frames, mp3);
                            if (encoded > 0 && os != null) {
                                try {
                                    os.write(mp3, 0, encoded);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    throw e;
                                }
                            }
                        }
                    }
                    // After the loop the input is closed and lame.flush emits the remaining
                    // buffered MP3 bytes, which are written before the stream is closed.
                    reader.mInStream.close();
                    int flushResult = lame.flush(mp3);
                    lame.close();
                    if (flushResult > 0) {
                        if (os != null) {
                            os.write(mp3, 0, flushResult);
                        }
                    }
                    if (os != null) {
                        os.close();
                    }
                    // Cleared only after the MP3 has been fully written and closed; an exception
                    // above skips it.
                    target.exporting = false;
                    // Before API 30 the file is added to the media store here, and its returned id
                    // replaces -1; from API 30 the id came from the insert above.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        String savedPath = output.getAbsolutePath();
                        songId = AudioMediaRepository.INSTANCE.saveMediaToStore(target, savedPath);
                    }
                    // The new Track carries the output path, the media id, the name as its title
                    // and the duration read back from the finished file.
                    Track savedTrack = new Track(output.getAbsolutePath(), songId);
                    savedTrack.title = fileName;
                    String outputPath = output.getAbsolutePath();
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    long songDuration = 0L;
                    try {
                        retriever.setDataSource(outputPath);
                        String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (durationText != null) {
                            songDuration = Long.parseLong(durationText);
                        }
                    } catch (Exception e3) {
                        // duration stays 0 when the metadata cannot be read
                    }
                    retriever.release();
                    savedTrack.duration = songDuration;
                    // TaskRunnable runs directly on this thread rather than being posted; after
                    // it, a NewSongEvent is posted and the music library is refreshed.
                    new TaskRunnable(0, target, savedTrack).run();
                    EventBus.getDefault().post(new NewSongEvent());
                    MusicLibrary.getInstance().refresh();
                } catch (Exception e4) {
                    Log.d("exportsave", "Exception");
                    e4.printStackTrace();
                    // A save that fails after the output was opened still closes it.
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                    String message = e4.getMessage();
                    target.runOnUiThread(new SaveErrorToastRunnable(target, message));
                }
            }
        }
        // Every path that reaches the end returns Unit, the completed result of this coroutine
        // body.
        return Unit.INSTANCE;
    }
}
