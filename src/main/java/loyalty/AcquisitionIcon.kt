/*
 * Models the icon for a badge acquisition step: either a remote image URL or one of two fixed
 * check-mark drawables.
 */
package loyalty

import androidx.annotation.DrawableRes
import app.resources8.DrawableResources

sealed class AcquisitionIcon {
    class UrlIcon(val url: String) : AcquisitionIcon()

    sealed class DrawableIcon(@DrawableRes val drawableRes: Int) : AcquisitionIcon() {
        object CheckOnIcon : DrawableIcon(DrawableResources.ic_24_check_middle_on)

        object CheckOffIcon : DrawableIcon(DrawableResources.ic_24_check_middle_off)
    }
}
