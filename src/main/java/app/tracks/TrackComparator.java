/*
 * Sorts tracks newest first by dateAdded, with undated tracks last. For dates 200 and 100,
 * 100.compareTo(200) gives -1, so the 200 track comes first.
 */
package app.tracks;

import app.model.Track;

import java.util.Comparator;

public final class TrackComparator implements Comparator<Track> {
 @Override
 public final int compare(Track first, Track second) {
  Long secondDate = second.dateAdded;
  Long firstDate = first.dateAdded;
  return secondDate == firstDate ? 0 : secondDate == null ? -1 : firstDate == null ? 1 : secondDate.compareTo(firstDate);
 }
}
