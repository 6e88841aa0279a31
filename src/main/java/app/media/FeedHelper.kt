/*
 * Builds new feed lists with one item replaced by an updated copy and hands them to a callback. It
 * also formats a post time as a relative age label and builds the intent that opens the image
 * pager. Items are matched by id, and when none matches the callback is not called.
 */
package app.media

import android.content.Context
import android.content.Intent
import app.identity.ImagePagerArgs
import app.identity.IntentFactory
import app.map.marker.ImagePagerItem
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.NowHereReaction
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.util.Locale

fun updateFeedListWithLoadedFeedItem(
    feedList: List<NowHereFeedItem>,
    updateFeed: NowHereFeedItem,
    block: (List<NowHereFeedItem>) -> Unit,
) {
    // 기존 목록에서 업데이트인 경우
    val target = feedList.find { it.id == updateFeed.id } ?: return

    val selectedIndex = feedList.indexOf(target)

    // The input list is copied, not modified, and the copy carries the replacement at the matched
    // index.
    val shadowList =
        buildList {
            addAll(feedList)
            set(selectedIndex, updateFeed)
        }

    block(shadowList)
}

fun updateReactionValueInFeedList(
    feedList: List<NowHereFeedItem>,
    reaction: NowHereReaction,
    block: (List<NowHereFeedItem>) -> Unit,
) {
    val target = feedList.find { it.id == reaction.feedId } ?: return
    val selectedIndex = feedList.indexOf(target)
    // Liking adds one; unliking subtracts one but never goes below zero, so a count of 0 stays 0.
    val likeCount = if (reaction.liked) {
        target.likeCount + 1
    } else {
        val count = (target.likeCount - 1)
        if (count > 0) count else 0
    }
    val shadowList =
        buildList {
            addAll(feedList)
            set(selectedIndex, target.copy(reaction = reaction, likeCount = likeCount))
        }
    block(shadowList)
}

fun calculatePostingTime(context: Context, time: String): String {
    val now = ZonedDateTime.now().toInstant().toEpochMilli()
    val targetTimeInstant = ZonedDateTime.parse(time).toInstant()
    val targetTimeMills = targetTimeInstant.toEpochMilli()
    // diff is in whole seconds. For example, 7,500 seconds falls in the hour branch and shows 2
    // hours, and anything under 8 days shows days, so at most 7.
    val diff = (now - targetTimeMills) / 1000

    return if (diff < 60) {
        "방금 전"
    } else if (diff < 60 * 60) {
        "${diff / 60}분 전"
    } else if (diff < 60 * 60 * 24) {
        "${diff / (60 * 60)}시간 전"
    } else if (diff < 60 * 60 * 24 * 8) {
        "${diff / (60 * 60 * 24)}일 전"
    } else {
        // 일주일 넘어가면
        val sdf = SimpleDateFormat("yy.MM.dd", Locale.getDefault())
        sdf.format(targetTimeMills)
    }
}

fun getImagePagerIntent(
    context: Context,
    pictureUrls: List<String>,
    initialIndex: Int,
): Intent {
    val items: List<ImagePagerItem> = pictureUrls.map { ImagePagerItem(url = it) }
    val args =
        ImagePagerArgs(initialViewIndex = initialIndex, imagePagerItems = items)
    return IntentFactory.imagePager(context, args)
}
