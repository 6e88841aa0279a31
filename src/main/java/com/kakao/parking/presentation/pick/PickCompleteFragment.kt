/*
 * Shows the completion screen for a pick, hosted in ParkingFragmentActivity and opened from an
 * intent that carries a pick token. The token goes from newIntent into the fragment arguments, is
 * read by the pickToken delegate, and is passed to the view model in onCreate. The layout is bound
 * to the view model, and the fragment observes its click events to either open the rating screen
 * or go home. Back press, the home event and the rating result handler all end in goHome, which
 * clears the active pick before navigating.
 */
package com.kakao.parking.presentation.pick

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.autoclear.autoCleared
import com.kakao.parking.databinding.ParkingPickCompleteFragmentBinding
import com.kakao.parking.domain.model.PickData
import com.kakao.parking.extension.ExtraProperty
import com.kakao.parking.extension.ExtraType
import com.kakao.parking.extension.extraType
import com.kakao.parking.extension.removeParkingActivePick
import com.kakao.parking.presentation.ParkingFragment
import com.kakao.parking.presentation.ParkingFragmentActivity
import androidx.fragment.app.viewModels
import app.result.activityResultDelegate
import com.kakao.parking.navigation.ParkingNavigator
import viewmodel.PickViewModel
import java.io.Serializable

class PickCompleteFragment : ParkingFragment() {
    companion object {
        fun newIntent(context: Context, pickToken: String): Intent {
            // Only the token pair is built here, and its value is a String, so the String branch
            // below is the one taken.
            val pairs = arrayOf<Pair<ExtraType<String>, Any?>>(extraPickToken to pickToken)
            // Copy every non-null extra into the argument bundle by its extra name
            val bundle = Bundle()
            for ((extra, value) in pairs) {
                if (value == null) continue
                val name = extra.name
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
                        "Failed to putExtra() for $name. ${String::class.java.name} is not supported"
                    )
                }
            }
            // FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an
            // activity.
            return ParkingFragmentActivity.newIntent(context, PickCompleteFragment::class.java, bundle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        /**
         * The same extra name is used to write the token into the bundle and to read it back in
         * pickToken.
         */
        private val extraPickToken: ExtraType<String> by extraType()
    }

    private var binding: ParkingPickCompleteFragmentBinding by autoCleared()
    private val viewModel: PickViewModel by viewModels()
    private val ratingLauncher = activityResultDelegate(ActivityResultContracts.StartActivityForResult())

    private val navigator by lazy { ParkingNavigator(requireContext()) }
    /**
     * The argument is looked up on each read, and a missing or non-String value throws
     * IllegalArgumentException. onCreate reads it first, so the arguments must already be set by
     * then.
     */
    private val pickToken: String by extraPickToken.let<ExtraType<String>, ExtraProperty<String>> { extra ->
        ExtraProperty<String> { _: Any, property: kotlin.reflect.KProperty<*> ->
            arguments?.get(extra.name) as? String
                ?: throw IllegalArgumentException("Failed to getExtra() for ${property.name}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.getPick(pickToken)

        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed. While it is active, back goes home instead of simply closing the screen.
        activity?.onBackPressedDispatcher?.addCallback(this) {
            goHome()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ParkingPickCompleteFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = this@PickCompleteFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so availability is refreshed after coming back from the rating
        // screen.
        viewModel.getRatingAvailable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not get duplicate handlers.
        viewModel.clickRatingEvent.observe(viewLifecycleOwner) { launchRating(it) }
        viewModel.clickHomeEvent.observe(viewLifecycleOwner) { goHome() }
    }

    private fun launchRating(pickData: PickData) {
        // Open the rating screen in the current task
        val intent = navigator.rating(pickData.reviewId ?: return).apply {
            // The mask clears only the NEW_TASK bit and keeps every other flag the navigator set.
            flags = flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
        }
        // The trailing lambda is the handler for the rating activity's result, and it sends the
        // user home.
        ratingLauncher.launch(intent) {
            goHome()
        }
    }

    private fun goHome() {
        // The active pick is removed before navigation starts.
        removeParkingActivePick()
        navigator.navigateHome()
    }
}
