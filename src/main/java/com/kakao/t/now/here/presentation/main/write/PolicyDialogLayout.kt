package com.kakao.t.now.here.presentation.main.write

import app.dialog.StandardDialogScope
import app.resources8.StringIds
import com.kakao.taxi.R

/**
 * The community's operating-policy notice: the link to the full policy sits in its custom view.
 */
object PolicyDialogLayout : Function1<StandardDialogScope, Unit> {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.apply {
            title("지금여기 운영정책")
            customView(R.layout.dialog_now_here_write_policy)
            positiveButton { text(StringIds.base_confirm) }
        }
    }
}
