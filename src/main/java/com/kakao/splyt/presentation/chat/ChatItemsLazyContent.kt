/*
 * Draws one row of a chat list from a list of messages, picked by the index the lazy list passes
 * in. Text messages from the rider become a bubble on the right; text messages from the driver
 * become a bubble on the left, with an optional translation under a divider. Image messages always
 * sit on the right in a fixed-size card, whatever their writer. Every other case draws no content,
 * but a 12dp gap still follows each index. All text bubbles share one click callback.
 */
package com.kakao.splyt.presentation.chat

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model.Message2
import app.model.ContentType
import app.model.UserRole
import resources.StringResources
import ui.tooltip.AnchorTooltipOutline
import unnamed.RenbezaTheme
import app.ui.util.format

/**
 * Holds the full message list plus one outline for each side, so one instance can serve every
 * index of a lazy list. The onClick lambda takes no arguments, so a tap on any bubble calls the
 * same callback and does not report which message was tapped.
 */
class ChatItemsLazyContent(
    private val messages: List<Message2>,
    private val riderShape: AnchorTooltipOutline,
    private val onClick: () -> Unit,
    private val driverShape: AnchorTooltipOutline,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        with(item) {
            val message = messages[index]
            when (message.type) {
                ContentType.TEXT -> {
                    val original = message.contents.original
                    val translation = message.contents.translation
                    // A rider message needs a non-null original to be drawn, and its bubble shows
                    // only the original text. Any translation in a rider message is not shown
                    // here.
                    if (message.writer == UserRole.RIDER && original != null) {
                        val text = original.text

                        // Arrangement.End pushes the pair of time column and bubble to the right
                        // edge, and Alignment.Bottom lines the time up with the bubble's lower
                        // edge.
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.End,
                            ) {
                                // In this branch the translated label is shown whenever the row is
                                // drawn, whether or not the message has a translation.
                                Text(
                                    text = stringResource(StringResources.splyt_chat_translated),
                                    color = RenbezaTheme.colors.neutral3,
                                    style = RenbezaTheme.typography.caption1,
                                )

                                Text(
                                    text = message.createAt.format("a h:mm"),
                                    color = RenbezaTheme.colors.neutral3,
                                    style = RenbezaTheme.typography.caption1,
                                )
                            }

                            Spacer(modifier = Modifier.width(8.dp))

                            // The background is drawn first and the border on top of it, both in
                            // riderShape. Clipping comes before clickable so that the click
                            // indication is drawn inside the outline and not in the bounding box.
                            // The bubble grows with its text up to 265dp.
                            Column(
                                modifier = Modifier
                                    .widthIn(max = 265.dp)
                                    .background(RenbezaTheme.colors.primary1_3, riderShape)
                                    .border(width = 1.dp, RenbezaTheme.colors.neutral4, riderShape)
                                    .clip(riderShape)
                                    .clickable(onClick = { onClick() }),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // The start and end padding (15 and 23) are the mirror image of
                                // the driver bubble's (23 and 15).
                                Text(
                                    modifier = Modifier.padding(start = 15.dp, top = 12.dp, end = 23.dp, bottom = 12.dp),
                                    text = text,
                                    color = RenbezaTheme.colors.black1,
                                    style = RenbezaTheme.typography.body1,
                                )
                            }
                        }
                    } else if (message.writer == UserRole.DRIVER && original != null) {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            // IntrinsicSize.Max sizes the column to its widest child's natural
                            // width, still capped at 265dp. Without it, the fillMaxWidth divider
                            // below would stretch the bubble to the full 265dp even when both
                            // texts are short.
                            Column(
                                modifier = Modifier
                                    .width(IntrinsicSize.Max)
                                    .widthIn(max = 265.dp)
                                    .background(RenbezaTheme.colors.primary2, driverShape)
                                    .border(width = 1.dp, RenbezaTheme.colors.neutral4, driverShape)
                                    .clip(driverShape)
                                    .clickable(onClick = { onClick() }),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // In a driver bubble the original text is muted (neutral3, body2).
                                // The translation below it uses the stronger black1 and body1
                                // style.
                                Text(
                                    text = original.text,
                                    modifier = Modifier.padding(
                                        start = 23.dp, top = 12.dp, end = 15.dp, bottom = 12.dp
                                    ),
                                    color = RenbezaTheme.colors.neutral3,
                                    style = RenbezaTheme.typography.body2,
                                )

                                // With no translation, the divider and the second text are both
                                // left out, so the bubble holds only the original.
                                if (translation != null) {
                                    // The padding sits after fillMaxWidth and height, so the 1dp
                                    // line is inset by 23dp and 15dp. This matches the text
                                    // padding, so the line spans only the text area.
                                    Divider(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(1.dp)
                                            .padding(start = 23.dp, end = 15.dp),
                                        color = RenbezaTheme.colors.neutral5,
                                    )

                                    Text(
                                        modifier = Modifier.padding(
                                            start = 23.dp, top = 12.dp, end = 15.dp, bottom = 12.dp
                                        ),
                                        text = translation.text,
                                        color = RenbezaTheme.colors.black1,
                                        style = RenbezaTheme.typography.body1,
                                    )
                                }
                            }

                            // Here the time column follows the bubble, so the time shows to the
                            // right of a driver bubble. In the rider row it shows to the left.
                            Spacer(modifier = Modifier.width(8.dp))

                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Text(
                                    text = message.createAt.format("a h:mm"),
                                    color = RenbezaTheme.colors.neutral3,
                                    style = RenbezaTheme.typography.caption1,
                                )
                            }
                        }
                    } else {
                        // Nothing is shown for other writers or a missing original text.
                    }
                }

                ContentType.IMAGE -> {
                    // This row is end-aligned for every image message, with no check of the
                    // writer.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.End,
                        ) {
                            Text(
                                text = message.createAt.format("a h:mm"),
                                color = RenbezaTheme.colors.neutral3,
                                style = RenbezaTheme.typography.caption1,
                            )
                        }

                        Spacer(modifier = Modifier.width(8.dp))

                        // The card has a fixed size of 240 by 320dp, whatever the image inside it.
                        // Its border uses neutral5, the lighter colour also used by the divider,
                        // where the text bubbles use neutral4.
                        Card(
                            modifier = Modifier.width(240.dp).height(320.dp),
                            shape = RoundedCornerShape(4.dp),
                            border = BorderStroke(1.dp, RenbezaTheme.colors.neutral5),
                        ) {
                            MessageImageContent(
                                message = message
                            )
                        }
                    }
                }

                else -> {
                    // noop
                }
            }

            // This spacer runs after the when block, so it is added for every index. That includes
            // messages that draw nothing, so a skipped text or other content type still leaves a
            // 12dp gap in the list.
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}
