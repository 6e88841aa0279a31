/*
 * Maps a HomeExpandableBanner to DisplayAdInfo, copying fields by name and picking the kind of
 * expand media.
 */
package displayad

import app.banner.HomeExpandableBanner

fun HomeExpandableBanner.toDisplayAdInfo(): DisplayAdInfo {
    return DisplayAdInfo(
        id = id,
        daType = daType,
        videoUrl = videoUrl,
        imageUrl = imageUrl,
        expandContent = if (expandVideoUrl == null) {
            // A null expandVideoUrl gives image-only expansion built from expandImageUrl.
            MediaSource.Image(expandImageUrl)
        } else {
            // Otherwise expandImageUrl is reused as the video's placeholder.
            MediaSource.Video(
                videoUrl = expandVideoUrl,
                videoPlaceHolderUrl = expandImageUrl
            )
        },
        landingUrl = landingUrl,
        bgColor = bgColor,
        videoBgColor = videoBgColor
    )
}
