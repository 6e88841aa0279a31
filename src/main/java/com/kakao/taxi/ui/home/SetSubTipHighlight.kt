/*
 * Suspend block that sets the unavailable-item sub tip row to the given text, passed through
 * highlightText with the fragment's context and a fixed color string.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope
import app.location8.highlightText

internal class SetSubTipHighlight(
    private val fragment: OptionSelectFragment,
    private val subTip: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // requireContext throws IllegalStateException if the fragment is not attached when this
        // block runs.
        fragment.viewBinding.itemUnavailableInfoWrapper.unavailableItemSubTip.rowText = highlightText(
            fragment.requireContext(),
            subTip,
            "#dd383b"
        )
    }
}
