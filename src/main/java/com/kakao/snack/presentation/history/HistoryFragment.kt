/*
 * Shows a paged list of snack order history and turns row actions into view model calls. The view
 * model drives the screen through LiveData: progress dialog visibility, the list submitted to the
 * adapter, and whether the empty group or the list is visible. The fragment passes user events
 * back to it. More pages load when the adapter reports its last bound item, whose booking id goes
 * to fetchHistory. A per-row menu opens either a use-reason editor or a delete confirmation.
 */
package com.kakao.snack.presentation.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.dialog.standardDialog
import app.dialog.update
import app.listdialog.UnicornDialog
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import base.ui.BaseFragment
import com.jakewharton.rxbinding3.widget.textChanges
import com.kakao.snack.databinding.SnackDialogReasonBinding
import com.kakao.snack.databinding.SnackHistoryBinding
import com.kakao.snack.databinding.SnackListDialogItemBinding
import com.kakao.snack.presentation.historydetail.HistoryDetailActivity
import com.kakao.t.now.here.presentation.main.community.reply.CancelButtonSpec
import com.kakao.taxi.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber
import ui.dialog.showIme

class HistoryFragment : BaseFragment(), HistoryItemListener {

    private val viewModel by lazy { ViewModelProvider(this).get(HistoryViewModel::class.java) }

    /**
     * If there is no activity on first access, this stays null for good, because lazy caches the
     * null result.
     */
    private val progressDialog by lazy { activity?.let { progressDialog(it) } }

    private val adapter = HistoryAdapter(this)

    /**
     * Non-null only between onCreateView and onDestroyView, so the dialog builders return early
     * when it is null.
     */
    private var binding: SnackHistoryBinding? = null

    /**
     * Holds the text-change subscriptions from reason dialogs, so they end with the view.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SnackHistoryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, leaves the container usable when the view is recreated.
        disposables.clear()
        binding = null
    }

    override fun onClickHistoryDetail(item: HistoryViewItem) {
        // Cancelled payments open nothing; every other item opens its detail screen by
        // verticalOrderId.
        when (item.isPaymentCancelled) {
            true -> Unit
            false -> {
                activity?.let { HistoryDetailActivity.start(it, item.verticalOrderId) }
            }
        }
    }

    override fun onClickMoreHistory(item: HistoryViewItem) {
        val viewBinding = binding ?: return
        val dialogBinding = SnackListDialogItemBinding.inflate(layoutInflater, viewBinding.root, false)

        val dialog = standardDialog(this) {
            customView(dialogBinding.root)
            neutralButton {
                text(R.string.base_close)
                onClick { dismiss() }
            }
        }

        dialogBinding.tvSnackDialogItemUseReason.run {
            // The use-reason entry is offered only for business items.
            visibility = if (!item.isBiz) View.GONE else View.VISIBLE
        }

        dialogBinding.tvSnackDialogItemUseReason.setOnClickListener {
            // The menu closes before the next dialog opens, so only one dialog is on screen at a
            // time.
            dialog.dismiss()

            showReasonDialog(item)
        }

        dialogBinding.tvSnackDialogItemDelete.setOnClickListener {
            dialog.dismiss()

            showDeleteDialog(item)
        }

        dialog.show()
    }

    override fun onLastItemBind(lastBookingId: String) {
        // Loads the next page, keyed by the last bound booking id.
        viewModel.fetchHistory(lastBookingId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            with(rvHistoryList) {
                adapter = this@HistoryFragment.adapter
            }
            viewModel.isProgressDialogVisible.observe(viewLifecycleOwner) { isVisible ->
                when (isVisible) {
                    // A null dialog gives null == false, which is false, so showing is skipped
                    // when there is no activity.
                    true -> when (progressDialog?.isShowing == false) {
                        true -> progressDialog?.showSafely()
                        false -> Unit
                    }
                    false -> when (progressDialog?.isShowing) {
                        true -> progressDialog?.dismissSafely()
                        false, null -> Unit
                    }
                }
            }
            // Null lists are ignored; submitList diffs against the current list.
            viewModel.historyViewItemList.observe(viewLifecycleOwner) { it?.let { adapter.submitList(it) } }
            viewModel.isEmptyHistoryViewVisible.observe(viewLifecycleOwner) { isVisible ->
                binding?.groupHistoryEmpty?.let { it.isVisible = isVisible }
            }
            viewModel.isHistoryListViewVisible.observe(viewLifecycleOwner) { isVisible ->
                binding?.rvHistoryList?.let { it.isVisible = isVisible }
            }
            // The initial load passes no booking id, unlike the paging call from onLastItemBind.
            viewModel.fetchHistory()
        }
    }

    private fun showReasonDialog(item: HistoryViewItem) {
        val viewBinding = binding ?: return
        val reasonBinding = SnackDialogReasonBinding.inflate(layoutInflater, viewBinding.root, false)

        val dialog = standardDialog(this) {
            title(R.string.flower_use_reason)
            customView(reasonBinding.root)
            positiveButton {
                text(R.string.base_confirm)
                // Starts disabled. textChanges emits the current text on subscribe, so a prefilled
                // reason such as "meeting" enables it at once, while an empty field keeps it
                // disabled.
                enabled(false)
                onClick {
                    val reason = reasonBinding.etOrderReason.text.toString()
                    // Checked again so an empty reason is never sent, even if the button state
                    // lags.
                    if (reason.isNotEmpty()) viewModel.updateUseReason(item, reason)
                    dismiss()
                }
            }
            negativeButton(CancelButtonSpec)
        }

        reasonBinding.etOrderReason.let { editText ->
            runCatching {
                if (item.useReason.isNullOrEmpty().not()) editText.setText(item.useReason)
                editText.requestFocus()
                editText.showIme()
                editText.textChanges().subscribe(
                    {
                        dialog.update {
                            positiveButton {
                                enabled(it.isNullOrEmpty().not())
                            }
                        }
                    },
                    Timber::w
                ).addTo(disposables)
            }
        }

        dialog.show()
    }

    private fun showDeleteDialog(item: HistoryViewItem) {
        // Without a context no dialog can be built, so nothing happens.
        val context = context ?: return
        val alertDialog = UnicornDialog.Builder(context)
            .setMessage(
                R.string.base_history_delete_warn
            )
            .setNegativeButton(
                R.string.base_cancel
            )
            .setPositiveButton(R.string.base_confirm) {
                // Deletion runs only on confirm; cancel just closes the dialog.
                viewModel.deleteHistory(item)
            }
            .create()
        alertDialog.showSafely()
    }
}
