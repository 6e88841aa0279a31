package app.home3

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.util.addTouchExplorationStateChangeListener
import app.ui.util.isTouchExplorationEnabled
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * 자동으로 슬라이드를 전환하는 기능을 관리하는 클래스입니다.
 * 액세시빌리티 터치 탐색이 비활성화 된 경우에만 자동으로 슬라이드가 전환됩니다.
 * @property lifecycleOwner 이 클래스를 사용하는 Activity/Fragment 의 LifecycleOwner
 */
class AutoSlideManager(private val lifecycleOwner: LifecycleOwner) {
    private val lifecycleScope = lifecycleOwner.lifecycleScope
    private val slideModels = mutableMapOf<Int, SlideModel>()
    private val pageCallbacks = mutableMapOf<Int, ViewPager2.OnPageChangeCallback>()
    /**
     * Null until the first startAutoSlide call, so the state is read and the listener registered
     * only once per manager.
     */
    private var touchExplorationEnabled: Boolean? = null
    private var delayMillis = 5000

    private fun registerTouchExplorationListener(context: Context) {
        if (touchExplorationEnabled == null) {
            touchExplorationEnabled = context.isTouchExplorationEnabled()
            context.addTouchExplorationStateChangeListener(lifecycleOwner) {
                touchExplorationEnabled = it
                val slideIds = slideModels.map { model -> model.key }
                // When exploration turns off, every pager restarts its countdown. When it turns
                // on, all pending moves are cancelled so pages never change under a screen reader.
                if (it == false) {
                    slideIds.forEach { id -> scheduleNextSlide(id) }
                } else {
                    slideIds.forEach { id -> slideModels[id]?.job?.cancel() }
                }
            }
        }
    }

    private fun registerPageCallback(id: Int) {
        slideModels[id]?.let { slideModel ->
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    scheduleNextSlide(id)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            // After a swipe settles, schedule only if onPageSelected has not
                            // already started a live job.
                            if (slideModel.job?.isActive != true)
                                scheduleNextSlide(id)
                        }
                        // Dragging cancels the countdown so the page cannot jump while the user is
                        // touching it.
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            slideModel.job?.cancel()
                        }
                    }
                }
            }
            slideModel.pager.registerOnPageChangeCallback(callback)
            pageCallbacks[id] = callback
        }
    }

    private fun scheduleNextSlide(id: Int) {
        // The check is `== true`, so the null (not yet known) state still schedules.
        if (touchExplorationEnabled == true) return
        slideModels[id]?.let { slideModel ->
            val newJob = lifecycleScope.launchWhenResumed {
                // With zero or one item there is nowhere to move, so the job ends without waiting.
                if (slideModel.adapter.itemCount > 1) {
                    delay(delayMillis.toLong())
                    // Wraps to the first page. For example, with 3 items and current item 2, the
                    // next item is 3, which is at least 3, so it becomes 0.
                    val nextItem = slideModel.pager.currentItem + 1
                    slideModel.pager.setCurrentItem(
                        if (nextItem >= slideModel.adapter.itemCount) 0 else nextItem,
                        slideModel.showAnimation
                    )
                }
            }
            // Each pager keeps at most one pending job, and the newest one replaces the old.
            slideModel.job?.cancel()
            slideModel.job = newJob
        }
    }

    /**
     * 해당 ViewPager2 가 자동으로 전환되는 것을 멈춥니다.
     * @param pager 자동전환을 멈출 ViewPager2
     * @see [startAutoSlide]
     */
    fun pauseSlide(pager: ViewPager2) {
        slideModels[pager.id]?.job?.cancel()
    }

    /**
     * 해당 ViewPager2 가 자동으로 전환되길 시작합니다.
     * @param pager 자동전환을 시작할 ViewPager2
     * @see [startAutoSlide]
     */
    fun resumeSlide(pager: ViewPager2) {
        scheduleNextSlide(pager.id)
    }

    /**
     * ViewPager2 의 자동 전환을 시작합니다.
     * 한번 호출되면 자동 전환은 시작되나 멈추지는 않습니다. pauseSlide 와 resumeSlide 함수를 이용해서 멈추거나 재시작부터 필요합니다.
     * @param pager 자동화 시킬 ViewPager2
     * @param adapter pager 에 설정된 adapter.
     * @param showPagingAnimation 자동 전환시 애니메이션 여부.
     * @param delay 자동 전환 간격(밀리초).
     */
    fun startAutoSlide(
        pager: ViewPager2,
        adapter: RecyclerView.Adapter<*>,
        showPagingAnimation: Boolean,
        delay: Int = 5000
    ) {
        registerTouchExplorationListener(pager.context)
        // One interval is shared by all pagers, and the latest call sets it.
        delayMillis = delay
        if (slideModels.containsKey(pager.id)) {
            slideModels.getValue(pager.id).job?.cancel()
            pageCallbacks.remove(pager.id)?.let {
                slideModels.getValue(pager.id).pager.unregisterOnPageChangeCallback(it)
            }
            slideModels.toMutableMap().remove(pager.id)
        }
        // Pagers are keyed by view id, so a pager with the same id replaces the earlier entry.
        slideModels[pager.id] = SlideModel(pager, adapter, showPagingAnimation)
        // Reschedules every registered pager, not only the one just added.
        slideModels.keys.forEach {
            scheduleNextSlide(it)
        }
        registerPageCallback(pager.id)
    }

    data class SlideModel(
        val pager: ViewPager2,
        val adapter: RecyclerView.Adapter<*>,
        val showAnimation: Boolean,
    ) {
        var job: Job? = null
    }

    companion object {
    }
}
