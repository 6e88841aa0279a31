/*
 * Holds one notice entry as plain values, with a hand-written string form.
 */
package app.booking8

data class Notice2(
    val id: Long,
    val tabType: Int,
    val title: String,
    val createdAt: String,
    val createdOn: String,
    val isNew: Boolean
) {
    /**
     * The output is labelled Notice, not Notice2, and lists every field in declaration order.
     */
    override fun toString(): String =
        "Notice(id=$id, tabType=$tabType, title=$title, createdAt=$createdAt, createdOn=$createdOn, isNew=$isNew)"
}
