package com.kakao.parking.util.analytics

/** How a screen of the older parking plugin reports its page view; the screen sets its name. */
class PageViewConfig {
    var screenName: String? = null
}
