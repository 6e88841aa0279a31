/*
 * Shows a bottom sheet whose Compose screen lets the user pick insurance types. A fragment-scoped
 * Mavericks view model and the fragment args (the full list and the starting selection) feed that
 * screen. Each tap on a type goes to the view model's onSelectInsurance. When the screen reports
 * its final set, the constructor callback receives it and the sheet dismisses itself.
 */
package com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import app.renbeza.createRenbezaComposeView
import age.filter.ui.InsuranceFilterDialogArgs
import age.filter.ui.InsuranceFilteringDialogScreen
import age.filter.ui.InsuranceFilteringViewModel
import app.dialog.StyleIds

class InsuranceFilteringDialog(
    private val onClickApplyButton: (Set<InsuranceType>) -> Unit = {}
) : BottomSheetDialogFragment(), MavericksView {
    // Overrides the default bottom-sheet theme with the dialog style from StyleIds.
    override fun getTheme(): Int = StyleIds.Theme_Dialog

    private val viewModel:InsuranceFilteringViewModel by fragmentViewModel()
    private val args:InsuranceFilterDialogArgs by args()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createRenbezaComposeView {

            InsuranceFilteringDialogScreen(
                viewModel = viewModel,
                totalInsurance = args.totalInsurance,
                initSelectedInsurance = args.initSelectedInsurance,
                onInsuranceTypeClick = viewModel::onSelectInsurance,
                onSelectionChange = {
                    onClickApplyButton(it)
                    dismiss()
                }
            )
        }
    }

    // Required by MavericksView. Left empty, so this fragment does no view work of its own when
    // state changes.
    override fun invalidate() {

    }

    companion object{
        const val TAG = "InsuranceFilteringDialog"
    }



}
