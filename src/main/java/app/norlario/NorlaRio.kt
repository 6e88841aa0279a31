/*
 * Shares content to KakaoTalk through the Kakao SDK ShareClient, either as a custom template
 * filled with text arguments or as a feed with an image, title, link and buttons. Before sharing,
 * each send path checks whether KakaoTalk sharing is available, and if not it shows the install
 * dialog. Share results and thrown errors go through handleShareResult and errorMessage. These
 * either run the success callback and launch the share intent, or pass a failure string to the
 * fail callback. The Bitmap overload uploads the image first and then calls the URL-based feed
 * overload.
 */
package app.norlario

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import app.resources8.StringIds
import app.rx.ImageSize
import app.ui.util.showSafely
import app.ui.util.toast
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.common.model.KakaoSdkError
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.share.model.SharingResult
import app.norlario.Button as Button2
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

object NorlaRio {

    /**
     * Used when an Image has no size; destructuring makes the first component the width, giving
     * 480 by 500.
     */
    private val defaultImageSize = ImageSize(480, 500)

    fun sendCustomMessage(
        activity: Activity,
        templateId: String,
        msg: String,
        buttonText: String,
        extraArgs: Map<String, String> = mapOf(),
        successCallback: () -> Unit = {},
        failCallback: (msg: String) -> Unit = { message -> activity.toast(message) }
    ) {
        // extraArgs is added after these with Map plus, so an extraArgs entry keyed description or
        // button_text replaces the value set here.
        val templateArgs = mapOf(
            "description" to msg,
            "button_text" to buttonText
        )

        if (ShareClient.instance.isKakaoTalkSharingAvailable(activity)) {
            try {
                // templateId.toLong() throws on a non-numeric id such as "abc"; the catch below
                // turns that into a failCallback call. Errors the SDK reports asynchronously
                // arrive in the lambda instead.
                ShareClient.instance.shareCustom(activity, templateId.toLong(), templateArgs + extraArgs) { linkResult, error ->
                    handleShareResult(activity, linkResult, error, successCallback, failCallback)
                }
            } catch (e: Exception) {
                Timber.w(e)
                failCallback(errorMessage(activity, e))
            }
        } else {
            // On this path neither successCallback nor failCallback runs.
            activity.getTalkInstallDialog().showSafely()
        }
    }

    fun sendFeedMessage(
        activity: Activity,
        title: String,
        image: Image,
        description: String? = null,
        contentLink: LinkContent = LinkContent(),
        buttons: List<Button2> = emptyList(),
        successCallback: () -> Unit = {},
        failCallback: (msg: String) -> Unit = { message -> activity.toast(message) },
        onTalkInstallDialogShowCallback: () -> Unit = {}
    ) {

        val (imageWidth, imageHeight) = image.size ?: defaultImageSize

        val content = Content(
            title = title,
            imageUrl = image.url,
            link = contentLink.toLink(),
            description = description,
            imageWidth = imageWidth,
            imageHeight = imageHeight
        )

        val feed = FeedTemplate(
            content = content,
            buttons = buttons.map { it.toButton() }
        )

        if (ShareClient.instance.isKakaoTalkSharingAvailable(activity)) {

            try {
                ShareClient.instance.shareDefault(activity, feed) { linkResult, error ->
                    handleShareResult(activity, linkResult, error, successCallback, failCallback)
                }
            } catch (e: Exception) {
                Timber.w(e)
                failCallback(errorMessage(activity, e))
            }
        } else {
            activity.getTalkInstallDialog().showSafely()
            // Only this overload tells its caller that the install dialog was shown; the callback
            // runs right after showSafely.
            onTalkInstallDialogShowCallback()
        }
    }

    fun sendFeedMessage(
        activity: Activity,
        title: String,
        image: Bitmap,
        imageSize: ImageSize? = null,
        description: String? = null,
        contentLink: LinkContent = LinkContent(),
        buttons: List<Button2> = emptyList(),
        successCallback: () -> Unit = {},
        failCallback: (msg: String) -> Unit = { message -> activity.toast(message) }
    ) {

        // The timestamp gives calls made in different milliseconds distinct cache file names.
        val fileName = "sample" + System.currentTimeMillis() + ".png"
        val saveFile = File(activity.cacheDir, fileName)
        val out = FileOutputStream(saveFile)
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.close()

        if (ShareClient.instance.isKakaoTalkSharingAvailable(activity)) {

            // If the upload returns neither a result nor an error, nothing more happens and no
            // callback runs. On success, the original image URL goes to the URL-based overload,
            // which checks availability again and uses defaultImageSize when imageSize is null.
            ShareClient.instance.uploadImage(saveFile) { imageUploadResult, error ->
                if (error != null) {
                    failCallback(errorMessage(activity, error))
                } else if (imageUploadResult != null) {
                    val imageUrl = imageUploadResult.infos.original.url
                    sendFeedMessage(
                        activity,
                        title,
                        Image(imageUrl, imageSize),
                        description,
                        contentLink,
                        buttons,
                        successCallback,
                        failCallback
                    )
                }
            }
        } else {
            activity.getTalkInstallDialog().showSafely()
        }
    }

    private fun handleShareResult(
        context: Context,
        linkResult: SharingResult?,
        error: Throwable?,
        successCallback: () -> Unit,
        failCallback: (msg: String) -> Unit
    ) {

        // An error takes precedence over any result; when both are null, neither callback runs.
        if (error != null) {
            Timber.w(error)
            failCallback(errorMessage(context, error))
        } else if (linkResult != null) {
            // successCallback fires before the share intent starts, so it has already run if
            // startActivity then throws.
            successCallback()
            // The context is typed as Context, and starting an activity from a non-Activity
            // context requires FLAG_ACTIVITY_NEW_TASK.
            linkResult.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(linkResult.intent)
        }
    }

    private fun errorMessage(context: Context, throwable: Throwable) =
        when {
            // The NotSupported case must stay ahead of the KakaoSdkError branch. Otherwise that
            // branch would match the same ClientError and return the SDK message instead of the
            // localized not-installed text.
            throwable is ClientError && throwable.reason == ClientErrorCause.NotSupported ->
                context.getString(StringIds.base_talk_not_installed)

            // For any other throwable, the common error string is used when its message is null.
            throwable is KakaoSdkError -> throwable.msg
            else -> throwable.message ?: context.getString(StringIds.base_error_common)
        }

    /**
     * Both mappers copy fields by position into the SDK template types and pass null fields
     * through.
     */
    private fun Button2.toButton() = Button(text, link.toLink())
    private fun LinkContent.toLink() = Link(
        webUrl,
        mobileUrl,
        androidParams,
        iosParams
    )
}
