package com.kakao.taxi.ui.pet.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import a20.StringResources
import ay.DialogIcons
import ay.standardDialog
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.ui.home.HomeViewModel
import h60.highlightText
import h60.isBeforeTime
import h60.isTwoWeeksAfter
import h60.showReservationCallFailDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.ZonedDateTime
import q60.CallState2
import q60.PetTaxiOptionDetailViewModel
import sx.showSafely
import java.net.URL

/**
 * 반려동물 택시 옵션 상세 화면
 */
class PetTaxiOptionDetailFragment : ViewBindingBaseFragment<FragmentPetTaxiOptionDetailV2Binding>() {

    private val args: ReservationOptionArgs by navArgs()

    val viewModel: PetTaxiOptionDetailViewModel by viewModel()

    // 예약 시간 안내 다이얼로그
    var cancelDialog: Dialog? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPetTaxiOptionDetailV2Binding {
        return FragmentPetTaxiOptionDetailV2Binding.inflate(inflater, container, false)
    }

    override fun initialize(savedInstanceState: Bundle?) {
        setupPaymentButtonCollector()
        args.item?.let { updateItemSubTip(it) }
    }

    /**
     * 아이템 설명을 내려받아 강조 표시한 뒤 보조 안내 문구로 보여준다.
     */
    private fun updateItemSubTip(item: RideItem) {
        // Tied to the view lifecycle, so the fetch is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val description = withContext(Dispatchers.IO) {
                // readText blocks, so the fetch runs on the IO dispatcher. Double asterisks become
                // single ones before highlightText receives the text.
                URL(item.displayAttribute?.descriptionUrl).readText().replace("**", "*")
            }
            // The view is only touched back on the main thread.
            withContext(Dispatchers.Main) {
                viewBinding.itemInfoWrapper.itemSubTip.text =
                    highlightText(requireContext(), description, "#dd383b")
            }
        }
    }

    private fun setupPaymentButtonCollector() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Every payment event reveals the button, and nothing here hides it again.
            viewModel.paymentEvent.collect { _: HomeViewModel.PaymentEvent ->
                viewBinding.paymentBtnShowAll.isVisible = true
            }
        }
    }

    /**
     * 예약 시간이 유효하지 않으면 안내 다이얼로그를 띄운다.
     */
    private fun checkValidReservationTime(state: CallState2.ReservationState) {
        viewLifecycleOwner.lifecycleScope.launch {
            val now = ZonedDateTime.now()
            // A null reservation time is replaced with the current time before both checks.
            if (!isBeforeTime(now, state.reservationTime ?: ZonedDateTime.now())
                && !isTwoWeeksAfter(state.reservationTime ?: ZonedDateTime.now())
            ) {
                // Neither condition holds, so the time counts as valid and no dialog is needed.
                return@launch
            }
            // Built once and reused, so repeated checks do not stack several dialogs.
            if (cancelDialog == null) {
                cancelDialog = showReservationCallFailDialog(
                    getString(StringResources.taxi_reservation_invalid_time)
                ) {
                    viewModel.isFailDialogOnClick = true
                }
            }
            // Shows the dialog only if it is not already up and the user has not pressed its
            // button; once the flag is set, later checks never show it again.
            if (cancelDialog?.isShowing == false && !viewModel.isFailDialogOnClick) {
                cancelDialog?.showSafely()
            }
        }
    }

    /**
     * Dialog 설정 영역
     */
    private fun showNonReservationAlertDialog() {
        standardDialog {
            cancelable(true)
            icon(DialogIcons.Type.Warning)
            title(StringResources.taxi_reservation_no_service_title)
            message(StringResources.taxi_reservation_no_service_description)
            positiveButton {
                text(StringResources.base_confirm)
                onClick { hideBottomPanel() }
            }
            onBackPress {
                it.dismiss()
                hideBottomPanel()
                true
            }
        }
    }

    private fun showSimpleCancelDialog() {
        standardDialog {
            negativeButton {
                text(getString(StringResources.base_cancel))
                onClick { this@standardDialog.dialog.dismiss() }
            }
        }
    }

    private fun hideBottomPanel() {
        // With any other host activity, this does nothing.
        if (requireActivity() is BaseContainerActivity) {
            (requireActivity() as BaseContainerActivity).apply {
                hideBottomPanel()
                requireFragmentManager().popBackStack()
            }
        }
    }

}
