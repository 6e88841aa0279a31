/*
 * Shared dialog button setup that labels the button with the base confirm text.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal val confirmButtonConfig: StandardDialogScope.ButtonSpecBuilder.() -> Unit = {
    text(StringIds.base_confirm)
}
