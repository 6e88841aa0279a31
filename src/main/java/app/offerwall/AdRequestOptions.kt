/*
 * Mutable options sent with ad requests: tags, inventory, group, autofill.
 */
package app.offerwall

class AdRequestOptions(
    var tags: List<String>?,
    var inventory: String?,
) {
    var inventoryGroup: String? = null
    var autofill: Boolean = false
}
