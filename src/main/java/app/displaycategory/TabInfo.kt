/*
 * Describes one tab. It is Serializable, and as a data class it compares by all fields, which
 * decides key matching in maps keyed by tab.
 */
package app.displaycategory

import java.io.Serializable

data class TabInfo(
    val id: Int,
    val code: String,
    val name: String,
    val showNew: Boolean = false,
    val bizboardKey: String? = null,
    val revision: Int? = null,
    val tooltipMessage: String? = null,
    val tooltipImage: String? = null,
) : Serializable
