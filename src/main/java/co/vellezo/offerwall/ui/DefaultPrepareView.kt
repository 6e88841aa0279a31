/*
 * Shows the reward the user can earn, then fades itself out. Attaching to a window sizes the
 * auto-hide delay and schedules hide() on the main looper. It also starts the configured drawable
 * from a worker thread that posts to the image view. setAvailableReward fills the title and counts
 * the points up, and a click hides the view early.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import co.vellezo.offerwall.utils.CountAnimationTextView
import offerwall.AdisonLayouts
import app.offerwall.OfferwallSdk2
import app.offerwall.ResIds
import java.text.DecimalFormat

/**
 * 받을 수 있는 리워드를 잠시 보여준 뒤 자동으로 숨겨지는 뷰
 */
class DefaultPrepareView : PrepareView {
    // 자동으로 숨겨지기까지의 시간(ms)
    var duration: Long = 1800
    /**
     * Time in ms for the points counter to count up from zero.
     */
    var textAnimationDuration: Long = 1000
    /**
     * Read from the SDK config per instance; when it is null, no image is shown and duration keeps
     * its default.
     */
    var drawable : Drawable? = OfferwallSdk2.config.prepareViewDrawable

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            drawable?.let {
                if (it is AnimationDrawable) run {
                    var duration: Long = 0
                    for (i in 0 until it.numberOfFrames) {
                        duration += it.getDuration(i)
                    }
                    // The delay becomes the whole frame animation plus 500 ms: three 200 ms frames
                    // give 600 + 500 = 1100 ms instead of 1800.
                    this.duration = duration + 500
                }
            }
        } catch (e: Exception) {
        }
        try {
            val thread = Thread { scheduleAutoHide() }
            thread.start()
        } catch (e: Exception) {
        }
        startAnim()
    }

    private fun scheduleAutoHide() {
        // The main-looper Handler runs hide() on the UI thread although this is called from a
        // worker thread.
        Handler(Looper.getMainLooper())
            .postDelayed({ hide() }, duration)
    }

    init {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(AdisonLayouts.view_prepare, null)
        addView(v)
        v.setOnClickListener { v: View -> hide() }
    }


    fun startAnim() {
        val thread = Thread { playPrepareAnimation() }
        thread.start()
    }
    private fun playPrepareAnimation() {
        val lblCounterAnim = findViewById<ImageView>(ResIds.view_counter_anim)!!
        try {
            drawable?.let {
                if (it is AnimationDrawable) run {
                    // One-shot playback stops on the last frame instead of looping.
                    it.isOneShot = true
                    lblCounterAnim.post { startFrameAnimation(lblCounterAnim, it) }
                }
                else {
                    lblCounterAnim.post { lblCounterAnim.setImageDrawable(it) }
                }
            }
        } catch (e: OutOfMemoryError) {
        } catch (e: Exception) {
        }
    }

    private fun startFrameAnimation(lblCounterAnim: ImageView, animated: AnimationDrawable) {
        lblCounterAnim.setBackgroundDrawable(animated)
        animated.start()
    }

    override fun setAvailableReward(name: String?, unit: String?, points: Int) {
        val lblTitle = findViewById<TextView>(ResIds.lbl_title)!!
        if (name != null) {
            lblTitle.text = "지금 받을 수 있는 " + name + "!"
        }
        // Configured text replaces the name-based title whenever it is set.
        if (OfferwallSdk2.config.prepareViewText != null) {
            lblTitle.text = OfferwallSdk2.config.prepareViewText
        }
        val cta = findViewById<CountAnimationTextView>(ResIds.lbl_counter)!!
        cta.animationDuration = textAnimationDuration
        // Groups thousands, so 12500 points end as "12,500".
        cta.decimalFormat = DecimalFormat("#,###")
        cta.countAnimation(0, points)
    }

    /** 페이드아웃 후 뷰를 숨긴다. */
    fun hide() {
        val counterAnim = findViewById<ImageView>(ResIds.view_counter_anim)!!
        try {
            // Any exception, such as no view animation being set, is ignored so the fade still
            // runs.
            counterAnim.animation.cancel()
        } catch (e: Exception) {
        }
        // The view becomes GONE only when the 200 ms fade ends.
        animate().alpha(0f).setInterpolator(AccelerateInterpolator()).setDuration(200)
            .withEndAction { visibility = GONE }
    }
}
