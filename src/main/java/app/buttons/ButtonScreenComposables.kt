/*
 * Holds six reassignable composable lambdas, each drawing one fixed sample: the two-button and
 * one-button layout previews (two lambdas each), a map floating button and a warning button. Being
 * internal vars, any of them can be swapped from within the module.
 */
package app.buttons

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resource2.DrawableIds

object ButtonScreenComposables {

    @Suppress("ktlint:standard:function-naming")
    internal var `lambda-1`: @Composable ()->Unit = { TwoBtnLayoutPreview() }

    @Suppress("ktlint:standard:function-naming")
    internal var `lambda-2`: @Composable ()->Unit = { TwoBtnLayoutPreview() }

    @Suppress("ktlint:standard:function-naming")
    internal var `lambda-3`: @Composable ()->Unit = { OneBtnLayoutPreview() }

    @Suppress("ktlint:standard:function-naming")
    internal var `lambda-4`: @Composable ()->Unit = { OneBtnLayoutPreview() }

    /**
     * A 40 by 40 dp floating button with a gray home icon and a click handler that does nothing.
     */
    @Suppress("ktlint:standard:function-naming")
    internal var `lambda-5`: @Composable ()->Unit = {
        MapFloatingButton(Modifier.width(40.dp).height(40.dp), DrawableIds.navi_ic_16_home_gray) { }
    }

    /**
     * The warning button gets an empty action and a fixed label.
     */
    @Suppress("ktlint:standard:function-naming")
    internal var `lambda-6`: @Composable ()->Unit = {
        WarningButton({}, text = "주의")
    }
}
