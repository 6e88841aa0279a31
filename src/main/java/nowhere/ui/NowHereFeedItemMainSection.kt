package nowhere.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.nowhere.main.MainScreenData
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.RegionLocation
import app.nowhere.model.UserMe
import app.resources2.Drawables
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import timber.log.Timber

/**
 * Lays out one feed post in two modes. Detail mode shows the full text with clickable links and a
 * tappable place row. List mode shows shortened, optionally highlighted text plus a reply preview.
 * Taps go to onReactionClick with a pair of flags: the section background sends (false, false),
 * the counts row and the reply row send (false, true), and the rest of the reply preview sends
 * (true, false).
 */
@Composable
fun NowHereFeedItemMainSection(
  feedItem: NowHereFeedItem,
  onContentImageClick: (NowHereFeedItem, Int) -> Unit,
  onContentLikeClick: (NowHereFeedItem) -> Unit,
  modifier: Modifier = Modifier,
  userMe: UserMe? = null,
  showPoi: Boolean = true,
  isDetail: Boolean = false,
  onLocationClick: (RegionLocation) -> Unit = {},
  onReactionClick: ((NowHereFeedItem, Boolean, Boolean) -> Unit)? = null,
  onUrlClick: ((String) -> Unit)? = null,
  highlightText: String? = null,
  linkPatterns: List<Regex> = emptyList(),
  isPhotoClickable: Boolean = false,
) {
  // A null poi hides the place row and also changes the body text's top padding from 4.dp to
  // 12.dp.
  val poi = feedItem.movingStatus.location.poi

  // The MutableInteractionSource is remembered so the same instance survives recomposition. Taps
  // that no inner clickable takes fall through to this handler.
  Column(
    modifier = modifier.fillMaxWidth().wrapContentHeight().padding(top = 20.dp).throttledClickable(indication = null, 
      interactionSource = remember { MutableInteractionSource() },
      onClick = { onReactionClick?.invoke(feedItem, false, false) },
    ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Column(
      modifier = Modifier.padding(horizontal = 20.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Compares the author's id with the current user's id. With userMe null the right side is
      // null, so this is false for any non-null author id.
      NowHereFeedItemHeaderSection(
        feedItem.user,
        feedItem.user.userId == userMe?.userId,
        feedItem.createdAt,
        feedItem.movingStatus,
        Modifier
      )

      if (poi != null && showPoi) {
        // The place row opens the location only in detail mode. In list mode it is plain and taps
        // fall through to the section.
        val poiModifier =
          Modifier.padding(top = 12.dp, end = 44.dp).wrapContentWidth().height(20.dp)
            .run {
              if (isDetail) {
                val poiInteractionSource = remember { MutableInteractionSource() }
                this.throttledClickable(indication = null, interactionSource = poiInteractionSource,
                  onClick = {
                    onLocationClick(feedItem.movingStatus.location)
                  })
              } else {
                this
              }
            }

        Row(
          modifier = poiModifier,
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top
        ) {
          Image(
            painter = painterResource(Drawables.ic_16_map_gray_small),
            contentDescription = null,
            modifier = Modifier
              .align(Alignment.CenterVertically)
              .padding(top = 1.dp),
            contentScale = ContentScale.FillBounds,
          )

          // weight(1f, false) lets the name take at most the remaining width without forcing it to
          // fill, so a long name ellipsizes and the arrow after it stays visible.
          RenbezaText(
            text = poi.name,
            modifier = Modifier.weight(1f, false).align(Alignment.CenterVertically)
              .padding(start = 2.dp),
            color = RenbezaTheme.colors.neutral3,
            fontSize = 14.dp.fixedFontSize(),
            maxLines = 1, // 라인은 한줄
            overflow = TextOverflow.Ellipsis, // OverFlow시 ... 으로 처리
            style = RenbezaTheme.typography.body2,
          )
          // The arrow is drawn only when the row is clickable, which is detail mode.
          if (isDetail) {
            Image(
              painter = painterResource(DrawableResources.ic_16_arrow_right),
              contentDescription = null,
              modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(top = 1.dp)
            )
          }
        }
      }
    }

    // In detail mode the text goes to the link-aware composable with linkPatterns. No line limit
    // or highlighting is applied here.
    if (isDetail) {
      val paddingTop = if (poi != null && showPoi) 4.dp else 12.dp
      NowHereLinkClickableUrlText(
        feedItem, linkPatterns,
        modifier = Modifier
          .padding(start = 20.dp, end = 20.dp, top = paddingTop),
        onUrlClick = onUrlClick
      )
    } else {
      // Posts with photos get 2 lines of text, posts without get 4.
      val maxLines = if (feedItem.pictureUrls.isNotEmpty()) 2 else 4
      val color = RenbezaTheme.colors.neutral1
      // remember is keyed on the post text and the search term, so this text is rebuilt when either
      // changes and kept across other recompositions. The layout callback below writes its
      // shortened copy back into this same state.
      val decoratedText: MutableState<AnnotatedString> = remember(feedItem.text, highlightText) {
        // The text is trimmed and its line breaks become spaces. For example "Hi\nthere" becomes
        // "Hi there", so the split below always yields one line.
        val text = feedItem.text.trim().replace("\r\n", " ").replace("\n", " ")
        mutableStateOf(buildAnnotatedString {
          if (highlightText != null) {
            text.split("(\\r\\n|\\n)".toRegex()).forEach { line ->
              val words = "\\S+\\s*".toRegex().findAll(line).map { it.value }.toList()
              words.forEach { word ->
                if (word.lowercase().contains(highlightText)) {
                  // Indices found in the lowercased copy are applied to the original word. For
                  // example "Seoul," with "seo" gives 0 to 3, so "Seo" is bold and "ul," follows.
                  val startIndex = word.lowercase().indexOf(highlightText)
                  val endIndex = startIndex + highlightText.length
                  try {
                    val text = word.substring(startIndex, endIndex)
                    // With the match at the start there is no left part to append.
                    if (startIndex == 0) { // 검색어가 앞
                      val rTxt = word.substring(endIndex)
                      withStyle(
                        style = SpanStyle(
                          color = color,
                          fontWeight = FontWeight.Bold,
                          textDecoration = TextDecoration.None
                        )
                      ) {
                        append(text)
                      }
                      append(rTxt)
                    } else {
                      val lTxt = word.substring(0, startIndex)
                      val rTxt = word.substring(endIndex)
                      append(lTxt)
                      withStyle(
                        style = SpanStyle(
                          color = color,
                          fontWeight = FontWeight.Bold,
                          textDecoration = TextDecoration.None
                        )
                      ) {
                        append(text)
                      }
                      append(rTxt)
                    }
                  } catch (e: Exception) {
                    // If a substring call throws, the exception is logged and that word is left
                    // out of the result.
                    Timber.w(e)
                  }
                } else {
                  append(word)
                }
              }
              // Ends each line with a line break. Because of the flattening above, this adds one
              // trailing line break.
              append("\n")
            }
          } else {
            // With no search term, the flattened text is shown without spans.
            append(text)
          }
        })
      }
      // Keyed on maxLines and the state object, so the callback is recreated when the line limit
      // changes.
      val onTextLayout = remember(maxLines, decoratedText) {
        { textLayoutResult: TextLayoutResult ->
          if (textLayoutResult.hasVisualOverflow) {
            // Finds where the last allowed line ends, with visibleEnd set to true.
            val endIndex = textLayoutResult.getLineEnd(maxLines - 1, true)
            // Drops two more characters to make room for the "..", unless the cut is shorter than
            // 10 characters. For example an end of 57 keeps 55 characters, while an end of 8 keeps
            // all 8.
            val lastIndex = if (endIndex >= 10) endIndex - 2 else endIndex
            // Writing the state recomposes the text with the shorter value. If it still overflows,
            // this callback cuts again, and the result stays in the remembered state until the
            // text or search term changes.
            decoratedText.value = buildAnnotatedString {
              // appendRange keeps any bold spans inside the kept range.
              appendRange(decoratedText.value, 0, lastIndex)
              append("..")
            }
          }
        }
      }

      // Uses the same spacing rule as detail mode: 4.dp under a place row, 12.dp otherwise.
      val paddingTop = if (poi != null && showPoi) 4.dp else 12.dp

      RenbezaText(
        text = decoratedText.value,
        modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = paddingTop),
        color = color,
        fontSize = 16.dp.fixedFontSize(),
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = RenbezaTheme.typography.body1
      )
    }

    // Photo taps pass the tapped index on only when isPhotoClickable is true. Otherwise they are
    // ignored.
    if (feedItem.pictureUrls.isNotEmpty()) {
      NowHereFeedItemPhotoContainerSection(
        item = feedItem.pictureUrls,
        onPhotoItemClick = {
          if (isPhotoClickable) onContentImageClick(feedItem, it)
        },
        modifier = Modifier.padding(top = 8.dp)
      )
    }

    // A tap on the counts row, outside the like control, reports (feedItem, false, true).
    Row(
      modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 24.dp).height(36.dp)
        .throttledClickable(indication = null, 
          interactionSource = remember { MutableInteractionSource() },
          onClick = { onReactionClick?.invoke(feedItem, false, true) },
        ),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      // A missing reaction counts as not liked. Like taps go to onContentLikeClick instead of
      // onReactionClick.
      NowHereFeedLikeCount(
        feedItem.reaction?.liked ?: false,
        feedItem.likeCount,
      ) { onContentLikeClick(feedItem) }

      Spacer(Modifier.width(12.dp))

      NowHereFeedReplyCount(feedItem.replyCount)

      Spacer(Modifier.width(12.dp))

      NowHereFeedViewCount(feedItem.viewCount)
    }

    // The reply preview and its bottom spacing appear only in list mode.
    if (!isDetail) {
      Spacer(Modifier.height(4.dp))
      // Uses the first reply, or null when replies or its items are missing or empty.
      ReplyPreviewItem(
        feedItem.replies?.items?.getOrNull(0),
        userMe,
        { isExpand ->
          if (isExpand) onReactionClick?.invoke(feedItem, false, true)
          else onReactionClick?.invoke(feedItem, true, false)
        },
        modifier = Modifier.padding(start = 20.dp, end = 20.dp)
      )
      Spacer(Modifier.height(20.dp))
    }
  }
}

/**
 * Shows an optional one-line preview of a reply above a comment prompt with the current user's
 * avatar. A tap on the reply row reports true, and a tap elsewhere in the column reports false.
 */
@Composable
private fun ReplyPreviewItem(
  reply: NowHereFeedItem?,
  me: UserMe?,
  onExpandChange: (Boolean) -> Unit,
  modifier: Modifier = Modifier
) {
  Column(
    modifier = modifier.throttledClickable(indication = null, 
      interactionSource = remember { MutableInteractionSource() },
      onClick = { onExpandChange(false) }),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // The reply row and the 8.dp gap under it are drawn only when a reply exists.
    if (reply != null) {
      Row(
        modifier = Modifier.throttledClickable(indication = null, 
          interactionSource = remember { MutableInteractionSource() },
          onClick = { onExpandChange(true) }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
      ) {
        NowHereUserProfileImageView(reply.user, 20.dp, 20.dp)
        // Line breaks become spaces so the reply reads as one line within maxLines = 1.
        val text = reply.text.replace("\r\n", " ").replace("\n", " ")
        RenbezaText(
          text = text,
          modifier = Modifier
            .padding(horizontal = 8.dp)
            .align(Alignment.CenterVertically),
          fontSize = 14.dp.fixedFontSize(),
          color = RenbezaTheme.colors.neutral1,
          maxLines = 1,
          style = RenbezaTheme.typography.body2
        )
      }

      Spacer(Modifier.height(8.dp))
    }

    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      // The current user's avatar is drawn at 80% opacity. With me null, null is passed.
      NowHereUserProfileImageView(me?.toSimpleModel(), 20.dp, 20.dp, Modifier.alpha(0.8f))
      RenbezaText(
        text = "댓글 쓰기...",
        modifier = Modifier.padding(horizontal = 8.dp).align(Alignment.CenterVertically),
        fontSize = 14.dp.fixedFontSize(),
        color = RenbezaTheme.colors.neutral3,
        style = RenbezaTheme.typography.body2
      )
    }
  }
}

/**
 * Renders sample data with all optional parameters left at their defaults, so this shows list mode
 * with no reaction callback.
 */
@Preview
@Composable
private fun NowHereFeedItemMainSectionPreview() {
  val data = MainScreenData()
  RenbezaTheme {
    NowHereFeedItemMainSection(
      feedItem = data.feedItem,
      onContentImageClick = { _, _ -> },
      onContentLikeClick = {},
    )
  }
}
