/*
 * Renders a consent screen on which the user must tick every agreement in the view model's scene
 * before the primary button sends that list back. DalneFenScreen reads the scene from
 * DalneFenViewModel and connects back and agree actions to logging calls, cancellation and
 * fetchAgree. DalneFenScreenLayout keeps the check flags as local Compose state. The flags are
 * rebuilt whenever the agreement list changes, and the select-all toggle and each single toggle
 * keep isSelectAll in step with them. The button stays disabled until every flag is true.
 */
package dalnefen.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.identity.DismissAction
import app.identity.IntentFactory
import com.airbnb.mvrx.compose.collectAsState
import app.pin.settingguide.AgreementsSection
import app.pin.settingguide.TopContentsSection
import app.dalnefen.DalneFenTiara
import app.resources8.DrawableResources
import com.kakao.t.library.user.data.model.remote.Agreement
import app.dalnefen.DalneFenScene
import com.kakao.t.platformcore.presenter.pin.settingguide.DalneFenState
import com.kakao.t.platformcore.presenter.pin.settingguide.DalneFenViewModel
import renbeza.button.RenbezaButtons
import java.util.Collections
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

@Composable
internal fun DalneFenScreen(
    dalneFenViewModel: DalneFenViewModel,
    onCanceled: () -> Unit,
) {
    // Only the scene property of the view model state is selected, so this composable reads that
    // one value and passes it down unchanged.
    val scene by dalneFenViewModel.collectAsState(DalneFenState::scene)
    // System back only cancels. The app bar's back icon also logs DalneFenTiara.onBack()
    // before cancelling.
    BackHandler(
        onBack = {
            onCanceled()
        },
    )

    // After logging the click, onAgree hands fetchAgree whatever list the layout passes, which is
    // scene.agreementList as seen when the button was pressed.
    DalneFenScreenLayout(
        scene = scene,
        onBack = {
            DalneFenTiara.onBack()
            onCanceled()
        },
        onAgree = {
            DalneFenTiara.onPinSettingClick()
            dalneFenViewModel.fetchAgree(it)
        },
    )
}

/**
 * Every parameter has a default, which lets the preview below call it with no arguments. Check
 * state is held here rather than in the view model, so onAgree receives only the list and never
 * the flags.
 */
@Composable
internal fun DalneFenScreenLayout(
    modifier: Modifier = Modifier,
    scene: DalneFenScene = DalneFenScene(),
    onAgree: (List<Agreement>?) -> Unit = {},
    onBack: () -> Unit = {},
) {
    val context = LocalContext.current

    // The flags are kept with remember, not rememberSaveable, so they last only while this
    // composable stays in composition.
    val agreementCheckedList = remember { mutableStateListOf<Boolean>() }
    // isSelectAll is written in three places: the effect resets it, the select-all callback sets
    // it, and the single-item callback recomputes it from the flags.
    var isSelectAll by remember { mutableStateOf(false) }

    // The call sits directly in the composable body, so it runs on every recomposition of this
    // layout and not once per visit.
    DalneFenTiara.PageTiara()

    // Adds one unchecked flag per agreement so that flag i belongs to agreement i.
    // AgreementsSection reports indices into this list. A null list adds nothing. Earlier flags
    // are cleared before the new ones are added.
    LaunchedEffect(scene.agreementList) {
        scene.agreementList?.let {
            agreementCheckedList.clear()
            isSelectAll = false
            // For example, a list of three agreements gives the flags [false, false, false].
            agreementCheckedList.addAll(MutableList(it.size) { false })
        }
    }

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    Image(
                        painter = painterResource(DrawableResources.ic_24_back_black),
                        contentDescription = "닫기",
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .clickable { onBack() },
                        contentScale = ContentScale.Inside,
                    )
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TopContentsSection(modifier = Modifier.weight(1f))

                Spacer(Modifier.height(32.dp))

                // Effects run after composition, so when a list first arrives the flags are still
                // empty on that pass. The section then appears on the recomposition that follows
                // once the effect has filled them.
                scene.agreementList?.let { agreeList ->
                    if (agreeList.isNotEmpty() && agreementCheckedList.isNotEmpty()) {
                        // The select-all callback writes the same value into every flag with
                        // Collections.fill. The single-item callback sets one flag and then
                        // recomputes isSelectAll. For example, flags [true, false] with index 1
                        // set to true become [true, true], which turns select-all on. A tapped
                        // agreement link opens its url in a web view activity that shows a back
                        // button.
                        AgreementsSection(
                            agreements = agreeList,
                            allChecked = isSelectAll,
                            agreementChecked = agreementCheckedList,
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(
                                    1.dp,
                                    RenbezaTheme.colors.neutral5,
                                    RoundedCornerShape(4.dp),
                                )
                                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
                            onAllAgreementCheckChanged = {
                                DalneFenTiara.onAllAgreementCheckChanged()
                                isSelectAll = it
                                Collections.fill(agreementCheckedList, it)
                            },
                            onAgreementCheckChanged = { index, value ->
                                agreementCheckedList[index] = value
                                isSelectAll = agreementCheckedList.toList().all { it }
                            },
                            onAgreementsClick = {
                                context.startActivity(
                                    IntentFactory.userawareWebview(
                                        context = context,
                                        toolbarStatus = DismissAction.BACK_BUTTON,
                                        url = it,
                                    ),
                                )
                            },
                        )
                    }
                }
            }

            // The button is enabled only for a non-null list whose flags are all true. Because all
            // on an empty list is true, a non-null empty list enables the button even though no
            // agreement section is shown.
            RenbezaButtons.PrimaryH52(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 20.dp),
                enabled = scene.agreementList != null &&
                    agreementCheckedList.toList().all { it },
                onClick = {
                    onAgree(scene.agreementList)
                },
            ) {
                Text("핀 설정하기")
            }
        }
    }
}

/**
 * The preview wraps the layout in RenbezaTheme and uses the layout's default scene and no-op
 * callbacks.
 */
@Composable
private fun DalneFenScreenLayoutPreview() {
    RenbezaTheme {
        DalneFenScreenLayout()
    }
}
