package com.kakao.taxi.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.UrlQuerySanitizer
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import ay.DialogFactory
import ay.DialogIcons
import ay.LayoutResources
import c00.PaymentInfo2
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.riding.RidingViewModel
import dv.PageViewTrackable
import dv.TiaraEvent
import java.util.Calendar
import kotlinx.coroutines.launch
import q10.DispatchCandidate
import x50.KoinOwner
import yc0.ImageLoadListener
import z60.TiaraTracker
import a20.StringResources
import j60.DialogPreferences
import l50.RideTimeLimits
import l6.CustomMessageSender
import sx.StringFormatter
import sx.setThrottledOnClickListener
import sx.showSafely
import xj0.Logger

// Excerpt: one section of the RidingActivity class. It covers the local banner ad,
// the BizBoard ad, the restriction dialog, the safety message sharing, the ad load
// error handling, the coupon dialog and the app meter display.
// Members used here but declared elsewhere in the class:
//   private fun applyLocalAdState(isLoaded: Boolean, isVisible: Boolean, isError: Boolean) (third parameter has a default value)
//   private fun runWithTransition(group: ViewGroup, function: () -> Unit)
//   private val locationProvider: FenvoVoManager
//   private val picasso: Picasso
//   val viewModel: RidingViewModel
//   val viewBinding: RidingActivityBinding
//   private fun formatTime(l3: Long, s2: String): String
//   fun callDriver()
//   fun onLocalAdShown()
//   override val screenName: String
//   override val sectionName: String
class RidingActivity : CallStatusActivity(), KoinOwner, PageViewTrackable {

    companion object {
        /**
         * The call is stored under the "call" extra key.
         */
        fun newIntent(context: Context, call: TaxiCall): Intent =
            Intent(context, RidingActivity::class.java).putExtra("call", call)
    }

    private lateinit var fenvoVoHelperLazy: Lazy<Boolean>
    private lateinit var bizBoardExperimentKey: String
    internal var arrived: Boolean = false
    private var isDriverCallable: Boolean = false
    private var appMeterExpanded = false
    internal var bannerVisible = false

    private var adLoaded = false
    internal var adVisible = false

    /**
     * The lazy value is computed on the first read and reused after that.
     */
    val isDefaultAdEnabled: Boolean
        get() = fenvoVoHelperLazy.value

    private fun showRestrictionDialog() {
        // When the dialog is turned off in preferences, the call goes through directly with no
        // warning.
        if (!DialogPreferences.isShowDialog()) {
            callDriver()
            return
        }

        DialogFactory.standardDialog(this) { dialog ->
            dialog.cancelable(true)
            dialog.icon(DialogIcons.DialogIconSet.Warning)
            dialog.title(StringResources.taxi_waiting_restiction_call_number_popup_title)
            dialog.message(StringResources.taxi_waiting_restiction_call_number_popup_message)
            dialog.customView(LayoutResources.include_do_not_show_again)
            // Only the positive button places the call, so cancelling or dismissing the dialog
            // does not call the driver.
            dialog.positiveButton {
                callDriver()
            }
        }.showSafely()
    }

    private fun showCouponDialog(call: TaxiCall, block: suspend (PaymentInfo2) -> PaymentInfo2 = { it }) {
        // Repeated taps are ignored, so only one coupon dialog is opened at a time.
        if (checkDoubleTab()) return

        // The payment info is fetched and passed through block inside lifecycleScope, so the work
        // is cancelled if the activity is destroyed first. By default block returns the info
        // unchanged.
        lifecycleScope.launch {
            val tag = RidingChooseCouponDialogFragment()
            tag.show(
                supportFragmentManager,
                call.rideItem.getAmount(),
                block(viewModel.getPaymentInfo(call)),
                viewModel.getPaymentSetupConfig(call)
            )
        }
    }

    /**
     * Shares the ride details as a custom message. An empty url sends the template without
     * location sharing, and any other url sends the template with a share-location button that
     * carries its token.
     */
    private fun shareSafeMessage(url: String) {
        val durationTime = StringFormatter.format(StringResources.taxi_riding_safe_message, this, "origin" to currentCall?.origin?.name.orEmpty(), "destination" to currentCall?.destination?.name.orEmpty())
        val taxiInfo = "${getString(StringResources.taxi_riding_safe_message_label_vehicle)} : ${currentCall?.taxi?.model.orEmpty()}, ${currentCall?.taxi?.number.orEmpty()}"
        val departure = "${getString(StringResources.taxi_riding_safe_message_labe_departure_time)} : ${currentCall?.driving?.getFormattedPickUpTime(this).orEmpty()}"

        // estimatedTime is read as seconds and scaled to milliseconds. For example, 600 gives now
        // + 600000 ms, so the arrival time shown is ten minutes from now. A negative value drops
        // both the arrival line and its reference-time note.
        val (expectedTime, expectedTimeDefaultReferMessage) = if (viewModel.estimatedTime >= 0) {
            val timeInMillis = Calendar.getInstance().timeInMillis
            val expectedTime = StringFormatter.format(StringResources.taxi_riding_safe_message_estimated_time, this,
                "hour" to formatTime(timeInMillis + viewModel.estimatedTime * 1000, "HH"),
                "minute" to formatTime(timeInMillis + viewModel.estimatedTime * 1000, "mm"))
            // The reference time is the same instant used for the estimate, so the two times
            // always differ by exactly estimatedTime.
            val standardTime = StringFormatter.format(StringResources.taxi_riding_safe_message_estimated_time_criteria, this,
                "hour" to formatTime(timeInMillis, "HH"),
                "minute" to formatTime(timeInMillis, "mm"))

            val defaultMessage = "\n($standardTime)"
            expectedTime.toString() to defaultMessage
        } else {
            "" to ""
        }

        var template = "$durationTime\n\n$taxiInfo\n$departure\n\n$expectedTime$expectedTimeDefaultReferMessage"
        if (url.isEmpty()) {
            template += "\n\n${getString(StringResources.taxi_riding_safe_message_cannot_sahre_current_location)}"
            CustomMessageSender.sendCustomMessage(this, RideTimeLimits.SAFE_MESSAGE_TEMPLATE_ID, template, getString(StringResources.taxi_riding_safe_message_app_btn))
        } else {
            // Unregistered parameters must be allowed, or the sanitizer discards "token" because
            // it was never registered.
            val uri = UrlQuerySanitizer().apply { allowUnregisteredParamaters = true }.apply { parseUrl(url) }
            val token: String? = uri.getValue("token")
            CustomMessageSender.sendCustomMessage(this, RideTimeLimits.SAFE_MESSAGE_SHARE_LOCATION_TEMPLATE_ID, template, getString(StringResources.taxi_riding_safe_message_app_btn),
                mapOf("share_location_button_text" to getString(StringResources.taxi_riding_safe_message_share_current_location), "token" to token.toString()))
        }

    }

    /**
     * Night charging takes precedence when choosing the running text. Any area surcharge shows the
     * in-service text, and night charging alone shows the charging text.
     */
    fun updateAppMeterInfo(isNightCharging: Boolean, isMoveArrow: Boolean, price: Double) {

        if (isNightCharging && isMoveArrow) {
            viewBinding.appMeterInfoTextview.visibility = View.VISIBLE
            viewBinding.appMeterInfoTextview.text = getString(StringResources.taxi_riding_appmeter_night_area_surcharge)
            viewBinding.appMeterRunningTextview.text = getString(StringResources.taxi_riding_appmeter_inservice)
        } else if (isNightCharging) {
            viewBinding.appMeterInfoTextview.visibility = View.VISIBLE
            viewBinding.appMeterInfoTextview.text = getString(StringResources.taxi_riding_appmeter_night_surcharge)
            viewBinding.appMeterRunningTextview.text = getString(StringResources.taxi_riding_appmeter_charging)
        } else if (isMoveArrow) {
            viewBinding.appMeterInfoTextview.visibility = View.VISIBLE
            viewBinding.appMeterInfoTextview.text = getString(StringResources.taxi_riding_appmeter_area_surcharge)
            viewBinding.appMeterRunningTextview.text = getString(StringResources.taxi_riding_appmeter_inservice)
        } else {
            // With no surcharge, only the running text changes, and the info text keeps its
            // previous visibility and content.
            viewBinding.appMeterRunningTextview.text = getString(StringResources.taxi_riding_vent_appmeter_running)
        }
    }

    /**
     * The card stays INVISIBLE while the image loads, so it keeps its layout space but shows
     * nothing until onSuccess makes it VISIBLE.
     */
    private fun showLocalAd(localAd: DispatchCandidate) {
        Logger.Forest.w("isDestroyedCompat() : $isDestroyed")
        if (!isDestroyed) {
            viewBinding.taxiRidingLocalAd.visibility = View.INVISIBLE
            picasso.load(localAd.imageUrl)
                .into(viewBinding.taxiRidingLocalAd.imageView, object : ImageLoadListener.Callback() {
                    override fun onSuccess() {
                        super.onSuccess()
                        Logger.Forest.w("onSuccess()")

                        adLoaded = true
                        applyLocalAdState(true, false)

                        // Color.parseColor throws on an unrecognised colour string, so a malformed
                        // bgColor falls back to white instead of crashing the callback. A null
                        // bgColor is also treated as white.
                        try {
                            val bgColor = localAd.bgColor ?: "#FFFFFF"
                            viewBinding.taxiRidingLocalAd.setCardBackgroundColor(
                                Color.parseColor(bgColor)
                            )
                        } catch (e: Exception) {
                            viewBinding.taxiRidingLocalAd.setCardBackgroundColor(
                                Color.parseColor("#FFFFFF")
                            )
                        }
                        viewBinding.taxiRidingLocalAd.visibility = View.VISIBLE
                        viewBinding.taxiRidingLocalAd.startShowImageAnimation()
                        onLocalAdShown()
                    }

                    override fun onError(e: Exception?) {
                        super.onError(e)
                        Logger.Forest.w(e, "onError()")
                        applyLocalAdState(false, false)
                    }
                })
            // This impression event is sent when the load is requested, before the image succeeds
            // or fails.
            TiaraTracker.addNewTiaraEvent(TiaraEvent.TiaraEventBuilder(page = screenName + "_배너노출", customProps = mapOf("id" to localAd.id), section = sectionName))
        }
        // Each click fetches a token and opens the ad's external page. The throttled listener
        // limits repeated clicks.
        viewBinding.taxiRidingLocalAd.setThrottledOnClickListener {
            viewModel.getTokenAndGoToExternalWeb(localAd)
            TiaraTracker.addNewTiaraEvent(TiaraEvent.TiaraEventBuilder(page = screenName + "_배너선택", customProps = mapOf("id" to localAd.id), section = sectionName))
        }
    }

    private lateinit var viewModelLazy: Lazy<RidingViewModel>

    private fun showBizBoardAd() {

        locationProvider.loadFenvoVoMediaView(
            fenvoVoLayoutType = 1,
            adView = viewBinding.taxiRidingBizBoardAd,
            onAdLoadComplete = {
                TiaraTracker.addNewTiaraEvent(TiaraEvent.TiaraEventBuilder(page = screenName + "_비즈보드배너노출", section = "택시"))
                val action: () -> Unit = {
                    viewBinding.taxiRidingBizBoardAd.visibility = View.VISIBLE
                }

                // Run directly when the ad area is already shown, otherwise reveal it first
                if (viewBinding.ridingAdArea.visibility == View.VISIBLE) {
                    action.invoke()
                } else {
                    runWithTransition(viewBinding.ridingAdArea, action)
                }
            },
            onAdLoadError = { errorCode ->
                onFenvoVoLoadError(errorCode)
            },
            onAdClick = {
                TiaraTracker.addNewTiaraEvent(TiaraEvent.TiaraEventBuilder(page = screenName + "_비즈보드배너선택", section = "택시"))
            }
        )
    }

    private fun onFenvoVoLoadError(errorCode: Int) {
        // Ad callbacks can arrive after the activity is destroyed. Returning here keeps them from
        // touching the views.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

        Logger.Forest.w("[Taxi] Riding fenvovo load Error code : $errorCode")
        applyLocalAdState(false, false)
    }
}
