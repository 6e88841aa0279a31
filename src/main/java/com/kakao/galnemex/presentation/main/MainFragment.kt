/*
 * Routes the app between screens using destinations emitted by MainViewModel, and shows nothing of
 * its own. Once onViewCreated starts observation, a successful savedInstanceData load triggers
 * executePath with the push and deep link arguments. Each new path value is then sent to
 * navigateTo, which either swaps a screen into the activity's container or opens booking history.
 * The loading indicator follows savedInstanceData through invalidate, and failures of either async
 * value go to handleError.
 */
package com.kakao.galnemex.presentation.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.commit
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.main.MainArgs
import app.main.MainViewModel
import app.model3.Destination
import app.navigation.Navigation
import com.kakao.galnemex.presentation.booking.BookingFragment
import com.kakao.galnemex.presentation.booking.cancellation.BookingCancellationNoShowFragment
import com.kakao.gtrip.presentation.booking.complete.BookingCompleteFragment
import com.kakao.galnemex.presentation.core.BaseFragment
import com.kakao.galnemex.presentation.map.MapFragment
import com.kakao.gtrip.presentation.operation.OperationFragment
import com.kakao.taxi.R

class MainFragment : BaseFragment() {

    /**
     * Read from the arguments bundle that newInstance fills, so the fragment must be created
     * through newInstance.
     */
    private val args by args<MainArgs>()
    private val mainViewModel: MainViewModel by fragmentViewModel()

    /**
     * Each branch uses the activity's supportFragmentManager rather than childFragmentManager, so
     * the new screen fills the activity's R.id.fragment_container instead of nesting in this
     * fragment's empty view.
     */
    private fun navigateTo(path: Destination) {
        when (path) {
            is Destination.Booking2 -> {
                requireActivity().supportFragmentManager.commit {
                    replace(R.id.fragment_container, BookingFragment.newInstance())
                }
            }

            is Destination.Map2 -> {
                requireActivity().supportFragmentManager.commit {
                    replace(
                        R.id.fragment_container,
                        MapFragment.newInstance(path)
                    )
                }
            }

            is Destination.Operation -> {
                requireActivity().supportFragmentManager.commit {
                    replace(
                        R.id.fragment_container,
                        OperationFragment.newInstance(path)
                    )
                }
            }

            is Destination.NoShow2 -> {
                requireActivity().supportFragmentManager.commit {
                    replace(
                        R.id.fragment_container,
                        BookingCancellationNoShowFragment.newInstance(path)
                    )
                }
            }

            is Destination.Complete -> {
                requireActivity().supportFragmentManager.commit {
                    replace(R.id.fragment_container, BookingCompleteFragment())
                }
            }

            is Destination.HistoryDetail -> {
                // Leaves this screen for the booking history and closes the current activity
                startActivity(
                    Navigation.history(
                        requireContext(),
                        "G_TRIP",
                        path.bookingSrl.toString()
                    )
                )
                // Finishing right after startActivity means Back from history does not return to
                // this screen.
                requireActivity().finish()
            }

            // This screen routes no other destination.
            else -> Unit
        }
    }

    private fun observeStates() = with(mainViewModel) {
        onAsync(
            MainState::savedInstanceData,
            uniqueOnly("savedInstanceData"),
            onFail = ::handleError
        ) {
            // Runs only on Success, so the initial route is computed after saved data has loaded.
            executePath(args.push, args.deepLink)
        }
        onAsync(
            MainState::path,
            uniqueOnly("path"),
            onFail = ::handleError
        ) {
            // Receives only successful path values; failures go to handleError instead.
            navigateTo(it)
        }
    }

    /**
     * Mavericks calls this on each state change; any non-Loading value, including Fail or
     * Uninitialized, hides the indicator.
     */
    override fun invalidate() = withState(mainViewModel) { state ->
        when (state.savedInstanceData) {
            is Loading -> showLoading()
            else -> hideLoading()
        }
    }

    /**
     * A bare FrameLayout with no layout inflation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FrameLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeStates()
    }

    companion object {
        fun newInstance(args: MainArgs) = MainFragment().apply {
            // Stores the args in the form the args delegate reads back.
            arguments = args.asMavericksArgs()
        }
    }

}
