/*
 * Sets the sub-tip row text to the given text, highlighted with a fixed color string.
 */
package com.kakao.taxi.ui.home

import app.location8.highlightText

internal fun OptionDetailFragment.highlightSubTip(text: String) {
    viewBinding.itemInfoWrapper.itemSubTip.rowText = highlightText(requireContext(), text, "#dd383b")
}
