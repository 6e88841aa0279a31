/*
 * Hosts the photo-upload flow for one booking. `getIntent` packs the booking id, status, existing
 * photos and entry state into one `UsePhotoArgs` in the intent's extras. The `args` delegate
 * unpacks them, and `onCreate` passes them to a single `UsePhotoFragment` inside the container
 * layout.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.databinding.SharingActivityOnlyFragmentBinding
import app.resources6.ViewIds
import app.sharing.tiara.SharingTiaraLogger
import app.util.putMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.sharing.domain.entity.Booking
import kotlin.properties.ReadOnlyProperty
import sharing.photo.detail.UsePhotoArgs
import kotlin.reflect.KProperty

class UsePhotoActivity : RentcarBaseActivity() {

    companion object {
        fun getIntent(
            context: Context,
            bookingId: String,
            bookingStatus: Booking.Status,
            bookingPhotos: List<Booking.CarImage>?,
            from: SharingTiaraLogger.CarExteriorActions.ExteriorPhotoState
        ): Intent {
            return Intent(context, UsePhotoActivity::class.java)
                .putMavericksArgs(
                    UsePhotoArgs(bookingId, bookingStatus, bookingPhotos, from)
                )
        }
    }

    /**
     * Inflated on first access, which happens in `onCreate` before the fragment is added.
     */
    private val binding by lazy { SharingActivityOnlyFragmentBinding.inflate(layoutInflater) }

    // Reads the Mavericks argument stored in the launching intent's extras
    private val args: UsePhotoArgs by object : ReadOnlyProperty<AppCompatActivity, UsePhotoArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): UsePhotoArgs {
            // Launching this activity without extras, for example without `getIntent`, fails here
            // on first access to `args`.
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            // The extras need this class loader to rebuild the Parcelable `UsePhotoArgs` and its
            // nested booking types.
            extras.classLoader = UsePhotoArgs::class.java.classLoader
            // The lookup key must match the key the arguments were stored under when the intent
            // was built.
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            // If a different type sits under the key, this cast throws `ClassCastException`.
            return arg as UsePhotoArgs
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        supportFragmentManager.apply {
            val tag = "UsePhotoFragment"
            // After a configuration change the fragment manager restores the fragment itself. The
            // tag check stops a second copy from replacing it and its state.
            if (findFragmentByTag(tag) == null) {
                beginTransaction().apply {
                    replace(ViewIds.fragment_container_view, UsePhotoFragment.newInstance(args), tag)
                    commit()
                }
            }
        }
    }
}
