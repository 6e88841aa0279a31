/*
 * Picker entry whose checked flag is a var, so selection can change in place while the other
 * fields stay fixed.
 */
package app.ui3

data class PickerItem(
    val name: String,
    var checked: Boolean,
    val value: String = "",
    val imgUrl: String? = null,
    val darkImgUrl: String? = null
)
