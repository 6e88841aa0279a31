/*
 * Renders the body of a taxi ride rating screen as a composable function object whose layout
 * depends on the current star rating held in ratingValue. A rating of 0 shows the driver photo, a
 * star bar and a prompt. Any other rating shows the animated star bar, a list of rating points, an
 * optional checkbox, a feedback field and a submit button. The screen's state lives in the
 * MutableState holders passed to the constructor, so every change they receive recomposes this
 * body. Clicks and text edits are forwarded to small handler objects that receive those same state
 * holders.
 */
package app.rating

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ratingbar.RenbezaRatingBar
import app.ratingbar.RatingImageConfig
import app.ratingbar.RoundMode
import app.resources3.DrawableRes
import app.resources3.StringResourceIds
import app.resources8.DrawableResources
import app.taxi.rating.RatingViewModel
import checkbox.RenbezaCheckbox
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.kakao.taxi.model.TaxiCall
import renbeza.button.RenbezaButtons
import payment4.PaymentProviders
import taxi.ratings.RatingPoint
import textfield.RenbezaTextField
import unnamed.RenbezaTheme

internal class RatingBodyLambda(
  private val modifier: Modifier,
  private val ratingValue: MutableIntState,
  private val taxiCall: TaxiCall,
  private val ratingFocusRequester: FocusRequester,
  private val textFocusRequester: FocusRequester,
  private val buttonFocusRequester: FocusRequester,
  private val ratingDescription: CharSequence,
  private val sliderValue: MutableFloatState,
  private val title: String,
  private val ratingPoints: List<RatingPoint>,
  private val likeSelected: MutableState<Boolean>,
  private val selectedItems: MutableState<ArrayList<RatingPoint>>,
  private val blockSelected: MutableState<Boolean>,
  private val selectedBorder: BorderStroke,
  private val unselectedBorder: BorderStroke,
  private val selectedColor: Color,
  private val unselectedColor: Color,
  private val borderState: MutableState<BorderStroke>,
  private val colorState: MutableState<Color>,
  private val labelColor: Color,
  private val hintColor: Color,
  private val ratingLabel: MutableState<String>,
  private val onHelpClick: () -> Unit,
  private val feedbackText: MutableState<String>,
  private val titleText: MutableState<String>,
  private val viewModel: RatingViewModel,
  private val ratingTargetId: String,
  private val ratingCallId: String,
  private val ratingSource: String,
  private val onSubmitResult: (Boolean, Int, Boolean) -> Unit,
  private val activity: Activity,
  private val paymentMethods: List<PaymentProviders.PaymentMethod2>,
  private val onRatingSubmitted: (Int, String, String, String, Boolean) -> Unit,
) : @Composable (PaddingValues) -> Unit {
  // FlowRow needs ExperimentalLayoutApi and the clickable Card overload needs
  // ExperimentalMaterialApi, so both opt-ins are required for this function to compile.
  @OptIn(ExperimentalLayoutApi::class, ExperimentalMaterialApi::class)
  @Composable
  override fun invoke(paddingValues: PaddingValues) {
    // Root column with 20 dp horizontal padding on the left and right; both branches below are
    // laid out inside it.
    Column(
      modifier = Modifier
        .fillMaxSize()
        .padding(start = 20.dp, end = 20.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      when {
        // A rating of 0 shows the initial prompt. Any other value, including negatives, falls to
        // the else branch.
        getRatingValue(ratingValue) == 0 -> {
          // Fills the available height with 36 dp bottom padding, so the anonymous-rating note
          // placed last in this column sits near the bottom edge.
          Column(
            modifier = Modifier
              .fillMaxWidth()
              .fillMaxHeight()
              .padding(bottom = 36.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
          ) {
            // weight(1F) gives this inner column all the height the note below does not need, and
            // its content is centred vertically within that space.
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Remembered per composition position, so the flag survives recompositions but
                // resets if this branch leaves and re-enters composition.
                val isImageLoaded = remember { mutableStateOf(false) }
                // Size.ORIGINAL requests the image at its source size, so the request does not
                // wait for a layout size. A null driver or null profileImage is passed to the
                // request as null data.
                val painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .crossfade(true)
                        .data(taxiCall.driver?.profileImage)
                        .size(Size.ORIGINAL)
                        .build()
                )
                // The photo is composed only after the flag is set. Until the load succeeds
                // nothing takes its place, so the star bar moves up.
                if (isProfileImageLoaded(isImageLoaded)) {
                    Image(
                        painter = painter,
                        contentDescription = "기사님 프로필",
                        modifier = Modifier
                            .width(66.dp)
                            .height(66.dp)
                            .clip(CircleShape)
                    )
                }
                // Writing the flag during composition schedules another recomposition, in which
                // the image appears. The flag is never reset, so a later change in painter state
                // does not remove the image.
                if (painter.state is AsyncImagePainter.State.Success) {
                    setProfileImageLoaded(isImageLoaded, true)
                }

                Spacer(modifier = Modifier.height(16.dp))
                // RoundUp with stepSize 1 keeps ratings to whole stars. Each change goes to
                // RatingSliderChangeLambda together with ratingValue, which is the state this
                // screen branches on.
                RenbezaRatingBar(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .focusRequester(ratingFocusRequester),
                    ratingImageConfig = RatingImageConfig(
                        offResource = DrawableRes.rate_2_big_transparent,
                        onResource = DrawableRes.ic_rate_2_big,
                        width = 38.dp,
                        height = 38.dp,
                    ),
                    onRatingChange = { rating: Float -> RatingSliderChangeLambda(sliderValue, ratingValue).invoke(rating) },
                    roundMode = RoundMode.RoundUp,
                    stepSize = 1F
                )

                Spacer(modifier = Modifier.height(12.dp))
                // The three focus requesters link the star bar, this description and the submit
                // button. The focus properties of this text are set by FocusNextLambda with the
                // button's requester.
                Text(
                    text = ratingDescription.toString(),
                    modifier = Modifier
                      .focusRequester(textFocusRequester)
                      .focusProperties { FocusNextLambda(buttonFocusRequester).invoke(this) },
                    fontSize = 20.sp,
                    color = RenbezaTheme.colors.black1
                )
            }
            // Stays outside the weighted column, so it keeps its natural height below the centred
            // block.
            Text(
                text = stringResource(id = StringResourceIds.taxi_rating_description_anonymous),
                fontSize = 14.sp,
                color = RenbezaTheme.colors.neutral2,
                textAlign = TextAlign.Center,
                style = TextStyle(lineHeight = TextUnit.Unspecified)
            )
          }
        }

        else -> {
          /** Rating Selection **/
          Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
          ) {
            // The modifier passed to the constructor is applied only to this column. The
            // zero-rating branch uses fresh Modifier chains. SpaceBetween pushes the scrolling
            // area to the top and the button column to the bottom.
            val scrollState = rememberScrollState()
            // weight(1F) makes this scrolling area take the space left over by the feedback field
            // and the button. Long point lists therefore scroll instead of pushing the button off
            // screen.
            Column(
              modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .weight(1F)
                .verticalScroll(scrollState),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.CenterHorizontally
            ) {
              // The animated star bar gets the same states as the rest of the form. Its content is
              // invoked with the AnimatedVisibilityScope (this), and the slide-in lasts 3000 ms.
              RatingBarAnimatedLambda(
                ratingValue,
                likeSelected,
                sliderValue,
                selectedItems,
                blockSelected
              ).let { content ->
                AnimatedVisibility(
                  visible = getRatingValue(ratingValue) > 0,
                  enter = slideInVertically(
                    initialOffsetY = IdentityIntLambda,
                    animationSpec = tween(3000)
                  ),
                  content = { content(this) }
                )
              }
              Spacer(modifier = Modifier.height(12.dp))
              Text(
                text = title,
                fontSize = 20.sp,
                color = RenbezaTheme.colors.black1,
              )

              Spacer(modifier = Modifier.height(15.dp))
              // A five-star rating shows the points as image tiles. Every other nonzero rating
              // shows them as text chips.
              if (getRatingValue(ratingValue) == 5) {
                Column(
                  verticalArrangement = Arrangement.Top,
                  horizontalAlignment = Alignment.Start
                ) {
                  // chunked(3) splits the points into rows of at most three, for example 7 points
                  // give rows of 3, 3 and 1. The last row is left-aligned because of
                  // Arrangement.Start.
                  for(itemRow in ratingPoints.chunked(3)) {
                    Row(horizontalArrangement = Arrangement.Start,
                      verticalAlignment = Alignment.Top) {
                      for (item in itemRow) {
                        // The spoken label follows item.checked, adding a selected marker when it
                        // is true. The button suffix is added in both cases.
                        val description = if (item.checked) "${item.description} 선택됨, 버튼" else "${item.description}, 버튼"
                        // 107 dp width minus 13.5 dp padding on each side leaves 80 dp, which
                        // matches the 80 dp image. clearAndSetSemantics replaces the children's
                        // semantics with the single description above.
                        Column(
                          verticalArrangement = Arrangement.Top,
                          horizontalAlignment = Alignment.CenterHorizontally,
                          modifier = Modifier
                            .width(107.dp)
                            .wrapContentHeight()
                            .padding(start = 13.5.dp, top = 5.dp, end = 13.5.dp, bottom = 17.dp)
                            .clickable { ToggleSelectionLambda(item, blockSelected, selectedItems).invoke() }
                            .semantics { }
                            .clearAndSetSemantics { this.contentDescription = description }
                        ) {
                          // Each tile remembers its own flag at its position in the loop, so the
                          // flags stay tied to tile positions rather than to specific items.
                          val isImageLoaded = remember { mutableStateOf(false) }
                          // The request data switches between imageChecked and imageUnchecked, so
                          // toggling an item builds a new request for that tile.
                          val painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                              .crossfade(true)
                              .data(if (item.checked) item.imageChecked else item.imageUnchecked)
                              .size(Size.ORIGINAL)
                              .build()
                          )
                          // As with the profile photo, the tile image appears only after a
                          // successful load. Once the flag is true it stays true.
                          if (isItemImageLoaded(isImageLoaded)) {
                            Image(
                              painter = painter,
                              contentDescription = "",
                              modifier = Modifier
                                .width(80.dp)
                                .height(80.dp),
                            )
                          }
                          // Setting the flag here triggers the recomposition that first draws the
                          // tile image.
                          if (painter.state is AsyncImagePainter.State.Success) {
                            setItemImageLoaded(isImageLoaded, true)
                          }

                          Spacer(modifier = Modifier.height(7.dp))
                          Text(
                            text = item.description,
                            fontSize = 14.sp,
                            color = RenbezaTheme.colors.black2,
                            textAlign = TextAlign.Center
                          )
                        }
                      }
                    }
                  }
                }
              } else {
                // The 28 dp padding above and below separates the chips from the title and the
                // fields that follow.
                Column(
                  modifier = Modifier.padding(top = 28.dp, bottom = 28.dp),
                  verticalArrangement = Arrangement.Top,
                  horizontalAlignment = Alignment.Start
                ) {
                  // With maxItemsInEachRow set to Integer.MAX_VALUE, rows wrap only on width. Rows
                  // are centred horizontally with 12 dp between them.
                  FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    maxItemsInEachRow = Integer.MAX_VALUE
                  ) {
                    // Border and background come from membership in selectedItems, which
                    // contains() checks with RatingPoint equality, and not from it.checked.
                    ratingPoints.forEach {
                      var border = if (getSelectedItems(selectedItems).contains(it)) selectedBorder else unselectedBorder
                      val color = if (getSelectedItems(selectedItems).contains(it)) selectedColor else unselectedColor

                      // ToggleAndUpdateLambda receives both styles, blockSelected, selectedItems,
                      // borderState and colorState. The border and colour shown come from the
                      // membership check above, recomputed on each recomposition. The 8 dp end
                      // padding spaces the chips within a row.
                      Card(
                        onClick = { ToggleAndUpdateLambda(it, selectedBorder, selectedColor, unselectedBorder, unselectedColor, blockSelected, selectedItems, borderState, colorState).invoke() },
                        shape = RoundedCornerShape(22.dp),
                        elevation = 0.dp,
                        border = border,
                        modifier = Modifier
                          .wrapContentWidth()
                          .wrapContentHeight()
                          .padding(end = 8.dp)
                          .semantics { }
                          .clearAndSetSemantics { 
                            // Unlike the visual style, the spoken label follows it.checked. It is
                            // computed when the semantics block runs.
                            val desc = if (it.checked) "${it.description} 선택됨, 버튼" else "${it.description}, 버튼"
                            contentDescription = desc
                          },
                        backgroundColor = color
                      ) {
                        // The chip label is drawn by RatingDescriptionContent, which is also given
                        // selectedItems.
                        RatingDescriptionContent(it, labelColor, hintColor, selectedItems).invoke()
                      }
                    }
                  }
                }
              }
            }

            // Outside the scrolling area, so the checkbox and feedback field stay visible while
            // the point list scrolls.
            Spacer(modifier = Modifier.height(12.dp))
            Column(
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start
            ) {
              // The checkbox row appears only for ratings of exactly 1 or 5. Ratings from 2 to 4
              // go straight to the text field.
              if ((getRatingValue(ratingValue) == 1) || (getRatingValue(ratingValue) == 5)) {
                // mergeDescendants is set, but clearAndSetSemantics then replaces the row's
                // content with what CheckboxSemantics writes from likeSelected and ratingLabel.
                Row(
                  horizontalArrangement = Arrangement.SpaceBetween,
                  verticalAlignment = Alignment.CenterVertically,
                  modifier = Modifier
                    .fillMaxWidth()
                    .semantics(mergeDescendants = true) { }
                    .clearAndSetSemantics { CheckboxSemantics(likeSelected, ratingLabel).invoke(this) }
                ) {
                    // The checked state is read from likeSelected, and each toggle is written back
                    // through SelectionToggleHandler.
                    RenbezaCheckbox(
                      checked = isLikeSelected(likeSelected),
                      onCheckedChange = { SelectionToggleHandler(likeSelected).invoke(it) },
                      content = { CheckboxLabelContent(ratingLabel).run { invoke() } }
                    )

                    // The help icon is shown only for five-star ratings. It calls onHelpClick and
                    // has its own spoken description.
                    if(getRatingValue(ratingValue) == 5) {
                      Image(
                          painter = painterResource(id = DrawableResources.ic_24_circle_question),
                          contentDescription = "",
                          modifier = Modifier
                              .clickable { CallbackInvoker(onHelpClick).invoke() }
                              .semantics { contentDescription = "택시 안심 정책 및 책임 주의점 보기, 버튼" }
                      )
                    }
                }

                // This spacer is inside the condition, so ratings from 2 to 4 get no gap above the
                // text field.
                Spacer(modifier = Modifier.height(12.dp))
              }

              // The field shows feedbackText and writes every edit back through TextStateUpdater.
              // The placeholder text comes from titleText.
              RenbezaTextField(
                value = getFeedbackText(feedbackText),
                onValueChange = { TextStateUpdater(feedbackText).invoke(it) },
                showCounter = true,
                minHeight = 86.dp,
                alignment = Alignment.Top,
                placeholder = { TitleTextContent(titleText)() },
              )
            }

            // Button area with 20 dp padding above and below. It is the last child of the
            // SpaceBetween column, so it stays at the bottom.
            Column(
              modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 20.dp, bottom = 20.dp),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start
            ) {
              // Resolved once and used both as the visible label and as the spoken description.
              val sendButtonText = stringResource(id = StringResourceIds.taxi_rating_btn_send)
              // SubmitRatingAction is built from the state holders themselves rather than their
              // current values, together with the call, the ids, the activity, the payment methods
              // and both result callbacks.
              RenbezaButtons.PrimaryH52(
                onClick = SubmitRatingAction(viewModel, taxiCall, ratingPoints, ratingTargetId, ratingCallId, ratingSource, feedbackText, ratingValue, likeSelected, onSubmitResult, activity, paymentMethods, onRatingSubmitted),
                modifier = Modifier
                  .fillMaxWidth()
                  .semantics(mergeDescendants = true) { }
                  .clearAndSetSemantics { 
                      contentDescription = sendButtonText
                      this.role = Role.Button
                      // This is exactly the negation of the enabled expression below. Semantics
                      // therefore report the button as disabled in the same cases where it cannot
                      // be clicked: no block selection and no selected points.
                      val reachable = !isBlockSelected(blockSelected) && getSelectedItems(selectedItems).isEmpty()
                      if (reachable) {
                        this.disabled()
                      }
                  },
                enabled = isBlockSelected(blockSelected) || getSelectedItems(selectedItems).isNotEmpty(),
                content = { RatingTextComposable(sendButtonText) },
              )
            }
          }
        }
      }
    }
  }

  // Thin read and write helpers around MutableState.value. Each pair is used only by the matching
  // image block above.
  private companion object {
    // Accessors for the remembered "image loaded" flags of the rating item images.
    private fun isItemImageLoaded(state: MutableState<Boolean>): Boolean = state.value

    /**
     * Called during composition once the item painter reports success.
     */
    private fun setItemImageLoaded(state: MutableState<Boolean>, value: Boolean) {
      state.value = value
    }

    // Accessors for the remembered "image loaded" flag of the driver profile image.
    private fun isProfileImageLoaded(state: MutableState<Boolean>): Boolean = state.value

    /**
     * Called during composition once the profile painter reports success.
     */
    private fun setProfileImageLoaded(state: MutableState<Boolean>, value: Boolean) {
      state.value = value
    }
  }
}
