/*
 * Shows the screen after a rental car is returned, based on the Booking, hcode and referrer scheme
 * carried in the launching intent. A COMPLETED booking makes the view model check for debts, and
 * any other status sends the user home at once. The async results then drive the flow: debts start
 * debt collection, and a successful collection shows the completion fragment. A failed debt check
 * still shows the fragment, but a failed collection goes home. Launch it through getIntent,
 * because ArgsDelegate expects the args under Mavericks.KEY_ARG.
 */
package com.kakao.rentcar.rental.presentation.postbooking.returned

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.viewModel
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.rental.domain.entity.Booking
import app.databinding.OnlyFragmentBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import postbooking.returned.ReturnCompletedArgs
import postbooking.returned.ReturnViewModel
import postbooking.returned.ReturnedArgs
import app.resources6.ViewIds
import app.ui.util.getSystemBarAndImeInsets

class ReturnedActivity : RentcarBaseActivity() {
  private val binding by lazy { OnlyFragmentBinding.inflate(layoutInflater) }
  private val viewModel: ReturnViewModel by viewModel()
  /**
   * ArgsDelegate reads the args from the intent on every access, with no caching, and throws if
   * they are absent.
   */
  private val args: ReturnedArgs by ArgsDelegate()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    // Pads the root's top and bottom by the system bar and IME insets and keeps the side padding.
    // Returning the insets unconsumed lets child views still receive them.
    ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
      view.setPadding(
        view.paddingLeft,
        insets.getSystemBarAndImeInsets().top,
        view.paddingRight,
        insets.getSystemBarAndImeInsets().bottom,
      )
      insets
    }
    handleBookingStatus(args.booking)
    observeAsyncs()
  }

  private fun handleBookingStatus(booking: Booking) {
    when (booking.status) {
      // Only COMPLETED bookings check for debts; every other status leaves for home.
      Booking.Status.COMPLETED -> viewModel.hasDebts()
      else -> navigateToHome()
    }
  }

  private fun observeAsyncs() {
    viewModel.onAsync(
      ReturnState::hasDebtsAsync,
      uniqueOnly("hasDebtsAsync"),
      onFail = { showReturnCompletedFragment() },
    ) { hasDebts ->
      if (hasDebts) viewModel.collectDebts()
      else showReturnCompletedFragment()
    }

    viewModel.onAsync(
      ReturnState::collectDebtResultAsync,
      uniqueOnly("collectDebtResultAsync"),
      onFail = {
        navigateToHome()
      },
    ) {
      showReturnCompletedFragment()
    }
  }

  private fun showReturnCompletedFragment() {
    val fragmentTag = "ReturnCompletedFragment"
    // Checking the tag first stops a second copy being added, for example when the fragment
    // manager has already restored one after recreation.
    if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
      supportFragmentManager.beginTransaction().apply {
        replace(
          ViewIds.fragment_container_view,
          ReturnCompletedFragment().apply {
            arguments = ReturnCompletedArgs(args.booking, args.hcode, args.referrerAppScheme).asMavericksArgs()
          },
          fragmentTag,
        )
        commit()
      }
    }
  }

  private fun navigateToHome() {
    val homeIntent = HomeActivity.getIntent(
      context = baseContext,
      referrerAppScheme = args.referrerAppScheme,
    )
    startActivity(homeIntent)
    // Finishing removes this screen, so Back does not return to it from home.
    finish()
  }

  // Reads the Mavericks args stored in the launching intent's extras.
  class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, ReturnedArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): ReturnedArgs {
      // The class loader is set before get so the parcelable args can be unmarshalled. Missing
      // extras or a missing key throw IllegalArgumentException, and a value of another type fails
      // the cast.
      return thisRef.intent?.extras
        ?.let { bundle ->
          bundle.classLoader = ReturnedArgs::class.java.classLoader
          (bundle.get(Mavericks.KEY_ARG)
            ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as ReturnedArgs
        }
        ?: throw IllegalArgumentException("There are no intent!")
    }
  }

  companion object {
    fun getIntent(
      context: Context,
      booking: Booking,
      hcode: Hcode?,
      referrerAppScheme: String?,
    ): Intent {
      return Intent(context, ReturnedActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .apply {
          putExtra(
            Mavericks.KEY_ARG,
            ReturnedArgs(booking, hcode, referrerAppScheme),
          )
        }
    }
  }
}
