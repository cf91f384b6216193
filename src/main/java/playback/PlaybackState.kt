package playback

/**
 * What the app's players are playing. So far only the listener slot that the editor clears when
 * it closes; the queue and current track come with the main player.
 */
object PlaybackState {
    @JvmField
    var listener: Any? = null
}
