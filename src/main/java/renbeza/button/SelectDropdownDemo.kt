/*
 * Shows a switch above two full-width select dropdown buttons whose enabled state follows the
 * switch. One button holds plain placeholder text and the other puts an icon before it. Toggling
 * the switch flips the remembered flag, which recomposes both buttons.
 */
package renbeza.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.switchwidget.RenbezaSwitch
import button.select.RenbezaSelectDropdownButton

@Composable
internal fun SelectDropdownDemo() {
	// Starts true, so both buttons begin enabled; remember keeps the value across recompositions.
	var checked by remember { mutableStateOf(true) }

	// Background comes before padding, so white fills the 20 dp margin, and scrolling happens
	// inside that padding.
	Column(
		modifier = Modifier
			.background(Color.White)
			.padding(20.dp)
			.verticalScroll(rememberScrollState()),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		RenbezaSwitch(
			checked = checked,
			onCheckedChange = { checked = !checked },
		)
		Spacer(Modifier.height(10.dp))
		RenbezaSelectDropdownButton(
			onClick = NoOpAction,
			modifier = Modifier.fillMaxWidth(),
			enabled = checked,
			content = { PlaceholderTextPreview() },
		)
		Spacer(Modifier.height(10.dp))
		RenbezaSelectDropdownButton(
			onClick = NoOpActionSecond,
			modifier = Modifier
				.fillMaxWidth(),
			enabled = checked,
			content = { IconTextPreview() },
		)
	}
}
