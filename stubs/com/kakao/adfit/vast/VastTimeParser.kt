/*
 * Stand-in for the ad SDK's VAST time parser (com.kakao.adfit.vast.VastTimeParser), outside code
 * that no registry serves. It reads a VAST duration "HH:MM:SS" or "HH:MM:SS.mmm" into
 * milliseconds; text it cannot read gives 0.
 */
package com.kakao.adfit.vast

object VastTimeParser {

    @JvmStatic
    fun parse(text: String?): Long {
        val parts = text?.trim()?.split(':') ?: return 0L
        if (parts.size != 3) return 0L
        val hours = parts[0].toLongOrNull() ?: return 0L
        val minutes = parts[1].toLongOrNull() ?: return 0L
        val seconds = parts[2].toDoubleOrNull() ?: return 0L
        return (hours * 3600 + minutes * 60) * 1000 + (seconds * 1000).toLong()
    }
}
