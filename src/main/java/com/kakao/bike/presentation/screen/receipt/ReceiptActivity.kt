/*
 * Shows the receipt for a finished bike trip. The trip id comes from the launching intent and goes
 * to a presenter, which loads the receipt and calls back into the view methods here that fill the
 * fare, banner and rating UI or leave the screen. The presenter is attached in onCreate before
 * loadReceipt and detached in onDestroy, after the Koin scope is closed. Clicks reach the handlers
 * through throttled Rx streams. The parking-photo confirm screen runs through an activity-result
 * launcher, and an OK result switches that entry into its done state.
 */
package com.kakao.bike.presentation.screen.receipt

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import base.ui.dialog.AlertDialogBuilder
import picker.SelectDialog
import picker.SelectItem
import base.ui.WebViewActivity
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R
import app.feature.bike.databinding.BikeActivityReceiptBinding
import app.feature.bike.databinding.BikeDialogReceiptRatingBinding
import com.kakao.bike.logging.analytics.BikeAnalytics
import com.kakao.bike.logging.analytics.TripAnalytics
import com.kakao.bike.model.api.Payment
import com.kakao.bike.model.api.ReceiptBanner
import com.kakao.bike.model.api.Trip
import com.kakao.bike.presentation.base.BikeBaseActivity
import com.kakao.bike.presentation.screen.report.reportbroken.ReportBrokenActivity
import com.kakao.bike.presentation.screen.util.altelio.confirm.AlteLioConfirmActivity
import com.kakao.bike.presentation.widget.VerticalDividerSpan
import app.config.ServerUrls
import app.koin.KoinManager
import app.ui.util.format
import app.ui.util.toDistanceString
import app.ui.util.toDurationStringForHoursMin
import app.ui.util.toKoreanWonString
import app.ui.util.toMoneyFormatString
import app.ui.util.warn
import analytics2.ScreenTrackable
import analytics2.ScreenType
import com.squareup.picasso.Picasso
import app.rx.disable
import app.rx.enable
import app.rx.gone
import app.rx.throttleSec
import app.rx.toast
import app.rx.visible
import org.koin.androidx.scope.activityScope
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import kotlin.math.ceil
import kotlin.math.max
import kotlin.LazyThreadSafetyMode

class ReceiptActivity : BikeBaseActivity(), ReceiptView, ScreenTrackable, KoinScopeComponent {
    override val screenName = "바이크_이용완료"

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * Resolved from Koin on first access. Here it is used only for the customer center URL in the
     * complaint dialog.
     */
    private val remoteConfig: ServerUrls by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinManager.koin.get<ServerUrls>() }
    /**
     * Created on first access, which is onAttach in onCreate. The same instance is later used by
     * the click handlers and detached in onDestroy.
     */
    private val receiptPresenter: ReceiptPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ReceiptPresenter() }

    /**
     * Inflated lazily. The first access is setContentView in onCreate, so every later binding use
     * sees the attached view tree.
     */
    private val binding by lazy { BikeActivityReceiptBinding.inflate(layoutInflater) }

    /**
     * Registered in the property initializer because the Activity Result API requires registration
     * before the activity is started. Only RESULT_OK marks the photos as added; a cancel leaves
     * the parking-photo entry enabled.
     */
    private val alteLioLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) { showAlteLioAdded() }
        }

    companion object {
        private const val EXTRA_TRIP_ID = "EXTRA_TRIP_ID"

        /**
         * SINGLE_TOP reuses an instance already on top instead of stacking a new one. NEW_TASK
         * lets callers start it from a non-activity context.
         */
        fun newIntent(context: Context, tripId: Long) =
            Intent(context, ReceiptActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_TRIP_ID, tripId)
    }

    /**
     * Activity-bound Koin scope, closed explicitly in onDestroy.
     */
    override val scope: Scope by activityScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbarReceipt.inflateMenu(R.menu.bike_menu_receipt)
        binding.toolbarReceipt.setTitleTextColor(ContextCompat.getColor(this, R.color.b1))
        setupListeners()
        receiptPresenter.onAttach(this)
        // A missing extra reaches the presenter as -1; it is not checked here.
        receiptPresenter.loadReceipt(intent.getLongExtra(EXTRA_TRIP_ID, -1L))
        // This runs only on the first onCreate, not on recreation, with isNecessary true. The
        // parking-photo button opens the same screen with false.
        if (savedInstanceState == null) {
            openAlteLioConfirm(true)
        }
    }

    /**
     * Typed keys for the two complaint dialog rows, matched in the item-select listener.
     */
    enum class ComplainType {
        INQUIRY, ACCIDENT
    }

    private fun setupListeners() {
        binding.toolbarReceipt.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_claim) {
                BikeAnalytics.receiptClickedReport()
                // Any id that is not positive, including the -1 default, consumes the click and
                // opens nothing, although the analytics event has already been sent.
                val tripId = intent.getLongExtra(EXTRA_TRIP_ID, -1L).takeIf { it > 0 } ?: return@setOnMenuItemClickListener true
                startActivity(ReportBrokenActivity.newIntent(this, tripId))
                return@setOnMenuItemClickListener true
            }
            // Returning false leaves other menu items to default handling.
            false
        }
        // Reveals the detail block and hides its own link, so it works only once.
        binding.textReceiptDetailShow.clicks().throttleSec(500L).subscribe {
            BikeAnalytics.receiptClickedMoreInfo()
            binding.textReceiptDetailShow.gone()
            binding.layoutReceiptDetail.visible()
            binding.viewReceiptAlteLio.run {
                (layoutParams as ConstraintLayout.LayoutParams).topToBottom = R.id.layout_receipt_detail
                requestLayout()
            }
        }
        binding.viewReceiptShare.clicks().throttleSec(500L).subscribe {
            BikeAnalytics.receiptClickedShareFriend()
            val sendMessage = resources.getString(R.string.bike_receipt_share_msg)
            val shareButton = getString(R.string.bike_receipt_share_btn)
            // Sharing is handed to the presenter, with the localized message, the button label and
            // this activity as the context.
            receiptPresenter.onShareClicked(sendMessage, shareButton, this@ReceiptActivity)
        }
        binding.viewReceiptAlteLio.clicks().throttleSec(500L).subscribe {
            openAlteLioConfirm(false)
        }
        binding.viewReceiptComplain.clicks().throttleSec(500L).subscribe {
            BikeAnalytics.receiptClickComplainButton()
            // Builds a two-row select dialog. INQUIRY opens the customer center URL in an external
            // viewer, and ACCIDENT is handed to the presenter's call-center handling.
            SelectDialog.Builder<ComplainType>(this@ReceiptActivity)
                .setTitle(R.string.bike_receipt_complain_title)
                .setData(listOf(
                    SelectItem(
                        ComplainType.INQUIRY,
                        getString(R.string.bike_receipt_complain_chatbot_title),
                        getString(R.string.bike_receipt_complain_chatbot_description),
                        null,
                        null
                    ),
                    SelectItem(
                        ComplainType.ACCIDENT,
                        getString(R.string.bike_receipt_complain_call_title).warn(this@ReceiptActivity).toString(),
                        getString(R.string.bike_receipt_complain_call_description),
                        null,
                        null
                    )
                ))
                .setOnItemSelectListener { item, _ ->
                    when (item.data) {
                        ComplainType.INQUIRY -> {
                            BikeAnalytics.receiptClickComplainChatbotButton()
                            gotoActionView(remoteConfig.customerCenter.toString())
                        }
                        ComplainType.ACCIDENT -> {
                            BikeAnalytics.receiptClickCompalinCallButton()
                            receiptPresenter.onCallCenterButtonClicked()
                        }
                    }
                }.show()
        }
        binding.buttonReceiptHome.clicks().throttleSec(500L).subscribe {
            // The presenter decides what happens next; gotoHome, its view callback, only finishes
            // this activity.
            receiptPresenter.onMenuHomeClicked()
            BikeAnalytics.receiptClickedGoHome()
        }
    }

    /**
     * Shows the success toast and disables both parking-photo views so the confirm screen cannot
     * be reopened. setTripRecord also calls this when upload is not allowed, so the toast appears
     * there as well.
     */
    private fun showAlteLioAdded() {
        toast(R.string.bike_altelio_add_success)
        binding.viewReceiptAlteLio.disable()
        binding.textReceiptAlteLio.disable()
        binding.textReceiptAlteLio.text = getString(R.string.bike_receipt_add_photos_success)
        binding.textReceiptAlteLio.setTextColor(ContextCompat.getColor(this, R.color.neutral3))
    }

    /**
     * isNecessary is forwarded unchanged: true for the automatic launch in onCreate, false from
     * the button.
     */
    private fun openAlteLioConfirm(isNecessary: Boolean) {
        val tripId = intent.getLongExtra(EXTRA_TRIP_ID, -1L)
        alteLioLauncher.launch(AlteLioConfirmActivity.getIntent(this@ReceiptActivity, tripId, isNecessary))
    }

    override fun onDestroy() {
        // The Koin scope is closed and the presenter detached before super.onDestroy runs.
        closeScope()
        receiptPresenter.onDetach()
        super.onDestroy()
    }

    override fun gotoActionView(url: String) {
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).let(::startActivity)
    }

    override fun gotoHome() {
        finish()
    }

    /**
     * Both images are loaded with fit, so they scale to their target views. The color may come
     * with or without a leading '#', so "FF8800" becomes "#FF8800". A color that fails to parse
     * leaves the banner background as it was.
     */
    override fun setBanner(receiptBanner: ReceiptBanner) {
        Picasso.get().load(receiptBanner.text_image_url).fit().into(binding.imageReceiptBannerBackground)
        Picasso.get().load(receiptBanner.icon_image_url).fit().into(binding.imageReceiptBannerForeground)
        try {
            @ColorInt val color = Color.parseColor("${if (receiptBanner.color.startsWith("#")) "" else "#"}${receiptBanner.color}")
            binding.viewReceiptBanner.setBackgroundColor(color)
        } catch (e: IllegalArgumentException) {
            // ignore if color parse fail.
        }
        // The banner gets a click handler only when a landing URL is present.
        receiptBanner.landing_url?.let { url ->
            binding.viewReceiptBanner.clicks().throttleSec(500L).subscribe {
                val context: Context = this@ReceiptActivity
                val uri = Uri.parse(url)
                // starting from an application context needs a new task
                val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                // The landing URL is passed as the intent data of the in-app WebViewActivity, not
                // as an external ACTION_VIEW.
                val intent = Intent(context, WebViewActivity::class.java)
                if (flags != 0) {
                    intent.flags = flags
                }
                if (uri != null) {
                    intent.data = uri
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * Each fee row is shown only when its amount is above zero; otherwise its whole group is
     * hidden. For example, a base fare of 1000 plus insurance of 200 shows 1200, while both
     * missing gives 0 and hides the base-price group. The let block returns Unit, which is
     * non-null, so gone runs only when takeIf yields null.
     */
    @SuppressLint("SetTextI18n")
    override fun setTripRecord(tripRecord: Trip.Record) {
        ((tripRecord.fare?.base_fare_amount ?: 0) + (tripRecord.fare?.insurance_amount ?: 0)).takeIf { it > 0 }?.let {
            binding.textReceiptBasePrice.text = it.toKoreanWonString(this@ReceiptActivity)
        } ?: binding.groupReceiptBasePrice.gone()
        tripRecord.fare?.time_fare_amount?.takeIf { it > 0 }?.let {
            binding.textReceiptTimePrice.text = it.toKoreanWonString(this@ReceiptActivity)
        } ?: binding.groupReceiptTimePrice.gone()
        tripRecord.penalty?.amount?.takeIf { it > 0 }?.let {
            binding.textReceiptAreaPrice.text = it.toKoreanWonString(this@ReceiptActivity)
        } ?: binding.groupReceiptAreaPrice.gone()
        tripRecord.fare?.tpoint_amount?.takeIf { it > 0 }?.let {
            // Points are shown as a negative number with a P suffix; the discount is shown as a
            // negative won amount.
            binding.textReceiptPointPrice.text = "-${it.toMoneyFormatString()}P"
        } ?: binding.groupReceiptPointPrice.gone()
        tripRecord.fare?.discount_amount?.takeIf { it > 0 }?.let {
            binding.textReceiptDiscount.text = "-%s".format(it.toKoreanWonString(this@ReceiptActivity))
        } ?: binding.groupReceiptDiscount.gone()
        // The complaint entry is hidden when the insurance agreement is false.
        if (!tripRecord.is_agree_insurance) {
            binding.viewReceiptComplain.gone()
            binding.textReceiptComplain.gone()
        }
        binding.textReceiptStartLocation.text = tripRecord.start_address
        binding.textReceiptEndLocation.text = tripRecord.end_address
        binding.textReceiptDistance.text = tripRecord.distance.toDistanceString()
        SpannableStringBuilder().run {
            // 60 is added to the trip duration before it is formatted.
            append(resources.getString(R.string.bike_receipt_time_template).format(
                "duration" to (tripRecord.duration + 60).toDurationStringForHoursMin(this@ReceiptActivity)
            ))
            append("  |  ")
            kotlin.run {
                // After "  |  " is appended, the '|' sits three characters from the end. With a
                // length of 10 before the append, the length becomes 15 and the span covers index
                // 12 to 13, which is exactly the bar, so it is drawn as the divider drawable.
                val from = length - 3
                val to = length - 2
                setSpan(VerticalDividerSpan(this@ReceiptActivity, R.drawable.bike_shape_vertical_divider), from, to, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // Appends the start and end times as HH:mm-HH:mm.
            append("{start_date}-{end_date}".format(
                "start_date" to tripRecord.start_dt.format("HH:mm"),
                "end_date" to tripRecord.end_dt.format("HH:mm")
            ))
        }.also { binding.textReceiptDuration.text = it }
        // Sets the method label and the amount color from the pay status. Any other status gets an
        // empty label and the b1 color. The amount text is set in every case.
        fun bindPayment(payment: Payment, methodView: TextView, amountView: TextView) {
            when (payment.pay_status) {
                Payment.PayStatus.PAID -> {
                    methodView.text = "${payment.pay_method_name} ${getString(R.string.base_payment)}"
                    amountView.setTextColor(ContextCompat.getColor(this, R.color.p2))
                }
                Payment.PayStatus.UNPAID -> {
                    methodView.text = getString(R.string.base_history_payment_failed)
                    amountView.setTextColor(ContextCompat.getColor(this, R.color.r1))
                }
                Payment.PayStatus.CANCELLED -> {
                    methodView.text = getString(R.string.base_history_payment_cancelled)
                    amountView.setTextColor(ContextCompat.getColor(this, R.color.r1))
                }
                else -> {
                    methodView.text = ""
                    amountView.setTextColor(ContextCompat.getColor(this, R.color.b1))
                }
            }
            amountView.text = payment.amount.toKoreanWonString(this)
        }
        // When the penalty uses the same card key and has the same status as the fare, the fare
        // row is hidden and the penalty row shows the combined total. For example, a fare of 1500
        // and a penalty of 3000, both PAID on one card, leave only the penalty row, showing 4500.
        tripRecord.fare?.also {
            bindPayment(it, binding.textReceiptPaymentMethod, binding.textReceiptTotalPrice)
            if (tripRecord.penalty != null &&
                it.pay_method_card_key == tripRecord.penalty.pay_method_card_key &&
                it.pay_status == tripRecord.penalty.pay_status) {
                binding.textReceiptPaymentMethod.gone()
                binding.textReceiptTotalPrice.gone()
            }
        } ?: run {
            binding.textReceiptPaymentMethod.gone()
            binding.textReceiptTotalPrice.gone()
        }
        tripRecord.penalty?.also { penalty ->
            bindPayment(penalty, binding.textReceiptPenaltyPaymentMethod, binding.textReceiptPenaltyTotalPrice)
            if (tripRecord.fare != null &&
                penalty.pay_method_card_key == tripRecord.fare.pay_method_card_key &&
                penalty.pay_status == tripRecord.fare.pay_status) {
                // Overwrites the penalty amount set by bindPayment with the sum of both payments.
                binding.textReceiptPenaltyTotalPrice.text = (penalty.amount + tripRecord.fare.amount).toKoreanWonString(this)
            }
        } ?: run {
            binding.textReceiptPenaltyPaymentMethod.gone()
            binding.textReceiptPenaltyTotalPrice.gone()
        }
        // A null or false value is treated like photos already added, so the parking-photo entry
        // is disabled.
        if (tripRecord.can_upload_parking_img != true) {
            showAlteLioAdded()
        }
        // Reports fare plus penalty, counting a missing payment as 0.
        TripAnalytics.completeTrip((tripRecord.fare?.amount ?: 0) + (tripRecord.penalty?.amount ?: 0))
    }

    /**
     * The send button starts disabled and is enabled once a rating is above zero. The value passed
     * to the callback is whatever selectedRating holds when send is pressed.
     */
    override fun showRating(rating: (Float) -> Unit, regionId: Int) {
        var selectedRating = 0F
        val ratingView = BikeDialogReceiptRatingBinding.inflate(layoutInflater)
        val alertDialog = AlertDialogBuilder(this)
            .setView(ratingView.root)
            .setPositiveButton(R.string.bike_receipt_send) {
                rating(selectedRating)
                BikeAnalytics.receiptPopupRatingSend()
            }
            .setNegativeButton(R.string.base_close) {
                BikeAnalytics.receiptPopupRatingClose()
            }.create()
        // Looked up on the created dialog. If it is not found, the safe calls skip both the
        // initial disable and the later enable.
        val rightButton = alertDialog.findViewById<Button>(R.id.btn_dialog_right)
        rightButton?.isEnabled = false
        selectedRating = ratingView.ratingReceiptDialogRating.rating
        ratingView.ratingReceiptDialogRating.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            if (fromUser) {
                // A user change is rounded up to whole stars with a minimum of one, so 2.5 becomes
                // 3 and 0 or 0.5 becomes 1. Setting ratingBar.rating fires the listener again with
                // fromUser false, which only refreshes the button state.
                selectedRating = max(1F, ceil(rating))
                ratingBar.rating = selectedRating
            }
            rightButton?.isEnabled = selectedRating > 0
        }
        alertDialog.showLifeCycleCheck()
    }

}
