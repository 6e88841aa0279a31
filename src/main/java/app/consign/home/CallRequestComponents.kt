/*
 * Compose building blocks for a call request form: a title, a fare summary, estimate loading and
 * failure rows, a tappable banner, origin and destination rows with shortcut chips, a vehicle
 * selector with a plate field, and a free-text note to the driver. Each composable takes its data
 * from the caller and reports taps and edits back through callbacks, so the caller owns the real
 * state. The two text inputs are Android EditText views hosted in AndroidView. Each takes a
 * LazyListState and an item index, and on focus scrolls that list to its own row. The plate field
 * keeps a local copy of its value and syncs it with the caller's value through LaunchedEffect
 * blocks.
 */
package app.consign.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.consign.navigation.VehicleNumberValidator
import app.consign.res.MiscRes
import app.consignment.analytics.ConsignHomeTiaraLogger
import app.ext.bold
import app.ext.clickableWithNoEffect
import app.ext.spToPx
import app.ext.throttleFirstClick
import app.keyboard.dpToPx
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.common.HomeDivider
import app.ui.common.HorizontalSpace
import app.ui.common.NoticeItem
import app.ui.common.VerticalSpace
import app.ui.theme2.TextAppearance
import app.ui.util.toKoreanWonString
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.flowlayout.FlowRow
import com.kakao.consignment.domain.model.api.ConsignmentBanner
import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel.EstimationState
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel.TransmissionType
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel.ViewState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import screen.RoutePointType

/** Title on top of the call request form. */
@Composable
fun CallRequestTitle(modifier: Modifier = Modifier) {
    // The caller's modifier is extended rather than replaced, so anything it passes is applied
    // before the full width and the fixed padding.
    Text(
        text = stringResource(id = StringIds.consign_call_request),
        style = TextAppearance.title1.bold(),
        color = colorResource(id = ColorResources.black1),
        modifier = modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 20.dp),
    )
}

/**
 * 견적 조회 실패 시 에러 텍스트 + 다시시도 버튼
 */
@Composable
fun FailGetEstimatedComponent(
    state: EstimationState?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only BadRequest selects the unavailable-area message; every other state, null included, gets
    // the generic estimate-failure text.
    val errorString = if (state is EstimationState.BadRequest) {
        stringResource(id = StringIds.consign_unavailable_area)
    } else {
        stringResource(id = StringIds.consign_failure_get_estimated)
    }

    // At least 80dp tall, the same as the fixed height of LoadingGetEstimatedComponent, so
    // switching between the two rows keeps the height at 80dp or more.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 80.dp)
            .wrapContentHeight()
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(id = DrawableResources.ic_24_error_red),
            contentDescription = null,
        )
        HorizontalSpace(width = 16.dp)
        Text(
            text = errorString,
            style = TextAppearance.body1,
            color = colorResource(id = ColorResources.primary5)
        )

        // The weighted spacer takes up the leftover width, which pushes the retry button to the
        // row's end.
        Spacer(modifier = Modifier.weight(1f))

        // 견적 조회 api 자체 실패 때만 다시시도 버튼 노출
        if (state is EstimationState.Failed) {
            // A flat, outlined button on a transparent background with no inner padding.
            // defaultMinSize keeps it at least 59 by 36dp.
            Button(
                onClick = onClick,
                contentPadding = PaddingValues(all = 0.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        id = ColorResources.transparent
                    )
                ),
                border = BorderStroke(
                    width = 1.dp,
                    color = colorResource(id = ColorResources.neutral5)
                ),
                modifier = Modifier
                    .defaultMinSize(minWidth = 59.dp, minHeight = 36.dp)
                    .wrapContentSize(),
            ) {
                Text(
                    text = stringResource(id = StringIds.base_estimated_retry)
                )
            }
        }
    }
}

/**
 * 예상 요금 영역. 할인 전후 금액이 다르면 두 금액을 함께 보여준다
 */
@Composable
fun FareInfoComponent(
    viewState: ViewState,
    onInfoIconClick: () -> Unit,
    onFareClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // bodyStyle starts at the headline style and is shrunk by the fare text's layout callback
    // below; the label uses the same style, so both shrink together.
    val headline = TextAppearance.headline
    var bodyStyle by remember { mutableStateOf(headline) }
    // Gates drawing of the label and the two-fare texts until the fare fits on one line, so the
    // intermediate larger sizes are never painted.
    var readyToDraw by remember { mutableStateOf(false) }

    val context = LocalContext.current
    // A missing fare view or fare is formatted as 0, so both strings are always non-null.
    val originText = (viewState.selectedFareView?.originFare ?: 0).toKoreanWonString(context)
    val finalText = (viewState.selectedFareView?.finalFare ?: 0).toKoreanWonString(context)

    val totalFareString = stringResource(id = StringIds.consign_call_request_fare)

    Row(
        modifier = Modifier
            .padding(start = 20.dp, top = 28.dp, end = 20.dp, bottom = 28.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label is capped at 167dp and drawn only once readyToDraw is set by one of the fare
        // texts.
        Text(
            text = totalFareString,
            style = bodyStyle.bold(),
            color = colorResource(id = ColorResources.neutral1),
            maxLines = 1,
            modifier = Modifier
                .widthIn(
                    max = 167.dp
                )
                .drawWithContent {
                    if (readyToDraw) {
                        drawContent()
                    }
                },
        )
        HorizontalSpace(width = 4.dp)

        Image(
            painter = painterResource(id = DrawableResources.ic_24_circle_info),
            contentDescription = null,
            modifier = Modifier.clickableWithNoEffect { onInfoIconClick() }
        )
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The formatted strings are compared, so two fares that format the same way take the
            // single-fare branch.
            if (originText != finalText) {
                FlowRow {
                    Text(
                        text = finalText.toString(),
                        style = bodyStyle.bold(),
                        color = colorResource(id = ColorResources.primary1),
                        overflow = TextOverflow.Clip,
                        maxLines = 1,
                        modifier = Modifier
                            .drawWithContent {
                                if (readyToDraw) {
                                    drawContent()
                                }
                            }
                            .throttleFirstClick { onFareClick() },
                        // 한 줄에 들어갈 때까지 글자 크기를 줄인 뒤 그리기 시작
                        onTextLayout = { result ->
                            if (result.didOverflowWidth) {
                                // Each overflowing layout multiplies the size by 0.9. Changing the
                                // state recomposes and lays the text out again, so the shrinking
                                // repeats until it fits. For example, a 20sp style goes to 18sp
                                // and then 16.2sp.
                                bodyStyle = bodyStyle.copy(fontSize = bodyStyle.fontSize * 0.9f)
                            } else {
                                // The first layout without overflow turns drawing on. Nothing here
                                // sets the flag back to false, and bodyStyle is not reset either.
                                readyToDraw = true
                            }
                        },
                    )
                    HorizontalSpace(width = 6.dp)
                    // The struck-through original fare uses the non-bold shrunk style. It waits on
                    // the same flag as the final fare, so both appear together.
                    Text(
                        text = originText.toString(),
                        style = bodyStyle,
                        color = colorResource(
                            id = ColorResources.neutral4
                        ),
                        textDecoration = TextDecoration.LineThrough,
                        overflow = TextOverflow.Clip,
                        maxLines = 1,
                        modifier = Modifier
                            .drawWithContent {
                                if (readyToDraw) {
                                    drawContent()
                                }
                            }
                            .throttleFirstClick { onFareClick() },
                    )
                }
            } else {
                // With a single fare the fixed headline style is used with no shrinking. Setting
                // readyToDraw from inside its own draw pass releases the label, which otherwise
                // stays hidden.
                Text(
                    text = finalText.toString(),
                    style = TextAppearance.headline.bold(),
                    color = colorResource(id = ColorResources.primary1),
                    modifier = Modifier
                        .drawWithContent {
                            readyToDraw = true
                            drawContent()
                        }
                        .throttleFirstClick { onFareClick() },
                )
            }
        }
        HorizontalSpace(width = 8.dp)
        // The arrow opens the same fare action as the fare texts, with the same click throttling.
        Image(
            painter = painterResource(id = DrawableResources.ic_16_arrow_right),
            contentDescription = null,
            modifier = Modifier.throttleFirstClick { onFareClick() }
        )
    }
}

/**
 * Renders a one-line banner from server data. Tapping it logs the tap and, for link-type banners,
 * opens the link.
 */
@Composable
fun HomeBanner(
    banner: ConsignmentBanner?,
    modifier: Modifier = Modifier
) {
    // A null banner emits nothing, so the composable takes no space at all.
    if (banner == null) return

    val context = LocalContext.current
    Column(
        modifier = modifier
            .background(colorResource(id = banner.style?.backgroundColor ?: ColorResources.primary6))
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = 40.dp)
            .clickableWithNoEffect {
                // Logged on every tap, before the type check, so taps on banners that open no link
                // are counted too.
                ConsignHomeTiaraLogger.탁송_접수전_탁송접수_접수안내배너_선택()
                // Only the URL and SCHEME types build an ACTION_VIEW intent from banner.url; any
                // other type only logs.
                if (banner.type == ConsignmentBanner.Type.URL || banner.type == ConsignmentBanner.Type.SCHEME) {
                    try {
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(banner.url))
                        )
                    } catch (e: ActivityNotFoundException) {
                        // No installed app handles this link, so the tap does nothing.
                    }
                }
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null message is shown as empty text; longer messages are cut to one line with an
        // ellipsis.
        Text(
            text =  banner.message ?: "",
            color = colorResource(id = banner.style?.fontColor ?: ColorResources.primary1),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextAppearance.body2
        )
    }
}

/**
 * Loading placeholder for the estimate row: a 24dp-wide Lottie animation centred in a row.
 */
@Composable
fun LoadingGetEstimatedComponent(
    modifier: Modifier = Modifier
) {
    // 다시 배정 애니메이션
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(MiscRes.img_re_assigning)
    )

    // A fixed 80dp height, matching the minimum height of the failure row that can replace it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Int.MAX_VALUE iterations keep the animation looping for as long as it is on screen.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.width(24.dp),
            iterations = Int.MAX_VALUE
        )
    }
}

/**
 * Multi-line note input limited to 100 characters, followed by two fixed notice lines. Edits go
 * out through onNoticeChanged.
 */
@Composable
fun NoticeToDriverComponent(
    noticeDriverMessage: String,
    scrollState: LazyListState,
    index: Int,
    onNoticeChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    val editTextScrollState = rememberScrollState()
    // Mirrors the EditText's focus so the border color can follow it.
    var hasFocus by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = StringIds.consign_call_request_notice_title),
            style = TextAppearance.headline.bold(),
            color = colorResource(id = ColorResources.neutral1)
        )

        VerticalSpace(height = 20.dp)

        // The box is bounded to 76 to 98dp and scrolls vertically when the text is taller. Its
        // border color switches between primary1 and neutral6 with focus.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .heightIn(min = 76.dp, max = 98.dp)
                .border(
                    width = if (hasFocus) 1.dp else (-1).dp,
                    color = if (hasFocus)
                        colorResource(id = ColorResources.primary1)
                    else
                        colorResource(id = ColorResources.neutral6),
                    shape = RoundedCornerShape(4.dp)
                )
                .background(
                    color = colorResource(id = ColorResources.bg),
                    shape = RoundedCornerShape(4.dp)
                )
                .verticalScroll(editTextScrollState),
        ) {
            // The view is built on every composition, but AndroidView calls its factory only when
            // it is first placed. The view on screen is therefore the first instance, and its
            // initial text and listeners come from that composition.
            val editText = AppCompatEditText(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The raw input type asks the keyboard for multi-line text while imeOptions shows
                // a Done action.
                setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                imeOptions = EditorInfo.IME_ACTION_DONE
                isSingleLine = false

                // With three lines at most and a 100-character LengthFilter, longer pasted or
                // typed input is truncated by the filter.
                val maxLineNum = 3
                maxLines = maxLineNum

                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setText(noticeDriverMessage)
                hint = stringResource(id = StringIds.consign_call_request_notice_hint)
                setHintTextColor(context.getColor(ColorResources.neutral3))
                background = null

                gravity = Gravity.TOP
                val maxTextLength = 100
                filters = arrayOf(InputFilter.LengthFilter(maxTextLength))

                // While the field holds text, the parent is asked not to intercept touches, so
                // drags move the field's content. An ACTION_SCROLL event hands interception back
                // and is consumed. Otherwise the listener returns false, so the EditText still
                // handles the touch itself.
                setOnTouchListener { v, event ->
                    if (text?.isEmpty() == false) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            return@setOnTouchListener true
                        }
                    }
                    return@setOnTouchListener false
                }

                // On gaining focus, the outer list animates to this component's item. After that
                // animation finishes, the inner box is scrolled back to its top, since both calls
                // run in one coroutine.
                setOnFocusChangeListener { _, focused ->
                    hasFocus = focused
                    if (focused) {
                        coroutineScope.launch {
                            scrollState.animateScrollToItem(index)
                            editTextScrollState.scrollTo(0)
                        }
                    }
                }

                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                        // Do nothing here
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Every change to the text resets the inner box's scroll to the top.
                        coroutineScope.launch {
                            editTextScrollState.scrollTo(0)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // The whole current text is reported after every change, not just the
                        // edited part.
                        onNoticeChanged(s.toString())
                    }
                })
            }

            // The factory returns the prebuilt view and no update block is given, so later values
            // of noticeDriverMessage do not reach the field.
            AndroidView(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp),
                factory = { editText },
            )
        }

        VerticalSpace(height = 16.dp)

        // Two static guidance lines under the input, spaced 4dp apart.
        NoticeItem(message = stringResource(id = StringIds.consign_call_request_notice_message_1))
        VerticalSpace(height = 4.dp)
        NoticeItem(message = stringResource(id = StringIds.consign_call_request_notice_message_2))
    }
}

/**
 * Shows either the origin or the destination (chosen by isOrigin) with its name, detail and phone,
 * plus up to five recommended-place chips. Tapping the block reports which route point was chosen.
 */
@Composable
fun OriginDestInfoComponent(
    isOrigin: Boolean,
    request: LocationRequest?,
    detail: String,
    phoneNumber: String,
    recommendedPlaces: List<RecommendedPlace>?,
    onClickShortCut: (Boolean, Boolean, RecommendedPlace) -> Unit,
    onLocationArrowClick: (RoutePointType) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier
            .clickableWithNoEffect {
                // The whole info column is one tap target that maps isOrigin to ORIGIN or
                // DESTINATION.
                onLocationArrowClick(if (isOrigin) RoutePointType.ORIGIN else RoutePointType.DESTINATION)
            }
            .padding(start = 20.dp, top = 8.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(top = 16.dp, end = 20.dp, bottom = 4.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = if (isOrigin)
                    stringResource(id = StringIds.consign_origin)
                else stringResource(id = StringIds.consign_dest),
                style = TextAppearance.body1.bold(),
                color = colorResource(id = ColorResources.neutral3)
            )
            HorizontalSpace(width = 16.dp)
            // A null request shows an empty name. The weight lets the name take the free width, so
            // the arrow stays at the row's end.
            Text(
                text = request?.displayName ?: "",
                style = TextAppearance.body1,
                color = colorResource(id = ColorResources.neutral1),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f)
            )

            Image(
                painter = painterResource(
                    id = DrawableResources.ic_16_arrow_right
                ),
                contentDescription = null,
            )
        }

        // The detail is always wrapped in single quotes, so an empty detail still shows a pair of
        // quotes. It wraps to two lines at most.
        Text(
            text = "'$detail'",
            style = TextAppearance.body2,
            color = colorResource(id = ColorResources.neutral3),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier
                .padding(start = 46.dp, end = 20.dp)
                .wrapContentSize()
        )
        Text(
            text = phoneNumber,
            style = TextAppearance.body2,
            color = colorResource(id = ColorResources.neutral3),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .padding(start = 46.dp, end = 20.dp)
                .wrapContentSize()
        )
    }

    // The chip row and its top spacing appear only for a non-null, non-empty list; isNullOrEmpty
    // also smart-casts the list for take below.
    if (!recommendedPlaces.isNullOrEmpty()) {
        VerticalSpace(height = 20.dp)
        LazyRow(
            modifier = Modifier
                .padding(start = 16.dp, end = 8.dp)
                .wrapContentSize()
        ) {
            // At most the first five places are shown. A tap passes isOrigin, the literal true and
            // the tapped place.
            items(recommendedPlaces.take(5)) {
                QuickOriginDestItem(
                    item = it,
                    modifier = Modifier
                        .padding(end = 8.dp)
                ) {
                    onClickShortCut(isOrigin, true, it)
                }
            }
        }
    }

    // This trailing space is emitted in every case, whether or not chips are shown.
    VerticalSpace(height = 24.dp)
}

/**
 * A pill-shaped chip with the place name. The 18dp corner on the 36dp minimum height rounds each
 * end fully at that height (36 / 2 = 18).
 */
@Composable
fun QuickOriginDestItem(
    item: RecommendedPlace,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .clickableWithNoEffect { onClick() }
            .wrapContentHeight()
            .defaultMinSize(minHeight = 36.dp)
            .background(
                color = colorResource(id = ColorResources.bg),
                shape = RoundedCornerShape(18.dp)
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // One line at most 200dp wide (converted to pixels), with an ellipsis at the end. As with
        // the EditText fields, only the first instance is used by the factory.
        val textView = TextView(context).apply {
            isSingleLine = true
            maxLines = 1
            maxWidth = context.dpToPx(200)
            ellipsize = TextUtils.TruncateAt.END
        }
        // update runs on every recomposition and sets item.name, so a new place shown in a reused
        // chip still updates its text.
        AndroidView(
            factory = { textView },
            update = {
                it.text = item.name
            }
        )
    }
}

/**
 * Transmission choice plus a plate-number field with validation. Local copies of the plate and
 * transmission are synced from the caller's values, and edits are reported back through the two
 * callbacks.
 */
@Composable
fun SetVehicleComponent(
    vehicleNumFromState: String,
    transmissionTypeFromState: TransmissionType,
    scrollState: LazyListState,
    index: Int,
    onVehicleNumberChanged: (String) -> Unit,
    onTransmissionChanged: (TransmissionType) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Starts as A until the effect below copies the caller's transmission in.
    var transmissionType by remember {
        mutableStateOf(TransmissionType.A)
    }
    var isValidVehicleNum by remember { mutableStateOf(false) }
    var hasFocus by remember { mutableStateOf(false) }

    // The plate as the field last held it. It is written by the text watcher and by the
    // caller-sync effect.
    var vehicleNumber by remember {
        mutableStateOf("")
    }

    // Set when the caller's plate differs from the local copy, meaning the EditText's text has to
    // be replaced in the update block.
    var vehicleMismatch by remember {
        mutableStateOf(false)
    }

    // The comparison runs before the local copy is overwritten. Typing "1234" sends "1234" to the
    // caller; when it comes back, the strings match and no rewrite is needed. A caller value of ""
    // while the field holds "1234" sets the flag, and the field is cleared.
    LaunchedEffect(vehicleNumFromState) {
        vehicleMismatch = vehicleNumber != vehicleNumFromState
        vehicleNumber = vehicleNumFromState
    }

    // The caller's transmission always overrides the local selection.
    LaunchedEffect(transmissionTypeFromState) {
        transmissionType = transmissionTypeFromState
    }

    // Each new local value is validated and reported upward. That includes values that came from
    // the caller, so the caller gets its own value echoed back.
    LaunchedEffect(vehicleNumber) {
        isValidVehicleNum = VehicleNumberValidator.checkVehicleNumValidation(vehicleNumber)
        onVehicleNumberChanged.invoke(vehicleNumber)
    }

    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 24.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = StringIds.consign_input_vehicle_detail_title),
            style = TextAppearance.headline.bold(),
            color = colorResource(id = ColorResources.neutral1)
        )

        VerticalSpace(height = 20.dp)

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // 자동 차량
            VehicleItem(
                isAuto = true,
                isSelected = transmissionType == TransmissionType.A,
                modifier = Modifier
                    .weight(1f),
                callBack = {
                    transmissionType = TransmissionType.A
                    onTransmissionChanged.invoke(transmissionType)
                }
            )

            // The two option cards share the row equally through weight(1f), with 8dp between
            // them.
            HorizontalSpace(width = 8.dp)

            // 수동 차량
            VehicleItem(
                isAuto = false,
                isSelected = transmissionType == TransmissionType.M,
                modifier = Modifier
                    .weight(1f),
                callBack = {
                    transmissionType = TransmissionType.M
                    onTransmissionChanged.invoke(transmissionType)
                }
            )
        }

        VerticalSpace(height = 8.dp)

        // A non-empty, invalid plate draws the primary5 border, which takes priority over the
        // primary1 focus border; otherwise neutral6 is used.
        Row(
            modifier = Modifier
                .border(
                    width = (
                        when {
                            // An empty plate never counts as invalid, so a blank field shows no
                            // error border.
                            vehicleNumber.isNotEmpty() && !isValidVehicleNum -> 1.dp
                            hasFocus -> 1.dp
                            else -> (-1).dp
                        }
                    ),
                    color = when {
                        vehicleNumber.isNotEmpty() && !isValidVehicleNum -> colorResource(id = ColorResources.primary5)
                        hasFocus -> colorResource(id = ColorResources.primary1)
                        else -> colorResource(id = ColorResources.neutral6)
                    },
                    shape = RoundedCornerShape(4.dp)
                )
                .background(
                    color = colorResource(id = ColorResources.bg),
                    shape = RoundedCornerShape(4.dp)
                )
                .fillMaxWidth()
                .wrapContentHeight()
                .defaultMinSize(minHeight = 52.dp)
                .padding(start = 16.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val maxLength = 15
            // From the first '(' to the end, the hint is drawn at 14sp. The hint string must
            // contain '(', because indexOf returns -1 otherwise and setSpan rejects a negative
            // start.
            val hint = SpannableStringBuilder(stringResource(id = StringIds.consign_vehicle_hint))

            hint.setSpan(
                AbsoluteSizeSpan(context.spToPx(14)),
                stringResource(id = StringIds.consign_vehicle_hint).indexOf('('), stringResource(id = StringIds.consign_vehicle_hint).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Rebuilt on every composition; only the first instance reaches the screen, because
            // the AndroidView factory runs once.
            val edittext = EditText(context).apply {
                 imeOptions = EditorInfo.IME_ACTION_DONE
                 textSize = 16f
                 this.hint = hint
                 setRawInputType(InputType.TYPE_CLASS_TEXT)
                 maxLines = 1
                 setHintTextColor(context.getColor(ColorResources.neutral3))
                 background = null
                 // A LengthFilter truncates input past 15 characters.
                 filters = arrayOf(InputFilter.LengthFilter(maxLength))

                 addTextChangedListener(object : TextWatcher {
                     override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                     override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                     override fun afterTextChanged(s: Editable?) {
                         // Copying the text into state triggers the validation and reporting
                         // effect above.
                         vehicleNumber = s.toString()
                     }
                 })

                 // On focus, the outer list animates to this component's item.
                 setOnFocusChangeListener { _, focused ->
                     hasFocus = focused
                     if (hasFocus) {
                         coroutineScope.launch {
                             scrollState.animateScrollToItem(index)
                         }
                     }
                 }
            }

            AndroidView(
                factory = { edittext },
                modifier = Modifier
                    .weight(1f),
                update = { editText ->
                    if (vehicleMismatch) {
                        coroutineScope.launch {
                            delay(100)
                            editText.setText(vehicleNumFromState)
                            editText.setSelection(editText.length())
                            vehicleMismatch = false
                        }
                    }
                }
            )

            // The clear icon only reports "" to the caller. The field empties once the caller
            // passes "" back and the mismatch path rewrites it.
            if (vehicleNumber.isNotEmpty()) {
                Image(
                    painter = painterResource(id = DrawableResources.ic_24_delete_circle),
                    contentDescription = null,
                    modifier = Modifier.clickableWithNoEffect {
                        onVehicleNumberChanged.invoke("")
                    }
                )
            }
        }

        // Uses the same condition as the error border, so the message and the border appear and
        // disappear together.
        if (vehicleNumber.isNotEmpty() && !isValidVehicleNum) {
            VerticalSpace(height = 4.dp)
            Text(
                text = stringResource(
                    id = StringIds.consign_input_vehicle_detail_error
                ),
                style = TextAppearance.body2,
                color = colorResource(id = ColorResources.primary5),
            )
        }

        VerticalSpace(height = 16.dp)

        NoticeItem(
            message = stringResource(
                id = StringIds.consign_call_request_vehicle_guide
            ),
        )
    }

    // The divider is emitted after the column, outside its padding.
    HomeDivider(height = 8.dp)
}

/**
 * One transmission option card. Selection switches the border (1dp primary1 or 0dp transparent),
 * the background, the check icon and the text color; the caller's modifier is applied first, so
 * its weight takes effect.
 */
@Composable
fun VehicleItem(
    isAuto: Boolean,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    callBack: () -> Unit
) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .defaultMinSize(minHeight = 52.dp)
            .border(
                width = if (isSelected) 1.dp else 0.dp,
                color = colorResource(
                    id = if (isSelected) ColorResources.primary1 else ColorResources.transparent
                ),
                shape = RoundedCornerShape(4.dp)
            )
            .background(
                color = colorResource(
                    id = if (isSelected) ColorResources.primary6 else ColorResources.bg
                ),
                shape = RoundedCornerShape(4.dp)
            )
            .clickableWithNoEffect { callBack() }
            .padding(start = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(
                id = if (isSelected) DrawableResources.ic_24_check_circle_blue
                else DrawableResources.ic_24_check_circle_off
            ),
            contentDescription = null
        )

        HorizontalSpace(width = 16.dp)

        Text(
            text = if (isAuto) stringResource(id = StringIds.consign_vehicle_transmission_auto)
            else stringResource(id = StringIds.consign_vehicle_transmission_manual),
            style = TextAppearance.body1,
            color = colorResource(if (isSelected) ColorResources.primary1 else ColorResources.neutral2)
        )
    }
}
