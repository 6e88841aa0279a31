/*
 * Holds pet-taxi and reservation first-visit flags, the last used pet ids and an info-popup flag
 * in the "taxi.pet_taxi_check" store.
 */
package app.call.session

import android.content.Context
import app.prefs2.PrefsStore

object PetTaxiPrefs {
  private lateinit var context: Context
  /**
   * Opened on first property access with the context given to initPref, which must run before
   * that. Later initPref calls do not change the store.
   */
  private val prefs by lazy {
    PrefsStore.getInstance(context, "taxi.pet_taxi_check")
  }

  var firstInitForPet: Boolean
    get() = prefs.getBoolean("pet_taxi_first_in", true)
    set(value) {
      prefs.putBoolean("pet_taxi_first_in", value)
    }
  var firstInitForReservation: Boolean
    get() = prefs.getBoolean("reservation_taxi_first_in", true)
    set(value) {
      prefs.putBoolean("reservation_taxi_first_in", value)
    }
  var lastUsePetsIds: List<String>
    get() = prefs.getStringList("pet_taxi_use_pets_list")
    set(value) {
      prefs.putStringList("pet_taxi_use_pets_list", value)
    }
  var isShowPetTaxiInfoPopup: Boolean
    get() = prefs.getBoolean("pet_taxi_first_item_info", false)
    set(value) {
      prefs.putBoolean("pet_taxi_first_item_info", value)
    }

  fun initPref(context: Context) {
    this.context = context
  }
}
