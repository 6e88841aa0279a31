package app.home3

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import app.ui.util.setupAccessibility
import com.kakao.t.data.model.remote.Notice
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

class TimeoutConfig(private val lifecycleScope: LifecycleCoroutineScope) {

    private var items: List<Notice> = emptyList()
    private var index = 0
    val currentItem: Notice
        get() = if (index in items.indices) {
            items[index]
        } else {
            index = 0
            items[index]
        }

    /**
     * With three notices the index goes 0, 1, 2, then wraps back to 0.
     */
    private fun getNextItem(): Notice {
        index++
        return currentItem
    }

    /**
     * Add an action to run when the transition completes.
     */
    private fun Transition.addEndAction(viewGroup: ViewGroup, action: () -> Unit) {
        addListener(PostActionListener(viewGroup, lifecycleScope, action))
    }

    /**
     * Use Kotlin Flow's channelFlow for periodic capture
     */
    private var job: Job? = null
    private fun schedule(
        delay: Long, action: () -> Unit
    ) {
        // Cancel any earlier timer so calling start again does not run two rotations.
        job?.cancel()
        job = lifecycleScope.launch {
            channelFlow {
                while (!isClosedForSend) {
                    // The first tick comes after one full delay, not at once.
                    delay(delay)
                    send(Unit)
                }
            }.collect {
                action()
            }
        }
    }

    /**
     * To run a [Transition] before and after some actions we need to:
     * 1. Add a listener for when the transition ends.
     * 2. On end, post (for a new traversal) a call to  [TransitionManager.beginDelayedTransition] and
     * make any changes right after.
     */
    private class PostActionListener(
        private val group: ViewGroup, private val lifecycleScope: LifecycleCoroutineScope, private val action: () -> Unit
    ) : TransitionListenerAdapter() {
        override fun onTransitionEnd(transition: Transition) {
            // Posting defers the next transition to a later frame instead of starting it inside
            // this one's end callback; launchWhenResumed holds it while the screen is not resumed.
            group.post {
                lifecycleScope.launchWhenResumed {
                    action()
                }
            }
        }
    }

    fun start(
        rootViewGroup: ViewGroup,
        targetView: TextView,
        noticeItems: List<Notice>,
        delayTime: Long = 20000
    ) {
        // index is not reset, so a new list resumes from the old position, or from 0 if that is
        // out of range.
        this.items = noticeItems
        // Stop any rotation from an earlier call before showing the new list.
        job?.cancel()
        if (noticeItems.isEmpty()) return

        targetView.text = currentItem.title

        // announce the view as a button for accessibility
        targetView.setupAccessibility { it.contentDescription = "공지, ${currentItem.title}"; it.className = Button::class.java.name }

        // A single notice is shown statically without rotation.
        if (this.items.size <= 1) {
            targetView.visibility = View.VISIBLE
            return
        }

        // Slide "targetView" in from the top to show it, fade it out to hide it.
        val slideDown = Slide(Gravity.TOP).setDuration(400)
        val fadeOut = Fade(Fade.OUT).setDuration(400)
        for (t in arrayOf(slideDown, fadeOut)) t.addTarget(targetView)

        // Every [delayTime] ms, fade "targetView" out; the end action below changes its
        // contents and animates it back on screen again, repeatedly.
        schedule(delayTime) {
            // Clear any pending animations and prepare the scene for capturing initial values
            rootViewGroup.clearAnimation()
            TransitionManager.beginDelayedTransition(rootViewGroup, fadeOut)
        }

        fadeOut.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
                lifecycleScope.launchWhenResumed {
                    targetView.visibility = View.INVISIBLE
                }
            }

            override fun onTransitionEnd(transition: Transition) {}
            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })

        // After the views are hidden, change the content of "targetView" and animates it
        // back on screen by using slideDown transition
        fadeOut.addEndAction(rootViewGroup) {
            // No-break spaces keep the title from wrapping between words.
            targetView.text = getNextItem().title.replace(" ", "\u00A0")
            TransitionManager.beginDelayedTransition(rootViewGroup, slideDown)
            targetView.visibility = View.VISIBLE
        }
    }

    companion object
}
