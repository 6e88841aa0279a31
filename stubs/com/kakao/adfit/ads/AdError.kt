/*
 * Stand-in for the ad SDK's error codes (com.kakao.adfit.ads.AdError), outside code that no registry serves; only the
 * members the SDK sources in the tree read.
 */
package com.kakao.adfit.ads

enum class AdError(val errorCode: Int) {
    /** The request was answered without an ad. */
    NO_AD(202),
}
