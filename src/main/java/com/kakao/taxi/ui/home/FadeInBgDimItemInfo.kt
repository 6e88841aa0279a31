/*
 * Fades in the fragment's bgDimItemInfo view, suspending the caller meanwhile.
 */
package com.kakao.taxi.ui.home

import app.location8.fadeIn

suspend fun OptionDetailFragment.`FadeInBgDimItemInfo`() {
    viewBinding.bgDimItemInfo.fadeIn()
}
