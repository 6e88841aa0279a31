/*
 * Mirrors a ViewPager2 into Compose snapshot state, so composables reading currentPage,
 * currentPageOffsetFraction, settledPage, targetPage or isScrolling recompose as the pager moves.
 * Assigning viewPager2 hooks an adapter observer and a page-change callback, and these write the
 * pager's events into that state. animateScrollToPage and scrollToPage record the target before
 * driving the pager. The target is reapplied when a pager is attached, and once more on the
 * adapter's first matching change. The pager needs its adapter set before assignment, since no
 * observer is registered without one.
 */
package home.tabs.container

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.ceil

class ViewPager2State(
    val initialPage: Int = 0,
    val initialPageOffsetFraction: Float = 0f,
    updatedPageCount: () -> Int
) {
    var viewPager2: ViewPager2? = null
        set(value) {
            field = value
            value?.also { pager ->
                observeAdapter(pager)
            }
            value?.also { pager ->
                attachPageCallback(pager)
            }
        }

    /**
     * Kept as state so the count provider can be swapped; pageCount invokes the current provider
     * on every read.
     */
    var pageCountState: MutableState<() -> Int> = mutableStateOf(
        updatedPageCount
    )
    val pageCount: Int get() = pageCountState.value.invoke()

    private val scrollingState = mutableStateOf(false)
    var isScrolling: Boolean
        get() = scrollingState.value
        set(value) {
            scrollingState.value = value
        }

    /**
     * Starts at initialPage, so attaching a pager scrolls it there.
     */
    private val targetPageState = mutableIntStateOf(initialPage)
    private val currentPageState = mutableIntStateOf(initialPage)
    var currentPage: Int
        get() = currentPageState.intValue
        set(value) {
            currentPageState.intValue = value
        }

    private val currentPageOffsetFractionState = mutableFloatStateOf(initialPageOffsetFraction)
    var currentPageOffsetFraction: Float
        get() = currentPageOffsetFractionState.floatValue
        set(value) {
            currentPageOffsetFractionState.floatValue = value
        }

    private val settledPageState = mutableIntStateOf(initialPage)
    var settledPage: Int
        get() = settledPageState.intValue
        set(value) {
            settledPageState.intValue = value
        }

    val targetPage: Int get() = targetPageState.intValue

    /**
     * The one-argument setCurrentItem scrolls smoothly; storing the target first lets a later
     * attach or adapter change re-apply it.
     */
    fun animateScrollToPage(page: Int) {
        targetPageState.intValue = page
        viewPager2?.setCurrentItem(page)
    }

    fun scrollToPage(page: Int) {
        targetPageState.intValue = page
        viewPager2?.setCurrentItem(page, false)
    }

    // Re-applies the target page once after the adapter's first item range or data-set change.
    private fun observeAdapter(pager: ViewPager2) {
        val adapter = pager.adapter ?: return
        // Unregistering inside each override makes this fire once; inserts, removals and moves are
        // not overridden and do not trigger it.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                pager.adapter?.unregisterAdapterDataObserver(this)
                scrollToPage(targetPage)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                pager.adapter?.unregisterAdapterDataObserver(this)
                scrollToPage(targetPage)
            }
        })
    }

    private fun attachPageCallback(pager: ViewPager2) {
        scrollToPage(targetPage)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // Remembered between calls so the sign of the pixel change gives the scroll direction.
            private var previousOffsetPixels = 0

            override fun onPageScrollStateChanged(state: Int) {
                isScrolling = state != ViewPager2.SCROLL_STATE_IDLE
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Rounds to the nearer page: position 2 with offset 0.7 gives currentPage 3 and
                // fraction -0.3.
                if (positionOffset < 0.5f) {
                    currentPage = position
                    currentPageOffsetFraction = positionOffset
                } else {
                    currentPage = position + 1
                    currentPageOffsetFraction = positionOffset - 1
                }

                // A zero or forward pixel change rounds up, so 2.3 targets page 3; a backward
                // change truncates 2.3 to page 2.
                var target = position + positionOffset
                val dx = positionOffsetPixels - previousOffsetPixels
                if (dx >= 0) {
                    target = ceil(target.toDouble()).toFloat()
                }
                setTargetPage(target.toInt())
                previousOffsetPixels = positionOffsetPixels
            }

            private fun setTargetPage(page: Int) {
                targetPageState.intValue = page
            }

            // Updated only when ViewPager2 reports a selection, not during drags.
            override fun onPageSelected(position: Int) {
                settledPage = position
            }
        })
    }

    companion object {
        /**
         * Restore wraps the saved count in a constant lambda, which rememberViewPager2State then
         * replaces.
         */
        val Saver: Saver<ViewPager2State, *> = listSaver(
            save = {
                listOf(
                    it.currentPage,
                    it.currentPageOffsetFraction,
                    it.pageCount
                )
            },
            restore = {
                ViewPager2State(
                    initialPage = it[0] as Int,
                    initialPageOffsetFraction = it[1] as Float,
                    updatedPageCount = { it[2] as Int }
                )
            }
        )
    }
}

@Composable
fun rememberViewPager2State(
    initialPage: Int = 0,
    initialPageOffsetFraction: Float = 0f,
    updatedPageCount: () -> Int = { 0 }
): ViewPager2State = rememberSaveable(
    saver = ViewPager2State.Saver,
    init = {
        ViewPager2State(
            initialPage,
            initialPageOffsetFraction,
            updatedPageCount
        )
    }
).apply {
    // Runs on every composition, so pageCount always uses the caller's latest provider, even after
    // restore.
    pageCountState.value = updatedPageCount
}
