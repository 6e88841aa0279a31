/*
 * Sealed, so a when over MediaSource is exhaustive: an image URL, or a video URL plus a
 * placeholder URL.
 */
package displayad

sealed interface MediaSource {
    data class Image(val imageUrl: String) : MediaSource
    data class Video(
        val videoUrl: String,
        val videoPlaceHolderUrl: String,
    ) : MediaSource
}
