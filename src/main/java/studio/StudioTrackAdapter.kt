/*
 * Binds a list of Track objects into studio rows for MainActivity, in one of two layouts chosen by
 * mode. Each bind writes the title, an mm:ss duration, an HD badge in mode 1, a zebra stripe, a
 * highlighted title and equalizer icon for the track whose id matches PlaybackState.currentId, and
 * the click, long-click, checkbox and menu listeners. Selection lives on the tracks themselves
 * through isSelected, while selectionMode decides whether checkboxes or menu buttons show;
 * selectAll and clearSelection flip the flag on every track. The grey and purple tints sit in the
 * companion and are shared by all instances.
 */
package studio

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.talviria.musicrecorder.voicechanger.R
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity
import app.editor.EditorClickListener
import app.editor.EffectMenuClickListener
import app.alrolio.TrackLongClickListener
import app.alrolio.TrackSelectListener
import app.model.Track
import playback.PlaybackState
import java.io.File

/**
 * Mode 0 shows rows with the item_record_studio layout and never the badge; mode 1 uses
 * item_track_studio and may show the badge; any other value takes the track layout without a
 * badge.
 */
class StudioTrackAdapter(val mode: Int, @JvmField val activity: MainActivity) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * When true every bind shows the checkbox and hides the more button; this class only ever sets
   * it to false, in clearSelection.
   */
  @JvmField var selectionMode = false
  /**
   * selectAll sets it to itemCount or 0 and passes it on to activity.updateSelectedCount.
   */
  @JvmField var selectedCount = 0
  /**
   * Read on every bind and count, so callers must notify the adapter after changing it.
   */
  @JvmField var tracks: ArrayList<Track> = ArrayList()

  init {
    // The tints live in the companion, so they are resolved once from the first activity and
    // shared by every adapter after it.
    if (idleTint == null || selectedTint == null) {
      idleTint = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.material_grey_600))
      selectedTint = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.md_purple_500))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Every holder comes from onCreateViewHolder, which only builds TrackViewHolder, so the cast
    // holds.
    val trackHolder = holder as TrackViewHolder
    val track = tracks[position]
    trackHolder.titleView.text = track.title
    // duration is in milliseconds and is shown as zero-padded mm:ss, e.g. 125000 becomes 125 s,
    // shown as "02:05"; 100 minutes or more gives three minute digits.
    val absDuration = track.duration / 1000
    val seconds = absDuration % 60
    val minutes = absDuration / 60
    val sb = StringBuilder()
    sb.append("")
    sb.append(minutes / 10)
    sb.append("")
    sb.append(minutes % 10)
    sb.append(":")
    sb.append(seconds / 10)
    sb.append("")
    sb.append(seconds % 10)
    trackHolder.durationView.text = sb.toString()

    if (mode == 1) {
      // HD badge: a .wav extension, or an estimated rate above 30 KB per second
      var showHdBadge: Boolean
      // Below Android R, a url with a dot is judged by its extension alone; otherwise the file
      // size is used.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && track.url.lastIndexOf(".") != -1) {
        // substring keeps the dot, so only an exact lowercase ".wav" matches; song.WAV or song.mp3
        // leaves the badge hidden.
        showHdBadge = track.url.substring(track.url.lastIndexOf(".")) == ".wav"
      } else {
        // File size in KB times 1000, divided by duration in ms, gives KB per second, e.g. 3125 KB
        // over 60000 ms is 52, so the badge shows. The duration check avoids a division by zero.
        showHdBadge = track.duration > 0 && File(track.url).length() / 1024 * 1000 / track.duration > 30
      }

      if (showHdBadge) {
        trackHolder.recordingBadge.visibility = View.VISIBLE
      } else {
        trackHolder.recordingBadge.visibility = View.GONE
      }
    } else {
      trackHolder.recordingBadge.visibility = View.GONE
    }
    // Holders are recycled, so the stripe colour, text colour, visibility and listeners are all
    // set again on every bind.
    trackHolder.trackLayout.setCardBackgroundColor(ContextCompat.getColor(activity,
      if (position % 2 == 1) R.color.md_grey_100 else R.color.md_grey_50))
    // Only the row whose id equals the player's currentId is highlighted; the starting value -1
    // matches only a track with that id.
    if (track.id == PlaybackState.currentId) {
      trackHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.md_purple_500))
      trackHolder.stateIcon.visibility = View.VISIBLE
      Log.d("kimkakaaudio", "activity.isPlaying()" + this.activity.isMediaPlaying())
      if (this.activity.isMediaPlaying()) {
        // The cast needs this resource to be an animation-list. Only the playing state starts the
        // animation; otherwise a static tinted copy is shown.
        val equalizer =
          ContextCompat.getDrawable(activity, R.drawable.ic_equalizer_white_36dp) as AnimationDrawable
        DrawableCompat.setTintList(equalizer, selectedTint)
        trackHolder.stateIcon.setImageDrawable(equalizer)
        equalizer.start()
      } else {
        val drawable =
          ContextCompat.getDrawable(activity, R.drawable.ic_equalizer_white_36dp)!!
        DrawableCompat.setTintList(drawable, idleTint)
        trackHolder.stateIcon.setImageDrawable(drawable)
      }
    } else {
      trackHolder.titleView.setTextColor(Color.BLACK)
      trackHolder.stateIcon.visibility = View.GONE
    }
    // Listeners are built again on each bind so they capture this row's track and holder rather
    // than those of a recycled row.
    trackHolder.trackLayout.setOnClickListener(EditorClickListener(this, track, trackHolder, 1))
    trackHolder.checkBox.setOnClickListener(TrackSelectListener(track, this))
    // The checkbox state is only pushed while in selection mode; otherwise the box is hidden.
    if (selectionMode) {
      // The flag lives on the Track rather than the view, so a checked box survives scrolling and
      // recycling.
      trackHolder.checkBox.isChecked = track.isSelected
      trackHolder.checkBox.visibility = View.VISIBLE
      trackHolder.moreButton.visibility = View.GONE
    } else {
      trackHolder.checkBox.visibility = View.GONE
      trackHolder.moreButton.visibility = View.VISIBLE
    }
    trackHolder.trackLayout.setOnLongClickListener(TrackLongClickListener(track, this))
    // The position is captured at bind time and can go stale if rows move without a rebind.
    trackHolder.moreButton.setOnClickListener(EffectMenuClickListener(this, position, track))
  }

  /**
   * Returns a new list in adapter order holding only tracks whose isSelected is true; it is empty
   * when none are.
   */
  fun getSelectedTracks(): ArrayList<Track> {
    val selectedTracks = ArrayList<Track>()
    for (track in tracks) {
      if (track.isSelected) {
        selectedTracks.add(track)
      }
    }
    return selectedTracks
  }

  /**
   * Sets every track's flag, then redraws all rows; with 5 tracks and true, selectedCount becomes
   * 5 and the activity is told 5.
   */
  fun selectAll(isSelected: Boolean) {
    for (track in tracks) {
      track.isSelected = isSelected
    }
    notifyDataSetChanged()
    // When all are selected the count equals itemCount, otherwise it is zero.
    selectedCount = if (isSelected) itemCount else 0
    activity.updateSelectedCount(selectedCount)
  }

  override fun getItemCount(): Int = tracks.size


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Mode 0 inflates the record layout; any other mode inflates the track layout. Both must
    // contain every id looked up below.
    return if (mode == 0) {
      TrackViewHolder(
        LayoutInflater.from(activity).inflate(R.layout.item_record_studio, parent, false))
    } else TrackViewHolder(
      LayoutInflater.from(activity).inflate(R.layout.item_track_studio, parent, false))

  }

  /**
   * Resolves the seven views once when the holder is created, so binds never search the view tree.
   */
  class TrackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recordingBadge: View
    val titleView: TextView
    val durationView: TextView
    val stateIcon: ImageView
    val trackLayout: CardView
    val moreButton: AppCompatImageView
    val checkBox: AppCompatCheckBox

    init {
      recordingBadge = itemView.findViewById(R.id.tv_hd)
      titleView = itemView.findViewById(R.id.title)
      durationView = itemView.findViewById(R.id.duration)
      stateIcon = itemView.findViewById(R.id.iconState)
      trackLayout = itemView.findViewById(R.id.trackLayout)
      moreButton = itemView.findViewById(R.id.buttonMore)
      this.checkBox = itemView.findViewById(R.id.checkbox)
    }
  }

  /**
   * Only flags change here; rows show it after their next bind, and selectedCount is left as it
   * was.
   */
  fun clearSelection() {
    selectionMode = false
    for (track in tracks) {
      track.isSelected = false
    }
  }

  /**
   * Shared by every StudioTrackAdapter; init fills them only while either is null, so the first
   * activity's colours are kept.
   */
  companion object {
    var idleTint: ColorStateList? = null
    var selectedTint: ColorStateList? = null
  }
}
