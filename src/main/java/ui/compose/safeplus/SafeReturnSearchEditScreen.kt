/*
 * Shows the safe-return search edit screen: a themed scaffold whose top bar holds a back button,
 * with the body built by SafeReturnSearchEditContent. Three activity-result launchers are
 * registered here and passed to that content. Two location searches send any non-null result
 * straight to the view model's setLocation, and a contact picker sends the chosen number out as an
 * UpdateContactText event. State flows in from the view model, while user actions, including going
 * back, leave through onEvent for the caller to handle.
 */
package ui.compose.safeplus

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.navigation.LocationSearchContract
import app.navigation.LocationSearchContract2
import app.resources8.DrawableResources
import app.taxi.call.FavoritePlaceEditViewModel
import app.util.getNameAndNumberFromContactUri
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.evet.SafeReturnSettingEvent
import com.kakao.taxi.presentation.viewmodel.SafeReturnSearchEditState
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * 안심귀가 검색 수정 스크린
 */
@Composable
fun SafeReturnSearchEditScreen(
    modifier: Modifier = Modifier,
    viewModel: FavoritePlaceEditViewModel = mavericksViewModel<FavoritePlaceEditViewModel, SafeReturnSearchEditState>(),
    onEvent: (SafeReturnSettingEvent) -> Unit = {}
) {
    // The delegate yields the latest view-model state, and each new state recomposes the screen
    // and the content that receives it.
    val state by viewModel.collectAsState()
    // Read during composition because the contact callback runs later, outside composition, and
    // needs a Context to look up the picked contact URI.
    val context = LocalContext.current

    // 위치 검색 결과 콜백
    // LocationSearchContract의 결과 타입은 com.kakao.t.library.core.model.SearchResultItem
    val locationSearchLauncher = rememberLauncherForActivityResult(
        contract = LocationSearchContract()
    ) { result ->
        result?.let {
            // SearchResultItem을 직접 ViewModel로 전달
            viewModel.setLocation(it)
        }
    }

    // 검색 결과 콜백 (SearchResult)
    val addressRecommendLauncher = rememberLauncherForActivityResult(
        contract = LocationSearchContract2()
    ) { result ->
        result?.let {
            // SearchResult를 직접 ViewModel로 전달
            viewModel.setLocation(it)
        }
    }

    // 연락처 선택 결과 콜백
    val contactPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            // Acts only on RESULT_OK with both a returned Intent and a data URI; a cancelled or
            // empty pick does nothing.
            result.data?.data?.let { uri ->
                val contactResult = getNameAndNumberFromContactUri(uri, context)
                // If the lookup yields no name and number, no event is sent and the contact field
                // stays as it was.
                contactResult?.let {
                    // Removes every non-digit character, so "010-1234-5678" becomes "01012345678"
                    // and "+82 10 1234 5678" becomes "821012345678".
                    val phone = it.number.replace(Regex("\\D"), "")
                    // Unlike location results, the number goes to the caller through onEvent
                    // rather than directly to the view model.
                    onEvent(SafeReturnSettingEvent.UpdateContactText(phone))
                }
            }
        }
    }

    // The theme wraps the scaffold so that RenbezaTheme.colors, used for the app bar background,
    // resolves inside it.
    RenbezaTheme {
        // The status-bar inset padding keeps the top bar from drawing under the system status bar.
        RenbezaScaffold(
            modifier = modifier.windowInsetsPadding(WindowInsets.statusBars),
            topBar = {
                RenbezaAppBars.Flat(
                    backgroundColor = RenbezaTheme.colors.white1,
                    navigationIcon = {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // A 48 dp circular-clipped touch target around the icon; closing the
                            // screen is left to whoever handles FinishActivity.
                            Image(
                                painter = painterResource(DrawableResources.ic_24_back_black),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(48.dp)
                                    .clip(CircleShape)
                                    .clickable { onEvent(SafeReturnSettingEvent.FinishActivity) }
                                    .semantics {
                                        // The Image's own contentDescription is null, so this
                                        // label and the button role are what accessibility
                                        // services announce.
                                        contentDescription = "뒤로 가기"
                                        role = Role.Button
                                    },
                                contentScale = ContentScale.Inside
                            )
                        }
                    }
                )
            }
        ) { paddingValues ->
            SafeReturnSearchEditContent(
                state = state,
                onEvent = onEvent,
                locationLauncher = addressRecommendLauncher,
                searchLauncher = locationSearchLauncher,
                contactLauncher = contactPickerLauncher
            )(paddingValues)
        }
    }
}


@Preview(showBackground = true)
@Composable
fun SafeReturnSearchEditScreenPreview() {
    // Uses every default, so a view model is obtained through mavericksViewModel and onEvent
    // ignores all events, including back and contact updates.
    SafeReturnSearchEditScreen()
}
