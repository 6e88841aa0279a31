/*
 * Shows a Compose screen that lists a system-default option followed by Korean, English and
 * Japanese, and marks the entry that matches the current AppCompat application locale. onCreate
 * builds that list once and hands it to LanguageSettingsMain, which holds it in remembered state.
 * Tapping an unselected row runs State.applyNewSelection, which moves the selection flag and
 * records the chosen item. A LaunchedEffect keyed on the recorded item then calls applyLanguage.
 * That method passes a Locale, or null for the system default, to the language manager and
 * restarts the app when the restart policy asks for it.
 */
package com.kakao.t.presentation.language

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.renbeza.setRenbezaContent
import app.koin.KoinManager
import app.koin4.KoinAware
import base.ui.BaseActivity
import app.resources8.DrawableResources
import unnamed.RenbezaTheme
import language.LanguageManager
import org.koin.android.ext.android.inject
import app.norlario.RestartPolicy
import app.resources8.ColorResources
import app.resources8.StringIds
import app.identity.IntentFactory
import ui.appbar.RenbezaAppBars
import java.util.Locale

class LanguageSettingsActivity : BaseActivity(), KoinAware {
    /**
     * The selection flag lives inside each value, so data-class equality and hashing include it;
     * two rows for the same locale differ if only one is selected.
     */
    sealed class LanguageSelectionVO {
        abstract val isSelected: Boolean

        data class SystemDefault(override val isSelected: Boolean = false) : LanguageSelectionVO()

        data class Language(val locale: Locale, override val isSelected: Boolean = false) :
            LanguageSelectionVO()

        /**
         * The when covers both subclasses, so adding another subclass needs a branch here and in
         * the other when blocks of this class.
         */
        fun applyIsSelected(isSelected: Boolean) = when (this) {
            is SystemDefault -> this.copy(isSelected = isSelected)
            is Language -> this.copy(isSelected = isSelected)
        }
    }

    /**
     * applyNewLanguageToApp stays null until the user picks a row, so the effect that applies a
     * language does nothing on first composition.
     */
    private data class State(
        val languageSelectionVOList: List<LanguageSelectionVO>,
        val applyNewLanguageToApp: LanguageSelectionVO? = null,
    ) {
        fun applyNewSelection(selectedVO: LanguageSelectionVO): State {
            val newLanguageSelectionVOList = languageSelectionVOList.map {
                // The comparison uses full equality, isSelected included, and selectedVO comes
                // straight from the displayed list. For example, [SystemDefault(true),
                // Language(ko,false), Language(en,false)] with Language(en,false) picked becomes
                // [SystemDefault(false), Language(ko,false), Language(en,true)].
                it.applyIsSelected(isSelected = it == selectedVO)
            }
            // The stored item keeps the flag it had before selection; applyLanguage reads only its
            // subtype and locale.
            return copy(
                languageSelectionVOList = newLanguageSelectionVOList,
                applyNewLanguageToApp = selectedVO
            )
        }
    }

    /**
     * Koin resolves the manager on first access, not at construction.
     */
    private val languageManagerLazy: LanguageManager by inject()

    /**
     * The policy is looked up in the Koin root scope the first time it is read, then cached by
     * lazy.
     */
    private val appConfigLazy by lazy {
        KoinManager.getKoin().scopeRegistry.rootScope.get<RestartPolicy>()
    }

    private fun getRestartPolicy() = appConfigLazy

    private fun getLanguageManager() = languageManagerLazy

    @Composable
    private fun GuideText() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 60.dp)
                .padding(start = 20.dp, end = 20.dp, top = 16.dp, bottom = 16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(ColorResources.b4),
                style = RenbezaTheme.typography.body2,
                text = stringResource(StringIds.home_language_settings_restart_app),
            )
        }
    }

    @Composable
    private fun LanguageSelectionItem(
        languageSelectionVO: LanguageSelectionVO,
        modifier: Modifier = Modifier,
    ) {
        // Each language is named in its own locale, so the Japanese row reads in Japanese whatever
        // the app language is.
        val name = when (languageSelectionVO) {
            is LanguageSelectionVO.SystemDefault -> stringResource(StringIds.home_language_settings_system_default)
            is LanguageSelectionVO.Language -> {
                languageSelectionVO.locale.getDisplayName(languageSelectionVO.locale)
            }
        }
        // Selected rows use primary1 and the others neutral1. The check icon below follows the
        // same flag.
        val nameColor =
            if (languageSelectionVO.isSelected) {
                RenbezaTheme.colors.primary1
            } else {
                RenbezaTheme.colors.neutral1
            }
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                text = name,
                style = RenbezaTheme.typography.body1,
                color = nameColor
            )
            if (languageSelectionVO.isSelected) {
                Image(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    painter = painterResource(DrawableResources.ic_24_check),
                    contentDescription = "체크",
                )
            }
        }
    }

    @Composable
    private fun LanguageSelectionList(
        languageSelectionVOList: List<LanguageSelectionVO>,
        modifier: Modifier = Modifier,
        onItemClick: (LanguageSelectionVO) -> Unit,
    ) {
        LazyColumn(modifier = modifier) {
            // Rows are addressed by index without keys, so Compose identifies them by position in
            // the list.
            items(languageSelectionVOList.size) { index ->
                val languageSelectionVO = languageSelectionVOList[index]
                LanguageSelectionItem(
                    languageSelectionVO = languageSelectionVO,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(RenbezaTheme.colors.primary2)
                        .defaultMinSize(minHeight = 56.dp)
                        .clickable(
                            onClick = {
                                if (!languageSelectionVO.isSelected) {
                                    onItemClick(languageSelectionVO)
                                }
                            })
                        .padding(start = 20.dp, end = 16.dp),
                )
                // Each row, the last one included, is followed by a divider.
                Divider(color = RenbezaTheme.colors.bg)
            }
        }
    }

    @Composable
    private fun LanguageSettingsContent(
        languageSelectionVOList: List<LanguageSelectionVO>,
        modifier: Modifier = Modifier,
        onItemSelected: (LanguageSelectionVO) -> Unit,
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Divider(color = colorResource(ColorResources.line1))
            GuideText()
            Divider(color = colorResource(ColorResources.line1))
            LanguageSelectionList(
                languageSelectionVOList = languageSelectionVOList,
                modifier = Modifier.fillMaxWidth(),
                onItemClick = onItemSelected
            )
        }
    }

    @Composable
    private fun LanguageSettingsMain(
        languageSettingsState: State,
    ) {
        // remember has no key, so languageSettingsState is read only on first composition. Later
        // selections live only in this state.
        var state by remember {
            mutableStateOf(languageSettingsState)
        }

        app.compose.scaffold.RenbezaScaffold(
            topBar = {
                RenbezaAppBars.Flat(
                    navigationIcon = {
                        Image(
                            modifier = Modifier
                                .size(48.dp)
                                .clip(shape = CircleShape)
                                .clickable(
                                    onClick = { finish() }
                                ),
                            painter = painterResource(DrawableResources.ic_24_back_black),
                            contentScale = ContentScale.Inside,
                            contentDescription = "뒤로 가기",
                        )
                    },
                    title = stringResource(StringIds.home_language_settings),
                    backgroundColor = RenbezaTheme.colors.primary2,
                )
            },
            containerColor = RenbezaTheme.colors.bg,
        ) {
            LanguageSettingsContent(
                languageSelectionVOList = state.languageSelectionVOList,
                modifier = Modifier.fillMaxWidth(),
                onItemSelected = { selectedVO ->
                    state = state.applyNewSelection(selectedVO = selectedVO)
                }
            )
            // The effect is keyed on the chosen item, so it runs again each time a different row
            // is picked. A selection that produces an equal key does not run it again.
            LaunchedEffect(key1 = state.applyNewLanguageToApp) {
                if (state.applyNewLanguageToApp != null) {
                    // The !! is needed because state is a delegated var, which Kotlin cannot
                    // smart-cast after the null check.
                    applyLanguage(state.applyNewLanguageToApp!!)
                }
            }
        }
    }

    @Preview
    @Composable
    private fun Preview() {
        // Builds the same rows as buildLanguageSelectionList but fixes the system default as
        // selected instead of reading the app locale.
        val languageSelectionVOList = buildList<LanguageSelectionVO> {
            add(LanguageSelectionVO.SystemDefault(true))
            SUPPORTED_LOCALES.forEach { locale ->
                add(LanguageSelectionVO.Language(locale = locale, isSelected = false))
            }
        }

        RenbezaTheme {
            LanguageSettingsMain(State(languageSelectionVOList = languageSelectionVOList))
        }
    }

    /**
     * SystemDefault maps to a null locale, which is what setAppLanguage receives for that option.
     */
    private fun applyLanguage(languageSelectionVO: LanguageSelectionVO) {
        val newLocale: Locale? = when (languageSelectionVO) {
            is LanguageSelectionVO.SystemDefault -> null
            is LanguageSelectionVO.Language -> languageSelectionVO.locale
        }
        getLanguageManager().setAppLanguage(newLocale)

        // A restart happens only when the policy reports one is needed. In that case the saved
        // display language is updated first, before the restart.
        if (getRestartPolicy().isRestartedNeeded(this)) {
            getLanguageManager().updateSavedDisplayLanguage()
            IntentFactory.restartApp(this)
        }
    }

    private fun buildLanguageSelectionList(): List<LanguageSelectionVO> {
        // The system-default row always comes first, then the supported locales in their declared
        // order, all unselected.
        val set = mutableListOf<LanguageSelectionVO>().apply {
            add(LanguageSelectionVO.SystemDefault(true))
            SUPPORTED_LOCALES.forEach { locale ->
                add(LanguageSelectionVO.Language(locale = locale, isSelected = false))
            }
        }
        // Selection comes from the language of the first application locale. If that locale is
        // missing, only SystemDefault is selected. Only the language code is compared, so an
        // application locale of en-US selects English. A locale outside SUPPORTED_LOCALES, such as
        // French, leaves no row selected.
        return set.map { item ->
            when (item) {
                is LanguageSelectionVO.SystemDefault ->
                    item.copy(isSelected = AppCompatDelegate.getApplicationLocales()[0]?.language == null)

                is LanguageSelectionVO.Language ->
                    item.copy(
                        isSelected = AppCompatDelegate.getApplicationLocales()[0]?.language == item.locale.language
                    )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The list is built on every onCreate, so recreating the activity reads the current
        // application locale again.
        val state = State(languageSelectionVOList = buildLanguageSelectionList())

        setRenbezaContent {
            RenbezaTheme {
                LanguageSettingsMain(languageSettingsState = state)
            }
        }
    }

    private companion object {
        /**
         * The order here sets the row order below the system-default row.
         */
        private val SUPPORTED_LOCALES = listOf(Locale.KOREAN, Locale.ENGLISH, Locale.JAPANESE)
    }
}
