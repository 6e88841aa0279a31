package com.kakao.t.platformcore.presenter.paymentmethod

import app.di3.RetrofitQualifiers
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.identity.IntentFactory
import app.koin.KoinManager
import app.paymentmethod.repository.PaymentService
import app.renvelix.PinPreferences
import app.renvelix.PinRepository
import app.usecase3.useCaseModule
import com.kakao.t.Application
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.ScreenHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import pin.remote.PinApi
import retrofit2.Retrofit
import stubserver.PaymentRoutes

/**
 * Payment method management: the screen lists the linked phone, the user removes it and confirms, billing drops it; a T
 * card gets a nickname from its settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentMethodManageActivityTest {

    private fun View.composeRoots(): List<ViewRootForTest> = when (this) {
        is ViewRootForTest -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
        else -> emptyList()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString()

    /** Clicks the nearest clickable node around the one showing [text], on the screen (scrolled to it) or its open dialog. */
    private fun click(screen: View, text: String) {
        var node: SemanticsNode? = null
        var row = 0
        PaymentSheet.waitUntil {
            val roots = screen.composeRoots() + ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { it.window!!.decorView.composeRoots() }
            val nodes = roots.flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            node = nodes.lastOrNull { text in it.text() }
            // The list composes only what is on screen: scroll on until the row comes up.
            if (node == null) nodes.firstOrNull { SemanticsActions.ScrollToIndex in it.config }?.let { it.config[SemanticsActions.ScrollToIndex].action!!.invoke(++row) }
            node != null
        }
        var n = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        PaymentSheet.idle()
    }

    @Test
    fun removesLinkedPhone() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val payments = start(app)
        val phone = runBlocking {
            java.net.URL(payments.preparePhoneRegister()).readText()
            payments.invalidateCache()
            payments.getPaymentProviders(types = arrayOf(PaymentMethodType2.PHONE))
        }.providers.getValue(PaymentMethodType2.PHONE).methods.single() as PaymentMethod2.PhoneMethod

        onScreen(app) { screen ->
            click(screen, "${phone.number} \uc0ad\uc81c")
            click(screen, app.getString(com.kakao.taxi.R.string.common_delete))
            PaymentSheet.waitUntil { !screen.composeRoots().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }.any { phone.number in it.text() } }
        }
        val left = runBlocking { payments.invalidateCache(); payments.getPaymentProviders(types = arrayOf(PaymentMethodType2.PHONE)) }
        assertTrue(left.providers[PaymentMethodType2.PHONE]?.methods.orEmpty().none { it.id == phone.id })
    }

    /** A T card's nickname set from its settings (the more button beside it): billing keeps it and the list shows it. */
    @Test
    fun tCardNicknameIsSetFromItsSettings() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val payments = start(app)
        val key = PaymentRoutes.linkTCard("Nick Corp", "4321")
        payments.invalidateCache()
        try {
            onScreen(app) { screen ->
                var more: SemanticsNode? = null
                PaymentSheet.waitUntil {
                    val card = nodes(screen).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString() == "Nick Corp, " }
                    // The more button follows the card's name in its row.
                    val row = card?.parent?.children.orEmpty()
                    more = row.drop(row.indexOfFirst { it.id == card?.id } + 1).firstOrNull { card != null && SemanticsActions.OnClick in it.config }
                    more != null
                }
                more!!.config[SemanticsActions.OnClick].action!!.invoke()
                PaymentSheet.idle()
                click(screen, app.getString(com.kakao.taxi.R.string.home_payment_management_card_nickname_setting))
                var field: SemanticsNode? = null
                PaymentSheet.waitUntil { field = nodes(screen).firstOrNull { SemanticsActions.SetText in it.config }; field != null }
                field!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Commute"))
                PaymentSheet.idle()
                click(screen, app.getString(com.kakao.taxi.R.string.common_edit))
                PaymentSheet.waitUntil { nodes(screen).any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Commute" } }
            }
            val tCards = runBlocking { payments.invalidateCache(); payments.getPaymentProviders(types = arrayOf(PaymentMethodType2.TCARD)) }
            assertEquals("Commute", tCards.providers.getValue(PaymentMethodType2.TCARD).methods.single { it.id == key }.name.toString())
        } finally {
            // Later tests meet the member's methods as they were.
            runBlocking { payments.deleteCard(PaymentMethodType2.TCARD.name, key) }
        }
    }

    /** The host's payment graph on the stand-in server, as the screen finds it; answers the payment service. */
    private fun start(app: Application): PaymentService {
        PaymentSheet.startScreens(app)
        val pinApi = KoinManager.koin.get<Retrofit>(RetrofitQualifiers.kotlin).create(PinApi::class.java)
        ScreenHost.start(app, useCaseModule, module { single { PinRepository(PinPreferences(app), pinApi) } })
        ScreenHost.themed(app, PaymentMethodManageActivity::class.java)
        return KoinManager.koin.get<PaymentService>()
    }

    private fun nodes(screen: View) = (screen.composeRoots() + ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { it.window!!.decorView.composeRoots() })
        .flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

    /**
     * Opens the management screen as the app opens it and runs [steps] on it.
     *
     * Without a T card the T card section shows its tooltip, a Compose Popup, which asks for a frame in every frame
     * while it stands (it polls its place on screen); Robolectric runs each asked frame at once, so idling never
     * ended when the payment methods arrived while the screen opened. Frames are paused before it opens and come
     * as the test moves the clock: the first one attaches the window, which then takes focus.
     */
    private fun onScreen(app: Application, steps: (View) -> Unit) {
        PaymentSheet.pauseFrames()
        val controller = Robolectric.buildActivity(PaymentMethodManageActivity::class.java, IntentFactory.paymentMethodManage(app))
            .create().start().postCreate(null).resume().visible()
        PaymentSheet.waitUntil { controller.get().window.decorView.isAttachedToWindow }
        controller.windowFocusChanged(true)
        try {
            steps(controller.get().window.decorView)
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
