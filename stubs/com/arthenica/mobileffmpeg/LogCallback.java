package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg's LogCallback (see Config). */
public interface LogCallback {
    void apply(LogMessage message);
}
