/*
 * Shows the screen for a canceled trip, whose text states that cancellation is free and can also
 * add insurance info when the presenter calls showInsuranceInfo. onCreate sets up the binding and
 * a throttled home button. It asks the presenter for the trip only when a real trip id extra is
 * present, then attaches itself as the presenter's view. Going home opens the bike home screen and
 * finishes this one. Back press resets the payment result through the presenter, and destroy
 * closes the Koin scope before detaching.
 */
package com.kakao.bike.presentation.screen.canceled

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.kakao.taxi.R
import app.bike.core.databinding.CanceledActivityBinding
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.bike.presentation.base.BikeBaseActivity
import com.brisavik.newbike.presentation.BikeHomeActivity
import org.koin.androidx.scope.activityScope
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import app.rx.throttleSec

class CanceledActivity: BikeBaseActivity(), CanceledView, KoinScopeComponent {
    companion object {
        const val EXTRA_TRIP_ID = "EXTRA_TRIP_ID"
        /**
         * A sentinel for no trip. onCreate skips requestTrip when the extra equals it, whether the
         * extra is missing or a caller passed -1.
         */
        const val NONE_TRIP_ID = -1L
        fun newIntent(context: Context, tripId: Long): Intent {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service or the
            // application context, start this screen.
            return Intent(context, CanceledActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_TRIP_ID, tripId)
        }
    }
    override val scope: Scope by activityScope()
    private val presenter: CanceledPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CanceledPresenter() }

    private val binding by lazy { CanceledActivityBinding.inflate(layoutInflater) }
    private fun setupViews() {
        with(binding) {
            buttonCanceledHome.clicks().throttleSec(500L).subscribe{
                presenter.onHomeClicked()
            }

            textCanceledFree.text = getString(R.string.bike_canceled_free)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showInsuranceInfo() {
        with(binding) {
            // Overwrites the plain free-cancellation text set in setupViews, keeping that line and
            // putting the insurance info on a second line.
            textCanceledFree.text = "${getString(R.string.bike_canceled_free)}\n${getString(R.string.bike_canceled_insurance_info)}"
        }
    }

    override fun gotoHome() {
        startActivity(BikeHomeActivity.getIntent(this))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        // A missing extra reads back as NONE_TRIP_ID, so only an explicit real id triggers the
        // trip request.
        if (intent.getLongExtra(EXTRA_TRIP_ID, NONE_TRIP_ID) != NONE_TRIP_ID) {
            presenter.requestTrip(intent.getLongExtra(EXTRA_TRIP_ID, NONE_TRIP_ID))
        }
        presenter.onAttach(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        presenter.paymentResultReset()
    }

    override fun onDestroy() {
        // Closes the Koin scope first, then detaches the presenter, and only after both calls the
        // super implementation.
        closeScope()
        presenter.onDetach()
        super.onDestroy()
    }

}
