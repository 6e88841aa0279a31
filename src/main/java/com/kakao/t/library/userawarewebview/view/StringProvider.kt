package com.kakao.t.library.userawarewebview.view

import android.content.ComponentCallbacks

import diqualifier.KoinQualifier

import discope.KoinScopeHelper

/**
 * Resolves a String from the Koin scope of callbacks. The qualifier chooses among several bound
 * strings.
 */
class StringProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<Any>?
) : Function0<Any> {
    override fun invoke(): Any {
        return KoinScopeHelper.getKoinScope(callbacks).get(String::class, qualifier, parameters)
    }
}
