/*
 * Shows the status screen for one booking and redraws it whenever the booking scene in
 * BookingViewModel changes. onViewCreated sets up the toolbar and subscribes to state, and
 * onResume asks the view model for the scene again. A booked or cancel scene, and an error or
 * empty scene, each build a fresh list that joins four adapters in a ConcatAdapter, in the order
 * received, process, booking and notice. A dispatched or completed scene instead replaces the
 * fragment container with another screen. The three header adapters are made once and reused on
 * every rebuild, but each scene gets a new BookingAdapter, and the toolbar action switches between
 * close and cancel to match. invalidate shows a loading indicator while the scene request is
 * Loading.
 */
package com.kakao.gtrip.presentation.booking

import adapter.BookingAdapter
import adapter.BookingNoticeAdapter
import adapter.ProcessAdapter
import adapter.ReceivedAdapter
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.api6.AppNavigator
import app.autoclear.autoCleared
import app.core.FAQ_URL
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.identity.IntentFactory
import app.model3.Destination
import app.model3.PushNotification
import app.resources4.StringIds
import app.resources8.DrawableResources
import app.ui.util.showSafely
import app.ui.util.toast
import app.util.NotificationHelper
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.galnemex.presentation.booking.cancellation.BookingCancellationFragment
import com.kakao.galnemex.presentation.core.BaseFragment
import com.kakao.gtrip.databinding.FragmentBookingBinding
import com.kakao.gtrip.presentation.booking.complete.BookingCompleteFragment
import com.kakao.gtrip.presentation.map.MapFragment
import com.kakao.gtrip.presentation.operation.OperationFragment
import com.kakao.gtrip.presentation.photoview.PhotoViewFragment
import com.kakao.taxi.R
import model.BookingProcessVo
import model.BookingReceivedVo
import model.BookingScene
import org.koin.android.ext.android.inject

class BookingFragment : BaseFragment(), ScreenTrackable, BookingDialog, BookingTiaraEvents {
    override val screenName: String = "해외예약_예약접수"
    /**
     * Set in onCreateView. Every show*State method and observer reads it, so they must only run
     * while the view exists.
     */
    private var binding by autoCleared<FragmentBookingBinding>()
    /**
     * Mavericks view model scoped to this fragment. Its BookingState drives both observeViewModel
     * and invalidate.
     */
    private val bookingViewModel: BookingViewModel by fragmentViewModel()

    private val logger by inject<AnalyticsAdapter>()
    private val navigator by inject<AppNavigator>()

    /**
     * These are made lazily once and shared by every ConcatAdapter built later. Their content
     * stays until the next show*State call submits a new list or clears it with null.
     */
    private val receivedAdapter by lazy { ReceivedAdapter() }
    private val processAdapter by lazy { ProcessAdapter() }
    private val noticeAdapter by lazy { BookingNoticeAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentBookingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is set up before the observers, because the observers can fire at once and
        // touch binding.list.
        initView()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the photo viewer, the cancellation screen or the
        // system settings asks for a fresh scene.
        bookingViewModel.setBookingScene()
    }

    private fun showSystemNotificationDialog() {
        // 알림 권한 확인
        if (!NotificationHelper.isAppNotificationOn(requireContext())) {
            standardDialog {
                // requireNotNull throws if the bell drawable cannot be loaded, so a missing
                // resource crashes instead of showing a dialog with no icon.
                icon(
                    ImageSource.DrawableSource(
                        requireNotNull(
                            ContextCompat.getDrawable(
                                requireContext(),
                                DrawableResources.img_48_bell
                            )
                        )
                    )
                )
                title(StringIds.galnemex_booking_notification_dialog_title)
                message(StringIds.galnemex_booking_notification_dialog_subtitle)
                // The later button has no click handler of its own here. Only the confirm button
                // does anything extra.
                negativeButton {
                    destructive(false)
                    text(StringIds.galnemex_booking_notification_dialog_later)
                }
                positiveButton {
                    text(StringIds.galnemex_booking_notification_dialog_confirm)
                    // Opens the system notification settings for this app so the user can turn
                    // notifications on.
                    onClick {
                        startActivity(
                            IntentFactory.appNotificationSettings(
                                requireContext()
                            )
                        )
                    }
                }
            }.showSafely()
        }
    }

    private fun initView() {
        // The method reference fits View.OnClickListener because onHomeClick takes the clicked
        // View.
        binding.toolbar.setNavigationOnClickListener(::onHomeClick)
        // With no item animator, rebuilt or resubmitted lists change in place without fade or move
        // animations.
        binding.list.itemAnimator = null
    }

    /**
     * Each call builds a new BookingAdapter around these callbacks. onMapClick does nothing by
     * default, and only the Error and Empty scenes pass a real map handler.
     */
    private fun createAdapter(onMapClick: () -> Unit = {}) =
        BookingAdapter(
            onFaqClick = {
                logger.logTiara(getToFaq())
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(FAQ_URL)
                    )
                )
            },
            onCenterClick = {
                logger.logTiara(getToServiceCenter())
                navigator.serviceInquiry()
            },
            onMapClick = onMapClick,
            onItemClick = { position, it ->
                requireActivity().supportFragmentManager.commit {
                    // Added on the back stack rather than replaced, so the photo viewer sits above
                    // this screen and back returns to it. position and the clicked item go into
                    // Destination.PhotoView2.
                    add(
                        R.id.fragment_container,
                        PhotoViewFragment.newInstance(Destination.PhotoView2(position, it))
                    )
                    addToBackStack(null)
                }
            },
            onEnterFlightNumberClick = {
                logger.logTiara(getEnterFlightNumber())
                showEnterFlightNumberDialog(this) {
                    bookingViewModel.updateBookingFlightNumber(it)
                }
            },
        )

    private fun observeViewModel() = bookingViewModel.run {
        // uniqueOnly with this key stops a re-created view from showing the dialog again for a
        // value it already handled.
        onEach(BookingState::needCheckSystemNotification, uniqueOnly("needCheckSystemNotification")) {
            if (it) {
                showSystemNotificationDialog()
            }
        }
        // onAsync only delivers successful scenes, since invalidate handles Loading. There is no
        // uniqueOnly here, so the same scene can be drawn again when the view subscribes again.
        onAsync(
            BookingState::bookingScene,
        ) {
            // For example, a Booked scene builds a new adapter from its bookingVoList and fills
            // the headers from its received, process and notice values. A Dispatched scene builds
            // no list at all and leaves this screen.
            when (it) {
                is BookingScene.Cancel -> {
                    // Cancel and Booked draw the same rows. They differ only in which cancel
                    // handler the toolbar gets.
                    createAdapter().apply {
                        submitList(it.bookingVoList)
                    }.also { adapter ->
                        showCancelState(adapter, it.bookingReceivedVo, it.bookingProcessVo, it.notice)
                    }
                }

                is BookingScene.Booked -> {
                    createAdapter().apply {
                        submitList(it.bookingVoList)
                    }.also { adapter ->
                        showBookingState(adapter, it.bookingReceivedVo, it.bookingProcessVo, it.notice)
                    }
                }

                is BookingScene.Error -> {
                    // The map replaces this fragment without a back stack entry and takes the
                    // scene's bookingDetail.
                    createAdapter(
                        onMapClick = {
                            requireActivity().supportFragmentManager.commit {
                                replace(
                                    R.id.fragment_container,
                                    MapFragment.newInstance(it.bookingDetail, false)
                                )
                            }
                        }
                    )
                        .apply {
                            submitList(it.bookingVoList)
                        }.also { adapter ->
                            showErrorState(adapter)
                        }
                }

                is BookingScene.Empty -> {
                    createAdapter(
                        onMapClick = {
                            requireActivity().supportFragmentManager.commit {
                                replace(
                                    R.id.fragment_container,
                                    MapFragment.newInstance(it.bookingDetail, false)
                                )
                            }
                        }
                    )
                        .apply {
                            submitList(it.bookingVoList)
                        }.also { adapter ->
                            showEmptyState(adapter)
                        }
                }

                is BookingScene.Dispatched -> {
                    // The replace has no back stack entry, so back from the operation screen does
                    // not return here. BookingScene.Completed below works the same way.
                    requireActivity().supportFragmentManager.commit {
                        replace(
                            R.id.fragment_container,
                            OperationFragment.newInstance(Destination.Operation(null, true))
                        )
                    }
                }

                is BookingScene.Completed -> {
                    requireActivity().supportFragmentManager.commit {
                        replace(
                            R.id.fragment_container,
                            BookingCompleteFragment()
                        )
                    }
                }
            }
        }
        // After a flight number is saved, a toast confirms it and the scene is requested again so
        // the list shows the new number. uniqueOnly keeps the toast from repeating when the view
        // subscribes again.
        onAsync(
            BookingState::flightNumberResponse,
            uniqueOnly("flightNumberResponse"),
        ) {
            requireContext().toast(StringIds.galnemex_booking_flight_number_input_dialog_success_toast)
            setBookingScene()
        }
        onAsync(
            BookingState::push,
            uniqueOnly("push"),
        ) {
            // Only a driver reassignment push shows a toast here. Every other notification type is
            // ignored by this screen.
            if (it.notiType == PushNotification.NotiType.DRIVER_REASSIGNED) {
                requireContext().toast(StringIds.galnemex_booking_new_driver)
            }
        }
    }

    private fun onHomeClick(view: View) {
        // The event is logged before leaving, because navigation may take this fragment away.
        logger.logTiara(getToHome())
        navigator.home()
    }

    /**
     * Error and Empty show only the booking rows: the three header adapters get null, which clears
     * anything a booked or cancel scene left in them.
     */
    private fun showErrorState(bookingAdapter: BookingAdapter) = binding.run {
        val concatAdapter = ConcatAdapter(receivedAdapter, processAdapter, bookingAdapter, noticeAdapter)
        // Every kind of change, with or without a payload, scrolls back to the top. This includes
        // the diff results that later submitList calls produce.
        concatAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                binding.list.scrollToPosition(0)
            }
        })
        // The observer is registered and the adapter attached before the header lists are
        // submitted, so those updates also trigger the scroll to the top.
        list.adapter = concatAdapter
        receivedAdapter.submitList(null)
        processAdapter.submitList(null)
        noticeAdapter.submitList(null)

        // The toolbar action becomes a close button that leaves the booking flow.
        binding.toolbarEvent.apply {
            setOnClickListener(::onErrorCloseClick)
            text = getString(StringIds.galnemex_common_close)
        }
    }

    private fun onErrorCloseClick(view: View) {
        // Unlike onHomeClick, this path logs no event, passes true to home and also pops this
        // fragment.
        navigator.home(true)
        popBackStack()
    }

    /**
     * This matches showErrorState line for line except for the close handler, so a change to one
     * likely belongs in both.
     */
    private fun showEmptyState(bookingAdapter: BookingAdapter) = binding.run {
        val concatAdapter = ConcatAdapter(receivedAdapter, processAdapter, bookingAdapter, noticeAdapter)
        concatAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                binding.list.scrollToPosition(0)
            }
        })
        list.adapter = concatAdapter
        receivedAdapter.submitList(null)
        processAdapter.submitList(null)
        noticeAdapter.submitList(null)

        binding.toolbarEvent.apply {
            setOnClickListener(::onEmptyCloseClick)
            text = getString(StringIds.galnemex_common_close)
        }
    }

    private fun onEmptyCloseClick(view: View) {
        navigator.home(true)
        popBackStack()
    }

    /**
     * The header adapters get one item each. The whole notice list is wrapped as a single item, so
     * the notice adapter shows it as one row.
     */
    private fun showBookingState(
        bookingAdapter: BookingAdapter,
        bookingReceivedVo: BookingReceivedVo,
        bookingProcessVo: BookingProcessVo,
        notice: List<String>
    ) = binding.run {
        val concatAdapter = ConcatAdapter(receivedAdapter, processAdapter, bookingAdapter, noticeAdapter)
        concatAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                binding.list.scrollToPosition(0)
            }
        })
        list.adapter = concatAdapter
        receivedAdapter.submitList(listOf(bookingReceivedVo))
        processAdapter.submitList(listOf(bookingProcessVo))
        noticeAdapter.submitList(listOf(notice))

        // The toolbar action becomes cancel booking, which opens the cancellation screen.
        binding.toolbarEvent.apply {
            setOnClickListener(::onBookingCancelClick)
            text = getString(StringIds.galnemex_booking_cancel)
        }
    }

    /**
     * Cancellation is added on the back stack, so back returns here, and onResume then requests
     * the scene again.
     */
    private fun onBookingCancelClick(view: View) {
        logger.logTiara(getCancel())
        requireActivity().supportFragmentManager.commit {
            add(
                R.id.fragment_container,
                BookingCancellationFragment.newInstance(Destination.BookingCancellation2)
            )
            addToBackStack(null)
        }
    }

    /**
     * This matches showBookingState apart from its click handler, which does the same thing as
     * onBookingCancelClick.
     */
    private fun showCancelState(
        bookingAdapter: BookingAdapter,
        bookingReceivedVo: BookingReceivedVo,
        bookingProcessVo: BookingProcessVo,
        notice: List<String>
    ) = binding.run {
        val concatAdapter = ConcatAdapter(receivedAdapter, processAdapter, bookingAdapter, noticeAdapter)
        concatAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                binding.list.scrollToPosition(0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                binding.list.scrollToPosition(0)
            }
        })
        list.adapter = concatAdapter
        receivedAdapter.submitList(listOf(bookingReceivedVo))
        processAdapter.submitList(listOf(bookingProcessVo))
        noticeAdapter.submitList(listOf(notice))

        binding.toolbarEvent.apply {
            setOnClickListener(::openCancellation)
            text = getString(StringIds.galnemex_booking_cancel)
        }
    }

    /**
     * This is the same flow as onBookingCancelClick: it logs the cancel event, then adds the
     * cancellation screen on the back stack.
     */
    private fun openCancellation(view: View) {
        logger.logTiara(getCancel())
        requireActivity().supportFragmentManager.commit {
            add(
                R.id.fragment_container,
                BookingCancellationFragment.newInstance(Destination.BookingCancellation2)
            )
            addToBackStack(null)
        }
    }

    /**
     * Mavericks calls this on state changes. Only a Loading scene shows the indicator, and every
     * other async value, including uninitialized and failed, hides it.
     */
    override fun invalidate() = withState(bookingViewModel) { bookingState ->
        when (bookingState.bookingScene) {
            is Loading -> showLoading()
            else -> hideLoading()
        }
    }
}
