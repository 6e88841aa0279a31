/*
 * Draws one drawable-resource icon inside a row, with a null content description so accessibility
 * services get no label.
 */
package renbeza.button

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Icon
import com.kakao.taxi.R

@Composable
internal fun RowScope.ArrowIconPreview() {
	Icon(painterResource(R.drawable.ic_16_arrow_right_big), null)
}
