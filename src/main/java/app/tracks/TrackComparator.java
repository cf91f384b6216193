package app.tracks;

import app.model.Track;

import java.util.Comparator;

public final class TrackComparator implements Comparator<Track> {
 @Override
 public final int compare(Track obj, Track obj2) {
  // Arguments are swapped so newer dates sort first, and tracks with a null date sort last.
  Long valueOf = ((Track) obj2).dateAdded;
  Long valueOf2 = ((Track) obj).dateAdded;
  return valueOf == valueOf2 ? 0 : valueOf == null ? -1 : valueOf2 == null ? 1 : valueOf.compareTo(valueOf2);
 }
}
