/*
 * Maps a charger connector type to its localized display label by looking up one string resource
 * per enum constant through the given Context.
 */
package app.navi.text

import android.content.Context
import app.charger.ChargerType
import app.resources7.NaviVerticalStringIds

/**
 * The when is an expression, so it must cover every ChargerType constant. UNKNOWN maps to a
 * generic unknown label rather than a connector name.
 */
fun ChargerType.toName(context: Context): String {
    return when (this) {
        ChargerType.CHADEMO -> context.getString(NaviVerticalStringIds.navi_vertical_electro_coupler_chademo)
        ChargerType.IEC62196 -> context.getString(NaviVerticalStringIds.navi_vertical_electro_coupler_iec62196)
        ChargerType.CCS_TYPE1 -> context.getString(NaviVerticalStringIds.navi_vertical_electro_coupler_ccs_type1)
        ChargerType.SUPER_CHARGER -> context.getString(NaviVerticalStringIds.navi_vertical_electro_coupler_super_charger)
        ChargerType.SAE_I1772 -> context.getString(NaviVerticalStringIds.navi_vertical_electro_coupler_sae_j1772)
        ChargerType.DESTINATION_CHARGER -> context.getString(NaviVerticalStringIds.navi_vertical_electro_coupler_destination)
        ChargerType.SAE_I1772_B -> context.getString(NaviVerticalStringIds.navi_vertical_electro_coupler_sae_j1772_b)
        ChargerType.V220 -> context.getString(NaviVerticalStringIds.navi_vertical_electro_coupler_220v)
        ChargerType.UNKNOWN -> context.getString(NaviVerticalStringIds.navi_vertical_unknown)
    }
}
