/*
 * Dialog click handler that asks the activity's view model to delete the given feed item by its
 * id; the dialog argument is ignored.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import android.content.DialogInterface
import app.nowhere.model.NowHereFeedItem

class DeleteReplyConfirmListener(private val activity: NowHereCommunityDetailActivity, private val feedItem: NowHereFeedItem) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        activity.viewModel.deleteReply(feedItem.id)
    }
}
