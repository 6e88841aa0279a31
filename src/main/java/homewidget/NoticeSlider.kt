package homewidget

import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import com.kakao.t.data.model.remote.Notice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Rolls the titles of the business notices through one text view, one notice at a time, while
 * the given scope lives. currentItem is the notice whose title is showing.
 */
class NoticeSlider(
    private val scope: CoroutineScope,
    private val intervalMillis: Long = 3000L,
) {
    private var notices: List<Notice> = emptyList()
    private var index = 0
    private var job: Job? = null

    /** The notice shown now; throws when start has not been given any notice. */
    val currentItem: Notice
        get() = notices[index]

    /**
     * Shows the first notice's title and, with more than one notice, moves on to the next every
     * interval. A new call replaces the list and restarts from the first notice; an empty list
     * stops the rolling and clears the title.
     */
    fun start(root: View, titleView: TextView, notices: List<Notice>) {
        job?.cancel()
        this.notices = notices
        index = 0
        if (notices.isEmpty()) {
            titleView.text = null
            return
        }
        titleView.text = notices[0].title
        if (notices.size < 2) return
        job = scope.launch {
            while (isActive) {
                delay(intervalMillis)
                // While the view is detached the title stays as it is; rolling goes on once it is back.
                if (!root.isAttachedToWindow) continue
                index = (index + 1) % this@NoticeSlider.notices.size
                titleView.text = this@NoticeSlider.notices[index].title
                titleView.startAnimation(AlphaAnimation(0f, 1f).apply { duration = 300L })
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
