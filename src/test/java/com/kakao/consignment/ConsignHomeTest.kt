package com.kakao.consignment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.koin.KoinManager
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentService
import com.kakao.consignment.ConsignTestApp.SCREENS
import com.kakao.consignment.ConsignTestApp.context
import com.kakao.consignment.ConsignTestApp.waitFor
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment4.PaymentProviders.PaymentMethodType2

/**
 * The consignment plugin's entry opens the home at the call request with the places of the
 * last call, the fare estimated at the dispatch stand-in and the last payment method, ready to request.
 */
@RunWith(RobolectricTestRunner::class)
class ConsignHomeTest {

    @Test
    fun entryOpensTheRequestWithTheLastPlaces() {
        val plugin = ConsignTestApp.start()
        // An earlier call leaves its places as the recommendations of both sides; it was paid with the
        // user's phone, which the payment stand-in links on its carrier page.
        ConsignTestApp.request("Lotte Tower garage", "Pangyo office")
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(ConsignTestApp.gateway + "billing/v1/phones/auth/link/complete").build()).execute().close()
        val koin = KoinManager.getKoin()
        val payments = koin.get<PaymentService>().apply { invalidateCache() }
        val phone = runBlocking { payments.getPaymentProviders("CONSIGNMENT", arrayOf(PaymentMethodType2.PHONE)) }
            .providers.getValue(PaymentMethodType2.PHONE).methods.first()
        koin.get<LastPaymentMethodCache>().setLastUsedPaymentMethod("CONSIGNMENT", phone.id)

        val app = shadowOf(context as android.app.Application)
        Robolectric.buildActivity(Class.forName("$SCREENS.HomeHandleActivity") as Class<Activity>, plugin.getCreateCallActivityIntent())
            .setup()
        val homeIntent = waitFor { app.nextStartedActivity }
        assertEquals("$SCREENS.HomeActivity", homeIntent.component!!.className)

        val home = Robolectric.buildActivity(Class.forName(homeIntent.component!!.className) as Class<Activity>, homeIntent).setup().get()

        // The home opens at the request with the last call's origin, estimates the fare at the stand-in and
        // picks the last payment (the phone); then the request button is enabled.
        val request = context.getString(R.string.consign_call_request)
        waitFor { findNode(home, request)?.takeIf { SemanticsProperties.Disabled !in it.config } }
        val texts = ComposeTree.texts(home).flatten()
        assertTrue(texts.toString(), "Lotte Tower garage" in texts)
        assertTrue(texts.toString(), "Phone" in texts)

        // The request sends the call to the stand-in and opens the dispatching screen for it. This user has
        // no PIN (a PIN left at the payment stand-in by an earlier test would open the PIN screen first).
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(ConsignTestApp.gateway + "billing/v1/password/accountType/KAKAOT/users/user").delete().build()).execute().close()
        while (app.nextStartedActivity != null) Unit
        waitFor { findNode(home, request) }.config[SemanticsActions.OnClick].action!!.invoke()
        val dispatching = waitFor { generateSequence { app.nextStartedActivity }.firstOrNull { it.component != null } }
        assertEquals("$SCREENS.DispatchingActivity", dispatching.component!!.className)
    }

    private fun findNode(activity: Activity, text: String): SemanticsNode? {
        fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { all(it) }
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        return all(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode).firstOrNull { node ->
            SemanticsActions.OnClick in node.config &&
                (node.config.getOrNull(SemanticsProperties.Text).orEmpty() + node.children.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() })
                    .any { it.text == text }
        }
    }
}
