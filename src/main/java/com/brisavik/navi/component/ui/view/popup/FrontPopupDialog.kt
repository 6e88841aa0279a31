/*
 * Shows a full-screen dialog that sits at the bottom of the screen. It holds a snapping horizontal
 * list of cards plus "never" and close buttons, and reports each user action to the caller.
 * Callers use show, which passes FrontPopupUIData as a serializable argument and registers a
 * fragment-result listener on the activity, so the dialog instance never holds the callbacks. Each
 * action goes out through sendResult as a bundle under one request key, carrying an action string
 * and optional data. routeFragmentResult then maps that string back to the matching callback. The
 * layout is built by renderContents from the arguments and the current screen width, both when the
 * view is created and after configuration changes.
 */
package com.brisavik.navi.component.ui.view.popup

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import ui.dialog.setAccessibilityDelegate
import app.binding3.FrontPopupDialogBinding
import org.koin.core.component.KoinComponent
import app.resource2.StyleIds
import app.ui4.DebounceClickListener
import com.kakao.t.util.widget.SnapScrollListener

/**
 * 카드형 팝업
 */
internal class FrontPopupDialog : DialogFragment(), KoinComponent {

    companion object {
        const val TAG = "NAVI_FRONT_POPUP"

        /**
         * Argument key under which show stores the FrontPopupUIData that popUpLazy reads back.
         */
        private const val EXTRA_FRONT_POPUP = "extraFrontPopup"

        /**
         * Every result is posted under this one request key; RESULT_KEY holds which action
         * happened and RESULT_DATA its payload.
         */
        private const val REQUEST_KEY = "NAVI_FRONT_POPUP_REQUEST_KEY"
        private const val RESULT_KEY = "NAVI_FRONT_POPUP_RESULT_KEY"
        private const val RESULT_DATA = "NAVI_FRONT_POPUP_RESULT_DATA"
        private const val RESULT_CLICK_ITEM = "NAVI_FRONT_POPUP_RESULT_CLICK_ITEM"
        private const val RESULT_CLICK_CLOSE = "NAVI_FRONT_POPUP_RESULT_CLICK_CLOSE"
        private const val RESULT_CLICK_NO_MORE = "NAVI_FRONT_POPUP_RESULT_CLICK_NO_MORE"
        private const val RESULT_SNAP_SCROLL = "NAVI_FRONT_POPUP_RESULT_SNAP_SCROLL"
        private const val RESULT_BACK = "NAVI_FRONT_POPUP_RESULT_BACK"

        /**
         * @param onBack Dialog Back Key 를 처리합니다.
         */
        fun show(
            activity: AppCompatActivity,
            frontPopup: FrontPopupUIData,
            onClickItem: (PopupCardAdapter.LandingEvent) -> Unit,
            onClickClose: () -> Unit,
            onClickNoMore: () -> Unit,
            onSnapScroll: (cardIndex: Int) -> Unit,
            onBack: () -> Unit,
        ) {
            // The callbacks are not stored in the fragment. Only the serializable data goes into
            // arguments, so the dialog can be recreated by the fragment manager.
            FrontPopupDialog().apply {
                arguments = Bundle().apply { putSerializable(EXTRA_FRONT_POPUP, frontPopup) }
            }.show(
                activity.supportFragmentManager,
                TAG,
            )

            // The listener belongs to the activity's fragment manager, which is the dialog's
            // parent manager, so results set by the dialog reach it. A later show call replaces
            // the earlier callbacks for the same key.
            activity.supportFragmentManager.setFragmentResultListener(
                REQUEST_KEY,
                activity
            ) { requestKey, result ->
                routeFragmentResult(
                    onClickItem = onClickItem,
                    onClickNoMore = onClickNoMore,
                    onClickClose = onClickClose,
                    onSnapScroll = onSnapScroll,
                    onBack = onBack,
                    requestKey,
                    result,
                )
            }
        }

        /**
         * Turns a result bundle into exactly one callback. Unknown action strings are silently
         * ignored.
         */
        private fun routeFragmentResult(
            onClickItem: (PopupCardAdapter.LandingEvent) -> Unit,
            onClickNoMore: () -> Unit,
            onClickClose: () -> Unit,
            onSnapScroll: (cardIndex: Int) -> Unit,
            onBack: () -> Unit,
            requestKey: String,
            result: Bundle,
        ) {
            if (requestKey != REQUEST_KEY) {
                return
            }
            // A bundle without an action string is dropped.
            when (result.getString(RESULT_KEY) ?: return) {
                RESULT_CLICK_ITEM -> {
                    // API 33 and above uses the typed getter. Older versions cast instead, so a
                    // payload of the wrong type becomes null either way.
                    val event = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        result.getSerializable(RESULT_DATA, PopupCardAdapter.LandingEvent::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        result.getSerializable(RESULT_DATA) as? PopupCardAdapter.LandingEvent
                    }
                    // A missing or unreadable landing event skips onClickItem entirely.
                    event?.let { landingEvent ->
                        onClickItem(landingEvent)
                    }
                }
                RESULT_CLICK_CLOSE -> {
                    onClickClose()
                }
                RESULT_BACK -> {
                    onBack()
                }
                RESULT_CLICK_NO_MORE -> {
                    onClickNoMore()
                }
                RESULT_SNAP_SCROLL -> {
                    // getInt falls back to 0 if the payload is absent.
                    onSnapScroll(result.getInt(RESULT_DATA))
                }
            }
        }
    }

    // =========================================================================================
    // UI
    // =========================================================================================

    private lateinit var binding: FrontPopupDialogBinding

    // =========================================================================================
    // Snap
    // =========================================================================================

    private val snapHelper = LinearSnapHelper()

    // =========================================================================================
    // Data Holder
    // =========================================================================================

    private val popUpLazy = lazy { requireArguments().run { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializable(EXTRA_FRONT_POPUP, FrontPopupUIData::class.java) else @Suppress("DEPRECATION") getSerializable(EXTRA_FRONT_POPUP) as? FrontPopupUIData } }
    /**
     * Arguments are read once. Null if the key is absent or not FrontPopupUIData, and then nothing
     * is rendered.
     */
    private val popUp get() = popUpLazy.value

    // =========================================================================================
    // UI
    // =========================================================================================

    /**
     * 스냅된 아이템의 위치를 반환하며, 찾을 수 없으면 -1 을 반환합니다.
     */
    private fun SnapHelper.findSnapPosition(recyclerView: RecyclerView): Int {
        // Returns -1 when there is no layout manager or no view is currently snapped. Because card
        // indexes are never -1, the click check then fails.
        val layoutManager = recyclerView.layoutManager ?: return -1
        val snapView = findSnapView(layoutManager) ?: return -1
        return layoutManager.getPosition(snapView)
    }

    private fun setupCardList(
        data: FrontPopupUIData,
        widthDp: Int,
    ) {
        // With no card contents, no adapter or snap listener is set up, so the list stays empty.
        val cards = data.contents ?: return

        binding.rvCard.apply {
            // Attaching the same helper to the same RecyclerView again on re-render does nothing
            // in the library.
            snapHelper.attachToRecyclerView(this)
            // The adapter is rebuilt on each render so cards are sized for the current screen
            // width.
            this.adapter = PopupCardAdapter(
                initialData = cards,
                screenWidthDp = widthDp,
                onClick = { landingEvent ->
                    if (landingEvent.index != snapHelper.findSnapPosition(this)) {
                        // 스냅이 완료된 아이템에 대한 명시적 Click 처리 조건
                        return@PopupCardAdapter
                    }
                    sendResult(RESULT_CLICK_ITEM, landingEvent)
                    dismiss()
                },
            )
            // Clearing first keeps re-renders from stacking duplicate snap listeners, which would
            // send the same snap result several times.
            clearOnScrollListeners()
            addOnScrollListener(
                SnapScrollListener(
                    attachedSnapHelper = snapHelper,
                    snapTrigger = SnapScrollListener.SnapTrigger.ON_SETTLED,
                    onSnappedListener = object : SnapScrollListener.OnSnappedListener {
                        // Fires when scrolling settles on a card. The snapped position is sent to
                        // the caller as onSnapScroll's card index.
                        override fun onSnapped(position: Int) {
                            sendResult(RESULT_SNAP_SCROLL, position)
                        }
                    },
                ),
            )
            // Left and right padding are equal, taken from the adapter's edge-to-item distance at
            // this width.
            PopupCardAdapter.getDistanceBetweenScreenEdgeAndViewHolder(requireContext(), widthDp).run {
                setPadding(this, 0, this, 0)
            }
        }
    }

    private fun bindButtonMargins(
        data: FrontPopupUIData,
        widthDp: Int,
    ) {
        // The buttons are inset by the same edge-to-card distance, so the "never" button lines up
        // with the card's start edge and close with its end edge.
        val distance = PopupCardAdapter.getDistanceBetweenScreenEdgeAndCard(requireContext(), widthDp)
        binding.tvNever.apply {
            setAccessibilityDelegate(Button::class.java.name)
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply { marginStart = distance }
            // Clicks within 500 ms are debounced. The result is sent before dismiss so it is set
            // while the fragment is still attached.
            setOnClickListener(DebounceClickListener(View.OnClickListener {
                sendResult(RESULT_CLICK_NO_MORE)
                dismiss()
            }, 500L))
        }
        binding.tvClose.apply {
            setAccessibilityDelegate(Button::class.java.name)
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply { marginEnd = distance }
            setOnClickListener(DebounceClickListener(View.OnClickListener {
                sendResult(RESULT_CLICK_CLOSE)
                dismiss()
            }, 500L))
        }
    }

    private fun renderContents() {
        // Does nothing when the arguments held no popup data.
        popUp?.run {
            setupCardList(
                data = this,
                widthDp = resources.configuration.screenWidthDp,
            )
            bindButtonMargins(
                data = this,
                widthDp = resources.configuration.screenWidthDp,
            )
        }
    }

    // =========================================================================================
    // UserEvent
    // =========================================================================================

    private fun sendResult(
        key: String,
        data: Any? = null,
    ) {
        // The payload is null for button and back actions, a LandingEvent for item clicks, and an
        // Int position for snap events.
        setFragmentResult(
            requestKey = REQUEST_KEY,
            result = bundleOf(
                RESULT_KEY to key,
                RESULT_DATA to data,
            ),
        )
    }

    // =========================================================================================
    // LifeCycle
    // =========================================================================================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is created here and must exist before renderContents runs in onViewCreated.
        binding = FrontPopupDialogBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        renderContents()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Touching outside the dialog does not cancel it. Only back cancels, which reaches
        // onCancel.
        return Dialog(requireContext(), StyleIds.Theme_T_KakaoNavi_Popup_Dialog).apply {
            setCanceledOnTouchOutside(false)
            window?.run {
                // Gravity is bottom and the window is full size, so the content layout decides how
                // much of the screen is covered.
                attributes?.gravity = Gravity.BOTTOM
                setLayout(
                    /* width = */ ViewGroup.LayoutParams.MATCH_PARENT,
                    /* height = */ ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }
        }
    }

    /**
     * Reports back presses. The buttons call dismiss, which does not go through onCancel, so
     * closing by button never also sends RESULT_BACK.
     */
    override fun onCancel(dialog: DialogInterface) {
        sendResult(RESULT_BACK)
        super.onCancel(dialog)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-renders once the dialog is resumed so the adapter, padding and margins pick up the
        // new screenWidthDp.
        lifecycleScope.launchWhenResumed { renderContents() }
    }
}
