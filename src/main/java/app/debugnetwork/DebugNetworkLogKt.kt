/*
 * Shows a debug overlay of recent network logs from NetworkLogger and lets them be shared as text.
 * The overload that takes path-prefix lists turns them into predicates and passes them to the
 * predicate overload. That overload returns at once unless devtools are enabled. Otherwise it
 * draws a floating Debug button that toggles a bottom sheet, and in a LaunchedEffect it copies the
 * filtered global log list and collects the live log flow. Collected logs build up in state, are
 * reduced to one entry per method and path, and go to DebugDialog, which draws each with
 * NetworkLogItem and builds the share text.
 */
package app.debugnetwork

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import network.logging.NetworkLogger
import unnamed.RenbezaTheme
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

@Composable
fun DebugNetworkLog(
    modifier: Modifier = Modifier,
    networkLogFilters: List<String>? = null,
    globalNetworkLogFilters: List<String>? = null,
) {
    // A null networkLogFilters accepts every log, but a null globalNetworkLogFilters accepts none,
    // and an empty list accepts none in both cases. For example, the filter "/api" keeps
    // "/api/user" and drops "/auth/login".
    DebugNetworkLog(
        networkLogFilters = { log ->
            networkLogFilters == null ||
                    networkLogFilters.any { filter -> log.path.startsWith(filter) }
        },
        globalNetworkLogFilters = { log ->
            globalNetworkLogFilters?.any { filter -> log.path.startsWith(filter) } ?: false
        },
        modifier = modifier
    )
}

@Composable
private fun DebugButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Pins the popup to the bottom-end corner of the window.
    val providerPopup = object : PopupPositionProvider {
        // For a 1080x1920 window and a 200x100 popup this returns (880, 1820). anchorBounds and
        // layoutDirection are ignored, so the position does not flip for right-to-left layouts.
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize,
        ) = IntOffset(
            windowSize.width - popupContentSize.width,
            windowSize.height - popupContentSize.height
        )
    }
    // Back presses and outside taps do not close the popup, so the button stays in the window
    // corner wherever DebugButton sits in the layout.
    Popup(
        popupPositionProvider = providerPopup,
        properties = PopupProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        // The first padding spaces the circle from the window edges. The second is inside the
        // clipped background, so the click area and ripple stay within the circle.
        Text(
            text = "Debug",
            modifier = modifier
                .padding(10.dp)
                .background(Color.LightGray, CircleShape)
                .clip(CircleShape)
                .clickable(onClick = onClick)
                .padding(10.dp)
        )
    }
}

@Composable
fun DebugDialog(
    logs: List<NetworkLogger.NetworkLog>,
    modifier: Modifier = Modifier,
    onShare: (String) -> Unit,
) {
    RenbezaCommonDialogLayout(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // One timestamp is taken per composition and shared by every row, so ages are
            // consistent across rows but only change when this recomposes.
            val time = LocalDateTime.now()
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.LightGray),
                verticalArrangement = Arrangement.spacedBy(1.dp)
            ) {
                // LazyColumn keys must be unique. The caller reduces the list to one entry per
                // method/path string before passing it here, which keeps the keys unique.
                items(logs.size, key = { "${logs[it].method}/${logs[it].path}" }) {
                    NetworkLogItem(log = logs[it], time, Modifier.fillMaxWidth().background(Color.White))
                }
            }
            Divider(color = Color.LightGray)
            Spacer(modifier = Modifier.height(10.dp))
            // The shared text has each log's path and raw body, not the pretty-printed body, and
            // leaves out the method. Entries are separated by blank lines.
            ShareButton(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 10.dp),
                onClick = {
                    onShare(
                        logs.joinToString("\n\n") {
                            """
                        |- ${it.path}
                        |
                        |${it.body}
                        |
                    """.trimMargin()
                        },
                    )
                }
            )
        }
    }
}

@Preview
@Composable
private fun DebugDialogPreview() {
    RenbezaTheme {
        DebugDialog(logs = emptyList()) {}
    }
}

@Composable
fun DebugNetworkLog(
    networkLogFilters: (NetworkLogger.NetworkLog) -> Boolean,
    globalNetworkLogFilters: (NetworkLogger.NetworkLog) -> Boolean,
    modifier: Modifier = Modifier,
) {
    // The remembered state keeps the NetworkLogger.default from the first composition and is never
    // written, so a later change to default is not picked up here.
    val settings = remember { mutableStateOf(NetworkLogger.default) }.value

    // This early return skips every remember call below, so that state is dropped if the flag is
    // off during a recomposition.
    if (settings.isDevtoolEnabled.not()) return
    val context = LocalContext.current
    // The state object is kept, and not only the delegated value, so the collector can assign
    // logList.value while logs reads the current list.
    val logList = remember { mutableStateOf(emptyList<NetworkLogger.NetworkLog>()) }
    val logs by logList
    var globalFilteredLogs by remember { mutableStateOf(emptyList<NetworkLogger.NetworkLog>()) }
    var isSheetVisible by remember { mutableStateOf(false) }
    // Keeps only the newest entry per method and path, newest first.
    val filteredLogs by remember(logs, globalFilteredLogs) {
        mutableStateOf(
            (logs + globalFilteredLogs)
                .groupBy { "${it.method}/${it.path}" }
                .mapNotNull { (_, list) -> list.maxByOrNull { it.dateTime } }
                .sortedByDescending { it.dateTime }
        )
    }

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Each tap flips the sheet, so a second tap on the button closes it as well.
        DebugButton(onClick = { isSheetVisible = isSheetVisible.not() })
    }

    if (isSheetVisible) {
        RenbezaBottomSheetDialog(
            modifier = Modifier.fillMaxSize(),
            onDismissRequest = { isSheetVisible = false },
            content = {
                DebugDialog(logs = filteredLogs, onShare = { context.shareText(it) })
            },
        )
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // The effect restarts when the lifecycle or either predicate instance changes. The global list
    // is read once per start and is not observed afterwards.
    LaunchedEffect(lifecycle, globalNetworkLogFilters, networkLogFilters) {
        globalFilteredLogs = settings.globalNetworkLogList.filter(globalNetworkLogFilters)

        // This suspends until the lifecycle is destroyed. The block is cancelled when the state
        // drops below CREATED and started again when it returns.
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            launch {
                // stateIn without an initial value suspends until the first matching log arrives.
                // The resulting StateFlow keeps only the latest value, so logs emitted faster than
                // they are collected can be skipped, and a value equal to the current one is not
                // delivered again.
                val stateIn = settings.networkLogFlow
                    .filter { networkLogFilters(it) }
                    .stateIn(this)

                stateIn.collect {
                    // Each log is appended and the list is never trimmed, and a restart of the
                    // effect does not clear it. Duplicates by method and path are removed later,
                    // in filteredLogs.
                    logList.value = logs + it
                }
            }
        }
    }
}

@Composable
fun NetworkLogItem(
    log: NetworkLogger.NetworkLog,
    time: LocalDateTime,
    modifier: Modifier = Modifier,
) {
    val jsonFormatter = remember { mutableStateOf(Json { prettyPrint = true }) }.value
    // The formatted body is recomputed only when the body changes. A body that is not valid JSON
    // gives an empty string, so the expanded area shows nothing.
    val prettyBody: String by rememberSaveable(log.body) {
        mutableStateOf(
            try {
                val me = jsonFormatter.parseToJsonElement(log.body)
                jsonFormatter.encodeToString(me)
            } catch (e: Exception) {
                ""
            }
        )
    }
    val instant = log.dateTime
    // Whole seconds from the log time to the dialog's timestamp. This is negative if the log is
    // newer than that timestamp.
    val d = ChronoUnit.SECONDS.between(instant, time)
    // Every row starts expanded. Tapping the header row toggles the body.
    var forceExpand by rememberSaveable { mutableStateOf(true) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .clickable { forceExpand = !forceExpand }
                .padding(horizontal = 10.dp, vertical = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Canvas(
                modifier = Modifier
                    .padding(top = 10.dp, end = 5.dp)
                    .size(4.dp),
                onDraw = { drawCircle(Color.Black) }
            )
            Text(
                text = log.method + " " + log.path,
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                fontSize = 13.sp,
                lineHeight = 16.sp
            )
            Spacer(modifier = Modifier.width(5.dp))
            // Under 60 seconds the age is shown in seconds, otherwise in whole minutes by integer
            // division. For example, 59 shows the seconds label with 59, and 125 shows the minutes
            // label with 2.
            Text(text = if (d < 60) "${d}초 전" else "${d / 60}분 전", fontSize = 10.sp)
        }

        if (forceExpand) {
            Spacer(modifier = Modifier.height(10.dp))

            // The body is shown in full with no line limit, so large responses make the row tall.
            Text(
                text = prettyBody,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
                    .background(Color(0xFFEEEEEE))
                    .padding(10.dp),
                fontSize = 11.sp,
                lineHeight = 14.sp
            )
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

@Composable
private fun ShareButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier,
        content = { androidx.compose.material.Text(text = "공유", fontSize = 12.sp) },
    )
}

/**
 * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. No chooser is wrapped around
 * the intent, and startActivity throws ActivityNotFoundException if no app handles text/plain.
 */
fun Context.shareText(text: String) {
    Intent(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_TEXT, text)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .setType("text/plain")
        .let { startActivity(it) }
}
