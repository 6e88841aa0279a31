/*
 * Compares dot-separated numeric version names part by part, returning -1, 0 or 1.
 */
package app.util

import kotlin.math.min

object VersionComparator {
    fun compareVersionNames(oldVersionName: String, newVersionName: String): Int {
        // Trailing empty parts are dropped, so 1.2. equals 1.2.
        val oldNumbers = oldVersionName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val newNumbers = newVersionName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val indexCount = min(oldNumbers.size, newNumbers.size)
        for (i in 0 until indexCount) {
            // A non-numeric part throws NumberFormatException.
            val oldVersionPart = oldNumbers[i].toInt()
            val newVersionPart = newNumbers[i].toInt()
            when {
                oldVersionPart < newVersionPart -> return -1
                oldVersionPart > newVersionPart -> return 1
            }
        }

        // When all shared parts are equal, the longer name wins, so 1.2.0 counts as newer than
        // 1.2.
        return when {
            oldNumbers.size == newNumbers.size -> 0
            oldNumbers.size > newNumbers.size -> 1
            else -> -1
        }
    }
}
