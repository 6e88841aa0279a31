/*
 * Loads the business groups for a product code through a view model scoped to the activity, and
 * shows them as a checkable list in a standard dialog, with a progress dialog up until the data
 * arrives. onCreate reads the arguments and starts observing. onCreateView builds both dialogs,
 * requests the groups and returns no layout of its own, and onStart brings up the progress dialog.
 * When the groups arrive the adapter is filled and the dialog is shown, and its show listener
 * hides the progress dialog. Picking a group reports it to the view model and dismisses the
 * dialog, and any dismissal removes this fragment from its manager.
 */
package com.kakao.t.library.biz.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R
import app.koin.KoinHost
import app.dialog.standardDialog
import app.ui.util.dismissSafely
import app.ui.util.format
import app.keyboard.inflate
import app.ui.util.progressDialog
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent.NewTiaraEvent
import analytics2.logTiara
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import org.koin.core.component.get
import com.kakao.t.library.biz.data.model.BizGroup
import com.kakao.t.library.dialog.view.CheckableTextItemView
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.inject
import java.io.Serializable
import java.text.NumberFormat
import java.util.HashMap

class BizGroupSelectorFragment : Fragment(), KoinHost {
    private lateinit var productCode: String
    private lateinit var productName: String
    /**
     * Optional analytics keys from the arguments, added to every Tiara event; stays null when the
     * caller passed none.
     */
    private var eventMetas: Map<String, String>? = null

    private lateinit var dialog: Dialog
    private lateinit var progressDialog: Dialog

    // Shared with the host activity
    private val viewModel: BizGroupSelectorViewModel by activityViewModels {
        // The factory resolves the view model's dependency through Koin, and it only runs if the
        // activity holds no instance yet.
        viewModelFactory { initializer { BizGroupSelectorViewModel(get()) } }
    }
    private val analyticsAdapter by inject<AnalyticsAdapter>()

    private val disposables = CompositeDisposable()
    /**
     * Lazy because requireContext needs an attached fragment; it is first built in createDialog.
     * On click the group and the optional PAYLOAD go to the view model, and the dialog is
     * dismissed, which removes the fragment. The caller's metas are added after "category", so a
     * "category" key among them replaces the group name.
     */
    private val adapter by lazy {
        BizGroupAdapter(requireContext()) {
            viewModel.groupSelected(productCode, it, arguments?.getSerializable("PAYLOAD"))
            dialog.dismiss()
            analyticsAdapter.logTiara(
                NewTiaraEvent(
                    actionName = "${productName}_비즈홈_그룹설정그룹명클릭",
                    eventMetas = mutableMapOf("category" to it.name).apply {
                        eventMetas?.let { map -> putAll(map) }
                    }
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to an empty string, which takes the generic title branch in
        // getProductTitle.
        productCode = arguments?.getString("PRODUCT_CODE") ?: ""
        productName = arguments?.getString("PRODUCT_NAME") ?: ""
        eventMetas = arguments?.getSerializable("EVENT_METAS") as? Map<String, String>
        // The observers are tied to the fragment's lifecycle, not its view, and LiveData only
        // delivers once the owner is started. So dialog and progressDialog are already set by
        // onCreateView when a callback runs.
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The back handler calls cancel(), which runs the cancel listener and then the dismiss
        // listener. A close therefore reports the cancel, logs it and removes the fragment.
        dialog = createDialog().apply {
            setOnShowListener {
                progressDialog.dismissSafely()
                analyticsAdapter.logTiara(
                    NewTiaraEvent(
                        actionName = "${productName}_비즈홈_그룹설정버튼클릭",
                        eventMetas = eventMetas ?: mapOf(),
                    )
                )
            }
            setOnDismissListener {
                dismissFragment()
            }
            setOnCancelListener {
                viewModel.groupSelectCanceled()

                analyticsAdapter.logTiara(
                    NewTiaraEvent(
                        actionName = "${productName}_비즈홈_그룹설정팝업_닫기",
                        eventMetas = eventMetas ?: mapOf(),
                    )
                )
            }
        }
        progressDialog = progressDialog(requireActivity())
        // Runs on every view creation, so a recreated view fetches the groups again.
        viewModel.fetchGroups(productCode)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()
        // If the list is already showing, for example when the app comes back to the foreground,
        // the spinner is not shown again.
        if (dialog.isShowing.not()) progressDialog.show()
    }

    override fun onDestroyView() {
        // Clears the dismiss listener first, so that dismissing during teardown does not start a
        // second remove transaction from dismissFragment.
        dialog.setOnDismissListener(null)
        dialog.dismissSafely()
        progressDialog.dismissSafely()
        super.onDestroyView()
    }

    private fun createDialog(): Dialog {
        return standardDialog {
            title(getProductTitle(productCode))
            list {
                adapter(this@BizGroupSelectorFragment.adapter)
            }
            // This blocks the dialog's own cancel, so the back handler below is the path that
            // closes it, and it goes through cancel() so the cancel listener still fires.
            cancelable(false)
            onBackPress {
                cancel()
                true
            }
        }
    }

    private fun getProductTitle(productCode: String): String {
        // For example, "DRIVER" picks the driver title, while an unknown code or the empty default
        // falls through to the generic group-selection string.
        return when (productCode) {
            "TAXI" -> R.string.lib_biz_group_choose_title_taxi
            "DRIVER" -> R.string.lib_biz_group_choose_title_driver
            "NAVI" -> R.string.lib_biz_group_choose_title_navi
            else -> R.string.wheel_call_biz_select_group
        }.let {
            resources.getString(it)
        }
    }

    @SuppressLint("FragmentLiveDataObserve")
    private fun observeViewModel() {
        viewModel.groups.observe(this, Observer {
            // Only the second element of the emitted pair is used as the list of groups.
            adapter.setItems(it.second)
            // Only the first emission opens the dialog; later ones just refresh the rows.
            if (dialog.isShowing.not()) dialog.show()
        })

        viewModel.selectedGroupId.observe(this, Observer {
            // onBindViewHolder compares this id with each row's source.id, so every row is rebound
            // to move the check mark.
            adapter.checkedItemId = it
            adapter.notifyDataSetChanged()
        })
    }

    private fun dismissFragment() {
        val fragmentManager = parentFragmentManager
        // Commits at once and tolerates state that has already been saved, so removal works even
        // from a dialog callback late in the lifecycle.
        fragmentManager.beginTransaction()
            .remove(this)
            .commitNowAllowingStateLoss()
    }

    /**
     * Added without a container, so no view is placed; the fragment only drives its dialogs.
     */
    fun addAndShow(supportFragmentManager: FragmentManager, tag: String) {
        supportFragmentManager.beginTransaction()
            .add(this, tag)
            .commitNowAllowingStateLoss()
    }

    class BizGroupAdapter(
        val context: Context,
        val onItemClick: (BizGroup) -> Unit,
    ) : RecyclerView.Adapter<BizGroupViewHolder>() {

        private var items: List<BizDriverGroupItem> = listOf()
        var checkedItemId: String? = null

        data class BizDriverGroupItem(
            val title: String,
            val remainingAmount: String? = null,
            val isLimitExcess: Boolean = false,
            val source: BizGroup
        )

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: BizGroupViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item, checkedItemId == item.source.id)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BizGroupViewHolder {
            return BizGroupViewHolder(
                parent.inflate(
                    R.layout.item_checkable_text_item_view,
                    attachToRoot = false
                ) as CheckableTextItemView
            ).apply {
                containerView.setOnClickListener {
                    // The position is read at click time rather than when the holder is built, so
                    // a recycled holder reports the item it currently shows.
                    onItemClick(items[adapterPosition].source)
                }
            }
        }

        /**
         * Only groups with a budget can exceed it: balance 0 or below with hasBudget counts, and
         * without a budget the result is false whatever the balance.
         */
        private fun isBudgetExceeded(group: BizGroup) = group.hasBudget && group.balance <= 0L

        /**
         * The subtext is the exceeded message, or else the balance with locale grouping
         * substituted into "fare" (12000 becomes "12,000" in an English locale), or null when the
         * group has no budget.
         */
        private fun createItem(group: BizGroup, context: Context) =
            BizDriverGroupItem(
                group.name,
                if (isBudgetExceeded(group)) context.getString(R.string.biz_group_budget_exceed)
                else if (group.hasBudget) format(
                    R.string.biz_group_budget_format,
                    context, "fare" to NumberFormat.getInstance().format(group.balance)
                ).toString()
                else null,
                isBudgetExceeded(group),
                group
            )

        fun setItems(items: List<BizGroup>) {
            this.items = items.map { createItem(it, context) }
            notifyDataSetChanged()
        }
    }

    class BizGroupViewHolder(
        val containerView: CheckableTextItemView
    ) : RecyclerView.ViewHolder(containerView) {
        fun bind(bizGroup: BizGroupAdapter.BizDriverGroupItem, checked: Boolean) =
            with(containerView) {
                setText(bizGroup.title)
                setSubtext(bizGroup.remainingAmount)
                // Rows over budget get the primary5 subtext colour and are disabled, so a tap on
                // them does not reach the click listener set in onCreateView.
                setSubtextColorResId(if (bizGroup.isLimitExcess) R.color.primary5 else R.color.neutral3)
                setChecked(checked)
                isEnabled = !bizGroup.isLimitExcess
            }
    }

    companion object {
        fun newInstance(
            productCode: String,
            productName: String,
            metas: HashMap<String, String>? = null,
            extraPayload: Serializable? = null
        ) =
            BizGroupSelectorFragment().apply {
                // These keys are read back in onCreate and in the item click; metas and payload
                // are left out when null.
                arguments = Bundle().apply {
                    putString("PRODUCT_CODE", productCode)
                    putString("PRODUCT_NAME", productName)
                    metas?.let {
                        putSerializable("EVENT_METAS", it)
                    }
                    extraPayload?.let { putSerializable("PAYLOAD", it) }
                }
            }
    }
}
