/*
 * Lists ad placements, each carrying one identifier per environment, and the companion turns all
 * entries into maps from key to the alpha or production identifier. Those maps have the
 * Map<ServiceKey, String> shape that ServerUrls declares for fenvoVoAdClient.
 */
package app.config

/**
 * Both codes are private, so outside the enum the companion maps are the only way to read them.
 */
enum class ServiceKey(private val alphaCode: String, private val productionCode: String) {
    HOME(alphaCode = "ALPHA_AD_UNIT_ID_HOME", productionCode = "PRODUCTION_AD_UNIT_ID_HOME"),
    HOME_MYCAR(alphaCode = "ALPHA_AD_UNIT_ID_HOME_MYCAR", productionCode = "PRODUCTION_AD_UNIT_ID_HOME_MYCAR"),
    HOME_TRAVEL(alphaCode = "ALPHA_AD_UNIT_ID_HOME_TRAVEL", productionCode = "PRODUCTION_AD_UNIT_ID_HOME_TRAVEL"),
    HOME_SERVICES(alphaCode = "ALPHA_AD_UNIT_ID_HOME_SERVICES", productionCode = "PRODUCTION_AD_UNIT_ID_HOME_SERVICES"),
    HOME_MY_INFORM(alphaCode = "ALPHA_AD_UNIT_ID_HOME_MY_INFORM", productionCode = "PRODUCTION_AD_UNIT_ID_HOME_MY_INFORM"),

    INTEGRATED_SEARCH_RESULT(alphaCode = "ALPHA_AD_UNIT_ID_INTEGRATED_SEARCH_RESULT", productionCode = "PRODUCTION_AD_UNIT_ID_INTEGRATED_SEARCH_RESULT"),

    TAXI_WAITING(alphaCode = "ALPHA_AD_UNIT_ID_TAXI_WAITING", productionCode = "PRODUCTION_AD_UNIT_ID_TAXI_WAITING"),
    TAXI_WAITING2(alphaCode = "ALPHA_AD_UNIT_ID_TAXI_WAITING2", productionCode = "PRODUCTION_AD_UNIT_ID_TAXI_WAITING2"),
    TAXI_RIDING(alphaCode = "ALPHA_AD_UNIT_ID_TAXI_RIDING", productionCode = "PRODUCTION_AD_UNIT_ID_TAXI_RIDING"),
    TAXI_RIDING2(alphaCode = "ALPHA_AD_UNIT_ID_TAXI_RIDING2", productionCode = "PRODUCTION_AD_UNIT_ID_TAXI_RIDING2"),
    TAXI_RIDING_COMPLETE(alphaCode = "ALPHA_AD_UNIT_ID_TAXI_RIDING_COMPLETE", productionCode = "PRODUCTION_AD_UNIT_ID_TAXI_RIDING_COMPLETE"),

    WHEEL_DISPATCHING(alphaCode = "ALPHA_AD_UNIT_ID_WHEEL_DISPATCHING", productionCode = "PRODUCTION_AD_UNIT_ID_WHEEL_DISPATCHING"),
    WHEEL_POST_DISPATCH(alphaCode = "ALPHA_AD_UNIT_ID_WHEEL_POST_DISPATCH", productionCode = "PRODUCTION_AD_UNIT_ID_WHEEL_POST_DISPATCH"),
    WHEEL_RIDING(alphaCode = "ALPHA_AD_UNIT_ID_WHEEL_RIDING", productionCode = "PRODUCTION_AD_UNIT_ID_WHEEL_RIDING"),
    /**
     * The lone semicolon ends the entry list so that the companion object can follow.
     */
    ;

    companion object {
        /**
         * Rebuilt from entries on each access in declaration order, so a newly added entry shows
         * up in both maps with no further change.
         */
        val alpha: Map<ServiceKey, String>
            get() = entries.associateWith(ServiceKey::alphaCode)

        val production: Map<ServiceKey, String>
            get() = entries.associateWith(ServiceKey::productionCode)
    }
}
