/*
 * Shows a prompt offering the origin that came with a deep link, and reports the user's choice to
 * the activity-shared call and map view models. onCreateView binds the view models to the layout,
 * then onViewCreated calls initView. initView applies the recommended origin straight away, before
 * the user answers. It then waits for the prompt to be laid out, so the map's bottom padding can
 * use the prompt's measured height. The yes and no buttons both move the call flow to its entry
 * status; only "no" first calls initOrigin, and only "yes" then opens the reservation time picker.
 */
package com.kakao.wheel.presentation.fragment

import app.telvelin.HomeTracker
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.wheel.call.CallViewModel3
import app.wheel.call.CallCreateViewModel
import app.wheel.call.MapViewModel
import app.wheel.databinding.FragmentDeepLinkRecommendOriginBinding
import com.jakewharton.rxbinding3.view.clicks
import app.rx.throttleSec
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.resources8.StringIds

class DeepLinkRecommendFragment : WheelBaseFragment() {

    private val callStatusViewModel: CallCreateViewModel by activityViewModel()
    private val createViewModel: CallViewModel3 by activityViewModel()
    private val mapViewModel: MapViewModel by activityViewModel()

    private val binding: FragmentDeepLinkRecommendOriginBinding by lazy {
        FragmentDeepLinkRecommendOriginBinding.inflate(layoutInflater, null, true)
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        // A null value here gives no origin update and the current-location label below.
        val deepLinkRecommendInfo = createViewModel.showDeepLinkRecommendFragment.value

        deepLinkRecommendInfo?.location?.let { createViewModel.updateOrigin(it) }

        viewLifecycleOwner.lifecycleScope.launch {
            val recommendedOriginView = binding.recommendedOriginView
            // Wait until the recommendation view has been laid out so its height is known
            suspendCancellableCoroutine<Unit> { continuation ->
                if (recommendedOriginView.isLaidOut && !recommendedOriginView.isLayoutRequested) {
                    continuation.resume(Unit)
                } else {
                    val listener = object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener removes itself on its first call, so it runs once and
                            // never resumes the same continuation twice.
                            view.removeOnLayoutChangeListener(this)
                            if (!continuation.isCancelled) {
                                continuation.resume(Unit)
                            }
                        }
                    }
                    // If the view lifecycle ends before layout, this removes the listener so it no
                    // longer keeps the view or coroutine alive.
                    continuation.invokeOnCancellation {
                        recommendedOriginView.removeOnLayoutChangeListener(listener)
                    }
                    recommendedOriginView.addOnLayoutChangeListener(listener)
                }
            }
            // Only the bottom inset is set, to the prompt height less the status bar height; for
            // example, 600 and 80 pixels give 520.
            mapViewModel.updateMapPadding(
                Rect(
                    0,
                    0,
                    0,
                    binding.recommendedOriginView.height - binding.statusBar.height
                )
            )
        }

        // The location's own name is shown only when the info exists and hasOriginId is true;
        // otherwise the current-location string is used.
        binding.recommendedOriginName.text = getString(StringIds.wheel_origin_location) + " : " +
                (if (deepLinkRecommendInfo != null && deepLinkRecommendInfo.hasOriginId) deepLinkRecommendInfo.location.name else getString(StringIds.wheel_current_location))


        binding.recommendedOriginNo.clicks().throttleSec(500L).subscribe {
            HomeTracker.addAcceptDeepLinkRecommendOrigin(false)
            createViewModel.initOrigin()
            callStatusViewModel.goToCallEntryStatus()
        }

        binding.recommendedOriginYes.clicks().throttleSec(500L).subscribe {
            HomeTracker.addAcceptDeepLinkRecommendOrigin(true)
            callStatusViewModel.goToCallEntryStatus()
            createViewModel.showReserveDateTimePicker()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.apply {
            lifecycleOwner = this@DeepLinkRecommendFragment
            statusViewModel = callStatusViewModel
            createVM = createViewModel
            mapViewModel = this@DeepLinkRecommendFragment.mapViewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView needs viewLifecycleOwner, which exists only once the view has been created.
        initView()
    }
}
