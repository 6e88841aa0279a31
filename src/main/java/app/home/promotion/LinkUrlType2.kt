/*
 * Lists two link target kinds, each storing its own name in stringName.
 */
package app.home.promotion

enum class LinkUrlType2(val stringName: String) {
    KAKAOT("KAKAOT"),
    WEBBROWSER("WEBBROWSER")
}
