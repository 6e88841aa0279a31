/*
 * Updates the dispatching screen for one call-progress event when its callId matches the current
 * call and that call is not a combination call. It builds the progress message from the event's
 * radius, refreshes the title's screen-reader guide, syncs the accessibility text view and
 * animates the title.
 */
package com.kakao.taxi.ui.home

import android.view.View
import app.resources3.StringResourceIds
import app.taxi.tiara.viewAccessibilityDelegate
import app.ui.util.format
import app.ui.util.isTouchExplorationEnabled
import push.CallProgressEvent

/**
 * 배차 진행 이벤트로 안내 문구와 접근성 텍스트를 갱신한다.
 */
internal class CallProgressAnnouncer(
    private val event: Any,
    private val fragment: DispatchingFragment,
) {
    fun announce() {
        with(fragment) {
            // The cast throws ClassCastException unless the event is a CallProgressEvent.
            with(event as CallProgressEvent) {
                val dispatching = dispatchingViewModel.currentCall.value
                if (dispatching != null && dispatching.id == callId && !dispatching.isCombinationCall()) {
                    // Focus and guide text are only touched while touch exploration is on.
                    if (requireContext().isTouchExplorationEnabled()) {
                        // The minute value is radius divided by 60, so a radius of 300 gives 5.
                        val progressText =
                            format(StringResourceIds.taxi_dispatching_call_progress, requireContext(), "minute" to radius / 60)
                        // Dots are removed from both sides, so a title that differs only in
                        // periods still counts as already showing this message. Only then is focus
                        // moved to the title and the title marked important for accessibility.
                        if (binding.dispatchTaxiTitleTextView.text.toString().replace(".", "")
                            == progressText.toString().replace(".", "")
                        ) {
                            binding.dispatchTaxiTitleTextView.requestFocus()
                            binding.dispatchTaxiTitleTextView.importantForAccessibility =
                                View.IMPORTANT_FOR_ACCESSIBILITY_YES
                            binding.dispatchTaxiTitleTextView.viewAccessibilityDelegate(
                                guideText = progressText.toString(),
                            )
                        } else {
                            binding.dispatchTaxiTitleTextView.viewAccessibilityDelegate(
                                guideText = progressText.toString(),
                            )
                        }
                    }
                    val accessibilityText =
                        format(StringResourceIds.taxi_dispatching_call_progress, requireContext(), "minute" to radius / 60)
                    // The text and description are written only when the text changes, so repeated
                    // events with the same minute leave them alone.
                    if (binding.dispatchTaxiTitleAccessibilityTextView.text != accessibilityText) {
                        binding.dispatchTaxiTitleAccessibilityTextView.text = accessibilityText
                        binding.dispatchTaxiTitleAccessibilityTextView.contentDescription = accessibilityText
                    }
                    showAnimatedTitle(
                        format(StringResourceIds.taxi_dispatching_call_progress, requireContext(), "minute" to radius / 60)
                    )
                }
            }
        }
    }
}
