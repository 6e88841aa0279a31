/*
 * Zero-argument callback that forwards true to the wrapped onResult handler on every call.
 */
package ui.compose

import kotlin.jvm.internal.Lambda

internal class OnTrueLambda(private val onResult: (Boolean) -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onResult(true)
    }
}
