/*
 * Runs an edge-point detector on one camera frame off the UI thread and decides whether the
 * detected document sits within the on-screen guide rectangle. doInBackground first derives inner
 * and outer tolerance rects from the guide rect and marginRatios. It then maps the guide rect into
 * frame coordinates as a region of interest and calls either the reader's deep-learning finder or
 * its classic finder. The four returned corners are scaled into preview space, adjusted for
 * orientation and device, and boxed into a rect that is tested against the tolerance rects. The
 * result is passed to the subclass through onFindEdgeFinish on the main thread.
 */
package com.quariro.mobile.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Pair;

import com.quariro.izmobilereader.IZMobileleader;
import com.quariro.mobile.camera.module.CameraConstants;
import com.quariro.mobile.camera.module.CameraOrientationMode;
import com.quariro.mobile.data.MIDReaderProfile;
import com.quariro.mobile.util.CommonUtils;

/*
 *  Auto-Crop 엔진 ML-Leader 으로 가이드라인(guideRect) 영역 안 손전표 유무를 체크
 */
public abstract class FindEdgePointsTask extends AsyncTask<Void, Void, FindEdgeResult> {
    private IZMobileleader edgeReader;

    private Point screenSize;

    private Point previewSize;

    private Rect guideRect;

    /**
     * first is the inset fraction that shrinks the guide rect into innerRect, second is the expand
     * fraction that grows it into outerRect; computeFindRects clamps each to 0..1.
     */
    private Pair<Float, Float> marginRatios;

    /**
     * Region in camera-frame coordinates handed to the reader, computed in doInBackground from the
     * possibly rotated guide rect plus edgeMargin.
     */
    private Rect edgeRoi;

    /**
     * Fixed at 0.2 by the constructor and passed to addMarginToROI.
     */
    private float edgeMargin;

    private byte[] imageData;

    private int imageFormat;

    /**
     * screenSize supplies the frame width and height passed to the reader, and previewSize gives
     * the overlay space that the corners are scaled into.
     */
    public FindEdgePointsTask(IZMobileleader edgeReader, Point screenSize, Point previewSize, Rect guideRect, Pair<Float, Float> marginRatios, byte[] imageData, int imageFormat) {
        this.edgeReader = edgeReader;
        this.screenSize = screenSize;
        this.previewSize = previewSize;
        this.guideRect = guideRect;
        this.marginRatios = marginRatios;
        this.edgeMargin = 0.2f;
        this.imageData = imageData;
        this.imageFormat = imageFormat;
    }

    /**
     * Shrinks each side by margin times the width or height, truncated; for example 100x50 with
     * 0.1 gives dx=10 and dy=5, so (0,0,100,50) becomes (10,5,90,45). A null rect is treated as
     * empty.
     */
    private Rect insetRect(Rect rect, float margin) {
        if (rect == null)
            rect = new Rect(0, 0, 0, 0);

        int dx = (int) (rect.width() * margin);
        int dy = (int) (rect.height() * margin);
        return new Rect(rect.left + dx, rect.top + dy, rect.right - dx, rect.bottom - dy);
    }

    @Override
    protected FindEdgeResult doInBackground(Void... voids) {
        // Filled by the reader; stays four nulls if the preconditions below fail.
        Point[] edgePoints = new Point[4];
        Point[] edgePointsOnOverlayView = new Point[4];

        // Start as empty rects so the result always carries non-null rects, even when detection is
        // skipped.
        Rect outerRect = new Rect(0, 0, 0, 0);
        Rect innerRect = new Rect(0, 0, 0, 0);
        Rect findeRect = new Rect();

        int errCode;
        boolean success = false;
        // If any of these is missing, success stays false and the result holds empty rects and
        // null points.
        if(edgeReader != null && imageData != null && guideRect != null) {
            int cameraWidth = screenSize.x;
            int cameraHeight = screenSize.y;
            int previewWidth = previewSize.x;
            int previewHeight = previewSize.y;

            // Computed before any rotation, so the tolerance rects are in display coordinates,
            // with outerRect's right edge capped at previewWidth.
            Pair<Rect, Rect> displayRects = computeFindRects(guideRect, previewWidth);
            outerRect = displayRects.first;
            innerRect = displayRects.second;

            // guide rect in display coordinates, before any rotation below
            Rect displayGuideRect = guideRect;

            // A portrait preview rotates the guide rect into landscape frame space, with left=top,
            // top=previewWidth-right, right=bottom and bottom=previewWidth-left; for preview width
            // 720, (100,200,620,1000) becomes (200,100,1000,620). The frame size is passed swapped
            // to match, and the preview dimensions are swapped so the scaling ratios below map
            // landscape frame axes.
            if (previewWidth < previewHeight) {
                this.guideRect = new Rect(guideRect.top, previewWidth - guideRect.right, guideRect.bottom, previewWidth - guideRect.left);
                this.edgeRoi = CommonUtils.convertDisplayROIToPreviewROI(new Point(previewWidth, previewHeight), new Point(cameraHeight, cameraWidth), this.guideRect);
                this.edgeRoi = CommonUtils.addMarginToROI(edgeRoi, this.edgeMargin, this.screenSize);
                int tmp = previewHeight;
                previewHeight = previewWidth;
                previewWidth = tmp;

            } else {
                this.edgeRoi = CommonUtils.convertDisplayROIToPreviewROI(new Point(previewWidth, previewHeight), new Point(cameraWidth, cameraHeight), this.guideRect);
                this.edgeRoi = CommonUtils.addMarginToROI(edgeRoi, this.edgeMargin, this.screenSize);
            }
            // The deep-learning finder is used only when the profile flag is set and the format is
            // one of the three listed codes; every other case falls back to findEdgePoints.
            if(MIDReaderProfile.getInstance().USE_DEEP_LEARNING_AUTO_CROP && (imageFormat == 16 || imageFormat == 1 || imageFormat == 3)) {
                errCode = edgeReader.findEdgePointsUseDL(1, imageData , imageData.length , cameraWidth, cameraHeight, edgeRoi, new Rect(0, 0, 0, 0), new Rect(0, 0, 0, 0), edgePoints);
                CommonUtils.log("d", "Auto-Crop used deeplearning");
            } else
                errCode = edgeReader.findEdgePoints(1, imageData, imageData.length, cameraWidth, cameraHeight, edgeRoi, new Rect(0, 0, 0, 0), new Rect(0, 0, 0, 0), edgePoints);


            // Zero means the reader found corners; any other code leaves success false and the
            // overlay points null.
            if(errCode == 0) {
                // Maps frame coordinates into preview coordinates; with a 1920x1080 frame and a
                // 1280x720 preview, both ratios are about 0.667, so (960,540) becomes (640,360).
                float xRatio = (float) previewWidth / cameraWidth;
                float yRatio = (float) previewHeight / cameraHeight;

                for(int i=0; i<4; i++) {
                    int x = edgePoints[i].x;
                    int y = edgePoints[i].y;

                    int x2 = (int) (x * xRatio);
                    int y2 = (int) (y * yRatio);

                    edgePointsOnOverlayView[i] = new Point(x2, y2);
                }

                // Portrait-fixed mode rotates each point by 90 degrees (x becomes previewHeight-y,
                // y becomes x) and moves it to the next index, so the corner order follows the
                // rotation. The copy keeps each write to index i+1 from clobbering a point that
                // has not been read yet.
                if (CameraOrientationMode.getInstance().getOrientationFixedMode() == CameraConstants.MLCameraMode.PORTRAIT_FIXED_MODE) {
                    Point[] tmp = CommonUtils.copyPointArray(edgePointsOnOverlayView);
                    for(int i=0; i<4; i++) {
                        int x = tmp[i].x;
                        int y = tmp[i].y;
                        edgePointsOnOverlayView[(i+1) % 4].set(previewHeight - y, x);
                    }
                }

                // Bounding box taken from the corners by index: left is the smaller x of points 0
                // and 3, top is the smaller y of 0 and 1, right is the larger x of 1 and 2, and
                // bottom is the larger y of 2 and 3.
                int findeRectSx = edgePointsOnOverlayView[0].x > edgePointsOnOverlayView[3].x ? edgePointsOnOverlayView[3].x : edgePointsOnOverlayView[0].x;
                int findeRectSy = edgePointsOnOverlayView[0].y > edgePointsOnOverlayView[1].y ? edgePointsOnOverlayView[1].y : edgePointsOnOverlayView[0].y;
                int findeRectEx = edgePointsOnOverlayView[2].x <=  edgePointsOnOverlayView[1].x ? edgePointsOnOverlayView[1].x : edgePointsOnOverlayView[2].x;
                int findeRectEy = edgePointsOnOverlayView[2].y <= edgePointsOnOverlayView[3].y ? edgePointsOnOverlayView[3].y : edgePointsOnOverlayView[2].y;
                findeRect = new Rect(findeRectSx, findeRectSy, findeRectEx, findeRectEy);

                //NOTE : 모델별 예외처리 - Mleader 좌표계가 뒤집혀 나오는 경우 보정
                if(Build.MODEL.toLowerCase().equals(CameraConstants.Device.Model_LG_NEXUS_5X)
                        ) {
                    // Snapshot taken before the in-place edits below, because x values are read
                    // from it after the live points change.
                    Point[] tmp = new Point[4];
                    for (int i=3;i>=0;i--) {
                        Point original = edgePointsOnOverlayView[i];
                        if (original != null) {
                            tmp[i] = new Point(original);
                        }
                    }

                    for(int i=0; i<4;i++){
                        CommonUtils.log("d","mleader p="+ edgePointsOnOverlayView[i]);
                    }

                    // Mirrors both axes; x comes from the snapshot and y from the point itself,
                    // whose y is still unchanged at that moment. For preview width 1280,
                    // tmp[0].x=100 becomes 1180. The rect's left and right come from mirroring
                    // points 2 and 0.
                    if(!MIDReaderProfile.getInstance().SET_USER_SCREEN_PORTRAIT) {
                        edgePointsOnOverlayView[0].x = Math.abs(previewWidth - tmp[0].x);
                        edgePointsOnOverlayView[0].y = Math.abs(previewHeight - edgePointsOnOverlayView[0].y);
                        edgePointsOnOverlayView[1].x = Math.abs(previewWidth - tmp[1].x);
                        edgePointsOnOverlayView[1].y = Math.abs(previewHeight - edgePointsOnOverlayView[1].y);
                        edgePointsOnOverlayView[2].x = Math.abs(previewWidth - tmp[2].x);
                        edgePointsOnOverlayView[2].y = Math.abs(previewHeight - edgePointsOnOverlayView[2].y);
                        edgePointsOnOverlayView[3].x = Math.abs(previewWidth - tmp[3].x);
                        edgePointsOnOverlayView[3].y = Math.abs(previewHeight - edgePointsOnOverlayView[3].y);

                        int right = previewWidth - tmp[2].x;
                        int left = previewWidth - tmp[0].x;
                        int bottom = previewHeight - findeRect.top;
                        int top = previewHeight - findeRect.bottom;
                        findeRect.top = top;
                        findeRect.bottom = bottom;
                        findeRect.left = right;
                        findeRect.right = left;
                    } else {
                        // Swaps x between point pairs 0/1 and 2/3 and flips y against
                        // previewWidth; the rect flips only vertically, and its left and right are
                        // kept.
                        edgePointsOnOverlayView[0].x = tmp[1].x;
                        edgePointsOnOverlayView[0].y = Math.abs(previewWidth - edgePointsOnOverlayView[0].y);
                        edgePointsOnOverlayView[1].x = tmp[0].x;
                        edgePointsOnOverlayView[1].y = Math.abs(previewWidth - edgePointsOnOverlayView[1].y);
                        edgePointsOnOverlayView[2].x = tmp[3].x;
                        edgePointsOnOverlayView[2].y = Math.abs(previewWidth - edgePointsOnOverlayView[2].y);
                        edgePointsOnOverlayView[3].x = tmp[2].x;
                        edgePointsOnOverlayView[3].y = Math.abs(previewWidth - edgePointsOnOverlayView[3].y);

                        int bottom = previewWidth - findeRect.top;
                        int top = previewWidth - findeRect.bottom;
                        findeRect.top = top;
                        findeRect.bottom = bottom;
                    }
                }

                // displayGuideRect is logged and tested instead of the field, since the field may
                // have been rotated above.
                CommonUtils.log("d", "guideRect: " + displayGuideRect + ", findeRect: " + findeRect);

                if(CommonUtils.containsFindRect(displayGuideRect, innerRect, outerRect, findeRect))
                    success = true;
                else
                    success = false;
            }
        }

        // The result is built on every path, so the callback always receives the rects and arrays
        // even when success is false.
        FindEdgeResult result = new FindEdgeResult();
        result.setSuccess(success);
        result.setEdgePoints(edgePoints);
        result.innerRect = innerRect;
        result.outerRect = outerRect;
        result.findRect = findeRect;
        result.setEdgePointsOnOverlayView(edgePointsOnOverlayView);

        return result;
    }

    @Override
    protected void onPostExecute(FindEdgeResult findEdgeResult) {
        super.onPostExecute(findEdgeResult);
        onFindEdgeFinish(findEdgeResult);
    }

    /**
     * Implemented by the caller and invoked once per task with the result from doInBackground.
     */
    public abstract void onFindEdgeFinish(FindEdgeResult result);

    /**
     * Returns (outer, inner) in that order. For guide (100,100,500,300) with ratios 0.1 and 0.2:
     * width 400 and height 200 give inner (140,120,460,280) and outer (20,60,580,340), with the
     * right edge capped at maxRight.
     */
    private Pair<Rect, Rect> computeFindRects(Rect rect, int maxRight) {
        Rect outerRect, innerRect;
        if (rect == null)
            rect = new Rect(0, 0, 0, 0);

        float insets = marginRatios.first;
        float expand = marginRatios.second;

        // Out-of-range ratios are clamped, so 1.5 becomes 1 and -0.2 becomes 0. An inset of 0.5 or
        // more collapses or inverts innerRect.
        float real_insets = Math.min(1f, Math.max(0f, insets));
        float real_expand = Math.min(1f, Math.max(0f, expand));

        int dx = (int) (rect.width() * real_insets);
        int dy = (int) (rect.height() * real_insets);
        innerRect = new Rect(rect.left + dx, rect.top + dy, rect.right - dx, rect.bottom - dy);

        dx = (int) (rect.width() * (real_expand));
        dy = (int) (rect.height() * (real_expand));
        // Left is floored at 0 and right is capped at maxRight here; top is raised by
        // clampToOrigin, and bottom is left as computed.
        outerRect = new Rect(Math.max(rect.left - dx, 0), rect.top - dy, Math.min(rect.right + dx, maxRight), rect.bottom + dy);

        clampToOrigin(outerRect);
        return new Pair<>(outerRect, innerRect);
    }

    /**
     * Only the left and top edges are raised to 0; right and bottom are not touched.
     */
    private void clampToOrigin(Rect r) {
        if (r.left < 0) r.left = 0;
        if (r.top < 0) r.top = 0;
    }
}
