/*
 * Writes each received string into the shared reference, replacing the earlier value; the error
 * handlers reset it to null.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import kotlin.jvm.internal.Ref

internal class StringCaptureLambda(
    private val target: Ref.ObjectRef<String?>
) : suspend (String) -> Unit {
    override suspend fun invoke(value: String) {
        target.element = value
    }
}
