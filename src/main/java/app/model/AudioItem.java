/*
 * Plain holder for one file browser row, bound by FileAdapter.
 */
package app.model;

/**
 * One row of the file browser: a folder or an audio file.
 */
public final class AudioItem {
    public String path;
    public String name;
    public boolean isDirectory;
    /** Set on folders that hold audio the media library knows. */
    public boolean hasAudio;

    /**
     * hasAudio is not a constructor argument and stays false until it is set.
     */
    public AudioItem(String path, String name, boolean isDirectory) {
        this.path = path;
        this.name = name;
        this.isDirectory = isDirectory;
    }
}
