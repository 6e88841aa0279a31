/*
 * Wraps Android device services behind Context extension functions: unit conversion, accessibility
 * announcements and screen-reader checks, network state, vibration, and bitmap saving or sharing.
 * The two NotContext functions take their Context from ServiceLocator and reuse the Context
 * versions. Bitmap saving branches on SDK level, writing a file under external storage before Q
 * and inserting into MediaStore from Q on; sharing writes a temporary JPEG into the cache
 * directory and exposes it through FileProvider.
 */
package app.lorbeto

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.util.TypedValue
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.core.content.FileProvider
import di.ServiceLocator
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object DeviceHelper {
    /**
     * Result is truncated by toInt: 3dp at density 2.75 gives 8.25 and returns 8.
     */
    fun Context.dpToPx(dpSize: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpSize, resources.displayMetrics).toInt()

    fun Context.dpToPx(dpSize: Int) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpSize.toFloat(), resources.displayMetrics).toInt()

    /**
     * Unlike dpToPx, returns the unrounded Float.
     */
    fun Context.spToPx(spSize: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spSize, resources.displayMetrics)

    /**
     * Divides by density and truncates, so 10px at density 2.75 gives 3.
     */
    fun Context.pxToDp(pxSize: Int) =
        (pxSize / resources.displayMetrics.density).toInt()

    fun Context.announceDescription(desc: String?) {
        val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Nothing is sent when accessibility is off, so callers need not check first.
        if (am.isEnabled) {
            // Create a new AccessibilityEvent and fill properly
            val event = AccessibilityEvent.obtain().apply {
                eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                packageName = this@announceDescription.packageName
                // desc is added as passed, including null.
                text.add(desc)
            }
            am.sendAccessibilityEvent(event)
        }
    }

    fun Context.isWifiConnected(): Boolean {
        val cm = (applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
        val wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // A null NetworkInfo counts as not connected.
        return wifi?.isConnected == true
    }

    fun isWifiConnectedNotContext(): Boolean {
        return ServiceLocator.get<Context>(Context::class.java).isWifiConnected()
    }

    fun Context.isScreenReaderOn(): Boolean {
        val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Checks touch exploration, which is narrower than the isEnabled test used by
        // announceDescription.
        return accessibilityManager.isTouchExplorationEnabled
    }
    fun Context.saveBitmapToImage(bitmap: Bitmap, fileName: String): Uri {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Q this returns a file Uri; from Q on it returns a MediaStore content Uri.
            saveToExternalFile(this, bitamp = bitmap, name = fileName)
        } else {
            saveToMediaStore(context = this@saveBitmapToImage, bitmap = bitmap, fileName)
        }
    }

    private fun saveToMediaStore(context: Context, bitmap: Bitmap, fileName: String): Uri {
        //output stream
        val fos: OutputStream?

        //Android Q이상에서 media store 사용하여 이미지 저장
        context.contentResolver.also { resolver ->
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
            }

            // A failed insert throws instead of returning; a null output stream skips compression
            // but still returns the inserted Uri.
            val imageUri: Uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: throw NullPointerException("image uri is null")
            fos = resolver.openOutputStream(imageUri)
            fos?.use {
                //저장할 사진 퀄리티 50 미디움
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, it)
            }

            // Android Q 미만에서 미디어 스캔
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                mediaScanIntent.data = imageUri
                context.sendBroadcast(mediaScanIntent)
            }

            return imageUri
        }
    }

    private fun saveToExternalFile(context: Context, bitamp: Bitmap, name: String): Uri {

        // 파일 경로(외부저장소) 지정
        val fileDir = File("${Environment.getExternalStorageDirectory()}/kakaot")

        // mkdirs creates any missing parent directories; FileOutputStream then overwrites a file
        // already holding the same name.
        if (!fileDir.exists()) fileDir.mkdirs()

        // 파일 객체 생성.
        val file = File(fileDir, name)
        val fileOutputStream = FileOutputStream(file)

        // 저장할 사진 퀄리티 50 미디움
        fileOutputStream.use {
            bitamp.compress(Bitmap.CompressFormat.JPEG, 50, it)
        }

        val imageUri = Uri.fromFile(file)

        // Android Q 미만에서 미디어 스캔
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        mediaScanIntent.data = imageUri
        // Asks the media scanner to index the new file so galleries can find it.
        context.sendBroadcast(mediaScanIntent)

        return imageUri
    }

    fun Context.getBitmapShareIntent(bitmap: Bitmap, fileProviderAuthority: String): Intent {
        //create a file to write bitmap data
        val file = getTempImageFile(bitmap)
        // Authority must match a FileProvider declared for the cache images path, otherwise
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(this, fileProviderAuthority, file)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpg"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the receiving app read the content Uri without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return Intent.createChooser(intent, null)
    }

    fun Context.getTempImageFile(bitmap: Bitmap, quality: Int = 80): File {
        val path = File(this.cacheDir, "images")
        path.mkdirs()

        // Name comes from the current milliseconds, so two calls in the same millisecond share a
        // file and the later write replaces the earlier one; files are not deleted here.
        val image = File(path, "${System.currentTimeMillis()}" + ".jpg")
        image.createNewFile()

        FileOutputStream(image).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        return image
    }

    /**
     * 기기 네트워크 연결 상태 체크 함수
     * @return true : 기기 네트워크 연결됨, false : 기기 네트워크 미연결
     */
    fun Context.isNetworkConnected(): Boolean {
        val manager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetwork gives null capabilities and so false; a VPN transport counts as
        // connected even without the internet capability.
        return manager.getNetworkCapabilities(manager.activeNetwork)?.let {
            it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                || it.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } ?: false
    }

    fun isNetworkConnectedNotContext(): Boolean {
        return ServiceLocator.get<Context>(Context::class.java).isNetworkConnected()
    }

    fun Context.vibrate(
        period: Long = 50L
    ) {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // One-shot vibration of period milliseconds at the device's default strength.
        vibrator.vibrate(VibrationEffect.createOneShot(period, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
