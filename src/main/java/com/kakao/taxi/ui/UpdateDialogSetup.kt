package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.rx.DialogBuilder as AlertDialogBuilder

/**
 * Builds the app-update dialog with a message and a confirm button that opens the store listing.
 */
class UpdateDialogSetup(private val activity: RidingActivity) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        builder.message(StringResources.base_kakaotalk_latest_version_required)
        builder.positive(StringResources.base_confirm, OpenStoreClick(activity))
    }
}
