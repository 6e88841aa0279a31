/*
 * Lays a video ad's control panel over a MediaAdView and restyles it as the player's state and
 * progress change. The constructor builds the view tree and hands the title, call-to-action
 * button, ad info icon and media view to a NativeAdLayout. It then subscribes to the media view's
 * state and progress callbacks. State changes move the inflated panel between the media view and
 * its video panel view and set the top panel's layout. Progress and completion switch the bottom
 * panel between a shadow drawable and a black background with an animated alpha. The
 * bottomPanelTinted flag and one animator field are shared by these paths.
 */
package com.kakao.adfit.ads.media

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.kakao.taxi.R
import com.kakao.adfit.nativead.VideoPlayer
import com.kakao.adfit.util.DimensionUtils
import kotlin.math.max

class NativeAdTemplateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val mediaAdView: MediaAdView
    private val panelLayout: View
    private val topPanelLayout: LinearLayout
    val adInfoIconView: ImageView
    private val dataChargeMessageTextView: TextView

    private val bottomPanelLayout: ViewGroup
    val titleTextView: TextView
    val callToActionButton: Button

    val nativeAdLayout: NativeAdLayout

    private val progressBar: ProgressBar
    /**
     * True once the bottom panel shows transparentBackground with the plain progress drawable and
     * a 45 dp minimum height; false means shadow styling, or the inflated layout's own styling
     * before any tint.
     */
    private var bottomPanelTinted = false
    private var animator: Animator? = null
    private val shadowBackground: Drawable
    /**
     * Opaque black drawable that starts at alpha 0; its alpha is rewritten on each animation frame
     * and it is reused as the bottom panel background.
     */
    private val transparentBackground = ColorDrawable(0xFF000000.toInt()).also { it.alpha = 0 }

    init {
        mediaAdView = MediaAdView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
        addView(mediaAdView)

        // Inflated against mediaAdView so layout params are generated from it, but attached by
        // hand with addView.
        panelLayout = LayoutInflater.from(context)
            .inflate(R.layout.fenvovo_native_ad_template_layout, mediaAdView, false)
        mediaAdView.addView(panelLayout)

        topPanelLayout = panelLayout.findViewById<LinearLayout>(R.id.topPanelLayout)!!
        adInfoIconView = topPanelLayout.findViewById<ImageView>(R.id.adInfoIconView)!!
        dataChargeMessageTextView = topPanelLayout.findViewById<TextView>(R.id.dataChargeMessageTextView)!!

        bottomPanelLayout = panelLayout.findViewById<ViewGroup>(R.id.bottomPanelLayout)!!
        titleTextView = bottomPanelLayout.findViewById<TextView>(R.id.titleTextView)!!
        callToActionButton = bottomPanelLayout.findViewById<Button>(R.id.ctaButton)!!
        nativeAdLayout = NativeAdLayout(
            containerView = this,
            titleView = titleTextView,
            callToActionButton = callToActionButton,
            adInfoIconView = adInfoIconView,
            mediaAdView = mediaAdView
        )

        progressBar = mediaAdView.videoPanelView.progressBar

        shadowBackground = resources.getDrawable(R.drawable.fenvovo_video_panel_shadow_bg, null)

        mediaAdView.setOnVideoAdStateChangedListener {
            onVideoStateChanged(it)
        }
        mediaAdView.setOnVideoAdProgressChangedListener {
            onVideoProgressChanged(it)
        }

        // Applies the current state once the listeners are set; this is skipped in the layout
        // editor preview.
        if (!isInEditMode) {
            onVideoStateChanged(mediaAdView.videoViewState)
        }
    }

    private fun onVideoStateChanged(state: VideoPlayer.PlayerState) {
        // First pass places the panel: IDLE and ERROR append it as the last child of mediaAdView,
        // and INITIALIZED puts it at index 0 of the video panel view.
        when (state) {
            VideoPlayer.PlayerState.IDLE -> {
                attachView(mediaAdView, panelLayout, -1)
                topPanelLayout.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                dataChargeMessageTextView.visibility = View.GONE
                resetBottomPanel()
            }

            VideoPlayer.PlayerState.INITIALIZED -> {
                attachView(mediaAdView.videoPanelView, panelLayout, 0)
                topPanelLayout.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                dataChargeMessageTextView.visibility = View.VISIBLE
            }

            VideoPlayer.PlayerState.ERROR -> {
                attachView(mediaAdView, panelLayout, -1)
                dataChargeMessageTextView.visibility = View.GONE
            }

            else -> {
                dataChargeMessageTextView.visibility = View.GONE
            }
        }

        // Second pass styles the bottom panel: COMPLETED fades the tint out, and any state outside
        // playback removes it.
        when (state) {
            VideoPlayer.PlayerState.PLAYING,
            VideoPlayer.PlayerState.PAUSED,
            VideoPlayer.PlayerState.LOADING -> {
                // 재생 중에는 현재 하단 패널 배경을 유지함
            }

            VideoPlayer.PlayerState.COMPLETED -> {
                fadeOutShadow()
            }

            else -> {
                if (bottomPanelTinted)
                    resetBottomPanel()
            }
        }
    }

    private fun setBottomPanelLayoutColorBackground(alpha: Int) {
        // The progress drawable and height change only on the first call after being untinted;
        // later animation frames only change alpha.
        if (!bottomPanelTinted) {
            progressBar.progressDrawable =
                resources.getDrawable(R.drawable.fenvovo_video_progress_background_none, null)

            bottomPanelLayout.minimumHeight = DimensionUtils.dpToPx(context, 45)
        }

        transparentBackground.alpha = alpha
        bottomPanelLayout.background = transparentBackground
        bottomPanelTinted = true
    }

    private fun onVideoProgressChanged(position: Int) {
        // Below 5000 the tint is removed, so a position that drops back under 5000 restores the
        // shadow.
        if (position < 5000) {
            if (bottomPanelTinted) {
                resetBottomPanel()
            }
        } else {
            // The first animation frame sets the flag, so later progress updates start no second
            // animator.
            if (bottomPanelTinted) return

            // A completed video gets a fully transparent tint at once instead of a fade-in.
            if (mediaAdView.videoViewState == VideoPlayer.PlayerState.COMPLETED) {
                setBottomPanelLayoutColorBackground(0)
                return
            }

            // Fades alpha from 0 to 0x66 (102 of 255) over 400 ms with acceleration.
            ValueAnimator.ofInt(0, 0x66).apply {
                addUpdateListener {
                    setBottomPanelLayoutColorBackground(it.animatedValue as Int)
                }
                interpolator = AccelerateInterpolator()
                duration = 400
                start()
                animator = this
            }
        }
    }


    private fun resetBottomPanel() {
        // Nothing is undone if the panel was never tinted, so the shadow is applied only on the
        // way back from a tint.
        if (!bottomPanelTinted) return

        animator?.cancel()
        animator = null

        progressBar.progressDrawable = resources.getDrawable(R.drawable.fenvovo_video_progress, null)
        bottomPanelLayout.minimumHeight = DimensionUtils.dpToPx(context, 60)
        bottomPanelLayout.background = shadowBackground
        bottomPanelTinted = false
    }

    private fun fadeOutShadow() {
        animator?.cancel()
        animator = null

        // Starts at 0x66 or higher: a current alpha of 40 fades from 102 to 0, while 255 fades
        // from 255. Each frame goes through setBottomPanelLayoutColorBackground, so an untinted
        // panel becomes tinted.
        ValueAnimator.ofInt(max(transparentBackground.alpha, 0x66), 0).apply {
            addUpdateListener {
                setBottomPanelLayoutColorBackground(it.animatedValue as Int)
            }
            interpolator = AccelerateInterpolator()
            duration = 200
            start()
            animator = this
        }
    }

    /**
     * Moves the view into container at index, where a negative index means last child, and returns
     * early when the view already sits there.
     */
    private fun attachView(container: ViewGroup, view: View, index: Int) {
        val p = view.parent as? ViewGroup
        if (p == container) {
            if (index < 0) {
                if (p.indexOfChild(view) == p.childCount - 1) {
                    return
                }
            } else {
                if (p.indexOfChild(view) == index) {
                    return
                }
            }
        }
        // Exceptions from removing or adding are caught, so the state handling carries on.
        try {
            p?.removeView(view)
        } catch (e: Exception) {
            // ignored
        }

        try {
            container.addView(view, index)
        } catch (e: Exception) {
            // ignored
        }
    }

}
