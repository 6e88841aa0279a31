/*
 * Declares mutable network country, roaming country and optional pinned country properties.
 */
package app.prefs2

interface CountrySettings {
    var lastNetworkCountryIso: String
    var roamingCountries: List<String>
    var testPinnedCountry: String?
}
