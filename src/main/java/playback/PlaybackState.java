/*
 * Static holder, shared by the whole process, for the current track, its id and the list playback
 * started from.
 */
package playback;

import app.model.Track;

import java.util.ArrayList;

/** What the shared player is playing: the current track and the list it was started from. */
public final class PlaybackState {
    public static ArrayList<Track> playlist = new ArrayList<>();
    public static int index;
    public static Track currentTrack;
    public static long currentId = -1L;
    public static Object listener;

    private PlaybackState() {}

    public static void setCurrent(Track track, ArrayList<Track> tracks) {
        currentTrack = track;
        currentId = track.id;
        // Copies the list so later changes to the caller's list do not shift the playlist.
        playlist = new ArrayList<>(tracks);
        // indexOf compares with equals; a track not in the list gives -1.
        index = playlist.indexOf(track);
    }
}
