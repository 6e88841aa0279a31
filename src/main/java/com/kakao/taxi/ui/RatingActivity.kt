/*
 * Hosts the post-ride rating screen for a taxi call and decides where the user goes when rating
 * ends. onCreate reads the call from the saved state or the launch intent, then hands it to
 * RatingCompose along with three callbacks. Those callbacks show an info dialog, finish directly,
 * or open the tip screen. The tip screen's result comes back through ratingLauncher, which stores
 * the last-used payment method and then calls finishWithResult. finishWithResult returns a result
 * to the caller when the screen was opened from history, and otherwise clears the current call and
 * goes home.
 */
package com.kakao.taxi.ui

import com.kakao.wheel.api.model.receive.id

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import analytics2.ScreenTrackable
import analytics2.ScreenType
import app.resources8.StringIds
import app.retry.TaxiCallRepository
import app.renbeza.setRenbezaContent
import app.di24.KoinProvider
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.navigation.TipContract
import app.call.session.LocalUserPrefs
import app.rating.RatingCompose
import app.resources3.StringResourceIds
import app.rx.transitionPopDown
import app.rx.transitionPopUp
import app.ui.util.showSafely
import app.util.toast
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.TaxiCall

class RatingActivity :
    CallStatusActivity(),
    KoinProvider,
    ScreenTrackable {
    private var fromHistory = false

    /**
     * Computed once on first read and cached, so later changes to currentCall do not change
     * screenName; sectionName below is recomputed on every read.
     */
    private val screenNameLazy:Lazy<String> = lazy {
        when(currentCall?.rideItem?.rideItemType) {
            "PET" -> "펫_평가"
            else -> "택시_평가"
        }
    }

    override val screenName: String
        get() = screenNameLazy.value
    override val sectionName: String
        get() = when(currentCall?.rideItem?.rideItemType) {
            "PET" -> "펫"
            else -> "택시"
        }
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * Returning from REQUEST_PLAYSTORE opens the launcher no matter what resultCode is; every
     * other request goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_PLAYSTORE -> {
                TaxiPlugin.navigationApi.launcher()
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private var fromWhere : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.transitionPopUp()

        // These literal keys match KEY_IS_FROM_HISTORY and KEY_FROM_WHERE in the companion object;
        // a missing history flag means the home path in finishWithResult.
        fromHistory = intent.getBooleanExtra("is_from_history", false)
        fromWhere = intent.getStringExtra("from_where")
        // The saved state takes priority over the launch intent.
        currentCall = savedInstanceState?.getParcelable<TaxiCall>(KEY_CALL) ?: intent.getParcelableExtra<TaxiCall>(KEY_CALL)

        // If there is neither a call nor a call id, no content is set.
        val callId = intent.getStringExtra("call_id")
        val call = currentCall
        if (call != null) {
            initView(call, callId ?: "")
        } else if (callId != null) {
            initView(null, callId)
        }
    }

    private fun initView(taxiCall: TaxiCall?, callId: String) {
        setRenbezaContent {
            RatingCompose(taxiCall, callId, screenName, sectionName, fromWhere, { showRatingDialog() } , { result, rating, isEnableTip ->
                if (result) toast(this@RatingActivity, StringResourceIds.taxi_rating_done_toast_message)
                finishWithResult(result, rating, isEnableTip)
            }, { rating, callId, paymentId, tipType, isEnableTip ->
                // Keep the rating until the tip screen returns
                this@RatingActivity.rating = rating
                this@RatingActivity.enableTip = isEnableTip
                ratingLauncher.launch(TipContract.TipArg("TAXI", callId, paymentId, tipType))
            })
        }
    }

    private fun showRatingDialog() {
        showSafely(
            this.standardDialog {
                icon(ImageSource.IconStyle.WarningIcon)
                cancelable(true)
                title(StringResourceIds.taxi_rating_driver_like)
                message(StringResourceIds.taxi_rating_driver_like_description)
                positiveButton {
                    text(StringIds.base_confirm)
                }
            }
        )
    }

    private var rating = 0
    private var enableTip=false

    /**
     * Registered as a property initializer so the registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    private val ratingLauncher = registerForActivityResult(
        TipContract(),
    ) { result ->

        try {
            // Any other result still reaches finishWithResult below, and so does any exception
            // thrown while reading the payment info, because it is caught and ignored.
            if (result is TipContract.TipResult.Success) {
                val pm = result.paymentInfo.paymentMethod.invoke()
                val paymentMethodId = pm?.id

                // Remember the payment method used for the tip
                currentCall?.let {
                    // A personal-card business call and every other call are stored in separate
                    // preferences.
                    if (it.isBizCall() && !it.isBizCallUsingCorporationCard()) {
                        LocalUserPrefs.lastUserPaymentMethodForPersonalBiz = paymentMethodId
                    } else {
                        LocalUserPrefs.lastUsePaymentMethodIdForNormal = paymentMethodId
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Always reports a successful rating, using the values saved before the tip screen was
        // launched.
        finishWithResult(true, rating, enableTip)
    }

    fun finishWithResult(ratingSuccess: Boolean, rating: Int, isEnableTip: Boolean) {
        if(fromHistory) {
            // On failure no result is set, so the caller sees the default cancelled result.
            if(ratingSuccess) setResult(Activity.RESULT_OK, Intent().putExtra("rating", rating).putExtra("is_enable_tip", isEnableTip))
            finish()
        } else {
            // This path does not call finish here; it clears the repository's call and navigates
            // home.
            TaxiCallRepository.removeCall()
            TaxiPlugin.navigationApi.home()
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the pop-down transition applies to leaving this screen.
        this.transitionPopDown()
    }

    companion object {
        const val KEY_CALL = "call"
        const val KEY_CALL_ID = "call_id"
        const val KEY_IS_FROM_HISTORY = "is_from_history"
        const val KEY_FROM_WHERE = "from_where"
        const val MAX_RATING_VALUE = 5
        const val REQUEST_PLAYSTORE = 10000
        /**
         * Sets no history flag, so finishing from this intent takes the home path.
         */
        fun newIntent(context: Context, call: TaxiCall, from :String): Intent {
            return Intent(context, RatingActivity::class.java).putExtra(KEY_CALL, call).putExtra(
                KEY_FROM_WHERE, from)
        }

        fun newIntent(
            context: Context,
            call: TaxiCall? = null,
            callId: String? = null,
            isFromHistory: Boolean,
            from: String
        ): Intent {
            return Intent(context, RatingActivity::class.java).putExtra(KEY_CALL, call).putExtra(KEY_CALL_ID, callId).putExtra(
                KEY_IS_FROM_HISTORY, isFromHistory).putExtra(
                KEY_FROM_WHERE, from)
        }
    }
}
