package com.kakao.navi.util

import android.app.Activity
import app.rx.dialog
import com.kakao.navi.model.Transaction
import com.kakao.taxi.R

/** Dialogs of business trips. */
object BizTransactionDialogs {
    /** An unfinished business trip to [transaction]'s destination: resume it, or close it. */
    fun showResumableBizTransactionDialog(activity: Activity, transaction: Transaction, onResume: () -> Unit, onClose: () -> Unit) {
        dialog(activity) {
            title(R.string.navi_biz_resume_title)
            transaction.destination?.name?.let { message(it) }
            cancelable(false)
            positive(R.string.navi_biz_resume) { onResume() }
            negative(R.string.navi_biz_close) { onClose() }
        }
    }
}
