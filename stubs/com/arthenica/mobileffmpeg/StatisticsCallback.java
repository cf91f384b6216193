package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg's StatisticsCallback (see Config); never called, as nothing runs. */
public interface StatisticsCallback {
    void apply(Statistics statistics);
}
