/*
 * Renders a form section where the user types a note for the driver and can append ready-made
 * suggestions to it. The section keeps no text of its own: the current text arrives as msg, and
 * every change, typed or picked, leaves through onMessageChange, so the caller must pass the new
 * value back in. The suggestion card lists the first three items, keeps the rest behind a toggle
 * row, and reports each pick with its index in the full list. That pick is both appended to the
 * text and passed to FendaRoTiara.
 */
package order.quicksection

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import unnamed.RenbezaTheme.shapes
import app.logistics.strings.LogisticsStringIds
import app.ui.image.RenbezaImage
import app.compose2.throttledClickable
import com.kakao.taxi.R.drawable as DrawableIds
import order.form.section.FendaRoTitleSection
import quick.vo.QuickMessageToDriverSuggestionItemVo
import fendaro.FendaRoTiara
import textfield.RenbezaTextField

@Composable
internal fun QuickMessageToDriverSection(
	msg: String,
	suggestions: List<QuickMessageToDriverSuggestionItemVo>,
	modifier: Modifier = Modifier,
	onMessageChange: (String) -> Unit = { },
) {
	// With no suggestions, nothing is drawn, not even the text field.
	if (suggestions.isEmpty()) return
	Column(modifier, Arrangement.Top, Alignment.Start) {
		FendaRoTitleSection(
			title = stringResource(LogisticsStringIds.logistics_order_form_driver_comment_title),
			subtitle = stringResource(LogisticsStringIds.logistics_order_form_option_text),
			modifier = Modifier.padding(horizontal = 20.dp),
		)
		// The 100-character limit here matches the take(100) applied when a suggestion is
		// appended, so both paths give text of the same maximum length.
		RenbezaTextField(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 20.dp)
				.semantics { }
				.onFocusEvent { },
			value = msg,
			onValueChange = { onMessageChange(it) },
			singleLine = false,
			minHeight = 80.dp,
			boxStrokeWidth = 0.dp,
			alignment = Alignment.Top,
			keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
			maxLength = 100,
			placeholder = { },
		)
		Spacer(Modifier.height(8.dp))
		// Example: msg "A" and a picked "B" give "A, B". With an empty msg, the pick replaces it
		// and no leading comma is added.
		QuickMessageToDriverSuggestionSection(
			suggestions,
			onSelected = { position, selectMsg, isRecent ->
				// Appends the suggestion to the current message, capped at the field's max length
				onMessageChange(
					if (msg.isNotEmpty()) "$msg, $selectMsg".take(100) else selectMsg
				)
				FendaRoTiara.onDriverSuggestionSelected(position, isRecent)
			},
		)
		Spacer(Modifier.height(28.dp))
	}
}

/**
 * The preview data holds one recent and one non-recent item, so both row label forms can be shown.
 */
private val sampleSuggestions by lazy {
	listOf(
		QuickMessageToDriverSuggestionItemVo(msg = "문 앞에 놓아주세요", isRecent = true),
		QuickMessageToDriverSuggestionItemVo(msg = "도착 전에 연락주세요", isRecent = false),
	)
}

@Composable
private fun PreviewQuickMessageToDriver() {
	QuickMessageToDriverSection(
		msg = "",
		suggestions = sampleSuggestions,
	)
}

@Composable
private fun PreviewQuickMessageToDriverSuggestionItem() {
	// Index 0 is the recent item, so this preview shows the bold prefix.
	QuickMessageToDriverSuggestionItem(sampleSuggestions[0])
}

@Composable
internal fun QuickMessageToDriverSuggestionItem(
	item: QuickMessageToDriverSuggestionItemVo,
	modifier: Modifier = Modifier,
	onClick: () -> Unit = { },
) {
	Row(
		modifier = modifier
			.fillMaxWidth()
			.heightIn(min = 60.dp)
			.padding(start = 16.dp, end = 12.dp),
		horizontalArrangement = Arrangement.SpaceBetween,
		verticalAlignment = Alignment.CenterVertically,
	) {
		// weight(1f, false) lets the text shrink to the space left beside the button without
		// forcing it to fill that space. Long messages are cut to one line with an ellipsis.
		RenbezaText(
			buildAnnotatedString {
				// Recent items get a bold label and " : " before the message. Other items show
				// only the message.
				if (item.isRecent) {
					withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
						append(stringResource(LogisticsStringIds.logistics_order_form_driver_comment_recent))
					}
					append(" : ")
				}
				append(item.msg)
			},
			Modifier
				.weight(1f, false)
				.padding(end = 8.dp)
				.align(Alignment.CenterVertically),
			maxLines = 1,
			overflow = TextOverflow.Ellipsis,
			style = RenbezaTheme.typography.body1,
			color = RenbezaTheme.colors.neutral1,
		)
		// The label is read once and used for both the visible button text and its spoken
		// description.
		val inputText = stringResource(LogisticsStringIds.logistics_order_form_driver_comment_input)

		RenbezaButtons.OutlinedH36(
			onClick = { onClick() },
			modifier = Modifier
				.clearAndSetSemantics {
					// clearAndSetSemantics drops the child text's semantics. The button is then
					// announced once, with the suggestion text added as a hint.
					contentDescription = "${inputText}, 버튼, hint ${item.msg}"
				},
		) {
			Box {
				RenbezaText(
					modifier = Modifier.Companion.align(Alignment.Companion.Center),
					text = inputText,
					style = RenbezaTheme.typography.body2,
					color = RenbezaTheme.colors.neutral1,
				)
			}
		}
	}
}

@Composable
private fun QuickMessageToDriverSuggestionSection(
	suggestions: List<QuickMessageToDriverSuggestionItemVo>,
	modifier: Modifier = Modifier,
	onSelected: (position: Int, item: String, isRecent: Boolean) -> Unit = { _, _, _ -> },
) {
	// rememberSaveable keeps the expanded state when the composable is recreated with saved state.
	var expanded by rememberSaveable { mutableStateOf(false) }
	Card(
		shape = shapes.shape4,
		border = BorderStroke(1.dp, RenbezaTheme.colors.neutral6),
		elevation = 0.dp,
		modifier = modifier.padding(horizontal = 20.dp),
	) {
		Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
			// Items at indices 0 to 2 are always visible.
			suggestions.take(3).forEach { item ->
				QuickMessageToDriverSuggestionItem(item) {
					// indexOf returns the first element equal to item, searched in the full list
					// rather than the slice. It returns the first match when equal items repeat.
					onSelected(suggestions.indexOf(item), item.msg, item.isRecent)
				}
			}
			// Items from index 3 onward appear and disappear with animation as expanded changes.
			AnimatedVisibility(expanded) {
				Column {
					// Example: with five suggestions, indices 3 and 4 are drawn here and report
					// positions 3 and 4.
					suggestions.drop(3).forEach { item ->
						QuickMessageToDriverSuggestionItem(item) {
							onSelected(suggestions.indexOf(item), item.msg, item.isRecent)
						}
					}
				}
			}
			// The toggle appears only when there are more than three suggestions. With exactly
			// three, the hidden group is empty and no toggle is shown.
			if (suggestions.size > 3) {
				QuickMoreSection(
					expanded = expanded,
					onClick = { expanded = !expanded },
				)
			}
		}
	}
}

@Composable
private fun QuickMoreSection(
	expanded: Boolean,
	modifier: Modifier = Modifier,
	onClick: () -> Unit = {},
) {
	// The whole 60dp row is the click target, not only the label or the arrow.
	Row(
		modifier = modifier
			.fillMaxWidth()
			.height(60.dp)
			.throttledClickable(onClick = { onClick() }),
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.Center,
	) {
		// The label and the arrow both follow expanded: collapse text with an up arrow when open,
		// more text with a down arrow when closed.
		RenbezaText(
			text = if (expanded) "접기" else "더 보기",
			style = RenbezaTheme.typography.body2,
			color = RenbezaTheme.colors.neutral2,
		)
		RenbezaImage(
			resId = if (expanded) DrawableIds.ic_arrow_up
			else DrawableIds.ic_arrow_down,
			contentDescription = null,
		)
	}
}
