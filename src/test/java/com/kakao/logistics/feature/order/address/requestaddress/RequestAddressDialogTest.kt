/*
 * Shows the request-address dialog over a bare FragmentActivity with its own Koin module, drives
 * its Compose fields through semantics actions, and checks the fragment result it posts. nodes()
 * runs the main looper, finds the Compose roots in the latest dialog's window, lays them out and
 * flattens their semantics trees; type, next and texts all read through it. waitUntil does not run
 * the looper itself: each check calls nodes(), which settles it. Koin is started before the dialog
 * is shown, and the result listener is registered before the final click.
 */
package com.kakao.logistics.feature.order.address.requestaddress

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import app.koin.holder.LogisticsKoin
import app.logistics.usecase.KoreaMobilePhoneValidator
import app.logistics.usecase.UserNameValidator
import app.util.ContextResources
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.t.Application
import com.kakao.t.library.user.domain.repository.UserRepository
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.time.Duration

/** Asking the recipient for the address: the request goes out only with a valid mobile number and a name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestAddressDialogTest {

    @Test
    fun requestCarriesTheValidatedRecipient() {
        // The bare activity only hosts the dialog; its application context feeds the validators'
        // resources.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val resources = ContextResources(activity.applicationContext)
        // Started before show(), so the validators and the user repository are registered by the
        // time the dialog is created.
        LogisticsKoin.startLogisticsKoin(listOf(module {
            single { KoreaMobilePhoneValidator(resources) }
            single { UserNameValidator(resources) }
            // The dialog reads the user only when it gets no steps to edit; this test gives it steps.
            single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ -> if (m.name == "hashCode") 0 else throw UnsupportedOperationException(m.name) } as UserRepository }
        }))
        // Stays null unless the listener fires, so the later result!! fails if no bundle is
        // posted.
        var result: RequestAddressDialog.RequestAddressResultArgs? = null
        // The activity is the lifecycle owner, so the bundle is delivered while it is at least
        // started.
        activity.supportFragmentManager.setFragmentResultListener(RequestAddressDialog.REQ_KEY_REQUEST_ADDRESS, activity) { _, bundle ->
            result = RequestAddressDialog.parseResultBundle(bundle)
        }
        // Passing steps leaves the proxy UserRepository untouched, as the module's comment
        // requires.
        val steps = FillOutAddressSteps(OrderAddress.OrderStepsAction.LOAD_DROP, "", "")
        RequestAddressDialog.newInstance(RequestAddressDialog.RequestAddressDialogArgs("Order", RequestAddressDialog.AddressType.DESTINATION, steps))
            .show(activity.supportFragmentManager, RequestAddressDialog.TAG)
        // Runs the looper so the show transaction commits and the content composes.
        settle()

        // Field 0 is the phone and field 1 the name, by their order among the SetText nodes;
        // "0101" is a number this test expects to be rejected.
        type(0, "0101")
        type(1, "Kim")
        waitUntil { texts().contains(activity.getString(R.string.logistics_address_input_invalid_phone_number)) }
        assertTrue(next().config.contains(SemanticsProperties.Disabled))

        // With "Kim" kept as the name, the full number should clear the error and enable next.
        type(0, "01023456789")
        waitUntil { SemanticsProperties.Disabled !in next().config }
        // settle() lets the click's result reach the listener before the asserts.
        next().config[SemanticsActions.OnClick].action!!.invoke()
        settle()

        // With AddressType.DESTINATION only the destination steps are filled, and the name lands
        // in requestUserName.
        assertNull(result!!.departureFillOutAddressStepsVo)
        assertEquals("01023456789", result!!.destinationFillOutAddressStepsVo!!.userPhone)
        assertEquals("Kim", result!!.destinationFillOutAddressStepsVo!!.requestUserName)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The last match is the innermost clickable node whose text ends with "request next"; last()
     * throws if there is none.
     */
    private fun next() = nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.endsWith("request next") } && SemanticsActions.OnClick in n.config }

    private fun type(field: Int, text: String) {
        // Throws if index [field] is beyond the SetText nodes present.
        nodes().filter { SemanticsActions.SetText in it.config }[field].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    /** Waits up to 20 s of real time: the view model applies the validation off the main thread. */
    private fun waitUntil(condition: () -> Boolean) {
        // Polls every 10 ms against real time, because the validation runs off the main thread.
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; the dialog shows ${texts()}")
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun nodes(): List<SemanticsNode> {
        settle()
        // Depth-first search for Compose hosts; it stops descending once a view is a
        // ViewRootForTest.
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Layout is forced first so that the semantics reflect the latest input; this throws if no
        // dialog has been shown.
        return roots(ShadowDialog.getLatestDialog().window!!.decorView).onEach { it.measureAndLayoutForTest() }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }
}
