/*
 * Shows a non-draggable bottom-sheet dialog in which the user picks a business group and then,
 * depending on that group's use-reason type, picks or types a reason. The outcome goes back to the
 * caller as a fragment result under arg.requestKey. The view model drives everything:
 * observeEvents subscribes to its dialogState and one-shot event fields and swaps the dialog
 * content between the loading animation, the group list backed by GroupAdapter, an error, and the
 * reason form built by updateDescription and inputView. User actions go back to the view model
 * through selectBizGroup, setUseReason, chooseManualInput and cancelEdit. Callers must go through
 * one of the show methods so the Mavericks arguments that arg reads are set before the fragment is
 * created.
 */
package com.kakao.t.library.biz.dialog

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import app.biz2.BizGroup2
import app.biz2.BizGroupUseReason
import app.groupselect.BizGroupSelectorViewModel
import app.groupselect.GroupSelectorArg
import app.groupselect.GroupUseReasonForm
import app.databinding.GroupInputBinding
import app.databinding.GroupLoadingBinding
import app.di3.productNameMapper as productNameMapperQualifier
import app.dialog.LayoutIds
import app.dialog.StyleIds
import app.dialog.standardDialog
import app.dialog.update
import app.error.getDefaultMessage
import app.koin.KoinHost
import app.koin.KoinManager
import org.koin.core.component.inject
import app.resources8.ColorResources
import app.resources8.StringIds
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.dialog.view.CheckableTextItemView
import java.text.NumberFormat
import timber.log.Timber

/**
 * Support for app which has a responsibility to call BizGroupSelectorDialogFragment.show[Now]()
 */
@Suppress("KDocUnresolvedReference")
class BizGroupSelectorDialogFragment : BottomSheetDialogFragment(), KoinHost, MavericksView, ScreenTrackable {
    companion object {
        const val RESULT_BUNDLE_KEY = "result"
        /**
         * Reads back what this fragment posted under RESULT_BUNDLE_KEY. requireNotNull throws
         * IllegalArgumentException when the key is absent, and the cast throws ClassCastException
         * when the parcelable is not a SubmitResult.
         */
        fun parseResultBundle(bundle: Bundle): SubmitResult {
            return requireNotNull(
                bundle.getParcelable<Parcelable>(
                    RESULT_BUNDLE_KEY
                )
            ) as SubmitResult
        }

        /**
         * Key for the typed reason text saved in onSaveInstanceState and read back in
         * onCreateDialog.
         */
        const val BUNDLE_KEY_INPUT_TEXT = "input_text"
    }

    /**
     * Left empty because the view reacts to state through the onEach subscriptions in
     * observeEvents rather than redrawing everything on each state change.
     */
    override fun invalidate() {
    }

    private var eventMetas: Map<String, String>? = null
    /**
     * Holds text restored from saved state until inputView consumes it. inputView then sets it to
     * null, so the restored text is applied at most once.
     */
    private var restoredInputText: String? = null
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel, including the dialog?.cancel() triggered by cancelEvent, posts
        // SubmitResult.Completed under the same request key as a success. The listener tells the
        // two apart by the result's type.
        setFragmentResult(
            arg.requestKey,
            Bundle().apply {
                putParcelable(RESULT_BUNDLE_KEY, SubmitResult.Completed)
            }
        )
    }

    /**
     * Scoped to this fragment, so the selection state lives as long as the fragment and survives
     * configuration changes through Mavericks.
     */
    internal val viewModel: BizGroupSelectorViewModel by fragmentViewModel()
    private val loggingObserver: AnalyticsAdapter by inject()

    override val screenName: String
        get() = "${arg.productName}_그룹설정버튼선택"

    private val arg: GroupSelectorArg by args()

    /**
     * Resolved from Koin with a qualifier when the fragment is constructed. It may return null for
     * a product code, which getTitleForProduct falls back on.
     */
    private val productNameMapper: (String) -> String? =
        KoinManager.getKoin().get(productNameMapperQualifier)

    /**
     * The five fixed codes get dedicated titles. Any other code goes through productNameMapper: a
     * mapped name fills the "service" placeholder of the with-product-name template, and a null
     * result falls back to the generic select-group string.
     */
    private fun getTitleForProduct(productCode: String): String {
        val resources = resources
        when (productCode) {
            "TAXI" -> {
                return resources.getString(StringIds.lib_biz_group_choose_title_taxi)
            }

            "DRIVER" -> {
                return resources.getString(StringIds.lib_biz_group_choose_title_driver)
            }

            "NAVI" -> {
                return resources.getString(StringIds.lib_biz_group_choose_title_navi)
            }

            "CONSIGNMENT" -> {
                return resources.getString(StringIds.lib_biz_group_choose_title_consignment)
            }

            "LOGISTICS" -> {
                return resources.getString(StringIds.lib_biz_group_choose_title_logistics)
            }
        }

        val formatted = productNameMapper(productCode)
        return if (formatted != null) {
            format(
                StringIds.lib_biz_group_choose_title_with_product_name,
                requireContext(),
                "service" to formatted,
            ).toString()
        } else {
            resources.getString(StringIds.wheel_call_biz_select_group)
        }
    }

    /**
     * Both bindings are inflated once per fragment instance and reused across every dialog update.
     * That reuse is why the form view is detached from its old parent before being set again in
     * updateDescription.
     */
    private val binding: GroupLoadingBinding by lazy {
        GroupLoadingBinding.inflate(LayoutInflater.from(themedContext))
    }
    internal val inputBinding: GroupInputBinding by lazy {
        GroupInputBinding.inflate(LayoutInflater.from(themedContext))
    }

    /**
     * A row click only forwards the group id to the view model. The checked row is redrawn later
     * from state through updateGroupForm, not toggled here.
     */
    internal val adapter: GroupAdapter by lazy {
        GroupAdapter(requireContext()) {
            viewModel.selectBizGroup(it.id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventMetas = arg.eventMetas
    }

    /**
     * requireActivity throws if this is first read before the fragment is attached; it is read
     * only when the bindings inflate during dialog creation or later.
     */
    private val themedContext: Context by lazy {
        requireActivity().wrapMaterialTheme(StyleIds.Theme_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            standardDialog {
                title(getTitleForProduct(arg.productCode))
                customView(binding.root)
                // Outside taps and the system cancel are turned off. Back is handled only by
                // onBackPress, which returns true to consume the press after asking the view model
                // to step back.
                cancelable(false)
                onBackPress {
                    logEvent(
                        "wheel_call_create_group_tag",
                        mapOf(
                            "log_platform" to "APP",
                            "tiara_component" to "wheel_call_create_group_tag_back",
                            "tiara_action_name" to "CLICK",
                            "tiara_kind" to "click",
                        ),
                    )
                    // Back steps the form back, or cancels the dialog from the group list.
                    viewModel.cancelEdit()
                    true
                }
            }
        // The watcher is added once per dialog creation to the shared input field, which keeps it
        // across later form updates.
        inputBinding.etInput.addTextChangedListener(NameInputWatcher(dialog))

        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = false

        observeEvents()
        // The restored text is also kept in restoredInputText because inputView overwrites the
        // field with that value whenever the form is shown again.
        savedInstanceState?.also {
            restoredInputText = it.getString(BUNDLE_KEY_INPUT_TEXT)
            inputBinding.etInput.setText(restoredInputText)
        }
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Text is saved only while the input view is on screen; otherwise the key is absent and
        // nothing is restored.
        if (inputBinding.root.isAttachedToWindow) {
            outState.putString(BUNDLE_KEY_INPUT_TEXT, inputBinding.etInput.text.toString())
        }
        super.onSaveInstanceState(outState)
    }

    private fun observeEvents() {
        // Pending runs the loading animation. Groups stops it and shows the list with the
        // preselected id read from the current state. GroupFail stops it and shows an error.
        // DialogForm shows the reason form. FormFail shows an error but leaves the animation
        // untouched.
        viewModel.onEach(BizGroupSelectorState::dialogState) { state ->
            when (state) {
                DialogState.Pending -> {
                    showLoading()
                }

                is DialogState.Groups -> {
                    hideLoading()
                    withState(viewModel) { viewState ->
                        updateGroupForm(state.groups.list, viewState.preSelectedGroupId)
                    }
                }

                is DialogState.GroupFail -> {
                    val error = state.error
                    Timber.w(error)
                    hideLoading()
                    val context = requireContext()
                    showError(getErrorMessage(error, context))
                }

                is DialogState.DialogForm -> {
                    updateDescription(state.form)
                }

                is DialogState.FormFail -> {
                    val error = state.error
                    Timber.w(error)
                    val context = requireContext()
                    showError(getErrorMessage(error, context))
                }
            }
        }

        // uniqueOnly delivers each distinct value once per subscription id, so a one-shot toast,
        // cancel or result is not replayed when the view is re-subscribed.
        viewModel.onEach(
            BizGroupSelectorState::useReasonFormFailToast,
            uniqueOnly("useReasonFormFailToast"),
        ) { e ->
            if (e != null) {
                val context = requireContext()
                toast(context, e.message)
            }
        }

        viewModel.onEach(
            BizGroupSelectorState::cancelEvent,
            uniqueOnly("cancelEvent"),
        ) { canceled ->
            if (canceled) {
                // cancel() goes through onCancel, which posts SubmitResult.Completed to the
                // caller.
                dialog?.cancel()
            }
        }

        viewModel.onEach(BizGroupSelectorState::resultEvent, uniqueOnly("resultEvent")) { result ->
            if (result != null) {
                setFragmentResult(
                    arg.requestKey,
                    Bundle().apply {
                        putParcelable(
                            RESULT_BUNDLE_KEY,
                            SubmitResult.Success(
                                group = result.group,
                                useReason = result.useReason,
                            ),
                        )
                    },
                )
                // dismiss() does not go through onCancel, so only the Success result reaches the
                // caller on this path.
                dismiss()
            }
        }
    }

    private fun showError(message: String) {
        // Replaces the current dialog content with a list-style config carrying the message.
        dialog?.update(GroupListDialogConfig(message))
    }

    /**
     * The description depends on reason type and step. For example, INPUT at step 1 uses
     * desc_input and at step 2 desc_input_depth_2. SELECT_THEN_INPUT at step 2 uses desc_input.
     * SELECT always uses desc_choose.
     */
    private fun updateDescription(form: GroupUseReasonForm) {
        val groupName = form.group.name
        @StringRes
        val description = when (form.useReason.reasonType) {
            BizGroupUseReason.UseReasonType.INPUT -> {
                if (form.step == 1) {
                    StringIds.lib_biz_group_choose_desc_input
                } else {
                    StringIds.lib_biz_group_choose_desc_input_depth_2
                }
            }

            BizGroupUseReason.UseReasonType.SELECT -> {
                StringIds.lib_biz_group_choose_desc_choose
            }

            BizGroupUseReason.UseReasonType.SELECT_WITH_MANUAL_INPUT_OPTION -> {
                if (form.step == 1) {
                    StringIds.lib_biz_group_choose_desc_choose
                } else {
                    StringIds.lib_biz_group_choose_desc_input
                }
            }

            BizGroupUseReason.UseReasonType.SELECT_THEN_INPUT -> {
                if (form.step == 1) {
                    StringIds.lib_biz_group_choose_desc_choose
                } else {
                    StringIds.lib_biz_group_choose_desc_input
                }
            }
        }
        dialog?.update {
            // While a reason is being entered, the dialog title switches to the group's name;
            // updateGroupForm restores the product title.
            title(groupName)
            message(getString(description))
            // Step 1 shows the reason options (or the input if there are none), step 2 the free input
            val formView: View = when (form.step) {
                1 -> {
                    // If buildOptionItems returns nothing, for example INPUT with a null options1,
                    // step 1 falls through to the free-text input instead of an empty list.
                    buildOptionItems(form.useReason).takeIf { it.isNotEmpty() }?.let { options ->
                        ListView(requireContext()).apply {
                            adapter = ArrayAdapter(
                                context,
                                android.R.layout.simple_list_item_single_choice,
                                options,
                            )
                            choiceMode = ListView.CHOICE_MODE_SINGLE
                            setOnItemClickListener { _, _, position, _ ->
                                clearInput()
                                when (val option = options[position]) {
                                    is Option.ChoiceOption -> {
                                        logEvent(
                                            "wheel_call_group_tag_add",
                                            mapOf(
                                                "log_platform" to "APP",
                                                "tiara_component" to "wheel_call_group_tag_add_option",
                                                "tiara_action_name" to "CLICK",
                                                "tiara_kind" to "click",
                                            ),
                                        )
                                        viewModel.setUseReason(option.name)
                                    }

                                    is Option.ManualInputOption -> {
                                        logEvent(
                                            "wheel_call_group_tag_add",
                                            mapOf(
                                                "log_platform" to "APP",
                                                "tiara_component" to "wheel_call_group_tag_add_option_manually",
                                                "tiara_action_name" to "CLICK",
                                                "tiara_kind" to "click",
                                            ),
                                        )
                                        viewModel.chooseManualInput()
                                    }
                                }
                            }
                        }
                    } ?: inputView(form)
                }

                2 -> {
                    logEvent(
                        "wheel_call_group_tag_free",
                        mapOf(
                            "log_platform" to "APP",
                            "tiara_component" to "wheel_call_group_tag_free_view",
                            "tiara_action_name" to "CAPTURE_VIEW",
                            "tiara_kind" to "area",
                        ),
                    )
                    inputView(form)
                }

                else -> throw IllegalStateException("Unknown step. step: ${form.step}")
            }
            // The input view is reused, and a view can have only one parent, so it is removed from
            // its previous container before being set again.
            customView(formView.apply {
                if (parent != null) {
                    (parent as ViewGroup).removeView(this)
                }
            })
            // The buttons stay hidden because the flow advances only through list taps or btnNext.
            positiveButton { visible(false) }
            negativeButton { visible(false) }
        }
    }

    /** The free-text form: the entered text goes to the view model as the use reason. */
    private fun inputView(form: GroupUseReasonForm): View = inputBinding.also { input ->
        input.etInput.text = SpannableStringBuilder(restoredInputText.orEmpty())
        restoredInputText = null
        input.etInput.hint = form.inputHint
        input.btnNext.setText(form.confirmButtonText)
        input.btnNext.setOnClickListener {
            logEvent(
                "wheel_call_group_tag_free",
                mapOf(
                    "log_platform" to "APP",
                    "tiara_component" to "wheel_call_group_tag_free_done",
                    "tiara_action_name" to "CLICK",
                    "tiara_kind" to "click",
                ),
            )
            viewModel.setUseReason(input.etInput.text.toString())
        }
    }.root

    /**
     * A GatewayException gets a fixed cannot-use message; any other error uses getDefaultMessage.
     */
    private fun getErrorMessage(error: Throwable, context: Context): String {
        return when (error) {
            is GatewayException -> {
                context.getString(StringIds.wheel_call_biz_error_cannot_use)
            }

            else -> {
                error.getDefaultMessage(context)
            }
        }
    }

    internal fun clearInput() {
        inputBinding.etInput.setText("")
    }

    /**
     * Loading is signalled only by resuming or pausing the animation; the view's visibility is not
     * changed here.
     */
    private fun showLoading() {
        binding.ivLoading.resumeAnimation()
    }

    private fun hideLoading() {
        binding.ivLoading.pauseAnimation()
    }

    /**
     * The eventMetas parameter shadows the field of the same name. Every event carries the product
     * name as "vertical" plus the metas passed in.
     */
    internal fun logEvent(actionName: String, eventMetas: Map<String, String> = emptyMap()) {
        loggingObserver.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName,
                mapOf(
                    "vertical" to arg.productName,
                ),
                eventMetas,
            ),
        )
    }

    /**
     * Reloads the adapter's items and checked id, and puts back the product title. It also clears
     * any message left by the reason form, so returning from a form shows the list as before.
     */
    internal fun updateGroupForm(groups: List<BizGroup2>, preSelectedGroupId: String?) {
        adapter.setItems(groups, preSelectedGroupId)
        dialog?.update {
            title(getTitleForProduct(arg.productCode))
            message(null)
            list {
                adapter(this@BizGroupSelectorDialogFragment.adapter)
            }
            positiveButton { visible(false) }
            negativeButton { visible(false) }
        }
    }

    fun show(
        manager: FragmentManager,
        arg: GroupSelectorArg,
        tag: String?,
    ) {
        // Any throwable from setting arguments or showing is only logged, so a failed show is
        // silent for the caller. The other two show methods let exceptions propagate.
        try {
            this.arguments = arg.asMavericksArgs()
            show(manager, tag)
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    fun show(
        transaction: FragmentTransaction,
        arg: GroupSelectorArg,
        tag: String?,
    ): Int {
        this.arguments = arg.asMavericksArgs()
        // Returns the back stack entry id produced by committing the given transaction.
        return show(transaction, tag)
    }

    fun showNow(
        manager: FragmentManager,
        arg: GroupSelectorArg,
        tag: String?,
    ) {
        this.arguments = arg.asMavericksArgs()
        showNow(manager, tag)
    }

    /**
     * toString is what ArrayAdapter displays for each row, so it returns the visible label.
     */
    sealed class Option {
        data class ChoiceOption(val name: String) : Option() {
            override fun toString(): String = name
        }

        data class ManualInputOption(val title: String) : Option() {
            override fun toString(): String = title
        }
    }

    internal fun buildOptionItems(useReason: BizGroupUseReason): List<Option> {
        // Example: options1 = ["A", "B"] with SELECT_WITH_MANUAL_INPUT_OPTION gives [A, B, manual
        // entry]. Any other type gives [A, B]. A null options1 with a type other than
        // SELECT_WITH_MANUAL_INPUT_OPTION gives an empty list.
        val choiceOptions = useReason.options1?.map { Option.ChoiceOption(it) }.orEmpty()
        val manualInputOptions = when (useReason.reasonType) {
            BizGroupUseReason.UseReasonType.SELECT_WITH_MANUAL_INPUT_OPTION -> listOf(
                Option.ManualInputOption(
                    getString(StringIds.lib_biz_group_choose_item_manual),
                )
            )

            else -> emptyList()
        }
        return choiceOptions + manualInputOptions
    }

    internal class GroupAdapter(
        val context: Context,
        val onItemClick: (BizGroup2) -> Unit,
    ) : RecyclerView.Adapter<GroupViewHolder>() {
        /**
         * Replaced wholesale by setItems; rows are not updated individually.
         */
        private var items: List<BizGroupItem> = listOf()
        var checkedItemId: String? = null

        private fun BizGroup2.isBudgetExceeded(): Boolean {
            // A balance of exactly 0 counts as exceeded; groups without a budget are never
            // exceeded.
            return hasBudget && balance <= 0
        }

        fun setItems(items: List<BizGroup2>, preSelectedGroupId: String?) {
            this.items = items.map {
                // The first matching case wins: disabled, then unpaid, then exceeded, then
                // remaining budget. For an enabled, paid group with a budget and balance 15000,
                // the fare is formatted with the default locale's grouping, such as "15,000".
                val subText = when {
                    it.status == BizGroup2.GroupStatus.DISABLED -> context.getString(
                        StringIds.lib_biz_group_choose_disabled_group,
                    )

                    it.isUnpaid -> context.getString(
                        StringIds.lib_biz_group_choose_unpaid_group,
                    )

                    it.isBudgetExceeded() -> context.getString(
                        StringIds.biz_group_budget_exceed,
                    )

                    it.hasBudget -> format(
                        StringIds.biz_group_budget_format,
                        context,
                        "fare" to NumberFormat.getInstance().format(it.balance),
                    ).toString()

                    else -> null
                }
                // Disabled, unpaid or exceeded groups are still listed with their subtext but
                // marked not enabled.
                BizGroupItem(
                    title = it.name,
                    enabled = (it.status == BizGroup2.GroupStatus.ENABLED)
                            && !it.isUnpaid
                            && !it.isBudgetExceeded(),
                    subText = subText,
                    source = it,
                )
            }
            this.checkedItemId = preSelectedGroupId
            // Rebinds every row, since both the items and the checked id may have changed.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            items[position].also {
                // A row is checked when its group id equals checkedItemId; a null checkedItemId
                // checks nothing.
                holder.bind(it, checked = checkedItemId == it.source.id)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val containerView = parent
                .inflate<View>(LayoutIds.item_checkable_text_item_view, false)
                .let { it as CheckableTextItemView }
            return GroupViewHolder(containerView).also { vh ->
                containerView.setOnClickListener {
                    // The position can be NO_POSITION while the row is being removed or rebound,
                    // so such a click is ignored rather than indexing items.
                    val position = vh.absoluteAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClick(items[position].source)
                    }
                }
            }
        }

        /**
         * Display model for one row; source keeps the original group for the click callback.
         */
        internal data class BizGroupItem(
            val title: String,
            val enabled: Boolean,
            val subText: String? = null,
            val source: BizGroup2,
        )
    }

    internal class GroupViewHolder(
        private val containerView: CheckableTextItemView,
    ) : RecyclerView.ViewHolder(containerView) {
        /**
         * Subtext colour is neutral3 for selectable groups and primary5 for unselectable ones.
         */
        fun bind(bizGroup: GroupAdapter.BizGroupItem, checked: Boolean) = with(containerView) {
            setText(bizGroup.title)
            setSubtext(bizGroup.subText)
            setSubtextColorResId(if (bizGroup.enabled) ColorResources.neutral3 else ColorResources.primary5)
            setChecked(checked)
            setEnabled(bizGroup.enabled)
        }
    }
}
