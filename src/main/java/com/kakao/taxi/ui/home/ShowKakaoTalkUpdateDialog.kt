/*
 * Fills a dialog builder with the base_kakaotalk_latest_version_required message and a
 * base_confirm positive button whose click runs OpenPlayStoreAction to open the store page.
 */
package com.kakao.taxi.ui.home

import app.rx.DialogBuilder as AlertDialogBuilder
import app.resources8.StringIds as StringResources
private class `ShowKakaoTalkUpdateDialog`(
    private val fragment: OptionDetailFragment
) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        builder.message(StringResources.base_kakaotalk_latest_version_required)
        builder.positive(StringResources.base_confirm, OpenPlayStoreAction(fragment))
    }
}
