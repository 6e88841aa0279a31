/*
 * Supplies a fresh Compose boolean state, starting at false, each time it is invoked.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object BooleanStateInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
