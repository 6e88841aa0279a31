/*
 * Mutable holder of filter values; string fields start null and array fields start empty.
 */
package co.vellezo.offerwall.data

class FiltersInfo {
    var targetMinOsVer: String? = null
    var targetPackages: String? = null
    var detargetGenders: Array<String> = emptyArray()
    var targetAges: Array<AgeFilter> = emptyArray()
}
