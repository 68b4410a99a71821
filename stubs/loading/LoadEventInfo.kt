// Stand-in for the ExoPlayer load event record named by media.source.MediaSourceEventListener.
package loading

class LoadEventInfo
