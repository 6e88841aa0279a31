/*
 * Shows the screen that follows a booking: it hosts PostBookingMainFragment and can also open a
 * web page over it. getIntent packs the booking, web URL, hcode and referrer scheme into one
 * PostBookingArgs extra under Mavericks.KEY_ARG, and ArgsDelegate reads that extra back from the
 * launching intent. onCreate sets the content view, then configureViews colours the status bar,
 * pads the root for system bar and IME insets, wires the toolbar back button and adds the main
 * fragment. On first creation only, a non-null webUrl opens a webview activity after a 500 ms
 * delay.
 */
package com.kakao.rentcar.rental.presentation.postbooking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.booking.postbooking.PostBookingArgs
import com.google.android.material.color.MaterialColors
import com.airbnb.mvrx.Mavericks
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.presentation.postbooking.info.PostBookingMainFragment
import app.databinding.PostBookingBinding
import app.identity.DismissAction
import app.identity.IntentFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.resources6.ViewIds
import app.ui.util.getSystemBarAndImeInsets
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class PostBookingActivity : RentcarBaseActivity() {

    companion object {
        /**
         * Every value goes into a single PostBookingArgs under Mavericks.KEY_ARG, the only key
         * ArgsDelegate looks up. FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity
         * start this screen.
         */
        fun getIntent(
            context: Context,
            booking: Booking,
            webUrl: String? = null,
            hcode: Hcode? = null,
            referrerAppScheme: String?
        ): Intent {
            return Intent(context, PostBookingActivity::class.java).putExtra(
                Mavericks.KEY_ARG,
                PostBookingArgs(
                    booking,
                    webUrl,
                    hcode,
                    referrerAppScheme
                )
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }


    /**
     * The binding is inflated on first access, which happens when onCreate calls setContentView.
     */
    private val binding by lazy {
        PostBookingBinding.inflate(layoutInflater)
    }

    /**
     * The delegate keeps no cached value, so every read of args unpacks the intent extras again.
     */
    private val args: PostBookingArgs by ArgsDelegate()

    private fun configureViews() {
        with(binding) {
            // status bar color 변경
            window.statusBarColor = MaterialColors.getColor(root, androidx.appcompat.R.attr.colorPrimary)

            // Android status bar, navigation bar를 대응하기위해 설정하는 함수.
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets -> view.applyWindowInsets(insets) }

            // Toolbar를 ActionBar로 설정하려면 필요함.
            setSupportActionBar(toolbar)
            // 왼쪽 상단에 백버튼을 표시할 수 있음.
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // 왼쪽 상단에 백버튼 클릭시,
            // finish()를 호출하고, Activity를 종료시킨다.
            toolbar.setNavigationOnClickListener { v -> v.onNavigationClick() }

            // fragment_container_view에, 처음에 표시할 Fragment를 등록한다.
            if (supportFragmentManager.findFragmentById(ViewIds.fragment_container_view) == null) supportFragmentManager.commit {
                // The null check keeps the fragment that is restored after recreation instead of
                // replacing it with a new one.
                replace(
                    ViewIds.fragment_container_view,
                    PostBookingMainFragment.newInstance(
                        args
                    )
                )
            }
        }
    }

    /**
     * Only top and bottom padding change, and both come from the combined system bar and IME
     * insets. The insets are returned unchanged.
     */
    private fun View.applyWindowInsets(windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        updatePadding(
            top = windowInsets.getSystemBarAndImeInsets().top,
            bottom = windowInsets.getSystemBarAndImeInsets().bottom
        )
        return windowInsets
    }

    private fun View.onNavigationClick() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        configureViews()
        // The savedInstanceState check opens the webview only on first creation, not after
        // recreation. Because the coroutine runs in lifecycleScope, it is cancelled if the
        // activity is destroyed within the 500 ms delay.
        if (savedInstanceState == null) args.webUrl?.let { url ->
            lifecycleScope.launch {
                delay(500)
                startActivity(
                    IntentFactory.userawareWebview(
                        baseContext, toolbarStatus = DismissAction.GONE, url = url
                    )
                )
            }
        }
    }

    private class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, PostBookingArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): PostBookingArgs {
            // A missing intent or missing extras fails fast here rather than with a null error
            // later.
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            // The extras' class loader is set so the stored PostBookingArgs can be unmarshalled.
            extras.classLoader = PostBookingArgs::class.java.classLoader
            val args = extras.get(Mavericks.KEY_ARG)
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")

            // If another type is stored under the key, this unchecked cast throws
            // ClassCastException.
            return args as PostBookingArgs
        }
    }

}
