/*
 * Lists charger connector types and maps lowercase string keys to them, with UNKNOWN as the
 * fallback for unmatched keys.
 */
package app.charger

enum class ChargerType {
    CHADEMO,
    IEC62196,
    CCS_TYPE1,
    SUPER_CHARGER,
    SAE_I1772,
    DESTINATION_CHARGER,
    SAE_I1772_B,
    V220,
    UNKNOWN,
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "chademo" gives CHADEMO but "Chademo" gives
         * UNKNOWN.
         */
        fun from(name: String): ChargerType {
            return when (name) {
                "chademo" -> CHADEMO
                "iec62196" -> IEC62196
                "ccs_type1" -> CCS_TYPE1
                "super_charger" -> SUPER_CHARGER
                "sae_j1772" -> SAE_I1772
                "destination_charger" -> DESTINATION_CHARGER
                "sae_j1772_b" -> SAE_I1772_B
                "220v" -> V220
                else -> UNKNOWN
            }
        }
    }
}
