/*
 * Shows a booking's photos in a screen of their own. getIntent stores the image list as a
 * ViewPhotoArgs parcelable under the "mavericks:arg" extra. The args delegate reads it back from
 * the launching intent, and onCreate puts a ViewPhotoFragment built from that list into the
 * container. getIntent and the delegate must use the same key, or reading args throws.
 */
package com.kakao.rentcar.rental.presentation.postbooking.photo.beforeuse.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import app.databinding.OnlyFragmentBinding
import com.kakao.rentcar.rental.domain.entity.Booking
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.resources6.ViewIds
import rental.photo.ViewPhotoArgs

class ViewPhotoActivity : RentcarBaseActivity() {

  private val binding: OnlyFragmentBinding by lazy {
    OnlyFragmentBinding.inflate(layoutInflater)
  }

  /**
   * Runs on every access of args. It throws IllegalArgumentException when the intent has no extras
   * or nothing is stored under the key.
   */
  private val args: ViewPhotoArgs by object : ReadOnlyProperty<AppCompatActivity, ViewPhotoArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): ViewPhotoArgs {
      val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
      // The args are parcelable, so the bundle needs a class loader that knows them
      extras.classLoader = ViewPhotoArgs::class.java.classLoader
      val arg = extras.get("mavericks:arg")
        ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
      // Any other type stored under the key fails here with ClassCastException.
      return arg as ViewPhotoArgs
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    // Only on first creation; on recreation the restored fragment is kept.
    if (savedInstanceState == null) supportFragmentManager.beginTransaction().run {
      replace(ViewIds.fragment_container_view, ViewPhotoFragment.newInstance(bookingImages = args.bookingImages))
      commit()
    }
  }

  companion object {
    /**
     * An empty list still gives a valid intent, and the fragment then shows no photos.
     */
    fun getIntent(context: Context, bookingImages: List<Booking.BookingImage>): Intent {
      return Intent(context, ViewPhotoActivity::class.java).apply {
        putExtra("mavericks:arg", ViewPhotoArgs(bookingImages = bookingImages))
      }
    }
  }
}
