/*
 * Stores the electro search filters, the coupler choices and the tooltip-shown flags in the
 * private "vertical.electro" SharedPreferences file. Single-string values use delegated properties
 * from BasePreferences and default to NONE. The flags use inherited boolean get and put calls, and
 * the filter lists use string-list get and put calls. Each getter and setter pair shares one
 * literal key, so editing the key on one side only splits reads from writes.
 */
package electro.prefs

import android.content.Context
import android.content.SharedPreferences
import app.pref.BasePreferences

class ElectroPreferences(val context: Context) : BasePreferences() {
    var searchFilterPublic by preference<String>("searchFilterPublic", NONE)

    var searchFilterNaviPay by preference<String>("searchFilterNaviPay", NONE)

    var searchFilterDistance by preference<String>("searchFilterDistance", NONE)

    /**
     * The property name and the stored key differ. The key "selectedRapidCoupler" is what
     * persists, so renaming the property keeps saved data, but renaming the key does not.
     */
    var rapidCoupler by preference<String>("selectedRapidCoupler", NONE)

    var slowCoupler by preference<String>("selectedSlowCoupler", NONE)

    var frontPopupNoMore by preference("electroFrontPopupNoMore", false)

    fun getBookmarkPageBookmarkToolTipShown(): Boolean {
        return getBoolean("bookmarkPageBookmarkToolTipShown", false)
    }

    fun setBookmarkPageBookmarkToolTipShown(value: Boolean) {
        putBoolean("bookmarkPageBookmarkToolTipShown", value)
    }

    fun getMyCarSelectEmptyToolTipShown(): Boolean {
        return getBoolean("myCarSelectEmptyToolTipShown", false)
    }

    fun setMyCarSelectEmptyToolTipShown(value: Boolean) {
        putBoolean("myCarSelectEmptyToolTipShown", value)
    }

    fun getStationPageBookmarkToolTipShown(): Boolean {
        return getBoolean("stationPageBookmarkToolTipShown", false)
    }

    fun setStationPageBookmarkToolTipShown(value: Boolean) {
        putBoolean("stationPageBookmarkToolTipShown", value)
    }

    fun setSearchFilterBusiness(value: List<String?>) {
        putStringList("searchFilterBusiness", value)
    }

    fun getSearchFilterBusiness(): List<String?> {
        return getStringList("searchFilterBusiness")
    }

    fun setSearchFilterChargerTypes(value: List<String?>) {
        putStringList("searchFilterChargerTypes", value)
    }

    fun getSearchFilterChargerTypes(): List<String?> {
        return getStringList("searchFilterChargerTypes")
    }

    /**
     * The key is the singular "searchFilterOutput", unlike the method name. This setter and its
     * getter must both keep it to read back saved values.
     */
    fun setSearchFilterOutputs(value: List<String?>) {
        putStringList("searchFilterOutput", value)
    }

    fun getSearchFilterOutputs(): List<String?> {
        return getStringList("searchFilterOutput")
    }

    /**
     * The file is looked up on every access, and MODE_PRIVATE keeps it private to this app.
     */
    override val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences("vertical.electro", Context.MODE_PRIVATE)

    companion object {
        const val NONE = "none"
    }
}
