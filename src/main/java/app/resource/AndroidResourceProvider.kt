/*
 * Implements ResourceProvider by delegating every call to the supplied Android Context or to
 * extension helpers that take that Context. Strings, formats, pixel sizes and network state
 * therefore follow that Context's resources, configuration and system services.
 */
package app.resource

import android.content.Context
import app.charger.ChargerType
import app.navi.text.formatDurationWithUnit
import app.navi.text.toKoreanWonString
import app.navi.text.toName
import app.lorbeto.DeviceHelper.isNetworkConnected
import app.lorbeto.DeviceHelper.dpToPx

class AndroidResourceProvider(override val context: Context) : ResourceProvider {
    override fun getString(stringId: Int): String = context.getString(stringId)
    /**
     * The spread operator passes each argument on separately, so placeholders in the resource
     * string are filled one by one.
     */
    override fun getStringFormat(stringId: Int, vararg formatArgs: Any): String = context.getString(stringId, *formatArgs)
    /**
     * toString turns the helper's result into a plain String.
     */
    override fun getKoreanWonString(value: Int): String = value.toKoreanWonString(context).toString()
    override fun getFormatDurationWithUnit(value: Long): String = value.formatDurationWithUnit(context)
    override fun dpToPx(dp: Float): Int = context.dpToPx(dp)
    override fun getChargerTypeName(chargerType: ChargerType): String = chargerType.toName(context)
    override fun isConnectNetwork(): Boolean = context.isNetworkConnected()
}
