/*
 * Stand-in for the ad SDK's native ad response (com.kakao.adfit.nativead.NativeAdResponse), outside code that no registry
 * serves; only the members the SDK sources in the tree read.
 */
package com.kakao.adfit.nativead

/** One answer of the ad server: its id, its ads and its options. */
class NativeAdResponse(
    val id: String,
    val ads: List<NativeAd2>,
    val options: Options?,
) {
    /** Response options: how long (ms) the ads may be cached. */
    class Options(val ttl: Long?)
}
