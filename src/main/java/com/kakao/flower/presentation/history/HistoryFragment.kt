/*
 * Shows a paged order history list whose progress dialog, list contents and empty or list
 * visibility all follow LiveData from HistoryViewModel. The view binding exists only between
 * onCreateView and onDestroyView, and Rx subscriptions are cleared when the view is destroyed.
 * Item callbacks open a detail screen or a more-options dialog, which leads on to a use-reason
 * editor or a delete confirmation. Binding the last item asks the view model for the next page,
 * keyed by that item's booking id.
 */
package com.kakao.flower.presentation.history

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.isVisible
import app.dialog.standardDialog
import app.dialog.update
import app.listdialog.UnicornDialog
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import base.ui.BaseFragment
import com.jakewharton.rxbinding3.widget.textChanges
import com.kakao.flower.databinding.FlowerDialogReasonBinding
import com.kakao.flower.databinding.FlowerHistoryBinding
import com.kakao.flower.databinding.FlowerListDialogItemBinding
import com.kakao.flower.presentation.historydetail.HistoryDetailActivity
import com.kakao.t.now.here.presentation.main.community.reply.CancelButtonSpec
import com.kakao.taxi.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber
import ui.dialog.showIme

class HistoryFragment : BaseFragment(), HistoryItemListener {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so one instance is shared by every
     * view this fragment creates.
     */
    private val viewModel: HistoryViewModel by lazy {
        ViewModelProvider(this).get(HistoryViewModel::class.java)
    }

    /**
     * Set in onCreateView and nulled in onDestroyView; every use goes through ?. so callbacks that
     * arrive without a view do nothing.
     */
    private var binding: FlowerHistoryBinding? = null

    /**
     * Evaluated once: if it is first read while no activity is attached, the cached value stays
     * null and the progress observer never shows anything.
     */
    private val progressDialog: Dialog? by lazy {
        activity?.let { progressDialog(it) }
    }

    private val adapter = HistoryAdapter(this)

    private val disposables = CompositeDisposable()

    /**
     * Held apart from the composite so a newer reason dialog can remove this one, which also
     * disposes it.
     */
    private var reasonTextDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FlowerHistoryBinding.inflate(inflater, container, false)
            .apply { binding = this }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than dispose() keeps the composite usable for the next view this fragment
        // creates.
        disposables.clear()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            rvHistoryList.adapter = adapter

            viewModel.apply {
                // The isShowing checks keep repeated true or false values from showing or
                // dismissing the dialog a second time.
                isProgressDialogVisible.observe(viewLifecycleOwner) { isVisible ->
                    if (isVisible) {
                        if (progressDialog != null && !progressDialog!!.isShowing) {
                            progressDialog?.showSafely()
                        }
                    } else {
                        if (progressDialog != null && progressDialog!!.isShowing) {
                            progressDialog?.dismissSafely()
                        }
                    }
                }
                historyViewItemList.observe(viewLifecycleOwner) {
                    // A null list is ignored, so the adapter keeps whatever it showed last.
                    it?.run { adapter.submitList(this) }
                }
                isEmptyHistoryViewVisible.observe(viewLifecycleOwner) {
                    binding?.groupHistoryEmpty?.let { group -> group.isVisible = it }
                }
                isHistoryListViewVisible.observe(viewLifecycleOwner) {
                    binding?.rvHistoryList?.let { list -> list.isVisible = it }
                }
                // Called with no booking id to load the first page; each new view triggers it
                // again.
                fetchHistory()
            }
        }
    }

    override fun onClickHistoryDetail(item: HistoryViewItem) {
        // Cancelled payments have no detail screen, so taps on them are ignored.
        if (item.isPaymentCancelled) return

        activity?.run {
            HistoryDetailActivity.start(this, item.verticalOrderId)
        }
    }

    override fun onClickMoreHistory(item: HistoryViewItem) {
        binding?.root?.run {
            val dialogItemBinding = FlowerListDialogItemBinding.inflate(layoutInflater, this, false)

            val dialog = standardDialog {
                customView(dialogItemBinding.root)
                neutralButton {
                    text(R.string.base_close)
                    onClick { dismiss() }
                }
            }

            dialogItemBinding.apply {
                tvFlowerDialogItemUseReason.run {
                    // The use-reason option is offered only for business items; both options close
                    // this dialog before opening their follow-up.
                    visibility = if (item.isBiz) View.VISIBLE else View.GONE
                }
                tvFlowerDialogItemUseReason.setOnClickListener {
                    dialog.dismiss()
                    showReasonDialog(item)
                }
                tvFlowerDialogItemDelete.setOnClickListener {
                    dialog.dismiss()
                    showDeleteConfirmDialog(item)
                }
            }
            dialog.show()
        }
    }

    override fun onLastItemBind(lastBookingId: String) {
        // Passing the last bound item's booking id requests the page that follows it.
        viewModel.fetchHistory(lastBookingId)
    }

    private fun showReasonDialog(item: HistoryViewItem) {
        binding?.root?.run {
            val itemBinding = FlowerDialogReasonBinding.inflate(layoutInflater, this, false)

            val dialog = standardDialog {
                title(R.string.flower_use_reason)
                customView(itemBinding.root)
                positiveButton {
                    text(R.string.base_confirm)
                    // Starts disabled; the textChanges subscription below turns it on once the
                    // field has text.
                    enabled(false)
                    onClick {
                        val reason = itemBinding.etOrderReason.text.toString()

                        // A blank field closes the dialog without changing the stored reason.
                        if (reason.isNotEmpty()) {
                            viewModel.updateUseReason(item, reason)
                        }

                        dismiss()
                    }
                }
                negativeButton(CancelButtonSpec)
            }

            itemBinding.etOrderReason.run {
                // Any exception while prefilling, focusing or subscribing is discarded, and the
                // dialog is still shown.
                runCatching {
                    if (!item.useReason.isNullOrEmpty()) {
                        // Prefilled before subscribing, so the first value textChanges emits on
                        // subscription is this text, e.g. "meeting", which enables confirm at
                        // once.
                        setText(item.useReason)
                    }

                    requestFocus()
                    showIme()

                    // Only the latest reason dialog keeps its text subscription.
                    reasonTextDisposable?.let { disposables.remove(it) }

                    // The confirm button is enabled only while a reason is entered
                    reasonTextDisposable = textChanges()
                        .subscribe({ text ->
                            dialog.update {
                                positiveButton {
                                    enabled(text.isNotEmpty())
                                }
                            }
                        }, {
                            // Errors from the text stream are only logged as warnings, and the
                            // button keeps its last enabled state.
                            Timber.w(it)
                        })
                        .addTo(disposables)
                }
            }

            dialog.show()
        }
    }

    private fun showDeleteConfirmDialog(item: HistoryViewItem) {
        // Without a context no dialog is built; only the positive button triggers deletion.
        val dialog = context?.run {
            UnicornDialog.Builder(context = this)
                .setMessage(R.string.base_history_delete_warn)
                .setNegativeButton(R.string.base_cancel)
                .setPositiveButton(R.string.base_confirm) {
                    viewModel.deleteHistory(item)
                }
                .create()
        }

        dialog?.run {
            showSafely()
        }
    }
}
