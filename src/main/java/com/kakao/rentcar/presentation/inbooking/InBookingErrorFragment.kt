/*
 * Shows a payment failure message passed in through navigation arguments and sends the user back.
 * Every exit path, whether the toolbar icon, the back button or the system back press, goes
 * through navigateBack. That method first posts a RESULT_OK fragment result under the request key
 * from the arguments, then navigates up, or finishes the activity when nothing is left to pop.
 */
package com.kakao.rentcar.presentation.inbooking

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
import app.databinding.InbookingErrorBinding
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.vertical.VerticalTracking
import app.autoclear.autoCleared
import app.concurrency.AnalyticsScreen
import app.inbooking.InBookingErrorFragmentArgs
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener

class InBookingErrorFragment : BaseFragment(), AnalyticsScreen {
    override val screenName: String = "렌터카_결제_실패"
    override val screenNameForAppsFlyer: String? = null

    /**
     * navArgs reads the arguments lazily, so the first access must come after the fragment's
     * arguments are set.
     */
    private val viewModelLazy = navArgs<InBookingErrorFragmentArgs>()
    private var binding: InbookingErrorBinding by autoCleared()

    private val viewModel: InBookingErrorFragmentArgs
        get() = viewModelLazy.value

    /**
     * Enabled from creation, so every system back press is routed to navigateBack while this
     * fragment is active.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = navigateBack()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as the lifecycle owner, so the callback is dropped when
        // the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InbookingErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun view() = binding.run {
        // The activity turned off decor fitting, so the root view is padded itself: top from the
        // system bar/IME insets, bottom likewise.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            v.updatePadding(top = insets.getSystemBarAndImeInsets().top, bottom = insets.getSystemBarAndImeInsets().bottom)
            insets
        }
        toolbar.setNavigationOnClickListener { navigateBack() }
        textError.text = viewModel.errorMessage
        // The tracking event is sent before the navigation.
        buttonBack.setThrottledOnClickListener {
            VerticalTracking.BackButton.clickBackButton()
            navigateBack()
        }
    }

    override fun invalidate() = Unit

    override fun observe() = Unit

    private fun navigateBack() {
        // The caller listening on requestKey receives resultCode RESULT_OK however the user leaves
        // this screen.
        setFragmentResult(
            viewModel.requestKey,
            bundleOf("resultCode" to Activity.RESULT_OK),
        )
        // navigateUp returns false when there is nothing to go back to, so the whole activity is
        // closed instead.
        if (!findNavController().navigateUp()) {
            activity?.finish()
        }
    }
}
