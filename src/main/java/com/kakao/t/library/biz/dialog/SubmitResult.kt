/*
 * Parcelable submit outcome: plain completion with no data, or success carrying a group and its
 * use-reason strings.
 */
package com.kakao.t.library.biz.dialog

import android.os.Parcelable
import app.biz2.BizGroup2
import kotlinx.parcelize.Parcelize

sealed class SubmitResult : Parcelable {

    @Parcelize
    object Completed : SubmitResult()

    @Parcelize
    data class Success(
        val group: BizGroup2,
        val useReason: List<String>,
    ) : SubmitResult()
}
