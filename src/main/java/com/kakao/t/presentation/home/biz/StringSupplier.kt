/*
 * Wraps a string lambda, calling it again on every invoke without caching.
 */
package com.kakao.t.presentation.home.biz

class StringSupplier(
    private val supplier: () -> String
) : () -> String {

    override fun invoke(): String =
        supplier()
}
