package app.home3

import android.view.View
import android.widget.TextView
import com.kakao.t.data.model.remote.Notice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Top notice slider of the home tabs: shows the notices one after another in the notice layout
 * and sends a tap on the layout to the notice shown at that moment.
 */
class NoticeBannerController(private val scope: CoroutineScope, private val intervalMillis: Long = 3000) {
    private var job: Job? = null
    private var current = 0

    fun submitNotices(notices: List<Notice>, root: View, title: TextView, onClick: (Notice) -> Unit) {
        job?.cancel()
        current = 0
        if (notices.isEmpty()) return
        root.setOnClickListener { notices.getOrNull(current)?.let(onClick) }
        title.text = notices[0].title
        if (notices.size < 2) return
        job = scope.launch {
            while (isActive) {
                delay(intervalMillis)
                current = (current + 1) % notices.size
                title.text = notices[current].title
            }
        }
    }

    /** Index of the notice shown at this moment, among the last notices started. */
    val currentItem: Int
        get() = current

    private var shown: List<Any> = emptyList()

    /**
     * Starts the slide over the notices without touching the layout's click listener (the caller
     * sets its own); the notice shown at a tap is read back through [currentItem].
     */
    fun start(root: View, title: TextView, notices: List<Notice>) =
        startSlide(notices, notices.map { it.title }, title)

    /** Same as [start], for the fixed top notices of the startup config. */
    @JvmName("startTopNotices")
    fun start(root: View, title: TextView, notices: List<com.kakao.t.data.model.remote.TopNotice>) =
        startSlide(notices, notices.map { it.title }, title)

    /** The notice at [index] among the last notices started, or null when there is none. */
    fun noticeAt(index: Int): Notice? = shown.getOrNull(index) as? Notice

    /** The top notice at [index] among the last top notices started, or null when there is none. */
    fun topNoticeAt(index: Int): com.kakao.t.data.model.remote.TopNotice? =
        shown.getOrNull(index) as? com.kakao.t.data.model.remote.TopNotice

    private fun startSlide(items: List<Any>, titles: List<String>, title: TextView) {
        job?.cancel()
        current = 0
        shown = items
        if (titles.isEmpty()) return
        title.text = titles[0]
        if (titles.size < 2) return
        job = scope.launch {
            while (isActive) {
                delay(intervalMillis)
                current = (current + 1) % titles.size
                title.text = titles[current]
            }
        }
    }
}
