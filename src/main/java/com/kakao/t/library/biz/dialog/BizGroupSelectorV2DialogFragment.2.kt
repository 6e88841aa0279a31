package com.kakao.t.library.biz.dialog

import a20.StringResources
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import ay.LayoutResources
import ay.Styles
import ay.standardDialog
import ay.update
import c20.ColorResources
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.dialog.view.CheckableTextItemView
import dv.LoggingObserver
import dv.PageViewTrackable
import dv.TiaraEvent
import dv.logTiara
import java.text.NumberFormat
import org.koin.core.component.inject
import qx.toast
import qx.wrapMaterialTheme
import rx.getDefaultMessage
import sv.EditFormBinding
import sv.FragmentContentBinding
import sx.format
import sx.inflate
import timber.log.Timber
import uv.BizGroupSelectorV2State
import uv.BizGroupSelectorV2ViewModel
import uv.GroupSelectorArg
import uv.GroupSelectorState
import vv.BizGroup
import vv.UseReason

/**
 * 사업자 그룹과 그룹별 사용이유를 선택하는 다이얼로그
 */
internal class BizGroupSelectorV2DialogFragment :
    BottomSheetDialogFragment(),
    iw.a_2,
    MavericksView,
    PageViewTrackable {

    private var eventMetas: Map<String, String>? = null

    override val screenName: String
        get() = "${arg.productName}_그룹설정버튼선택"

    private val viewModel: BizGroupSelectorV2ViewModel by fragmentViewModel()
    private val tiaraTracker: LoggingObserver by inject()
    private val arg: GroupSelectorArg by args()

    companion object {
        const val RESULT_BUNDLE_KEY = "result"

        // Throws IllegalArgumentException if the bundle has no parcelable under RESULT_BUNDLE_KEY.
        fun parseResultBundle(bundle: Bundle): BizGroupSelectorResult =
            requireNotNull(bundle.getParcelable(RESULT_BUNDLE_KEY))

        const val BUNDLE_KEY_INPUT_TEXT = "input_text"
    }

    private val materialThemeContext: Context by lazy {
        requireActivity().wrapMaterialTheme(Styles.Theme_Dialog)
    }

    private val rootBinding by lazy { FragmentContentBinding.inflate(LayoutInflater.from(materialThemeContext)) }
    private val editFormBinding by lazy { EditFormBinding.inflate(LayoutInflater.from(materialThemeContext)) }

    private val groupAdapter: GroupAdapter by lazy {
        GroupAdapter(context = requireContext()) { bizGroup ->
            trackEvent(
                "사업자그룹선택",
                mapOf("사업자" to bizGroup.name)
            )
            viewModel.onSelectGroup(bizGroup)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // Every cancel sends Canceled under arg.requestKey, including the dialog?.cancel() in the
        // cancelEvent handler. The selected path uses dismiss(), which does not go through
        // onCancel, so each path reports one result.
        setFragmentResult(arg.requestKey, Bundle().apply {
            putParcelable(RESULT_BUNDLE_KEY, BizGroupSelectorResult.Canceled)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventMetas = arg.eventMetas
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = standardDialog {
            title(getProductTitle(arg.productCode))
            customView(rootBinding.root)

            cancelable(false)

            onBackPress {
                trackEvent("그룹설정닫기")
                true
            }
        }

        // The watcher is attached before the saved text is restored below, so restoring runs
        // onTextChanged and sets the positive button's enabled state to match the restored text.
        editFormBinding.etInput.addTextChangedListener(InputTextWatcher(dialog))

        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = false
        observeEvents()

        // 저장된 입력값 복원
        if (savedInstanceState != null) {
            editFormBinding.etInput.setText(savedInstanceState.getString(BUNDLE_KEY_INPUT_TEXT))
        }

        return dialog
    }

    private class InputTextWatcher(private val dialog: Dialog) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            dialog.update {
                // A blank or whitespace-only input keeps the positive button disabled.
                positiveButton { isEnabled = s.isNotBlank() }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The text is saved only while the edit form is attached. Otherwise no key is written, and
        // the restore in onCreateDialog reads null.
        if (editFormBinding.root.isAttachedToWindow) outState.putString(BUNDLE_KEY_INPUT_TEXT, editFormBinding.etInput.text.toString())
        super.onSaveInstanceState(outState)
    }

    private fun getProductTitle(productCode: String): String {
        // Any productCode not listed falls back to the generic group title.
        val resId = when (productCode) {
            "DRIVER" -> StringResources.lib_biz_group_choose_title_driver
            "LOGISTICS" -> StringResources.lib_biz_group_choose_title_logistics
            "TAXI" -> StringResources.lib_biz_group_choose_title_taxi
            "NAVI" -> StringResources.lib_biz_group_choose_title_navi
            "CONSIGNMENT" -> StringResources.lib_biz_group_choose_title_consignment
            else -> StringResources.wheel_call_biz_select_group
        }
        return resources.getString(resId)
    }

    class GroupViewHolder(private val containerView: CheckableTextItemView) : RecyclerView.ViewHolder(containerView) {
        fun bind(bizGroup: GroupAdapter.GroupItem, checked: Boolean) {
            containerView.setText(bizGroup.title)
            containerView.setSubtext(bizGroup.subText)
            containerView.setSubtextColorResId(
                if (bizGroup.enabled) {
                    ColorResources.neutral3
                } else {
                    ColorResources.primary5
                }
            )
            containerView.setChecked(checked)
            containerView.setEnabled(bizGroup.enabled)
        }
    }

    class GroupAdapter(
        val context: Context,
        val onItemClick: (BizGroup) -> Unit
    ) : RecyclerView.Adapter<GroupViewHolder>() {
        data class GroupItem(
            val title: String,
            val enabled: Boolean,
            val subText: String? = null,
            val source: BizGroup
        ) {
            override fun toString(): String {
                return "BizGroupItem(title=$title, enabled=$enabled, subText=$subText, source=$source)"
            }
        }

        var checkedItemId: String? = null
        private var items: List<GroupItem> = emptyList()

        override fun getItemCount(): Int {
            return items.size
        }

        fun setItems(items: List<BizGroup>, checkedItemId: String?) {
            this.items = items.map { it.toGroupItem(context) }
            this.checkedItemId = checkedItemId
            // The whole list is replaced, so every row is rebound.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            val it = items[position]
            // A row is checked only when its source id equals checkedItemId.
            holder.bind(it, checkedItemId == it.source.id)
        }

        private fun BizGroup.toGroupItem(context: Context): GroupItem = GroupItem(
            title = name,
            enabled = status == BizGroup.Status.ENABLED && isUnpaid.not() && isBudgetExhausted.not(),
            subText = when {
                status == BizGroup.Status.DISABLED -> context.getString(StringResources.lib_biz_group_choose_disabled_group)
                isUnpaid -> context.getString(StringResources.lib_biz_group_choose_unpaid_group)
                isBudgetExhausted -> context.getString(StringResources.biz_group_budget_exceed)
                hasBudget -> format(
                    StringResources.biz_group_budget_format,
                    context,
                    "fare" to NumberFormat.getInstance().format(balance)
                ).toString()
                else -> null
            },
            source = this
        )

        /**
         * Exhaustion applies only to budgeted groups. A balance of 0 or below counts, so a balance
         * of -500 is exhausted.
         */
        private val BizGroup.isBudgetExhausted: Boolean
            get() = hasBudget && balance <= 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val view = parent.inflate(LayoutResources.item_checkable_text_item_view, false) as CheckableTextItemView

            val holder = GroupViewHolder(view)
            // The position is read when the click happens, not when the row is bound, so the
            // callback gets the group currently at that row.
            view.setOnClickListener {
                onItemClick(
                    items[holder.absoluteAdapterPosition].source
                )
            }
            return holder
        }
    }

    fun createChoiceItems(useReason: UseReason): List<ChoiceItem> {
        // A null options1 gives an empty list. The manual-input entry is appended last, and only
        // for SELECT_WITH_MANUAL_INPUT_OPTION.
        var choiceItems: List<ChoiceItem> = useReason.options1?.map { ChoiceItem.OptionItem(it) } ?: emptyList()
        if (useReason.reasonType == UseReason.ReasonType.SELECT_WITH_MANUAL_INPUT_OPTION) {
            choiceItems = choiceItems + ChoiceItem.ManualInputItem(getString(StringResources.lib_biz_group_choose_item_manual))
        }
        return choiceItems
    }

    private fun observeEvents() {
        // This subscription uses the default delivery, so the latest event is replayed on restart
        // and the list or form is redrawn.
        viewModel.onEach(BizGroupSelectorV2State::event) { action ->
            when (action) {
                BizGroupSelectorEvent.Loading -> startLoading()
                is BizGroupSelectorEvent.Loaded -> {
                    stopLoading()
                    // The checked row comes from the current state, so a group chosen earlier
                    // stays checked when the list reloads.
                    withState(viewModel) { state ->
                        updateGroupList(action.groups, state.bizGroup?.id)
                    }
                }
                is BizGroupSelectorEvent.Failed -> {
                    val error = action.error
                    Timber.w(error)
                    // Failed stops the loading animation. Error below leaves the animation as it
                    // is.
                    stopLoading()
                    showError(getErrorMessage(error, requireContext()))
                }
                is BizGroupSelectorEvent.ShowForm -> {
                    updateDescription(action.form)
                }
                is BizGroupSelectorEvent.Error -> {
                    val error = action.error
                    Timber.w(error)
                    showError(getErrorMessage(error, requireContext()))
                }
            }
        }

        // With uniqueOnly, each toast, cancel or result value is delivered once, and is not
        // replayed when the view subscribes again after recreation.
        viewModel.onEach(BizGroupSelectorV2State::useReasonFormFailure, uniqueOnly("useReasonFormFailToast")) {
            if (it != null) {
                requireContext().toast(it.message)
            }
        }

        viewModel.onEach(BizGroupSelectorV2State::cancelEvent, uniqueOnly("cancelEvent")) {
            if (it) {
                dialog?.cancel()
            }
        }

        viewModel.onEach(BizGroupSelectorV2State::resultEvent, uniqueOnly("resultEvent")) {
            if (it != null) {
                val requestKey = arg.requestKey
                setFragmentResult(requestKey, Bundle().apply {
                    putParcelable(RESULT_BUNDLE_KEY, BizGroupSelectorResult.Selected(it.group, it.useReason))
                })
                dismiss()
            }
        }
    }

    private fun trackEvent(tag: String, meta: Map<String, String> = emptyMap()) {
        tiaraTracker.logTiara(
            TiaraEvent.Track(tag, mapOf("vertical" to arg.productName), meta)
        )
    }

    fun clearInput() {
        // Clearing the input also runs the watcher, which disables the positive button.
        editFormBinding.etInput.setText("")
    }

    private fun updateGroupList(groups: List<BizGroup>, selectedGroupId: String?) {
        groupAdapter.setItems(groups, selectedGroupId)
        dialog?.update {
            title(getProductTitle(arg.productCode))
            // Showing the group list clears any form or error message and hides both buttons, so
            // tapping a group is the only action left.
            message(null)
            list { groupAdapter }
            positiveButton { isVisible = false }
            negativeButton { isVisible = false }
        }
    }

    private fun updateDescription(form: GroupSelectorState) {
        val groupName = form.group.name
        val descriptionRes = when (form.useReason.reasonType) {
            UseReason.ReasonType.INPUT -> if (form.step == 1) StringResources.lib_biz_group_choose_desc_input else StringResources.lib_biz_group_choose_desc_input_depth_2
            UseReason.ReasonType.SELECT -> StringResources.lib_biz_group_choose_desc_choose
            // For both select-first types, step 1 asks for a choice and any later step asks for
            // text input.
            UseReason.ReasonType.SELECT_WITH_MANUAL_INPUT_OPTION, UseReason.ReasonType.SELECT_THEN_INPUT -> if (form.step == 1) StringResources.lib_biz_group_choose_desc_choose else StringResources.lib_biz_group_choose_desc_input
        }

        dialog?.update {
            // The message is the group name, a blank line, then the step description.
            message("$groupName\n\n${getString(descriptionRes)}")
        }
    }

    private fun startLoading() {
        rootBinding.ivLoading.resumeAnimation()
    }

    private fun stopLoading() {
        rootBinding.ivLoading.pauseAnimation()
    }

    /**
     * A GatewayException always shows the fixed cannot-use message. Other errors use their default
     * message.
     */
    private fun getErrorMessage(throwable: Throwable, context: Context) = when (throwable) {
        is GatewayException -> context.getString(StringResources.wheel_call_biz_error_cannot_use)
        else -> throwable.getDefaultMessage(context)
    }

    private fun showError(message: String) {
        dialog?.update {
            message(message)
        }
    }

    /**
     * Nothing is rendered here. The UI is driven by the onEach subscriptions in observeEvents.
     */
    override fun invalidate() {
    }

    /**
     * @param manager FragmentManager for querying Fragments and opening a new FragmentTransaction.
     * @param tag Optional tag name for the fragment, to later retrieve the fragment with
    FragmentManager.findFragmentByTag(String) FragmentManager.findFragmentByTag(String).
     */
    fun show(manager: FragmentManager, arg: GroupSelectorArg, tag: String?) {
        // If showing fails, the failure is logged and swallowed. The showNow and transaction
        // overloads let such failures propagate.
        runCatching {
            // Arguments must be set before showing, because the arg delegate and screenName read
            // them.
            arguments = arg.asMavericksArgs()
            show(manager, tag)
        }.onFailure {
            Timber.w(it)
        }
    }

    fun showNow(manager: FragmentManager, arg: GroupSelectorArg, tag: String?) {
        arguments = arg.asMavericksArgs()
        showNow(manager, tag)
    }

    /**
     * @param transaction An existing FragmentTransaction into which the show will be committed.
     * @param tag Optional tag name for the fragment, to later retrieve the fragment with
    FragmentManager.findFragmentByTag(String) FragmentManager.findFragmentByTag(String).
     *
     * @return Returns the identifier of this transaction's back stack index.
     */
    fun show(transaction: FragmentTransaction, arg: GroupSelectorArg, tag: String?): Int {
        arguments = arg.asMavericksArgs()
        return show(transaction, tag)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    sealed class ChoiceItem {
        data class OptionItem(val name: String) : ChoiceItem() {
            /**
             * toString yields only the label.
             */
            override fun toString(): String = name
        }

        data class ManualInputItem(val title: String) : ChoiceItem() {
            override fun toString(): String = title
        }
    }
}
