/*
 * Hosts the main screen. It builds its own launch intent, reads MainArgs back from that intent,
 * and turns MainViewModel state into screen changes. Once savedInstanceData succeeds, the push and
 * deep link from the args go to executePath. Each resulting Destination then arrives through path,
 * and handlePath either opens another activity or swaps a fragment into android.R.id.content. The
 * fragment count recorded on the first handlePath call decides, through replaceFragment, whether
 * later swaps are added to the back stack.
 */
package com.kakao.galnemex.presentation.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.links.DeepLink
import app.main.MainArgs
import app.main.MainViewModel
import app.model3.Destination
import app.model3.PushNotification
import app.navigation.Navigation
import app.util.putMavericksArgs
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.viewModel
import com.kakao.galnemex.presentation.booking.BookingFragment
import com.kakao.galnemex.presentation.booking.cancellation.BookingCancellationFragment
import com.kakao.galnemex.presentation.booking.cancellation.BookingCancellationNoShowFragment
import com.kakao.gtrip.presentation.booking.complete.BookingCompleteFragment
import com.kakao.galnemex.presentation.core.BaseActivity
import com.kakao.galnemex.presentation.map.MapFragment
import com.kakao.gtrip.presentation.operation.OperationFragment
import com.kakao.gtrip.presentation.photoview.PhotoViewFragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class MainActivity : BaseActivity() {

    companion object {
        /**
         * Every argument is optional, and all of them are packed into one MainArgs under the
         * Mavericks argument key, so the args delegate below can read them back.
         */
        fun getIntent(
            context: Context,
            deepLink: DeepLink? = null,
            categoryId: Int? = null,
            bookingSrl: Long? = null,
            push: PushNotification? = null
        ): Intent {
            return Intent(context, MainActivity::class.java).apply {
                putMavericksArgs(
                    MainArgs(
                        bookingSrl = bookingSrl,
                        categoryId = categoryId,
                        push = push,
                        deepLink = deepLink
                    )
                )
                // NEW_TASK lets this intent be started from a context that is not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    // intent extras 의 mavericks 인자를 읽어온다
    @Suppress("DEPRECATION")
    private val args: MainArgs by object : ReadOnlyProperty<AppCompatActivity, MainArgs> {
        // Runs on every access of args. It sets the bundle's class loader so MainArgs can be
        // unmarshalled, and it throws IllegalArgumentException when the intent, its extras or the
        // argument entry is missing.
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): MainArgs {
            thisRef.intent?.extras?.let { extras ->
                extras.classLoader = MainArgs::class.java.classLoader
                val arg = extras.get("mavericks:arg")
                    ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
                return arg as MainArgs
            }
            throw IllegalArgumentException("There are no intent!")
        }
    }
    private val viewModel: MainViewModel by viewModel()

    /**
     * A value of -1 means the count is not yet captured. It is set once by
     * captureInitialFragmentCount and never reset.
     */
    private var initialFragmentCount = -1

    // 첫 화면 전환 시점의 fragment 개수를 한 번만 기록한다
    private fun captureInitialFragmentCount() {
        if (initialFragmentCount == -1) initialFragmentCount = supportFragmentManager.fragments.size
    }

    @Suppress("DEPRECATION")
    private fun handlePath(path: Destination) {

        // This must run before any transaction is built, so that replaceFragment compares against
        // the count seen at the first navigation.
        captureInitialFragmentCount()

        when (path) {
            is Destination.HistoryDetail -> {
                // The history detail is shown by another activity, so this one finishes instead of
                // staying underneath it.
                startActivity(Navigation.history(this, "G_TRIP", path.bookingSrl.toString()))
                finish()
            }
            is Destination.Map2 -> {
                // The map, booking, operation, no-show and complete screens replace the content
                // without a back stack entry, so none of them can be popped back to an earlier
                // fragment.
                supportFragmentManager.beginTransaction()
                    .replace(
                        android.R.id.content,
                        MapFragment.newInstance(path)
                    )
                    .commitAllowingStateLoss()
            }
            is Destination.Booking2 -> {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, BookingFragment.newInstance())
                    .commitAllowingStateLoss()
            }
            is Destination.BookingCancellation2 -> {
                // The cancellation and photo view screens go through replaceFragment, so they may
                // be added to the back stack.
                supportFragmentManager.beginTransaction()
                    .replaceFragment(BookingCancellationFragment.newInstance(path))
                    .commitAllowingStateLoss()
            }
            is Destination.PhotoView2 -> {
                supportFragmentManager.beginTransaction()
                    .replaceFragment(PhotoViewFragment.newInstance(path))
                    .commitAllowingStateLoss()
            }
            is Destination.Operation -> {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, OperationFragment.newInstance(path))
                    .commitAllowingStateLoss()
            }
            is Destination.NoShow2 -> {
                supportFragmentManager.beginTransaction()
                    .replace(
                        android.R.id.content,
                        BookingCancellationNoShowFragment.newInstance(path)
                    )
                    .commitAllowingStateLoss()
            }
            is Destination.Complete -> {
                // BookingCompleteFragment is built without any Destination data.
                supportFragmentManager.beginTransaction()
                    .replace(
                        android.R.id.content,
                        BookingCompleteFragment()
                    )
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun observeState() = with(viewModel) {

        // uniqueOnly makes each distinct value run its callback once, even if the subscription
        // restarts, and failures go to handleError.
        onAsync(MainState::savedInstanceData, uniqueOnly("savedInstanceData"), ::handleError) {

            // 저장된 데이터 로딩이 끝나면 push / deepLink 경로를 실행한다.
            executePath(args.push, args.deepLink)
        }

        onAsync(MainState::path, uniqueOnly("path"), ::handleError) {
            handlePath(it)
        }

        // The indicator shows only while saved data is Loading. Any other state, including
        // Uninitialized or Fail, hides it.
        onEach {
            if (it.savedInstanceData is Loading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    private fun isAtInitialFragmentCount(): Boolean =
        supportFragmentManager.fragments.size == initialFragmentCount

    // 첫 화면이 아닐 때만 back stack 에 추가한다
    private fun FragmentTransaction.replaceFragment(
        fragment: Fragment,
        addToBackStack: Boolean = true
    ): FragmentTransaction {
        // replace is only queued here and applied at commit, so the count checked next still
        // excludes the new fragment. For example, if the first navigation is BookingCancellation2
        // with 0 fragments, 0 is captured, the check sees 0 and nothing is stacked. A later
        // PhotoView2 then sees 1 fragment and gets a back stack entry named after its class.
        val transaction = replace(android.R.id.content, fragment)
        if (addToBackStack && !isAtInitialFragmentCount()) {
            transaction.addToBackStack(fragment.javaClass.name)
        }
        return transaction
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // State observers are registered on each creation of the activity, after the base setup.
        observeState()
    }
}
