/*
 * Lets the user report the driver of a reserved taxi call and shows the outcome in a dialog.
 * onCreate loads the call, inflates the layout and wires the buttons. The report button logs an
 * analytics event and passes the call id to the view model. The view model's success or error
 * command then opens a dialog. Confirming success goes to the taxi home with business and pet
 * details from the call, while the error dialog and the back button just close the screen.
 */
package com.kakao.taxi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.di24.KoinProvider
import app.resources3.StringResourceIds
import app.resources8.StringIds
import app.taxi.binding.ReservationReportBinding
import app.taxi.call.ReportDriverViewModel
import app.taxi.tiara.addNewTiaraEvent
import app.ui.util.setThrottledOnClickListener
import analytics2.AnalyticsEvent
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.base.TaxiBaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReservationReportActivity : TaxiBaseActivity(), KoinProvider {
    companion object {
        /**
         * onCreate reads the call under this key, first from the saved state bundle and then from
         * the launching intent's extra.
         */
        const val KEY_CALL = "call"

        fun newIntent(
            context: Context,
            call: TaxiCall,
        ): Intent =
            Intent(context, ReservationReportActivity::class.java)
                .putExtra(KEY_CALL, call)
    }

    private val viewModel: ReportDriverViewModel by viewModel()
    private var binding: ReservationReportBinding? = null
    /**
     * Stays null if neither source has a call; the report tap then does nothing and both extra
     * guides stay hidden.
     */
    var taxiCall: TaxiCall? = null

    private fun initObserver() =
        with(viewModel) {
            // Observing with the activity as lifecycle owner delivers results only while the
            // screen is active.
            reportSuccessCommand.observe(this@ReservationReportActivity) {
                showCompleteDialog()
            }

            reportErrorCommand.observe(this@ReservationReportActivity) { errorMessage ->
                showErrorDialog(errorMessage)
            }
        }

    /**
     * Throws IllegalArgumentException if used before onCreate assigns the binding.
     */
    private fun getBinding() = requireNotNull(binding)

    private fun showErrorDialog(errorMessage: String?) =
        this.standardDialog {
            cancelable(true)
            title(getString(StringResourceIds.taxi_reservation_cannot_report))
            icon(ImageSource.IconStyle.WarningIcon)
            // The message can be null and is passed on unchanged.
            message(errorMessage)
            positiveButton {
                text(StringIds.base_confirm)
                onClick { finish() }
            }
        }.show()

    private fun showCompleteDialog() =
        this.standardDialog {
            cancelable(true)
            icon(ImageSource.IconStyle.SuccessIcon)
            message(StringResourceIds.taxi_report_driver_dialog_complete_message)
            positiveButton {
                text(StringIds.base_confirm)
                onClick {
                    // With no call or no business group, bizId and bizUseCode become empty
                    // strings. The pet flag is true only when rideItemType is exactly "PET".
                    goToTaxiHome(
                        bizId = taxiCall?.bizGroup?.id.orEmpty(),
                        bizUseCode = taxiCall?.bizGroup?.useReason.orEmpty(),
                        isPetTaxiCategory = taxiCall?.rideItem?.rideItemType == "PET",
                    )
                }
            }
        }.show()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReservationReportBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // A call in the saved state takes priority over the intent extra.
        taxiCall =
            savedInstanceState?.getParcelable<TaxiCall>(KEY_CALL)
                ?: intent.getParcelableExtra<TaxiCall>(KEY_CALL)

        // The extra guides are shown only for non-business calls
        getBinding().reservationReportGuide2.visibility = if (taxiCall?.isBizCall() == false) View.VISIBLE else View.GONE
        // With a null call, isBizCall() == false is false, so this guide is hidden as well.
        getBinding().reservationReportGuide3.visibility = if (taxiCall?.isBizCall() == false) View.VISIBLE else View.GONE

        initObserver()

        getBinding().backButton.setThrottledOnClickListener {
            // The report button logs the same action name, so only the "type" property tells back
            // and report apart.
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "\uD0DD\uC2DC_\uC608\uC57D_\uAE30\uC0AC\uC2E0\uACE0_\uBC84\uD2BC\uC120\uD0DD",
                    customProps = mapOf("type" to "back"),
                    sectionName = "\uD0DD\uC2DC",
                ),
            )
            finish()
        }
        getBinding().reportButton.setThrottledOnClickListener {
            // With no call, the tap logs nothing and sends no report.
            taxiCall?.let {
                addNewTiaraEvent(
                    AnalyticsEvent.NewTiaraEvent(
                        actionName = "\uD0DD\uC2DC_\uC608\uC57D_\uAE30\uC0AC\uC2E0\uACE0_\uBC84\uD2BC\uC120\uD0DD",
                        customProps = mapOf("type" to "report"),
                        sectionName = "\uD0DD\uC2DC",
                    ),
                )
                viewModel.reportDriver(it.id)
            }
        }
    }
}
