package app.camera.capture;

import cameraimpl.CaptureBundle;

import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.CaptureStage;
import androidx.camera.core.n_2;

import com.google.common.util.concurrent.C_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A request to capture an image.
 *
 * <p> This class holds the capture callback and how the final capture result is output.
 */
class CaptureRequest {

  @NonNull
  private final CaptureCallback mCallback;

  @Nullable
  private final n_2.g_2 outputFileOptions;
  @NonNull
  final C_2<Void> resultFuture;
  @NonNull
  private final String mBundleId;
  @NonNull
  private final List<Integer> mStageIds;
  @NonNull
  private final Matrix matrix;
  @NonNull
  private final Rect cropRect;
  private final int rotationDegrees;
  private final int jpegQuality;

  /**
   * Crop, matrix, callback and future are stored as given, not copied. The bundle itself is not
   * kept; only its hash and stage IDs are.
   */
  CaptureRequest(@NonNull CaptureBundle captureBundle,
                 @Nullable n_2.g_2 outputFileOptions, @NonNull Rect cropRect,
                 int rotationDegrees, int jpegQuality, @NonNull Matrix matrix,
                 @NonNull CaptureCallback callback,
                 @NonNull C_2<Void> resultFuture) {
    this.outputFileOptions = outputFileOptions;
    this.jpegQuality = jpegQuality;
    this.rotationDegrees = rotationDegrees;
    this.cropRect = cropRect;
    this.matrix = matrix;
    mCallback = callback;
    // The bundle ID is the bundle's hashCode as decimal text.
    mBundleId = String.valueOf(captureBundle.hashCode());
    mStageIds = new ArrayList<>();
    // A null stage list throws NullPointerException at construction; stage order is preserved in
    // mStageIds.
    for (CaptureStage captureStage : Objects.requireNonNull(captureBundle.getCaptureStages())) {
      mStageIds.add(captureStage.getId());
    }
    this.resultFuture = resultFuture;
  }

  @NonNull
  C_2<Void> getResultFuture() {
    return resultFuture;
  }

  @NonNull
  Rect getCropRect() {
    return cropRect;
  }

  int getJpegQuality() {
    return jpegQuality;
  }

  @Nullable
  n_2.g_2 getOutputFileOptions() {
    return outputFileOptions;
  }

  int getRotationDegrees() {
    return rotationDegrees;
  }

  @NonNull
  Matrix getMatrix() {
    return matrix;
  }

  /**
   * Gets the {@link CaptureStage} IDs of the request.
   */
  @NonNull
  List<Integer> getStageIds() {
    // Returns the internal list itself, so changes made by a caller show in this request.
    return mStageIds;
  }

  /** The ID of the {@link CaptureBundle}. */
  @NonNull
  String getBundleId() {
    return mBundleId;
  }

  /** Returns true if the capture pipeline is aborted. */
  boolean isAborted() {
    // Abort state is read from the callback on every call, not cached.
    return mCallback.isAborted();
  }

  /** Returns true if the capture result is returned in memory. */
  boolean isInMemory() {
    // Null output file options mean the result goes to the callback as an ImageProxy instead of
    // being written out.
    return getOutputFileOptions() == null;
  }

  /**
   * Notifies the callback that image capture has failed.
   *
   * @param imageCaptureException the exception containing information about the failure
   */
  void notifyCaptureFailure(@NonNull ImageCaptureException imageCaptureException) {
    mCallback.onCaptureFailure(imageCaptureException);
  }

  /** Notifies the callback that image has been saved. */
  void notifyFinalResult(@NonNull n_2.h_2 captureOutput) {
    // This calls the same callback method as notifyFinalImage; the argument type picks the
    // overload.
    mCallback.onFinalResult(captureOutput);
  }

  /** Delivers the final in-memory image to the callback. */
  void notifyFinalImage(@NonNull ImageProxy imageProxy) {
    mCallback.onFinalResult(imageProxy);
  }

  /** Notifies the callback that image has been captured. */
  void notifyImageCaptured() {
    mCallback.onImageCaptured();
  }

  /** Notifies the callback that image has failed to process. */
  void notifyProcessFailure(@NonNull ImageCaptureException imageCaptureException) {
    mCallback.onProcessFailure(imageCaptureException);
  }
}
