// Stand-in for ML Kit's face detection (com.google.mlkit:face-detection, not served by the registry):
// one detected face, its box in image coordinates and its head angles in degrees.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {
  private final Rect boundingBox;
  private final float headEulerAngleX;
  private final float headEulerAngleY;

  public Face(Rect boundingBox, float headEulerAngleX, float headEulerAngleY) {
    this.boundingBox = boundingBox;
    this.headEulerAngleX = headEulerAngleX;
    this.headEulerAngleY = headEulerAngleY;
  }

  public Rect getBoundingBox() {
    return boundingBox;
  }

  public float getHeadEulerAngleX() {
    return headEulerAngleX;
  }

  public float getHeadEulerAngleY() {
    return headEulerAngleY;
  }
}
