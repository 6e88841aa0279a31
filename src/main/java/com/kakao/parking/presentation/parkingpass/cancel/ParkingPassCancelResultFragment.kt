/*
 * Shows the outcome of a parking pass cancellation by inflating one of three stub layouts, chosen
 * by a Result enum. Callers build an Intent through newIntent, which stores the Result in a Bundle
 * under extraResult's name and passes it, along with this fragment's class, to
 * ParkingFragmentActivity.newIntent. The result delegate reads the value back from arguments under
 * that same name. onCreateView must run first because it assigns binding; onViewCreated then
 * inflates the matching stub and wires the home and report buttons, home to a navigation target
 * chosen by parkingService.isT() and report to a dialog that leads to customer service.
 */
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
import app.module.KoinAware
import app.rx.throttleSec
import app.ui.util.applyWarning
import app.ui.util.warn
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.parking.ParkingProject
import com.kakao.parking.databinding.ParkingPassCancelResultFragmentBinding
import com.kakao.parking.dialog.AlertDialog
import com.kakao.parking.navigation.ParkingNavigator
import com.kakao.parking.presentation.ParkingFragmentActivity
import com.kakao.taxi.R
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KProperty
import org.koin.android.ext.android.getKoinScope
import com.kakao.parking.extension.ExtraProperty
import com.kakao.parking.extension.ExtraType
import com.kakao.parking.extension.extraType
import app.autoclear.autoCleared
import java.io.Serializable

class ParkingPassCancelResultFragment: Fragment(), KoinAware {
    /**
     * Assigned in onCreateView; every later use of the views relies on that call having run first.
     */
    private var binding: ParkingPassCancelResultFragmentBinding by autoCleared()

    // Reads the cancel result passed in the fragment arguments; fails if it is missing or of another type
    private val result: Result by extraResult.let<ExtraType<Result>, ExtraProperty<Result>> { extra ->
        ExtraProperty<Result> { _: Any, property: KProperty<*> ->
            val value = arguments?.get(extra.name)
            // A null arguments Bundle or a missing key also yields null and fails this check, so a
            // fragment created without newIntent throws the first time showStatusStub reads
            // result.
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
            // Kotlin enums implement java.io.Serializable, so a Result such as NOT_HERE matches
            // none of the earlier branches and is stored with putSerializable under
            // extraResult.name.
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
            // The key written here and the key read by the result delegate both come from
            // extraResult.name, so they always match.
            return ParkingFragmentActivity.newIntent(
                context,
                ParkingPassCancelResultFragment::class.java,
                bundle
            )
        }
    }

    /**
     * requireContext throws when the fragment is detached; this value is first touched only from
     * click handlers, while the view exists.
     */
    private val navigator: ParkingNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ParkingNavigator(requireContext())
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

        // isT() is evaluated on every tap rather than once, so its value at tap time picks between
        // parking home and general home.
        binding.home.clicks().throttleSec(500L).subscribe {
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
        // Exactly one stub is inflated; for NOT_HERE, stubNotHere appears and stubSpot and
        // stubFail stay uninflated.
        when (result) {
            Result.SPOT_PAY -> { binding.stubSpot.inflateStub() }
            Result.NOT_HERE -> { binding.stubNotHere.inflateStub() }
            Result.CANCEL_FAILED -> { binding.stubFail.inflateStub() }
        }
    }

    // Inflates the stub and applies the warning style to its title
    private fun ViewStubProxy.inflateStub() {
        // The listener is set before inflate() so it fires for this inflation. Once the stub has
        // been inflated, viewStub is null, which makes a repeat call do nothing.
        this.setOnInflateListener { _, inflated ->
            inflated.findViewById<TextView>(R.id.title)?.let {
                // The safe call skips layouts that contain no TextView with the id title.
                it.text = it.text.applyWarning(requireContext())
            }
        }
        this.viewStub?.inflate()
    }

    private fun showReportDialog() {
        // Only the positive button carries an action here; the negative button is given no
        // handler.
        AlertDialog.AlertDialogBuilder(requireContext())
            .setTitle(R.string.parking_report_title.warn(requireContext()))
            .setMessage(R.string.parking_report_desc)
            .setPositiveButton(R.string.parking_report_send) {
                navigator.navigateCustomerService()
            }
            .setNegativeButton(R.string.parking_report_cancel)
            .show()
    }
}
