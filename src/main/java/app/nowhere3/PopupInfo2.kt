/*
 * Holds a code and a name, with a fixed-label string form.
 */
package app.nowhere3

data class PopupInfo2(
    val code: String,
    val name: String,
) {
    override fun toString(): String = "NowHereSupportPoi(code=$code, name=$name)"
}
