/*
 * Drives favourite place management across several activities built with Robolectric, passing each
 * started intent and its result between them by hand. Each test logs a member in through
 * AccountHost and resets that member's data on the server. One flow registers the home preset
 * through the register screen and place search. The other gives a newly added place a nickname
 * through the edit and terms screens. Every hop is checked for the activity its intent resolves
 * to, then the list's text, then the saved server record. The helpers lay out RecyclerViews to
 * find rows and read Compose semantics from every Compose root in a view tree.
 */
package com.kakao.t.platform_v2

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.favorite2.PlaceType
import com.airbnb.mvrx.withState
import app.koin.KoinManager
import app.navigation.Navigation
import com.kakao.t.Application
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.NewFavoritePlace
import com.kakao.t.platformcore.presenter.agreement.AgreementsActivity
import com.kakao.t.presentation.home.HomeActivity
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import favorite.place.FavoritePlaceService
import app.facade.AgreementService as AgreementRecords
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Managing favourite places: my info's favourite places row opens the manage screen with home, office and the
 * member's places from the gateway; home is registered with a place found in the place search; a place opened from
 * the list gets a nickname, saved once the member has agreed to the saved-place terms.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoritePlaceManageActivityTest {

    @Test
    fun homeIsRegisteredWithAPlaceFoundInTheSearch() {
        val app = AccountHost.logIn("favorites-home")
        // The stand-in is shared by the tests of a run: the member starts without a home.
        val service = KoinManager.koin.get<FavoritePlaceService>()
        // getPreset can yield null, so a home is deleted only when one exists.
        runBlocking { service.getPreset(PlaceType.HOME)?.let { service.delete(it.id, it.categoryId) } }
        val manageIntent = fromMyInfo(app)
        // resolve asks the package manager which activity the intent reaches, so this checks the
        // real target, not only that some intent was started.
        assertEquals(FavoritePlaceManageActivity::class.java.name, resolve(app, manageIntent))
        // The manage screen is built straight from that intent, not started by home. Results are
        // therefore handed to it with receiveResult below.
        val manage = Robolectric.buildActivity(FavoritePlaceManageActivity::class.java, manageIntent).setup()
        try {
            val list = manage.get().findViewById<RecyclerView>(R.id.rv_content)!!
            waitUntil { child(list, R.id.vw_preset_home) != null }
            child(list, R.id.vw_preset_home)!!.performClick()
            // Tapping the home preset starts the register screen for a result. The shadow keeps
            // that request so it can be resolved and replayed.
            val registerIntent = shadowOf(manage.get()).nextStartedActivityForResult.intent
            assertEquals(FavoritePlaceRegisterActivity::class.java.name, resolve(app, registerIntent))

            // The register screen opens the place search at once; the member finds Seoul Station and sets it.
            val register = Robolectric.buildActivity(FavoritePlaceRegisterActivity::class.java, Intent(registerIntent)).setup()
            // The register screen's request for the place search is captured the same way.
            val searchIntent = shadowOf(register.get()).nextStartedActivityForResult.intent
            assertEquals(LocationSearchV2Activity::class.java.name, resolve(app, searchIntent))
            val search = Robolectric.buildActivity(LocationSearchV2Activity::class.java, Intent(searchIntent)).setup()
            val found = search.get().findViewById<RecyclerView>(R.id.rv_list)!!
            search.get().findViewById<EditText>(R.id.et_input)!!.run {
                setText("Seoul Station")
                onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            }
            waitUntil { text(found, R.id.title, "Seoul Station") != null }
            text(found, R.id.title, "Seoul Station")!!.findViewById<TextView>(R.id.set)!!.performClick()
            waitUntil { search.get().isFinishing }
            // The search screen's result code and data are delivered to the register screen under
            // the same request intent, as the system would on return.
            shadowOf(register.get()).receiveResult(searchIntent, shadowOf(search.get()).resultCode, shadowOf(search.get()).resultIntent)
            waitUntil { register.get().isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(register.get()).resultCode)

            // The register screen's OK and data go to the manage screen, and the home name row is
            // then polled until it shows the chosen place.
            shadowOf(manage.get()).receiveResult(registerIntent, Activity.RESULT_OK, shadowOf(register.get()).resultIntent)
            waitUntil { (child(list, R.id.tv_home_name) as TextView?)?.text?.toString() == "Seoul Station" }
            assertEquals("Seoul Station", (child(list, R.id.tv_home_name) as TextView).text.toString())
        } finally {
            // Runs even when an assertion fails, so the manage activity is torn down before the
            // next test.
            manage.pause().stop().destroy()
        }
        // The server record, not only the screen, must now hold the chosen home.
        assertEquals("Seoul Station", runBlocking { service.getPreset(PlaceType.HOME) }!!.name)
    }

    @Test
    fun nicknameIsSavedOnceTheSavedPlaceTermsAreAgreed() {
        val app = AccountHost.logIn("favorites-edit")
        // The stand-in is shared by the tests of a run: the member starts without the saved-place terms agreed.
        runBlocking { KoinManager.koin.get<AgreementRecords>().withdrawAgreement("FAVORITE_PLACE_LOCATION") }
        val service = KoinManager.koin.get<FavoritePlaceService>()
        // The id returned by add is kept to read the nickname back from the server at the end.
        val place = runBlocking { service.add(NewFavoritePlace(Location(37.5133, 127.1001), "Jamsil Station", "240 Olympic-ro", "05554", "1010")) }
        // This time the manage screen is built from its navigation intent directly, without going
        // through my info.
        val manage = Robolectric.buildActivity(FavoritePlaceManageActivity::class.java, Navigation.favorites(app)).setup()
        try {
            val list = manage.get().findViewById<RecyclerView>(R.id.rv_content)!!
            waitUntil { text(list, R.id.tv_name, "Jamsil Station") != null }
            text(list, R.id.tv_name, "Jamsil Station")!!.performClick()
            val editIntent = shadowOf(manage.get()).nextStartedActivityForResult.intent
            assertEquals(FavoritePlaceEditActivity::class.java.name, resolve(app, editIntent))

            val edit = Robolectric.buildActivity(FavoritePlaceEditActivity::class.java, Intent(editIntent)).setup()
            waitUntil { edit.get().findViewById<View>(R.id.vw_scrollview)!!.isVisible }
            edit.get().findViewById<EditText>(R.id.tie_nickname)!!.setText("Gym")
            // The typed nickname reaches the form on the view model's own thread before the member taps save.
            @Suppress("UNCHECKED_CAST")
            val form = FavoritePlaceEditActivity::class.java.getDeclaredField("viewModel\$delegate")
                .apply { isAccessible = true }.get(edit.get()) as Lazy<FavoritePlaceEditViewModel>
            // The view model is reached by reflection on the field Kotlin names viewModel$delegate
            // for a delegated property. withState reads its current state until the typed nickname
            // shows up in the form.
            waitUntil { withState(form.value) { it.form?.nickname } == "Gym" }
            edit.get().findViewById<Button>(R.id.btn_save)!!.performClick()
            // A nickname is a personal detail: saving first asks for the saved-place terms.
            val terms = shadowOf(edit.get()).nextStartedActivityForResult.intent
            // The agreement was withdrawn at the start, so this request is expected on every run.
            assertEquals(AgreementsActivity::class.java.name, resolve(app, terms))
            // Answering the agreements request with OK lets the edit screen go on to save, after
            // which it must finish with OK.
            shadowOf(edit.get()).receiveResult(terms, Activity.RESULT_OK, Intent())
            waitUntil { edit.get().isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(edit.get()).resultCode)

            // The manage screen gets OK with no data. Its row must then read the nickname, a colon
            // and the place name.
            shadowOf(manage.get()).receiveResult(editIntent, Activity.RESULT_OK, null)
            waitUntil { text(list, R.id.tv_name, "Gym : Jamsil Station") != null }
            assertEquals("Gym : Jamsil Station", (text(list, R.id.tv_name, "Gym : Jamsil Station")!!.findViewById<TextView>(R.id.tv_name))!!.text.toString())
        } finally {
            manage.pause().stop().destroy()
        }
        // detail looks the place up by the id that add returned.
        assertEquals("Gym", runBlocking { service.detail(place.id, null) }.nickname)
    }

    /** My info's favourite places row, as the member taps it. */
    private fun fromMyInfo(app: Application): Intent {
        // Every screen either flow opens is registered with ScreenHost.themed before any of them
        // is launched or built.
        listOf(HomeActivity::class.java, FavoritePlaceManageActivity::class.java, FavoritePlaceRegisterActivity::class.java,
            FavoritePlaceEditActivity::class.java, LocationSearchV2Activity::class.java).forEach { ScreenHost.themed(app, it) }
        lateinit var intent: Intent
        // Opens home on the my info tab and invokes the favourite places row's OnClick semantics
        // action. The intent the row started is taken from the shadow and returned without being
        // launched.
        ActivityScenario.launch<HomeActivity>(Navigation.home(app, Navigation.HomeTab.MyInfo)).use { scenario ->
            scenario.onActivity { home ->
                val row = app.getString(R.string.home_info_favorite_settings)
                // Polled until some node both carries the row's text and has a click action, since
                // the row may not be composed on the first pass.
                AccountHost.waitUntil { nodes(home.window.decorView).any { row in it.texts() && SemanticsActions.OnClick in it.config } }
                nodes(home.window.decorView).first { row in it.texts() && SemanticsActions.OnClick in it.config }
                    .config[SemanticsActions.OnClick].action!!.invoke()
                intent = shadowOf(home).nextStartedActivity
            }
        }
        return intent
    }

    /**
     * Class name of the activity the intent resolves to. The !! throws a NullPointerException when
     * nothing resolves.
     */
    private fun resolve(app: Application, intent: Intent) = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name

    /** The list's row holding a view of that id (laid out first, so the rows exist). */
    private fun child(list: RecyclerView, id: Int): View? {
        // measure(0, 0) passes unspecified specs. The layout then fixes a 1080 by 1920 box, so the
        // adapter binds rows as child views that can be searched.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Only rows laid out inside that box are searched; a row below the 1920 height is not
        // found.
        return (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<View>(id) }
    }

    /** The list's row whose view of that id shows the text. */
    private fun text(list: RecyclerView, id: Int, text: String): View? {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Returns the whole row rather than the text view, so callers can click the row or find
        // another child in it.
        return (0 until list.childCount).map(list::getChildAt)
            .firstOrNull { it.findViewById<TextView>(id)?.text?.toString() == text }
    }

    /**
     * Fails with an IllegalStateException reading "timed out" after 20 seconds. Each round
     * advances the main looper by 100 ms and then sleeps 20 ms so server threads can answer.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    // My info's Compose content stands in a view inside the fragment's Compose view: every Compose root is read.
    private fun roots(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Advances the main looper by 100 ms, then flattens the semantics tree of every Compose root
     * under the view, depth first with parents before children.
     */
    private fun nodes(root: View): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * A node's Text values followed by its content descriptions; empty when it has neither.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
}
