/*
 * Screen for cancelling an on-site pick: the user picks a reason from a list, may type details,
 * and the caller gets RESULT_OK on success. The activity is the CancelView for a CancelPresenter.
 * It gives the presenter the pick token, car number and reason array, and forwards taps and typed
 * text. The presenter calls back to set the reason label, enable the cancel button, show or hide
 * the detail field and finish. The presenter is attached in onCreate before any call and detached
 * in onDestroy.
 */
package com.kakao.parking.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import picker.SelectDialog
import picker.SelectItem
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R
import com.kakao.parking.databinding.ParkingOnSiteCancelActivityBinding
import com.kakao.parking.extension.enableNestedScroll
import com.kakao.parking.extension.setOnTextChangedListener
import com.kakao.parking.presenter.CancelPresenter
import com.kakao.parking.presenter.CancelView
import com.kakao.parking.util.KeyboardHelper
import app.rx.gone
import app.rx.throttleSec
import app.rx.transitionPopDown
import app.rx.transitionPopUp
import app.rx.visible
import java.util.Date

class PickCancelOnSiteActivity : ParkingBaseActivity(), CancelView {

    companion object {
        fun getIntent(context: Context, pickToken: String, carNumber: String, logPickCreate: Date): Intent =
            Intent(context, PickCancelOnSiteActivity::class.java)
                .putExtra("pick_token", pickToken)
                .putExtra("car_number", carNumber)
                .putExtra("log_pick_create", logPickCreate)
    }

    private val presenter: CancelPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CancelPresenter()
    }

    lateinit var binding: ParkingOnSiteCancelActivityBinding

    /**
     * The car number is not passed back; the caller only sees RESULT_OK, and only if this screen
     * was started for a result.
     */
    override fun complete(carNumber: String) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * complete and the menu close both end here, so the pop-down transition pairs with the pop-up
     * run in onCreate.
     */
    override fun finish() {
        super.finish()
        transitionPopDown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transitionPopUp()

        binding = ParkingOnSiteCancelActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Attaching first means the presenter can call back into this view while it handles
        // setPick and setReason.
        presenter.onAttach(this)
        // Both extras are required: if either is missing, the !! throws and the screen fails on
        // start.
        presenter.setPick(
            intent.getStringExtra("pick_token")!!,
            intent.getStringExtra("car_number")!!,
        )
        presenter.setReason(resources.getStringArray(R.array.confirm_cancel_onsite_pick_reasons))

        // 예약취소 사유선택
        binding.rlSelectReason.clicks().throttleSec(500L).subscribe {
            presenter.onClickSelectReason()
        }

        // 세부사유입력
        binding.etDetailReason.setOnTextChangedListener {
            presenter.setOtherReason(it.toString())
        }

        // Besides the 500 ms throttle, the cancel request is sent only when checkDoubleTab returns
        // false.
        binding.btCancel.clicks().throttleSec(500L).subscribe {
            if (!checkDoubleTab())
                presenter.cancel()
        }

        binding.etDetailReason.enableNestedScroll()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.parking_menu_on_site_cancel, menu)
        menu.findItem(R.id.menu_close).setOnMenuItemClickListener {
            if (!checkDoubleTab())
                finish()
            true
        }
        return true
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    override fun setCancelReason(reason: String) {
        binding.tvSelectedReason.text = reason
    }

    override fun setSendable(isSendable: Boolean) {
        binding.btCancel.isEnabled = isSendable
    }

    /**
     * Each dialog item uses the reason text as both label and value; the presenter gets back only
     * the position in the array it sent.
     */
    override fun showSelectReason(reasons: Array<String>) {
        SelectDialog.Builder<String>(this)
            .setTitle(R.string.parking_onsite_cancel_reason_title)
            .setData(reasons.map { SelectItem(it, it, null, null, null) })
            .setOnItemSelectListener { _, position ->
                presenter.selectReason(position)
            }.show()
    }

    override fun visibleOtherReason(visible: Boolean) {
        if (visible) {
            binding.etDetailReason.visible()
        } else {
            // The text is cleared before the field is hidden, so an old detail entry does not stay
            // in it.
            binding.etDetailReason.editableText.clear()
            binding.etDetailReason.gone()
        }

        // The keyboard request and the delayed scroll to the bottom run whether the field was just
        // shown or hidden.
        KeyboardHelper.showSoftInputWithDelay(binding.etDetailReason, 100)
        binding.svContent.postDelayed({
            binding.svContent.fullScroll(View.FOCUS_DOWN)
        }, 500L)
    }
}
