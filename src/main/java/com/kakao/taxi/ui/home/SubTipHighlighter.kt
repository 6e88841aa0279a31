package com.kakao.taxi.ui.home

import helper.TaxiHelper

/**
 * requireContext throws when the fragment is not attached.
 */
internal fun OptionDetailFragment.highlightSubTip(text: String) {
    viewBinding.itemInfoWrapper.itemSubTip.text = TaxiHelper.highlightText(requireContext(), text, "#dd383b")
}
