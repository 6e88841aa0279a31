// Stand-in for ML Kit's face detection (com.google.mlkit:face-detection, not served by the registry).
// The detection model is not here: like a device whose model is not yet downloaded, every frame
// is processed to an empty face list, so the screen keeps asking the user to face the camera.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;

public class FaceDetector implements Closeable {
  private final FaceDetectorOptions options;
  private boolean closed;

  FaceDetector(FaceDetectorOptions options) {
    this.options = options;
  }

  public Task<List<Face>> process(InputImage image) {
    if (closed) {
      return Tasks.forException(new IllegalStateException("This detector is already closed!"));
    }
    return Tasks.forResult(Collections.<Face>emptyList());
  }

  @Override
  public void close() {
    closed = true;
  }
}
