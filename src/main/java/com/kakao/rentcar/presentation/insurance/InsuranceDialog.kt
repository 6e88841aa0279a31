/*
 * Shows a bottom-sheet dialog that lists insurance entries and opens an insurance web page on
 * request. The list comes from `insuranceViewDatas` in `InsuranceDialogViewModel` state. Tapping
 * the "more" layout asks the view model to fetch a URL, and that async result either launches a
 * web view activity or shows an error toast. `invalidate` shows a progress dialog while the
 * request is `Loading`. Once the sheet is shown, its peek height is set from the screen height.
 */
package com.kakao.rentcar.presentation.insurance

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.autoclear.autoCleared
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sensor.showFallbackErrorToast
import app.sharing.tiara.TiaraTracker
import com.squareup.picasso.Picasso
import com.kakao.rentcar.databinding.RentcarDialogInsuranceBinding
import app.resources6.DrawableResourceIds as DrawableResources
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.progressDialog
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.identity.DismissAction
import app.identity.IntentFactory
import app.resources6.StringIds as StringResources
import app.dialog.StyleIds

class InsuranceDialog : BottomSheetDialogFragment(), MavericksView {

    private val viewModel: InsuranceDialogViewModel by fragmentViewModel()
    private var binding: RentcarDialogInsuranceBinding by autoCleared()

    private val args: InsuranceArgs by args()

    private val adapter = InsuranceAdapter()

    /**
     * Lazy, so `progressDialog()` first runs at the first show or hide, while the fragment is
     * attached. If it yields null, no loading indicator appears.
     */
    private val progressDialog: Dialog? by lazy { progressDialog() }

    private fun hideLoading() {
        // The local copy lets the delegated property be smart-cast after the null check.
        val progressDialog = progressDialog
        // Dismissing only a showing dialog makes repeated `invalidate` calls harmless.
        if ((progressDialog != null) && progressDialog.isShowing) {
            progressDialog.dismissSafely()
        }
    }

    private fun showLoading() {
        val progressDialog = progressDialog
        // Showing only a hidden dialog keeps repeated `Loading` states from stacking show calls.
        if ((progressDialog != null) && !progressDialog.isShowing) {
            showSafely(progressDialog)
        }
    }

    override fun getTheme(): Int {
        return StyleIds.Theme_Dialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on `BottomSheetDialogFragment` building a `BottomSheetDialog`.
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet container is looked up in the show listener, after the dialog has been shown.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            configureBottomSheet(bottomSheetDialog, dialogInterface)
        }

        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RentcarDialogInsuranceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, because each new view gets a fresh binding that needs its
        // adapter, listener and text again.
        view()
        observe()
    }

    private fun view() {
        // Records a show event each time a view is created, recreations included.
        TiaraTracker.InsuranceTracker.show(args.from)

        with(binding) {
            Picasso.get()
                .load(DrawableResources.img_185_rentcar_insurance)
                .fit()
                .centerInside()
                .into(imageExample)

            recyclerView.adapter = adapter

            layoutMore.setThrottledOnClickListener {
                viewModel.fetchInsuranceUrl()
            }

            // Fills the named placeholders "region" and "car_group" in the string resource with
            // values from the args.
            textSubtitle.text = format(
                StringResources.rentcar_insurance_dialog_region_cargroup,
                requireContext(),
                "region" to args.region.name,
                "car_group" to args.segmentName
            )
        }
    }

    private fun observe() {
        viewModel.onEach(InsuranceDialogState::insuranceViewDatas) {
            adapter.submitList(it)
        }

        // `uniqueOnly` keyed by this name delivers each async result once, so a recreated view
        // does not reopen the page or repeat the toast.
        viewModel.onAsync(
            InsuranceDialogState::getInsuranceUrlAsync,
            uniqueOnly("getInsuranceUrlAsync"),
            onFail = {
                showFallbackErrorToast(it)
            },
            onSuccess = {
                startActivity(
                    IntentFactory.userawareWebview(
                        requireContext(),
                        null,
                        DismissAction.GONE,
                        it
                    )
                )
            }
        )
    }

    override fun invalidate() = withState(viewModel) { state ->
        if (state.getInsuranceUrlAsync is Loading<*>) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    companion object {
        const val TAG = "InsuranceDialog"

        private fun configureBottomSheet(
            bottomSheetDialog: BottomSheetDialog,
            dialogInterface: DialogInterface
        ) {
            val designBottomSheet: FrameLayout? =
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet)

            // If the container is not found, the sheet keeps its default peek height.
            if (designBottomSheet != null) {
                val behavior: BottomSheetBehavior<FrameLayout> =
                    BottomSheetBehavior.from(designBottomSheet)

                // Peek at 70% of the screen height
                val height =
                    (designBottomSheet.context.resources.displayMetrics.heightPixels * 0.7).toInt()

                // For example, a 2000 px tall screen gives a peek of 1400 px.
                behavior.peekHeight = height
            }
        }
    }
}
