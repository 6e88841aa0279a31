/*
 * Wraps a string in backticks as a function object, e.g. name becomes `name`.
 */
package com.kakao.t.library.userawarewebview.view

internal object BacktickWrapper :
    Function1<String, CharSequence> {
    override fun invoke(it: String): CharSequence {
        return "`$it`"
    }
}
