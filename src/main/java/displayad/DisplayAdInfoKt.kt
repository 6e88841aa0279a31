package displayad

import app.banner.HomeExpandableBanner

fun HomeExpandableBanner.toDisplayAdInfo(): DisplayAdInfo {
    return DisplayAdInfo(
        id = id,
        daType = daType,
        videoUrl = videoUrl,
        imageUrl = imageUrl,
        expandContent = if (expandVideoUrl == null) {
            MediaSource.ImageSource(expandImageUrl)
        } else {
            MediaSource.VideoSource(
                videoUrl = expandVideoUrl,
                imageUrl = expandImageUrl
            )
        },
        landingUrl = landingUrl,
        bgColor = bgColor,
        videoBgColor = videoBgColor
    )
}
