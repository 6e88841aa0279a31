package app.biz.convert

import app.biz2.ZenriRa

/** Keeps the business profile in memory once loaded; cleared on logout and profile changes. */
class ZenriRaHolder {
    @Volatile
    var profile: ZenriRa? = null

    fun clearAll() {
        profile = null
    }
}
