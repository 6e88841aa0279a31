/*
 * Shares a feed link through the system chooser and logs the share click. The link is the
 * configured share URL plus the feed id, followed by either the POI code or the coordinates and
 * region code. The chooser title names the POI, or the region when there is no POI.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import android.content.Intent
import app.nowhere.model.NowHereFeedItem

internal class ShareFeedAction(private val activity: NowHereCommunityDetailActivity) : (NowHereFeedItem) -> Unit {

    override fun invoke(clickItem: NowHereFeedItem) {
        // Parameters are joined with "&", so they extend a query that the configured base URL
        // already carries.
        val url = activity.config().nowHereShareUrl + "&id=${clickItem.id}"
        // For id 42 with POI code P1, the link ends "&id=42&poi=P1". Without a POI it ends
        // "&id=42&lat=…&lng=…&hcode=…".
        val param = clickItem.movingStatus.location.poi?.let { poi ->
            val poiParam = "&poi=${poi.code}"
            url + poiParam
        } ?: run {
            val lat = clickItem.movingStatus.location.lat
            val lng = clickItem.movingStatus.location.lng
            val hCode = clickItem.movingStatus.location.regionCode
            val commonParam = "&lat=$lat&lng=$lng&hcode=$hCode"
            url + commonParam
        }

        // The name falls back the same way as the link, so title and parameters describe the same
        // place.
        val regionName = clickItem.movingStatus.location.poi?.name ?: clickItem.movingStatus.location.regionName

        val snippet = "$regionName 실시간 이야기"

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        // Only the link is sent as the text, and the snippet is used just as the chooser title.
        shareIntent.putExtra(Intent.EXTRA_TEXT, param)
        activity.startActivity(Intent.createChooser(shareIntent, snippet))

        activity.logEvent("${activity.screenName}_공유_클릭")
    }
}
