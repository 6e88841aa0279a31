/*
 * Tracks a notice tap and passes the notice's URL, when present, to the fragment's URL handler
 * with its navigator.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import app.attribution.handleUrl
import com.brisavik.newbike.domain.model.Notice

internal class NoticeClickHandler(
    private val fragment: HomeFragment,
) : Function1<Notice, Unit> {

    override fun invoke(notice: Notice) {
        EventTracker.homeNotificationClick()
        val url = notice.url
        // A notice without a URL is only tracked.
        if (url != null) {
            fragment.handleUrl(fragment.navigator, url)
        }
    }
}
