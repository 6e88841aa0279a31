package com.kakao.t.now.here.presentation.main.community.reply

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.dialog.OptionDialog
import app.feed.FeedApi
import app.koin.KoinManager
import app.navigation.Navigation
import app.location5.LocationFlowSource
import com.airbnb.mvrx.withState
import com.kakao.kakaot.now.here.presentation.main.community.detail.NowHereCommunityDetailActivity
import com.kakao.t.Application
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import post.model.PostStatus
import stubserver.NowHereRoutes
import java.io.File
import java.time.Duration

/** On a reply's screen a nested reply takes a photo from the album (uploaded, then posted with it); the
 * member's own reply is edited from its menu and the server keeps the new text; deleted from its menu on the post,
 * once the member confirms; on the post's screen the member's post is deleted, and a reply's writer blocked, only once
 * confirmed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NowHereCommunityReplyActivityTest {

    // A region of its own: the stand-in's posts are shared by the JVM's tests.
    private val market = Location(37.5512, 126.9882)

    /** The album's side: serves the JPEG files of the app's cache by name. */
    class AlbumProvider : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/jpeg"
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    // A Compose popup polls its place on every frame without end: animations off, as on a test device, and frames only
    // as the test moves the clock (Robolectric otherwise runs each asked-for frame at once).
    @Before
    fun pauseFrames() {
        Settings.Global.putFloat(ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun resumeFrames() = ShadowChoreographer.setPaused(false)

    private fun standAt(place: Location) {
        KoinManager.koin.loadModules(listOf(module {
            single<LocationFlowSource> {
                object : LocationFlowSource {
                    override val lastLocation: Maybe<Location?> = Maybe.just(place)
                    override val location: Single<Location?> = Single.just(place)
                    override val locationUpdates: Flowable<Location?> = Flowable.just(place)
                    override fun isAvailable(): Single<Boolean?> = Single.just(true)
                    override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
                    override fun resolveAvailability(): Completable = Completable.complete()
                }
            }
        }), allowOverride = true)
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { composeRoots(group.getChildAt(it)) } }.orEmpty()

    /** Clicks [text] in a popup window (a Compose Popup is a window of its own, outside the activity's), once shown. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun clickInPopup(activity: Activity, text: String) {
        val global = Class.forName("android.view.WindowManagerGlobal")
        fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { all(it) }
        fun find(): SemanticsNode? {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val windows = global.getDeclaredField("mViews").apply { isAccessible = true }
                .get(global.getMethod("getInstance").invoke(null)) as List<*>
            return windows.filterIsInstance<View>().filter { it !== activity.window.decorView }.flatMap { composeRoots(it) }
                .onEach { it.measureAndLayoutForTest() }
                .flatMap { all(it.semanticsOwner.rootSemanticsNode).toList() }
                .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && SemanticsActions.OnClick in n.config }
        }
        AccountHost.waitUntil { find() != null }
        val node = find()!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The member (no profile picture yet) confirms the profile dialog a first write shows. */
    private fun confirmProfile() {
        AccountHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as OptionDialog).positiveButton.performClick()
    }

    @Test
    fun aNestedReplyTakesAnAlbumPhotoWhichIsUploadedAndPostedWithIt() {
        val app = AccountHost.logIn("nowhere-photo-replier")
        standAt(market)
        Robolectric.setupContentProvider(AlbumProvider::class.java, "nowhere.test.album")
        File(app.cacheDir, "stall.jpg").outputStream().use {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val feeds = KoinManager.koin.get<FeedApi>()
        val first = "The fruit stall moved to the corner"
        val reply = runBlocking {
            val post = feeds.postFeed("DAILY", null, market, emptyList(), null, "Where is the fruit stall now?")!!
            feeds.postReply(post.id, market, emptyList(), first)
        }

        ScreenHost.themed(app, NowHereCommunityReplyActivity::class.java)
        val controller = Robolectric.buildActivity(NowHereCommunityReplyActivity::class.java,
            NowHereCommunityReplyActivity.getIntent(app, reply)).setup()
        val screen = controller.get()
        try {
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().any { first in it } }

            // The input's photo button, then "앨범": the photo picker opens; the album's photo comes back.
            ComposeTree.click(screen, "사진 추가")
            clickInPopup(screen, "앨범")
            val pick = shadowOf(screen).nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.action)
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://nowhere.test.album/stall.jpg")))
            AccountHost.waitUntil { withState(screen.getReplyViewModel()) { it.replyImagePathList.size == 1 } }
            assertEquals(1, withState(screen.getReplyViewModel()) { it.replyImagePathList.size })

            // One photo is the limit: the album again shows the limit notice and opens no picker (the button takes
            // no second tap within half a second of the last).
            Thread.sleep(600)
            ComposeTree.click(screen, "사진 추가")
            clickInPopup(screen, "앨범")
            AccountHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
            assertNull(shadowOf(screen).nextStartedActivityForResult)
            ShadowDialog.getLatestDialog()!!.dismiss()

            // The nested reply sent: its photo goes up first, and the reply names the uploaded photo.
            val nested = "Here it is, by the bakery"
            ComposeTree.type(screen, nested)
            ComposeTree.click(screen, "게시")
            confirmProfile()
            AccountHost.waitUntil { runBlocking { feeds.getNestReplies(reply.id, 30, null)!!.items }.isNotEmpty() }
            val onServer = runBlocking { feeds.getNestReplies(reply.id, 30, null)!!.items }.single()
            assertEquals(nested, onServer.text)
            val photo = onServer.pictureUrls.single()
            assertTrue((NowHereRoutes.uploadedLength(photo) ?: 0) > 0)
            AccountHost.waitUntil { withState(screen.getReplyViewModel()) { it.replyImagePathList.isEmpty() } }
            assertEquals(0, withState(screen.getReplyViewModel()) { it.replyImagePathList.size })
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theMembersReplyIsEditedFromItsMenuAndTheServerKeepsTheNewText() {
        val app = AccountHost.logIn("nowhere-reply-editor")
        standAt(market)
        val feeds = KoinManager.koin.get<FeedApi>()
        // The community profile as the feed's entry loads it (the JVM's earlier tests leave another member's).
        runBlocking { KoinManager.koin.get<app.feed.UserApi>().fetchNowHereUser() }
        val reply = runBlocking {
            val post = feeds.postFeed("DAILY", null, market, emptyList(), null, "Is the library open on Sunday?")!!
            feeds.postReply(post.id, market, emptyList(), "It opens at ten")
        }

        // The member's reply, its menu, "수정": the edit screen for that reply.
        ScreenHost.themed(app, NowHereCommunityReplyActivity::class.java)
        val replyScreen = Robolectric.buildActivity(NowHereCommunityReplyActivity::class.java,
            NowHereCommunityReplyActivity.getIntent(app, reply)).setup()
        val intent = try {
            AccountHost.waitUntil { ComposeTree.texts(replyScreen.get()).flatten().any { "It opens at ten" in it } }
            ComposeTree.click(replyScreen.get(), "댓글 더보기 버튼")
            clickInPopup(replyScreen.get(), "수정")
            shadowOf(replyScreen.get()).nextStartedActivity
        } finally {
            replyScreen.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(NowHereModifyReplyActivity::class.java.name, intent.component?.className)

        ScreenHost.themed(app, NowHereModifyReplyActivity::class.java)
        val controller = Robolectric.buildActivity(NowHereModifyReplyActivity::class.java, intent).setup()
        val screen = controller.get()
        try {
            ComposeTree.type(screen, "It opens at eleven on Sundays")
            ComposeTree.click(screen, "완료")
            AccountHost.waitUntil { screen.isFinishing }
            assertTrue(screen.isFinishing)
            assertEquals("It opens at eleven on Sundays", runBlocking { feeds.getReplyItem(reply.id)!!.text })
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theMembersReplyIsDeletedFromItsMenuOnThePostOnceConfirmed() {
        val app = AccountHost.logIn("nowhere-reply-deleter")
        standAt(market)
        val feeds = KoinManager.koin.get<FeedApi>()
        runBlocking { KoinManager.koin.get<app.feed.UserApi>().fetchNowHereUser() }
        val text = "The stop moved across the road"
        val (post, reply) = runBlocking {
            val post = feeds.postFeed("DAILY", null, market, emptyList(), null, "Where is the night bus stop now?")!!
            post to feeds.postReply(post.id, market, emptyList(), text)
        }

        // The post's detail, as the feed opens it; the member's reply, its menu, "삭제": the screen asks first.
        ScreenHost.themed(app, NowHereCommunityDetailActivity::class.java)
        val controller = Robolectric.buildActivity(NowHereCommunityDetailActivity::class.java, Navigation.nowHereDetail(app, post.id)).setup()
        val screen = controller.get()
        try {
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().any { text in it } }
            ComposeTree.click(screen, "댓글 더보기 버튼")
            clickInPopup(screen, "삭제")
            AccountHost.waitUntil { (ShadowDialog.getLatestDialog() as? OptionDialog)?.isShowing == true }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(PostStatus.NORMAL, runBlocking { feeds.getReplyItem(reply.id)!!.status })

            // Confirmed: the server marks it deleted by its writer and the list shows it so.
            (ShadowDialog.getLatestDialog() as OptionDialog).positiveButton.performClick()
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().any { "작성자에 의해 삭제되었습니다." in it } }
            assertEquals(PostStatus.USER_DELETED, runBlocking { feeds.getReplyItem(reply.id)!!.status })
            assertTrue(ComposeTree.texts(screen).flatten().none { text in it })
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun thePostIsDeletedFromItsMenuOnceConfirmed() {
        val app = AccountHost.logIn("nowhere-post-deleter")
        standAt(market)
        val feeds = KoinManager.koin.get<FeedApi>()
        runBlocking { KoinManager.koin.get<app.feed.UserApi>().fetchNowHereUser() }
        val post = runBlocking { feeds.postFeed("DAILY", null, market, emptyList(), null, "Lost an umbrella at the crossing")!! }

        // The member's own post, its menu, "삭제": the screen asks first and the post stays.
        ScreenHost.themed(app, NowHereCommunityDetailActivity::class.java)
        val controller = Robolectric.buildActivity(NowHereCommunityDetailActivity::class.java, Navigation.nowHereDetail(app, post.id)).setup()
        val screen = controller.get()
        try {
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().any { "Lost an umbrella" in it } }
            ComposeTree.click(screen, "더보기 버튼")
            clickInPopup(screen, "삭제")
            AccountHost.waitUntil { (ShadowDialog.getLatestDialog() as? OptionDialog)?.isShowing == true }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(post.id, runBlocking { feeds.getFeedItem(post.id)!!.id })
            assertTrue(!screen.isFinishing)

            // Confirmed: the server no longer has it and the screen closes, telling the feed it was deleted.
            (ShadowDialog.getLatestDialog() as OptionDialog).positiveButton.performClick()
            AccountHost.waitUntil { screen.isFinishing }
            assertTrue(screen.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            assertTrue(runCatching { runBlocking { feeds.getFeedItem(post.id) } }.isFailure)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theRepliesWriterIsBlockedFromItsMenuOnceConfirmed() {
        // Another member's post with that member's own reply.
        AccountHost.logIn("nowhere-noisy-writer")
        standAt(market)
        val feeds = KoinManager.koin.get<FeedApi>()
        val users = KoinManager.koin.get<app.feed.UserApi>()
        val writer = runBlocking { users.fetchNowHereUser() }.userId
        val post = runBlocking {
            val post = feeds.postFeed("DAILY", null, market, emptyList(), null, "Selling concert tickets cheap")!!
            feeds.postReply(post.id, market, emptyList(), "Message me for the price")
            post
        }

        // The member opens it: the reply's menu, "차단": the screen asks first and nobody is blocked yet.
        val app = AccountHost.logIn("nowhere-blocker")
        runBlocking { users.fetchNowHereUser() }
        ScreenHost.themed(app, NowHereCommunityDetailActivity::class.java)
        val controller = Robolectric.buildActivity(NowHereCommunityDetailActivity::class.java, Navigation.nowHereDetail(app, post.id)).setup()
        val screen = controller.get()
        try {
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().any { "Message me for the price" in it } }
            ComposeTree.click(screen, "댓글 더보기 버튼")
            clickInPopup(screen, "차단")
            AccountHost.waitUntil { (ShadowDialog.getLatestDialog() as? OptionDialog)?.isShowing == true }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertTrue(runBlocking { users.fetchNowHereUser() }.blockedUsers.none { it.userId == writer })

            // Confirmed: the writer is on the member's block list; being the post's writer too, the screen closes.
            (ShadowDialog.getLatestDialog() as OptionDialog).positiveButton.performClick()
            AccountHost.waitUntil { screen.isFinishing }
            assertTrue(screen.isFinishing)
            assertTrue(runBlocking { users.fetchNowHereUser() }.blockedUsers.any { it.userId == writer })
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
