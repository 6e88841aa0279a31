/*
 * Shows a bottom sheet listing insurance entries. Setting up the view reports a show event with
 * the args source, loads a drawable into the example image through Coil, attaches the list adapter
 * and fills the subtitle from the args. The rows themselves come from the view model state:
 * observe pushes each new insuranceViewDatas list into the adapter. The sheet's peek height is set
 * when the dialog is shown.
 */
package com.kakao.rentcar.rental.presentation.insurance

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.autoclear.autoCleared
import app.dialog.StyleIds
import app.databinding.RentcarDialogInsuranceBinding
import coil.Coil
import coil.request.ImageRequest
import app.insurance.InsuranceDialogArgs
import app.insurance.InsuranceDialogViewModel
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import app.sharing.tiara.TiaraTracker
import app.ui.util.format
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class InsuranceDialog : BottomSheetDialogFragment(), MavericksView {

    private val viewModel: InsuranceDialogViewModel by fragmentViewModel()
    /**
     * Assigned in onCreateView, so view() and observe(), which read it, can only run after that;
     * onViewCreated keeps this order.
     */
    private var binding: RentcarDialogInsuranceBinding by autoCleared()
    private val args: InsuranceDialogArgs by args()
    /**
     * Created once per fragment instance and reattached to the RecyclerView each time the view is
     * built.
     */
    private val adapter = InsuranceAdapter()

    override fun getTheme(): Int = StyleIds.Theme_Dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as BottomSheetDialog
        // The sheet behavior is adjusted in the show listener rather than here; if the sheet
        // container is not found, the safe call skips the change.
        bottomSheetDialog.setOnShowListener { expandBottomSheet(bottomSheetDialog, it) }
        return dialog
    }

    // The sheet opens with 70% of the screen height visible.
    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog, di: DialogInterface) {
        bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).apply {
                // For example, heightPixels 2000 gives 1400.0, and toInt truncates any fraction.
                peekHeight = (bottomSheet.context.resources.displayMetrics.heightPixels * 0.7).toInt()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RentcarDialogInsuranceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view() runs first, so the adapter is attached before observe() delivers the first list.
        view()
        observe()
    }

    private fun view() {
        TiaraTracker.InsuranceTracker.show(args.from)
        val imageExample = binding.imageExample
        Coil.imageLoader(imageExample.context).enqueue(
            ImageRequest.Builder(imageExample.context)
                .data(DrawableResourceIds.img_185_rentcar_insurance)
                .target(imageExample)
                .build()
        )

        binding.recyclerView.adapter = adapter

        // Passes the region name and the segment name under the keys region and car_group.
        binding.textSubtitle.text = StringIds.rentcar_insurance_dialog_region_cargroup.format(
            requireContext(),
            "region" to args.region.name,
            "car_group" to args.segmentName,
        )
    }

    private fun observe() {
        // Fires with the current list and again whenever insuranceViewDatas changes; each list
        // replaces the adapter's contents.
        viewModel.onEach(InsuranceDialogState::insuranceViewDatas) {
            adapter.submitList(it)
        }
    }

    /**
     * Left empty because the list is rendered through the onEach subscription.
     */
    override fun invalidate() { }

    companion object {
        const val TAG = "InsuranceDialog"
    }
}
