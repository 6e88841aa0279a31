/*
 * Bundles a predicate on an Int with a suspending job. The class never calls either one itself,
 * and its companion holds named integer constants.
 */
package app.task

class ConditionalJob(
    val applyWhen: (Int) -> Boolean,
    val job: suspend () -> Unit
) {

    companion object {
        const val RECENT_CONTACT_OBFUSCATING_FIXED_VERSION = 119
        const val CHANGED_MULTI_SPLASH_VERSION = 1460
        const val CHANGED_VERTICAL_SHOWN_POPUP_FORMAT = 1530
        const val DROP_FAVORITE_PLACE_PREFERENCE = 1550
        const val ADD_HISTORY_DATA_FROM_TAXI_DRIVER_PARKING_TO_INTEGRATED_SEARCH = 1830
        const val CHANGE_TAXI_FREQ_LOCATION_FROM_APP_DB_TO_SERVER = 1930

    }
}
