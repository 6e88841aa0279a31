/*
 * Shows the booking-completed screen and, when the review state allows it, a driver rating panel
 * that opens a review web page. Each resume asks the view model to reload the scene. invalidate
 * turns its Loading state into a loading indicator. observeViewModel sends a success result to
 * showing or hiding the panel, and a failure to handleError. The binding is created in
 * onCreateView, and initView and the observer use it from onViewCreated onward.
 */
package com.kakao.gtrip.presentation.booking.complete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics2.ScreenTrackable
import app.api6.AppNavigator
import app.autoclear.autoCleared
import app.config.ServerUrls
import app.identity.DismissAction
import app.identity.IntentFactory
import app.resources4.StringIds
import app.ui.util.applyHighlight
import app.ui.util.setThrottledOnClickListener
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.booking.complete.BookingCompleteAnalytics
import app.booking.complete.BookingCompleteViewModel
import app.databinding4.BookingCompleteFragmentBinding
import com.kakao.galnemex.presentation.core.BaseFragment
import org.koin.android.ext.android.inject
import review.state.ReviewState

class BookingCompleteFragment : BaseFragment(), ScreenTrackable {
    private val bookingCompleteViewModel: BookingCompleteViewModel by fragmentViewModel()
    private val commonReviewConfig: ServerUrls by inject()
    private val historyService: AppNavigator by inject()

    /**
     * Assigned in onCreateView, so anything that reads it must run after that.
     */
    private var binding: BookingCompleteFragmentBinding by autoCleared()

    // Opens the review page automatically only once per fragment instance
    private var reviewRequested = false

    /**
     * Only Evaluate and Complete change the panel; any other ReviewState leaves it as it is.
     */
    private fun observeViewModel() = bookingCompleteViewModel.onAsync(
        BookingCompleteState::bookingCompleteScene,
        onFail = {
            handleError(it)
        },
        onSuccess = {
            when (it) {
                is ReviewState.Evaluate -> {
                    showEvaluate(it)
                }
                is ReviewState.Complete -> {
                    hideEvaluate()
                }
                else -> return@onAsync
            }
        }
    )

    private fun initView() {
        binding.message.text = getString(StringIds.galnemex_completed_title).applyHighlight(requireContext())
        binding.home.setThrottledOnClickListener {
            BookingCompleteAnalytics.onHomeClick()
            requireActivity().finish()
        }
        binding.detailInfo.setThrottledOnClickListener {
            historyService.useHistory("G_TRIP")
        }
    }

    private fun hideEvaluate() {
        // INVISIBLE keeps the panel's space in the layout, so surrounding views do not shift.
        binding.layoutEvaluate.root.visibility = View.INVISIBLE
    }

    private fun showEvaluate(evaluateScene: ReviewState.Evaluate) {
        binding.layoutEvaluate.apply {
            root.visibility = View.VISIBLE
            driverName.text = evaluateScene.driver.firstName
            // A missing score shows as 0 stars.
            reviewScore.rating = evaluateScene.driver.reviewScore?.toFloat() ?: 0f
            // A null score opens the review page by itself. onResume reloads the scene, and coming
            // back from the web page can deliver Evaluate again, so the flag keeps the page from
            // reopening on every resume.
            if (evaluateScene.driver.reviewScore == null && !reviewRequested) {
                openReviewWebview(evaluateScene.reviewRequestSrl)
                reviewRequested = true
            }
            // A tap reopens the page no matter what the flag says.
            reviewScoreBackground.setThrottledOnClickListener {
                BookingCompleteAnalytics.onReviewScoreClick(reviewScore = evaluateScene.driver.reviewScore)
                openReviewWebview(evaluateScene.reviewRequestSrl)
            }
        }
    }

    /**
     * Appends the id as a query parameter: a reviewRequestSrl of 42 gives the review URL followed
     * by "?id=42".
     */
    private fun openReviewWebview(reviewRequestSrl: Long) {
        startActivity(
            IntentFactory.userawareWebview(
                context = requireContext(),
                toolbarStatus = DismissAction.GONE,
                url = "${commonReviewConfig.commonReviewUrl}?id=$reviewRequestSrl"
            )
        )
    }

    /**
     * The loader is shown only while Loading; Uninitialized, Success and Fail all hide it.
     */
    override fun invalidate() {
        withState(bookingCompleteViewModel) { state ->
            if (state.bookingCompleteScene is Loading) showLoading()
            else hideLoading()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BookingCompleteFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloading here also runs when the user returns from the review page, so the panel picks
        // up the latest review state.
        bookingCompleteViewModel.setBookingCompleteScene()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
    }

    override val screenName: String = "해외예약_운행완료"
}
