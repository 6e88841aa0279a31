/*
 * Fades and hides the write-feed button as an offset moves below zero, for any screen mode except
 * the parent one. Positive offsets leave the button untouched. If the root view is not laid out
 * yet or a layout is pending, the change waits for the next layout pass.
 */
package com.kakao.t.now.here.presentation.main

import android.view.View
import androidx.core.view.ViewCompat
import app.nowhere2.NowHereMainBinding
import kotlin.math.abs

internal class FeedButtonAlphaUpdater(
  public final val offset: Float,
  public final val maxDistance: Float,
  public final val activity: NowHereMainActivity
) : Function1<NowHereMainState, Unit> {
  public override fun invoke(state: NowHereMainState) {
    if (!(state.screenMode is ScreenMode.ParentScreenMode)) {
      if (!(offset > 0.0f)) {
        val distance: Float = abs(offset)
        // 1 at rest, falling linearly to 0 once the offset reaches maxDistance
        val fraction: Float = if (distance >= maxDistance) 0.0f else if (distance > 0.0f) 1.0f - distance / maxDistance else 1.0f
        // Snaps to fully opaque above 0.9 and fully transparent at or below 0.2
        val alpha: Float = if (fraction >= 0.9f) 1.0f else if (!(fraction <= 0.2f)) fraction else 0.0f
        val binding: NowHereMainBinding = activity.binding
        if (ViewCompat.isLaidOut(binding.getRoot()) && !binding.getRoot().isLayoutRequested()) {
          binding.btnWriteFeed.setAlpha(alpha)
          // Visibility 0 is View.VISIBLE and 8 is View.GONE. With maxDistance 100, an offset of
          // -30 gives fraction 0.7, so alpha is 0.7 and the button is visible. An offset of -85
          // gives 0.15, so alpha is 0 and the button is gone.
          binding.btnWriteFeed.setVisibility((if ((fraction >= 0.2f)) 0 else 8))
        } else {
          binding.getRoot().addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            public override fun onLayoutChange(
              v: View,
              left: Int,
              top: Int,
              right: Int,
              bottom: Int,
              oldLeft: Int,
              oldTop: Int,
              oldRight: Int,
              oldBottom: Int
            ) {
              // Removing itself first makes the deferred update run only once.
              v.removeOnLayoutChangeListener(this)
              binding.btnWriteFeed.setAlpha(alpha)
              binding.btnWriteFeed.setVisibility((if ((fraction >= 0.2f)) 0 else 8))
            }
          })
        }
      }
    }
  }
}
