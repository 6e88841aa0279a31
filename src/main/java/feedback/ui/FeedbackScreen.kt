/*
 * Builds a Compose feedback form made of a top bar with a close icon, a text field that takes
 * focus when shown, and a send button at the bottom. FeedbackScreen reads textFieldValue from a
 * Mavericks view model's FeedbackState and passes it down to Content. Edits flow back through
 * onTextChange, which writes them to the view model only while they fit maxLength. The view model
 * comes from rememberFeedbackViewModel, which picks a fragment or activity context from the
 * current lifecycle owner.
 */
package feedback.ui

import app.sharing.tiara.TiaraTracker.EntryPoint
import app.sharing.tiara.TiaraTracker.FeedbackTracker
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import ui.appbar.RenbezaFlatAppBar
import renbeza.button.RenbezaButtons
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.extractActivityFromContext
import com.airbnb.mvrx.compose.findFragmentFromView
import com.kakao.rentcar.rental.presentation.feedback.FeedbackState
import app.resources8.DrawableResources
import app.compose.scaffold.RenbezaScaffold
import sensor.graphemeLength
import app.resources6.StringIds
import textfield.RenbezaTextField
import app.compose2.rememberThrottled

@Composable
internal fun FeedbackScreen(
    entryPoint: EntryPoint?,
    text: String?,
    modifier: Modifier = Modifier,
    viewModel: FeedbackViewModel = rememberFeedbackViewModel(),
    maxLength: Int = 150,
    onBackClick: () -> Unit = {},
) {
    // The field shows only this state value, so an edit that onTextChange rejects never appears
    // and the field keeps its previous text.
    val textFieldValue by viewModel.collectAsState(FeedbackState::textFieldValue)
    // Sending logs the tracker event first, then passes this screen's text argument to
    // viewModel.send. An over-long edit, such as a paste that would reach 151 graphemes with the
    // default maxLength of 150, is dropped whole, not cut to fit.
    RenbezaScaffold(
        modifier = modifier.windowInsetsPadding(WindowInsets.systemBars),
        topBar = { Toolbar(onBackClick) },
        content = { paddingValues ->
            Content(
                paddingValues = paddingValues,
                textFieldValue = textFieldValue,
                onSendClick = {
                    FeedbackTracker.clickSend(entryPoint)
                    viewModel.send(text)
                },
                onTextChange = {
                    // Length is limited in user-perceived characters, not UTF-16 units
                    val grapheme = it.text.graphemeLength
                    if (grapheme <= maxLength) viewModel.setTextFieldValue(it)
                },
            )
        },
    )
}

// Resolves the Mavericks view model for the hosting fragment or activity
@OptIn(InternalMavericksApi::class)
@Composable
private fun rememberFeedbackViewModel(): FeedbackViewModel {
    // Resolving the view model fails fast during composition, through error(), if the host has no
    // activity or if the lifecycle owner is not both a ViewModelStoreOwner and a
    // SavedStateRegistryOwner.
    val lifecycleOwner = LocalLifecycleOwner.current
    val activity = extractActivityFromContext(LocalContext.current) ?: error(
        "Composable is not hosted in a ComponentActivity!",
    )
    val viewModelStoreOwner = lifecycleOwner as? ViewModelStoreOwner ?: error(
        "LifecycleOwner must be a ViewModelStoreOwner!",
    )
    val savedStateRegistryOwner = lifecycleOwner as? SavedStateRegistryOwner ?: error(
        "LifecycleOwner must be a SavedStateRegistryOwner!",
    )
    val savedStateRegistry = savedStateRegistryOwner.savedStateRegistry
    val viewModelClass = FeedbackViewModel::class
    val view = LocalView.current
    // The context is rebuilt only when one of these keys changes, so recompositions reuse the same
    // context and view model lookup.
    val viewModelContext = remember(lifecycleOwner, activity, viewModelStoreOwner, savedStateRegistry) {
        // A Fragment owner is used directly and a ComponentActivity owner means no fragment. Any
        // other owner searches the view tree for a fragment, and a null result falls back to the
        // activity context below.
        val fragment = when (lifecycleOwner) {
            is Fragment -> lifecycleOwner
            is ComponentActivity -> null
            else -> findFragmentFromView(view)
        }
        if (fragment != null) {
            // Arguments come from the "mavericks:arg" entry of the fragment's arguments and are
            // null when the fragment has no arguments bundle.
            FragmentViewModelContext(
                activity = activity,
                args = fragment.arguments?.get("mavericks:arg"),
                fragment = fragment,
            )
        } else {
            // The view model is stored in viewModelStoreOwner, which is the lifecycle owner and
            // not necessarily the activity. Arguments come from the same key in the intent extras.
            ActivityViewModelContext(
                activity = activity,
                args = activity.intent.extras?.get("mavericks:arg"),
                owner = viewModelStoreOwner,
                savedStateRegistry = savedStateRegistry,
            )
        }
    }

    // The key is the class name, so every lookup against the same context requests the same entry.
    return remember(viewModelClass, viewModelContext) {
        MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = FeedbackState::class.java,
            viewModelContext = viewModelContext,
            key = viewModelClass.java.name,
        )
    }
}

@Composable
private fun Content(
    paddingValues: PaddingValues,
    textFieldValue: TextFieldValue,
    onSendClick: () -> Unit,
    onTextChange: (TextFieldValue) -> Unit,
) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(start = 20.dp, end = 20.dp)
            .fillMaxHeight()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        FeedbackTextField(
            textFieldValue = textFieldValue,
            onValueChange = onTextChange,
        )
        // This spacer takes whatever height is left, which pushes the send button to the bottom
        // when the text field is short.
        Spacer(modifier = Modifier.weight(1F))
        Spacer(modifier = Modifier.height(20.dp))
        // The button is disabled for empty or whitespace-only text, so "   " cannot be sent.
        SendButton(
            enabled = textFieldValue.text.isNotBlank(),
            onClick = onSendClick,
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Unlike FeedbackScreen, this version always shows an empty TextFieldValue instead of the view
 * model's state. Its length check counts UTF-16 units, not graphemes, and its toolbar close icon
 * does nothing.
 */
@Composable
private fun FeedbackScreenPreview(
    modifier: Modifier = Modifier,
    viewModel: FeedbackViewModel = rememberFeedbackViewModel(),
    entryPoint: EntryPoint? = null,
    text: String? = null,
    maxLength: Int = 150,
) {
    RenbezaScaffold(
        modifier = modifier.windowInsetsPadding(WindowInsets.systemBars),
        topBar = { Toolbar() },
        content = { paddingValues ->
            Content(
                paddingValues = paddingValues,
                textFieldValue = TextFieldValue(),
                onSendClick = {
                    FeedbackTracker.clickSend(entryPoint)
                    viewModel.send(text)
                },
                onTextChange = {
                    if (it.text.length <= maxLength) viewModel.setTextFieldValue(it)
                },
            )
        },
    )
}

@Composable
private fun FeedbackTextField(
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit = {},
) {
    // The requester is remembered so that the modifier and the LaunchedEffect below refer to the
    // same instance across recompositions.
    val focusRequester = remember { FocusRequester() }
    // Height follows width at a ratio of 1.76, so a field 352dp wide is 200dp tall.
    RenbezaTextField(
        value = textFieldValue,
        onValueChange = { onValueChange(it) },
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ratio = 1.76F)
            .focusRequester(focusRequester = focusRequester),
        alignment = Alignment.Top,
        placeholder = {
            BasicText(text = stringResource(StringIds.rentcar_customer_service_feedback_holder))
        },
        trailingIcon = null,
    )
    // The key never changes, so focus is requested once when the field enters composition and not
    // on later recompositions.
    LaunchedEffect(key1 = true) {
        focusRequester.requestFocus()
    }
}

@Composable
private fun SendButton(
    enabled: Boolean,
    onClick: () -> Unit = {},
) {
    // Taps go through rememberThrottled before reaching onClick. imePadding keeps the button clear
    // of the on-screen keyboard.
    RenbezaButtons.PrimaryH52(
        onClick = rememberThrottled { onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .imePadding(),
        enabled = enabled,
    ) {
        BasicText(text = stringResource(StringIds.rentcar_customer_service_feedback_send))
    }
}

@Composable
internal fun Toolbar(onBackClick: () -> Unit = {}) {
    // The close icon sits in a 48dp circular touch target. ContentScale.Inside only scales the
    // drawable down, never up, so a smaller icon keeps its own size.
    RenbezaFlatAppBar(
        navigationIcon = {
            Image(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .clickable { onBackClick() },
                painter = painterResource(id = DrawableResources.ic_24_close_black),
                contentDescription = "close",
                contentScale = ContentScale.Inside,
            )
        },
        title = stringResource(StringIds.rentcar_customer_service_feedback_title),
    )
}
