/*
 * Four fixed constants naming actions on a reply; declaration order sets each ordinal.
 */
package nowhere

enum class NowHereReplyAction {
    MODIFY,
    DELETE,
    FLAG,
    BLOCK,
}
