/*
 * Shows the payment-failure message and leaves the screen. Toolbar navigation, the back button
 * (after a Tiara click event) and system back through the callback registered in onAttach all end
 * in navigateBack. navigateBack first sets a fragment result with RESULT_OK under the request key
 * from the nav arguments, then navigates up, or finishes the activity if there is nothing to go up
 * to.
 */
package com.kakao.rentcar.rental.presentation.inbooking

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.autoclear.autoCleared
import app.concurrency.AnalyticsScreen
import app.databinding.InbookingErrorBinding
import app.inbooking.InBookingErrorFragmentArgs
import app.sharing.tiara.TiaraTracker
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment

class InBookingErrorFragment : RentcarBaseFragment(), AnalyticsScreen {

    override var screenNameForAppsFlyer: String? = null
        private set

    override val screenName: String = "렌터카_결제_실패"

    private var binding: InbookingErrorBinding by autoCleared()
    /**
     * Despite the name, these are the navigation arguments, supplying errorMessage and requestKey.
     */
    private val viewModel: InBookingErrorFragmentArgs by navArgs()
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with this fragment as lifecycle owner, so it intercepts back only while the
        // fragment is started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this@InBookingErrorFragment,
            backPressedCallback,
        )
    }

    override fun invalidate() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = InbookingErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun view() {
        // Pads the root by the system-bar and IME insets at top and bottom, and returns the insets
        // unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBarInsets = insets.getSystemBarAndImeInsets()

            v.updatePadding(top = systemBarInsets.top, bottom = systemBarInsets.bottom)
            insets
        }
        binding.toolbar.setNavigationOnClickListener { navigateBack() }

        binding.textError.setText(viewModel.errorMessage)
        binding.buttonBack.setThrottledOnClickListener {
            TiaraTracker.PaymentFailTracker.clickBackButton()
            navigateBack()
        }
    }

    override fun observe() {
    }

    private fun navigateBack() {
        // Set before navigating, so the listener registered for requestKey gets the result once
        // its own fragment is started again.
        setFragmentResult(viewModel.requestKey, bundleOf("resultCode" to Activity.RESULT_OK))

        // navigateUp returns false when there is no destination to go up to, for example when this
        // is the graph's start destination. The activity is finished in that case.
        if (!findNavController().navigateUp()) {
            activity?.finish()
        }
    }
}
