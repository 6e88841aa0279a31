package com.kakao.t.platformcore.presenter.pin

import app.di3.RetrofitQualifiers
import app.koin.KoinManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.keypad.KeypadInfo
import app.keypad.getDecryptedLabel
import app.renvelix.PinPreferences
import app.renvelix.PinRepository
import com.kakao.t.Application
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pin.remote.PinApi
import retrofit2.Retrofit
import stubserver.StubServer
import java.time.Duration

/** What the PIN screen tests share: the repository on the stand-in server, the keypad, and taps on Compose nodes. */
object PinScreens {

    /** The PIN repository on the app's own PIN gateway client (its network module's, as the app's Koin makes it). */
    fun repository(): PinRepository {
        StubServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        return PinRepository(PinPreferences(app), KoinManager.koin.get<Retrofit>(RetrofitQualifiers.kotlin).create(PinApi::class.java))
    }

    /** The app reads the key labels with its private key (as for TalkBack) to find the digits. */
    fun KeypadInfo.press(pin: String) =
        pin.map { d -> keys.first { it.getDecryptedLabel(labelPrivateKey) == d.toString() }.encryptedValue }

    private fun View.composeRoots(): List<ViewRootForTest> = when (this) {
        is ViewRootForTest -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
        else -> emptyList()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun nodes(root: View): List<SemanticsNode> {
        val roots = root.composeRoots() + (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.composeRoots() ?: emptyList())
        return roots.flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    }

    private fun SemanticsNode.text() =
        (config.getOrNull(SemanticsProperties.Text)?.joinToString() ?: "") + (config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString() ?: "")

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Waits for a node showing the text, then runs the click of the nearest clickable node around it. */
    fun click(root: View, text: String, exact: Boolean = false) {
        var node: SemanticsNode? = null
        waitUntil { node = nodes(root).firstOrNull { if (exact) it.text() == text else it.text().contains(text) }; node != null }
        var n = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun shows(root: View, text: String) = nodes(root).any { it.text().contains(text) }

    /** The digits of the keypad as a screen reader reads them, in their order (a fresh keypad shuffles them). */
    fun keyOrder(root: View) = nodes(root).map { it.text() }.filter { it.length == 1 && it[0].isDigit() }

    fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }
}
