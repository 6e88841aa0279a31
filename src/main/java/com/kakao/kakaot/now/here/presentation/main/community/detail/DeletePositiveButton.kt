/*
 * Sets up the delete dialog's confirm button with destructive styling and the confirm text.
 * Pressing it runs a DeleteConfirmListener, which deletes the item this button was built with.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.nowhere.model.NowHereFeedItem

internal class DeletePositiveButton(private val activity: NowHereCommunityDetailActivity, private val item: NowHereFeedItem) : (ButtonSpecBuilder) -> Unit {

    override fun invoke(positiveButton: ButtonSpecBuilder) {
        positiveButton.destructive(true)
        positiveButton.text("확인")
        positiveButton.onClick(DeleteConfirmListener(activity, item))
    }
}
