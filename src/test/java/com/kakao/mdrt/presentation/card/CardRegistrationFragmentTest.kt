package com.kakao.mdrt.presentation.card

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ExperimentInform
import analytics2.ScreenType
import analytics2.Usage
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.api7.AppApiProvider
import app.booking.repository.CardRepository
import app.booking7.Destination
import app.card2.PaymentType
import app.di26.DataSourceModules
import app.di26.KoinManager
import app.di26.RepositoryModules
import app.di26.pluginModule
import app.di26.serviceModule
import app.di26.useCaseModule
import app.resources8.StringIds
import com.kakao.taxi.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * Registering a bus card: on the card screen the rider picks a card company, types the outer
 * groups of the number and the middle ones on the secure keypad (the server reads the encrypted key
 * tokens back), agrees to the terms and registers; the card is then the rider's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class)
class CardRegistrationFragmentTest {

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun cardIsRegisteredThroughTheSecureKeypad() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<com.kakao.t.Application>()
        // With touch exploration on, the app asks for the keypad's labels, so each key reads as its digit.
        shadowOf(context.getSystemService(AccessibilityManager::class.java)).setTouchExplorationEnabled(true)
        KoinManager.modules(
            listOf(pluginModule(apiProvider(context)), useCaseModule, RepositoryModules.getRepositoryModule(), DataSourceModules.getDataSourceModule(), serviceModule, host(context))
        )
        val koin = KoinManager.koinInstance.koin

        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CardRegistrationFragment.newInstance(Destination.CardRegistration(PaymentType.POST))).commitNow()
        val root = activity.window.decorView
        screen = root
        // A finger is in use (as on a phone): in touch mode only the fields take focus, not every clickable,
        // so a full secure group hands focus on to the next group.
        val viewRoot = View::class.java.getMethod("getViewRootImpl").invoke(root)
        viewRoot.javaClass.getMethod("touchModeChanged", Boolean::class.javaPrimitiveType).invoke(viewRoot, true)
        settle()
        check(root.isInTouchMode)

        val choose = context.getString(StringIds.mdrt_registration_card_company_selection_desc)
        waitUntil { texts(root).contains(choose) }
        click(root) { text(it).contains(choose) }
        waitUntil { texts(root).contains("Shinhan") }
        click(root) { text(it).contains("Shinhan") }
        waitUntil { texts(root).contains("Shinhan Card") }

        // The first group: focus moves on to the secure field once four digits are in.
        val plain = { nodes(root).filter { SemanticsActions.SetText in it.config } }
        plain()[0].config[SemanticsActions.RequestFocus].action!!.invoke()
        plain()[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("4321"))
        // The secure groups are typed on the keypad; focus moves on by itself as each group fills.
        repeat(4) { key("5", root) }
        repeat(4) { key("6", root) }
        plain()[1].config[SemanticsActions.RequestFocus].action!!.invoke()
        plain()[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("8765"))

        waitUntil { texts(root).contains("Transport card terms") }
        click(root) { text(it).contains("Transport card terms") && SemanticsActions.OnClick in it.config }
        // Register turns on only with a company, all four groups complete and the terms agreed.
        val register = context.getString(R.string.mdrt_registration_card_register)
        waitUntil { nodes(root).any { text(it).contains(register) && SemanticsProperties.Disabled !in it.config } }
        click(root) { text(it).contains(register) }

        val registered = { runBlocking { koin.get<CardRepository>().card() }.firstOrNull { it.cardNumber == "*".repeat(12) + "8765" } }
        waitUntil { registered() != null }
        // The stand-in server keeps its cards for the whole JVM: remove this one so later card screens list only theirs.
        runBlocking { koin.get<CardRepository>().delete(registered()!!.id.toString()) }
        viewRoot.javaClass.getMethod("touchModeChanged", Boolean::class.javaPrimitiveType).invoke(viewRoot, false)
        shadowOf(context.getSystemService(AccessibilityManager::class.java)).setTouchExplorationEnabled(false)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Presses the secure keypad's key [digit] (its label once the keypad is up). */
    private fun key(digit: String, root: View) {
        waitUntil { nodes(root).any { desc(it) == digit && SemanticsActions.OnClick in it.config } }
        click(root) { desc(it) == digit }
    }

    private fun click(root: View, which: (SemanticsNode) -> Boolean) {
        nodes(root).last { which(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The test window is never drawn, and Compose lays out changed text in its draw pass: lay out as the Compose test rule does.
        screen?.let { r -> roots(r).forEach { it.measureAndLayoutForTest() } }
    }

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun desc(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()

    private fun texts(root: View) = nodes(root).flatMap { text(it) }

    private fun nodes(root: View): List<SemanticsNode> {
        settle()
        return roots(root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private var screen: View? = null

    /** Waits up to 20 s of real time, running the main looper between checks. */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            settle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; screen shows ${screen?.let { texts(it) }}")
    }

    private fun apiProvider(context: Context) =
        Proxy.newProxyInstance(AppApiProvider::class.java.classLoader, arrayOf(AppApiProvider::class.java)) { _, method, _ ->
            when (method.name) {
                "getApplicationContext" -> context
                "hashCode" -> 0
                else -> throw UnsupportedOperationException(method.name)
            }
        } as AppApiProvider

    private fun host(context: com.kakao.t.Application) = module {
        single<Retrofit> {
            Retrofit.Builder().baseUrl(context.stage.gatewayUrl + "/").client(OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create()).build()
        }
        single { Json { ignoreUnknownKeys = true } }
        single<CoroutineScope> { MainScope() }
        single<AnalyticsAdapter> {
            object : AnalyticsAdapter {
                override fun flushLog() {}
                override fun log(event: AnalyticsEvent, filter: List<String>) {}
                override fun pauseScreen(screenName: String?, type: ScreenType, usage: Usage?) {}
                override fun resumeScreen(
                    screenName: String?, type: ScreenType, customProperties: Map<String, String>,
                    pageMeta: Map<String, String>, experimentInform: ExperimentInform?, sectionName: String?,
                ) {}
            }
        }
    }
}
