/*
 * Lets the user pick a business group and then shows the use-reason prompt for it, reporting the
 * outcome through setFragmentResult under arg.requestKey. observeEvents, called from
 * onCreateDialog, maps the view model's dialogState to the loading animation, the group list, a
 * description or an error message. It also turns the toast, cancel and result fields into one-shot
 * actions. Row taps in GroupAdapter go to viewModel.selectBizGroup; a result event sends Success
 * and dismisses, while a cancel sends Completed from onCancel. The edit form's watcher is attached
 * in onCreateDialog and released in onDestroyView, and typed text is kept across recreation
 * through onSaveInstanceState.
 */
package com.kakao.t.library.biz.dialog

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable as PageViewTrackable
import analytics2.logTiara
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
import app.biz.groupselector.invalidBizGroupDialogUpdater
import app.biz2.BizGroup2 as BizGroup
import app.biz2.BizGroupUseReason as UseReason
import app.biz2.MakeCallReadiness
import app.databinding.GroupInputBinding
import app.databinding.GroupLoadingBinding as FragmentContentBinding
import app.dialog.ImageSource
import app.dialog.LayoutIds as LayoutResources
import app.dialog.OptionDialog
import app.dialog.StandardDialogScope
import app.dialog.StyleIds as Styles
import app.dialog.standardDialog
import app.dialog.update
import app.error.getDefaultMessage
import app.groupselect.BizGroupSelectorViewModel as BizGroupSelectorV2ViewModel
import app.groupselect.GroupSelectorArg
import app.groupselect.GroupUseReasonForm
import app.keyboard.hideIme
import app.koin.KoinHost
import app.resources8.ColorResources
import app.resources8.StringIds as StringResources
import app.ui.util.format
import app.ui.util.inflate
import app.util.toast
import app.util.wrapMaterialTheme
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.dialog.view.CheckableTextItemView
import java.text.NumberFormat
import org.koin.core.component.inject
import timber.log.Timber

/**
 * 사업자 그룹과 그룹별 사용이유를 선택하는 다이얼로그
 */
internal class BizGroupSelectorV2DialogFragment :
    BaseObserveViewModelDialogFragment<BizGroupSelectorState, BizGroupSelectorV2ViewModel>(),
    KoinHost,
    MavericksView,
    PageViewTrackable {


    /**
     * observeEvents passes each of these property references to viewModel.onEach to subscribe to
     * that state field.
     */
    override val screenProperty = BizGroupSelectorState::dialogState
    override val useReasonFormFailToastProperty = BizGroupSelectorState::useReasonFormFailToast
    override val cancelEventProperty = BizGroupSelectorState::cancelEvent
    override val resultEventProperty = BizGroupSelectorState::resultEvent

    /**
     * Set to editFormBinding in onCreateDialog and cleared by releaseInput in onDestroyView;
     * bindingEdit reads it for the button handlers.
     */
    private var _bindingEdit: GroupInputBinding? = null
    /**
     * Kept so unregisterObservers can remove the exact watcher instance that onCreateDialog added
     * to etInput.
     */
    private var inputTextWatcher: TextWatcher? = null
    /**
     * Throws if read before the form binding is set or after releaseInput().
     */
    private val bindingEdit get() = _bindingEdit!!
    /**
     * Read by the nested action classes through the fragment reference they hold.
     */
    private val viewModel32: BizGroupSelectorV2ViewModel by fragmentViewModel()

    /**
     * The watcher is removed before the binding reference is dropped. A second call does nothing,
     * since both steps check for null.
     */
    private fun releaseInput() {
        _bindingEdit?.unregisterObservers()
        _bindingEdit = null
    }

    private fun GroupInputBinding.unregisterObservers() {
        // The watcher added in onCreateDialog is removed from the field, so it no longer holds the
        // old dialog.
        inputTextWatcher?.let { etInput.removeTextChangedListener(it) }
        inputTextWatcher = null
    }

    /**
     * Selects the tapped group by id in the view model and logs a selection event with the group
     * name under "category".
     */
    class SelectGroupAction(private val fragment: BizGroupSelectorV2DialogFragment) : (BizGroup) -> Unit {
        override fun invoke(it: BizGroup) {
            fragment.viewModel32.selectBizGroup(it.id)
            fragment.trackEvent("그룹_선택", mapOf("category" to it.name))
        }
    }

    /**
     * When the groups are Ready, this refills the list with state.preSelectedGroupId checked. When
     * they are NotReady, it rewrites the current dialog with invalidBizGroupDialogUpdater built
     * from that readiness value; it does nothing if no dialog exists.
     */
    class ObserveGroupStateAction(private val carScreen: DialogState.Groups, private val fragment: BizGroupSelectorV2DialogFragment) : (BizGroupSelectorState) -> Unit? {
        override fun invoke(state: BizGroupSelectorState) = carScreen.groups.run {
            when (readyForCall) {
                MakeCallReadiness.Ready -> fragment.updateGroupList(list, state.preSelectedGroupId)
                is MakeCallReadiness.NotReady -> fragment.dialog?.let {
                    it.update(invalidBizGroupDialogUpdater(fragment.requireContext(), null, readyForCall))
                }
            }
        }
    }

    /**
     * After each edit, the positive button is re-evaluated with the trimmed text. A null Editable
     * counts as empty text, so the button is disabled.
     */
    class InputWatcher(private val dialog: Dialog) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            dialog.update(DialogUpdate(editable?.toString()?.trim{ it.isWhitespace() } ?: ""))
        }

        override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit

        override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit
    }

    /**
     * Enables the button only if the text has a non-whitespace character: "a" enables it and "   "
     * disables it.
     */
    class ButtonEnabledAction(private val text: String) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.enabled(text.isNotBlank())
        }

    }

    class DialogUpdate(private val text: String) : (StandardDialogScope) -> Unit {
        override fun invoke(dialog: StandardDialogScope) {
            dialog.positiveButton(ButtonEnabledAction(text))
        }
    }

    /**
     * Empties the input field, then tells the view model to cancel the edit, and returns true to
     * its caller.
     */
    class CancelAction(private val fragment: BizGroupSelectorV2DialogFragment) : (Dialog) -> Boolean {
        override fun invoke(dialog: Dialog): Boolean {
            fragment.clearInput()
            fragment.viewModel32.cancelEdit()
            return true
        }

    }

    /**
     * Passing a null adapter removes the group list from the dialog.
     */
    object ListClearAction : (OptionDialog.ListBuilder) -> Unit {
        override fun invoke(builder: OptionDialog.ListBuilder) {
            builder.adapter(null)
        }

    }

    /**
     * Cancels the dialog owned by the captured scope and ignores the DialogInterface it receives.
     */
    class DismissAction(private val builder: StandardDialogScope) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            builder.dialog.cancel()
        }

    }

    /**
     * Builds a confirm button that dismisses on click and also cancels the scope's dialog through
     * DismissAction.
     */
    class PositiveButtonAction(private val builder: StandardDialogScope) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringResources.base_confirm)
            builder.dismissOnClick(true)
            builder.onClick(DismissAction(this.builder))
        }

    }

    object HideNegativeButtonAction : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.visible(false)
        }
    }

    /**
     * Turns the dialog into an error notice: no title, an error icon, the given text, no custom
     * view or list, and only a confirm button, since the negative button is hidden.
     */
    class GroupDialogUpdate(private val text: String) : (StandardDialogScope) -> Unit {
        override fun invoke(builder: StandardDialogScope) {
            builder.noTitle()
            builder.icon(ImageSource.IconStyle.ErrorIcon)
            builder.message(text)
            builder.customView(null)
            builder.list(ListClearAction)
            builder.listTopDivider(false)
            builder.positiveButton(PositiveButtonAction(builder))
            builder.negativeButton(HideNegativeButtonAction)
        }
    }

    /**
     * Reads the trimmed reason before clearInput empties etInput, so this order must hold. The
     * tracked tag depends on the form: a two-step INPUT form logs the first-step tag at step 1 and
     * the second-step tag otherwise. A one-step INPUT form and every other reason type log the
     * plain confirm tag. Reading bindingEdit throws if the click arrives after releaseInput.
     */
    class PositiveClickAction(private val fragment: BizGroupSelectorV2DialogFragment, private val builder: StandardDialogScope, private val state: GroupUseReasonForm) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            val text = fragment.bindingEdit.etInput.text?.toString()?.trim { it.isWhitespace() } ?: ""
            builder.dialog.positiveButton.hideIme()
            fragment.viewModel32.setUseReason(text)
            fragment.clearInput()
            fragment.trackEvent(
                when (state.useReason.reasonType) {
                    UseReason.UseReasonType.INPUT -> if (state.isTwoStepInputType()) {
                        if (state.step == 1) "이용사유입력1차_다음"
                        else "이용사유입력2차_확인"
                    } else "이용사유입력_확인"
                    else -> "이용사유입력_확인"
                }
            )
        }
    }

    /**
     * The button starts enabled only if the current input has a non-whitespace character;
     * dismissOnClick(false) keeps the dialog shown after a click.
     */
    class PositiveButtonSetup(private val state: GroupUseReasonForm, private val fragment: BizGroupSelectorV2DialogFragment, private val builder: StandardDialogScope) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builderButton: StandardDialogScope.ButtonSpecBuilder) {
            builderButton.text(state.confirmButtonText)
            builderButton.onClick(PositiveClickAction(fragment, builder, state))
            builderButton.enabled(fragment.bindingEdit.etInput.text?.toString()?.trim { it.isWhitespace() }?.isNotBlank() ?: false)
            builderButton.dismissOnClick(false)
        }
    }

    /**
     * Hides the keyboard, cancels the edit in the view model and then empties the field. Emptying
     * the field fires InputTextWatcher, which disables the positive button.
     */
    class NegativeClickAction(private val builder: StandardDialogScope,
                              private val fragment: BizGroupSelectorV2DialogFragment) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            builder.dialog.negativeButton.hideIme()
            fragment.viewModel32.cancelEdit()
            fragment.clearInput()
        }
    }

    /**
     * Builds a cancel button that stays open after a click and routes the click to
     * NegativeClickAction.
     */
    class NegativeButtonSetup(private val builder: StandardDialogScope,
                              private val fragment: BizGroupSelectorV2DialogFragment) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builderButton: StandardDialogScope.ButtonSpecBuilder) {
            builderButton.text(StringResources.base_cancel)
            builderButton.onClick(NegativeClickAction(builder, fragment))
            builderButton.dismissOnClick(false)
        }
    }


    /**
     * Copied from arg in onCreate.
     */
    private var eventMetas: Map<String, String>? = null

    /**
     * Uses the product name as a prefix: productName "TAXI" gives "TAXI_그룹설정버튼선택".
     */
    override val screenName: String
        get() = "${arg.productName}_그룹설정버튼선택"

    private val viewModel: BizGroupSelectorV2ViewModel by fragmentViewModel()
    /**
     * Resolved through Koin; trackEvent sends every analytics event through it.
     */
    private val tiaraTracker: AnalyticsAdapter by inject()
    /**
     * Read from the arguments that the show overloads fill with asMavericksArgs.
     */
    private val arg: GroupSelectorArg by args()

    companion object {
        const val RESULT_BUNDLE_KEY = "result"

        // Used by whoever receives the fragment result. requireNotNull throws
        // IllegalArgumentException if the bundle has no parcelable under RESULT_BUNDLE_KEY.
        fun parseResultBundle(bundle: Bundle): SubmitResult =
            requireNotNull(bundle.getParcelable(RESULT_BUNDLE_KEY))

        // Key under which onSaveInstanceState stores the etInput text and onCreateDialog reads it
        // back.
        const val BUNDLE_KEY_INPUT_TEXT = "input_text"
    }

    /**
     * Lazy, so the first access must come while the fragment is attached; requireActivity throws
     * otherwise.
     */
    private val materialThemeContext: Context by lazy {
        requireActivity().wrapMaterialTheme(Styles.Theme_Dialog)
    }

    /**
     * Each binding is inflated once per fragment instance with the themed context, and every
     * dialog that onCreateDialog builds reuses it.
     */
    private val rootBinding by lazy { FragmentContentBinding.inflate(LayoutInflater.from(materialThemeContext)) }
    private val editFormBinding by lazy { GroupInputBinding.inflate(LayoutInflater.from(materialThemeContext)) }

    /**
     * A row tap logs the group name and selects the group by id. The dialog only changes when the
     * view model publishes new state.
     */
    private val groupAdapter: GroupAdapter by lazy {
        GroupAdapter(context = requireContext()) { bizGroup ->
            trackEvent(
                "사업자그룹선택",
                mapOf("사업자" to bizGroup.name)
            )
            viewModel.selectBizGroup(bizGroup.id)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // Every cancel sends Completed (no group) under arg.requestKey, including the
        // dialog?.cancel() in the cancelEvent handler. The selected path uses dismiss(), which does
        // not go through onCancel, so each path reports one result.
        setFragmentResult(arg.requestKey, Bundle().apply {
            putParcelable(RESULT_BUNDLE_KEY, SubmitResult.Completed)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the event metadata from the arguments once, when the fragment is created.
        eventMetas = arg.eventMetas
    }

    /**
     * Builds the dialog with the product title and the loading layout as its custom view. A back
     * press logs a close event and returns true.
     */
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

        // The watcher holds this dialog, which is why onDestroyView removes it. It is added before
        // the text restore below, so a restored text also sets the positive button's state.
        inputTextWatcher = InputTextWatcher(dialog).also { editFormBinding.etInput.addTextChangedListener(it) }
        _bindingEdit = editFormBinding

        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = false
        observeEvents()

        // 저장된 입력값 복원
        if (savedInstanceState != null) {
            // If nothing was saved under the key, getString returns null and the field is left
            // empty.
            editFormBinding.etInput.setText(savedInstanceState.getString(BUNDLE_KEY_INPUT_TEXT))
        }

        return dialog
    }

    /**
     * Enables the positive button while the text has a non-whitespace character, so "  " keeps it
     * disabled.
     */
    private class InputTextWatcher(private val dialog: Dialog) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            dialog.update {
                positiveButton { enabled(s.isNotBlank()) }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    override fun onDestroyView() {
        // The edit form outlives the dialog, so the watchers that hold the old dialog are let go
        // with it; a new dialog adds its own watcher in onCreateDialog.
        releaseInput()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The text is saved only while the form view is attached to a window; otherwise the key is
        // absent.
        if (editFormBinding.root.isAttachedToWindow) outState.putString(BUNDLE_KEY_INPUT_TEXT, editFormBinding.etInput.text.toString())
        super.onSaveInstanceState(outState)
    }

    private fun getProductTitle(productCode: String): String {
        // Any product code not listed here falls back to the generic group-selection title.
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
            // The subtext uses neutral3 for enabled groups and primary5 for disabled ones.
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

        /**
         * Only the row whose source id equals this value is drawn as checked.
         */
        var checkedItemId: String? = null
        private var items: List<GroupItem> = emptyList()

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Replaces the whole list and redraws every row. A selection id that no group has leaves
         * every row unchecked.
         */
        fun setItems(items: List<BizGroup>, checkedItemId: String?) {
            this.items = items.map { it.toGroupItem(context) }
            this.checkedItemId = checkedItemId
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            val it = items[position]
            holder.bind(it, checkedItemId == it.source.id)
        }

        /**
         * A row is enabled only if the group is ENABLED, not unpaid and not out of budget. The
         * subtext takes the first matching case: DISABLED, then unpaid, then exhausted budget,
         * then the balance for a budgeted group. For example, an ENABLED group with a budget and
         * balance 15000 is enabled, and its text shows the balance formatted for the default
         * locale. With balance 0, the same group is disabled and shows the budget-exceeded text.
         */
        private fun BizGroup.toGroupItem(context: Context): GroupItem = GroupItem(
            title = name,
            enabled = status == BizGroup.GroupStatus.ENABLED && isUnpaid.not() && isBudgetExhausted.not(),
            subText = when {
                status == BizGroup.GroupStatus.DISABLED -> context.getString(StringResources.lib_biz_group_choose_disabled_group)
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
         * A group without a budget never counts as exhausted, whatever its balance.
         */
        private val BizGroup.isBudgetExhausted: Boolean
            get() = hasBudget && balance <= 0

        /**
         * The click reads the holder's position at tap time, not at creation, and ignores taps
         * while the holder has no adapter position.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val view = parent.inflate<CheckableTextItemView>(LayoutResources.item_checkable_text_item_view, false)

            val holder = GroupViewHolder(view)
            view.setOnClickListener {
                val position = holder.absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(
                        items[position].source
                    )
                }
            }
            return holder
        }
    }

    /**
     * Builds one OptionItem per options1 entry, or none if options1 is null. A manual-input entry
     * is appended only for SELECT_WITH_MANUAL_INPUT_OPTION, so two options give three items.
     */
    fun createChoiceItems(useReason: UseReason): List<ChoiceItem> {
        var choiceItems: List<ChoiceItem> = useReason.options1?.map { ChoiceItem.OptionItem(it) } ?: emptyList()
        if (useReason.reasonType == UseReason.UseReasonType.SELECT_WITH_MANUAL_INPUT_OPTION) {
            choiceItems = choiceItems + ChoiceItem.ManualInputItem(getString(StringResources.lib_biz_group_choose_item_manual))
        }
        return choiceItems
    }

    private fun observeEvents() {
        viewModel.onEach(screenProperty) { action ->
            when (action) {
                // Pending resumes the loading animation; the Groups and GroupFail branches pause
                // it.
                DialogState.Pending -> startLoading()
                is DialogState.Groups -> {
                    stopLoading()
                    // withState reads the current preSelectedGroupId, so the list opens with that
                    // group checked.
                    withState(viewModel) { state ->
                        updateGroupList(action.groups.list, state.preSelectedGroupId)
                    }
                }
                is DialogState.GroupFail -> {
                    val error = action.error
                    Timber.w(error)
                    stopLoading()
                    showError(getErrorMessage(error, requireContext()))
                }
                is DialogState.DialogForm -> {
                    // Only the message changes here; the list and buttons keep whatever was last
                    // set.
                    updateDescription(action.form)
                }
                is DialogState.FormFail -> {
                    val error = action.error
                    Timber.w(error)
                    showError(getErrorMessage(error, requireContext()))
                }
            }
        }

        // With uniqueOnly keyed by name, Mavericks does not deliver a value again after the view
        // re-subscribes. As a result, the toast, cancel and result are not repeated after
        // recreation.
        viewModel.onEach(useReasonFormFailToastProperty, uniqueOnly("useReasonFormFailToast")) {
            if (it != null) {
                toast(requireContext(), it.message)
            }
        }

        viewModel.onEach(cancelEventProperty, uniqueOnly("cancelEvent")) {
            if (it) {
                // Cancelling runs onCancel, which sends the Completed result.
                dialog?.cancel()
            }
        }

        viewModel.onEach(resultEventProperty, uniqueOnly("resultEvent")) {
            if (it != null) {
                val requestKey = arg.requestKey
                // The Success result is set before dismiss, carrying the chosen group and use
                // reason.
                setFragmentResult(requestKey, Bundle().apply {
                    putParcelable(RESULT_BUNDLE_KEY, SubmitResult.Success(it.group, it.useReason))
                })
                dismiss()
            }
        }
    }

    /**
     * Every event carries the product name under "vertical"; meta defaults to an empty map.
     */
    private fun trackEvent(tag: String, meta: Map<String, String> = emptyMap()) {
        tiaraTracker.logTiara(
            AnalyticsEvent.NewTiaraEvent(tag, mapOf("vertical" to arg.productName), meta)
        )
    }

    fun clearInput() {
        // Setting empty text fires InputTextWatcher, which disables the positive button.
        editFormBinding.etInput.setText("")
    }

    private fun updateGroupList(groups: List<BizGroup>, selectedGroupId: String?) {
        // Switches the dialog to list mode: the title is restored, the message cleared, the
        // adapter installed and both buttons hidden, so a choice is made by tapping a row.
        groupAdapter.setItems(groups, selectedGroupId)
        dialog?.update {
            title(getProductTitle(arg.productCode))
            message(null)
            list { adapter(groupAdapter) }
            positiveButton { visible(false) }
            negativeButton { visible(false) }
        }
    }

    private fun updateDescription(form: GroupUseReasonForm) {
        val groupName = form.group.name
        // The message is the group name, a blank line, then a prompt. INPUT shows the first-input
        // prompt at step 1 and the second-depth prompt afterwards, and SELECT always shows the
        // choose prompt. The two mixed types show the choose prompt at step 1 and the input prompt
        // after it, so SELECT_THEN_INPUT at step 2 shows the input prompt.
        val descriptionRes = when (form.useReason.reasonType) {
            UseReason.UseReasonType.INPUT -> if (form.step == 1) StringResources.lib_biz_group_choose_desc_input else StringResources.lib_biz_group_choose_desc_input_depth_2
            UseReason.UseReasonType.SELECT -> StringResources.lib_biz_group_choose_desc_choose
            UseReason.UseReasonType.SELECT_WITH_MANUAL_INPUT_OPTION, UseReason.UseReasonType.SELECT_THEN_INPUT -> if (form.step == 1) StringResources.lib_biz_group_choose_desc_choose else StringResources.lib_biz_group_choose_desc_input
        }

        dialog?.update {
            message("$groupName\n\n${getString(descriptionRes)}")
        }
    }

    private fun startLoading() {
        rootBinding.ivLoading.resumeAnimation()
    }

    private fun stopLoading() {
        // Pauses the animation rather than hiding the view.
        rootBinding.ivLoading.pauseAnimation()
    }

    /**
     * A GatewayException always maps to the fixed cannot-use text; any other error uses its
     * default message.
     */
    private fun getErrorMessage(throwable: Throwable, context: Context) = when (throwable) {
        is GatewayException -> context.getString(StringResources.wheel_call_biz_error_cannot_use)
        else -> throwable.getDefaultMessage(context)
    }

    /**
     * Replaces only the message and leaves the list and buttons unchanged.
     */
    private fun showError(message: String) {
        dialog?.update {
            message(message)
        }
    }

    /**
     * MavericksView requires this method; rendering is done by the onEach subscriptions in
     * observeEvents instead.
     */
    override fun invalidate() {
    }

    /**
     * @param manager FragmentManager for querying Fragments and opening a new FragmentTransaction.
     * @param tag Optional tag name for the fragment, to later retrieve the fragment with
    FragmentManager.findFragmentByTag(String) FragmentManager.findFragmentByTag(String).
     */
    fun show(manager: FragmentManager, arg: GroupSelectorArg, tag: String?) {
        // Exceptions from show, such as IllegalStateException after the manager has saved its
        // state, are logged rather than thrown.
        runCatching {
            arguments = arg.asMavericksArgs()
            show(manager, tag)
        }.onFailure {
            Timber.w(it)
        }
    }

    /**
     * Unlike the show overload above, errors propagate to the caller here; showNow commits the
     * transaction synchronously.
     */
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
        // Sets the arguments before committing, so arg is available once the fragment starts.
        arguments = arg.asMavericksArgs()
        return show(transaction, tag)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    sealed class ChoiceItem {
        data class OptionItem(val name: String) : ChoiceItem() {
            override fun toString(): String = name
        }

        data class ManualInputItem(val title: String) : ChoiceItem() {
            override fun toString(): String = title
        }
    }
}
