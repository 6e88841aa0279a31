/*
 * Carries a request's optional fields, all defaulting to null; toString labels it
 * NowHereRestrictAreaOpenRequest.
 */
package app.nowhere.model

data class RestrictAreaOpenRequest(
    val createdAt: String? = null,
    val hCode: String? = null,
    val id: String? = null,
    val userId: String? = null,
    val location: HereCodeDetail? = null
) {
    override fun toString() =
        "NowHereRestrictAreaOpenRequest(createdAt=$createdAt, hCode=$hCode, id=$id, userId=$userId, location=$location)"
}
