/*
 * Holds a shared item index that wraps around a given size.
 */
package app.dranelin

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableIntStateOf

@Stable
class DraneLinState {
    val currentIndex: MutableIntState = mutableIntStateOf(0)

    fun increaseIndex(maxSize: Int) {
        // With maxSize 3, index 2 advances to 0.
        currentIndex.intValue = (currentIndex.intValue + 1) % maxSize
    }
}
