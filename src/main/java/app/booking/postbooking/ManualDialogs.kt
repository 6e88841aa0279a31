/*
 * Builds the post-booking manual dialog for a Fragment, along with the follow-up dialogs it opens
 * for insurance, fuel or charging cost, time change, trouble report, inquiry and the auto-payment
 * guide. showUserManualDialog inflates one binding and wires each row with a throttled listener.
 * Each listener logs a tracker event with the booking status, then opens a sub-dialog, starts
 * FeedbackActivity or runs a caller-supplied callback. Each sub-dialog reads its data from the
 * Booking, Partner, RentalCompany or status passed in and is hosted by the same Fragment through
 * standardDialog and showSafely. toInsuranceStatus maps the booking status to a tracker entry
 * point and returns null for statuses it does not list.
 */
package app.booking.postbooking

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.api6.AppNavigator
import app.concurrency.moveToElectricChargingStation
import app.databinding.AutoPaymentGuideBinding
import app.databinding.PostbookingManualDialogBinding
import app.databinding.RentcarDialogChangeTimeBinding
import app.databinding.RentcarDialogOilTollBinding
import app.databinding.RentcarDialogOtherInquiryBinding
import app.databinding.TroubleDialogBinding
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.insurance.InsuranceDialogArgs
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.resources8.StringIds as StringResources
import app.sharing.tiara.TiaraTracker
import app.sharing.tiara.TiaraTracker.BookingTracker
import app.sharing.tiara.TiaraTracker.BookingTracker.CarDriveType
import app.ui.util.format
import app.ui.util.makePhoneCall
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toMoneyFormatString
import com.airbnb.mvrx.asMavericksArgs
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.domain.entity.FuelType
import com.kakao.rentcar.rental.domain.entity.Partner
import com.kakao.rentcar.rental.domain.entity.RentalCompany
import com.kakao.rentcar.rental.presentation.feedback.FeedbackActivity
import com.kakao.rentcar.rental.presentation.insurance.InsuranceDialog
import org.koin.android.ext.android.inject

/**
 * 설명서 관련 다이얼로그 표시 유틸리티
 */
fun Fragment.showUserManualDialog(
    titleResId: Int,
    booking: Booking,
    onClickManual: () -> Unit,
    onClickInsurance: () -> Unit
) {
    // Inflated before any dialog exists, so every listener below is attached first and the whole
    // view is then handed to standardDialog as its custom view.
    val binding = PostbookingManualDialogBinding.inflate(LayoutInflater.from(requireContext()))

    binding.layoutInsurance.let {
        it.setThrottledOnClickListener {
            // Shown on childFragmentManager, so the insurance dialog belongs to this Fragment. Its
            // from argument comes from toInsuranceStatus and may be null.
            InsuranceDialog().apply {
                arguments = InsuranceDialogArgs(
                    region = booking.region,
                    segmentName = booking.selectedOffer.car.segmentName,
                    insurances = booking.insurances,
                    from = booking.status.toInsuranceStatus(),
                ).asMavericksArgs()
            }.show(childFragmentManager, "InsuranceDialog")
        }
    }
    // The indemnification fee text is shown as the car provides it, without formatting.
    binding.textInsurance.text = booking.selectedOffer.car.indemnificationFeeText

    binding.layoutTitleOil.setThrottledOnClickListener {
        // Every handler in this dialog logs its click before acting.
        BookingTracker.clickOilToll(booking.status)
        showFuelCostDialog(booking)
    }

    binding.textChangeTime.setThrottledOnClickListener {
        BookingTracker.clickChangeTime(booking.status)
        showChangeTimeDialog(booking.selectedOffer.rentalCompany, booking.status)
    }

    binding.textTrouble.setThrottledOnClickListener {
        BookingTracker.clickTrouble(booking.status)
        // onClickInsurance is passed on unchanged, so the trouble dialog's insurance button runs
        // the same caller callback.
        showTroubleDialog(booking, onClickInsurance)
    }

    binding.textMore.setThrottledOnClickListener {
        BookingTracker.clickManualMore(booking.status)
        // Nothing is opened here; what "more" shows is left entirely to the caller.
        onClickManual()
    }

    binding.textInquiry.setThrottledOnClickListener {
        BookingTracker.clickInquiry(booking.status)
        showInquiryDialog(booking.partner, booking.status)
    }

    binding.textFeedback.setThrottledOnClickListener {
        TiaraTracker.FeedbackTracker.clickFeeback()

        // For a status other than SELECTED, DISPATCHED or ON_BOARD, from is null.
        val intent = FeedbackActivity.getIntent(
            context = requireContext(),
            bookingId = booking.id,
            from = booking.status.toInsuranceStatus()
        )
        startActivity(intent)
    }

    // Built after all listeners are wired, with the caller's title resource and the inflated view.
    standardDialog(this) {
        title(titleResId)
        customView(binding.root)
    }.showSafely()
}

/**
 * Suppressed because the EV branch joins two strings with a newline in code before setting the
 * text.
 */
@SuppressLint("SetTextI18n")
private fun Fragment.showFuelCostDialog(booking: Booking) {
    val bookingTracker = BookingTracker
    standardDialog(this) {
        val binding = RentcarDialogOilTollBinding.inflate(layoutInflater)
        // Branch order decides the variant, and the when yields the CarDriveType used by the
        // confirm event. isFuelAutoPayment is checked before fuel type, so an EV booking with auto
        // payment gets the AUTO layout, with no charging-station button and no EV text. Each
        // branch sets visibility for the same group of views so that no layout defaults leak into
        // another variant.
        val cardType = when {
            booking.isFuelAutoPayment -> {
                // The icon is set only when the drawable resolves. On null the dialog has no icon.
                AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_48_oil_connector_auto)?.let {
                    icon(ImageSource.DrawableSource(it))
                }
                title(StringIds.rentcar_manual_fuel_cost_toll)

                binding.textDescription1.text = getString(StringIds.rentcar_manual_fuel_cost_description1)
                binding.textDescription2.text = getString(StringIds.rentcar_manual_fuel_cost_description2_auto_calculate)
                binding.textDescription2Detail.isVisible = true
                // The AUTO branch is the only one that shows this detail link, and tapping it
                // opens showAutoPaymentGuideDialog on top of this dialog.
                binding.textDescription2Detail.setThrottledOnClickListener {
                    showAutoPaymentGuideDialog()
                }

                binding.imageDot3.isVisible = false
                binding.textDescription3.isVisible = false

                binding.layoutOilPrice.isVisible = false
                binding.textSource.isVisible = false

                binding.buttonSearchElectricChargingStation.isVisible = false
                CarDriveType.AUTO
            }

            booking.selectedOffer.car.fuelType == FuelType.EV -> {
                AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_48_oil_connector)?.let {
                    icon(ImageSource.DrawableSource(it))
                }
                title(StringIds.rentcar_manual_charge_cost_toll)

                // Description and sub-description share one TextView, separated by a newline,
                // instead of using separate views.
                binding.textDescription1.text =
                    getString(StringIds.rentcar_manual_fuel_cost_description_ev) + "\n" + getString(StringIds.rentcar_manual_fuel_cost_sub_description_ev)
                binding.textDescription2.text = getString(StringIds.rentcar_manual_fuel_cost_description2_ev)
                binding.textDescription2Detail.isVisible = false

                binding.imageDot3.isVisible = false
                binding.textDescription3.isVisible = false

                binding.layoutOilPrice.isVisible = false
                binding.textSource.isVisible = false

                // The EV branch is the only one that makes the charging-station button visible,
                // although its listener is attached after the when for every branch.
                binding.buttonSearchElectricChargingStation.isVisible = true
                CarDriveType.EV
            }

            else -> {
                AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_48_oil)?.let {
                    icon(ImageSource.DrawableSource(it))
                }
                title(StringIds.rentcar_manual_fuel_cost_toll)

                binding.textDescription1.text = getString(StringIds.rentcar_manual_fuel_cost_description1)
                binding.textDescription2.text = getString(StringIds.rentcar_manual_fuel_cost_description2_after_calculate)
                binding.textDescription2Detail.isVisible = false

                binding.imageDot3.isVisible = true
                binding.textDescription3.isVisible = true

                // The MANUAL branch is the only one that fills and shows the oil-price block, the
                // source text and the third bullet. The per-ten-percent fare, the average price
                // and its date all come from latestFuelPrice.
                binding.textOilPrice.text = StringIds.rentcar_manual_fuel_cost_per_ten_percent.format(
                    requireContext(),
                    "price" to booking.latestFuelPrice.fareOfTenPercent.toMoneyFormatString()
                )
                binding.textCondition.text = StringIds.rentcar_manual_fuel_cost_based_on.format(
                    requireContext(),
                    "segment_name" to booking.selectedOffer.car.segmentName
                )
                binding.textSource.text =
                    StringIds.rentcar_manual_average_fuel_price.format(
                        requireContext(),
                        "price" to booking.latestFuelPrice.price.toMoneyFormatString(),
                        "date" to booking.latestFuelPrice.date
                    )

                binding.textSource.isVisible = true
                binding.layoutOilPrice.isVisible = true

                binding.buttonSearchElectricChargingStation.isVisible = false
                CarDriveType.MANUAL
            }
        }
        // This listener is set regardless of branch. It can only be reached while the button is
        // visible, which is in the EV case.
        binding.buttonSearchElectricChargingStation.setThrottledOnClickListener {
            bookingTracker.clickSearchElectricChargingStation(booking.status)
            requireContext().moveToElectricChargingStation()
        }
        customView(binding.root)

        neutralButton {
            text(StringResources.base_confirm)
            onClick {
                // Passing cardType lets the confirm event record which of the three variants was
                // shown.
                bookingTracker.clickOilTollConfirm(booking.status, cardType)
            }
        }
    }.showSafely()
}

/**
 * 시간 변경 다이얼로그 표시
 */
private fun Fragment.showChangeTimeDialog(
    rentalCompany: RentalCompany,
    bookingStatus: Booking.Status
) {
    standardDialog(this) {
        AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_48_clock)?.let {
            icon(ImageSource.DrawableSource(it))
        }

        title(StringIds.rentcar_manual_change_time)

        val binding = RentcarDialogChangeTimeBinding.inflate(layoutInflater)
        // The label embeds the rental company name, and the call row below dials that same
        // company's contact.
        binding.textRentalCompanyCall.text =
            StringIds.rentcar_call_rent_company.format(
                requireContext(),
                "rent_company" to rentalCompany.name
            )

        binding.layoutCall.setThrottledOnClickListener {
            BookingTracker.clickChangeTimeCall(bookingStatus)
            requireContext().makePhoneCall(rentalCompany.contact)
        }

        customView(binding.root)
        // Unlike the fuel dialog, this confirm button has no onClick and logs nothing.
        neutralButton {
            text(StringResources.base_confirm)
        }
    }.showSafely()
}

/**
 * 기타 문의 다이얼로그 표시
 */
private fun Fragment.showInquiryDialog(
    partner: Partner,
    bookingStatus: Booking.Status
) {
    // This is a Koin lazy delegate on the Fragment, so the navigator is resolved the first time
    // the chatbot row is tapped.
    val appNavigator: AppNavigator by inject()
    standardDialog(this) {
        title(StringIds.rentcar_manual_other_inquiry)

        val binding = RentcarDialogOtherInquiryBinding.inflate(layoutInflater)
        // The inquiry dialog addresses the booking partner's operation center (serviceName and
        // contact), not the rental company used by the time-change and trouble dialogs.
        binding.textPartnerCall.text =
            StringIds.rentcar_call_operation_center.format(
                requireContext(),
                "vendor_company" to partner.serviceName
            )

        binding.layoutCall.setThrottledOnClickListener {
            BookingTracker.clickInquiryCall(bookingStatus)
            requireContext().makePhoneCall(partner.contact)
        }
        binding.layoutChatbot.setThrottledOnClickListener {
            BookingTracker.clickInquiryChatbot(bookingStatus)
            // The chatbot route goes through AppNavigator instead of starting an activity
            // directly.
            appNavigator.serviceInquiry()
        }
        customView(binding.root)

        neutralButton {
            text(StringResources.base_confirm)
        }
    }.showSafely()
}

/**
 * 문제신고 다이얼로그 표시
 */
private fun Fragment.showTroubleDialog(booking: Booking, onClickInsurance: () -> Unit) {
    standardDialog(this) {
        AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_48_warning_red)?.let {
            icon(ImageSource.DrawableSource(it))
        }
        title(StringIds.rentcar_manual_report_issues)

        val binding = TroubleDialogBinding.inflate(layoutInflater)
        // Same label and dial target as the time-change dialog, here taken from the booking's
        // selected offer.
        binding.textRentalCompanyCall.text =
            StringIds.rentcar_call_rent_company.format(
                requireContext(),
                "rent_company" to booking.selectedOffer.rentalCompany.name
            )
        binding.layoutCall.setThrottledOnClickListener {
            BookingTracker.clickTroubleCall(booking.status)
            requireContext().makePhoneCall(booking.selectedOffer.rentalCompany.contact)
        }
        // Runs the caller's callback. It does not open InsuranceDialog the way the manual dialog's
        // insurance row does.
        binding.buttonInsurance.setThrottledOnClickListener {
            BookingTracker.clickTroubleInsurance(booking.status)
            onClickInsurance()
        }

        customView(binding.root)

        neutralButton {
            text(StringResources.base_confirm)
        }
    }.showSafely()
}

/**
 * Maps three statuses, including ON_BOARD to ONBOARD. Any other status yields null, which both
 * InsuranceDialogArgs and FeedbackActivity.getIntent accept as from.
 */
private fun Booking.Status.toInsuranceStatus(): TiaraTracker.EntryPoint? = when (this) {
    Booking.Status.SELECTED -> TiaraTracker.EntryPoint.SELECTED
    Booking.Status.DISPATCHED -> TiaraTracker.EntryPoint.DISPATCHED
    Booking.Status.ON_BOARD -> TiaraTracker.EntryPoint.ONBOARD
    else -> null
}

/**
 * Public, unlike the other dialogs here. It pairs a message resource with an inflated guide layout
 * under the auto-payment icon. Only the confirm button is added, with no tracking event.
 */
fun Fragment.showAutoPaymentGuideDialog() {
    standardDialog(this) {
        AppCompatResources.getDrawable(requireContext(), DrawableResources.ic_48_oil_connector_auto)?.let {
            icon(ImageSource.DrawableSource(it))
        }
        title(StringIds.rentcar_dialog_automatically_calculate_title)
        message(StringIds.rentcar_dialog_automatically_calculate_message1)
        customView(AutoPaymentGuideBinding.inflate(layoutInflater).root)
        neutralButton {
            text(StringResources.base_confirm)
        }
    }.showSafely()
}
