/*
 * Owns the native map engine's lifecycle: start obtains a native handle, and pause, resume, stop,
 * resize and frame calls pass that handle to static native methods. Lifecycle is tracked as bit
 * flags in an atomic integer that is read under a read lock and written under a write lock, and
 * the is* queries derive liveness from those bits. start must succeed first, since it sets the
 * handle and the Started bit; pause, resume and resize do nothing until it has. An optional
 * listener is told about initialization, resume, stop, resize and engine failures.
 */
package com.kakao.vectormap.internal;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.kakao.vectormap.MapInitializer;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

final class EngineManager implements IEngineHandler {

	static{
		try {
			System.loadLibrary("D3fAndroid");
		} catch(Exception e) {
			Log.e("K3fAApi", StackTrace.getLog(StackTrace.getError(e)) );
		}
	}

    /**
     * The state is a combination of these bits: start sets 1, resume turns it into 1|2 = 3, pause
     * turns 3 into (3 & ~2) | 4 = 5, and stop replaces it with 8.
     */
    private static final int Started = 1;
    private static final int Resumed = 1 << 1;
    private static final int Paused = 1 << 2;
    private static final int Stopped = 1 << 3;

    /**
     * Stays 0 until start succeeds and is then passed to every native call.
     */
    private long appEngineHandle;
    private AppEngineListener appEngineListener;
    private AtomicInteger engineState;
    private ReentrantReadWriteLock lock;

    EngineManager() {
        appEngineHandle =0;
        engineState = new AtomicInteger(0);
        lock = new ReentrantReadWriteLock();
    }

    static native long start(double density, double ydpi, int width, int height, int previewProfile, String sdkModel,
									 String appVersion, String sdkPackage, String sdkVersion, String osVersion, String dataFileDir, String cacheDir, AssetManager assetManager, String assetDir, float fps);
    static native boolean stop(long handle);
    static native boolean resume(long handle);
    static native void resize(long handle, int width, int height);
    static native boolean pause(long handle);
    static native boolean drawFrame(long handle);

    static native void setDpi(long handle, String device, double dpi);

    static native void notifyAfterSwapBuffer(long handle);
    static native void notifyBeforeSwapBuffer(long handle);

    @Override public long getHandle (){return appEngineHandle;}
    /**
     * True only for started plus resumed or paused: state 1 right after start gives false, 3 or 5
     * gives true, and 8 after stop gives false.
     */
    @Override public boolean isAlive (){lock.readLock().lock();int oldState = engineState.get();lock.readLock().unlock();return (oldState & Started) != 0 && (oldState & Resumed) != 0 || (oldState & Started) != 0 && (oldState & Paused) != 0;}
    @Override public boolean isPaused (){lock.readLock().lock();int oldState = engineState.get();lock.readLock().unlock();return (oldState & Started) != 0 && (oldState & Paused) != 0;}
    @Override public boolean isResumed (){lock.readLock().lock();int oldState = engineState.get();lock.readLock().unlock();return (oldState & Started) != 0 && (oldState & Resumed) != 0;}
    @Override public boolean isStarted (){lock.readLock().lock();int oldState = engineState.get();lock.readLock().unlock();return (oldState & Started) != 0;}
    @Override public boolean isStopped (){lock.readLock().lock();int oldState = engineState.get();lock.readLock().unlock();return (oldState & Stopped) != 0;}
    /**
     * Failure reasons go to the listener when one is set and are otherwise only logged.
     */
    @Override public void uncaughtException (String reason){if( appEngineListener != null ){appEngineListener.onEngineFailed(reason);}else{Log.e( "K3fAApi", reason );}}

    @Override
    public boolean pause (){
        lock.readLock().lock();
        int oldState = engineState.get();
        lock.readLock().unlock();
        // Short-circuit order means native pause runs only when the engine is started and not
        // already paused; on any refusal, including a false native result, the state is left
        // unchanged.
        if( (oldState & Started) == 0 || (oldState & Paused) != 0 || !pause(appEngineHandle) ){
            return false;
        }
        // Clears Resumed and adds Paused, for example 3 becomes 1 and then 5.
        int newState = oldState;
        if( (newState & Resumed) != 0 ){
            newState &= ~Resumed;
        }
        newState |= Paused;
        lock.writeLock().lock();
        engineState.set(newState);
        lock.writeLock().unlock();
        return true;
    }

    @Override
    public boolean resume (){
        lock.readLock().lock();
        int oldState = engineState.get();
        lock.readLock().unlock();
        // The mirror of pause: native resume runs only when started and not resumed, and a state
        // of 5 becomes 1 and then 3.
        if( (oldState & Started) == 0 || (oldState & Resumed) != 0 || !resume(appEngineHandle) ){
            return false;
        }
        int newState = oldState;
        if( (newState & Paused) != 0 ){
            newState &= ~Paused;
        }
        newState |= Resumed;
        lock.writeLock().lock();
        engineState.set(newState);
        lock.writeLock().unlock();
        // The listener is called after the new state is stored, so isAlive already returns true
        // inside onEngineResumed.
        if(appEngineListener != null) {
            appEngineListener.onEngineResumed();
        }
        return true;
    }

    @Override
    public boolean stop (){
        lock.readLock().lock();
        int oldState = engineState.get();
        lock.readLock().unlock();
        // Stop goes ahead from any state except already stopped, including an engine that was
        // never started.
        if( (oldState & Stopped) != 0 ){
            return false;
        }
        // The listener is told before the native stop, so it is notified even when native stop
        // returns false and the state stays unchanged.
        if( appEngineListener != null ){
            appEngineListener.onEngineStopped();
        }
        if( stop( appEngineHandle) == false ){
            return false;
        }
        lock.writeLock().lock();
        // Replacing the whole state with Stopped clears Started, after which isStarted and isAlive
        // are false and pause and resume refuse.
        engineState.set(Stopped);
        lock.writeLock().unlock();
        return true;
    }

    @Override
    public void resize(float width, float height, int texturewidth, int textureheight ){
        lock.readLock().lock();
        int oldState = engineState.get();
        lock.readLock().unlock();
        // Resize applies only while started; the engine gets the texture size, while the listener
        // receives both view and texture sizes.
        if( (oldState & Started) != 0 ){
            resize(appEngineHandle, texturewidth, textureheight );
            // Copied to a local so the null check and the call use the same listener.
            AppEngineListener engineListener = appEngineListener;
	        if ( engineListener != null ) {
                engineListener.onEngineScreenResized( width, height, texturewidth, textureheight);
            }
        }
    }

    @Override public void notifyAfterSwapBuffer (){notifyAfterSwapBuffer(appEngineHandle);}
    @Override public void notifyBeforeSwapBuffer (){notifyBeforeSwapBuffer(appEngineHandle);}
    @Override public boolean drawFrame (){return drawFrame(appEngineHandle);}

    @Override
    public void setDpi(String device, double dpi){
        // Ignored before start and after stop, since stop clears the Started bit.
        if(isStarted() == false)
            return;

        setDpi(appEngineHandle, device, dpi);
    }

    @Override public void setEngineListener (AppEngineListener listener){appEngineListener = listener;}

    @Override
    public boolean start ( IGLSurfaceView glSurfaceView, Context context, DisplayMetrics metrics, float fps, int screenWidth, int screenHeight, int scaleLevelToLoadImage ){

		String dataFileDirPath = context.getApplicationInfo().dataDir;
	    String cacheDirPath = context.getCacheDir().getAbsolutePath();
	    String appVersion = MapInitializer.AppVersion;
	    String osVersion = String.valueOf( Build.VERSION.SDK_INT );
	    String sdkVersion = "1.8.1-SNAPSHOT_";
	    String sdkPackage = MapUtils.getPackageName(context);
	    String sdkModel = Build.MODEL;
	    String DataAssetDirName = "assets";
        // Rates below 24 fall back to 60, so 15 becomes 60, while 24 and 30 are used as given.
        float fixingFPS = fps < 24 ? 60.0f : fps;

        appEngineHandle = start( metrics.density, metrics.ydpi, screenWidth, screenHeight, scaleLevelToLoadImage, sdkModel, appVersion, sdkPackage, sdkVersion, osVersion, dataFileDirPath, cacheDirPath, context.getAssets(), DataAssetDirName,fixingFPS );
        // A zero handle means the native start failed; the state and listener are left untouched.
        if( appEngineHandle == 0 ){
            return false;
        }

        lock.writeLock().lock();
        // The state becomes Started alone, without Resumed, so isAlive stays false until resume is
        // called.
        engineState.set(Started);
        lock.writeLock().unlock();

        if( appEngineListener != null ) {
            appEngineListener.onEngineInitialized( glSurfaceView, screenWidth, screenHeight );
        }

        // Always true at this point, because a zero handle has already returned false above.
        return appEngineHandle != 0;
    }
}
