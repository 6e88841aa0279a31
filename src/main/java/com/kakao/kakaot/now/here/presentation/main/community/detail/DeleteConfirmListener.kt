/*
 * Runs when deletion is confirmed. It shows the progress dialog first, then asks the view model to
 * delete the feed by its id.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import android.content.DialogInterface
import app.nowhere.model.NowHereFeedItem

internal class DeleteConfirmListener(private val activity: NowHereCommunityDetailActivity, private val item: NowHereFeedItem) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        activity.showProgressDialog()
        activity.viewModel.deleteFeed(item.id)
    }
}
