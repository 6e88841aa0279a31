/*
 * Shows a screen of loyalty badges in a RecyclerView, driven by a Mavericks view model. onCreate
 * turns the navigation id into Mavericks arguments so the view model can build its state from
 * them. onViewCreated wires up the views, subscribes to state and then asks the view model for
 * badges using a column count chosen from the screen width. invalidate shows a progress dialog
 * while the badge list is loading. A failure shows a toast and leaves the screen. An acquisition
 * popup slides up from the bottom on a ShowMessageEvent and slides back down on NoEvent.
 */
package com.kakao.t.presentation.home.info.loyalty

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.loyalty.theme.LoyaltyBadgeArgs
import app.loyalty.theme.LoyaltyBadgeFragmentArgs
import app.home3.LoyaltyBadgeAdapter
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.presentation.Fragment
import app.databinding3.FragmentHomeInfoLoyaltyBadgeBinding
import app.keyboard.dpToPx
import app.keyboard.getScreenSize
import app.error.getDefaultMessage
import org.koin.android.ext.android.inject
import app.koin4.KoinAware
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.systemBarAndImeInsets
import app.ui.util.toast

class LoyaltyBadgeFragment : Fragment(), KoinAware, MavericksView, ScreenTrackable,
    LoyaltyBadgeDialogProvider {

    private var _binding: FragmentHomeInfoLoyaltyBadgeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy, when _binding is null.
     */
    private val binding get() = requireNotNull(_binding)
    private var _progressDialog: Dialog? = null
    /**
     * Built on first access and cached in _progressDialog, so it needs an attached context;
     * cancelling it leaves the screen through popBackStack.
     */
    private val progressDialog: Dialog
        get() = _progressDialog ?: progressDialog(
            requireContext(),
            cancelable = true,
            onCancel = { popBackStack() }
        ).also {
            _progressDialog = it
        }
    /**
     * Scoped to this fragment; its initial state comes from the Mavericks arguments set in
     * onCreate.
     */
    private val loyaltyBadgeViewModel: LoyaltyBadgeViewModel by fragmentViewModel()

    private val tracker: AnalyticsAdapter by inject()

    private val navArgs: LoyaltyBadgeFragmentArgs by navArgs()
    override val screenName: String
        get() = "예시앱배지_메인"

    /**
     * The callbacks reach the view model only when invoked, so building the adapter at
     * construction touches no state. A normal badge click logs, closes the popup and opens a
     * dialog; a premium badge click only logs and closes the popup.
     */
    private val adapter = LoyaltyBadgeAdapter(
        setIsShownPremiumBadgeScrollGuide = {
            loyaltyBadgeViewModel.setIsShownPremiumBadgeScrollGuide(it)
        },
        onNormalBadgeClick = { badge ->
            tracker.logTiara(
                AnalyticsEvent.TiaraEvent(
                    "예시앱배지_배지_클릭",
                    mapOf("status" to badge.acquisition),
                    customProps = mapOf("id" to badge.badgeId.toString())
                )
            )
            loyaltyBadgeViewModel.closeNewPremiumBadgeAcquisitionPopup()
            showNormalBadgeStateDialog(badge, tracker)
        },
        onPremiumBadgeClick = { badge ->
            tracker.logTiara(
                AnalyticsEvent.TiaraEvent(
                    "예시앱배지_배지_클릭",
                    mapOf("status" to badge.acquisition),
                    customProps = mapOf("id" to badge.badgeId.toString())
                )
            )
            loyaltyBadgeViewModel.closeNewPremiumBadgeAcquisitionPopup()
        },
        onProfileClick = {}
    )

    // Fades the toolbar background in as the list scrolls
    private val scrollListener = object : RecyclerView.OnScrollListener(), LifecycleObserver {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Scroll distance in pixels divided by 100, so both views go from transparent to
            // opaque over the first 100 px; for example, 50 px gives 0.5. Beyond 100 px the value
            // exceeds 1 and is passed on unchanged.
            val offset =
                binding.contentsList.computeVerticalScrollOffset().toFloat() / 100
            binding.toolbarBg.alpha = offset
            binding.toolbarBorder.alpha = offset
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; on recreation the fragment's retained arguments already hold the
        // Mavericks arguments.
        if (savedInstanceState == null) {
            arguments = LoyaltyBadgeArgs(navArgs.id).asMavericksArgs()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeInfoLoyaltyBadgeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the subscriptions can submit a list, and loading is
        // requested last.
        initView()
        observeViewModel()
        setupBadgeCount()
    }

    private fun initView() {
        // Applies the top inset as top padding on both the toolbar background and the toolbar, so
        // they sit below the status bar; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBarAndImeInsets = insets.systemBarAndImeInsets
            binding.toolbarBg.setPadding(
                binding.toolbarBg.paddingLeft,
                systemBarAndImeInsets.top,
                binding.toolbarBg.paddingRight,
                binding.toolbarBg.paddingBottom,
            )
            binding.toolbar.setPadding(
                binding.toolbar.paddingLeft,
                systemBarAndImeInsets.top,
                binding.toolbar.paddingRight,
                binding.toolbar.paddingBottom,
            )
            insets
        }
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // contentsList
        binding.contentsList.adapter = adapter
        // Without an item animator, list updates redraw without change animations.
        binding.contentsList.itemAnimator = null
        binding.contentsList.addOnScrollListener(scrollListener)

        // 팝업 닫기
        binding.closeNewPremiumBadgeAcquisitionPopup.setOnClickListener {
            tracker.logTiara("예시앱배지_배지수집안내팝업_닫기")
            loyaltyBadgeViewModel.closeNewPremiumBadgeAcquisitionPopup()
        }
    }

    /**
     * Mavericks calls this on each state change. The dialog shows only while the list is Loading
     * and is dismissed in every other state, including Uninitialized.
     */
    override fun invalidate() {
        withState(loyaltyBadgeViewModel) {
            if(it.loyaltyBadgeVoList is Loading) {
                progressDialog.showSafely()
            } else {
                progressDialog.dismissSafely()
            }
        }
    }

    private fun observeViewModel() {
        // Runs when showNormalBadgeDialog changes; a null value shows nothing.
        loyaltyBadgeViewModel.onEach(
            LoyaltyBadgeState::showNormalBadgeDialog
        ) { badge ->
            badge?.let { this@LoyaltyBadgeFragment.showNormalBadgeStateDialog(it, tracker) }
        }

        // For preferenceJob only the failure is handled; success has no callback.
        loyaltyBadgeViewModel.onAsync(
            LoyaltyBadgeState::preferenceJob,
            onFail = ::handleError
        )

        loyaltyBadgeViewModel.onAsync(
            LoyaltyBadgeState::loyaltyBadgeVoList,
            onFail = ::handleError,
        ) { loyaltyBadgeVoList ->
            adapter.submitList(loyaltyBadgeVoList)
        }

        loyaltyBadgeViewModel.onAsync(
            LoyaltyBadgeState::newPremiumBadgeAcquisitionDialogVisible,
            onFail = ::handleError,
        ) { event: LoyaltyEvent ->
            when (event) {
                is LoyaltyEvent.ShowMessageEvent -> {
                    tracker.logTiara("예시앱배지_배지수집안내팝업")
                    // Posted so the root has been laid out and its measuredHeight is real before
                    // the popup is positioned.
                    binding.root.post { showPremiumPopup(event) }
                }

                LoyaltyEvent.NoEvent -> {
                    // Moving the popup to y equal to the root height pushes it below the bottom
                    // edge while it fades to 0.7 over 200 ms. The view check skips hiding the
                    // description if the view was destroyed during the animation.
                    val height = binding.root.measuredHeight.toFloat()
                    binding.newPremiumBadgeAcquisitionPopup.animate()
                        .setInterpolator(AccelerateInterpolator())
                        .y(height)
                        .setDuration(200)
                        .alpha(0.7f)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                if (isViewCreated) {
                                    binding.newPremiumBadgeAcquisitionPopupDescription.visibility =
                                        View.GONE
                                }
                            }
                        })
                }
            }
        }
    }

    /**
     * Sets the message, then places the popup just below the root at alpha 0 before animating it
     * into view.
     */
    private fun showPremiumPopup(event: LoyaltyEvent.ShowMessageEvent) {
        val height = binding.root.measuredHeight.toFloat()

        binding.newPremiumBadgeAcquisitionPopup.setThrottledOnClickListener {
            tracker.logTiara("예시앱배지_배지수집안내팝업_클릭")
        }
        binding.newPremiumBadgeAcquisitionPopup.alpha = 0f
        binding.newPremiumBadgeAcquisitionPopup.visibility = View.VISIBLE
        binding.newPremiumBadgeAcquisitionPopupDescription.text = event.message

        binding.newPremiumBadgeAcquisitionPopup.y = height
        // Posted on the description so the new text has been measured before the popup height is
        // read.
        binding.newPremiumBadgeAcquisitionPopupDescription.post {
            val popupHeight = binding.newPremiumBadgeAcquisitionPopup.measuredHeight.toFloat()
            binding.newPremiumBadgeAcquisitionPopup.alpha = 0.7f
            // Target y makes the popup's bottom sit 12 dp below the root's bottom. Example: root
            // 2000 px, popup 300 px, 12 dp = 36 px at density 3, so y = 2000 - 300 + 36 = 1736.
            val mHeight = height - popupHeight + requireContext().dpToPx(12)
            binding.newPremiumBadgeAcquisitionPopup.animate()
                .setInterpolator(OvershootInterpolator(0.6f))
                .y(mHeight)
                .setDuration(700)
                .alpha(1f)
        }
    }

    /**
     * Every failure path uses this: a toast with the default message, then leaving the screen.
     */
    private fun handleError(throwable: Throwable) {
        requireContext().toast(throwable.getDefaultMessage(requireContext(), false))
        popBackStack()
    }

    private fun setupBadgeCount() {
        val width = requireContext().dpToPx(348)
        val screenSize = requireContext().getScreenSize()

        // Three columns only when 348 dp fits the screen width. At density 3 that is 1044 px, so a
        // 1080 px screen gets 3 and a 720 px screen gets 2.
        val spanCount = if(width <= screenSize.width) 3 else 2
        // Runs on every view creation, so a recreated view requests badges again with a freshly
        // computed column count.
        loyaltyBadgeViewModel.setAcquireNewBadgeDateTime()
        loyaltyBadgeViewModel.setBadges(spanCount)
    }

    private fun popBackStack() {
        // popBackStack returns false when there is nothing to pop; in that case the activity is
        // finished instead.
        if (!findNavController().popBackStack()) {
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        // The listener reads binding, so it is detached while the view is going away.
        binding.contentsList.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The dialog and binding are released here rather than in onDestroyView. A later
        // onCreateView replaces the binding, and the cached dialog is rebuilt on next access.
        _progressDialog?.dismiss()
        _progressDialog = null
        _binding = null
        super.onDestroy()
    }
}
