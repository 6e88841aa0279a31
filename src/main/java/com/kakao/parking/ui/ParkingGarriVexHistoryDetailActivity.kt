/*
 * Shows the detail screen for one parking pass record, a GarriVex. It takes the pass straight from
 * the launching Intent or asks GarriVexViewModel to load it by token. It then fills the layout
 * each time viewModel.ticket emits a ticket and parking lot pair. onCreate must assign binding
 * before setupToolbar, initObserver and setupClickListeners run, because all three use it.
 * showTicket works out the state label, the call button text and which views are visible by
 * checking payment status, refund state and the start and expiry times against the current clock.
 */
package com.kakao.parking.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.distinctUntilChanged
import databinding.ActivityParkingSeasonTicketHistoryDetailBinding
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.data.model.PickPaymentInfoState
import com.kakao.parking.data.model.GarriVex
import com.kakao.parking.data.model.GarriVexKind
import com.kakao.parking.data.model.GarriVexState
import com.kakao.parking.delegates.PageViewProxyOwner
import pageview.PageViewProxy
import app.rx.gone
import app.rx.throttleSec
import app.ui.util.toast
import app.rx.visible
import com.kakao.taxi.R
import java.util.concurrent.TimeUnit
import viewmodel.GarriVexViewModel
import com.jakewharton.rxbinding4.view.clicks
import app.ui.util.format
import app.ui.util.makePhoneCall
import app.ui.util.toKoreanWonString
import app.location8.toDateTimeString
import androidx.activity.viewModels

class ParkingGarriVexHistoryDetailActivity : ParkingBaseActivity(), PageViewProxyOwner {
    companion object {
        /**
         * Stores only the token under "ticket_token". onCreate falls back to this key when no pass
         * object was passed, and finishes the screen if the key is also missing.
         */
        fun getIntent(context: Context, garriVexToken: String): Intent {
            return Intent(
                context,
                ParkingGarriVexHistoryDetailActivity::class.java
            ).apply {
                putExtra("ticket_token", garriVexToken)
            }
        }

        /**
         * Stores the whole pass under "ticket". onCreate reads it back with getSerializableExtra
         * and an as? cast, so a value of any other type falls through to the token path.
         */
        fun getIntent(context: Context, garriVex: GarriVex): Intent {
            return Intent(
                context,
                ParkingGarriVexHistoryDetailActivity::class.java
            ).apply {
                putExtra("ticket", garriVex)
            }
        }
    }

    /**
     * The tiara logger below comes from this proxy, so both click logs are tagged with this screen
     * name.
     */
    override val pageViewProxy = PageViewProxy { screenName = "주차_정기권카드" }

    private val tiara = pageViewProxy.tiara

    private val viewModel: GarriVexViewModel by viewModels()

    /**
     * Assigned in onCreate before any other method reads it; reading it earlier throws.
     */
    lateinit var binding: ActivityParkingSeasonTicketHistoryDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParkingSeasonTicketHistoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Use the ticket passed in, otherwise load it by its token
        intent.getSerializableExtra("ticket")
            .let { it as? GarriVex }
            ?.run { viewModel.setTickets(this) }
            ?: run {
                // Reached only when the "ticket" extra is absent or not a GarriVex.
                val garriVexToken = intent.getStringExtra("ticket_token")
                if (garriVexToken == null) {
                    finish()
                    // run is inline, so this return leaves onCreate itself, and the toolbar,
                    // observers and listeners are never set up for a finishing screen.
                    return
                }

                // Nothing is drawn here; the screen fills in only when viewModel.ticket emits.
                viewModel.getNewBill(garriVexToken)
            }

        setupToolbar()
        initObserver()
        setupClickListeners()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initObserver() {
        // distinctUntilChanged stops repeated equal values from calling showLoading or hideLoading
        // again.
        viewModel.loadingViewCommand.distinctUntilChanged()
            .observe(this) { shouldShow ->
                if (shouldShow) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }

        // Each of error and button may be a String, used as is, or an Int, read as a string
        // resource id. Any other error is shown through toString, and any other button becomes
        // null.
        viewModel.errorViewCommand.distinctUntilChanged()
            .observe(this) { (error, button) ->
                showError(
                    when (error) {
                        is String -> error
                        is Int -> getString(error)
                        else -> error.toString()
                    },
                    when (button) {
                        is String -> button
                        is Int -> getString(button)
                        else -> null
                    }
                )
            }

        // Any emission, whatever its value, shows the common error toast and closes the screen.
        viewModel.errorAndFinish.observe(this) {
            toast(R.string.base_error_common)
            finish()
        }

        viewModel.ticket.observe(this) { (ticket, parkingLot) ->
            showTicket(ticket, parkingLot)
        }
    }

    private fun setupClickListeners() {
        binding.tvCall.clicks()
            .throttleSec(500L)
            .subscribe {
                // Uses the latest pair held by viewModel.ticket. Nothing happens if there is no
                // value yet or the ticket is null.
                viewModel.ticket.value?.let { (ticket, _) ->
                    ticket ?: return@let
                    // Matches the active branch of showTicket: not cancelled, not refunded and not
                    // expired. Only active passes are logged, but the phone call below is placed
                    // in every case.
                    if (ticket.pickPaymentInfo?.status != PickPaymentInfoState.CANCELLED &&
                        ticket.state != GarriVexState.PAY_REFUND &&
                        ticket.expiredAt.time >= System.currentTimeMillis()
                    ) {
                        tiara.log("주차_정기권카드_전화하기버튼선택")
                    }

                    makePhoneCall(ticket.parkingLotPhone)
                }
            }

        binding.tvNavi.clicks()
            .throttleSec(500L)
            .subscribe {
                // Logs first, then leaves the navigation work to viewModel.goToNavi.
                tiara.log("주차_정기권카드_내비길안내버튼선택")
                viewModel.goToNavi()
            }
    }

    private fun showTicket(ticket: GarriVex, parkingLot: ParkingLot) {
        binding.tvParkingLotName.text = ticket.parkingLotName
        binding.tvAddress.text = parkingLot.address

        // The when is used as an expression, so it must cover every GarriVexKind. Adding a kind
        // will not compile until it gets a string here.
        binding.textUseInfoKindContent.setText(
            getString(
                when (ticket.kind) {
                    GarriVexKind.NORMAL -> R.string.parking_lot_detail_price_month_label
                    GarriVexKind.WDAY -> R.string.parking_season_ticket_history_ticket_name_weekday
                    GarriVexKind.SHORT_TERM -> R.string.parking_season_ticket_history_ticket_name_short
                }
            )
        )

        binding.textUseInfoCarContent.text = ticket.carNumber

        // The branch order sets priority: cancellation or refund beats expiry, and expiry beats
        // not-yet-started. Each branch also sets the call button text and the navigation
        // visibility before it yields the state label.
        binding.textUseInfoStateContent.text =
            if (ticket.pickPaymentInfo?.status == PickPaymentInfoState.CANCELLED ||
                ticket.state == GarriVexState.PAY_REFUND
            ) {
                binding.tvCall.text =
                    getString(R.string.parking_season_ticket_history_ask_reusing)
                binding.tvNavi.gone()
                binding.lineNaviStart.gone()
                binding.tvWarning7daysLess.gone()
                getString(R.string.parking_season_ticket_history_ticket_state_cancel)
            } else if (ticket.expiredAt.time < System.currentTimeMillis()) {
                binding.tvCall.text =
                    getString(R.string.parking_season_ticket_history_ask_reusing)
                binding.tvNavi.gone()
                binding.lineNaviStart.gone()
                binding.tvWarning7daysLess.gone()
                getString(R.string.parking_season_ticket_history_ticket_state_complete)
            } else {
                binding.tvCall.text =
                    getString(R.string.parking_season_ticket_history_call)
                binding.tvNavi.visible()
                binding.lineNaviStart.visible()
                // The warning is hidden first, so when a later rebind no longer qualifies, the old
                // warning does not stay on screen.
                binding.tvWarning7daysLess.gone()

                if (ticket.startAt.time > System.currentTimeMillis()) {
                    // Show "대기" (waiting)
                    getString(R.string.parking_season_ticket_state_waiting)
                } else {
                    // Despite the name, this is the time remaining until expiry, in milliseconds.
                    val pastTime =
                        ticket.expiredAt.time - System.currentTimeMillis()
                    // Integer division truncates toward zero. For example, 3 days 5 hours left
                    // gives day = 3, so the extend message shows 3, and 10 hours left gives day =
                    // 0, so the day-0 message shows.
                    val day = pastTime / TimeUnit.DAYS.toMillis(1)

                    // Show the extend message when at most 7 days are left, except for short-term tickets
                    if (day <= 7 && ticket.kind != GarriVexKind.SHORT_TERM) {
                        binding.tvWarning7daysLess.visible()
                        binding.tvWarning7daysLess.text = if (day > 0) {
                            format(
                                R.string.parking_season_ticket_extend_message,
                                this,
                                "day" to day
                            )
                        } else {
                            getString(R.string.parking_season_ticket_extend_message_day_0)
                        }
                    }

                    // Show "사용" (using)
                    getString(R.string.parking_season_ticket_state_in_use)
                }
            }

        // Both dates are formatted with "." passed to toDateTimeString.
        binding.textUseInfoStartContent.text = ticket.startAt.toDateTimeString(".")
        binding.textUseInfoEndContent.text = ticket.expiredAt.toDateTimeString(".")

        binding.textUseInfoUserContent.text = ticket.userName
        binding.textUseInfoPhoneContent.text = ticket.userPhone

        // Only a cancelled payment hides the card rows. If pickPaymentInfo is null, the else
        // branch runs and the card, time and amount texts are set to null, which leaves them
        // empty.
        if (ticket.pickPaymentInfo?.status == PickPaymentInfoState.CANCELLED) {
            binding.textPaymentInfoTitle.text =
                getString(R.string.parking_season_ticket_history_ticket_payment_cancel)
            binding.textPaymentInfoCardContent.gone()
            binding.textPaymentInfoCardTitle.gone()
        } else {
            binding.textPaymentInfoTitle.text =
                getString(R.string.parking_season_ticket_history_ticket_payment_info)
            binding.textPaymentInfoCardContent.visible()
            binding.textPaymentInfoCardTitle.visible()
            binding.textPaymentInfoCardContent.text = ticket.pickPaymentInfo?.name
        }
        binding.textPaymentInfoTimeContent.text =
            ticket.pickPaymentInfo?.time?.toDateTimeString(".")
        binding.textPaymentInfoAmountContent.text =
            ticket.pickPaymentInfo?.fare?.toKoreanWonString(this)

        // The weekday detail row is shown only for WDAY passes and is hidden again for every other
        // kind on each rebind.
        if (ticket.kind == GarriVexKind.WDAY) {
            binding.textUseInfoWdayContent.text = ticket.kindDetail
            binding.textUseInfoWdayContent.visible()
            binding.textUseInfoWdayTitle.visible()
        } else {
            binding.textUseInfoWdayContent.gone()
            binding.textUseInfoWdayTitle.gone()
        }
    }
}
