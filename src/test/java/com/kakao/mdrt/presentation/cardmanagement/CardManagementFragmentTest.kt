/*
 * Drives the card management screen end to end under Robolectric. A card is first registered
 * through the repository, then the test waits for its number in the Compose semantics tree, opens
 * and confirms the full-number dialog, deletes the card through its delete dialog, and checks that
 * neither the screen nor the repository still has it. Every screen read goes through nodes(),
 * which idles the main looper, forces a layout on each ViewRootForTest under a view, and flattens
 * the semantics tree. waitUntil repeats such reads until a check holds or 20 seconds pass.
 */
package com.kakao.mdrt.presentation.cardmanagement

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ExperimentInform
import analytics2.ScreenType
import analytics2.Usage
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.api7.AppApiProvider
import app.booking.repository.CardRepository
import app.booking7.Destination
import app.booking8.RegisterCardRequest
import app.di26.DataSourceModules
import app.di26.KoinManager
import app.di26.RepositoryModules
import app.di26.pluginModule
import app.di26.serviceModule
import app.di26.useCaseModule
import app.di3.ExportProvider
import app.di3.ExportType
import app.di3.ModuleRegistry
import app.usecase7.CompanyListUseCase
import com.kakao.taxi.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.lang.reflect.Proxy
import java.time.Duration

/** Managing the cards: the registered bus card is listed, its number shown, and it is deleted on the card screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class)
class CardManagementFragmentTest {

    @Test
    fun cardIsListedShownAndDeleted() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<com.kakao.t.Application>()
        // ModuleRegistry is initialised with an export provider that holds an empty Koin module
        // and no export types. This happens before the container's modules are set.
        ModuleRegistry.init(object : ExportProvider {
            override val module = module { }
            override val exportTypes = emptyList<ExportType>()
        })
        // The modules MdrtPlugin starts its container with; host() stands for what the host gives it.
        KoinManager.modules(
            listOf(pluginModule(apiProvider(context)), useCaseModule, RepositoryModules.getRepositoryModule(), DataSourceModules.getDataSourceModule(), serviceModule, host(context))
        )
        val koin = KoinManager.koinInstance.koin
        // Takes the first company the use case returns for "POST". An empty list would make
        // first() throw NoSuchElementException, so the test needs at least one company.
        val company = runBlocking { koin.get<CompanyListUseCase>()("POST").first() }
        // The returned card's cardNumber, as the repository formats it rather than the typed
        // number, is the text searched for on screen. Its id is what the final repository check
        // compares.
        val card = runBlocking { koin.get<CardRepository>().register(RegisterCardRequest(company.id, "9410-5555-6666-7788")) }

        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CardManagementFragment.newInstance(Destination.CardManagement)).commitNow()
        // The list can take several looper passes to load, so this waits for the number anywhere
        // under the activity's decor view.
        waitUntil { texts(activity.window.decorView).contains(card.cardNumber) }

        // Opens the full-number dialog. The wait below accepts any text ending in 7788, the last
        // four digits registered above.
        cardButton(activity, card.cardNumber, context.getString(R.string.mdrt_transport_card_management_card_num_all_view))
        // getLatestDialog() is null until a dialog shows, so the safe call turns that into false
        // instead of throwing. The dialog's own window is searched because a dialog's views are
        // not under the activity's decor view.
        waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).any { t -> t.endsWith("7788") } } == true }
        click(ShadowDialog.getLatestDialog().window!!.decorView, context.getString(R.string.base_confirm))

        // The delete button is looked up again from the card item after the first dialog has
        // closed.
        cardButton(activity, card.cardNumber, context.getString(R.string.mdrt_transport_card_management_card_delete))
        waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).contains(context.getString(R.string.mdrt_transport_card_management_delete_transport_card_dialog_positive)) } == true }
        // Only the dialog's window is searched, so a same-labelled node on the screen behind it
        // cannot be clicked.
        click(ShadowDialog.getLatestDialog().window!!.decorView, context.getString(R.string.mdrt_transport_card_management_delete_transport_card_dialog_positive))
        // Removal is seen once no semantics text under the decor view contains the number.
        waitUntil { !texts(activity.window.decorView).contains(card.cardNumber) }
        // Asks the repository again, so removal is checked in its card list and not only on
        // screen.
        assertFalse(runBlocking { koin.get<CardRepository>().card() }.any { it.id == card.id })
        // Ends with the main looper idle: Compose's main dispatcher posts its queue once and waits for that post, so a
        // post dropped by the looper reset between tests would stall every later test's recomposition.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the button [label] of the card that shows [number]. */
    private fun cardButton(activity: FragmentActivity, number: String, label: String) {
        // The buttons are reached through the parent of the first node whose text contains the
        // number. Number and buttons must therefore be siblings under one item node, and parent!!
        // throws if that match is the root.
        val item = nodes(activity.window.decorView).first { text(it).contains(number) }.parent!!
        // Only the item's direct children are searched; the button must carry the label text and
        // an OnClick action.
        item.children.first { text(it).contains(label) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun click(root: View, label: String) {
        // all() lists parents before children, so last() takes the latest match in that order.
        // When nothing matches, it throws NoSuchElementException.
        nodes(root).last { text(it).contains(label) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * Advances Robolectric's main-looper clock by 100 ms, running posted and delayed tasks that
     * fall due in that span.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(root: View) = nodes(root).flatMap { text(it) }

    private fun nodes(root: View): List<SemanticsNode> {
        settle()
        // Descends the view tree and stops at each ViewRootForTest, so every Compose host under
        // root is found, not just the first.
        fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        // Depth-first list with each node ahead of its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // The test window is never drawn, and Compose lays out (and composes the list's items) in its draw pass.
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        roots(root).forEach { it.measureAndLayoutForTest() }
        // Roots are collected again after the layout pass, and their semantics trees are read
        // fresh.
        return roots(root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * Waits up to 20 s of real time, running the main looper between checks (a check that reads no screen would
     * otherwise never let the next dialog show): in the one-JVM run, with many tests' threads and clients alive,
     * the first list takes seconds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        // The limit uses System.nanoTime, i.e. real time, while settle advances the looper's own
        // clock by 100 ms per pass.
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            settle()
            if (condition()) return
            // The short sleep gives other threads real time to deliver their results between
            // checks.
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * A reflection proxy answers getApplicationContext with the application context and hashCode
     * with 0. Any other AppApiProvider method throws UnsupportedOperationException, so a path
     * calling one fails the test at once.
     */
    private fun apiProvider(context: Context) =
        Proxy.newProxyInstance(AppApiProvider::class.java.classLoader, arrayOf(AppApiProvider::class.java)) { _, method, _ ->
            when (method.name) {
                "getApplicationContext" -> context
                "hashCode" -> 0
                else -> throw UnsupportedOperationException(method.name)
            }
        } as AppApiProvider

    /**
     * Registers the Retrofit, Json, CoroutineScope and AnalyticsAdapter singles that the other
     * modules' definitions can resolve.
     */
    private fun host(context: com.kakao.t.Application) = module {
        single<Retrofit> {
            // Retrofit requires a base URL ending in "/", so one is appended to the stage's
            // gateway URL.
            Retrofit.Builder().baseUrl(context.stage.gatewayUrl + "/").client(OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create()).build()
        }
        // Json that skips keys it has no field for, rather than failing on them.
        single { Json { ignoreUnknownKeys = true } }
        // MainScope runs on the main dispatcher, so work launched in it moves only as the main
        // looper is idled.
        single<CoroutineScope> { MainScope() }
        // Every analytics call is accepted and does nothing.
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
