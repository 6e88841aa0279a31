/*
 * Persists four lists of pet and taxi driver ids and driver group ids in one named preference
 * store, and each property access goes through to that store. The store is created from the
 * context passed to initPref, so initPref must run before any property is read or written, or the
 * lateinit context throws UninitializedPropertyAccessException.
 */
package app.call.session

import android.content.Context
import app.prefs2.PrefsStore

object DriverPrefs {
    var petDriverGroupIds: List<String>
        get() = prefs.getStringList(KEY_PET_DRIVER_GROUP_IDS)
        set(value) = prefs.putStringList(KEY_PET_DRIVER_GROUP_IDS, value)

    var petDriverIds: List<String>
        get() = prefs.getStringList(KEY_PET_DRIVER_IDS)
        set(value) = prefs.putStringList(KEY_PET_DRIVER_IDS, value)

    var taxiDriverGroupIds: List<String>
        get() = prefs.getStringList(KEY_TAXI_DRIVER_GROUP_IDS)
        set(value) = prefs.putStringList(KEY_TAXI_DRIVER_GROUP_IDS, value)

    var taxiDriverIds: List<String>
        get() = prefs.getStringList(KEY_TAXI_DRIVER_IDS)
        set(value) = prefs.putStringList(KEY_TAXI_DRIVER_IDS, value)

    private lateinit var context: Context
    fun initPref(context: Context) {
        this.context = context
    }

    /**
     * Lazy, so it binds to the context held at first property access, and a later initPref call
     * does not change the store.
     */
    private val prefs by lazy {
        PrefsStore.getInstance(
            context,
            "taxi.pet_taxi_check"
        )
    }

    private const val KEY_PET_DRIVER_GROUP_IDS = "pet_driver_group_ids"
    private const val KEY_TAXI_DRIVER_GROUP_IDS = "taxi_driver_group_ids"

    private const val KEY_PET_DRIVER_IDS = "pet_driver_ids"
    private const val KEY_TAXI_DRIVER_IDS = "taxi_driver_ids"


}
