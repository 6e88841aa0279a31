/*
 * Shows the photo-taking fragment for one booking in a single-fragment layout. getIntent stores
 * the booking as a TakePhotoArgs extra under "mavericks:arg". The args delegate reads that extra
 * back when onCreate first builds the fragment.
 */
package com.kakao.rentcar.rental.presentation.postbooking.photo.beforeuse.take

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.databinding.OnlyFragmentBinding
import app.resources6.ViewIds
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.rental.domain.entity.Booking
import rental.takephoto.TakePhotoArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class TakePhotoActivity : RentcarBaseActivity() {
  /**
   * Read from the intent on every access, and throws IllegalArgumentException if the intent or the
   * extra is missing.
   */
  private val args: TakePhotoArgs by TakePhotoArgsProperty()
  private val binding by lazy { OnlyFragmentBinding.inflate(layoutInflater) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    // Only on first creation, because after recreation the fragment manager restores the existing
    // fragment and adding it again would duplicate it.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction().apply {
        replace(ViewIds.fragment_container_view, TakePhotoFragment.newInstance(args.booking))
      }.commit()
    }
  }

  companion object {
    fun getIntent(context: Context, booking: Booking): Intent {
      return Intent(context, TakePhotoActivity::class.java).apply {
        putExtra("mavericks:arg", TakePhotoArgs(booking = booking))
      }
    }
  }

  // Reads the screen arguments stored in the launching intent's extras.
  class TakePhotoArgsProperty : ReadOnlyProperty<AppCompatActivity, TakePhotoArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): TakePhotoArgs {
      thisRef.intent?.extras?.apply {
        // Set before get so the stored TakePhotoArgs is rebuilt with its own class loader.
        classLoader = TakePhotoArgs::class.java.classLoader
        return (get("mavericks:arg")
          ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as TakePhotoArgs
      } ?: throw IllegalArgumentException("There are no intent!")
    }
  }

}
