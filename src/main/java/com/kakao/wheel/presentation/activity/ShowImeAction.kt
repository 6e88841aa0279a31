/*
 * Deferred call that asks a SearchFragment to show the keyboard, doing nothing when the fragment
 * is null.
 */
package com.kakao.wheel.presentation.activity

import com.kakao.wheel.presentation.fragment.SearchFragment

/**
 * [SearchFragment.showIme] 을 호출하는 action.
 */
internal class ShowImeAction(
    private val fragment: SearchFragment?,
) : () -> Unit {

    override operator fun invoke() {
        fragment?.showIme()
    }
}
