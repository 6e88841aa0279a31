/*
 * Singleton no-argument function whose call does nothing and returns Unit.
 */
package com.brisavik.newbike.domain.service

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
