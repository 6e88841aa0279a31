/*
 * Immutable data model for one native ad: text, links that pair a URL with tracker URLs, a media
 * asset that is either an image or a VAST video, optional image/video/list components, insets and
 * trackers. The media field drives the derived accessors, and a counter shared by all instances
 * gives each ad a sequential name.
 */
package com.kakao.adfit.nativead

import com.kakao.adfit.core.AdContent
import com.kakao.adfit.core.Trackers
import com.kakao.adfit.vast.VastAd
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * 네이티브 광고 데이터 모델
 */
class NativeAd2(
    val title: String?,
    val titleClickLink: Link2?,
    val body: String?,
    val bodyLink: Link2?,
    val extras: JSONObject?,
    val profileImage: ImageAsset?,
    val titleText: String?,
    val titleLink: Link2?,
    val media: MediaAsset?,
    val callToActionText: String?,
    val videoSet: VideoSet?,
    val backgroundImages: ImageSet?,
    val component: AdComponent?,
    val videoMedia: ImageAsset?,
    val adInfoUrl: String,
    val isAutoPlay: Boolean,
    val isMuted: Boolean,
    val insets: Insets2?,
    val profileName: String?,
    val landingUrlSuffix: String?,
    val profileIconUrl: String?,
    val landingUrl: String,
    val isVideoAd: Boolean,
    val dspId: String,
    val adInfoUrlDspId: String?,

    override val trackers: Trackers
) : AdContent {

    // 인스턴스마다 순번을 붙인 이름
    private val name = "NativeAd-" + counter.getAndIncrement()

    /**
     * Null both for a VideoAsset and for no media, so callers still need mediaType to tell those
     * two cases apart.
     */
    val mediaImage: ImageAsset?
        get() = media as? ImageAsset

    // 0: 없음, 1: 이미지, 2: 비디오
    val mediaType: Int
        get() = when (media) {
            is VideoAsset -> 2
            is ImageAsset -> 1
            else -> 0
        }

    /**
     * A destination URL plus the tracker URLs tied to it.
     */
    class Link2(
        val url: String,
        val trackers: List<String>
    )

    class NativeAdText(
        val text: String,
        val imageLink: Link2?,
        val json: JSONObject?
    )

    /**
     * Marker type; ImageAsset and VideoAsset are the only implementations here, and mediaType maps
     * anything else, or null, to 0.
     */
    interface MediaAsset

    class ImageAsset(
        val url: String,
        val width: Int,
        val height: Int,
        val link: Link2?
    ) : MediaAsset

    /**
     * The image is optional, so a video can exist without a still frame.
     */
    class VideoAsset(
        val vast: VastAd,
        val image: ImageAsset?
    ) : MediaAsset

    class VideoSet(
        val video: VideoAsset,
        val backgroundImage: ImageAsset,
        val textImage: ImageAsset,
        val objectImages: List<ImageAsset>,
        val duration: Long,
        val videoUrl: String?
    )

    class ImageSet(
        val backgroundImage: ImageAsset,
        val textImage: ImageAsset,
        val image: ImageAsset?
    )

    /**
     * Common base so every component variant carries its own trackers.
     */
    abstract class AdComponent(val trackers: Trackers)

    class VideoComponent(
        val video: VideoAsset,
        val extras: NativeAdText?,
        trackers: Trackers
    ) : AdComponent(trackers)

    class ImageComponent(
        val image: ImageAsset,
        val extras: NativeAdText?,
        trackers: Trackers
    ) : AdComponent(trackers)

    class ListComponent(
        val items: List<ListItem>,
        trackers: Trackers
    ) : AdComponent(trackers) {
        /**
         * Each list entry has its own landing URL and trackers, separate from those of the
         * enclosing ad.
         */
        class ListItem(
            val image: ImageAsset,
            val title: String?,
            val titleText: String?,
            val body: String?,
            val extras: NativeAdText?,
            val landingUrl: String,
            val trackers: Trackers
        )
    }

    class Insets2(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int
    )

    companion object {
        /**
         * Shared by all instances and atomic, so ads built on different threads still get distinct
         * names; the first is "NativeAd-1".
         */
        private val counter = AtomicInteger(1)
    }
}
