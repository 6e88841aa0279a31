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
import com.kakao.galnemex.domain.model.local.Path
import com.kakao.galnemex.presentation.booking.BookingFragment
import com.kakao.galnemex.presentation.booking.cancellation.BookingCancellationNoShowFragment
import com.kakao.galnemex.presentation.booking.cancellation.model.NoShowType
import com.kakao.galnemex.presentation.booking.complete.BookingCompleteFragment
import com.kakao.galnemex.presentation.core.BaseFragment
import com.kakao.galnemex.presentation.map.MapFragment
import com.kakao.galnemex.presentation.operation.OperationFragment
import navigation.HomeNavigator
import resources.IdResources

class MainFragment : BaseFragment() {

    private val args by args<MainArgs>()
    private val mainViewModel: MainViewModel by fragmentViewModel()

    private fun navigateTo(path: Path) {
        when (path) {
            is Path.Booking -> {
                // Uses the activity's fragment manager, so the new screen takes over the
                // activity-level container rather than nesting inside this fragment's empty
                // FrameLayout.
                requireActivity().supportFragmentManager.commit {
                    replace(IdResources.fragment_container, BookingFragment())
                }
            }

            is Path.Map -> {
                requireActivity().supportFragmentManager.commit {
                    replace(
                        IdResources.fragment_container,
                        MapFragment.newInstance(path.bookingDetail, path.isInitial)
                    )
                }
            }

            is Path.Operation -> {
                requireActivity().supportFragmentManager.commit {
                    replace(
                        IdResources.fragment_container,
                        OperationFragment.newInstance(args.push, false)
                    )
                }
            }

            is Path.NoShow -> {
                requireActivity().supportFragmentManager.commit {
                    replace(
                        IdResources.fragment_container,
                        BookingCancellationNoShowFragment.newInstance(NoShowType.BY_PASSENGER)
                    )
                }
            }

            is Path.Complete -> {
                requireActivity().supportFragmentManager.commit {
                    replace(IdResources.fragment_container, BookingCompleteFragment())
                }
            }

            is Path.HistoryDetail -> {
                // Leaves this screen for the booking history and closes the current activity
                startActivity(
                    HomeNavigator.history(
                        requireContext(),
                        "G_TRIP",
                        path.bookingSrl.toString()
                    )
                )
                // The activity is finished only after the history screen has been started.
                requireActivity().finish()
            }
        }
    }

    private fun observeStates() = with(mainViewModel) {
        onAsync(
            MainState::savedInstanceData,
            uniqueOnly("savedInstanceData"),
            onFail = ::handleError
        ) {
            // Runs once the saved data has loaded, so the path from the arguments is only acted on
            // after that data is available.
            executePath(args.path, args.isDeepLink)
        }
        onAsync(
            MainState::path,
            uniqueOnly("path"),
            onFail = ::handleError
        ) {
            navigateTo(it)
        }
    }

    override fun invalidate() = withState(mainViewModel) { state ->
        when (state.savedInstanceData) {
            is Loading -> showLoading()
            else -> hideLoading()
        }
    }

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
            arguments = args.asMavericksArgs()
        }
    }

}
