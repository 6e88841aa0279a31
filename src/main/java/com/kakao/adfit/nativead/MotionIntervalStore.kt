/*
 * Limits how often a motion ad is shown for a given video URL. For each URL it stores, in a
 * private SharedPreferences file, the interval length and the time at which that interval expires.
 * canShow is false while a stored interval has not expired, and it removes entries that are stale
 * or cannot be parsed. saveInterval records a new interval, and once the file holds 50 or more
 * entries it rewrites it, keeping only the unexpired ones. Construction also pairs each bitmap
 * with its asset as an ObjectImageItem.
 */
package com.kakao.adfit.nativead

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import com.kakao.adfit.util.Clock

internal class MotionIntervalStore(
    context: Context,
    motion: NativeAd2.VideoSet,
    videoImageBitmap: Bitmap,
    backgroundImageBitmap: Bitmap,
    textImageBitmap: Bitmap,
    objectImageBitmaps: List<Bitmap>
): AdMarker {

    // start holds the interval length, end the time at which it expires
    class TimeInterval(val start: Long, val end: Long) {
        /**
         * True when the expiry lies after now and at most start away. With start 60000 and end
         * 100000, now 50000 leaves 50000, which is within. Now 100000 leaves 0, which is not. An
         * end further ahead than start also counts as expired.
         */
        fun isWithinDuration(now: Long = Clock.instance.now()) : Boolean {
            return (end - now) in 1..start
        }
    }

    companion object {

        private const val DIR = "com.kakao.adfit.preference.motionbizboard.interval"

        private const val MAX_SIZE = 50

    }

    constructor(context: Context, imageAsset: MotionImageAsset) : this(
        context,
        imageAsset.motion,
        imageAsset.videoImageBitmap,
        imageAsset.backgroundImageBitmap,
        imageAsset.textImageBitmap,
        imageAsset.objectImageBitmaps
    )

    val motion: NativeAd3.VideoAsset = NativeAd3.from(motion.video)

    val objectLayer = ObjectImageItem(
        context,
        videoImageBitmap,
        motion.video.image!!
    )

    val backgroundLayer = ObjectImageItem(
        context,
        backgroundImageBitmap,
        motion.backgroundImage
    )

    val textLayer = ObjectImageItem(
        context,
        textImageBitmap,
        motion.textImage
    )

    /**
     * Bitmap i pairs with objectImages[i], so objectImages needs at least as many entries as there
     * are bitmaps, or this throws.
     */
    val videoLayers: List<ObjectImageItem> = objectImageBitmaps.mapIndexed { index, bitmap ->
        ObjectImageItem(
            context,
            bitmap,
            motion.objectImages[index]
        )
    }

    private val duration = motion.duration
    private val key = motion.videoUrl

    private val preferences = context.getSharedPreferences(DIR, Context.MODE_PRIVATE)

    fun canShow(): Boolean {
        val key = key
        // Without a video URL there is no key to limit by, so the ad may always be shown.
        if (key.isNullOrBlank()) return true
        if (preferences.contains(key)) {
            val interval = readInterval(preferences, key)
            if (interval != null) {
                if (interval.isWithinDuration()) {
                    return false
                }
            }
            // Reached when the entry is expired or unparsable. Removing it spares later checks the
            // parse.
            removeInterval(preferences, key)
        }
        return true
    }

    fun saveInterval() {
        val key = key
        if (key.isNullOrBlank()) return
        val duration = duration
        if (duration > 0L) {
            val now = Clock.instance.now()
            // For example, duration 30000 at now 1000000 stores "30000;1030000".
            writeInterval(preferences, key, TimeInterval(duration, now + duration))
            val map = preferences.all
            // The count includes the entry just written, because apply updates the in-memory map
            // before it returns.
            if (map.size >= MAX_SIZE) {
                // keep only the entries that have not expired yet
                val copy = HashMap<String, String?>()
                for (entry in map) {
                    val str = entry.value as? String
                    val interval = str?.let { parseInterval(it) }
                    if (interval != null) {
                        if (interval.isWithinDuration(now)) {
                            copy[entry.key] = str
                        }
                    }
                }
                // Clearing and rewriting in one editor drops expired entries, unparsable ones and
                // any value that is not a string.
                val editor = preferences.edit().clear()
                for (entry in copy) {
                    editor.putString(entry.key, entry.value)
                }
                editor.apply()
            }
        }
    }

    private fun removeInterval(preferences: SharedPreferences, key: String) {
        preferences.edit()
            .remove(key)
            .apply()
    }

    private fun readInterval(preferences: SharedPreferences, key: String): TimeInterval? {
        val str = preferences.getString(key, null)
        return str?.let { parseInterval(it) }
    }

    private fun writeInterval(
        preferences: SharedPreferences,
        key: String,
        interval: TimeInterval
    ) {
        preferences.edit()
            .putString(key, "${interval.start};${interval.end}")
            .apply()
    }

    private fun parseInterval(str: String): TimeInterval? {
        val parts = str.split(';')
        if (parts.size != 2) return null
        return try {
            val start = parts[0].toLong()
            val end = parts[1].toLong()
            // A zero or negative length or expiry is treated as unreadable, so such an entry never
            // blocks showing.
            if (start <= 0L || end <= 0L) return null
            TimeInterval(start, end)
        } catch (ignored: NumberFormatException) {
            null
        }
    }

}
