/*
 * Returns true when the last network country ISO is listed in the cached roaming countries.
 */
package app.roaming

import app.prefs2.CountrySettings

class RoamingCountryChecker(val networkCountryLocalCache: CountrySettings) {

  operator fun invoke(): Boolean {
    return networkCountryLocalCache.roamingCountries.contains(networkCountryLocalCache.lastNetworkCountryIso)
  }

}
