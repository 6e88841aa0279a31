/*
 * Builds the processing result for a captured image, reading EXIF metadata first when the image is
 * JPEG. apply takes the image and its CaptureRequest from the input. It then either forwards the
 * request's crop, rotation and matrix unchanged or, when EXIF orientation applies, recomputes
 * size, crop and transform so that only the EXIF rotation remains. The helpers are static and keep
 * no state.
 */
package app.camera.capture;

import processing.ImageProcessor;
import processing.ProcessingResult;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.utils.Exif;
import androidx.camera.core.impl.utils.TransformUtils;

import cameraimpl.CameraCaptureResult;

import imageinfo.ImageInfoImpl;

import util.Preconditions;

import orientation.ExifOrientationUtil;

import java.io.IOException;
import java.nio.Buffer;

final class ExifResultProcessor
    implements ImageProcessor<HomePassSupportViewKt.ProcessingRequest,
    ProcessingResult<ImageProxy>> {

    private static ProcessingResult<ImageProxy> buildResult(
            @NonNull CaptureRequest request, @Nullable Exif exif,
            @NonNull ImageProxy image) {
        return ProcessingResult.of(image, exif, request.getCropRect(), request.getRotationDegrees(),
                request.getMatrix(), getCaptureResult(image));
    }

    private static ProcessingResult<ImageProxy> buildRotatedResult(
            @NonNull CaptureRequest request, @NonNull Exif exif,
            @NonNull ImageProxy image) {
        Size imageSize = new Size(image.getWidth(), image.getHeight());
        // This is the rotation still missing beyond what EXIF records. Request 90 with EXIF 90
        // gives 0, so a 640x480 image stays 640x480. Request 0 with EXIF 90 gives -90, which
        // within360 turns into 270, so the size becomes 480x640.
        int swappedDegrees = request.getRotationDegrees() - exif.getRotation();
        // A rotation of 90 or 270 swaps the width and height.
        Size exifSize = rotateSizeIfNeeded(swappedDegrees, imageSize);
        // Maps the image rect onto the EXIF-oriented rect.
        Matrix rotationMatrix = TransformUtils.getRectToRect(
                new RectF(0, 0, imageSize.getWidth(), imageSize.getHeight()),
                new RectF(0, 0, exifSize.getWidth(), exifSize.getHeight()),
                swappedDegrees);
        Rect cropRect = mapRect(request.getCropRect(), rotationMatrix);
        // EXIF's rotation is the one reported, because the remainder is already folded into
        // exifSize, cropRect and the concatenated matrix.
        return ProcessingResult.of(image, exif, exifSize, cropRect, exif.getRotation(),
                concatMatrix(request.getMatrix(), rotationMatrix), getCaptureResult(image));
    }

    /**
     * Fails with ClassCastException if the image info is not an ImageInfoImpl.
     */
    private static CameraCaptureResult getCaptureResult(@NonNull ImageProxy image) {
        return ((ImageInfoImpl) image.getImageInfo()).getCameraCaptureResult();
    }

    private static Size rotateSizeIfNeeded(int rotationDegrees, Size size) {
        if (TransformUtils.is90or270(TransformUtils.within360(rotationDegrees))) {
            size = new Size(size.getHeight(), size.getWidth());
        }
        return size;
    }

    @NonNull
    private static Rect mapRect(@NonNull Rect cropRect, @NonNull Matrix rotationMatrix) {
        RectF rectF = new RectF(cropRect);
        rotationMatrix.mapRect(rectF);
        // sort orders the edges so left <= right and top <= bottom, and round then snaps each edge
        // to the nearest whole pixel.
        rectF.sort();
        Rect crop = new Rect();
        rectF.round(crop);
        return crop;
    }

    @NonNull
    private static Matrix concatMatrix(@NonNull Matrix requestMatrix,
                                       @NonNull Matrix rotationMatrix) {
        // Copying leaves the request's own Matrix untouched, and postConcat applies the rotation
        // after the request's transform.
        Matrix matrix = new Matrix(requestMatrix);
        matrix.postConcat(rotationMatrix);
        return matrix;
    }

    @Override
    @NonNull
    public ProcessingResult<ImageProxy> apply(
            @NonNull HomePassSupportViewKt.ProcessingRequest input)
            throws androidx.camera.core.ImageCaptureException {
        ImageProxy image = input.getImage();
        CaptureRequest request = input.getCaptureRequest();
        // EXIF data is only extracted from JPEG images.
        Exif exif = null;

        if (image.getFormat() == ImageFormat.JPEG) {
            try {
                // Reading EXIF advances the first plane's buffer. The rewind resets its position
                // to zero so later stages read the JPEG from its start, and the Buffer cast binds
                // the call to Buffer.rewind().
                exif = Exif.createFromImageProxy(image);
                // Rewind the buffer after EXIF extraction.
                ((Buffer) image.getPlanes()[0].getBuffer()).rewind();
            } catch (IOException e) {
                // A failed EXIF read aborts processing rather than continuing without metadata.
                throw new ImageCaptureException(
                        1, "Failed to extract EXIF data.", e);
            }
        }

        if (ExifOrientationUtil.shouldUseExifOrientation(image)) {
            // Non-JPEG images leave exif null, so this check rejects them on this path.
            Preconditions.checkNotNull(exif, "JPEG image must have exif.");
            return buildRotatedResult(request, exif, image);
        } else {
            return buildResult(request, exif, image);
        }
    }
}
