/*
 * Shows the user's ride history list and sends each row action to a screen, dialog or view-model
 * call. The adapter's callbacks are wired in init, before any view exists; they drive the progress
 * dialog, the empty-state toggle, and the rating, detail and complaint screens. The view model
 * answers business-reason edits, call requests and toasts through LiveData observed on the view
 * lifecycle, which opens the matching dialog or dialer. On view creation the fragment observes,
 * initialises the view model, records the saved state, then binds the list and triggers the first
 * refresh.
 */
package com.kakao.wheel.presentation.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.listdialog.UnicornDialog
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.res2.ViewIds
import app.resources8.StringIds
import com.kakao.wheel.adapter.HistoryAdapter
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.databinding.WheelDialogBizReasonBinding
import app.wheel.databinding.HideUserNumberDialogBinding
import com.kakao.wheel.databinding.WheelHistoryFragmentBinding
import app.ui.util.makePhoneCall
import app.extension.showKeyboardWithDelay
import app.extension.textChanging
import com.kakao.wheel.presentation.activity.RatingDriverActivity
import com.kakao.wheel.presentation.viewmodel.HistoryViewModel
import com.kakao.wheel.ui.HistoryDetailActivity
import com.kakao.wheel.presentation.activity.PrePayComplainActivity
import app.ui.util.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class WheelHistoryFragment : BaseFragment() {

    private val viewModel by viewModel<HistoryViewModel>()

    /**
     * Resolved on first use; if the fragment has no activity at that moment it stays null for the
     * fragment's life, because lazy caches the result.
     */
    private val progressDialog by lazy {
        activity?.let {
            progressDialog(it)
        }
    }

    private val adapter = HistoryAdapter()

    /**
     * Registered as a field initializer so it exists before the fragment is started. The list
     * reloads only when rating returns RESULT_OK and the view was created without saved state.
     */
    private val ratingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && state == null) adapter.refresh()
        }

    /**
     * Copied from savedInstanceState in onViewCreated.
     */
    private var state: Bundle? = null

    private lateinit var binding: WheelHistoryFragmentBinding

    /**
     * These lambdas capture the fragment; activity and binding are read only when the adapter
     * invokes them.
     */
    init {
        adapter.setOnProgressChanged { if (it) showProgress() else hideProgress() }
        // A count of zero or less counts as empty, so 0 items shows the empty view and hides the
        // list.
        adapter.setOnEndOfHistory { updateEmptyState(it <= 0) }
        adapter.setOnRequestRating { requestRating(it) }
        adapter.setOnRequestDetails {
            activity?.let { activity ->
                startActivity(HistoryDetailActivity.newIntent(activity, it))
            }
        }

        adapter.setOnEditBizReason { viewModel.getAndShowBizReason(it) }
        adapter.setOnClickCallButton { viewModel.onClickCallButton(it) }
        adapter.setOnClickPrePayComplain {
            activity?.let { activity ->
                startActivity(PrePayComplainActivity.newIntent(activity, it))
            }
        }
    }


    private fun observeViewModel(viewModel: HistoryViewModel) {
        viewModel.showToast.observe(viewLifecycleOwner) { requireActivity().toast(it) }
        viewModel.showBizReasonDialog.observe(viewLifecycleOwner) {
            showBizReasonDialog(it.first, it.second)
        }

        viewModel.showHideUserNumber.observe(viewLifecycleOwner) {
            showHideUserNumberDialog(it)
        }

        viewModel.phoneCall.observe(viewLifecycleOwner) {
            makePhoneCall(it)
        }
    }

    private fun hideProgress() {
        progressDialog?.let {
            it.dismissSafely()
        }
    }

    private fun makePhoneCall(phone: String) {
        context?.makePhoneCall(phone)
    }

    /**
     * The field's hint is set to useCode, and confirm sends the trimmed text to the view model.
     * Each button handler dismisses the dialog itself.
     */
    private fun showBizReasonDialog(call: WheelCall, useCode: String) {
        activity?.let {
            val d = WheelDialogBizReasonBinding.inflate(layoutInflater)
            d.bizReason.hint = useCode
            val c = UnicornDialog.Builder(it)
                .setView(d.root)
                .setPositiveButton(StringIds.base_confirm) { dialog ->
                    viewModel.updateBizReason(call, d.bizReason.text.trim().toString())
                    dialog.dismiss()
                }
                .setNegativeButton(StringIds.base_cancel) { dialog -> dialog.dismiss() }
                .setSelfDismiss(false)
                .show()
            // The confirm button is looked up by id after show(); typing "  " trims to empty and
            // disables it, while "a " enables it.
            d.bizReason.textChanging { t ->
                c.findViewById<View>(ViewIds.btn_dialog_right)?.apply {
                    isEnabled = t.trim().isNotEmpty()
                }
            }
            // The delay gives the dialog time to attach before the keyboard is requested.
            d.bizReason.showKeyboardWithDelay(100)
        }
    }

    /**
     * Only a confirm button is set. It stores the "don't show again" choice before asking the view
     * model to place the call.
     */
    private fun showHideUserNumberDialog(call: WheelCall) {
        val c = HideUserNumberDialogBinding.inflate(layoutInflater)

        context?.let {
            UnicornDialog.Builder(it)
                .setView(c.root)
                .setPositiveButton(StringIds.base_confirm) { dialog ->
                    val b = c.noShowAgain.isChecked
                    viewModel.setNoShowAgainUserNumberWarn(b)
                    viewModel.phoneCall(call)
                    dialog.dismiss()
                }
                .setSelfDismiss(false)
                .show()
        }
    }

    private fun showProgress() {
        progressDialog?.let {
            // Guards against showing the same dialog twice when several loads overlap.
            if (!it.isShowing) {
                it.showSafely()
            }
        }
    }

    private fun requestRating(call: WheelCall) {
        activity?.let {
            val intent = RatingDriverActivity.newIntent(it, call, RatingDriverActivity.RatingDriverLauncher.History)
            ratingLauncher.launch(intent)
        }
    }

    private fun updateEmptyState(noItem: Boolean) {
        with(binding) {
            // The two views always take opposite visibilities.
            noHistory.visibility = if (noItem) View.VISIBLE else View.GONE
            historyList.visibility = if (noItem) View.GONE else View.VISIBLE
        }
    }

    fun initView() = with(binding) {
        historyList.layoutManager = LinearLayoutManager(context)
        historyList.adapter = adapter
        // Starts loading; progress and end-of-history results come back through the callbacks set
        // in init.
        adapter.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WheelHistoryFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Disposes the adapter together with the view.
        adapter.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel(viewModel)
        viewModel.init()

        // Kept so ratingLauncher can skip its refresh after a restore.
        this.state = savedInstanceState
        initView()
    }

    fun showToast(resId: Int) {
        activity?.let { it.toast(resId) }
    }
}
