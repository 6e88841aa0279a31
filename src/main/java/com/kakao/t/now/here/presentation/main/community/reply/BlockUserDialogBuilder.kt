/*
 * Fills a standard dialog asking whether to block the feed item's author, with the user's name in
 * the title and an explanatory message, plus a cancel button and a destructive confirm button that
 * runs the block handler.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import app.dialog.StandardDialogScope
import app.nowhere.model.NowHereFeedItem

internal class BlockUserDialogBuilder(private val item: NowHereFeedItem, private val activity: NowHereCommunityReplyActivity) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.title("${item.user.profile.name}님을 차단할까요?")
        dialog.message("차단하면 서로의 게시글을 볼 수 없습니다.\n상대방에게는 회원님이 차단했다는 정보를 알리지 않습니다. 차단할까요?\n\n'내정보 > 지금여기 관리 > 설정' 에서 차단 사용자 관리가 가능합니다.")

        dialog.negativeButton(DialogCancelButton)
        dialog.positiveButton(BlockUserPositiveButton(activity, item))
        dialog.cancelable(false)
    }
}
