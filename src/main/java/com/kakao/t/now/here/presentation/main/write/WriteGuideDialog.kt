/*
 * Fills a standard dialog with the writing guidelines: a fixed title and policy message, a custom
 * guide layout, a confirm button, and a non-cancelable setting.
 */
package com.kakao.t.now.here.presentation.main.write

import app.dialog.StandardDialogScope
import app.resources2.Layouts
import app.resources8.StringIds

object WriteGuideDialog : Function1<StandardDialogScope, Unit> {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.apply {
            cancelable(false)
            title("작성 유의 사항")
            message("운영정책을 위반한 경우, 통보 없이 게시물을 숨김 처리하거나 회원의 게시물 작성 권한 해제 또는 계정 이용 제한을 할 수 있습니다.")
            customView(Layouts.dialog_write_feed_guide)
            positiveButton { text(StringIds.base_confirm) }
        }
    }
}
