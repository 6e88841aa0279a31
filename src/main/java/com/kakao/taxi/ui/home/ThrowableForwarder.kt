/*
 * Callback that logs each received throwable, including null, as a warning on the given Timber
 * tree.
 */
package com.kakao.taxi.ui.home

import timber.log.Timber

internal class ThrowableForwarder(private val receiver: Timber.Tree) : (Throwable?) -> Unit {
	override fun invoke(throwable: Throwable?) {
		receiver.w(throwable)
	}
}
