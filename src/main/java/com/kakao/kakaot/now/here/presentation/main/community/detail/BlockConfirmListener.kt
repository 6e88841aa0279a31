/*
 * Runs when the block dialog is confirmed. It asks the view model to block the feed's author and
 * hands any failure to a BlockErrorHandler, which reports it through the activity.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import android.content.DialogInterface
import app.nowhere.model.NowHereFeedItem

internal class BlockConfirmListener(private val activity: NowHereCommunityDetailActivity, private val item: NowHereFeedItem) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        activity.viewModel.blockUser(item.user, BlockErrorHandler(activity))
    }
}
