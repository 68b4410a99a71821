// Stand-in for the ExoPlayer playback item that media.source.MediaPeriodWrapper wraps.
package playback

interface PlaybackItem

class PlaybackItemWrapper(@JvmField val item: PlaybackItem)
