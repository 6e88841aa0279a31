/*
 * Carries a use flag, a title and contents; mock is built on first access, with the flag off.
 */
package app.model

data class AgreePopup(
    val isUse: Boolean,
    val title: String,
    val contents: String
) {
    companion object {
        val mock by lazy {
            AgreePopup(
                isUse = false,
                title = "corona 타이틀",
                contents = "코로나 조심"
            )
        }
    }
}
