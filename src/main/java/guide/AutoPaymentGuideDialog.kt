package guide

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.databinding.PostbookingManualDialogBinding
import app.dialog.standardDialog
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import com.kakao.rentcar.domain.entity.Booking

/**
 * The in-use guidelines dialog of the older booking screens: the indemnification text of the
 * booked car, "more" opening the manual and the insurance row opening the insurance page.
 */
object AutoPaymentGuideDialog {

    fun showUserManualDialog(
        fragment: Fragment,
        titleResId: Int,
        booking: Booking,
        onClickManual: () -> Unit,
        onClickInsurance: () -> Unit
    ) {
        val binding = PostbookingManualDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()))
        binding.textInsurance.text = booking.selectedOffer.car.indemnificationFeeText
        binding.layoutInsurance.setThrottledOnClickListener { onClickInsurance() }
        binding.textMore.setThrottledOnClickListener { onClickManual() }
        standardDialog(fragment) {
            title(titleResId)
            customView(binding.root)
        }.showSafely()
    }
}
