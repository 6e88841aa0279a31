/* Stand-in for part of the Daum mobile-framework SDK, which no registry serves (details in the class comment). */
package net.daum.mf.asr;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Stand-in for the drawing surface of the Daum mobile-framework speech SDK (net.daum.mf.asr.CanvasSurfaceView),
 * which no registry serves. A plain SurfaceView that tells its {@link Renderer} the surface size and draws one
 * frame through it whenever the surface changes.
 */
public class CanvasSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public interface Renderer {
        void drawFrame(Canvas canvas);

        void sizeChanged(int width, int height);
    }

    private Renderer renderer;
    private boolean paused = false;

    public CanvasSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CanvasSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setFormat(int format) {
        getHolder().setFormat(format);
    }

    public SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Renderer r = renderer;
        if (r == null) return;
        r.sizeChanged(width, height);
        if (paused) return;
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) return;
        try {
            r.drawFrame(canvas);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
