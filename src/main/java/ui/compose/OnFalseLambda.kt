/*
 * Zero-argument callback that forwards false to the wrapped onResult handler on every call.
 */
package ui.compose

import kotlin.jvm.internal.Lambda

internal class OnFalseLambda(private val onResult: (Boolean) -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onResult(false)
    }
}
