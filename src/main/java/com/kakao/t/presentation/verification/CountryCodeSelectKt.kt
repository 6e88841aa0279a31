/*
 * Builds a country dial-code picker in Compose, with a search box above a scrollable list of
 * countries and their codes. Content holds the query as saveable state and derives the filtered
 * list from it. It hands the query to SearchBox and the filtered list to CountryItemList. The
 * query changes either from text typed into a wrapped Android input view or from a
 * voice-recognition result. Tapping a row returns that item through onCountrySelected, and the
 * list scrolls to the selected code and hides the keyboard while scrolling.
 */
package com.kakao.t.presentation.verification

import androidx.compose.material.Divider
import androidx.compose.material.Text
import ui.resources.StyleAttrs
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.style.TextOverflow
import kotlinx.coroutines.rx2.asFlow
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.saveable.rememberSaveable
import ui.appbar.RenbezaAppBars
import ui.appbar.RenbezaAppbarNavigation
import app.navigation.VoiceRecognitionContract
import androidx.compose.ui.Alignment
import app.compose.scaffold.RenbezaScaffold
import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.viewinterop.AndroidView
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.launch
import java.util.Locale
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import unnamed.RenbezaTheme
import androidx.compose.ui.res.stringResource
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.resources8.StringIds

@SuppressLint("CheckResult")
@Composable
fun Content(
    countries: ImmutableList<PhoneCountryItem>,
    selectedCode: Int?,
    onCountrySelected: (PhoneCountryItem) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Saved with rememberSaveable so the typed search survives configuration changes; an empty or
    // blank query shows every country because filterCountries returns the list unchanged.
    var query by rememberSaveable { mutableStateOf("") }
    // Keyed on countries so a new source list rebuilds the derived state; because query is read
    // inside derivedStateOf, the filter re-runs whenever the query changes.
    val filteredCountries by remember(countries) {
        derivedStateOf { countries.filterCountries(query).toImmutableList() }
    }
    val micLauncher = rememberLauncherForActivityResult(VoiceRecognitionContract()) { recognized ->
        if (!recognized.isNullOrBlank()) {
            query = recognized
        }
    }

    RenbezaScaffold(
        modifier = modifier.safeContentPadding(),
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    RenbezaAppbarNavigation.Back(onClick = onBack)
                },
                title = stringResource(id = StringIds.home_sms_select_nation)
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(RenbezaTheme.colors.bg)
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The query flows both ways: typed text comes back through onQueryChange, and
                    // SearchBox's update lambda pushes the state, including a voice result, back
                    // into the view.
                    SearchBox(
                        query = query,
                        onQueryChange = { query = it },
                        onMicClick = { micLauncher.launch() }
                    )

                    Divider(color = RenbezaTheme.colors.neutral6)
                    // The 7dp gap and second divider appear only when something matches, so an
                    // empty result leaves just the single divider under the search box.
                    if (filteredCountries.isNotEmpty()) {
                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .height(7.dp)
                        )
                        Divider(color = RenbezaTheme.colors.neutral6)
                    }

                    CountryItemList(
                        selectedCode = selectedCode,
                        countries = filteredCountries,
                        onCountrySelected = onCountrySelected
                    )
                }
            }
        }
    )
}

@Composable
private fun ContentPreview() {
    RenbezaTheme {
    }
}

@Composable
private fun CountryItemList(
    selectedCode: Int?,
    countries: ImmutableList<PhoneCountryItem>,
    onCountrySelected: (PhoneCountryItem) -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()
    val keyboard = LocalSoftwareKeyboardController.current
    // Hide the soft keyboard while the list is being scrolled.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }
            .collect {
                if (it) keyboard?.hide()
            }
    }

    // Bring the currently selected country into view.
    LaunchedEffect(selectedCode) {
        val code = selectedCode ?: return@LaunchedEffect
        // The index is looked up in the list passed in, which is the filtered one, so a selected
        // country hidden by the current query is not scrolled to.
        val index = countries.indexOfFirst { it.code == code }
        if (index >= 0) {
            listState.scrollToItem(index)
        }
    }

    LazyColumn(
        modifier = modifier
            .background(RenbezaTheme.colors.primary2)
            .fillMaxWidth(),
        state = listState
    ) {
        // Dividers go between rows but not after the last: with three countries, lastIndex is 2,
        // so dividers follow rows 0 and 1 only.
        itemsIndexed(countries) { index, country ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .defaultMinSize(minHeight = 56.dp)
                    .clickable {
                        onCountrySelected(country)
                    }
                    .padding(horizontal = 20.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // A country with code 82 is shown as its name followed by " (+82)", cut to one
                // line with an ellipsis when too long.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = country.countryName + " (+${country.code})",
                    color = RenbezaTheme.colors.neutral1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = RenbezaTheme.typography.body1
                )
            }

            if (index < countries.lastIndex) {
                Divider(color = RenbezaTheme.colors.neutral6)
            }
        }
    }
}

@Composable
private fun SearchBox(
    query: String,
    onQueryChange: (String) -> Unit,
    onMicClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This scope belongs to SearchBox's composition, so the text-change collection launched in the
    // factory is cancelled when SearchBox leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    Box(
        modifier = modifier
            .background(RenbezaTheme.colors.primary2)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 8.dp, vertical = 0.dp)
            .padding(bottom = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The factory runs when the view is created, so the setup inside it, including the
        // text-change subscription, happens once per view instance.
        AndroidView(
            factory = { ctx ->
                LocationInputBox(ctx, null, StyleAttrs.locationInputBoxStyle).apply {
                    decorator = LocationInputBox.Decorator.DestinationIcon
                    setHint(StringIds.home_verification_phone_country_search)
                    editEnterAction = LocationInputBox.EnterAction.PRESERVE_TEXT
                    onMicClicked = { onMicClick() }
                    // Posting defers focus, initial text and showing the keyboard until after the
                    // factory returns and the view has been handed to Compose.
                    post {
                        editing = true
                        setInputText(query, true)
                        showIme()
                    }
                    coroutineScope.launch {
                        // inputTextChanges is an RxJava 2 stream turned into a Flow; each emitted
                        // value is converted to a String and written back into the query state.
                        inputTextChanges.asFlow().collect {
                            onQueryChange(it.toString())
                        }
                    }
                }
            },
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 0.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            update = { view -> view.setInputText(query, true) }
        )
    }
}

/**
 * A country matches when its dial code's digits contain the query, or when its name contains the
 * query ignoring case under Locale.ROOT. For example, the query "8" matches codes 82 and 886. The
 * query is not trimmed, so a leading space in " 82" stops it from matching code 82, though a name
 * could still match.
 */
private fun List<PhoneCountryItem>.filterCountries(
    query: String
): List<PhoneCountryItem> {
    if (query.isBlank()) return this
    return filter { country ->
        country.code.toString().contains(query) ||
                country.countryName.lowercase(Locale.ROOT)
                    .contains(query.lowercase(Locale.ROOT))
    }
}
