/*
 * Holds one self-check entry: a string resource id and a tick flag, unticked by default.
 */
package confirm.compose

import androidx.annotation.StringRes

data class SelfCheckItem(@StringRes val textRes: Int, val isChecked: Boolean = false)
