/*
 * Predicate that passes only editor action codes equal to IME_ACTION_SEARCH, dropping other
 * keyboard actions.
 */
package com.kakao.t.presentation.view.activity

import android.view.inputmethod.EditorInfo
import io.reactivex.functions.Predicate

internal object ImeSearchActionFilter : Predicate<Int> {
    override fun test(t: Int): Boolean = t == EditorInfo.IME_ACTION_SEARCH
}
