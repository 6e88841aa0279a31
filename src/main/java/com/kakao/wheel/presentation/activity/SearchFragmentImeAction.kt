/*
 * Calls showIme on the held SearchFragment when invoked; a null fragment makes it a no-op.
 */
package com.kakao.wheel.presentation.activity

import com.kakao.wheel.presentation.fragment.SearchFragment

/**
 * SearchFragment showIme 호출(지연)
 */
internal class SearchFragmentImeAction(
    private val fragment: SearchFragment?,
) : () -> Unit {
    override fun invoke() {
        fragment?.showIme()
    }
}
