// Stand-in for the ExoPlayer format builder that media.source.IcyMetadataSource fills.
package format

class MediaFormat(@JvmField val name: String?, @JvmField val mimeType: String?) {
    class Builder {
        @JvmField var name: String? = null
        @JvmField var mimeType: String? = null

        fun build() = MediaFormat(name, mimeType)
    }
}
