/*
 * Calls init on the held SearchFragment when invoked, and does nothing if the fragment is null.
 */
package com.kakao.wheel.presentation.activity

import com.kakao.wheel.presentation.fragment.SearchFragment

/**
 * SearchFragment init 호출(지연)
 */
internal class SearchFragmentInitAction(
    private val fragment: SearchFragment?,
) : () -> Unit {
    override fun invoke() {
        fragment?.init()
    }
}
