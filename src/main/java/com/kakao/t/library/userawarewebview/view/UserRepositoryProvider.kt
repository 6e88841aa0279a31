package com.kakao.t.library.userawarewebview.view

import android.content.ComponentCallbacks

import com.kakao.t.library.user.domain.repository.UserRepository

import diqualifier.KoinQualifier

import discope.KoinScopeHelper

/**
 * Resolves UserRepository from the Koin scope of callbacks on every invoke. Qualifier and
 * parameters may both be null.
 */
class UserRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<Any>?
) : Function0<Any> {
    override fun invoke(): Any {
        return KoinScopeHelper.getKoinScope(callbacks).get(UserRepository::class, qualifier, parameters)
    }
}
