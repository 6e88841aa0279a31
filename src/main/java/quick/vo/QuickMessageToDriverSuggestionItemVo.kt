/*
 * Holds one suggested message text plus a flag marking it recent.
 */
package quick.vo

data class QuickMessageToDriverSuggestionItemVo(
    val msg: String,
    val isRecent: Boolean,
)
