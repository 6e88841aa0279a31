/*
 * True if either flag is set, else fallback, required non-null.
 */
package com.kakao.t.presentation.home

private suspend fun combineHomeFlags(
    first: Boolean,
    second: Boolean,
    fallback: Boolean?,
): Boolean = if (first || second) true else fallback!!
