/*
 * Closed set of dialog states: pending, groups loaded, form loaded, or a load failure.
 */
package com.kakao.t.library.biz.dialog

import app.groupselect.GroupListInfo
import app.groupselect.GroupUseReasonForm

sealed interface DialogState {
    object Pending : DialogState
    data class Groups(val groups: GroupListInfo) : DialogState
    data class DialogForm(val form: GroupUseReasonForm) : DialogState
    data class GroupFail(val error: Throwable) : DialogState
    /**
     * Keeps the already loaded groups alongside the form error.
     */
    data class FormFail(val error: Throwable, val groups: GroupListInfo) : DialogState
}
