/*
 * Holds prebuilt composable lambdas that assemble two screens from scaffold slots. lambda7 places
 * the app bar from lambda3 (which uses lambda2), the button from lambda5 (labelled by lambda4) and
 * the self-check body from lambda6 into a RenbezaScaffold. lambda13 builds a system-check screen
 * the same way from lambda9, lambda11 and lambda12.
 */
package confirm.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.resources8.StringIds
import app.ui.navigation.NavigationButtons
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import kotlinx.collections.immutable.toImmutableList
import throttle.rememberThrottled
import ui.appbar.RenbezaFlatAppBar

/**
 * Shared composable lambdas used by the pre-confirm screen.
 */
internal object PreConfirmSingletons {
    /**
     * Reads the base_confirm string resource during composition, so the label follows the current
     * configuration.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(StringIds.base_confirm))
    }
    internal val lambda2: @Composable () -> Unit = {
        NavigationButtons.Back()
    }
    /**
     * Top bar for the first screen, with lambda2 as its navigation icon.
     */
    internal val lambda3: @Composable () -> Unit = {
        RenbezaFlatAppBar(
            navigationIcon = lambda2
        )
    }
    internal val lambda4: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(StringIds.base_confirm))
    }
    /**
     * Full-width bottom button with 20 dp padding on every side, its click wrapped by
     * rememberThrottled.
     */
    internal val lambda5: @Composable () -> Unit = {
        RenbezaButtons.PrimaryH52(
            onClick = rememberThrottled { },
            modifier =
                Modifier
                    .fillMaxWidth().padding(20.dp),
            enabled = true,
            content = lambda4
        )
    }
    /**
     * Applies the scaffold's inner padding so the section is not drawn under the bars;
     * selfCheckItems is converted to an immutable list on each composition.
     */
    internal val lambda6: @Composable (PaddingValues) -> Unit = { paddingValues: PaddingValues ->
        SelfCheckSection(
            items = selfCheckItems.toImmutableList(),
            onCheckedChange = { _ -> },
            modifier = Modifier.padding(paddingValues)
        )
    }
    /**
     * systemBarsPadding keeps the whole scaffold clear of the status and navigation bars.
     */
    internal val lambda7: @Composable () -> Unit = {
        RenbezaScaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = lambda3,
            bottomBar = lambda5,
            content = lambda6
        )
    }
    internal val lambda8: @Composable () -> Unit = {
        NavigationButtons.Back()
    }
    /**
     * Same structure as lambda3, using lambda8 as the icon.
     */
    internal val lambda9: @Composable () -> Unit = {
        RenbezaFlatAppBar(
            navigationIcon = lambda8
        )
    }
    internal val lambda10: @Composable RowScope.() -> Unit = {
        RenbezaText("버튼")
    }
    /**
     * Unlike lambda5, enabled is not passed, so PrimaryH52's default applies.
     */
    internal val lambda11: @Composable () -> Unit = {
        RenbezaButtons.PrimaryH52(
            onClick = rememberThrottled { },
            modifier =
                Modifier
                    .fillMaxWidth().padding(20.dp),
            content = lambda10
        )
    }
    /**
     * Fixed text with checked set to true, padded by the scaffold's inner padding.
     */
    internal val lambda12: @Composable (PaddingValues) -> Unit = { paddingValues: PaddingValues ->
        SystemCheckSection(
            headline = "차량의 시동이 켜져있어요.\n시동을 끄고 문을 잠가주세요",
            supportText = "차량 시동을 끄고 문을 잠그셨나요?",
            checked = true,
            modifier =
                Modifier
                    .padding(paddingValues)
        )
    }
    internal val lambda13: @Composable () -> Unit = {
        RenbezaScaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = lambda9,
            bottomBar = lambda11,
            content = lambda12
        )
    }
}
