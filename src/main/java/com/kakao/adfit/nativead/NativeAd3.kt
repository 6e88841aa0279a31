/*
 * Turns a parsed NativeAd2 into a NativeAd3 that holds text, image and video assets, each property
 * taken from a NativeAd2 field at construction. The companion's converters do the mapping: text,
 * link and extension JSON become TextAsset, image and video media become ImageAsset or VideoAsset,
 * and links without a URL are dropped. Tracking comes from an AdEventHandler built from the same
 * NativeAd2, and impression settings come from ImpressionConfig built from the media options.
 */
package com.kakao.adfit.nativead

import android.content.Context
import com.kakao.adfit.ad.AdEventHandler
import com.kakao.adfit.ad.ImpressionConfig
import com.kakao.adfit.ad.MediaOptions
import com.kakao.adfit.util.JsonUtil
import com.kakao.adfit.vast.VastAd
import com.kakao.adfit.vast.VastTimeParser
import org.json.JSONObject

class NativeAd3(
    context: Context,
    val adUnitId: String,
    responseId: String,
    index: Int,
    nativeAd: NativeAd2,
    options: MediaOptions?,
    val debug: Boolean,
) {

    /**
     * Example: unit "U", response "R", index 2 gives "NativeAd(U/R/2)".
     */
    val displayName: String = "NativeAd($adUnitId/${responseId}/${index})"
    val title: String? = nativeAd.dspId
    val format: Int = nativeAd.mediaType
    val headline: TextAsset? = createTextAsset(nativeAd.title, nativeAd.titleClickLink, null)
    val description: TextAsset? = createTextAsset(nativeAd.body, nativeAd.bodyLink, nativeAd.extras)
    val icon: ImageAsset? = nativeAd.profileImage.toImageAssetOrNull()
    val callToAction: TextAsset? = createTextAsset(nativeAd.titleText, nativeAd.titleLink, null)
    val mainImage: Asset? = nativeAd.media.toAsset()
    val clickUrl: String? = nativeAd.profileName
    val brand: TextAsset? = createTextAsset(nativeAd.callToActionText, null, null)
    val sponsor: String? = nativeAd.landingUrl
    val profileImage: ImageAsset? = nativeAd.videoMedia.toImageAssetOrNull()
    val impressionUrl: String? = nativeAd.adInfoUrl
    val isVideoAd: Boolean = nativeAd.isAutoPlay
    val isSkippable: Boolean = nativeAd.isMuted
    /**
     * Reads the "text" key of the description's extension map; it is null when there is no
     * description or the value is not a String.
     */
    val summary: String? = description?.getExtensions()?.get("text") as? String
    val resourceUrl: String? = nativeAd.adInfoUrlDspId
    val shortUrl: String? = nativeAd.profileIconUrl
    val advertiserName: String? = nativeAd.landingUrlSuffix
    val mediaPolicy: ImpressionConfig = ImpressionConfig.create(options)
    val adInfo: AdEventHandler = AdEventHandler(context, nativeAd)

    companion object NativeAdFactory {

        fun create(
            context: Context,
            adUnitId: String,
            responseId: String,
            index: Int,
            nativeAd: NativeAd2,
            options: MediaOptions?,
            debug: Boolean,
        ): NativeAd3 {
            return NativeAd3(context, adUnitId, responseId, index, nativeAd, options, debug)
        }

        /** The loader's form: the ad's unit is the loader's client id. */
        fun create(
            context: Context,
            clientId: String,
            responseId: String,
            index: Int,
            nativeAd: NativeAd2,
            responseOptions: NativeAdResponse.Options?,
            mediaOptions: MediaOptions?,
        ): NativeAd3 {
            // This form always builds the ad with debug set to false.
            return NativeAd3(context, clientId, responseId, index, nativeAd, mediaOptions, false)
        }

        fun createTextAsset(
            text: String?,
            link: NativeAd2.Link2?,
            extensions: JSONObject?
        ): TextAsset? {
            // Null only when text, link and extensions are all null. A link with a null URL still
            // yields a TextAsset whose link is null.
            if(text == null && link == null && extensions == null) {
                return null
            }
            // With no extension JSON the map is empty, never null.
            return TextAsset(
                text, link.toLink(),
                extensions?.let { JsonUtil.toMap(it) } ?: emptyMap()
            )
        }

        fun NativeAd2.ImageAsset?.toImageAssetOrNull(): NativeAd3.ImageAsset? {
            if (this == null) {
                return null
            }
            return this.toImageAsset()
        }

        fun NativeAd2.VideoAsset?.toVideoAssetOrNull(): NativeAd3.VideoAsset? {
            if (this == null) {
                return null
            }
            return this.toVideoAsset()
        }

        fun NativeAd2.ImageAsset.toImageAsset(): NativeAd3.ImageAsset {
            return NativeAd3.ImageAsset(url, width, height, link.toLink())
        }

        fun from(video: NativeAd2.VideoAsset): NativeAd3.VideoAsset {
            return video.toVideoAsset()
        }

        // The cover image is optional and converted the same way as other images.
        fun NativeAd2.VideoAsset.toVideoAsset(): NativeAd3.VideoAsset {
            return NativeAd3.VideoAsset(vast, image.toImageAssetOrNull())
        }

        // A link without a URL is dropped.
        fun NativeAd2.Link2?.toLink(): Link2? {
            if (this != null) {
                val url = this.url
                if (url != null) {
                    return Link2(url, this.trackers)
                }
            }
            return null
        }

        fun NativeAd2.MediaAsset?.toAsset(): Asset? {
            // Video media is checked first; any other media type, or null, gives no main asset.
            return when (this) {
                is NativeAd2.VideoAsset -> {
                    this.toVideoAssetOrNull()
                }
                is NativeAd2.ImageAsset -> {
                    this.toImageAssetOrNull()
                }
                else -> {
                    null
                }
            }
        }
    }

    interface Asset

    class ImageAsset(val url: String, val width: Int, val height: Int, private val link: Link2?) : Asset

    class VideoAsset(val vast: VastAd, val cover: ImageAsset?) : Asset {
        /**
         * Parsed once from the VAST duration text when the asset is created and converted to Int;
         * playable and progress are mutable state that starts at true and 0.
         */
        var duration: Int = VastTimeParser.parse(vast.durationText).toInt()
        var playable: Boolean = true
        var progress: Int = 0
    }

    class TextAsset(
        private val extensions: String?,
        private val link: Link2?,
        private val ext: Map<String?, Any?>
    ) {

        /**
         * Returns the first constructor value, named extensions, while getExtensions returns the
         * separate ext map.
         */
        fun getText(): String? {
            return extensions
        }

        fun getExtensions(): Map<String?, Any?> {
            return ext
        }
    }

    class Link2(private val url: String, private val trackers: List<String>)
}
