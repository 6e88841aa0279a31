/*
 * Builds the Compose pieces of the consignment home screen's origin and destination entry: a
 * free-text detail field, a phone number field, a list of recommended places and a row that shows
 * the chosen location. Both text fields are Android EditText views hosted through AndroidView, and
 * each keeps a Compose state copy of its text. A value from the caller that differs from that copy
 * is pushed into the view by setting a one-shot flag, which the AndroidView update block reads and
 * then clears. Edits typed by the user go back through the caller's callbacks. The
 * recommended-place list and its edit row log a ConsignHomeTiaraLogger event before forwarding
 * each click.
 */
package app.consign.home

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.Image
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.launch
import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import app.ui.common.HomeDivider
import app.ui.common.HorizontalSpace
import app.ui.common.VerticalSpace
import app.ui.style.Border
import com.kakao.taxi.R
import app.ui.style.border
import app.ui.theme2.TextAppearance
import app.ext.clickableWithNoEffect
import app.consign.navigation.PhoneNumberHelper
import app.consignment.analytics.ConsignHomeTiaraLogger
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.consign.res.DrawableRes

/**
 * Shows a multi-line detail field of up to 3 visible lines and 100 characters, with a hint chosen
 * by isOrigin. Every text change is reported as detailTextChanged(isOrigin, text). The caller's
 * detail is copied into the field only when it differs from the text the field last reported, so
 * the user's own input coming back does not reset the cursor.
 */
@SuppressLint("ClickableViewAccessibility")
@Composable
fun InputDetail(
    isOrigin: Boolean,
    detail: String,
    detailTextChanged: (isOrigin: Boolean, detail: String) -> Unit,
    modifier: Modifier = Modifier
) {
    var isScrolling: Boolean = false
    // Holds the last text seen by the TextWatcher. For example, if the user types "gate 3" and the
    // caller passes "gate 3" back as detail, the two are equal, no sync happens and the cursor
    // stays where the user left it.
    var detailText by remember { mutableStateOf("") }
    var isDetailFocused by remember { mutableStateOf(false) }
    val context: Context = LocalContext.current
    // One-shot flag: the effect below sets it, and the AndroidView update block consumes it and
    // clears it.
    var syncText by remember { mutableStateOf(false) }

    // Keyed on detail, so it runs only when the caller supplies a new value, not on every
    // recomposition.
    LaunchedEffect(key1 = detail) {
        if (detail != detailText) {
            syncText = true
        }
    }

    // Only the focus listener writes isDetailFocused, so focus alone decides both the border color
    // and the border width.
    val borderColor = if (isDetailFocused) {
        colorResource(ColorResources.primary1)
    } else {
        colorResource(ColorResources.neutral6)
    }
    val borderWidth = if (isDetailFocused) 1.dp else (-1).dp

    // The height stays between 76 and 98 dp, so the three-line field scrolls inside this row
    // instead of pushing the layout down.
    Row(
        modifier = Modifier
            .border(borderWidth, borderColor, RoundedCornerShape(4.dp))
            .background(colorResource(ColorResources.bg), RoundedCornerShape(4.dp))
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(min = 76.dp, max = 98.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val editText = EditText(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Together with setSingleLine(false) and maxLines = 3, these settings let the text
            // wrap over several lines while asking the keyboard for a Done action.
            setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            setImeOptions(EditorInfo.IME_ACTION_DONE)
            setSingleLine(false)
            maxLines = 3
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            hint = if (isOrigin) {
                stringResource(StringIds.consign_set_origin_detail_hint)
            } else {
                stringResource(StringIds.consign_set_destination_detail_hint)
            }
            background = null
            gravity = Gravity.TOP
            filters = arrayOf(InputFilter.LengthFilter(100))
            isVerticalScrollBarEnabled = true
            setHintTextColor(context.getColor(ColorResources.neutral3))
            // Keeps the parent from taking over the touches so the field itself can scroll.
            setOnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                // The parent has just been told not to intercept. On ACTION_UP with isScrolling
                // set, interception is handed back to the parent and the event is consumed. In
                // every other case the listener returns false, so the EditText still handles
                // cursor placement and focus itself.
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        if (isScrolling) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            return@setOnTouchListener true
                        }
                        isScrolling = false
                    }

                    MotionEvent.ACTION_SCROLL -> {
                        isScrolling = true
                    }
                }
                false
            }
            setOnFocusChangeListener { v, hasFocus ->
                isDetailFocused = hasFocus
            }
            // Only afterTextChanged does any work. The other two callbacks are required by the
            // interface.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                // A null Editable becomes an empty string. The text is stored first and then
                // reported, so the caller sees every keystroke.
                override fun afterTextChanged(editable: Editable?) {
                    val text = editable?.toString() ?: ""
                    detailText = text
                    detailTextChanged(isOrigin, detailText)
                }

            })
        }
        // The update block runs on recomposition and writes to the view only while syncText is
        // set.
        AndroidView(
            factory = { editText },
            update = {
                if (syncText) {
                    // setText fires the TextWatcher, so detailText becomes equal to detail and
                    // detailTextChanged is called with that same value. The cursor then moves to
                    // the end, and the flag is cleared so later recompositions leave the user's
                    // typing alone.
                    it.setText(detail)
                    it.setSelection(detail.length)
                    syncText = false
                }
            },
            modifier = Modifier.weight(1f).wrapContentHeight()
        )
    }
}

/**
 * Shows a numeric phone field, capped at 13 characters, that is reformatted through
 * PhoneNumberHelper as the user types. Each change is reported with an owner: Custom when the text
 * differs from phone.number, otherwise phone.state. A button at the end of the row calls onClick
 * with the current phone value.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InputPhoneNumber(
    isOrigin: Boolean,
    phone: ConsignHomeViewModel.Phone,
    phoneNumberTextChanged: (
        isOrigin: Boolean,
        number: String,
        source: ConsignHomeViewModel.PhoneOwner
    ) -> Unit,
    onClick: (Boolean, ConsignHomeViewModel.Phone) -> Unit,
    modifier: Modifier = Modifier
) {
    val context: Context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Attached to the Row, so when the field gains focus the whole row, button included, is
    // scrolled into view inside its scrollable parents.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    var hasFocus by remember { mutableStateOf(false) }
    // isPhoneFocused does not follow focus. It is set when phoneText has to be written into the
    // EditText, and the AndroidView update block clears it.
    var isPhoneFocused by remember { mutableStateOf(false) }
    var phoneText by remember { mutableStateOf("") }
    // Stores the result of checkPhoneNumberValidation as returned. The border logic highlights the
    // case where the text is non-empty and this value is false.
    var isPhoneInValid by remember { mutableStateOf(false) }

    // When the caller's number changes and differs from the field, it is adopted into phoneText
    // and marked for pushing into the view.
    LaunchedEffect(key1 = phone) {
        if (phoneText != phone.number) {
            isPhoneFocused = true
            phoneText = phone.number
        }
    }

    // Runs on every phoneText change, whether it came from typing or from the effect above.
    // Example: the caller passes number N with state S, phoneText becomes N and the else branch
    // reports (isOrigin, N, S). If the user then edits the text to M, which differs from N, the
    // report is (isOrigin, M, Custom).
    LaunchedEffect(key1 = phoneText) {
        isPhoneInValid = PhoneNumberHelper.checkPhoneNumberValidation(phoneText)
        if (phoneText != phone.number) {
            phoneNumberTextChanged(
                isOrigin,
                phoneText,
                ConsignHomeViewModel.PhoneOwner.Custom
            )
        } else {
            phoneNumberTextChanged(
                isOrigin,
                phone.number,
                phone.state
            )
        }
    }

    // The non-empty, not-flagged case comes first, so it takes priority over focus. It draws 1 dp
    // in primary5. A focused field that is empty or flagged gets 1 dp in primary1, and an
    // unfocused one gets neutral6 with the fallback width.
    val borderDrawing: Dp = when {
        phoneText.isNotEmpty() && !isPhoneInValid -> 1.dp
        hasFocus -> 1.dp
        else -> (-1).dp
    }
    val borderColor: Color = when {
        phoneText.isNotEmpty() && !isPhoneInValid -> colorResource(ColorResources.primary5)
        !hasFocus -> colorResource(ColorResources.neutral6)
        else -> colorResource(ColorResources.primary1)
    }

    Row(
        modifier = Modifier
            .border(borderDrawing, borderColor, RoundedCornerShape(4.dp))
            .background(colorResource(ColorResources.bg), RoundedCornerShape(4.dp))
            .wrapContentHeight()
            .defaultMinSize(minHeight = 56.dp)
            .fillMaxWidth()
            .padding(start = 16.dp)
            .bringIntoViewRequester(bringIntoViewRequester),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val editText = EditText(context).apply {
            // Set through the float property, so the 16 is read as sp.
            textSize = 16f
            hint = stringResource(StringIds.consign_contact_hint)
            setHintTextColor(context.getColor(ColorResources.neutral3))
            background = null
            inputType = InputType.TYPE_CLASS_NUMBER
            // These locals are captured by the watcher, which carries them from beforeTextChanged
            // to afterTextChanged within a single edit.
            var isAdd: Boolean = false
            var lengthFromToLast: Int = 0
            // Reformats the typed number and keeps the cursor at the same distance from the end.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    s?.let {
                        // lengthFromToLast counts the characters after the cursor before the edit.
                        // isAdd is true when the edit replaces count characters with fewer
                        // characters (after), which means text was removed.
                        lengthFromToLast = s.length - selectionStart
                        isAdd = count > after
                    }
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                // The watcher detaches itself before setText so its own change does not call it
                // again, and it reattaches afterwards. When isAdd is false, the text is replaced
                // by the formatted number and the cursor keeps its distance from the end. Example:
                // with 3 characters after the cursor and a formatted length of 12, the selection
                // becomes 12 - 3 = 9. On a removal the view keeps the text as edited, but
                // phoneText still receives the formatted string.
                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        removeTextChangedListener(this)
                        val updatePhoneNumber: String =
                            PhoneNumberHelper.makePhoneNumber(s.toString())
                        if (!isAdd) {
                            setText(updatePhoneNumber)
                            setSelection(text.length - lengthFromToLast)
                        }
                        phoneText = updatePhoneNumber
                        addTextChangedListener(this)
                    }
                }
            }
            )
            // The 13-character cap applies to typed text and to text set by code, including the
            // formatted number.
            filters = arrayOf(InputFilter.LengthFilter(13))
            // When focus is gained, the row is scrolled into view. That call is made from a
            // coroutine because bringIntoView suspends. An origin or destination contact-entry
            // event is also logged with AddressSource.Custom. Losing focus only updates hasFocus.
            onFocusChangeListener = View.OnFocusChangeListener { v, focused ->
                hasFocus = focused
                if (hasFocus) {
                    coroutineScope.launch {
                        bringIntoViewRequester.bringIntoView()
                    }
                    if (isOrigin) {
                        ConsignHomeTiaraLogger.탁송_접수전_출발지입력_연락처입력(ConsignHomeTiaraLogger.AddressSource.Custom)
                    } else {
                        ConsignHomeTiaraLogger.탁송_접수전_도착지입력_연락처입력(ConsignHomeTiaraLogger.AddressSource.Custom)
                    }
                }
            }
        }
        // While the flag is set, phoneText is written into the view and the cursor goes to the
        // end. The setText passes through the watcher, which reformats the number and stores
        // phoneText again.
        AndroidView(
            factory = { editText },
            update = {
                if (isPhoneFocused) {
                    it.setText(phoneText)
                    it.setSelection(it.text.length)
                    isPhoneFocused = false
                }
            },
            modifier = Modifier.weight(1f)
        )
        // The Box and the Button send the same payload: a new Phone with the Custom owner when the
        // typed text differs from the caller's number, otherwise the caller's Phone unchanged. The
        // Box provides a tap area of at least 96 dp across the full row height around the button.
        Box(
            contentAlignment = Alignment.CenterEnd,
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentWidth()
                .defaultMinSize(minWidth = 96.dp)
                .clickableWithNoEffect {
                    onClick(
                        isOrigin, if (phoneText != phone.number) {
                            ConsignHomeViewModel.Phone(
                                phoneText,
                                ConsignHomeViewModel.PhoneOwner.Custom
                            )
                        } else {
                            phone
                        }
                    )
                }
                .padding(end = 12.dp)
        ) {
            // With zero content padding and zero elevation, the button's size comes only from its
            // 54 x 32 dp minimum and its label.
            Button(
                modifier = Modifier.wrapContentSize().defaultMinSize(minWidth = 54.dp, minHeight = 32.dp),
                border = BorderStroke(1.dp, colorResource(ColorResources.neutral6)),
                shape = RoundedCornerShape(4.dp),
                contentPadding = PaddingValues(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(ColorResources.primary2)
                ),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                onClick = {
                    onClick(
                        isOrigin, if (phoneText != phone.number) {
                            ConsignHomeViewModel.Phone(
                                phoneText,
                                ConsignHomeViewModel.PhoneOwner.Custom
                            )
                        } else {
                            phone
                        }
                    )
                }
            ) {
                Text(
                    text = stringResource(R.string.btn_remove),
                    style = TextAppearance.body1,
                    color = colorResource(id = ColorResources.neutral1)
                )
            }
        }
    }
}

/**
 * The VerticalSpace and HomeDivider are emitted before the Column, so they are placed in the
 * caller's layout rather than inside the list column. The title, each item and the edit row all
 * switch between origin and destination wording based on isOrigin.
 */
@Composable
fun RecommendedPlaceComponent(
    isOrigin: Boolean,
    recommendedData: List<RecommendedPlace>,
    onRecommendedPlaceItemClick: (isOrigin: Boolean, isEdit: Boolean, RecommendedPlace) -> Unit,
    onEditItemClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    VerticalSpace(20.dp)
    HomeDivider(8.dp)
    Column(
        modifier = Modifier.wrapContentHeight().fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpace(24.dp)
        Text(
            text = stringResource(
                id = if (isOrigin) {
                    StringIds.consign_recommended_origin
                } else {
                    StringIds.consign_recommended_destination
                }
            ),
            modifier = Modifier.padding(horizontal = 20.dp),
            style = TextAppearance.body2,
            color = colorResource(id = ColorResources.neutral3)
        )
        // index is the zero-based position sent to the logger. An item click always reports isEdit
        // = false together with that item's place.
        recommendedData.forEachIndexed { index, address ->
            RecommendedPlaceItem(
                isOrigin = isOrigin,
                recommendedPlace = address,
                onClick = {
                    if (isOrigin) {
                        ConsignHomeTiaraLogger.탁송_접수전_출발지입력_추천출발지(index)
                    } else {
                        ConsignHomeTiaraLogger.탁송_접수전_도착지입력_추천도착지(index)
                    }
                    onRecommendedPlaceItemClick(
                        isOrigin,
                        false,
                        address
                    )
                }
            )
        }
        // The edit row logs the origin or destination edit event and then calls onEditItemClick
        // without passing any place.
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .defaultMinSize(minHeight = 52.dp)
                .clickableWithNoEffect {
                    if (isOrigin) {
                        ConsignHomeTiaraLogger.탁송_접수전_출발지입력_추천출발지편집하기()
                    } else {
                        ConsignHomeTiaraLogger.탁송_접수전_도착지입력_추천도착지편집하기()
                    }
                    onEditItemClick()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(
                    id = if (isOrigin) {
                        StringIds.consign_recommended_origin_edit
                    } else {
                        StringIds.consign_recommended_destination_edit
                    }
                ),
                style = TextAppearance.body1,
                color = colorResource(id = ColorResources.neutral3)
            )
        }
    }
}

/**
 * Shows one recommended place as its name, its quoted additional info and its formatted phone
 * number, with a button at the end. Tapping the row or the button calls the same onClick.
 */
@Composable
fun RecommendedPlaceItem(
    isOrigin: Boolean,
    recommendedPlace: RecommendedPlace,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = 99.dp)
            .clickableWithNoEffect { onClick() }
            .border(bottom = Border(1.dp, colorResource(id = ColorResources.bg)))
            .padding(horizontal = 20.dp)
    ) {
        // fillToConstraints stretches the info column from the parent's start to the button's
        // start, so long text wraps or ellipsizes before the button instead of running under it.
        val (infoColumn, editButton) = createRefs()
        Column(
            modifier = Modifier.constrainAs(infoColumn) {
                start.linkTo(parent.start)
                end.linkTo(editButton.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = recommendedPlace.name,
                style = TextAppearance.body1,
                color = colorResource(id = ColorResources.neutral1)
            )
            // When additionalInfo is null, the fallback string is shown. Either value is wrapped
            // in single quotes, so "3F" appears as '3F', and it is cut with an ellipsis after two
            // lines.
            Text(
                text = "'" + (recommendedPlace.additionalInfo ?: stringResource(
                    id = StringIds.consign_no_address_detail
                )) + "'",
                style = TextAppearance.body2,
                color = colorResource(id = ColorResources.neutral2),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // Uses the same PhoneNumberHelper.makePhoneNumber formatter as the input field.
            Text(
                text = PhoneNumberHelper.makePhoneNumber(recommendedPlace.phoneNumber),
                style = TextAppearance.body2,
                color = colorResource(id = ColorResources.neutral2)
            )
        }
        // Held at the parent's end and centered vertically. It calls the row's onClick, so the
        // button has no separate action.
        Button(
            modifier = Modifier
                .constrainAs(editButton) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .wrapContentSize()
                .defaultMinSize(minWidth = 46.dp, minHeight = 36.dp),
            border = BorderStroke(1.dp, colorResource(id = ColorResources.neutral5)),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = ColorResources.w1)
            ),
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
            contentPadding = PaddingValues(),
            onClick = { onClick() }
        ) {
            Text(
                text = stringResource(StringIds.base_current_location_prefix),
                color = colorResource(id = ColorResources.neutral1)
            )
        }

    }
}

/**
 * Shows a tappable row with an origin or destination icon, the location's displayName or a hint,
 * and a trailing arrow. onClick fires anywhere on the row.
 */
@Composable
fun SetOriginOrDestination(
    isOrigin: Boolean,
    location: LocationRequest?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier
            .background(color = colorResource(ColorResources.bg), shape = RoundedCornerShape(4.dp))
            .wrapContentHeight()
            .defaultMinSize(minHeight = 56.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickableWithNoEffect { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icons are loaded from two different resource holders depending on isOrigin. They are
        // decorative and have no content description.
        Image(
            painter = if (isOrigin) {
                painterResource(id = DrawableRes.ic_24_departureonly)
            } else {
                painterResource(id = DrawableResources.ic_24_destinationonly)
            },
            contentDescription = null
        )
        HorizontalSpace(8.dp)
        // The prefix appears only when the source is CURRENT. A null location compares unequal, so
        // it shows no prefix.
        if (location?.source == LocationRequest.LocationSource.CURRENT) {
            Text(
                text = stringResource(StringIds.base_current_location_prefix) + ": ",
                color = colorResource(ColorResources.neutral1),
                style = TextAppearance.body1
            )
        }
        // weight(1f) takes the remaining width, so the arrow stays at the end while the text
        // ellipsizes on one line. A null location shows the hint in neutral3. A non-null location
        // whose displayName is null also shows the hint, but in neutral1, because the color
        // depends only on whether location is null.
        Text(
            text = if (isOrigin) {
                location?.displayName ?: stringResource(StringIds.consign_set_origin_search_title_hint)
            } else {
                location?.displayName ?: stringResource(StringIds.consign_set_dest_search_title_hint)
            },
            modifier = Modifier.weight(1f),
            color = colorResource(
                id = if (location == null) {
                    ColorResources.neutral3
                } else {
                    ColorResources.neutral1
                }
            ),
            style = TextAppearance.body1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Image(
            painter = painterResource(id = DrawableResources.ic_16_arrow_right_big),
            contentDescription = null
        )
    }
}
