/*
 * Pairs the notification switches with an integer region lookup level as one immutable value.
 */
package app.nowhere.model

data class UserPreference(
    val notificationSettings: NotificationSettings,
    val regionLookupLevel: Int
) {
    override fun toString(): String {
        return "NowHerePreference(notificationSettings=$notificationSettings, regionLookupLevel=$regionLookupLevel)"
    }
}
