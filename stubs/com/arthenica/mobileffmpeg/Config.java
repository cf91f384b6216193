package com.arthenica.mobileffmpeg;

import android.util.Log;

/**
 * Stand-in for mobile-ffmpeg's Config (the library and its native FFmpeg are not served): it keeps
 * the log and statistics callbacks and the output of the last command. No FFmpeg engine is
 * present, so FFmpeg.execute runs nothing and reports failure.
 */
public class Config {
    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    static LogCallback logCallback;
    static StatisticsCallback statisticsCallback;
    static final StringBuilder lastCommandOutput = new StringBuilder();

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, TAG, lastCommandOutput.toString());
    }

    static void log(String text) {
        lastCommandOutput.append(text);
        if (logCallback != null) {
            logCallback.apply(new LogMessage(text));
        } else {
            Log.d(TAG, text);
        }
    }
}
