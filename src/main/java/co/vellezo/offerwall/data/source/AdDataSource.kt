package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.Tag

/**
 * Where ads come from (the memory cache, the server, or the repository between them). Answers
 * come through the callbacks.
 */
interface AdDataSource {

    interface GetAdCallback {
        fun onAdLoaded(ad: Ad)
        fun onDataNotAvailable(throwable: Throwable)
    }

    interface LoadAdListCallback {
        fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>)
        fun onDataNotAvailable(throwable: Throwable)
    }

    /** The ads of one tab, with the tags offered under it. */
    interface LoadAdListCallback2 {
        fun onAdListLoaded(adList: List<Ad>, tags: List<Tag>)
        fun onDataNotAvailable(throwable: Throwable)
    }

    interface LoadPlacementListCallback {
        fun onPlacementListLoaded(placementList: List<Placement>)
        fun onDataNotAvailable(throwable: Throwable)
    }

    fun getAd(adId: Int, from: String, callback: GetAdCallback)

    fun getAdList(from: String, callback: LoadAdListCallback)

    fun getCachedAdList(tabSlug: String, callback: LoadAdListCallback2)

    fun getPlacementList(callback: LoadPlacementListCallback)
}
