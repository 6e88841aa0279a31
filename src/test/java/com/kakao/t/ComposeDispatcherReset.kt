package com.kakao.t

import androidx.compose.ui.platform.AndroidUiDispatcher
import com.kakao.t.app.AppCreateDelegate
import kotlin.coroutines.ContinuationInterceptor

/**
 * Test helper, run first at each test's app start. Compose's main dispatcher is one per JVM; it posts
 * its queued work to the main looper once and marks the post as pending until it runs. Robolectric
 * drops the looper's messages between tests, so a test that ends with work queued would leave the
 * mark set and no later screen would recompose. This clears the marks and posts the queued work again.
 */
class ComposeDispatcherReset : AppCreateDelegate {
    override val priority = Int.MAX_VALUE

    override fun onCreate(application: Application) {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        val callback = field("dispatchCallback").get(dispatcher)
        synchronized(field("lock").get(dispatcher)) {
            val trampolined = (field("toRunTrampolined").get(dispatcher) as Collection<*>).isNotEmpty()
            val onFrame = (field("toRunOnFrame").get(dispatcher) as Collection<*>).isNotEmpty()
            field("scheduledTrampolineDispatch").setBoolean(dispatcher, trampolined)
            field("scheduledFrameDispatch").setBoolean(dispatcher, onFrame)
            if (trampolined) (field("handler").get(dispatcher) as android.os.Handler).post(callback as Runnable)
            if (onFrame) dispatcher.choreographer.postFrameCallback(callback as android.view.Choreographer.FrameCallback)
        }
    }
}
