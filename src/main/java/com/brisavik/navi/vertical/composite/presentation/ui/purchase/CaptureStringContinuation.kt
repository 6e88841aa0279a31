/*
 * Writes each received string into the shared holder, so the holder keeps the most recent value
 * captured.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import kotlin.jvm.internal.Ref

private class CaptureStringContinuation(
    private val ref: Ref.ObjectRef<String>
) : suspend (String) -> Unit {

    override suspend fun invoke(value: String) {
        ref.element = value
    }
}
