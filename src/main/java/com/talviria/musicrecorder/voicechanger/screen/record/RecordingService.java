/*
 * Records microphone audio as a foreground service and encodes it to MP3 on a worker thread,
 * writing through a MediaStore stream from API 30 or a plain file below that. onCreate resets the
 * shared static state, reads the bitrate and time limit preferences and chooses a free file name.
 * A start intent then probes for a working AudioRecord, opens the output and builds the encoder,
 * and launches RecordingLoop. Toggle, stop and delete intents change only the volatile static
 * flags, which the loop polls. The loop itself finishes the file, registers or deletes it, posts
 * RecordFinishedEvent and stops the service, so every run must end by clearing isRecording.
 */
package com.talviria.musicrecorder.voicechanger.screen.record;

import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talviria.musicrecorder.voicechanger.R;
import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;


import app.notification.RecordingNotification;

import app.main.listeners.DelayedAction;
import app.util.StoragePaths;
import app.editor.ToastRunnable;

import app.media.MusicLibrary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;


import events.RecordFinishedEvent;
import events.RecordStartedEvent;
import events.RecordStateChangeEvent;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import androidx.preference.PreferenceManager;

/**
 * Static fields are read from outside the service, so their values outlive one instance until
 * onCreate or a start intent resets them.
 */
public final class RecordingService extends Service {
    public static int[] sampleRates;
    /**
     * Snapshot of the first 512 samples of the latest read, replaced on every loop pass and zeroed
     * while paused.
     */
    public static short[] latestSamples;
    /**
     * Base name without the ".mp3" extension, fixed in onCreate and reused for the MediaStore
     * entry, the ID3 title, deletion and the finished event's path.
     */
    public static String fileName;
    /**
     * Recording time in milliseconds, counting only time spent unpaused, and grown by the loop
     * from elapsed-realtime deltas.
     */
    public static int recordedMillis;
    /**
     * Value of recordedMillis at the last notification refresh, so the notification is redrawn at
     * most once per whole second.
     */
    public static int lastNotifiedMillis;

    public RecordingNotification notifier;
    public AudioRecord audioRecord;
    public OutputStream outputStream;
    public Uri recordingUri;
    public AndroidLame encoder;
    /**
     * Channel mask chosen by the probe, either CHANNEL_IN_MONO or CHANNEL_IN_STEREO, and it
     * decides the encoder's channel count and which encode call the loop makes.
     */
    public int channelConfig;
    /**
     * MP3 output bitrate looked up from the quality preference in onCreate.
     */
    public int bitrate;
    public int sampleRate;
    /**
     * Minimum buffer size returned by AudioRecord.getMinBufferSize for the chosen format, also
     * passed as the length of each read in the loop.
     */
    public int bufferSize;

    // Volatile: the main thread sets them and the recording loop's thread reads them.
    public static volatile boolean isPaused;
    /**
     * Loop condition for RecordingLoop, so clearing it from any thread ends the loop and starts
     * the finishing steps.
     */
    public static volatile boolean isRecording;
    /**
     * Set before isRecording is cleared, so once the loop ends it sees this and deletes the output
     * instead of registering it.
     */
    public static volatile boolean deleteOnStop;

    /**
     * Elapsed-realtime mark of the last time tick, and the loop adds the gap since this mark to
     * recordedMillis.
     */
    public long lastTickMillis;
    /**
     * Time limit in milliseconds, where 0 means no limit.
     */
    public int maxRecordMillis;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the service, so the
     * loop uses it to post its end-of-recording work back to that thread.
     */
    public final Handler handler = new Handler();

    @Override
    public final void onCreate() {
        super.onCreate();
        notifier = new RecordingNotification(this);
        // The foreground notification is started before any other setup, as early as possible in
        // the service's life.
        notifier.startForegroundNotification();
        Context context = this;
        // State is reset here because the static fields survive from earlier service instances.
        recordedMillis = 0;
        lastNotifiedMillis = 0;
        isPaused = false;
        isRecording = false;
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(defaultPrefs, "getDefaultSharedPreferences(context)");
        // Gets the stored quality index, or the default index, and maps it to a bitrate through
        // StoragePaths.bitrateByQualityIndex.
        int bitrateIndex = defaultPrefs.getInt("key_bitrate_value", StoragePaths.defaultQualityIndex);
        Object bitrateValue = StoragePaths.bitrateByQualityIndex.get(bitrateIndex);
        Intrinsics.checkNotNull(bitrateValue);
        bitrate = ((Number) bitrateValue).intValue();
        maxRecordMillis = defaultPrefs.getInt("key_limit_record_time", 0);
        // The preference holds minutes, so for example 5 becomes 5 * 60000 = 300000 ms.
        maxRecordMillis *= 1000 * 60;

        // A name set by RecordingActivity takes priority, and an empty or null one falls back to a
        // name built from the current date and time in a US locale.
        String coreFileName = RecordingActivity.recordName;
        if (TextUtils.isEmpty(coreFileName)) {
            coreFileName = new SimpleDateFormat("MMM dd, hh.mm a", Locale.US).format(new Date());
            String fullFileName = coreFileName + ".mp3";
            // Collisions are checked only against files in the recordings folder. For example, if
            // "Take.mp3" and "Take(1).mp3" both exist, the loop stops at 2 and the name becomes
            // "Take(2)".
            if (new File(StoragePaths.recordingsPathWithSlash + fullFileName).exists()) {
                // Find the first free "(n)" suffix, starting at 1
                int foundNumber = 0;
                while (true) {
                    ++foundNumber;
                    // Only suffixes 1 to 999 are tested, and if the loop reaches 1000 it stops and
                    // "(1000)" is used without a check.
                    if (foundNumber == 1000) {
                        break;
                    }

                    String testFileName = StoragePaths.recordingsPathWithSlash + coreFileName + "(" + foundNumber + ").mp3";
                    File file = new File(testFileName);
                    if (!file.exists()) {
                        break;
                    }
                }
                coreFileName += "(" + foundNumber + ")";
            } else {
                Intrinsics.checkNotNullExpressionValue(coreFileName, "coreFileName");
            }
        } else {
            // Same suffix search as the date-based branch, applied to the name supplied by the
            // activity.
            String fullFileName = coreFileName + ".mp3";
            if (new File(StoragePaths.recordingsPathWithSlash + fullFileName).exists()) {
                // Find the first free "(n)" suffix, starting at 1
                int foundNumber = 0;
                while (true) {
                    ++foundNumber;
                    if (foundNumber == 1000) {
                        break;
                    }

                    String testFileName = StoragePaths.recordingsPathWithSlash + coreFileName + "(" + foundNumber + ").mp3";
                    File file = new File(testFileName);
                    if (!file.exists()) {
                        break;
                    }
                }
                coreFileName += "(" + foundNumber + ")";
            }
        }
        // Publishes the chosen name through the static field, and every later step builds paths
        // from it.
        fileName = coreFileName;
        Log.d("recorderaudio", "filename: " + fileName);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        RecordingNotification notification = notifier;
        if (notification != null) {
            synchronized (notification) {
                notification.stopped = true;
                NotificationManager manager = notification.notificationManager;
                if (manager != null) {
                    manager.cancel(notification.notificationId);
                }
            }
        }
        Log.d("recorderaudio", "onDestroy");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        AudioRecord probedRecord;
        Log.d("recorderaudio", "onStartCommand");
        if (intent != null) {
            String action = intent.getAction();
            if ("com.sharkstudio.voicechanger.action_start_record".equals(action)) {
                // A second start while a recording runs is ignored, which keeps one recorder and
                // one loop thread.
                if (RecordingService.isRecording) {
                    return START_NOT_STICKY;
                }

                // Probe sample rate, encoding and channel combinations until a recorder initializes
                probedRecord = null;
                // Probe order decides the format. The highest rate wins first, and within a rate
                // mono is tried before stereo. Only 16-bit PCM is probed, because the loop reads
                // into a short buffer. The first recorder that reaches STATE_INITIALIZED is kept.
                for (int rate : sampleRates) {
                    final int[] encodings = new int[]{AudioFormat.ENCODING_PCM_16BIT};
                    boolean found = false;
                    for (int encoding : encodings) {
                        final int[] channelMasks = new int[]{AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO};
                        for (int channelMask : channelMasks) {
                            try {
                                // ERROR_BAD_VALUE means this rate and channel combination is not
                                // supported, so no recorder is built for it.
                                int minBufferSize = AudioRecord.getMinBufferSize(rate, channelMask, encoding);
                                if (minBufferSize != AudioRecord.ERROR_BAD_VALUE) {
                                    AudioRecord candidate = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                                            rate, channelMask, encoding, minBufferSize);

                                    // A recorder that fails to initialize is released at once so
                                    // it does not hold the microphone, and the probe moves on to
                                    // the next channel mask.
                                    if (candidate.getState() != AudioRecord.STATE_INITIALIZED) {
                                        candidate.release();
                                        continue;
                                    }
                                    // The chosen format is stored in fields because the encoder
                                    // setup and the loop both read it later.
                                    sampleRate = rate;
                                    channelConfig = channelMask;
                                    bufferSize = minBufferSize;
                                    int id = candidate.getAudioSessionId();
                                    // Noise suppression, gain control and echo cancelling are
                                    // attached to the recorder's audio session only where the
                                    // device offers them.
                                    if (NoiseSuppressor.isAvailable()) {
                                        NoiseSuppressor.create(id);
                                    }
                                    if (AutomaticGainControl.isAvailable()) {
                                        Log.d("recorderc", "AutomaticGainControl");
                                        AutomaticGainControl.create(id);
                                    }
                                    if (AcousticEchoCanceler.isAvailable()) {
                                        Log.d("recorderc", "AcousticEchoCanceler");
                                        AcousticEchoCanceler.create(id);
                                    }
                                    probedRecord = candidate;
                                    found = true;
                                    break;
                                }
                                else
                                {
                                    Log.d("recorderaudio", "continute");
                                }
                            }catch (Exception exception) {
                                exception.printStackTrace();
                                Log.d("recorderaudio", "error: "+exception.getMessage());
                            }
                        }
                        if (found) {
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                }
                // Stays null when no combination in sampleRates initialized, which leads to the
                // unsupported-device toast below.
                audioRecord = probedRecord;

                if (audioRecord != null) {
                    try {
                        OutputStream fos = null;
                        ContentValues songDetails;
                        boolean isAndroidR = Build.VERSION.SDK_INT >= 30;
                        // From API 30 the recording is written through a new MediaStore audio row
                        // under the recordings relative path, and its content URI is kept in
                        // recordingUri for a later delete.
                        if (isAndroidR) {
                            String externalVolumeName = MediaStore.VOLUME_EXTERNAL_PRIMARY;
                            Uri audioCollectionUri = MediaStore.Audio.Media.getContentUri(externalVolumeName);

                            songDetails = new ContentValues();
                            String displayName = fileName +".mp3";
                            songDetails.put(MediaStore.Audio.Media.DISPLAY_NAME, displayName);
                            String contentUriPath = StoragePaths.musicRecordingsDir;
                            songDetails.put(MediaStore.Audio.Media.RELATIVE_PATH, contentUriPath);
                            songDetails.put(MediaStore.Audio.Media.TITLE, fileName);
                            songDetails.put(MediaStore.Audio.Media.ARTIST, "Shark Studio");
                            Uri songContentUri = getContentResolver().insert(audioCollectionUri, songDetails);
                            Log.d("recorderaudio", "songContentUripath "+(songContentUri != null ? songContentUri.getEncodedPath() : null));
                            Log.d("recorderaudio", "songContentUrilastPathSegment "+(songContentUri != null ? songContentUri.getLastPathSegment() : null));
                            String mediaId = songContentUri != null ? songContentUri.getLastPathSegment() : null;

                            if(songContentUri != null) {
                                if (mediaId != null) {
                                    Long.parseLong(mediaId);
                                }
                            }
                            recordingUri = songContentUri;
                            fos =  songContentUri != null ? getContentResolver().openOutputStream(songContentUri) : null;
                        }
                        else
                        {
                            // Below API 30 the folder is created if needed and the MP3 is written
                            // straight to a file under it.
                            String recordingsPath = StoragePaths.recordingsPath;
                            File recordingsFolder = new File(recordingsPath);
                            recordingsFolder.mkdirs();
                            Log.d("recorderaudio", "RECORD_FOLDER_PATH"+recordingsPath);
                            Log.d("recorderaudio", "folder" + recordingsFolder.getAbsolutePath());
                            File outputFile = new File(recordingsFolder, fileName + ".mp3");
                            fos = new FileOutputStream(outputFile);
                        }

                        outputStream = fos;
                        LameBuilder lameBuilder = new LameBuilder();
                        // Input and output rates match, so the encoder does no resampling, and the
                        // output channel count follows the probed mask, 2 for stereo and 1
                        // otherwise.
                        lameBuilder.inSampleRate = sampleRate ;
                        lameBuilder.outSampleRate = sampleRate ;
                        lameBuilder.outBitrate = bitrate;
                        // Sets an 8000 Hz lowpass filter on the encoded audio.
                        lameBuilder.setLowpassFreqency(8000);
                        lameBuilder.setOutChannels(channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
                        lameBuilder.setId3tagTitle(fileName);
                        lameBuilder.setId3tagArtist("Shark Studio");
                        encoder = new AndroidLame(lameBuilder);
                        // Capture starts and the flags are set before the loop thread is started,
                        // so the loop's first check of isRecording is already true.
                        audioRecord.startRecording();
                        RecordingService.isRecording = true;
                        RecordingService.deleteOnStop = false;
                        RecordingService.isPaused = false;
                        RecordingService.recordedMillis = 0;
                        RecordingService.lastNotifiedMillis = 0;
                        // Starts the time base that the loop's first tick measures against.
                        lastTickMillis = SystemClock.elapsedRealtime();
                        EventBus.getDefault().post(new RecordStartedEvent());
                        // The toast is restyled through its view only when getView returns one,
                        // and the background and text color are set separately for that reason.
                        Toast  toast = Toast.makeText(this, R.string.start_recording, Toast.LENGTH_SHORT);
                        View view = toast.getView();
                        if (view != null) {
                            view.setBackgroundResource(R.drawable.bg_toast);
                        }

                        view = toast.getView();
                        if(view != null) {
                            TextView text = (TextView) view.findViewById(android.R.id.message);
                            if (text != null) {
                                text.setTextColor(Color.WHITE);
                            }
                        }
                        toast.show();

                        // Encoding and file writing run on this separate thread, which owns the
                        // recorder, encoder and stream from here on.
                        new Thread(new RecordingLoop()).start();
                    } catch (Exception  error) {
                        // Reached when opening the output or building the encoder throws after a
                        // recorder was found.
                        Log.d("recorderaudio","eror"+error.getMessage());
                        error.printStackTrace();
                        // The recorder and an opened output are let go before the service stops.
                        audioRecord.release();
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (IOException ignored) {
                        }
                        if (notifier != null) {
                            notifier.updateNotification();
                        }
                        Toast toast = Toast.makeText(this, "Your device not support", Toast.LENGTH_SHORT);
                        View view = toast.getView();
                        if (view != null) {
                            view.setBackgroundResource(R.drawable.bg_toast);
                        }

                        view = toast.getView();
                        if (view != null) {
                            TextView messageView = (TextView) view.findViewById(android.R.id.message);
                            if (messageView != null) {
                                messageView.setTextColor(Color.WHITE);
                            }

                        }
                        toast.show();
                        this.stopSelf();
                        return START_NOT_STICKY;
                    }
                    // Refreshes the notification to show the recording has started.
                    if (notifier != null) {
                        notifier.updateNotification();
                    }
                    return START_NOT_STICKY;
                } else {
                    // No probed format initialized, so the service shows the toast and stops
                    // itself without recording.
                    Toast toast = Toast.makeText(this, "Your device not support", Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    if (view != null) {
                        view.setBackgroundResource(R.drawable.bg_toast);
                    }

                    view = toast.getView();
                    if (view != null) {
                        TextView messageView = (TextView) view.findViewById(android.R.id.message);
                        if (messageView != null) {
                            messageView.setTextColor(Color.WHITE);
                        }

                    }
                    toast.show();
                    this.stopSelf();
                    return START_NOT_STICKY;
                }
            }

            if ("com.sharkstudio.voicechanger.action_toggle_record".equals(action)) {
                // Pause and resume only flip the flag, and the loop keeps running and switches to
                // its paused branch.
                if (RecordingService.isRecording) {
                    RecordingService.isPaused = !RecordingService.isPaused;
                    if (notifier != null) {
                        notifier.updateNotification();
                    }
                    EventBus.getDefault().post(new RecordStateChangeEvent());
                }

                return START_NOT_STICKY;
            }

            if ("com.sharkstudio.voicechanger.action_stop_record".equals(action)) {
                Log.d("recorderaudio", "stopRecording isRecording"+isRecording);
                // Clearing isRecording is all that is needed, because the loop finishes the file,
                // posts the event and stops the service.
                if (RecordingService.isRecording) {
                    RecordingService.isRecording = false;
                    RecordingService.recordedMillis = 0;
                    RecordingService.lastNotifiedMillis = 0;
                }

                return START_NOT_STICKY;
            }

            if ("com.sharkstudio.voicechanger.action_delete_record".equals(action)) {
                Log.d("recorderaudio", "deleteRecording isRecording"+isRecording);
                // deleteOnStop is set before isRecording is cleared, so the loop already sees it
                // when it leaves its while loop.
                if (RecordingService.isRecording) {
                    RecordingService.deleteOnStop = true;
                    RecordingService.isRecording = false;
                    RecordingService.recordedMillis = 0;
                    RecordingService.lastNotifiedMillis = 0;
                }
                return START_NOT_STICKY;
            }
        }

        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs until isRecording is cleared. On each unpaused pass it advances the timer, refreshes
     * the notification once per second, enforces the time limit and encodes one read to the
     * stream. It then flushes and closes everything and either deletes or registers the file.
     */
    public final class RecordingLoop implements Runnable {
        @Override
        public final void run() {
            int bufferReadResult = 0;
            int millisAtOnce = 10000;
            int samplePerSec = sampleRate;
            // The sample buffer holds 10 seconds at the chosen rate, for example 10000 * 44100 /
            // 1000 = 441000 shorts.
            int sampleBufferSize = millisAtOnce * samplePerSec / 1000;
            short[] buffer = new short[sampleBufferSize];
            // The MP3 buffer is sized at 1.25 times the sample bytes plus 7200, so for 441000
            // shorts it is 441000 * 2 * 1.25 + 7200 = 1109700 bytes.
            byte[] mp3buffer = new byte[(int) ((double) ((sampleBufferSize) * 2) *  1.25 + 7200)];
            int encodedBytes;

            while (RecordingService.isRecording) {
                if (!RecordingService.isPaused) {
                    // Adds the time since the last tick, which covers the previous read and
                    // encode, to the recording total.
                    RecordingService.recordedMillis += (int)(SystemClock.elapsedRealtime() - lastTickMillis);
                    int recordedSeconds = RecordingService.recordedMillis / 1000;
                    int notifiedSeconds = RecordingService.lastNotifiedMillis / 1000;
                    // Refreshes only when the whole-second count goes up. For example,
                    // recordedMillis moving from 1990 to 2040 gives 2 > 1, so it refreshes and
                    // stores 2040.
                    if (recordedSeconds > notifiedSeconds) {
                        RecordingService.lastNotifiedMillis = RecordingService.recordedMillis;
                        RecordingNotification loopNotifier = RecordingService.this.notifier;
                        if (loopNotifier != null) {
                            loopNotifier.updateNotification();
                        }
                    }

                    RecordingService.this.lastTickMillis = SystemClock.elapsedRealtime();
                    // The limit is checked with strict greater-than, and this pass still reads and
                    // encodes once more before the loop condition ends it.
                    if (RecordingService.this.maxRecordMillis != 0 && RecordingService.recordedMillis > RecordingService.this.maxRecordMillis) {
                        RecordingService.isRecording = false;
                    }

                    Intrinsics.checkNotNull(RecordingService.this.audioRecord);
                    // Blocks until data arrives, and the result is the number of shorts read, or a
                    // negative error code that skips encoding.
                    bufferReadResult = RecordingService.this.audioRecord.read(buffer, 0, bufferSize);
                    // Copies the first 512 entries of the buffer, which may include values from an
                    // earlier read if this one was shorter.
                    short[] preview = Arrays.copyOf(buffer, 512);
                    Intrinsics.checkNotNullExpressionValue(preview, "copyOf(sArr, 512)");

                    RecordingService.latestSamples = preview;
                    if (bufferReadResult > 0) {
                        Intrinsics.checkNotNull(RecordingService.this.encoder);
                        // Stereo reads are interleaved frames.
                        if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) {
                            // For example, 2048 shorts read are 1024 left and right pairs.
                            encodedBytes = RecordingService.this.encoder.encodeBufferInterLeaved(buffer, bufferReadResult / 2, mp3buffer);
                        } else {
                            // In mono the same buffer is passed as both the left and the right
                            // channel.
                            encodedBytes = RecordingService.this.encoder.encode(buffer, buffer, bufferReadResult, mp3buffer);
                        }
                        if (encodedBytes > 0) {
                            try {
                                OutputStream stream = RecordingService.this.outputStream;
                                Intrinsics.checkNotNull(stream);
                                // A failed write is only logged, and recording goes on with the
                                // next read.
                                stream.write(mp3buffer, 0, encodedBytes);
                            } catch (IOException writeError) {
                                writeError.printStackTrace();
                            }
                        }
                    }
                } else {
                    RecordingService.latestSamples = new short[512];
                    // While paused, the mark is kept 80 ms behind the current time, so the first
                    // tick after a resume adds only about 80 ms rather than the whole paused time.
                    RecordingService.this.lastTickMillis = SystemClock.elapsedRealtime() - 80L;
                }
            }
            Intrinsics.checkNotNull(RecordingService.this.encoder);
            // Flushing writes out the encoder's remaining frames. It must come after the last
            // encode and before the stream is closed.
            encodedBytes = RecordingService.this.encoder.flush(mp3buffer);
            try {
                OutputStream stream = RecordingService.this.outputStream;
                Intrinsics.checkNotNull(stream);
                if (encodedBytes > 0) {
                    stream.write(mp3buffer, 0, encodedBytes);
                }

                stream = RecordingService.this.outputStream;
                Intrinsics.checkNotNull(stream);
                stream.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
                // A failed last write still closes the stream.
                try {
                    RecordingService.this.outputStream.close();
                } catch (IOException ignored) {
                }
            }
            // The recorder is stopped and released only after the stream is closed, and the
            // encoder is closed last.
            if(audioRecord != null) {
                audioRecord.stop();
            }
            if(audioRecord != null) {
                audioRecord.release();
            }
            if(encoder != null) {
                encoder.close();
            }
            if(deleteOnStop) {
                RecordingService.deleteOnStop = false;
                // From API 30 the file belongs to its MediaStore row, so the row is deleted.
                if (Build.VERSION.SDK_INT >= 30 && recordingUri != null) {
                    getContentResolver().delete(recordingUri, null, null);
                } else {
                    // Below API 30, or when no MediaStore URI was kept, the file at the recordings
                    // path is deleted by name.
                    File outputFile = new File(StoragePaths.recordingsPathWithSlash + fileName + ".mp3");
                    outputFile.delete();
                }

                // The delete outcome is posted to the handler's thread, since this code runs on
                // the worker thread.
                handler.post( new DelayedAction(1,RecordingService.this));

            } else {
                Context context = RecordingService.this;
                boolean isAndroidR = Build.VERSION.SDK_INT >= 30;
                String filePath = StoragePaths.recordingsPathWithSlash + fileName + ".mp3";
                // Before Android 11 the file is registered in the media store by path
                if(!isAndroidR) {
                    File file = new File(filePath);
                    // The file is registered only if it exists and the retriever reads a positive
                    // duration, and a retriever failure counts as a duration of 0.
                    if (file.exists()) {

                        long durationMillis = 0;
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(filePath);
                            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            durationMillis = duration != null ? Long.parseLong(duration) : 0L;
                        } catch (Exception e) {
                            durationMillis = 0;
                        }
                        try {
                            retriever.release();
                        } catch (IOException ignored) {
                        }
                        if (durationMillis > 0) {

                            String fileName = file.getName();
                            Intrinsics.checkNotNullExpressionValue(fileName, "file.name");
                            // Title is the name up to its first dot, so "Take(2).mp3" gives
                            // "Take(2)" and "a.b.mp3" gives "a".
                            String title = fileName.substring(0, fileName.indexOf("."));
                            Intrinsics.checkNotNullExpressionValue(title, "this as java.lang.String\u2026ing(startIndex, endIndex)");

                            // MediaStore date columns are in seconds, so the millisecond clock is
                            // divided by 1000.
                            long dateModified = System.currentTimeMillis() / 1000;

                            long fileSize = file.length();
                            String mimeType = "audio/*";

                            ContentValues values = new ContentValues();
                            values.put("duration", durationMillis);
                            values.put("title", title);
                            values.put("date_added", dateModified);
                            values.put("date_modified", dateModified);
                            values.put("_size", fileSize);
                            values.put("mime_type", mimeType);
                            values.put("_data", filePath);
                            values.put("artist", "Shark Studio");
                            values.put("is_music", true);
                            ContentResolver contentResolver = context.getContentResolver();
                            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            String selection = "_data = ?";
                            Cursor cursor = contentResolver.query(uri, null, selection, new String[]{filePath}, null);

                            // An existing row for this path is updated, so repeat registrations do
                            // not create duplicate rows, and a new row is inserted and announced
                            // to the media scanner.
                            if (cursor != null && cursor.getCount() > 0) {
                                contentResolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, selection, new String[]{filePath});
                                Log.d("recorder", "Update media");
                            } else {
                                try {
                                    uri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

                                    Log.d("recorder", "Add media" + uri);
                                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                    context.sendBroadcast(scanIntent);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (cursor != null) {
                                cursor.close();
                            }
                            cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{filePath}, null);
                            if (cursor != null && cursor.moveToFirst()) {

                                int idColumn = cursor.getColumnIndex("_id");
                                cursor.getLong(idColumn);
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }



                // The success toast is posted to the handler's thread, since Toast needs a thread
                // with a looper.
                handler.post(new ToastRunnable(RecordingService.this, 1));
            }

            // Clearing the requested name makes the next onCreate fall back to a date-based name
            // unless the activity sets a new one.
            RecordingActivity.recordName = "";
            RecordFinishedEvent event = new RecordFinishedEvent();
            // The event carries the recordings-folder path in both the delete and the keep
            // branches.
            String recordedPath = StoragePaths.recordingsPathWithSlash + fileName + ".mp3";
            event.filePath = recordedPath;
            EventBus.getDefault().post(event);


            MusicLibrary.getInstance().refresh();

            // The service ends itself after its one recording, and onDestroy then cancels the
            // notification.
            RecordingService.this.stopSelf();
        }
    }

    static {

        // Probe order from highest to lowest rate, so the best rate the device accepts is picked.
        sampleRates = new int[]{44100, 22050, 11025, 8000};
        // Starts as 512 zeros, so readers get a full-length array before any recording.
        latestSamples = new short[512];
        fileName = "";
    }
}
