/*
 * Drives a business group picker. On creation it loads the product's profile and exposes that
 * product's groups only when the profile is ready for calls. Picking a group either emits a
 * selection result at once or, for groups that require a use code, fetches a use reason (cached
 * per group) and steps through a reason form until it completes. All screen data lives in
 * BizGroupSelectorState, changed through setState and the reducer objects at the bottom. Cancel
 * analytics are sent with the product name attached.
 */
package app.groupselect

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.biz.convert.BizService
import app.biz2.BizGroupUseReason
import app.biz2.BizGroupUseReason.UseReasonType
import app.biz2.MakeCallReadiness
import app.koin.KoinManager
import com.kakao.t.library.biz.dialog.BizGroupSelectorState
import com.kakao.t.library.core.util.exception.GatewayException

class BizGroupSelectorViewModel(
    productCode: String,
    preSelectedGroupId: String?,
    private val productName: String,
    private val bizRepository: BizService,
    private val analyticsAdapter: AnalyticsAdapter
) : MavericksViewModel<BizGroupSelectorState>(
    BizGroupSelectorState(preSelectedGroupId = preSelectedGroupId)
) {
    // Use reasons already fetched, keyed by group id
    private val useReasonCache: MutableMap<String, BizGroupUseReason> = mutableMapOf()

    /**
     * Loading starts at construction, so the state's groups value moves to Loading and then to
     * Success or Fail without any call from the screen.
     */
    init {
        loadGroups(productCode)
    }

    private fun loadGroups(productCode: String) {
        suspend {
            val profile = bizRepository.getProfile(productCode, true)
            val makeCallReadiness = profile.isReadyForMakeCall(productCode)
            // A profile that is not Ready yields an empty list, so selectBizGroup finds no group
            // to match, while readyForCall still tells the screen the readiness.
            GroupListInfo(
                readyForCall = makeCallReadiness,
                list = if (makeCallReadiness == MakeCallReadiness.Ready) profile.getGroups(productCode) else emptyList()
            )
        }.execute(reducer = ExecuteReducer)
    }

    /**
     * getOrPut stores a reason only after getUseReason returns, so a failed fetch caches nothing
     * and the next selection of that group tries again.
     */
    suspend fun fetchUseReason(id: String): BizGroupUseReason =
        useReasonCache.getOrPut(id) {
            bizRepository.getUseReason(id)
        }

    /**
     * Does nothing when no form has loaded successfully, since useReasonForm() then gives null.
     */
    private fun trackCancelEvent() = withState { state: BizGroupSelectorState ->
        val form = state.useReasonForm() ?: return@withState

        // The when must cover every reason type to yield a String. For example, SELECT_THEN_INPUT
        // at step 2 logs "이용사유입력_취소", and at step 1 logs "이용사유선택_취소".
        val name: String = when (form.useReason.reasonType) {
            UseReasonType.INPUT -> if (form.isTwoStepInputType()) {
                if (form.step == 1) "이용사유입력1차_취소" else "이용사유입력2차_취소"
            } else {
                "이용사유입력_취소"
            }

            UseReasonType.SELECT -> "이용사유선택_취소"
            UseReasonType.SELECT_WITH_MANUAL_INPUT_OPTION, UseReasonType.SELECT_THEN_INPUT -> if (form.step == 1) {
                "이용사유선택_취소"
            } else {
                "이용사유입력_취소"
            }
        }

        analyticsAdapter.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = name,
                customProps = mapOf(
                    "vertical" to productName,
                )
            )
        )
    }

    /**
     * Logs the cancel for the current form, then applies the state's back() step through
     * BackReducer.
     */
    fun cancelEdit() {
        trackCancelEvent()
        setState(BackReducer)
    }

    fun chooseManualInput() = withState { state: BizGroupSelectorState ->
        val form = state.useReasonForm() ?: return@withState
        // Wrapped in Success so the screen sees a loaded form, the same shape that execute
        // produces.
        setState { copy(useReasonForm = Success(form.applyManualInput())) }
    }

    fun selectBizGroup(groupId: String) = withState { state: BizGroupSelectorState ->
        val groupsInfo = state.groups() ?: return@withState
        val selectedGroup = groupsInfo.list.firstOrNull { it.id == groupId } ?: return@withState

        // The request is launched and the block returns at once; the reducer records Loading first
        // and the fetched form or error later.
        if (selectedGroup.isRequiredUseCode) {
            suspend { GroupUseReasonForm(selectedGroup, fetchUseReason(selectedGroup.id)) }
                .execute(reducer = ExecuteErrorReducer)
            return@withState
        }

        // No use code is needed, so the selection result carries only the group.
        setState { copy(resultEvent = BizGroupSelection(selectedGroup)) }
    }

    fun setUseReason(input: String) = withState { state: BizGroupSelectorState ->
        val form = state.useReasonForm() ?: return@withState
        val newForm = form.applyReason(input)
        // A completed form ends the flow: the result carries the entered value, and the stored
        // form is left as it was.
        if (newForm.isCompleted) {
            setState {
                copy(
                    resultEvent = BizGroupSelection(newForm.group, newForm.inputValue)
                )
            }
            return@withState
        }
        // Otherwise the updated form replaces the old one, so the next input builds on it.
        setState { copy(useReasonForm = Success(newForm)) }
    }

    companion object : MavericksViewModelFactory<BizGroupSelectorViewModel, BizGroupSelectorState> {
        /**
         * Arguments come from GroupSelectorArg and both services come from Koin; the constructor
         * builds the initial state from args.selectedGroupId.
         */
        override fun create(viewModelContext: ViewModelContext, state: BizGroupSelectorState): BizGroupSelectorViewModel {
            val args = viewModelContext.args<GroupSelectorArg>()
            val koinComponent = KoinManager.getKoin()
            return BizGroupSelectorViewModel(
                productCode = args.productCode,
                preSelectedGroupId = args.selectedGroupId,
                productName = args.productName,
                bizRepository = koinComponent.get(),
                analyticsAdapter = koinComponent.get()
            )
        }
    }

    private object ExecuteReducer : (BizGroupSelectorState, Async<GroupListInfo>) -> BizGroupSelectorState {
        /**
         * The whole Async is stored, so the screen can show loading and failure as well as the
         * list.
         */
        override fun invoke(state: BizGroupSelectorState, async: Async<GroupListInfo>): BizGroupSelectorState =
            state.copy(groups = async)
    }

    private object BackReducer : (BizGroupSelectorState) -> BizGroupSelectorState {
        override fun invoke(state: BizGroupSelectorState): BizGroupSelectorState = state.back()
    }

    // A failure other than a gateway error goes to the state's error; anything else updates the form
    private object ExecuteErrorReducer : (BizGroupSelectorState, Async<GroupUseReasonForm>) -> BizGroupSelectorState {
        override fun invoke(state: BizGroupSelectorState, async: Async<GroupUseReasonForm>): BizGroupSelectorState {
            // Loading and gateway failures land in useReasonForm, while other failures set
            // useReasonFormFailToast and leave the current form untouched.
            return if (async is Fail && async.error !is GatewayException) {
                state.copy(useReasonFormFailToast = async.error)
            } else {
                state.copy(useReasonForm = async)
            }
        }
    }
}
