package com.kakao.parking.presentation.parkingpass.cancel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewStubProxy
import androidx.fragment.app.Fragment
import co.ParkingPassCancelResultFragmentBinding
import com.kakao.parking.ParkingProject
import com.kakao.parking.presentation.ParkingFragmentActivity
import do_.AnalyticsTracker
import f6.throttleSec
import i6.AlertDialog
import a20.StringResources
import ji0.getKoinScope
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KProperty
import nf.clicks
import oo.KoinComponent
import sx.applyWarning
import sx.warn
import tn.R
import to.ExtraProperty
import to.ExtraType
import to.extraType
import ux.autoCleared
import java.io.Serializable

class ParkingPassCancelResultFragment: Fragment(), KoinComponent {
    private var binding: ParkingPassCancelResultFragmentBinding by autoCleared()

    // Reads the cancel result passed in the fragment arguments; fails if it is missing or of another type
    private val result: Result by extraResult.let { extra ->
        ExtraProperty { _: Any, property: KProperty<*> ->
            val value = arguments?.get(extra.name)
            if (value !is Result) {
                throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
            }
            value
        }
    }

    enum class Result {
        SPOT_PAY, NOT_HERE, CANCEL_FAILED
    }

    companion object {
        private val extraResult: ExtraType<Result> by extraType()
        fun newIntent(context: Context, result: Result): Intent {
            val bundle = Bundle()
            val name = extraResult.name
            val value: Any = result
            // Result is an enum, and Kotlin enums are Serializable, so this falls through to
            // putSerializable. The earlier branches are checked first, so their order decides
            // which put method a value reaches.
            when (value) {
                is String -> bundle.putString(name, value)
                is CharSequence -> bundle.putCharSequence(name, value)
                is Boolean -> bundle.putBoolean(name, value)
                is Int -> bundle.putInt(name, value)
                is Long -> bundle.putLong(name, value)
                is Float -> bundle.putFloat(name, value)
                is Double -> bundle.putDouble(name, value)
                is Parcelable -> bundle.putParcelable(name, value)
                is Serializable -> bundle.putSerializable(name, value)
                is Bundle -> bundle.putBundle(name, value)
                else -> throw IllegalArgumentException(
                    "Failed to putExtra() for " + name + ". " + Result::class.java.name + " is not supported"
                )
            }
            return ParkingFragmentActivity.newIntent(
                context,
                ParkingPassCancelResultFragment::class.java,
                bundle
            )
        }
    }

    /**
     * Both dependencies are resolved from the Koin scope on first use, which is the first button
     * tap, not fragment creation.
     */
    private val navigator: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
    }
    private val parkingService: ParkingProject by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<ParkingProject>(ParkingProject::class, null, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ParkingPassCancelResultFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showStatusStub()

        // Throttling repeated taps keeps a quick double tap from navigating twice.
        binding.home.clicks().throttleSec(500L).subscribe {
            // The same home button leads to one of two destinations, depending on
            // parkingService.isT().
            if (parkingService.isT()) {
                navigator.navigateParkingHome()
            } else {
                navigator.navigateHome()
            }
        }

        binding.report.clicks().throttleSec(500L).subscribe {
            showReportDialog()
        }
    }

    private fun showStatusStub() {
        // Exactly one stub is inflated for each result. A new Result value needs its own branch
        // and stub here, or nothing is shown for it.
        when (result) {
            Result.SPOT_PAY -> { binding.stubSpot.inflateStub() }
            Result.NOT_HERE -> { binding.stubNotHere.inflateStub() }
            Result.CANCEL_FAILED -> { binding.stubFail.inflateStub() }
        }
    }

    // Inflates the stub and applies the warning style to its title
    private fun ViewStubProxy.inflateStub() {
        // The listener must be set before inflate(), which calls it during inflation. Once the
        // stub is inflated, viewStub is null, so a second call does nothing.
        this.setOnInflateListener { _, inflated ->
            inflated.findViewById<TextView>(R.id.title)?.let {
                // Stub layouts without an R.id.title view are left unchanged.
                it.text = it.text.applyWarning(requireContext())
            }
        }
        this.viewStub?.inflate()
    }

    private fun showReportDialog() {
        AlertDialog.AlertDialogBuilder(requireContext())
            .setTitle(StringResources.parking_report_title.warn(requireContext()))
            .setMessage(StringResources.parking_report_desc)
            .setPositiveButton(StringResources.parking_report_send) {
                navigator.navigateCustomerService()
            }
            .setNegativeButton(StringResources.parking_report_cancel)
            .show()
    }
}
