/*
 * Hosts the post-booking screen for one booking, with the booking, hcode and optional web URL
 * passed as a single Mavericks argument. The companion intent stores that argument under
 * Mavericks.KEY_ARG, and the args delegate reads it back from the intent extras. onCreate sets the
 * content view, then setupView applies insets, sets up the toolbar and adds the main fragment with
 * the same args. Only on first creation, when a web URL is present, a web view is opened after a
 * short delay.
 */
package com.kakao.rentcar.presentation.postbooking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.color.MaterialColors
import com.airbnb.mvrx.Mavericks
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.domain.entity.Hcode
import com.kakao.rentcar.presentation.core.BaseActivity
import com.kakao.rentcar.presentation.postbooking.info.PostBookingMainFragment
import app.databinding.PostBookingBinding
import app.ui.util.getSystemBarAndImeInsets
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.identity.IntentFactory
import app.identity.DismissAction
import args.PostBookingMainArgs
import com.kakao.taxi.R
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class PostBookingActivity : BaseActivity() {
  companion object {
    fun getIntent(context: Context, booking: Booking, webUrl: String? = null, hcode: Hcode? = null): Intent {
      // The new-task flag allows this intent to be started from a context that is not an activity.
      return Intent(context, PostBookingActivity::class.java)
          .putExtra(Mavericks.KEY_ARG, PostBookingMainArgs(booking = booking, hcode = hcode, webUrl = webUrl))
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
  }

  /**
   * Lazy, so inflation runs on first access in onCreate, after the activity's layoutInflater is
   * usable.
   */
  private val binding: PostBookingBinding by lazy { PostBookingBinding.inflate(layoutInflater) }

  // 인텐트 extras에서 Mavericks 인자를 읽는다
  private val args: PostBookingMainArgs by object : ReadOnlyProperty<AppCompatActivity, PostBookingMainArgs> {
    // Runs on every access of args without caching; missing extras or a missing key throw
    // IllegalArgumentException, and a value of another type fails the cast.
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): PostBookingMainArgs {
      val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
      // Set the class loader before get() so the PostBookingMainArgs parcelable can be unmarshalled.
      extras.classLoader = PostBookingMainArgs::class.java.classLoader
      val arg = extras.get(Mavericks.KEY_ARG)
          ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
      return arg as PostBookingMainArgs
    }
  }

  private fun setupView() {
    window.statusBarColor = MaterialColors.getColor(binding.root, androidx.appcompat.R.attr.colorPrimary)
    ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
      v.setPadding(v.paddingLeft, insets.getSystemBarAndImeInsets().top, v.paddingRight, insets.getSystemBarAndImeInsets().bottom)
      // Returning the insets unconsumed lets child views still receive them.
      insets
    }

    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    // The toolbar's up arrow closes the activity instead of navigating to a parent.
    binding.toolbar.setNavigationOnClickListener { finish() }

    // After recreation the restored fragment is kept; a new one is added only when none exists.
    if (supportFragmentManager.findFragmentById(R.id.fragment_container_view) == null) {
      supportFragmentManager.beginTransaction().apply {
        replace(R.id.fragment_container_view, PostBookingMainFragment.newInstance(args))
        commit()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    setupView()

    val webUrl = args.webUrl
    // A null savedInstanceState limits this to first creation, so recreation after a configuration
    // change does not open the web view again.
    if (webUrl != null && savedInstanceState == null) {
      // lifecycleScope cancels the coroutine if the activity is destroyed during the delay, so no
      // web view is started then.
      lifecycleScope.launch {
        delay(500) // 잠시 지연 후 웹뷰 노출
        startActivity(IntentFactory.userawareWebview(baseContext, toolbarStatus = DismissAction.GONE, url = webUrl))
      }
    }
  }
}
