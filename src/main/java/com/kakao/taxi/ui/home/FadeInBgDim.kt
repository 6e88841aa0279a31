/*
 * Fades in the fragment's bgDim view, suspending the caller meanwhile.
 */
package com.kakao.taxi.ui.home

import app.location8.fadeIn

suspend fun OptionDetailFragment.`FadeInBgDim`() {
    viewBinding.bgDim.fadeIn()
}
