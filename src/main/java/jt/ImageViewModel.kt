package jt

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.graphics.rotationMatrix
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.japantaxi.extension.Resource
import com.kakao.t.core.common.util.FileProviderUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * The picture the rider takes for the chat: the camera writes it to [uri]; [make] turns it
 * upright, shrinks it and hands it out as [file] through [image].
 */
class ImageViewModel(private val context: Context) : ViewModel() {

    /** Fixed, so each new picture overwrites the previous one. */
    private val captureFile: File by lazy {
        File("${context.externalCacheDir}/roaming").apply { if (!exists()) mkdirs() }
            .let { File(it, "roaming_chat1.jpg") }
    }

    /** Where the camera writes the picture. */
    val uri: Uri by lazy {
        FileProvider.getUriForFile(context, FileProviderUtils.getFileProviderAuthority(context), captureFile)
    }

    /** The picture made last; null until one is made. */
    var file: File? = null

    private val _image = MutableLiveData<Resource<File>>()
    val image: LiveData<Resource<File>> = _image

    fun make() {
        _image.value = Resource.Loading
        viewModelScope.launch {
            _image.value = try {
                withContext(Dispatchers.IO) { rotateAndSave(captureFile) }
                file = captureFile
                Resource.Success(captureFile)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Resource.Error(e)
            }
        }
    }

    /** Decodes at a quarter of each side, turns the pixels upright and saves it at quality 50. */
    private fun rotateAndSave(file: File) {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = 4 })
            ?: throw IllegalStateException("no picture at ${file.absolutePath}")
        val orientation = ExifInterface(file.absolutePath)
            .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
        val result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, rotationMatrix(degrees), false)
        FileOutputStream(file.absoluteFile).use { result.compress(Bitmap.CompressFormat.JPEG, 50, it) }
    }
}
