/*
 * Receives either the loaded NativeAd list or a failure whose throwable may be null.
 */
package app.offerwall

import co.vellezo.offerwall.data.NativeAd

interface NativeAdListener {
    fun onNativeAdLoaded(ads: List<NativeAd>)

    fun onAdFailedToLoad(throwable: Throwable?)
}
