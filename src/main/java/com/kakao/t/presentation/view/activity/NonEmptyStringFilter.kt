/*
 * Predicate passing only strings with at least one character, whitespace included.
 */
package com.kakao.t.presentation.view.activity

import io.reactivex.functions.Predicate

internal object NonEmptyStringFilter : Predicate<String> {
    override fun test(t: String): Boolean = t.isNotEmpty()
}
