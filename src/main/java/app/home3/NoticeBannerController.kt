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
}
