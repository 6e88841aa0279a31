/*
 * Creates a new ThrottledExecutor on every invocation rather than sharing a single one.
 */
package com.brisavik.newbike.presentation.home

import analytics3.ThrottledExecutor

internal object ReservationDefaultsFactory : () -> ThrottledExecutor {

    override fun invoke(): ThrottledExecutor = ThrottledExecutor()
}
