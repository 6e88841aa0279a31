/*
 * Lays out an icon followed by a Korean placeholder prompt inside a row, for use as button
 * content.
 */
package renbeza.button

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import androidx.compose.material.Text
import com.kakao.taxi.R

@Composable
internal fun RowScope.IconTextPreview() {
	// The 8 dp end padding keeps space between icon and text; the icon has no content description.
	Icon(
		painter = painterResource(R.drawable.ic_24_booking_date_gray),
		contentDescription = null,
		modifier = Modifier.padding(end = 8.dp),
	)
	Text("선택해주세요.")
}
