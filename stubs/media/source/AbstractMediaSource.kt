// Stand-in for the ExoPlayer base media source that media.source classes extend.
package media.source

abstract class AbstractMediaSource
