package com.brisavik.lanririo.presentation.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.channel.ChannelRequest
import app.channel.ChatInform
import com.kakao.t.Application
import com.kakao.taxi.R
import connection.Connectable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lanririo.ChatProvider
import lanririo.LanriRio
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import stubserver.GlobalRoutes
import stubserver.StubServer

/**
 * Job 44: the chat library's screen, opened by a vertical (here G_TRIP's call 7301) as its plugin
 * sets the library up, against the stand-in chat server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatActivityTest {

    private var connected = 0
    private val handled = mutableListOf<ChannelRequest>()

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    private fun setUpChat() {
        StubServer.start()
        LanriRio.init(app, object : ChatProvider {
            override fun getBaseUrl(chatInform: ChatInform) = app.stage.gatewayUrl + "/"
            override fun getChatConnectionApi(chatInform: ChatInform) = object : Connectable {
                override fun connect() { connected++ }
                override fun disconnect() { connected-- }
            }
            override fun getTitle(chatInform: ChatInform) = "Driver"
            override fun getCustomLanguage(): String? = null
            override fun getQuickMessageList(chatInform: ChatInform) = listOf("I am at the exit")
            override fun getOkHttpClient(chatInform: ChatInform) = OkHttpClient()
        }) { handled += it }
    }

    @Test
    fun riderReadsTheDriverAndAnswers() {
        setUpChat()
        val chat = ChatInform(ChatInform.ChatAppType.KAKAOT, "G_TRIP", "7301")
        GlobalRoutes.say("G_TRIP", "7301", "I am waiting at gate 3")
        // Not read yet: the chat shows a message the rider has not seen.
        assertTrue(runBlocking { LanriRio.getHasUnreadMessageFlow(chat).first() })

        val controller = Robolectric.buildActivity(ChatActivity::class.java, LanriRio.createIntent(app, chat)).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.chat_list)!!
        // The translation notice, then the driver's message.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(1, connected)

        activity.findViewById<EditText>(R.id.chat_input)!!.setText("On my way")
        activity.findViewById<ImageButton>(R.id.send_button)!!.performClick()
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
        assertEquals(listOf("On my way"), GlobalRoutes.sentByRider("G_TRIP", "7301"))
        // The driver's answer is pushed: the open screen takes it and shows it.
        assertTrue(LanriRio.consumeRemotePayload(GlobalRoutes.say("G_TRIP", "7301", "See you")))
        waitFor { (list.adapter?.itemCount ?: 0) >= 4 }
        // Shown up to the newest message: nothing unread.
        waitFor { !runBlocking { LanriRio.getHasUnreadMessageFlow(chat).first() } }

        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, connected)
        // With the screen closed, a push goes to the vertical and the chat has unread messages again.
        assertTrue(LanriRio.consumeRemotePayload(GlobalRoutes.say("G_TRIP", "7301", "I have arrived")))
        assertEquals("I have arrived", handled.single().content.message.content)
        waitFor { runBlocking { LanriRio.getHasUnreadMessageFlow(chat).first() } }
    }

    @Test
    fun riderSendsAPhoto() {
        setUpChat()
        val photo = File(app.cacheDir, "gate.png")
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val controller = Robolectric.buildActivity(
            ChatActivity::class.java, LanriRio.createIntent(app, ChatInform(ChatInform.ChatAppType.KAKAOT, "G_TRIP", "7302"))
        ).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.chat_list)!!
        waitFor { (list.adapter?.itemCount ?: 0) >= 1 }

        // With nothing typed the send button attaches a photo: from the gallery.
        activity.findViewById<ImageButton>(R.id.send_button)!!.performClick()
        val methods = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.list)!!
        methods.measure(0, 0)
        methods.layout(0, 0, 1000, 1000)
        methods.getChildAt(1).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        waitFor { GlobalRoutes.photosSentByRider("G_TRIP", "7302").isNotEmpty() }
        assertTrue(GlobalRoutes.photosSentByRider("G_TRIP", "7302").single() > 0)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertFalse("timed out", System.currentTimeMillis() > deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
