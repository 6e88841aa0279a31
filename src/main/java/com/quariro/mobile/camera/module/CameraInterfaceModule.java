package com.quariro.mobile.camera.module;

import android.graphics.Point;
import android.os.Message;

import com.quariro.mobile.view.overlay.CameraOverlayView;

/**
 * Groups the callback interfaces that the camera module uses to report back.
 */
public interface CameraInterfaceModule {

    /**
     * notifyPreviewChanged receives the specs that CameraPreview.onMeasure was given, not the
     * adjusted size it measured, and it may fire on every measure pass.
     */
    interface CameraResponseListener {

        /** 카메라 비동기인 경우에 이벤트 처리. ----------------------------------------------------- */

        /** 카메라 시작 노티  */
        void onCameraOpened();

        /** 카메라 연결 해제  */
        void onReleaseCamera();

        /** 카메라 열기를 실패 했을 때  */
        void onStartCameraFailed();

        /** 카메라 파라메터 설정이 완료되어서, 프리뷰를 시작해도 될 때 */
        void onStartCameraPreview();

        /** 프리뷰 홀더 사이즈 측정이 다 끝나고 나서, 호출할 콜백 */
		void notifyPreviewChanged(int widthSpec, int heightSpec);

        /** 프리뷰 정지 노티  */
        void onStopCameraPreview();

        /** responseTakePicture */
        void responseTakePicture(Message message);

        /** responseTakePictureComplete */
        void responseTakePictureComplete();

        /** responseTakeRecogPicture */
        void responseTakePreviewPictureRecog(Message message);

        /** responseTakeCopyCheckPicture*/
        void responseTakeCopyCheckPicture(Message message);

        /** responseTakeCopyCheckOnlyPicture*/
        void responseTakeCopyCheckOnlyPicture(Message message);

        void responseOneShotPreviewPicture(Message msg);

        /** 카메라 오류 */
        void onCameraError(String errorMessage);

    }

    /** 카메라 프리뷰 시작 이벤트 종류  */
    interface PreviewStartNotificationListener {

        /** 카메라 시작 성공  */
        void onCameraOpened();

        /** 카메라 시작 후 정상적으로 프리뷰 시작  */
        void onStartCameraPreview();

        /** 카메라 연결 해제  */
        void onCameraReleased();

    }

    /** 공통 콜백 인터페이스 */
    interface CameraCallbackInterface {

        /** 오토캡쳐 오버레이GUI 조회  */
        CameraOverlayView getOverlayView();

        /** 오토캡쳐 대기 시간 조회 */
        int getAutoCaptureWaitTime();

        /** 오토캡쳐 threshold(inner) 조회 */
        float getAutoCaptureThresholdInner();

        /** 오토캡쳐 threshold(outer) 조회 */
        float getAutoCaptureThresholdOuter();

        /** 버튼 활성화/비활성화를 위해 사용 */
        void setButtonEnabled(boolean isEnabled);

    }

  	/**
  	 * The no-argument listeners here carry no detail; PreviewPictureCallbackListener is the only
  	 * one that hands over data, a frame and its corner points.
  	 */
  	interface TakePictureFailedCallbackListener {

  		public void callback();

    }
    
    interface PreviewPictureCallbackListener {

        public void callback(byte[] data, Point[] edgePoints);
    
    }

    /** 픽쳐촬영이 성공한 이후에 사용되는 콜백 */
    interface PictureCallbackListener {

        public void callback();

    }

    /** 픽쳐촬영이 성공한 이후에 사용되는 콜백 */
    interface CopyCheckOnlyPictureCallbackListener {

        public void callback();

    }

    interface StartCameraFailedCallbackListener {

        public void callback();

    }
}
