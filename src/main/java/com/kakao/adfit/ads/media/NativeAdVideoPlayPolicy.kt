/*
 * Holds two auto-play flags for native ad video, both initially false.
 */
package com.kakao.adfit.ads.media

class NativeAdVideoPlayPolicy {
    var autoPlayEnabled = false
    var wifiAutoPlayEnabled = false
}
