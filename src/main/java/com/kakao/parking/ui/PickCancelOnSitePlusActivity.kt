/*
 * Screen for cancelling an on-site pick once the user has confirmed the car number and agreed to
 * the terms. getIntent stores the user id and car number as extras, and the lazy presenter reads
 * them back through the Intent delegates. onCreate attaches the presenter and wires the clicks.
 * The cancel button is enabled only while both checkboxes are checked.
 */
package com.kakao.parking.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.checkedChanges
import databinding.ActivityPickCancelOnSitePlusBinding
import io.reactivex.rxjava3.kotlin.Observables
import presenter.ParkingPickPresenter
import presenter.ParkingPickView
import util.StringDelegates
import app.rx.throttleSec

class PickCancelOnSitePlusActivity : ParkingBaseActivity(), ParkingPickView {

    // Extras written by getIntent
    private val Intent.autoPickUserId by StringDelegates.string("auto_pick_user_id")
    private val Intent.carNumber by StringDelegates.string("car_number")
    /**
     * Lazy, so the extras are read on first use in onCreate, when the Intent is available.
     */
    private val presenter: ParkingPickPresenter by lazy {
        ParkingPickPresenter(
            intent.autoPickUserId,
            intent.carNumber
        )
    }
    lateinit var binding : ActivityPickCancelOnSitePlusBinding

    companion object {
        fun getIntent(
            context: Context,
            autoPickUserId: String,
            carNumber: String
        ): Intent {
            val intent = Intent(context, PickCancelOnSitePlusActivity::class.java)
            // These keys must match the delegate keys above, or the presenter gets the wrong
            // values.
            intent.putExtra("auto_pick_user_id", autoPickUserId)
            intent.putExtra("car_number", carNumber)
            return intent
        }
    }

    override fun goParkingHome() {
        // RESULT_OK tells the caller the flow is finished.
        setResult(Activity.RESULT_OK)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPickCancelOnSitePlusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }

        presenter.onAttach(this)
        // Tapping the car-number row toggles the confirm checkbox; throttling stops a burst of
        // taps from flipping it back and forth.
        binding.clCarNumber.clicks().throttleSec(500)
            .subscribe {
                binding.cbCarConfirm.toggle()
            }
        // combineLatest emits once both checkboxes have reported a state, then on every change.
        // For example, confirm checked with agree unchecked maps to false and disables the button.
        Observables.combineLatest(
                binding.cbCarConfirm.checkedChanges(),
                binding.cbAgree.checkedChanges()
            )
                .map { it.first && it.second }
                .subscribe {
                    binding.btnCancel.isEnabled = it
                }
            .bind()
        // Throttled so a double tap does not send cancel twice.
        binding.btnCancel.clicks().throttleSec(500)
            .subscribe {
                presenter.cancel()
            }
    }

    override fun setCarText(text: String) {
        binding.tvCarNumber.text = text
    }
}
