/*
 * Hosts a Compose scan-input screen inside a Fragment. The view model is resolved lazily against
 * the activity's ViewModelStore and Koin's root scope, so fragments of the same activity get one
 * shared instance. onCreateView renders the route with that view model and passes back clicks to
 * the activity, and onResume reports a page view.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.parking.input

import parking.booking.analytics.BookingTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.brisavik.navi.vertical.composite.presentation.ui.parking.ParkingViewModel
import app.design.typography.TDesignTheme
import app.runtime.KoinProvider
import org.koin.androidx.viewmodel.resolveViewModel
import parking.input.CompositeParkingScanInputRoute

/**
 * 복합 메뉴 주차 스캔 입력 Fragment.
 *
 * VM 은 Activity-scoped `ParkingViewModel` 공유.
 */
class CompositeParkingScanInputFragment : Fragment(), KoinProvider {

    // Activity 의 ViewModelStore 와 Fragment 의 Koin scope 로 VM 을 resolve
    val viewModel: ParkingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireActivity throws if the fragment is detached, so the first read of viewModel must
        // happen while attached.
        val owner = requireActivity()
        resolveViewModel(
            ParkingViewModel::class,
            owner.viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoin().scopeRegistry.rootScope,
            parameters = null,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view lifecycle is destroyed, not merely
        // when the view detaches.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            TDesignTheme {
                CompositeParkingScanInputRoute(
                    viewModel = viewModel,
                    onClickBack = { activity?.onBackPressed() },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning to this screen reports another page view.
        BookingTracker.sendPageViewInputBarcodeDirect()
    }

    companion object {
        const val TAG = "CompositeParkingScanInputFragment"
        fun newInstance() = CompositeParkingScanInputFragment()
    }
}
