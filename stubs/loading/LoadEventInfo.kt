// Stand-in for the ExoPlayer load event record named by media.source.MediaSourceEventListener.
package loading

class LoadEventInfo(@JvmField val uri: android.net.Uri?, @JvmField val bytesLoaded: Long)
