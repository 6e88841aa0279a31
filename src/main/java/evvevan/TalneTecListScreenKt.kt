/*
 * Shows a screen for searching and picking a convenience store: an app bar with a close button, a
 * keyword field, a divider, and then either a message or a scrolling list of stores.
 * TalneTecListScreen reads state from the view model and passes it to TalneTecListContent, which
 * holds no state of its own and sends every event out through callbacks, so the previews can drive
 * it with a state they build by hand. The text field shows only state.keyword, so typed text
 * appears only after the caller updates the state through onKeywordChange. The ConvStepType picks
 * the field's trailing icon and the prompt shown before any result.
 */
package evvevan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.logistics.strings.LogisticsStringIds
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.logistics.domain.model.conv.ConvStepType
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.logistics.feature.talnetec.search.TalneTecListState
import textfield.RenbezaTextField
import textfield.RenbezaTextFieldDefaults
import ui.appbar.RenbezaAppBars
import ui.appbar.RenbezaAppbarNavigation
import unnamed.RenbezaTheme

@Composable
fun TalneTecListScreen(
    viewModel: TalneTecViewModel,
    convStepType: ConvStepType,
    modifier: Modifier = Modifier,
    onKeywordChange: (String) -> Unit = {},
    onSearch: () -> Unit = {},
    onStoreClick: (ConvStore) -> Unit = {},
    onClose: () -> Unit = {},
) {
    // The delegated collectAsState value recomposes this screen whenever the view model publishes
    // a new TalneTecListState, so the content always draws the latest keyword and list.
    val state by viewModel.collectAsState()

    // All callbacks are forwarded unchanged; this wrapper adds nothing but the state lookup, so
    // behaviour changes belong in TalneTecListContent.
    TalneTecListContent(
        state = state,
        type = convStepType,
        modifier = modifier,
        onKeywordChange = onKeywordChange,
        onSearch = onSearch,
        onStoreClick = onStoreClick,
        onClose = onClose,
    )
}

@Composable
internal fun TalneTecListContent(
    state: TalneTecListState,
    type: ConvStepType,
    modifier: Modifier = Modifier,
    onKeywordChange: (String) -> Unit = {},
    onSearch: () -> Unit = {},
    onStoreClick: (ConvStore) -> Unit = {},
    onClose: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // onClose is the only way out offered on this screen; the title is a fixed string and does
        // not change with the step type.
        RenbezaAppBars.Flat(
            navigationIcon = {
                RenbezaAppbarNavigation.Close(onClick = onClose)
            },
            title = stringResource(LogisticsStringIds.logistics_conv_search_keyword_toolbar),
        )

        // The focus manager is read here during composition because a CompositionLocal cannot be
        // read inside the non-composable onSearch keyboard lambda below.
        val focusManager = LocalFocusManager.current

        // The field is controlled: value comes from state.keyword, so if onKeywordChange does not
        // lead to a new state, typing appears to do nothing.
        RenbezaTextField(
            modifier = Modifier
                .padding(horizontal = 8.dp),
            value = state.keyword,
            placeholder = {},
            boxStrokeWidthFocused = 0.dp,
            boxStrokeWidth = 0.dp,
            shape = RoundedCornerShape(24.dp),
            paddingValues = RenbezaTextFieldDefaults.paddingValues(
                inputFieldPadding = PaddingValues(
                    start = 12.dp,
                    top = 14.dp,
                    end = 12.dp,
                    bottom = 14.dp,
                ),
            ),
            onValueChange = { onKeywordChange(it) },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Search,
            ),
            keyboardActions = KeyboardActions(
                onSearch = {
                    focusManager.clearFocus()
                    onSearch()
                },
            ),
            trailingIcon = {
                val iconResId: Int = when (type) {
                    // This when is an expression with no else branch, so a new ConvStepType value
                    // will not compile until it is given an icon here, and in the prompt choice
                    // further down.
                    ConvStepType.SEND -> DrawableResources.ic_24_departureonly
                    ConvStepType.RECEIVE -> DrawableResources.ic_24_destinationonly
                }
                RenbezaImage(
                    resId = iconResId,
                    contentDescription = null,
                )
            },
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The 1dp full-width line separates the search field from the result area, which follows
        // in one of the two branches below.
        Divider(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth(),
            color = RenbezaTheme.colors.neutral6,
        )

        // Picks the message branch for any state that is not Loading and gives no list or an empty
        // one. Traced: Success(emptyList) gives isEmpty() true, so the message shows; a state
        // whose invoke gives null gives null, and null != false is true, so the message shows;
        // Success of four stores gives false, so the list shows; Loading always goes to the list.
        if (state.convList !is Loading && state.convList()?.isEmpty() != false) {
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = 30.dp,
                        vertical = 44.dp,
                    )
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                RenbezaImage(
                    resId = DrawableResources.img_48_result_none,
                    contentDescription = null,
                )

                Spacer(modifier = Modifier.height(16.dp))
                // Tells apart the two reasons for reaching here: a real empty result shows the
                // empty-result text, while no list at all (null) shows a prompt chosen by step
                // type, asking the user to search for a send or a receive store.
                val message = if (state.convList()?.isEmpty() == true) {
                    stringResource(LogisticsStringIds.logistics_conv_search_keyword_empty_message)
                } else {
                    stringResource(
                        when (type) {
                            ConvStepType.SEND -> LogisticsStringIds.logistics_conv_search_keyword_send_message
                            ConvStepType.RECEIVE -> LogisticsStringIds.logistics_conv_search_keyword_receive_message
                        },
                    )
                }
                Text(
                    text = message,
                    color = RenbezaTheme.colors.neutral3,
                    textAlign = TextAlign.Center,
                    style = RenbezaTheme.typography.body1,
                )
            }
        } else {
            // While Loading this branch shows whatever list Loading carries, falling back to an
            // empty list, so no progress indicator is drawn here.
            LazyColumn {
                val items = state.convList() ?: emptyList()
                itemsIndexed(items) { index, item ->
                    val isLast = index + 1 == items.size

                    // The top and bottom gaps are drawn inside the first and last items rather
                    // than as separate list entries; with a single store both spacers land in the
                    // same item.
                    if (index == 0) {
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    ConvStoreItem(
                        store = item,
                        onClick = onStoreClick,
                    )

                    // isLast compares index + 1 with the size, so for four stores only index 3
                    // gets the 80dp bottom gap.
                    if (isLast) {
                        Spacer(modifier = Modifier.height(80.dp))
                    }
                }
            }
        }
    }
}

/** One store of the result: its name and address; a click picks it. */
@Composable
private fun ConvStoreItem(
    store: ConvStore,
    onClick: (ConvStore) -> Unit,
) {
    // clickable comes before padding, so the whole padded row, not just the text, reacts to taps
    // and passes the store to onClick.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(store) }
            .padding(horizontal = 20.dp, vertical = 12.dp),
    ) {
        Text(
            text = store.name,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
        // Trimming removes the joining space when one part is blank; the preview stores have an
        // empty detailAddress, so "address " becomes "address".
        Text(
            text = "${store.basicAddress} ${store.detailAddress}".trim(),
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body2,
        )
    }
}

/**
 * Renders the list branch with four sample stores for the SEND step; the stores differ only in
 * name, code, address and coordinates.
 */
@Preview(widthDp = 360, heightDp = 480)
@Composable
private fun TalneTecListPreview() {
    RenbezaTheme {
        val state = TalneTecListState(
            keyword = "강남",
            convList = Success(
                listOf(
                    ConvStore(
                        convCompanyCode = "CU",
                        basicAddress = "서울특별시 강남구 삼성로 510 101동 101호",
                        detailAddress = "",
                        name = "CU 강남구청2호점",
                        storeCode = "J9G6XDV9R",
                        zipcode = "",
                        phoneNumber = "",
                        latitude = 0.0,
                        longitude = 0.0,
                        canSendToCustomer = true,
                        canSendToConvStore = true,
                        canReceive = true,
                    ),
                    ConvStore(
                        convCompanyCode = "CU",
                        basicAddress = "서울특별시 강남구 서초동 111-111",
                        detailAddress = "",
                        name = "CU 삼성본사점",
                        storeCode = "8B7K4SJ7D",
                        zipcode = "",
                        phoneNumber = "",
                        latitude = 0.0,
                        longitude = 100.0,
                        canSendToCustomer = true,
                        canSendToConvStore = true,
                        canReceive = true,
                    ),
                    ConvStore(
                        convCompanyCode = "CU",
                        basicAddress = "서울특별시 강남구 삼성로 510 101동 101호",
                        detailAddress = "",
                        name = "CU 강남구청점",
                        storeCode = "17VYB1ZD4",
                        zipcode = "",
                        phoneNumber = "",
                        latitude = 100.0,
                        longitude = 100.0,
                        canSendToCustomer = true,
                        canSendToConvStore = true,
                        canReceive = true,
                    ),
                    ConvStore(
                        convCompanyCode = "CU",
                        basicAddress = "서울특별시 강남구 거울미로 600 101동 101호",
                        detailAddress = "",
                        name = "CU 강남구청3-2호점",
                        storeCode = "6B6C1ZL88",
                        zipcode = "",
                        phoneNumber = "",
                        latitude = 100.0,
                        longitude = 0.0,
                        canSendToCustomer = true,
                        canSendToConvStore = true,
                        canReceive = true,
                    ),
                ),
            ),
        )

        // No callbacks are passed, so the defaults of TalneTecListContent make taps and typing do
        // nothing in the preview.
        TalneTecListContent(
            state = state,
            type = ConvStepType.SEND,
        )
    }
}

@Preview
@Composable
private fun PreviewSearchList() {
    RenbezaTheme {
        // Only a keyword is set and convList keeps its default, so this preview shows whichever
        // branch that default selects.
        TalneTecListContent(
            state = TalneTecListState(keyword = "검색어"),
            type = ConvStepType.SEND,
        )
    }
}
