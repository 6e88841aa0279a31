/*
 * Sets up the block dialog's confirm button with destructive styling and the confirm text.
 * Pressing it runs a BlockConfirmListener for the same activity and feed item.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.nowhere.model.NowHereFeedItem

internal class BlockPositiveButton(private val activity: NowHereCommunityDetailActivity, private val item: NowHereFeedItem) : (ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: ButtonSpecBuilder) {
        positiveButton.destructive(true)
        positiveButton.text("확인")
        // The listener keeps the item this button was built with, so the block applies to the
        // author of the feed the dialog was opened for.
        positiveButton.onClick(BlockConfirmListener(activity, item))
    }
}
