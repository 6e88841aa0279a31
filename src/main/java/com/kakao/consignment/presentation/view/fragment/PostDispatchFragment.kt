/*
 * Drives the post-dispatch screen: a MotionLayout root with small, medium and full states, a chat
 * list with an input box, and a map whose padding and camera follow the sheet. onCreateView starts
 * observing the shared PostDispatchViewModel, and onViewCreated then wires map touches, buttons,
 * insets, transition completion and global layout flows, all tied to the view lifecycle. The sheet
 * state gates most actions: the menu buttons do nothing while full, focusing the input expands to
 * full, and back presses and map touches step the sheet down. Each completed transition refreshes
 * the map padding, and after the first layout a sheet that starts small is raised to medium after
 * one second.
 */
package com.kakao.consignment.presentation.view.fragment

import app.consignment.analytics.PostDispatchTracker
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.consign.binding.ConsignPostDispatchBinding
import app.chat2.MessageAdapter
import coil.load
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel as mavericksActivityViewModel
import com.airbnb.mvrx.withState
import com.kakao.consignment.domain.model.api.CallInfo
import com.kakao.consignment.domain.model.api.CallState
import com.kakao.consignment.presentation.viewmodel.MultiCallViewModel
import com.kakao.consignment.presentation.viewmodel.PostDispatchViewModel
import com.kakao.consignment.presentation.viewmodel.PostDispatchState
import com.airbnb.mvrx.Uninitialized
import com.kakao.consignment.domain.model.push.PushModel
import com.kakao.consignment.vertical.ConsignKoinComponent
import com.kakao.t.library.core.model.Location
import events.awaitTransitionToState
import events.onGlobalLayout
import events.onTransitionComplete
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import app.ui.util.systemBarAndImeInsets
import app.ui.util.toDurationStringForHoursMin
import app.avatar.avatarTransformation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.suspendCancellableCoroutine
import app.map.MapController
import app.navigation.Navigation
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.consign.res.IdRes
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.keyboard.dpToPx
import app.keyboard.hideIme
import kotlin.coroutines.resume

/**
 * 탁송 화면
 *
 * @param mapController 지도 컨트롤러
 */
internal class PostDispatchFragment(
    private val mapController: MapController,
) : ConsignBaseFragment(), MavericksView, ConsignKoinComponent {

    // The activity's view model: the activity feeds it the call and handles its side effects.
    private val postDispatchViewModel: PostDispatchViewModel by mavericksActivityViewModel()
    /**
     * Receives message lists through submitList in observeViewModel and also supplies the item
     * decoration added to the message list.
     */
    val messageAdapter = MessageAdapter()

    private val multiCallViewModel: MultiCallViewModel by activityViewModel()

    /**
     * Inflated lazily once per fragment instance, so every onCreateView returns the same view
     * tree.
     */
    val binding by lazy { ConsignPostDispatchBinding.inflate(layoutInflater) }
    /**
     * Set by the scroll listener when the list moved vertically and reset on ACTION_UP; the touch
     * listener reads it to keep sheet transitions off while the list scrolls.
     */
    private var isScrolling = false
    /**
     * Height of the last visible window frame seen by observeGlobalLayout; starting at 0 makes the
     * first layout pass count as a change.
     */
    private var lastLayoutHeight = 0

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // Registered with viewLifecycleOwner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // 키보드 등으로 화면이 펼쳐진(full) 상태인 경우,
                    // 중간(medium) 상태로 전환되고, 키보드를 닫는다.
                    if (binding.root.currentState == IdRes.full) {
                        binding.root.transitionToState(IdRes.medium)
                        binding.input.clearFocus()
                        binding.input.hideIme()

                    } else {
                        // Turning this callback off before re-dispatching lets the next callback
                        // or the default back handling run instead of re-entering here; it stays
                        // off afterwards for this view.
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::onApplyInsets)

        // The title shrinks uniformly between 1dp and 24dp in 1dp steps to fit its bounds.
        binding.title.setAutoSizeTextTypeUniformWithConfiguration(1, 24, 1, TypedValue.COMPLEX_UNIT_DIP)

        // 홈 버튼
        binding.menuHome.setThrottledOnClickListener {
            // While the sheet is full, typically with the keyboard open, the home, add-call and
            // cancel buttons ignore taps.
            if (binding.root.currentState == IdRes.full) {
                return@setThrottledOnClickListener
            }
            PostDispatchTracker.탁송_배정완료_홈()
            startActivity(Navigation.home(requireContext()))
        }

        // 추가접수 버튼
        binding.menuAddCall.setThrottledOnClickListener {
            if (binding.root.currentState == IdRes.full) {
                return@setThrottledOnClickListener
            }
            PostDispatchTracker.탁송_배정완료_추가접수()
            multiCallViewModel.checkMultiCallEnableAndStartMain()
        }

        // 배차취소 버튼
        binding.menuCancelCall.setThrottledOnClickListener {
            if (binding.root.currentState == IdRes.full) {
                return@setThrottledOnClickListener
            }
            PostDispatchTracker.탁송_배정완료_접수취소_선택()
            postDispatchViewModel.onClickCancelButton(false)
        }

        // 운행 정보 공유 버튼
        binding.shareDrivingInfo.setThrottledOnClickListener {
            PostDispatchTracker.탁송_배정완료_운행정보공유()
            postDispatchViewModel.requestSafeMsg(false)
        }

        // Header taps only raise the sheet from small to medium; taps in medium or full do
        // nothing.
        binding.root.setOnHeaderClickListener {
            if (binding.root.currentState == IdRes.small) {
                binding.root.transitionToState(IdRes.medium)
            }
        }

        binding.messages.apply {
            addItemDecoration(messageAdapter.MessageItemDecoration(requireContext()))
            adapter = messageAdapter

            // RecyclerView 의 스크롤 상태에 따라 상단 divider 의 visibility 를 직접 컨트롤
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                updateTopDividerVisibility(binding.messages)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                        v.removeOnLayoutChangeListener(this)
                        updateTopDividerVisibility(binding.messages)
                    }
                })
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateTopDividerVisibility(recyclerView)
                    // Treats an onScrolled with dy of 0, such as one caused by a layout pass, as
                    // not scrolling.
                    isScrolling = dy != 0
                }
            })
            setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    binding.input.clearFocus()
                    binding.input.hideIme()
                }

                // MotionLayout 내부에서 scroll 과 transition 이 충돌하지 않도록,
                // scrolling 중일때는 transition 을 disable 시키고 스크롤 동작이 일어나도록 함
                if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                    // Example: in medium, while the list is scrolling, small_to_medium is switched
                    // off so the drag moves the messages; once a move arrives with isScrolling
                    // false, the transition is switched back on and made current, so the drag
                    // moves the sheet instead.
                    if (binding.root.currentState == IdRes.medium) {
                        binding.root.getTransition(IdRes.small_to_medium).isEnabled = !isScrolling
                        if (!isScrolling) {
                            binding.root.setTransition(IdRes.small_to_medium)
                        }
                    }

                    if (binding.root.currentState == IdRes.full) {
                        binding.root.getTransition(IdRes.medium_to_full).isEnabled = !isScrolling
                        if (!isScrolling) {
                            binding.root.setTransition(IdRes.medium_to_full)
                        }
                    }
                }

                // Resetting here keeps the next gesture from inheriting the previous scroll flag.
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    isScrolling = false
                }

                // consume 을 하지 않아야 scroll 이 정상적으로 동작
                false
            }
        }
        binding.header.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                binding.input.clearFocus()
                binding.input.hideIme()
            }
            false
        }

        binding.input.addTextChangedListener(object : TextWatcher {
            // The send button is shown only while the input holds text.
            override fun afterTextChanged(s: Editable?) = kotlin.run { binding.send.isVisible = binding.input.text.isNotEmpty() }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        // Gaining focus from small or medium expands the sheet to full; losing focus does not
        // collapse it.
        binding.input.setOnFocusChangeListener { editText, hasFocus ->
            if (hasFocus && binding.root.currentState != IdRes.full) {
                binding.root.transitionToState(IdRes.full)
            }
        }

        binding.send.setThrottledOnClickListener {
            val message = binding.input.text.toString()
            if (message.isNotEmpty()) {
                // The message is sent only when the state has a call; without one it is dropped,
                // though the tracker still fires and the input is still cleared.
                withState(postDispatchViewModel) { state ->
                    state.call?.let { postDispatchViewModel.sendMessage(it.id, message) }
                }
                PostDispatchTracker.탁송_배정완료_메시지_발송()
                binding.input.text.clear()
                binding.input.setText("")
            }
        }
    }

    /**
     * * 레이아웃 완료 후 small 상태의 navigation_bar 높이를 키보드 & 네비게이션 바 높이로 갱신
     * * 상태바 높이만큼 toolbar padding 적용
     * @return window insets 객체
     */
    private fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The combined type covers both the navigation bar and the keyboard, so the value is
        // whichever of them reaches higher from the bottom.
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).bottom

        val root = binding.root
        // Deferred until the root is laid out so the small constraint set exists; the small
        // state's navigation_bar height becomes the bottom inset, keeping the collapsed sheet
        // above the keyboard or navigation bar.
        root.doOnLayout {
            root.updateState(
                IdRes.small,
                ConstraintSet().apply {
                    // Cloning the current small set changes only the navigation_bar height, and
                    // applyTo also applies the result to the live layout.
                    clone(root.getConstraintSet(IdRes.small))
                    constrainHeight(IdRes.navigation_bar, imeBottom)
                    applyTo(root)
                }
            )
        }

        val systemBarInsets = insets.systemBarAndImeInsets
        binding.statusBar.minimumHeight = systemBarInsets.top
        binding.toolbar.updatePadding(top = systemBarInsets.top)

        binding.navigationBar.setMinimumHeight(imeBottom)

        // Returned unchanged so child views still receive the same insets.
        return insets
    }

    private fun observeGlobalLayout() {
        // 키보드 등으로 보이는 화면 높이가 바뀌면 마지막 메시지로 스크롤
        binding.root.onGlobalLayout().onEach {
            val rect = Rect()
            binding.root.getWindowVisibleDisplayFrame(rect)
            if (lastLayoutHeight == rect.height()) {
                return@onEach
            }
            lastLayoutHeight = rect.height()

            val heightDiff: Int = binding.root.height - rect.height()
            val contentViewTop: Int = requireContext().dpToPx(100)

            // Scrolls toward the end of the list whenever the visible height changes.
            binding.messages.smoothScrollToPosition(messageAdapter.itemCount)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeTouchTransitions() {
        mapController
            .onTouch()
            .onEach {
                // 지도 터치 시 중간(medium) 상태이고 전환 중이 아니면, 축소(small) 상태로 전환
                if (binding.root.currentState == IdRes.medium && (binding.root.progress == 0f || binding.root.progress == 1f)) {
                    binding.root.setTransition(IdRes.medium, IdRes.small)
                    binding.root.transitionToState(IdRes.small)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        mapController.updateLogoPosition(true)
    }

    private fun updateTopDividerVisibility(recyclerView: RecyclerView) {
        // The divider shows only when the list can scroll up, that is, when some messages are
        // hidden above its top.
        binding.messagesTopDivider.isVisible = recyclerView.canScrollVertically(-1)
    }

    private fun observeTransitionComplete() {
        binding.root
            .onTransitionComplete()
            .onEach {
                // 전환 완료 후 지도 padding 갱신
                updateMapPadding()

                // 전개(full) 에서 다른 상태로 변경될 때, 키보드 닫는다.
                if (binding.root.currentState != IdRes.full) {
                    // Leaving full clears input focus and the keyboard, then refits the map to
                    // cameraFocusList because the visible map area has changed.
                    if (binding.input.isFocused) {
                        binding.input.clearFocus()
                        binding.input.hideIme()
                    }
                    withState(postDispatchViewModel) { state ->
                        showLocations(state.cameraFocusList)
                    }
                }
                // 축소(small) 상태가 아니고 현재 subtitle 이 목록에 없으면, subtitle rolling 시작
                if (binding.root.currentState != IdRes.small && binding.root.subtitles.contains(binding.subtitle.text).not()) {
                    // Rolling starts outside small when the shown subtitle is no longer among the
                    // root's subtitles, for example after updateSubtitles replaced them.
                    binding.root.startSubtitleRolling()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeViewModel(viewModel: PostDispatchViewModel) {

        // Reacts only to loaded message lists, and passes uniqueOnly with the key "messages" as
        // the delivery mode.
        viewModel.onAsync(
            PostDispatchState::messages,
            uniqueOnly("messages"),
        ) { messages ->
            // 새로운 메시지가 추가되었을 때, 최신 메시지가 보이도록 스크롤
            val count = messageAdapter.itemCount
            messageAdapter.submitList(messages) {
                // The scroll waits until the fragment is resumed, so a list committed in the
                // background scrolls on return.
                lifecycleScope.launchWhenResumed {
                    if (messageAdapter.itemCount > count) {
                        binding.messages.smoothScrollToPosition(messageAdapter.itemCount - 1)
                    }
                }
            }
        }

        // Only message pushes with content are passed to the root; other push types are ignored,
        // and the second argument resets pushChatMessage to Uninitialized.
        viewModel.onEvent(PostDispatchState::pushChatMessage, { it.copy(pushChatMessage = Uninitialized) }) { push ->
            (push as? PushModel.MessagePush)?.content?.let { binding.root.notifyIncomingMessage(it) }
        }

        // The alert indicator is visible when either the message flag or the location flag is set.
        viewModel.onEach(PostDispatchState::showMessageAlert, PostDispatchState::showLocationAlert) { showAlert, showNotice ->
            binding.alert.isVisible = showAlert || showNotice
        }

        // A null callInfo leaves the previously bound driver views as they were.
        viewModel.onEach(PostDispatchState::callInfo) { callInfo: CallInfo? ->
            callInfo?.let(::bindCallInfo)
        }

        // The camera is fitted to the current cameraFocusList read from state, not to the value
        // carried by the event.
        viewModel.onAsync(PostDispatchState::cameraFocusEvent) {
            withState(postDispatchViewModel) { state ->
                showLocations(state.cameraFocusList)
            }
        }
    }

    /**
     * 운전자 정보 바인딩
     * @see CallInfo
     * @param callInfo 콜 정보
     */
    private fun bindCallInfo(callInfo: CallInfo) {
        // With no driver, only the input block below runs: the input is disabled, the hint is
        // empty and the hint color is neutral5.
        callInfo.driver?.let { driver ->
            if (driver.avatar.isNullOrEmpty().not()) {
                // A failed load falls back to the default driver image; a null or empty avatar
                // uses that image directly.
                binding.avatar.load(driver.avatar) {
                    error(DrawableResources.img_48_driver_default)
                    transformations(avatarTransformation())
                }
            } else {
                binding.avatar.setImageResource(DrawableResources.img_48_driver_default)
            }

            when (val state = callInfo.state) {
                is CallState.Dispatched -> {
                    // Dispatched shows the remaining time under "left_time" when eta is known,
                    // otherwise the generic dashboard title; other call states keep the current
                    // title.
                    binding.title.text = if (state.eta != null) {
                        StringIds.consign_driving_remain_time.format(requireContext(), "left_time" to state.eta!!.toDurationStringForHoursMin(requireContext()))
                    } else {
                        getString(StringIds.consign_postdispatch_dashboard_title)
                    }
                }

                is CallState.DriverArrived -> {
                    // Example: elapsed 45 shows the plain arrived text, while elapsed 90 shows the
                    // waiting time under "user_waiting".
                    binding.title.text = if (state.elapsed < 60) {
                        getString(StringIds.consign_postdispatch_driver_arrived_origin)
                    } else {
                        StringIds.consign_postdispatch_driver_user_waiting_time.format(requireContext(), "user_waiting" to state.elapsed.toDurationStringForHoursMin(requireContext()))
                    }
                }

                else -> {}
            }

            // Builds "name type", adding " ・ insurance" only when insurance is not empty; the
            // result is passed as a one-element list.
            val subtitle = buildString {
                append(driver.name)
                append(" ").append(driver.getTypeText(requireContext()))
                if (driver.insurance.isNotEmpty()) {
                    append(" \u30fb ").append(driver.insurance)
                }
            }
            binding.root.updateSubtitles(listOfNotNull(subtitle))

            binding.call.isVisible = true
            // Partner drivers get no chat field, and the input is also disabled for them below.
            binding.inputField.isVisible = driver.type != CallInfo.Driver.Type.PARTNER

            // Rebound on every callInfo update so the call action always uses the latest driver.
            binding.root.setOnCallClickListener {
                PostDispatchTracker.탁송_배정완료_전화하기()
                postDispatchViewModel.callDriver(driver)
            }
        }

        binding.input.apply {
            val driver = callInfo.driver
            isEnabled = driver != null && driver.type != CallInfo.Driver.Type.PARTNER
            // Only NORMAL, SUPPORTERS and PREMIUM drivers get the chat hint; partners and a
            // missing driver get an empty hint.
            hint = when (callInfo.driver?.type) {
                CallInfo.Driver.Type.NORMAL, CallInfo.Driver.Type.SUPPORTERS, CallInfo.Driver.Type.PREMIUM -> getString(StringIds.consign_chat_input_message)
                else -> ""
            }
            setHintTextColor(ContextCompat.getColor(requireContext(), if (callInfo.driver == null) ColorResources.neutral5 else ColorResources.neutral3))
        }
    }

    /**
     * 지도에 콜 경로 표시
     * @param locations 경로
     */
    private fun showLocations(locations: List<Location>) {
        mapController.fitAll(locations)
    }

    private fun updateMapPadding() {
        // Top padding is the toolbar's bottom edge and bottom padding is the distance from the
        // header's top to the root's bottom, fitting map content into the visible gap; for
        // example, a root of 2000px with the header at 1200px gives 800px of bottom padding.
        mapController.setMapPadding(
            0,
            binding.toolbar.bottom,
            0,
            binding.root.height - binding.header.top,
        )
    }

    override fun invalidate() {
    }

    /**
     * Observation starts here, before onViewCreated, so state updates can reach the views as soon
     * as they exist.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        observeViewModel(postDispatchViewModel)
        binding.root.lifecycleScope = lifecycleScope
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeTouchTransitions()
        initView()
        observeTransitionComplete()
        observeGlobalLayout()

        // Map padding uses view positions, so the block first waits for the root to be laid out.
        lifecycleScope.launchWhenResumed {
            if (binding.root.isLaidOut.not() || binding.root.isLayoutRequested) {
                // Suspends until the next layout change; the listener is removed either when it
                // resumes the coroutine or when the coroutine is cancelled.
                suspendCancellableCoroutine<Unit> { continuation ->
                    val listener = object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            binding.root.removeOnLayoutChangeListener(this)
                            continuation.resume(Unit)
                        }
                    }
                    continuation.invokeOnCancellation { binding.root.removeOnLayoutChangeListener(listener) }
                    binding.root.addOnLayoutChangeListener(listener)
                }
            }

            updateMapPadding()

            // 축소(small) 상태로 시작한 경우, 잠시 후 중간(medium) 상태로 전환하고 입력창을 활성화
            if (binding.root.currentState != IdRes.small) {
                return@launchWhenResumed
            }
            // After one second the sheet animates to medium, and only once it arrives does the
            // input become focusable, so the input can't expand the sheet to full before then.
            delay(1000L)
            binding.root.awaitTransitionToState(IdRes.medium)
            binding.input.isFocusable = true
            binding.input.isFocusableInTouchMode = true
            withState(postDispatchViewModel) { state ->
                showLocations(state.cameraFocusList)
            }
        }
    }

    /**
     * Suspends the caller until the sheet has finished moving to the small state.
     */
    suspend fun transitionToSmall() {
        binding.root.awaitTransitionToState(IdRes.small)
    }
}
