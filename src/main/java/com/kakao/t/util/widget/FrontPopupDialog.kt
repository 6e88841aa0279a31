/*
 * Shows a full-screen, bottom-gravity dialog that presents a front popup in one of two layouts: a
 * single image with two image buttons, or a horizontally paging card list with "never see again"
 * and close buttons. newInstance stores the PopupType in the arguments, and onViewCreated branches
 * on its subtype to bind one container and hide the other. The button handlers log an analytics
 * event, set clicked and dismiss. onDismiss then logs a close event only when clicked is still
 * false, so dismissals without a button press are still counted as closes. The "never see again"
 * handlers also store the popup id in LocalCache.
 */
package com.kakao.t.util.widget

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.autoclear.autoCleared
import app.databinding3.DialogHomeFrontPopupBinding
import app.databinding3.FrontPopupFullDialogBinding
import app.databinding3.FrontPopupListDialogBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.identity.DismissAction
import app.identity.IntentFactory
import app.navigation.Navigation
import app.prefs.LocalCache
import com.kakao.taxi.R
import app.ui.util.setA11YButtonType
import app.ui.util.setThrottledOnClickListener
import app.ui.util.startActivitiesCompat
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import timber.log.Timber
import deeplink2.DeepLinkHandler
import coil.imageLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import coil.request.ImageRequest
import java.util.concurrent.CancellationException

/**
 * "다시 보지 않기" / "닫기" 형태의 팝업
 */
class FrontPopupDialog : DialogFragment(), KoinComponent {

    /**
     * Held only in memory and not in the arguments bundle, so an instance the framework recreates
     * from its arguments has this as null and invokes nothing on dismiss.
     */
    private var onDismissCallback: ((DialogInterface) -> Unit)? = null

    private val repository: LocalCache by inject()

    private val tracker: AnalyticsAdapter by inject()

    private val intentHelper: DeepLinkHandler by inject()

    /**
     * Set to true by the button and landing handlers just before they dismiss. onDismiss reads it
     * to avoid logging a second close event after a handler already logged one.
     */
    internal var clicked = false

    /**
     * Reads the arguments on every access. requireArguments throws when the dialog was built
     * without newInstance, and the cast fails if the stored value is not a PopupType.
     */
    private val frontPopupType: PopupType
        get() = requireArguments().getSerializable(KEY) as PopupType

    /**
     * Called by the "never see again" handlers of both layouts. The close handlers do not call it.
     */
    internal fun updateLastFrontPopupId() {
        repository.lastFrontPopupId = frontPopupType.id
    }

    internal fun handleCardLanding(landingEvent: CardPopupAdapter.LandingEvent) {
        // Maps card indexes 0 to 4 to ordinal words, for example 2 becomes "third". Any other
        // index returns early, so that card logs no event and opens no link.
        val type = when (landingEvent.index) {
            0 -> "first"
            1 -> "second"
            2 -> "third"
            3 -> "fourth"
            4 -> "fifth"
            else -> return
        }

        val prev = "홈_메인_전면팝업"
        // FIRST_BUTTON and SECOND_BUTTON embed 1 or 2 into the button action name. Any other
        // occurredView produces the banner action name.
        val actionName =
            if (listOf(CardPopupAdapter.LandingEvent.OccurredView.FIRST_BUTTON, CardPopupAdapter.LandingEvent.OccurredView.SECOND_BUTTON).contains(landingEvent.occurredView)) {
                val buttonIdx = if (landingEvent.occurredView == CardPopupAdapter.LandingEvent.OccurredView.FIRST_BUTTON) 1 else 2
                "${prev}버튼${buttonIdx}클릭"
            } else {
                "${prev}배너클릭"
            }

        tracker.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = actionName, eventMetas = mapOf(
                    "id" to frontPopupType.id.toString(),
                    "type" to type
                )
            )
        )

        // Runs after the event is logged, so a card with a blank url or an unhandled link type is
        // still logged but does not dismiss.
        handleLanding(url = landingEvent.url, landingEvent.landingType)
    }

    private fun showFullType(frontPopupType: PopupType.FullType) {

        // Impression event for the full layout. The list layout instead logs one exposure per
        // settled card in onSnapped.
        tracker.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "홈_메인_전면이미지팝업", eventMetas = mapOf(
                    "id" to frontPopupType.id.toString()
                )
            )
        )

        binding.fullTypeContainer.root.visibility = View.VISIBLE
        binding.listTypeContainer.root.visibility = View.GONE

        binding.fullTypeContainer.run {
            bindFullImage(this, frontPopupType)
            bindFullButtons(this, frontPopupType)
        }
    }

    private fun showListType(frontPopupType: PopupType.ListType) {
        binding.fullTypeContainer.root.visibility = View.GONE
        binding.listTypeContainer.root.visibility = View.VISIBLE

        // Bound to the view lifecycle, so the job is cancelled when the view is destroyed. For the
        // first 2000 ms, taps on the container background do nothing. After that they dismiss
        // without setting clicked, so onDismiss logs a close event.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                delay(CLICK_DELAY_TIME_MILLIS)
                binding.listTypeContainer.root.setThrottledOnClickListener {
                    dismissAllowingStateLoss()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }

        binding.listTypeContainer.run {
            bindListCards(this, frontPopupType)
            bindListButtons(this)
        }
    }

    private fun bindType(frontPopupType: PopupType) {
        when (frontPopupType) {
            is PopupType.FullType -> {
                showFullType(frontPopupType)
            }
            is PopupType.ListType -> {
                showListType(frontPopupType)
            }
        }
    }

    /**
     * Enqueues an asynchronous Coil load into the image view. Unlike the buttons, it has no error
     * fallback drawable.
     */
    private fun bindFullImage(binding: FrontPopupFullDialogBinding, frontPopupType: PopupType.FullType) {

        with(binding.image) {
            val imageUrl = frontPopupType.imageUrl
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .target(this)
                .build()
            context.imageLoader.enqueue(request)
        }
    }

    private fun bindFullButtons(
        binding: FrontPopupFullDialogBinding,
        frontPopupType: PopupType.FullType
    ) {
        // Left button: logs closeEvent and dismisses without recording the popup id.
        with(binding.btnDialogLeft) {
            loadButtonImage(this, frontPopupType.leftButtonImageUrl, R.drawable.l_btn_default)
            setThrottledOnClickListener {
                tracker.logTiara(frontPopupType.closeEvent())
                clicked = true
                dismissAllowingStateLoss()
            }
        }

        // Right button: logs neverSeeAgainEvent and records the popup id before dismissing.
        with(binding.btnDialogRight) {
            loadButtonImage(this, frontPopupType.rightButtonImageUrl, R.drawable.r_btn_default)
            setThrottledOnClickListener {
                tracker.logTiara(frontPopupType.neverSeeAgainEvent())

                updateLastFrontPopupId()
                clicked = true
                dismissAllowingStateLoss()
            }
        }
    }

    // Applies updateFunc to this view's ConstraintLayout params and sets them back
    private fun View.updateConstraintLayoutParams(updateFunc: (ConstraintLayout.LayoutParams) -> Unit) {
        // The cast throws if the view's parent does not supply ConstraintLayout params.
        val params = layoutParams as ConstraintLayout.LayoutParams
        updateFunc(params)
        layoutParams = params
    }

    private fun bindListButtons(binding: FrontPopupListDialogBinding) {
        // Needs the measured root width, so it must run only after layout. The margins come from
        // CardPopupAdapter's edge-to-card distance for that width, which lines the two buttons up
        // with the card edges.
        val configureButtons = { binding: FrontPopupListDialogBinding, root: View ->
            val distanceBetweenScreenEdgeAndCard =
                CardPopupAdapter.getDistanceBetweenScreenEdgeAndCard(
                    requireContext(),
                    root.width
                )

            binding.run {
                with(neverSeeAgain) {
                    updateConstraintLayoutParams {
                        it.marginStart = distanceBetweenScreenEdgeAndCard
                    }
                    setThrottledOnClickListener {
                        tracker.logTiara(frontPopupType.neverSeeAgainEvent())

                        updateLastFrontPopupId()
                        clicked = true
                        dismissAllowingStateLoss()
                    }

                    setA11YButtonType()
                }

                with(close) {
                    updateConstraintLayoutParams {
                        it.marginEnd = distanceBetweenScreenEdgeAndCard
                    }
                    setThrottledOnClickListener {
                        tracker.logTiara(frontPopupType.closeEvent())

                        clicked = true
                        dismissAllowingStateLoss()
                    }
                }
            }
        }

        binding.root.run {
            // A view that is already laid out with no pending layout has a valid width, so
            // configuration runs at once. Otherwise it waits for the next layout pass.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                configureButtons(binding, this)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the margins and click listeners
                        // are set up exactly once.
                        v.removeOnLayoutChangeListener(this)
                        configureButtons(binding, v)
                    }
                })
            }
        }
    }

    /**
     * Returns the layout position of the view the snap helper considers centered. It returns -1
     * when there is no layout manager or no snap view, for example before the list has been laid
     * out.
     */
    internal fun findSnapPosition(snapHelper: SnapHelper, recyclerView: RecyclerView): Int {
        return recyclerView.layoutManager?.let {
            snapHelper.findSnapView(it)?.let { snappedView ->
                it.getPosition(snappedView)
            } ?: -1
        } ?: -1
    }

    private fun bindListCards(
        binding: FrontPopupListDialogBinding,
        frontPopupType: PopupType.ListType
    ) {
        binding.run {
            // Deferred like the buttons because both the adapter and the side padding depend on
            // root.width.
            val configureCards = { binding: FrontPopupListDialogBinding, root: View ->
                val snapHelper = PagerSnapHelper()
                snapHelper.attachToRecyclerView(cardList)

                cardList.adapter = CardPopupAdapter(
                    initialData = frontPopupType.contents,
                    screenWidth = root.width,
                    consumeAdapterEvent = { landingEvent ->
                        if (landingEvent.index == findSnapPosition(snapHelper, cardList)) {
                            // Landing events from cards other than the centered one are ignored.
                            // For example, tapping card 1 while position 0 is snapped compares 1
                            // with 0 and does nothing.
                            handleCardLanding(landingEvent)
                        }
                    },
                )

                cardList.addOnScrollListener(
                    SnapScrollListener(
                        attachedSnapHelper = snapHelper,
                        snapTrigger = SnapScrollListener.SnapTrigger.ON_SETTLED,
                        clickToSnap = true,
                        onSnappedListener = object : SnapScrollListener.OnSnappedListener {
                            // Logs a banner exposure for each settled position from 0 to 4.
                            // Positions outside that range return without an event.
                            override fun onSnapped(position: Int) {
                                val actionType = when(position) {
                                    0 -> "first"
                                    1 -> "second"
                                    2 -> "third"
                                    3 -> "fourth"
                                    4 -> "fifth"
                                    else -> return
                                }

                                tracker.logTiara(
                                    AnalyticsEvent.NewTiaraEvent(
                                        actionName = "홈_메인_전면팝업배너노출", eventMetas = mapOf(
                                            "id" to frontPopupType.id.toString(),
                                            "type" to actionType
                                        )
                                    )
                                )
                            }
                        }
                    )
                )

                val distanceBetweenScreenEdgeAndViewHolder =
                    CardPopupAdapter.getDistanceBetweenScreenEdgeAndViewHolder(
                        requireContext(),
                        root.width
                    )
                cardList.setPadding(
                    distanceBetweenScreenEdgeAndViewHolder,
                    0,
                    distanceBetweenScreenEdgeAndViewHolder,
                    0
                )
            }

            root.run {
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    configureCards(binding, this)
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            // Self-removal keeps the snap helper, adapter and scroll listener from
                            // being attached again on later layouts.
                            configureCards(binding, v)
                        }
                    })
                }
            }
        }
    }

    private fun openInAppLanding(url: String) {
        // Runs in the fragment's lifecycleScope rather than the view's. When the intents come
        // back, requireActivity throws if the fragment is no longer attached.
        lifecycleScope.launch {
            val fragmentActivity = requireActivity()
            intentHelper.getIntents(fragmentActivity, url, false).let { intents ->
                if (intents.isNotEmpty()) {
                    requireActivity().startActivitiesCompat(intents)
                } else {
                    startActivity(
                        IntentFactory.userawareWebview(
                            context = requireContext(),
                            toolbarStatus = DismissAction.CLOSE_BUTTON,
                            url = url,
                        )
                    )
                }
            }

            clicked = true
            dismissAllowingStateLoss()
        }
    }

    private fun handleLanding(url: String, landingType: FrontPopupContent.LinkType) {
        // A blank url, or any link type other than IN_APP and WEB_BROWSER, returns without
        // dismissing, so clicked stays false.
        if (url.isBlank()) return
        when (landingType) {
            FrontPopupContent.LinkType.IN_APP -> {
                openInAppLanding(url)
            }
            FrontPopupContent.LinkType.WEB_BROWSER -> {
                openWebBrowser(url)
            }
            else -> {
                return
            }
        }
    }

    private fun openWebBrowser(url: String) {
        // Any exception from building or starting the browser intent is only logged. The dialog is
        // dismissed either way.
        try {
            startActivity(Navigation.openExternalBrowser(url))
        } catch (e: Exception) {
            Timber.w(e)
        }
        clicked = true
        dismissAllowingStateLoss()
    }

    private var binding: DialogHomeFrontPopupBinding by autoCleared()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The window is stretched to match the parent in both directions and anchored to the
        // bottom. Content placement comes from the inflated layout.
        val dialog = Dialog(requireContext(), R.style.Theme_Dialog)
        dialog.window?.run {
            attributes?.run {
                gravity = Gravity.BOTTOM
            }
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogHomeFrontPopupBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Examples: a back press leaves clicked false, so closeEvent is logged here once. The close
     * button logs in its handler and sets clicked, so nothing more is logged here. The callback
     * runs in both cases.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!clicked) {
            tracker.logTiara(frontPopupType.closeEvent())
        }
        onDismissCallback?.invoke(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindType(frontPopupType)
    }

    companion object {
        const val TAG = "FrontPopupDialog"
        private const val KEY = "extraDataFrontPopup"

        fun newInstance(
            frontPopupType: PopupType,
            onDismissCallback: ((DialogInterface) -> Unit)? = null
        ): FrontPopupDialog {
            val args = Bundle()

            // The bundle is assigned before it is filled. The fragment holds the same Bundle
            // object, so the key written next is still visible through requireArguments.
            return FrontPopupDialog().apply {
                arguments = args
                args.putSerializable(KEY, frontPopupType)
                onDismissCallback?.let {
                    this.onDismissCallback = onDismissCallback
                }
            }
        }

        private fun loadButtonImage(
            view: ImageButton,
            imageUrl: String,
            @DrawableRes defaultRes: Int
        ) {
            val request =
                ImageRequest.Builder(view.context).data(imageUrl).target(view).error(defaultRes)
                    .build()
            view.context.imageLoader.enqueue(request)
        }

        /**
         * Wait before the list container background starts dismissing on tap.
         */
        private const val CLICK_DELAY_TIME_MILLIS = 2000L
    }
}
