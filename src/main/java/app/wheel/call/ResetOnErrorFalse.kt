/*
 * Clears the retry flag and reports the error as unhandled.
 */
package app.wheel.call

internal fun DispatchingViewModel.resetOnErrorFalse(throwable: Throwable): Boolean {
        retryInProgress = false
        return false
    }
