/*
 * Lets the user cancel a pick, identified by the token and car number passed through getIntent,
 * after choosing a reason. The activity is the view for PickCancelPresenter2: it forwards clicks,
 * the chosen reason index and typed reason text to the presenter. The presenter calls back to set
 * the reason label, show or hide the free-text field, enable the cancel button and report
 * completion. The presenter is attached in onCreate before any input reaches it and detached in
 * onDestroy.
 */
package com.kakao.parking.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import picker.SelectDialog
import picker.SelectItem
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R.array as ArrayRes
import com.kakao.taxi.R.id as IdRes
import com.kakao.taxi.R.menu as MenuRes
import com.kakao.taxi.R.string as StringResources
import com.kakao.parking.databinding.ParkingCancelBinding
import com.kakao.parking.extension.enableNestedScroll
import com.kakao.parking.extension.setOnTextChangedListener
import com.kakao.parking.util.KeyboardHelper
import com.kakao.parking.presenter.PickCancelPresenter2
import com.kakao.parking.presenter.PickCancelView2
import com.kakao.parking.util.analytics.ParkingAnalyticsLogger
import analytics2.ScreenTrackable
import app.rx.gone
import app.rx.throttleSec
import app.rx.transitionPopDown
import app.rx.transitionPopUp
import app.rx.visible
import java.util.Date

class PickCancelActivity : ParkingBaseActivity(), PickCancelView2, ScreenTrackable {
    lateinit var binding: ParkingCancelBinding

    private val presenter: PickCancelPresenter2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PickCancelPresenter2()
    }

    override val screenName: String = "주차_예약취소"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transitionPopUp()

        binding = ParkingCancelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        presenter.onAttach(this)
        with(intent) {
            // Both extras are required, and a launch without either one throws here.
            presenter.setPick(getStringExtra(STRING_PICK_TOKEN)!!, getStringExtra(STRING_CAR_NUMBER)!!)
        }
        presenter.setReason(resources.getStringArray(ArrayRes.confirm_cancel_pick_reasons))

        // Throttled, so rapid taps do not open several reason dialogs.
        binding.rlSelectReason.clicks().throttleSec(500L).subscribe { presenter.onClickSelectReason() }
        binding.etDetailReason.setOnTextChangedListener {
            presenter.setOtherReason(it.toString())
        }

        binding.btCancel.clicks().throttleSec(500L).subscribe {
            // The cancel request is skipped while checkDoubleTab returns true, but the analytics
            // click is logged on every throttled tap either way.
            if (!checkDoubleTab()) presenter.cancel()
            ParkingAnalyticsLogger.parkingCancelClickCancel()
        }

        binding.etDetailReason.enableNestedScroll()
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(MenuRes.parking_menu_cancel, menu)
        menu.findItem(IdRes.menu_close).setOnMenuItemClickListener {
            // Same guard as the cancel button; returning true marks the menu click as handled.
            if (!checkDoubleTab()) finish()
            ParkingAnalyticsLogger.parkingCancelClickClose()
            true
        }
        return true
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    override fun showSelectReason(reasons: Array<String>) {
        SelectDialog.Builder<String>(this)
            .setTitle(StringResources.parking_picked_cancel_reason_title)
            .setData(reasons.map { SelectItem(it, it, null, null, null) })
            .setOnItemSelectListener { _, position ->
                presenter.selectReason(position)
            }
            .show()
    }

    override fun setCancelReason(reason: String) {
        binding.tvSelectedReason.text = reason
    }

    override fun visibleOtherReason(visible: Boolean) {
        if (visible) {
            binding.etDetailReason.visible()
        } else {
            // The field is cleared before it is hidden so that earlier typed text does not stay
            // behind.
            binding.etDetailReason.editableText.clear()
            binding.etDetailReason.gone()
        }

        // This runs in both branches: the keyboard is requested after 100 ms, and after 500 ms the
        // scroll view jumps to the bottom.
        KeyboardHelper.showSoftInputWithDelay(binding.etDetailReason, 100)
        binding.svContent.postDelayed({ binding.svContent.fullScroll(View.FOCUS_DOWN) }, 500)
    }

    override fun setSendable(isSendable: Boolean) {
        binding.btCancel.isEnabled = isSendable
    }

    override fun complete(carNumber: String) {
        // RESULT_OK tells the calling screen that the cancellation completed.
        setResult(android.app.Activity.RESULT_OK)
        finish()
    }

    override fun finish() {
        // Placing the transition here gives the close menu item and complete the same pop-down
        // animation.
        super.finish()
        transitionPopDown()
    }

    companion object {
        private const val STRING_PICK_TOKEN = "pick_token"
        private const val STRING_CAR_NUMBER = "car_number"
        private const val STRING_LOG_PICK_CREATE = "log_pick_create"

        fun getIntent(context: Context, pickToken: String, carNumber: String, logPickCreate: Date): Intent = Intent(context, PickCancelActivity::class.java)
            .putExtra(STRING_PICK_TOKEN, pickToken)
            .putExtra(STRING_CAR_NUMBER, carNumber)
            .putExtra(STRING_LOG_PICK_CREATE, logPickCreate)
    }
}
