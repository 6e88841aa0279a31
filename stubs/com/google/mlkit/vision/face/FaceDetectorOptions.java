// Stand-in for ML Kit's face detection (com.google.mlkit:face-detection, which the registry does not
// serve): the options the face match screen sets.
package com.google.mlkit.vision.face;

/**
 * The detector of these stubs keeps these options but never reads them and finds no faces whatever
 * is set, while the library's detector applies them.
 */
public class FaceDetectorOptions {
  public static final int CONTOUR_MODE_NONE = 1;
  public static final int CONTOUR_MODE_ALL = 2;
  public static final int PERFORMANCE_MODE_FAST = 1;
  public static final int PERFORMANCE_MODE_ACCURATE = 2;

  final int contourMode;
  final int performanceMode;
  final float minFaceSize;

  FaceDetectorOptions(int contourMode, int performanceMode, float minFaceSize) {
    this.contourMode = contourMode;
    this.performanceMode = performanceMode;
    this.minFaceSize = minFaceSize;
  }

  public static class Builder {
    private int contourMode = CONTOUR_MODE_NONE;
    private int performanceMode = PERFORMANCE_MODE_FAST;
    private float minFaceSize = 0.1f;

    public Builder setContourMode(int contourMode) {
      this.contourMode = contourMode;
      return this;
    }

    public Builder setPerformanceMode(int performanceMode) {
      this.performanceMode = performanceMode;
      return this;
    }

    public Builder setMinFaceSize(float minFaceSize) {
      this.minFaceSize = minFaceSize;
      return this;
    }

    public FaceDetectorOptions build() {
      return new FaceDetectorOptions(contourMode, performanceMode, minFaceSize);
    }
  }
}
