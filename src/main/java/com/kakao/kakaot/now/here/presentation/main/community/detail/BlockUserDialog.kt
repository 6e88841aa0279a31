/*
 * Fills a standard dialog that asks whether to block the feed's author. The title names the
 * author, and the message says their posts will be hidden and they won't be told. The dialog
 * offers a cancel button and a destructive confirm button that performs the block.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.dialog.StandardDialogScope
import app.nowhere.model.NowHereFeedItem

internal class BlockUserDialog(private val item: NowHereFeedItem, private val activity: NowHereCommunityDetailActivity) : (StandardDialogScope) -> Unit {

    override fun invoke(dialog: StandardDialogScope) {
        dialog.apply {
            // Marked non-cancelable, so the choice is left to the two buttons.
            cancelable(false)
            title("${item.user.profile.name}님을 차단할까요?")
            message("앞으로 해당 사용자의 글은 보이지 않습니다. 또한, 상대방에게 차단한 사실을 알리지 않습니다.\n\n‘내정보 > 지금여기 관리 > 설정’ 에서 차단 사용자 관리가 가능합니다.")
            negativeButton(BlockCancelButton)
            positiveButton(BlockPositiveButton(activity, item))
        }
    }
}
