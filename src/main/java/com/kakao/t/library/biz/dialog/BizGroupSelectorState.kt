/*
 * Holds the group selector dialog's state: the group list and use-reason form loads as Mavericks
 * Async values, one-shot result and cancel events, a preselected group id and a form-failure
 * error. getScreen reduces the two loads to one DialogState, checking the group list first so the
 * form is never shown before groups load. back moves this state one step backwards through the
 * form, then out to the group list, then to cancellation.
 */
package com.kakao.t.library.biz.dialog

import app.groupselect.BizGroupSelection
import app.groupselect.GroupListInfo
import app.groupselect.GroupUseReasonForm
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized

data class BizGroupSelectorState(
    val groups: Async<GroupListInfo> = Uninitialized,
    val useReasonForm: Async<GroupUseReasonForm> = Uninitialized,
    val resultEvent: BizGroupSelection? = null,
    val cancelEvent: Boolean = false,
    val preSelectedGroupId: String? = null,
    val useReasonFormFailToast: Throwable? = null
) : MavericksState {

    /**
     * Returns a copied state. A form at step 1 is dropped, so getScreen falls back to the group
     * list. A later step is replaced by form.back(). With no form value, cancelEvent is set.
     */
    fun back(): BizGroupSelectorState {
        // useReasonForm() yields the form only when the Async carries a value. A null result goes
        // to the cancel branch.
        return useReasonForm()?.let { form ->
            when (form.step) {
                1 -> copy(useReasonForm = Uninitialized)
                else -> copy(useReasonForm = Success(form.back()))
            }
        } ?: copy(cancelEvent = true)
    }

    /** The screen the dialog shows, observed by the dialog fragment. */
    val dialogState: DialogState get() = getScreen()

    /** 그룹 목록과 이용사유 폼의 로딩 상태로 표시할 화면을 결정 */
    fun getScreen(): DialogState {
        // Example: groups Success and form Fail gives FormFail, which carries both the error and
        // the loaded groups.
        return when (val gAsync = groups) {
            is Uninitialized, is Loading -> DialogState.Pending
            is Fail -> DialogState.GroupFail(gAsync.error)
            is Success -> {
                when (val fAsync = useReasonForm) {
                    is Uninitialized, is Loading -> DialogState.Groups(gAsync())
                    is Fail -> DialogState.FormFail(fAsync.error, gAsync())
                    is Success -> DialogState.DialogForm(fAsync())
                }
            }
        }
    }
}
