/*
 * Dispatches the action chosen for a feed on the detail screen. Modify opens the write screen
 * prefilled from the feed, delete and block open confirmation dialogs, and flag reports the feed.
 * Flag and block clicks are also logged as events built from the screen name. Any other action
 * value falls through and does nothing.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.PoiDetail
import app.nowhere.model.PoiRegion
import app.nowhere.model.NowHereHCode
import com.kakao.t.library.core.model.Location
import com.kakao.t.now.here.presentation.main.write.NowHereWriteFeedActivity
import nowhere.NowHereReplyAction

internal class CommunityActionHandler(private val activity: NowHereCommunityDetailActivity) : (NowHereReplyAction, NowHereFeedItem) -> Unit {

    override fun invoke(action: NowHereReplyAction, nowHereFeed: NowHereFeedItem) {
        when (action) {
            NowHereReplyAction.MODIFY -> {
                nowHereFeed.movingStatus.location
                // The editor takes a PoiDetail, so one is built from the feed's POI with zero
                // coordinates and an unchanged code. It is null when the feed has no POI.
                val poiDetail = if (nowHereFeed.movingStatus.location.poi == null) {
                    null
                } else {
                    with(nowHereFeed.movingStatus.location.poi!!) { PoiDetail(address, code, Location(0.0, 0.0, null), name, PoiRegion(code, Location(0.0, 0.0, null), name), poiCodeChanged = false) }
                }
                // The region code, name and address come from the feed's location, and the second
                // argument is fixed at 0.
                val nowHereHCode = with(nowHereFeed.movingStatus.location) { NowHereHCode(regionCode, 0, regionName, regionAddress) }
                // The write screen's result goes to whatever callback writeFeedLauncher was
                // registered with, not back here.
                activity.writeFeedLauncher.launch(NowHereWriteFeedActivity.createIntent(activity, poiDetail, nowHereHCode, nowHereFeed))
            }
            NowHereReplyAction.DELETE -> {
                // Nothing is deleted yet; deletion starts only from the dialog's confirm button.
                activity.showDeleteDialog(nowHereFeed)
            }
            NowHereReplyAction.FLAG -> {
                activity.reportFeed(nowHereFeed)
                // With a screen name of "detail", the logged event is "detail_신고_클릭".
                activity.logEvent("${activity.screenName}_신고_클릭")
            }
            NowHereReplyAction.BLOCK -> {
                activity.showBlockDialog(nowHereFeed)
                activity.logEvent("${activity.screenName}_차단_클릭")
            }
            else -> {}
        }
    }
}
