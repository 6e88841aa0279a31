/*
 * Clears the retry flag on error and returns no result.
 */
package app.wheel.call

internal fun DispatchingViewModel.resetOnErrorTrue(throwable: Throwable) {
        retryInProgress = false
    }
