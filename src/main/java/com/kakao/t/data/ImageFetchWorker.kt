/*
 * Prefetches one image with Coil as a background WorkManager job and reports success or failure
 * once the request ends. doWork builds a request from the "url" input with memory caching off and
 * a decoder that never decodes the real bytes. It then enqueues the request and suspends until
 * ResultListener resumes the worker's continuation. The request's only paths to a worker result
 * are the listener's onError and onSuccess, which map to failure and success.
 */
package com.kakao.t.data

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import coil.Coil
import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.fetch.SourceResult
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.Options
import coil.request.SuccessResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class ImageFetchWorker(val context: Context, private val workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters) {

    companion object {
        /**
         * Input-data key under which the enqueuer must put the image address.
         */
        const val DATA_URL = "url"
    }

    /**
     * Coil's enqueue is callback based, so doWork wraps it in a cancellable continuation that the
     * listener resumes.
     */
    override suspend fun doWork(): Result = suspendCancellableCoroutine { continuation ->
        val request = ImageRequest.Builder(context)
            .data(workerParameters.inputData.getString(DATA_URL))
            .memoryCachePolicy(CachePolicy.DISABLED)
            .decoderFactory(DecoderFactory)
            .listener(ResultListener(continuation, continuation))
            .build()
        // Returns at once; the Result comes later through ResultListener.
        Coil.imageLoader(context).enqueue(request)
    }

    // 画像キャッシュをDecodeで実現している
    private object DecoderFactory : Decoder.Factory {
        /**
         * Ignores the source and options, so every fetched resource, whatever its type, gets the
         * same placeholder decoder.
         */
        override fun create(
            result: SourceResult,
            options: Options,
            imageLoader: ImageLoader,
        ): Decoder = PlaceholderDecoder

        private object PlaceholderDecoder : Decoder {
            /**
             * Returns a black ColorDrawable with isSampled false, so success is reported without
             * building a bitmap from the fetched bytes.
             */
            override suspend fun decode(): DecodeResult = DecodeResult(ColorDrawable(Color.BLACK), false)
        }
    }

    /**
     * doWork passes the same continuation as both arguments, so error and success resume one
     * coroutine.
     */
    private class ResultListener(
        val errorContinuation: CancellableContinuation<ListenableWorker.Result>,
        val successContinuation: CancellableContinuation<ListenableWorker.Result>,
    ) : ImageRequest.Listener {
        override fun onStart(request: ImageRequest) {}

        override fun onError(request: ImageRequest, result: ErrorResult) {
            // The isActive check skips resuming a continuation that was already cancelled or
            // resumed; null means no cancellation handler.
            if (errorContinuation.isActive) errorContinuation.resume(ListenableWorker.Result.failure(), null)
        }

        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            if (successContinuation.isActive) successContinuation.resume(ListenableWorker.Result.success(), null)
        }

        override fun onCancel(request: ImageRequest) {}
    }
}
