/*
 * Holds the items of a multi-item carousel ad together with its event handler, and starts an
 * ImageLoader over the item image URLs. The secondary constructor converts a
 * NativeAd2.ListComponent into MultiAdItem values. Each item's image URL is passed to the loader
 * in the same order as the items.
 */
package com.kakao.adfit.nativead

import android.content.Context
import com.kakao.adfit.ad.AdEventHandler

/**
 * @suppress
 */
public class MultiAd(
    context: Context,
    public val items: List<MultiAdItem>,
    private val event: AdEventHandler
) : AdController() {

    override fun getAdItem(): AdEventHandler {
        return event
    }

    public val pager: ImageLoader

    constructor(context: Context, parent: NativeAd2.ListComponent, event: AdEventHandler) : this(
        context,
        parent.items.map { NativeData ->
            MultiAdItem(NativeData)
        },
        event
    )

    init {
        // The listener callbacks are left empty; per-item progress is observed through the load
        // listeners passed to pager.load.
        pager = ImageLoader(context, items.map(MultiAdItem::image).map(NativeAd2.ImageAsset::url))
        pager.setListener(object : ImageLoader.CarouselListener {
            override fun onLoaded() {
            }

            override fun onCompleted() {
            }
        })
    }

    public class MultiAdItem(
        val image: NativeAd2.ImageAsset,
        val title: String?,
        val description: String?,
        val buttonText: String?,
        val style: NativeAd2.NativeAdText?,
        val link: NativeAd2.Link2,
        val exposeTrackers: List<String>
    ) {
        /**
         * The item's landing URL and click trackers are combined into one Link2, while the expose
         * trackers are kept separate.
         */
        constructor(item: NativeAd2.ListComponent.ListItem) : this(
            item.image,
            item.title,
            item.titleText,
            item.body,
            item.extras,
            NativeAd2.Link2(item.landingUrl, item.trackers.trackers),
            item.trackers.exposeTrackers
        )
    }
}
