/*
 * Gives access to strings, formatted values, dp-to-pixel conversion, charger type names and
 * network state through an interface, so another implementation can be substituted.
 */
package app.resource

import android.content.Context
import app.charger.ChargerType

interface ResourceProvider {
    /**
     * Gives direct access to the Context for needs that these methods do not cover.
     */
    val context: Context
    fun getString(stringId: Int): String
    fun getStringFormat(stringId: Int, vararg formatArgs: Any): String
    fun getKoreanWonString(value: Int): String
    fun getFormatDurationWithUnit(value: Long): String
    fun dpToPx(dp: Float): Int
    fun getChargerTypeName(chargerType: ChargerType): String
    fun isConnectNetwork(): Boolean
}
