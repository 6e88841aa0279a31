/*
 * Takes a camera photo for a fragment, checking the camera permission first and asking for it when
 * needed. takePhoto creates a JPEG entry in the shared image store, hands its Uri to
 * onCreatePhotoUri, then starts the capture activity with that Uri as output. The capture result
 * calls onTakePhoto only on RESULT_OK, a granted permission re-enters takePhoto, and a denial
 * shows an info dialog. Both launchers are registered at construction, so an instance must be
 * built before the fragment is started.
 */
package app.format

import android.Manifest.permission.CAMERA
import android.app.Activity.RESULT_OK
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.resources6.StringIds
import sensor.showNotGrantedInfoDialog
import sensor.showPermissionSettingsDialog

class CameraPhotoLauncher(
    private val fragment: Fragment,
    private val photoFileNamePrefix: String,
    private val onCreatePhotoUri: (Uri) -> Unit,
    private val onTakePhoto: () -> Unit
) {

    /**
     * Assigns the lateinit launchers declared below; they have no initializer, so this assignment
     * is not overwritten.
     */
    init {
        registerLaunchers()
    }

    private lateinit var requestPhotoActivityLauncher: ActivityResultLauncher<Intent>

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    private fun registerLaunchers() {
        requestPhotoActivityLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { fragment.onTakePhoto(it) }

        requestPermissionLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            fragment.onCameraPermissionResult(it)
        }
    }

    private fun Fragment.onTakePhoto(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            onTakePhoto()
        }
    }

    private fun Fragment.onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            takePhoto()
        } else {
            fragment.showNotGrantedInfoDialog(
                getString(StringIds.sharing_camera_permission_setting_message)
            )
        }
    }

    fun takePhoto() {
        val permission = ContextCompat.checkSelfPermission(fragment.requireContext(), CAMERA)
        if (permission == PERMISSION_GRANTED) {
            val values = ContentValues()
            values.put(
                MediaStore.Images.Media.DISPLAY_NAME,
                "${photoFileNamePrefix}_" + System.currentTimeMillis()
            )
            values.put(
                MediaStore.Images.Media.MIME_TYPE, "image/jpeg"
            )
            val collection = fragment.requireContext().contentResolver
            // Display name is the prefix, an underscore, then current milliseconds, e.g.
            // "prefix_<millis>"; a null insert result skips onCreatePhotoUri but the capture still
            // launches.
            val photoUri = collection?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            photoUri?.let { onCreatePhotoUri(it) }
            val intent =
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            requestPhotoActivityLauncher.launch(intent)
        } else {
            // When a rationale is due, a settings dialog is shown instead of requesting the
            // permission again.
            if (fragment.shouldShowRequestPermissionRationale(CAMERA)) {
                fragment.showPermissionSettingsDialog(
                    fragment.getString(StringIds.sharing_camera_permission_setting_title),
                    fragment.getString(StringIds.sharing_camera_permission_setting_message)
                )
            } else {
                requestPermissionLauncher.launch(CAMERA)
            }
        }
    }
}
