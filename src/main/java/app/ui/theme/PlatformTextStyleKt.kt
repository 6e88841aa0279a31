/*
 * Returns one shared style with font padding disabled; the result is never null.
 */
package app.ui.theme

import androidx.compose.ui.text.PlatformTextStyle

private val DefaultPlatformTextStyle = PlatformTextStyle(false)

fun defaultPlatformTextStyle(): PlatformTextStyle? = DefaultPlatformTextStyle
