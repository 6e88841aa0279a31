/*
 * Clears the beep repository's cache through a single invokable call.
 */
package app.usecase5

import repository2.BeepService

class ClearBeepCache(
    private val beepRepository: BeepService
) {
    operator fun invoke() {
        beepRepository.clearCache()
    }
}
