/*
 * Exercises the chat screen under Robolectric against the stub server. setUpChat starts the server
 * and initializes LanriRio with a provider whose connection object counts connects and
 * disconnects, and whose callback records handed-on requests in handled. Each test opens
 * ChatActivity from LanriRio.createIntent for a G_TRIP call, drives its views by ID, and checks
 * what GlobalRoutes recorded on the server side. waitFor polls with the main looper idled between
 * checks, because the screen's work completes asynchronously. The third test first books a ride
 * over HTTP, so the chat's call ID is a booking the server can then end.
 */
package com.brisavik.lanririo.presentation.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.channel.ChannelRequest
import app.channel.ChatInform
import com.google.gson.JsonParser
import com.kakao.t.Application
import com.kakao.taxi.R
import connection.Connectable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lanririo.ChatProvider
import lanririo.LanriRio
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
 * The chat library's screen, opened by a vertical (here G_TRIP's call 7301) as its plugin
 * sets the library up, against the stand-in chat server; a message the server refuses (the ride ended) offers the resend dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatActivityTest {

    /**
     * Net count of connect minus disconnect calls on the chat connection: 1 while the screen is
     * open, 0 after it is destroyed.
     */
    private var connected = 0
    /**
     * Requests LanriRio passes to the init callback. The first test expects exactly one, from the
     * push that arrives after the screen has closed.
     */
    private val handled = mutableListOf<ChannelRequest>()

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    private fun setUpChat() {
        StubServer.start()
        // The chat base URL is the application stage's gateway URL, so the chat client talks to
        // the stub server. The title and the quick-message list are fixed values.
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
        // The return value of say is unused here. The unread check that follows depends on the
        // message being on the server before the screen opens.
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
        // A third list item means the typed message was added. sentByRider then confirms that the
        // server received exactly that one text.
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
        assertEquals(listOf("On my way"), GlobalRoutes.sentByRider("G_TRIP", "7301"))
        // The driver's answer is pushed: the open screen takes it and shows it.
        assertTrue(LanriRio.consumeRemotePayload(GlobalRoutes.say("G_TRIP", "7301", "See you")))
        waitFor { (list.adapter?.itemCount ?: 0) >= 4 }
        // Shown up to the newest message: nothing unread.
        waitFor { !runBlocking { LanriRio.getHasUnreadMessageFlow(chat).first() } }

        // The screen must be destroyed and the looper idled so the connection count is back to 0
        // before the closed-screen push is tested.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, connected)
        // With the screen closed, a push goes to the vertical and the chat has unread messages again.
        assertTrue(LanriRio.consumeRemotePayload(GlobalRoutes.say("G_TRIP", "7301", "I have arrived")))
        // handled.single() fails unless exactly one request reached the vertical. This shows the
        // push consumed while the screen was open was not passed on.
        assertEquals("I have arrived", handled.single().content.message.content)
        waitFor { runBlocking { LanriRio.getHasUnreadMessageFlow(chat).first() } }
    }

    @Test
    fun riderSendsAPhoto() {
        setUpChat()
        val photo = File(app.cacheDir, "gate.png")
        // Writes a 64 by 48 PNG into the cache dir, so the gallery result below hands back a real
        // file URI.
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val controller = Robolectric.buildActivity(
            ChatActivity::class.java, LanriRio.createIntent(app, ChatInform(ChatInform.ChatAppType.KAKAOT, "G_TRIP", "7302"))
        ).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.chat_list)!!
        waitFor { (list.adapter?.itemCount ?: 0) >= 1 }

        // With nothing typed the send button attaches a photo: from the gallery.
        activity.findViewById<ImageButton>(R.id.send_button)!!.performClick()
        // The latest dialog lists the attach methods in a RecyclerView. Measuring and laying it
        // out creates its child views; without that, getChildAt(1) would return null. Child 1 is
        // the gallery entry, which the pick intent's ACTION_GET_CONTENT confirms.
        val methods = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.list)!!
        methods.measure(0, 0)
        methods.layout(0, 0, 1000, 1000)
        methods.getChildAt(1).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers the pick request as a gallery would, with RESULT_OK and the photo's file URI as
        // data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        waitFor { GlobalRoutes.photosSentByRider("G_TRIP", "7302").isNotEmpty() }
        // Exactly one photo must be recorded for call 7302, and its recorded value must be above
        // zero.
        assertTrue(GlobalRoutes.photosSentByRider("G_TRIP", "7302").single() > 0)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** An airport transfer in Guam booked on the stand-in, as the G_TRIP vertical books it; its booking number. */
    private fun bookTransfer(): Long {
        // Calls the gateway directly with OkHttp. The first estimate of the first result supplies
        // estimate_srl for the booking POST, and the booking's srl becomes the chat's call ID.
        val http = OkHttpClient()
        val gateway = app.stage.gatewayUrl
        val estimates = http.newCall(Request.Builder().url("$gateway/roaming/estimates?region_srl=1&pickup_lat=13.4443" +
            "&pickup_lng=144.7937&dropoff_lat=13.5&dropoff_lng=144.8&adult_count=1&infant_count=0&car_seat_medium=0" +
            "&car_seat_small=0").build()).execute().body!!.string()
        // Takes the srl of the first estimate in the first group. An empty reply makes the index
        // throw, which fails the test.
        val estimate = JsonParser.parseString(estimates).asJsonArray[0].asJsonObject["estimates"].asJsonArray[0].asJsonObject["srl"].asInt
        val booking = """{"region_srl":1,"estimate_srl":"$estimate","payment_method_type":"CARD",""" +
            """"booking_dt":"2026-12-20T10:00:00.000+1000","pickup":{},"dropoff":{},"extensions":{},""" +
            """"phone_number":"01055505678","country_code":"KR"}"""
        val booked = http.newCall(Request.Builder().url("$gateway/roaming/bookings")
            .post(booking.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()
        return JsonParser.parseString(booked).asJsonObject["srl"].asLong
    }

    @Test
    fun messageTheServerRefusesOffersTheResendDialog() {
        setUpChat()
        val srl = bookTransfer()
        val controller = Robolectric.buildActivity(
            ChatActivity::class.java, LanriRio.createIntent(app, ChatInform(ChatInform.ChatAppType.KAKAOT, "G_TRIP", "$srl"))
        ).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.chat_list)!!
        waitFor { (list.adapter?.itemCount ?: 0) >= 1 }

        // The ride ends while the chat is open: the chat server closes the call's channel and refuses the message.
        repeat(5) { GlobalRoutes.drive(srl) }
        activity.findViewById<EditText>(R.id.chat_input)!!.setText("Thanks for the ride")
        activity.findViewById<ImageButton>(R.id.send_button)!!.performClick()
        // The refused send must show a dialog whose title is the sending-fail message and whose
        // confirm button reads resend. sentByRider must stay empty because the server kept
        // nothing.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()!!
        assertEquals(app.getString(R.string.lanririo_dialog_sending_fail_message), dialog.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(app.getString(R.string.lanririo_base_resend), dialog.findViewById<Button>(R.id.confirm_button)!!.text.toString())
        assertTrue(GlobalRoutes.sentByRider("G_TRIP", "$srl").isEmpty())
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls condition for up to 20 s of wall time, idling the main looper and sleeping 20 ms
     * between checks; past the deadline, assertFalse fails with "timed out". The condition is
     * checked before any idling, so one that is already true returns at once.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertFalse("timed out", System.currentTimeMillis() > deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
