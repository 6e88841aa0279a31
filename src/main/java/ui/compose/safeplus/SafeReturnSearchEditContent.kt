/*
 * Renders the body of the SafePlus safe-return (home destination) edit screen: a title with a map
 * link, a place-name card, address-detail and contact fields, a contact-picker button, and delete
 * and save buttons. The class holds one state object, an event callback and three activity-result
 * launchers, and invoke only reads that state and forwards user actions. Text edits and the delete
 * and save taps become SafeReturnSettingEvent values passed to onEvent. The map link, name card
 * and contact button only start activities; their results come back through each launcher's own
 * callback, not through this class. Because state is a constructor val, each instance shows the
 * state it was built with.
 */
package ui.compose.safeplus

import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.location8.parseColorSafely
import app.navigation.LocationSearchContract
import app.navigation.LocationSearchContract2
import com.kakao.t.library.locationsearch.model.LocationTarget
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.taxi.R
import app.compose2.fixedSp
import app.ui.image.RenbezaImage
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.taxi.model.evet.SafeReturnSettingEvent
import com.kakao.taxi.presentation.viewmodel.SafeReturnSearchEditState
import renbeza.button.RenbezaButtons
import textfield.RenbezaTextField
import unnamed.RenbezaTheme

/**
 * 세이프플러스 귀가 설정(검색/편집) 화면의 본문 콘텐츠입니다.
 */
internal class SafeReturnSearchEditContent (
    private val state: SafeReturnSearchEditState,
    private val onEvent: (SafeReturnSettingEvent) -> Unit,
    private val locationLauncher: ManagedActivityResultLauncher<LocationSearchContract2.SearchInput, SearchResult?>,
    private val searchLauncher: ManagedActivityResultLauncher<LocationSearchContract.SearchInput, SearchResultItem?>,
    private val contactLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {

    /**
     * Declared as a composable operator, so an instance is called like a function with the outer
     * insets. The given paddingValues are applied first, then fixed 20dp start, end and bottom
     * margins. The background comes after both paddings, so it fills only the inset area.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Local alias that the click lambdas and semantics blocks below capture.
        val uiState = state

        // SpaceBetween in a full-size column pins the form group to the top and the delete/save
        // row to the bottom, whatever the form's height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                .background(RenbezaTheme.colors.primary2)
            ,
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // heading() marks the title so screen readers can jump to it as a heading.
                    Text(
                        text = stringResource(StringIds.favorite_place_edit_title),
                        modifier = Modifier.semantics { heading() },
                        color = RenbezaTheme.colors.neutral1,
                        fontSize = 24.fixedSp,
                        fontWeight = FontWeight.Bold
                    )

                    // mergeDescendants followed by clearAndSetSemantics makes the icon and label
                    // one accessibility node, announced only by the given description.
                    Row(
                        modifier = Modifier
                            .clickable(enabled = true) {
                                // The map opens on the saved place, if any. The chosen location
                                // comes back through locationLauncher's callback, not this lambda.
                                locationLauncher.launch(
                                    LocationSearchContract2.SearchInput(
                                        target = LocationTarget.FAVORITE,
                                        initialLocation = uiState.homeFavoritePlaceDetail?.let {
                                            // With no saved place, homeFavoritePlaceDetail is null
                                            // and initialLocation becomes null. Otherwise only the
                                            // saved place's location is passed on, not its name.
                                            LocationSearchContract2.SearchInput.InitialLocation.OnlyLocation(it.location)
                                        },
                                        snapToGate = false
                                    )
                                )
                            }
                            .semantics(mergeDescendants = true) {}
                            .clearAndSetSemantics { contentDescription = "마커 지도 설정" },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon has no description of its own. The row's cleared semantics
                        // already describe the whole control.
                        RenbezaImage(DrawableResources.ic_24_map, null)
                        Spacer(Modifier.width(7.dp))

                        Text(
                            text = stringResource(StringIds.favorite_place_map),
                            color = RenbezaTheme.colors.neutral1,
                            fontSize = 14.fixedSp
                        )
                    }
                }

                Spacer(Modifier.height(24.dp))

                // A tappable card, not a text field: tapping opens location search, and the picked
                // SearchResultItem arrives through searchLauncher's callback. Its spoken
                // description appends the current name, so with no name it ends in ", ," and the
                // name is simply absent.
                Card(
                    Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .clickable(enabled = true) {
                            searchLauncher.launch(
                                LocationSearchContract.SearchInput(
                                    displayTarget = LocationTarget.FAVORITE,
                                    buttonText = LocationSearchContract.SearchInput.ButtonText.DefaultText,
                                )
                            )
                        }
                        .semantics(mergeDescendants = true){}
                        .clearAndSetSemantics { contentDescription = "도착지 이름 입력 및 확인, ${uiState.homeFavoritePlaceDetail?.name.orEmpty()}," },
                    shape = RoundedCornerShape(5.dp),
                    border = BorderStroke(
                        1.dp,
                        "#14262D39".parseColorSafely()
                    ),
                    elevation = 0.dp
                ) {
                    // A null or empty name falls back to the hint string in neutral4. Any
                    // non-empty name is shown in neutral1. With 18dp top padding and no bottom
                    // padding, the text sits near the top of the 56dp card.
                    Text(
                        modifier = Modifier
                            .padding(start = 18.dp, top = 18.dp, end = 18.dp),
                        text = uiState.homeFavoritePlaceDetail?.name.orEmpty().ifEmpty { stringResource(R.string.favorite_place_name_hint) },
                        color = if (uiState.homeFavoritePlaceDetail?.name.orEmpty().isEmpty()) RenbezaTheme.colors.neutral4 else RenbezaTheme.colors.neutral1,
                        fontSize = 15.fixedSp,
                    )
                }

                Spacer(Modifier.height(8.dp))

                // The field shows uiState.addressDetailText rather than a local copy. Each change
                // is sent as UpdateAddressDetailText, so typed text appears only once new state
                // comes back. The error text slot is filled only while addressDetailError is true;
                // otherwise null is passed.
                RenbezaTextField(
                    value = uiState.addressDetailText,
                    onValueChange = { onEvent(SafeReturnSettingEvent.UpdateAddressDetailText(it)) },
                    modifier = Modifier.semantics { contentDescription = "상세 주소 입력" },
                    enabled = true,
                    singleLine = false,
                    isError = uiState.addressDetailError,
                    placeholder = { Text(text = stringResource(R.string.favorite_place_address_detail_hint)) },
                    supportingText = if (uiState.addressDetailError) { { Text(text = stringResource(R.string.favorite_place_address_detail_error)) } } else null
                )

                Spacer(Modifier.height(8.dp))

                // Unlike the address field, this one sets no contentDescription. It asks for a
                // numeric keyboard and passes a length limit of 13 to RenbezaTextField. As above,
                // the text changes only through UpdateContactText and new state, and the error
                // text appears only while contactError is true.
                RenbezaTextField(
                    value = uiState.contactText,
                    onValueChange = { onEvent(SafeReturnSettingEvent.UpdateContactText(it)) },
                    enabled = true,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    maxLength = 13,
                    isError = uiState.contactError,
                    placeholder = { Text(text = stringResource(R.string.favorite_place_contact_hint)) },
                    supportingText = if (uiState.contactError) { { Text(text = stringResource(R.string.favorite_place_contact_error)) } } else null
                )

                Spacer(Modifier.height(8.dp))

                // End arrangement pushes the single contact button to the right edge under the
                // contact field.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    Card(
                        Modifier
                            .clickable(enabled = true) {
                                // ACTION_PICK on the phone-number content URI asks a contacts app
                                // to let the user pick one phone entry. The chosen entry's URI
                                // comes back in the ActivityResult delivered to contactLauncher's
                                // callback. Nothing in this lambda reads it.
                                contactLauncher.launch(
                                    Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                                )
                            }
                            .semantics(mergeDescendants = true){}
                            .clearAndSetSemantics { contentDescription = "연락처 가져오기" },
                        shape = RoundedCornerShape(4.dp),
                        border = BorderStroke(1.dp, RenbezaTheme.colors.neutral5),
                        elevation = 0.dp
                    ){
                        Text(
                            modifier = Modifier
                                .padding(start = 9.dp, end = 9.dp, top = 6.dp, bottom = 6.dp),
                            text = "연락처 가져오기",
                            color = RenbezaTheme.colors.neutral1,
                            fontSize = 14.fixedSp
                        )
                    }
                }
            }

            // The action buttons sit in their own column, which the outer SpaceBetween keeps at
            // the bottom edge.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // With weight(1f) on both buttons, the row's width minus the 8dp spacer is
                    // split evenly. Tapping delete sends DeleteFavoriteHome at once, with no
                    // confirmation step in this composable.
                    RenbezaButtons.OutlinedH52(
                        onClick = { onEvent(SafeReturnSettingEvent.DeleteFavoriteHome) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .semantics(mergeDescendants = true){}
                            .clearAndSetSemantics { contentDescription = "세이프플러스 귀가 정보삭제" }
                    ) {
                        // Screen readers announce the content description set above instead of
                        // this visible label, because clearAndSetSemantics replaces the child
                        // text's semantics.
                        Text(text = "삭제")
                    }

                    Spacer(Modifier.width(8.dp))

                    // Save sends SaveFavoriteHome without checking the fields here. The error
                    // flags shown in the fields above come only from the state this class
                    // receives.
                    RenbezaButtons.PrimaryH52(
                        onClick = { onEvent(SafeReturnSettingEvent.SaveFavoriteHome) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .semantics(mergeDescendants = true){}
                            .clearAndSetSemantics { contentDescription = "세이프플러스 귀가 정보 수정" }
                    ) {
                        // As with delete, the spoken label comes from the content description, not
                        // from this visible text.
                        Text(text = "저장")
                    }
                }
            }
        }
    }
}
