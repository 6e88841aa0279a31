/*
 * Runs the payment click handling inside analyticsLogger.execute.
 */
package com.brisavik.newbike.presentation.home

internal suspend fun HomeFragment.HomePaymentCoroutine() {
    analyticsLogger.execute {
        HomePaymentClickCoroutine()
    }
}
