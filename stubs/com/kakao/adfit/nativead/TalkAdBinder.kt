/*
 * Stand-in for the ad SDK's talk ad binder (com.kakao.adfit.nativead.TalkAdBinder), outside code that no registry serves.
 * It shows the ad's image in the layout's media view (an ImageView) and hands clicks to the ad and the click listener;
 * onShown runs when the ad is first bound.
 */
package com.kakao.adfit.nativead

import android.content.Context
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import com.kakao.adfit.ads.OnPrivateAdEventListener
import com.kakao.adfit.ads.media.FenvoVoVideoAutoPlayPolicy
import com.kakao.adfit.ads.talk.TalkNativeAdBinder
import com.kakao.adfit.ads.talk.TalkNativeAdLayout

class TalkAdBinder(
    context: Context,
    val ad: AdContent,
    private val onShown: () -> Unit,
) : TalkNativeAdBinder {

    private var layout: TalkNativeAdLayout? = null
    private var shown = false
    private var blocked = false
    private var videoAutoPlayPolicy = FenvoVoVideoAutoPlayPolicy.default()
    private var privateAdEventListener: OnPrivateAdEventListener? = null
    private var adClickListener: TalkNativeAdBinder.AdClickListener? = null

    override fun bind(lifecycle: Lifecycle, layout: TalkNativeAdLayout) {
        if (blocked || lifecycle.currentState == Lifecycle.State.DESTROYED) return
        unbind()
        this.layout = layout
        (layout.mediaAdView as? ImageView)?.setImageDrawable(ad.icon)
        layout.containerView.setOnClickListener {
            ad.onClick()
            adClickListener?.onAdClicked(this)
        }
        ad.show()
        if (!shown) {
            shown = true
            onShown()
        }
    }

    override fun unbind() {
        val current = layout ?: return
        layout = null
        current.containerView.setOnClickListener(null)
        (current.mediaAdView as? ImageView)?.setImageDrawable(null)
    }

    override fun block() {
        blocked = true
        unbind()
        ad.onRemove()
    }

    override fun closeExpandableAdView() {}

    override fun getLayout(): TalkNativeAdLayout? = layout

    override val isBound: Boolean get() = layout != null

    override fun getFeedbackUrl(): String? = ad.feedbackUrl

    override fun setVideoAutoPlayPolicy(policy: FenvoVoVideoAutoPlayPolicy) {
        videoAutoPlayPolicy = policy
    }

    override fun getVideoAutoPlayPolicy(): FenvoVoVideoAutoPlayPolicy = videoAutoPlayPolicy

    override fun getPrivateAdEventListener(): OnPrivateAdEventListener? = privateAdEventListener

    override fun setPrivateAdEventListener(listener: OnPrivateAdEventListener?) {
        privateAdEventListener = listener
    }

    override fun setAdClickListener(listener: TalkNativeAdBinder.AdClickListener?) {
        adClickListener = listener
    }

    override fun getAdClickListener(): TalkNativeAdBinder.AdClickListener? = adClickListener
}
