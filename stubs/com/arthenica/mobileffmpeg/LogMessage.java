package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg's LogMessage (see Config): one line of FFmpeg output. */
public class LogMessage {
    private final String text;

    public LogMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
