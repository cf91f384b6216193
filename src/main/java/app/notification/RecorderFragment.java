package app.notification;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.PreferenceManager;

import app.ads.InterstitialAdHelper;
import app.click.MultiActionClickListener;
import app.click.PremiumClickListener;
import app.util.StoragePaths;
import events.QualitySettingChangedEvent;
import events.RecordFinishedEvent;
import events.RecordStartedEvent;
import events.RecordStateChangeEvent;
import app.listeners.ActivityClickListener;
import app.listeners.ClickDispatcher;
import app.main.listeners.DelayedAction;
import app.main.listeners.OpenEditorListener;
import app.media.AudioMediaRepository;
import app.model.Track;
import app.alrolio.MultiClickListener;
import app.ui.base.FragmentConfig;
import app.files.FileNameUtils;
import audio.SampleConverter;
import tabhost.BaseTabFragment;
import wave.WaveRenderer;
import screen.click.ActionClickListener;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.framework.skyview.SkyBackgroundView;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingService;
import com.talviria.musicrecorder.voicechanger.screen.record.waveview.GLAudioVisualizationView;
import com.talviria.musicrecorder.voicechanger.screen.record.waveview.WaveformRenderer;
import com.talviria.musicrecorder.voicechanger.utils.PermissionManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import androidx.core.content.ContextCompat;

public final class RecorderFragment extends BaseTabFragment {
    public Timer timer;
    public ObjectAnimator rotationAnimator;
    public WaveRenderer visualizer;
    public ActivityResultLauncher<String> permissionLauncher;

    public static int lastMinute = 0;

    public float recordAnimateWidth = 100;

    public float recordAnimateWidthSmall = 100;

    public static String fileName = "";

    public static boolean autoNameEnabled = false;
    public static final String[] invalidFileChars = {"/", "\n", "\r", "\t", "\u0000", "\f", "`", "?", "*", "\\", "<", ">", "|", "\"", ":"};
    public boolean nameWatchEnabled = true;

    public boolean viewActive;
    public final Handler handler = new Handler();
    public LinkedHashMap viewCache=new LinkedHashMap();

    public RecorderFragment() {
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CallbackAdapter(this));
    }

    @Override
    public final void clearCache(){
        viewCache.clear();
    }
    public final View findViewCached(int resId) {
        View view = (View) viewCache.get(resId);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(resId);
                if (view != null) {
                    viewCache.put(resId, view);
                }
                return view;
            }
            return null;
        }
        return view;
    }
    @Override
    public final FragmentConfig createConfig(){
        return getConfig();
    }

    public final FragmentConfig getConfig(){
       return new FragmentConfig(LayoutIdSupplier.INSTANCE, TrueSupplier.INSTANCE);
    }
    @Override
    public final void loadData(){
        initData();
    }

    public final void initData(){
    }


    @Override
    public final void observeData(){
        initListeners();
    }

    public final void initListeners(){
        findViewCached(R.id.btn_pro).setOnClickListener(new PremiumClickListener(5, this));
        findViewCached(R.id.btn_back).setOnClickListener(new MultiActionClickListener(this, 8));

        findViewCached(R.id.btn_start_record).setOnClickListener(new ActivityClickListener(6,  this));
        findViewCached(R.id.recordToggleButton).setOnClickListener(new ActionClickListener(5, this));

        findViewCached(R.id.recordedStopButton).setOnClickListener(new ClickDispatcher(6, this));

        findViewCached(R.id.btn_delete_record).setOnClickListener(v -> new android.app.AlertDialog.Builder(requireContext())
                .setMessage(R.string.msg_delete_recording)
                .setTitle(R.string.confirm_delete)
                .setPositiveButton(R.string.ok, new FragmentDeleteRecordListener(this))
                .setNegativeButton(R.string.cancel, new CancelClickListener())
                .create()
                .show());

        findViewCached(R.id.quality).setOnClickListener(new MultiClickListener(2,  this));


        ((AppCompatEditText) findViewCached(R.id.recordNameEditText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("sampledevtext" , "afterTextChanged" + nameWatchEnabled);
                if (nameWatchEnabled) {
                    autoNameEnabled = false;
                    String newName = editable.toString();
                    fileName = newName;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }


    @Override
    public final void setupViews() {
        initViews();
    }

    public final void initViews() {
        this.timer = new Timer();
        Timer newTimer = this.timer;
        newTimer.scheduleAtFixedRate(new MinuteChangeTask(), 1000, 1000);
        this.visualizer = new WaveRenderer();
        GLAudioVisualizationView visualizationView = (GLAudioVisualizationView) findViewCached(R.id.visualizerView);
        WaveRenderer renderer = this.visualizer;
        visualizationView.setRenderer(renderer);
        autoNameEnabled = true;

        this.recordAnimateWidth = getResources().getDimensionPixelSize(R.dimen.record_animate_width);
        this.recordAnimateWidthSmall = getResources().getDimensionPixelSize(R.dimen.record_animate_width_small);

        rotationAnimator = ObjectAnimator.ofFloat(findViewCached(R.id.iv_disc), "rotation", 0f, 360f);

        if (rotationAnimator != null) {
            rotationAnimator.setDuration(4000);
        } // Duration of one circle
        if (rotationAnimator != null) {
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        } // Repeat infinitely
        if (rotationAnimator != null) {
            rotationAnimator.setInterpolator(new LinearInterpolator());
        } // Constant speed, no acceleration

        if (RecordingService.isRecording) {
            findViewCached(R.id.actionRightText).setVisibility(View.VISIBLE);
            findViewCached(R.id.actionLeftText).setVisibility(View.VISIBLE);
            findViewCached(R.id.startState).setVisibility(View.INVISIBLE);
            findViewCached(R.id.tickText).setVisibility(View.VISIBLE);

            findViewCached(R.id.layout_text_record).setTranslationY(-recordAnimateWidth);
            findViewCached(R.id.btn_start_record).setTranslationY(-recordAnimateWidth);
            findViewCached(R.id.recordRecordingStateLayout).setTranslationY(-recordAnimateWidth);


            fileName = RecordingService.fileName;
            nameWatchEnabled = false;
            ((AppCompatEditText) findViewCached(R.id.recordNameEditText)).setText(fileName);
            nameWatchEnabled = true;
            ((AppCompatEditText) findViewCached(R.id.recordNameEditText)).setEnabled(false);

            // run the timer every 200ms
            handler.post(new ElapsedTimeUpdater());
            findViewCached(R.id.btn_start_record).setVisibility(View.INVISIBLE);
            findViewCached(R.id.recordRecordingStateLayout).setVisibility(View.VISIBLE);

            if (RecordingService.isPaused) {
                ((AppCompatImageView) findViewCached(R.id.recordToggleButton)).setImageResource(R.drawable.ic_record_start);
                ((TextView) findViewCached(R.id.actionMidText)).setText(getString(R.string.record));
            } else {
                ((AppCompatImageView) findViewCached(R.id.recordToggleButton)).setImageResource(R.drawable.ic_record_pause);
                ((TextView) findViewCached(R.id.actionMidText)).setText(getString(R.string.pause));
            }

            // The disc turns only while the recording runs.
            if (rotationAnimator != null && !RecordingService.isPaused) {
                rotationAnimator.start();
            }
        } else {
            findViewCached(R.id.tickText).setVisibility(View.GONE);

            findViewCached(R.id.layout_text_record).setTranslationY(0f);
            findViewCached(R.id.btn_start_record).setTranslationY(0f);
            findViewCached(R.id.recordRecordingStateLayout).setTranslationY(0f);

            findViewCached(R.id.startState).setVisibility(View.VISIBLE);
            // show default file name
            autoFillFileName();

            ((TextView) findViewCached(R.id.actionMidText)).setText(getString(R.string.record));

            findViewCached(R.id.actionRightText).setVisibility(View.INVISIBLE);
            findViewCached(R.id.actionLeftText).setVisibility(View.INVISIBLE);


            findViewCached(R.id.btn_start_record).setVisibility(View.VISIBLE);
            findViewCached(R.id.recordRecordingStateLayout).setVisibility(View.INVISIBLE);
        }

        updateQualityLabel();

        ((AppCompatTextView) findViewCached(R.id.quality)).setAlpha(0.2f);
        ((AppCompatTextView) findViewCached(R.id.quality)).animate()
                .alpha(1f)
                .setDuration(1000)
                .setInterpolator(new AccelerateDecelerateInterpolator());

    }
    @Override
    public final void onDestroyHook() {
        releaseResources();
    }

    public final void releaseResources() {
        findViewCached(R.id.btn_start_record).setOnClickListener(null);
        findViewCached(R.id.recordToggleButton).setOnClickListener(null);
        findViewCached(R.id.recordedStopButton).setOnClickListener(null);
        findViewCached(R.id.quality).setOnClickListener(null);

        handler.removeCallbacksAndMessages(null);

        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }

        fileName = "";
        autoNameEnabled = false;
        Timer currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.cancel();
        }
        Timer purgedTimer = this.timer;
        if (purgedTimer != null) {
            purgedTimer.purge();
        }
        this.timer = null;

        GLAudioVisualizationView visualizationView = (GLAudioVisualizationView) findViewCached(R.id.visualizerView);
        WaveformRenderer waveformRenderer = visualizationView.renderer;
        if (waveformRenderer != null) {
            waveformRenderer.released = true;
            waveformRenderer.wavePaint = null;
            waveformRenderer.backgroundPaint = null;
            waveformRenderer.audioSource = null;
            visualizationView.renderer = null;
        }

    }
    @Override
    public final void onResumeHook() {

        Context ctx = requireContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        boolean isPremium = prefs.getBoolean("premium", false) || prefs.getBoolean("premium_year", false);
        if (isPremium) {
            findViewCached(R.id.btn_pro).setVisibility(View.GONE);
        } else {
            findViewCached(R.id.btn_pro).setVisibility(View.VISIBLE);
        }
    }

    public final void updateQualityLabel() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        int defaultIndex = StoragePaths.defaultQualityIndex;
        int qualityIndex = prefs.getInt("key_bitrate_value", defaultIndex);
        String qualityDesc = getString(StoragePaths.recordingQualityAndTextIdMap.get(qualityIndex));
        String qualitySummary = qualityDesc + " - " + StoragePaths.bitrateByQualityIndex.get(qualityIndex) + "kbps" ;

        ((TextView) findViewCached(R.id.recordExtension)).setText(".mp3");

        ((AppCompatTextView) findViewCached(R.id.quality)).setText(qualitySummary);
    }

    public final void autoFillFileName() {
        if(!autoNameEnabled){
            return;
        }
        String currentTime = new SimpleDateFormat("MMM dd, hh.mm a", Locale.US).format(new Date());
        fileName = FileNameUtils.sanitize(currentTime);
        lastMinute = Calendar.getInstance().get(Calendar.MINUTE);
        nameWatchEnabled = false;
        ((AppCompatEditText) findViewCached(R.id.recordNameEditText)).setText(fileName);
        nameWatchEnabled = true;
    }

    public final class MinuteChangeTask extends TimerTask {
        @Override
        public void run() {

            if (Calendar.getInstance().get(Calendar.MINUTE) != lastMinute) {
                RecorderFragment recorderFragment = RecorderFragment.this;
                recorderFragment.handler.post(recorderFragment::autoFillFileName);
            }

        }
    }

    public final class ElapsedTimeUpdater implements Runnable {
        @Override
        public void run() {
            int ms = RecordingService.recordedMillis;

            String elapsedTime = String.format(
                    "%02d:%02d:%02d",
                    new Object[]{Integer.valueOf(ms / 3600000), Integer.valueOf((ms / 60000) % 60), Integer.valueOf((ms / 1000) % 60)}
            );

            ((AppCompatTextView) findViewCached(R.id.tickText)).setText(elapsedTime);
            if (visualizer != null) {
                visualizer.updateSamples(SampleConverter.toFloats(RecordingService.latestSamples));
            }

            handler.postDelayed(this, 200);
        }
    }

    public final void startRecording() {
        Log.d("sampledevtest" , "startrecord");

        PermissionManager permissionManager = new PermissionManager((AppCompatActivity) requireActivity());
        int sdkInt = Build.VERSION.SDK_INT;

        // on Android 13+ the notification permission is requested before recording
        if (sdkInt >= 33 && ContextCompat.checkSelfPermission(permissionManager.activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            ActivityResultLauncher<String> launcher = this.permissionLauncher;
            if (sdkInt >= 33 && ContextCompat.checkSelfPermission(permissionManager.activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                launcher.launch("android.permission.POST_NOTIFICATIONS");
            }
            return;
        }

        String currentFileName = fileName;
        if (TextUtils.isEmpty(currentFileName)) {
            Toast toast = Toast.makeText(this.requireContext(), R.string.please_enter_file_name, Toast.LENGTH_LONG);
            View view = toast.getView();
            if (view != null) {
                view.setBackgroundResource(R.drawable.bg_toast);
            }

            View view2 = toast.getView();
            if (view2 != null) {
                TextView textView = (TextView) view2.findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setTextColor(Color.WHITE);
                }
            }
            toast.show();
            return;
        }

        for (String invalid : invalidFileChars) {
            if (currentFileName.contains(invalid)) {
                Toast toast = Toast.makeText(this.requireContext(), R.string.invalid_file_name, Toast.LENGTH_LONG);
                View view = toast.getView();
                if (view != null) {
                    view.setBackgroundResource(R.drawable.bg_toast);
                }

                View view2 = toast.getView();
                if (view2 != null) {
                    TextView textView = (TextView) view2.findViewById(android.R.id.message);
                    if (textView != null) {
                        textView.setTextColor(Color.WHITE);
                    }
                }

                toast.show();
                return;
            }
        }

        handler.postDelayed(new ElapsedTimeUpdater(), 300);
        Intent intent = new Intent(getContext(), RecordingService.class);

        intent.setAction("com.sharkstudio.voicechanger.action_start_record");
        intent.setFlags(2);

        if (Build.VERSION.SDK_INT >= 26) {
            Activity activity = this.getActivity();

            if (activity != null) {
                activity.startForegroundService(intent);
            }
        } else {
            Context hostContext = this.getActivity();

            if (hostContext != null) {
                hostContext.startService(intent);
            }
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.viewActive = false;
        clearCache();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.viewActive = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRecordStarted(RecordStartedEvent event) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.stopRecordingRequested = false;
        }

        if (rotationAnimator != null) {
            rotationAnimator.start();  // start spinning
        }
        ((AppCompatImageView) findViewCached(R.id.recordToggleButton)).setImageResource(R.drawable.ic_record_pause);
        ((AppCompatTextView) findViewCached(R.id.startState)).setVisibility(View.INVISIBLE);
        findViewCached(R.id.recordedStopButton).setVisibility(View.VISIBLE);
        findViewCached(R.id.btn_delete_record).setVisibility(View.VISIBLE);

        autoNameEnabled = false;
        ((AppCompatEditText) findViewCached(R.id.recordNameEditText)).setEnabled(false);

        nameWatchEnabled = false;

        ((AppCompatEditText) findViewCached(R.id.recordNameEditText)).setText(RecordingService.fileName);
        nameWatchEnabled = true;

        findViewCached(R.id.layout_text_record).setTranslationY(0f);
        findViewCached(R.id.btn_start_record).setTranslationY(0f);
        findViewCached(R.id.btn_start_record).setScaleX(1f);
        findViewCached(R.id.btn_start_record).setScaleY(1f);
        findViewCached(R.id.recordRecordingStateLayout).setScaleX(1f);
        findViewCached(R.id.recordRecordingStateLayout).setScaleY(1f);

        findViewCached(R.id.recordRecordingStateLayout).setTranslationY(-recordAnimateWidth);

        findViewCached(R.id.layout_text_record).animate()
                .translationY(-recordAnimateWidth)
                .setDuration(400)
                .setInterpolator(new LinearInterpolator());

        findViewCached(R.id.btn_start_record).animate()
                .translationY(-recordAnimateWidthSmall)
                .scaleX(0.75f)
                .scaleY(0.75f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator p0) {

                    }

                    @Override
                    public void onAnimationEnd (Animator p0) {
                        if (viewActive) {
                            View view = (TextView) findViewCached(R.id.actionRightText);

                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                            View view2 = (TextView) findViewCached(R.id.actionLeftText);
                            if (view2 != null) {
                                view2.setVisibility(View.VISIBLE);
                            }
                            TextView view3 = (TextView) findViewCached(R.id.actionMidText);
                            if (view3 != null) {
                                view3.setText(getString(R.string.pause));
                            }
                            View view4 = (AppCompatImageView) findViewCached(R.id.btn_start_record);
                            if (view4 != null) {
                                view4.setVisibility(View.INVISIBLE);
                            }
                            View view5 = (LinearLayout) findViewCached(R.id.recordRecordingStateLayout);
                            if (view5 != null) {
                                view5.setVisibility(View.VISIBLE);
                            }
                            View view6 = (AppCompatTextView) findViewCached(R.id.tickText);
                            if (view6 != null) {
                                view6.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator p0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator p0) {

                    }
                }).setDuration(400)
                .setInterpolator(new LinearInterpolator());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRecordFinished(RecordFinishedEvent event) {
        if (rotationAnimator != null) {
            rotationAnimator.end();  // stop spinning
        }

        String path = event.filePath;

        // update recording state UI
        ((AppCompatTextView) findViewCached(R.id.tickText)).setVisibility(View.INVISIBLE);
        ((AppCompatTextView) findViewCached(R.id.startState)).setVisibility(View.VISIBLE);

        findViewCached(R.id.actionRightText).setVisibility(View.INVISIBLE);
        findViewCached(R.id.actionLeftText).setVisibility(View.INVISIBLE);


        findViewCached(R.id.recordedStopButton).setVisibility(View.INVISIBLE);
        findViewCached(R.id.btn_delete_record).setVisibility(View.INVISIBLE);

        // show default file name
        autoNameEnabled = true;
        ((AppCompatEditText) findViewCached(R.id.recordNameEditText)).setEnabled(true);
        autoFillFileName();

        if (visualizer != null) {
            visualizer.stopRendering();
        }


        ((AppCompatTextView) findViewCached(R.id.tickText)).setText("00:00:00");

        handler.removeCallbacksAndMessages(null);

        findViewCached(R.id.btn_start_record).setTranslationY(0f);
        findViewCached(R.id.btn_start_record).setScaleX(1f);
        findViewCached(R.id.btn_start_record).setScaleY(1f);
        findViewCached(R.id.recordRecordingStateLayout).setScaleX(1f);
        findViewCached(R.id.recordRecordingStateLayout).setScaleY(1f);

        findViewCached(R.id.layout_text_record).animate()
                .translationY(0f)
                .setDuration(400)
                .setInterpolator(new LinearInterpolator());

        findViewCached(R.id.recordRecordingStateLayout).animate()
                .translationY(0f)
                .scaleX(1.33f)
                .scaleY(1.33f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator p0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator p0) {
                        if (viewActive) {
                            View view = (AppCompatImageView) findViewCached(R.id.btn_start_record);

                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                            View view2 = (LinearLayout) findViewCached(R.id.recordRecordingStateLayout);
                            if (view2 != null) {
                                view2.setVisibility(View.GONE);
                            }
                            TextView view3 = (TextView) findViewCached(R.id.actionMidText);
                            if (view3 != null) {
                                view3.setText(getString(R.string.record));
                            }

                            Context ctx = requireContext();
                            Track song = AudioMediaRepository.findSongByPath(ctx, path);

                            if (song == null) {
                                return;
                            }

                            MainActivity mainActivity = getMainActivity();

                            if (mainActivity != null && !mainActivity.stopRecordingRequested && mainActivity.isNavigating) {
                                mainActivity.isNavigating = false;

                                mainActivity.handler.postDelayed( new DelayedAction(0, mainActivity),1500);
                                mainActivity.pausePlayback();
                                ((SkyBackgroundView) mainActivity._$_findCachedViewById(R.id.bg_sky)).setVisibility(View.GONE);

                                InterstitialAdHelper.showInterstitialAd(mainActivity, new OpenEditorListener(mainActivity, song));
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator p0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator p0) {

                    }
                }).setDuration(400)
                .setInterpolator(new LinearInterpolator());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRecordStateChange(RecordStateChangeEvent event) {

        TextView view = null;
        if (RecordingService.isPaused) {
            // pause rotation
            if (rotationAnimator != null) {
                rotationAnimator.pause();
            }
            if (visualizer != null) {
                visualizer.stopRendering();
            }

            ((AppCompatImageView) findViewCached(R.id.recordToggleButton)).setImageResource(R.drawable.ic_record_resume);
            view = (TextView) findViewCached(R.id.actionMidText);
            view.setText(getString(R.string.record));
        } else {
            // resume rotation
            if (rotationAnimator != null) {
                rotationAnimator.resume();
            }

            ((AppCompatImageView) findViewCached(R.id.recordToggleButton)).setImageResource(R.drawable.ic_record_pause);
            view = (TextView) findViewCached(R.id.actionMidText);
            view.setText(getString(R.string.pause));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onQualitySettingChange(QualitySettingChangedEvent event) {
        updateQualityLabel();
    }

}
