/*
 * Like NativeAdListener, but each successful load also passes the PageInfo for those ads.
 */
package app.offerwall

import co.vellezo.offerwall.data.NativeAd

interface NativeAdPageListener {
    fun onNativeAdLoaded(ads: List<NativeAd>, pageInfo: PageInfo)

    fun onAdFailedToLoad(throwable: Throwable?)
}
