/*
 * Makes a dialog's positive button a destructive confirm button whose click deletes the given feed
 * item through a confirm listener.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.dialog.StandardDialogScope
import app.nowhere.model.NowHereFeedItem

class DeleteReplyDialogBuilder(private val activity: NowHereCommunityDetailActivity, private val feedItem: NowHereFeedItem) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.apply {
            destructive(true)
            text("확인")
            onClick(DeleteReplyConfirmListener(activity, feedItem))
        }
    }
}
