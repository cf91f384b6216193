package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's FFmpeg: there is no FFmpeg engine in this build, so execute runs
 * nothing, logs why through Config's log callback and returns a failure code.
 */
public class FFmpeg {
    public static int execute(String command) {
        Config.lastCommandOutput.setLength(0);
        Config.log("FFmpeg is not available in this build; command not run: " + command);
        // Always 1; the library returns FFmpeg's exit code.
        return 1;
    }

    /** Nothing ever runs, so there is nothing to cancel. */
    public static void cancel() {
    }
}
