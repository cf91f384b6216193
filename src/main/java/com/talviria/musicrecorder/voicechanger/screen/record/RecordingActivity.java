package com.talviria.musicrecorder.voicechanger.screen.record;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppHelper;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;

import app.ads.InterstitialAdHelper;

import audio.SampleConverter;

import app.ui.base.BaseActivity;
import app.ui.base.BaseBindingFragment;
import app.ui.base.FragmentConfig;


import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.record.waveview.GLAudioVisualizationView;
import com.talviria.musicrecorder.voicechanger.screen.record.waveview.WaveformRenderer;
import com.talviria.musicrecorder.voicechanger.utils.PermissionManager;


import app.util.StoragePaths;

import events.QualitySettingChangedEvent;
import events.RecordFinishedEvent;
import events.RecordStartedEvent;
import events.RecordStateChangeEvent;

import app.files.FileNameUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import app.media.AudioMediaRepository;

import app.model.Track;

import org.greenrobot.eventbus.ThreadMode;



import app.actions.DoneClickListener;
import app.click.ScreenClickListener;
import screen.click.ClickDispatcher;
import app.editor.ActionClickListener;
import app.editor.PlayerClickRouter;
import app.notification.RefreshRecordNameRunnable;
import app.notification.NotifyPermissionDialog;
import app.notification.OpenEditorCallback;
import app.click.DialogClickListener;


import wave.WaveRenderer;
import org.greenrobot.eventbus.Subscribe;
import androidx.preference.PreferenceManager;
import androidx.core.content.ContextCompat;

public final class RecordingActivity extends BaseActivity {
    public WaveRenderer visualizerRenderer;
    public static boolean autoNameEnabled = false;
    public boolean nameWatcherEnabled = true;
    public static String recordName = "";
    public static int recordStartMinute = 0;
    public Timer minuteTimer;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public ObjectAnimator discAnimator;
    public float animateWidth = 100;
    public float animateWidthSmall = 100;
    // Substrings that are rejected in a file name
    public static final String[] invalidNameChars =
            {"/", "\n", "\r", "\t", "\u0000", "\f", "`", "?", "*", "\\", "<", ">", "|", "\"", ":"};
    public boolean isAttached = false;
    public LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public final void releaseData() {
        isAttached = false;
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_start_record)).setOnClickListener(null);
        ((AppCompatImageView) _$_findCachedViewById(R.id.recordToggleButton)).setOnClickListener(null);
        ((AppCompatImageView) _$_findCachedViewById(R.id.recordedStopButton)).setOnClickListener(null);
        ((AppCompatTextView) _$_findCachedViewById(R.id.quality)).setOnClickListener(null);
        uiHandler.removeCallbacksAndMessages(null);
        if (discAnimator != null) {
            discAnimator.cancel();
        }
        recordName = "";
        autoNameEnabled = false;
        if (minuteTimer != null) {
            minuteTimer.cancel();
        }

        if (minuteTimer != null) {
            minuteTimer.purge();
        }

        minuteTimer = null;
        GLAudioVisualizationView glAudioVisualizationView =
                (GLAudioVisualizationView) _$_findCachedViewById(R.id.visualizerView);
        WaveformRenderer waveformRenderer = glAudioVisualizationView.renderer;
        if (waveformRenderer != null) {
            waveformRenderer.released = true;
            waveformRenderer.wavePaint = null;
            waveformRenderer.backgroundPaint = null;
            waveformRenderer.audioSource = null;
            glAudioVisualizationView.renderer = null;
        }
    }

    @Override
    public final void initConfiguration(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) {
            AppHelper.setStatusBarColor(window, this, R.color.status_bar_recording);
        }
        isAttached = true;
        minuteTimer = new Timer();
        minuteTimer.scheduleAtFixedRate(new MinuteCheckTask(), 1000, 1000);
        visualizerRenderer = new WaveRenderer();
        GLAudioVisualizationView visualizerView =
                (GLAudioVisualizationView) _$_findCachedViewById(R.id.visualizerView);
        visualizerView.setRenderer(visualizerRenderer);
        autoNameEnabled = true;
        animateWidth = getResources().getDimensionPixelSize(R.dimen.record_animate_width);
        animateWidthSmall = getResources().getDimensionPixelSize(R.dimen.record_animate_width_small);
        discAnimator =
                ObjectAnimator.ofFloat((AppCompatImageView) _$_findCachedViewById(R.id.iv_disc), "rotation", 0f, 360f);
        if (discAnimator != null) {
            discAnimator.setDuration(4000);
        }

        if (discAnimator != null) {
            discAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }

        if (discAnimator != null) {
            discAnimator.setInterpolator(new LinearInterpolator());
        }
        if (RecordingService.isRecording) {
            ((TextView) _$_findCachedViewById(R.id.actionRightText)).setVisibility(View.VISIBLE);
            ((TextView) _$_findCachedViewById(R.id.actionLeftText)).setVisibility(View.VISIBLE);
            ((AppCompatTextView) _$_findCachedViewById(R.id.startState)).setVisibility(View.INVISIBLE);
            ((AppCompatTextView) _$_findCachedViewById(R.id.tickText)).setVisibility(View.VISIBLE);
            ((LinearLayout) _$_findCachedViewById(R.id.layout_text_record)).setTranslationY(-animateWidth);
            ((AppCompatImageView) _$_findCachedViewById(R.id.btn_start_record)).setTranslationY(-animateWidth);
            ((LinearLayout) _$_findCachedViewById(R.id.recordRecordingStateLayout)).setTranslationY(-animateWidth);
            recordName = RecordingService.fileName;
            nameWatcherEnabled = false;
            ((AppCompatEditText) _$_findCachedViewById(R.id.recordNameEditText)).setText(recordName);
            nameWatcherEnabled = true;
            ((AppCompatEditText) _$_findCachedViewById(R.id.recordNameEditText)).setEnabled(false);
            uiHandler.post(new ClockTickRunnable());
            ((AppCompatImageView) _$_findCachedViewById(R.id.btn_start_record)).setVisibility(View.INVISIBLE);
            ((LinearLayout) _$_findCachedViewById(R.id.recordRecordingStateLayout)).setVisibility(View.VISIBLE);
            if (RecordingService.isPaused) {
                ((AppCompatImageView) _$_findCachedViewById(R.id.recordToggleButton))
                        .setImageResource(R.drawable.ic_record_start);
                ((TextView) _$_findCachedViewById(R.id.actionMidText)).setText(getString(R.string.record));
            } else {
                ((AppCompatImageView) _$_findCachedViewById(R.id.recordToggleButton))
                        .setImageResource(R.drawable.ic_record_pause);
                ((TextView) _$_findCachedViewById(R.id.actionMidText)).setText(getString(R.string.pause));
            }
            if (discAnimator != null) {
                discAnimator.start();
            }
        } else {
            ((AppCompatTextView) _$_findCachedViewById(R.id.tickText)).setVisibility(View.GONE);
            ((LinearLayout) _$_findCachedViewById(R.id.layout_text_record)).setTranslationY(0);
            ((AppCompatImageView) _$_findCachedViewById(R.id.btn_start_record)).setTranslationY(0);
            ((LinearLayout) _$_findCachedViewById(R.id.recordRecordingStateLayout)).setTranslationY(0);
            ((AppCompatTextView) _$_findCachedViewById(R.id.startState)).setVisibility(View.VISIBLE);
            applyDefaultRecordName();
            ((TextView) _$_findCachedViewById(R.id.actionMidText)).setText(getString(R.string.record));
            ((TextView) _$_findCachedViewById(R.id.actionRightText)).setVisibility(View.INVISIBLE);
            ((TextView) _$_findCachedViewById(R.id.actionLeftText)).setVisibility(View.INVISIBLE);
            ((AppCompatImageView) _$_findCachedViewById(R.id.btn_start_record)).setVisibility(View.VISIBLE);
            ((LinearLayout) _$_findCachedViewById(R.id.recordRecordingStateLayout)).setVisibility(View.INVISIBLE);
        }

        updateQualityLabel();
        ((AppCompatTextView) _$_findCachedViewById(R.id.quality)).setAlpha(0.2f);

        ((AppCompatTextView) _$_findCachedViewById(R.id.quality)).animate()
                .alpha(1f)
                .setDuration(1000)
                .setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public final void updateQualityLabel() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int qualityIndex = preferences.getInt("key_bitrate_value", StoragePaths.defaultQualityIndex);
        String description =  getString(StoragePaths.recordingQualityAndTextIdMap.get(qualityIndex));
        String qualityText = description + " - " + StoragePaths.bitrateByQualityIndex.get(qualityIndex) + "kbps";
        ((TextView) _$_findCachedViewById(R.id.recordExtension)).setText(".mp3");
        ((AppCompatTextView) _$_findCachedViewById(R.id.quality)).setText(qualityText);
    }

    public final void startRecording() {
        Log.d("demotest", "startrecord");
        PermissionManager permissionManager = new PermissionManager(this);
        final boolean notificationsGranted;
        if (Build.VERSION.SDK_INT >= 33) {
            notificationsGranted = ContextCompat.checkSelfPermission(permissionManager.activity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
        } else {
            notificationsGranted = true;
        }
        if (!notificationsGranted) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT >= 33) {
                    permissionManager.activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 100);
                }
            }
            return;
        }

        if (TextUtils.isEmpty(recordName)) {
            Toast toast = Toast.makeText(this, R.string.please_enter_file_name, Toast.LENGTH_LONG);
            View toastView = toast.getView();
            if (toastView != null) {
                toastView.setBackgroundResource(R.drawable.bg_toast);
            }
            TextView text = null;
            if (toastView != null) {
                text = toastView.findViewById(android.R.id.message);
            }
            if (text != null) {
                text.setTextColor(Color.WHITE);
            }

            toast.show();
            return;
        }

        for (String invalid : invalidNameChars) {
            if (recordName.contains(invalid)) {
                Toast toast = Toast.makeText(this, R.string.invalid_file_name, Toast.LENGTH_LONG);
                View toastView = toast.getView();
                if (toastView != null) {
                    toastView.setBackgroundResource(R.drawable.bg_toast);
                }
                TextView text = null;
                if (toastView != null) {
                    text = toastView.findViewById(android.R.id.message);
                }

                if (text != null) {
                    text.setTextColor(Color.WHITE);
                }

                toast.show();
                return;
            }
        }

        uiHandler.postDelayed(new ClockTickRunnable(), 300);
        Intent svc = new Intent(this, RecordingService.class);
        svc.setAction("com.sharkstudio.voicechanger.action_start_record");
        svc.setFlags(2);
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(svc);
        } else {
            startService(svc);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRecordFinished(RecordFinishedEvent event) {
        if (discAnimator != null) {
            discAnimator.end();
        }

        final String fileName = event.filePath;
        ((AppCompatTextView) _$_findCachedViewById(R.id.tickText)).setVisibility(View.INVISIBLE);
        ((AppCompatTextView) _$_findCachedViewById(R.id.startState)).setVisibility(View.VISIBLE);
        ((TextView) _$_findCachedViewById(R.id.actionRightText)).setVisibility(View.INVISIBLE);
        ((TextView) _$_findCachedViewById(R.id.actionLeftText)).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) _$_findCachedViewById(R.id.recordedStopButton)).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_delete_record)).setVisibility(View.INVISIBLE);
        RecordingActivity.autoNameEnabled = true;
        ((AppCompatEditText) _$_findCachedViewById(R.id.recordNameEditText)).setEnabled(true);
        applyDefaultRecordName();
        if (visualizerRenderer != null) {
            visualizerRenderer.stopRendering();
        }
        ((AppCompatTextView) _$_findCachedViewById(R.id.tickText)).setText("00:00:00");
        uiHandler.removeCallbacksAndMessages(null);

        AppCompatImageView btnStartRecord = (AppCompatImageView) _$_findCachedViewById(R.id.btn_start_record);
        LinearLayout recordRecordingStateLayout = (LinearLayout) _$_findCachedViewById(R.id.recordRecordingStateLayout);
        btnStartRecord.setTranslationY(0);
        btnStartRecord.setScaleX(1f);
        btnStartRecord.setScaleY(1f);
        recordRecordingStateLayout.setScaleX(1f);
        recordRecordingStateLayout.setScaleY(1f);
        ((LinearLayout) _$_findCachedViewById(R.id.layout_text_record)).animate()
                .translationY(0f)
                .setDuration(400)
                .setInterpolator(new LinearInterpolator());
        recordRecordingStateLayout.animate()
                .translationY(0f)
                .scaleX(1.33f)
                .scaleY(1.33f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!isAttached) {
                            return;
                        }
                        View btnStart = _$_findCachedViewById(R.id.btn_start_record);
                        if (btnStart != null) {
                            btnStart.setVisibility(View.VISIBLE);
                        }
                        View btnStop = _$_findCachedViewById(R.id.recordRecordingStateLayout);
                        if (btnStop != null) {
                            btnStop.setVisibility(View.GONE);
                        }
                        TextView actionMidTextTv =
                                (TextView) _$_findCachedViewById(R.id.actionMidText);
                        if (actionMidTextTv != null) {
                            actionMidTextTv.setText(getString(R.string.record));
                        }
                        Track song = AudioMediaRepository.findSongByPath(RecordingActivity.this, fileName);
                        if (song != null) {
                            RecordingActivity activity = RecordingActivity.this;
                            InterstitialAdHelper.showInterstitialAd(activity, new OpenEditorCallback(activity, song));
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .setDuration(400)
                .setInterpolator(new LinearInterpolator());


    }
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRecordStarted(RecordStartedEvent event) {
        if (!canChangeFragmentManagerState()) {
            return;
        }

        if (discAnimator != null) {
            discAnimator.start();
        }
        ((AppCompatImageView) _$_findCachedViewById(R.id.recordToggleButton))
                .setImageResource(R.drawable.ic_record_pause);
        ((AppCompatTextView) _$_findCachedViewById(R.id.startState)).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) _$_findCachedViewById(R.id.recordedStopButton)).setVisibility(View.VISIBLE);
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_delete_record)).setVisibility(View.VISIBLE);
        autoNameEnabled = false;
        ((AppCompatEditText) _$_findCachedViewById(R.id.recordNameEditText)).setEnabled(false);
        nameWatcherEnabled = false;
        AppCompatEditText nameEditText = (AppCompatEditText) _$_findCachedViewById(R.id.recordNameEditText);
        CharSequence serviceFileName = RecordingService.fileName;
        nameEditText.setText(serviceFileName);
        nameWatcherEnabled = true;
        LinearLayout layoutTextRecord = (LinearLayout) _$_findCachedViewById(R.id.layout_text_record);
        AppCompatImageView btnStartRecord = (AppCompatImageView) _$_findCachedViewById(R.id.btn_start_record);
        LinearLayout recordRecordingStateLayout = (LinearLayout) _$_findCachedViewById(R.id.recordRecordingStateLayout);
        layoutTextRecord.setTranslationY(0f);
        btnStartRecord.setTranslationY(0f);
        btnStartRecord.setScaleX(1f);
        btnStartRecord.setScaleY(1f);
        recordRecordingStateLayout.setScaleX(1f);
        recordRecordingStateLayout.setScaleY(1f);
        recordRecordingStateLayout.setTranslationY(-animateWidth);
        layoutTextRecord.animate()
                .translationY(-animateWidth)
                .setDuration(400)
                .setInterpolator(new LinearInterpolator());
        btnStartRecord.animate()
                .translationY(-animateWidthSmall)
                .scaleX(0.75f)
                .scaleY(0.75f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!isAttached) {
                            return;
                        }
                        TextView actionRightTextTv = (TextView) _$_findCachedViewById(R.id.actionRightText);
                        if (actionRightTextTv != null) {
                            actionRightTextTv.setVisibility(View.VISIBLE);
                        }
                        TextView actionLeftTextTv = (TextView) _$_findCachedViewById(R.id.actionLeftText);
                        if (actionLeftTextTv != null) {
                            actionLeftTextTv.setVisibility(View.VISIBLE);
                        }
                        TextView actionMidTextTv = (TextView) _$_findCachedViewById(R.id.actionMidText);
                        if (actionMidTextTv != null) {
                            actionMidTextTv.setText(getString(R.string.pause));
                        }
                        View btnStart = _$_findCachedViewById(R.id.btn_start_record);
                        if (btnStart != null) {
                            btnStart.setVisibility(View.INVISIBLE);
                        }
                        View btnStop = _$_findCachedViewById(R.id.recordRecordingStateLayout);
                        if (btnStop != null) {
                            btnStop.setVisibility(View.VISIBLE);
                        }
                        View tickTextTv = _$_findCachedViewById(R.id.tickText);
                        if (tickTextTv != null) {
                            tickTextTv.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .setDuration(400)
                .setInterpolator(new LinearInterpolator());

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRecordStateChange(RecordStateChangeEvent event) {
        if (!canChangeFragmentManagerState()) {
            return;
        }

        if (RecordingService.isPaused) {
            TextView midText;
            if (discAnimator != null) {
                discAnimator.pause();
            }
            if (visualizerRenderer != null) {
                visualizerRenderer.stopRendering();
            }
            ((AppCompatImageView) _$_findCachedViewById(R.id.recordToggleButton))
                    .setImageResource(R.drawable.ic_record_resume);
            midText = (TextView) _$_findCachedViewById(R.id.actionMidText);
            midText.setText(this.getString(R.string.record));
        } else {
            TextView midText;
            if (discAnimator != null) {
                discAnimator.resume();
            }
            ((AppCompatImageView) _$_findCachedViewById(R.id.recordToggleButton))
                    .setImageResource(R.drawable.ic_record_pause);
            midText = (TextView) _$_findCachedViewById(R.id.actionMidText);
            midText.setText(this.getString(R.string.pause));
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                BaseBindingFragment<?> fragment = new NotifyPermissionDialog();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragment.show(fragmentManager, NotifyPermissionDialog.class.getName());
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("premium", false) || preferences.getBoolean("premium_year", false)) {
            ((LinearLayoutCompat) _$_findCachedViewById(R.id.btn_pro)).setVisibility(View.GONE);
        } else {
            ((LinearLayoutCompat) _$_findCachedViewById(R.id.btn_pro)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void _$_clearFindViewByIdCache() {
        viewCache.clear();
    }

    // Looks a view up once and keeps it by id
    @Override
    public final View _$_findCachedViewById(int id) {
        LinkedHashMap<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public final FragmentConfig initViewTools() {
        return new FragmentConfig(() -> R.layout.fragment_recorder, () -> Boolean.TRUE);
    }

    @Override
    public final void initListener() {
        super.initListener();
        ((LinearLayoutCompat) _$_findCachedViewById(R.id.btn_pro))
                .setOnClickListener(new PlayerClickRouter(1, this));
        ((FrameLayout) _$_findCachedViewById(R.id.btn_back))
                .setOnClickListener(new ActionClickListener(1, this));
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_start_record))
                .setOnClickListener(new DoneClickListener(2, this));
        ((AppCompatImageView) _$_findCachedViewById(R.id.recordToggleButton))
                .setOnClickListener(new ClickDispatcher(4, this));
        ((AppCompatImageView) _$_findCachedViewById(R.id.recordedStopButton))
                .setOnClickListener(new tracks.ClickDispatcher(5, this));
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_delete_record))
                .setOnClickListener(new ScreenClickListener(5, this));
        ((AppCompatTextView) _$_findCachedViewById(R.id.quality))
                .setOnClickListener(new DialogClickListener(4, this));
        ((AppCompatEditText) _$_findCachedViewById(R.id.recordNameEditText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("demotext", "afterTextChanged" + RecordingActivity.this.nameWatcherEnabled);
                if (RecordingActivity.this.nameWatcherEnabled) {
                    RecordingActivity.autoNameEnabled = false;
                    String newName = s.toString();
                    recordName = newName;
                }
            }
        });
    }

    public final void applyDefaultRecordName() {
        if (!autoNameEnabled) {
            return;
        }
        SimpleDateFormat dateFormat =
                new SimpleDateFormat("MMM dd, hh.mm a", Locale.US);
        String raw = dateFormat.format(new Date());
        recordName = FileNameUtils.sanitize(raw);
        Calendar calendar = Calendar.getInstance();
        recordStartMinute = calendar.get(Calendar.MINUTE);
        nameWatcherEnabled = false;
        ((AppCompatEditText) _$_findCachedViewById(R.id.recordNameEditText)).setText(recordName);
        nameWatcherEnabled = true;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onQualitySettingChange(QualitySettingChangedEvent event) {
        if (!canChangeFragmentManagerState()) {
            return;
        }
        updateQualityLabel();
    }

    public final class ClockTickRunnable implements Runnable {
        @Override
        public void run() {
            final int millis = RecordingService.recordedMillis;
            final int hours = millis / 3600000;
            final int minutes = millis / 60000 % 60;
            final int seconds = millis / 1000 % 60;
            AppCompatTextView tickText = (AppCompatTextView) _$_findCachedViewById(R.id.tickText);
            String format = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{hours, minutes, seconds},
                    3));
            tickText.setText(format);

            if (visualizerRenderer != null) {
                visualizerRenderer.updateSamples(SampleConverter.
                        toFloats(RecordingService.latestSamples));
            }

            uiHandler.postDelayed(this, 200L);
        }
    }

    // Posts an update to the UI thread once the minute has changed
    public final class MinuteCheckTask extends TimerTask {
        @Override
        public void run() {

            Calendar calendar = Calendar.getInstance();
            int minute = calendar.get(Calendar.MINUTE);
            if (minute != RecordingActivity.recordStartMinute) {
                uiHandler.post(new RefreshRecordNameRunnable(RecordingActivity.this));
            }
        }
    }

}
