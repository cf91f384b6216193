/*
 * Immutable description of one ambient sound. AudioFiles.getSurroundFile copies the asset at path
 * into a cache file named after its last path segment.
 */
package app.surround;

/**
 * One ambient sound of the editor: its name and icon, the asset it loops, and the overlap in
 * milliseconds with which the next copy of the loop starts before the current one ends.
 */
public final class SurroundEffect {
    public final int nameRes;
    public final int iconRes;
    public final String path;
    /**
     * Final with an initializer, so every effect has the same 1000 ms overlap.
     */
    public final int leadTime = 1000;

    public SurroundEffect(int nameRes, int iconRes, String path) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.path = path;
    }
}
