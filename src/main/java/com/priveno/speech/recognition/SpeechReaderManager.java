/*
 * Runs a SpeechReader on a worker thread and passes frames of samples, an amplitude value, and
 * start, stop and error events to a Listener. start moves the status from STOP to READY. The
 * worker then sets RUN, opens the reader with the sampling rate and reads frames into one shared
 * buffer until the status leaves RUN or a read fails. After the loop it finalizes the reader,
 * calls onStop and sets STOP. stop and cancel set STOP and then wait for the worker, while join
 * waits without changing the status. The reader, listener and rate are read by the worker, so they
 * should be set before start.
 */
package com.priveno.speech.recognition;

import com.priveno.speech.util.DLog;
import com.priveno.speech.util.SpeechReader;

public class SpeechReaderManager {

    private static final String TAG = "SpeechReaderManager";

    /**
     * 320 samples at 16 kHz and 160 samples at 8 kHz are both 20 ms frames.
     */
    private static final int SAMPLING_RATE = 16000;
    private static final int FRAME_SIZE = 320;

    private static final int SAMPLING_RATE_8K = 8000;
    private static final int FRAME_SIZE_8K = 160;
    
    private int mSamplingRate = SAMPLING_RATE;
    private int mFrameSize = FRAME_SIZE;

    private static final int STATUS_STOP = 0;
    private static final int STATUS_READY = 1;
    private static final int STATUS_RUN = 2;

    private Listener mListener;
    private SpeechReader mSpeechReader;
    private Thread mThread;

    /**
     * volatile because the worker polls it in its loop while stop and cancel write it from other
     * threads.
     */
    private volatile int mStatus = STATUS_STOP;

    String versionName = "1.6.7-SNAPSHOT";

    /**
     * Stays true until a frame with a non-zero sample arrives; start resets it, so each run skips
     * leading silence again.
     */
    private Boolean mNullFlag = true;

    /**
     * Buffer that receives one frame of speech data.
     */
    private short[] mSpeechBuffer = new short[FRAME_SIZE];

    public SpeechReaderManager() {
    }

    public void cancel() {
    	DLog.d(TAG, "SpeechReaderManager - cancel");
    	
        // Set before taking the lock, so the loop can end even while another caller holds it.
        // Cancel waits for the worker unless it is called from the worker itself.
        mStatus = STATUS_STOP;
        Thread worker;
        synchronized (this) {
        	worker = mThread;
        	if (mThread != null) {
        		mThread.interrupt();
        		DLog.d(TAG, "cancel : mThread were interrupted");
        	} else {
        		DLog.d(TAG, "cancel : mThread were null");
        	}
			mThread = null;
        }
        // Waited outside the lock: a worker whose read fails reports onError, and the listeners
        // cancel again from the worker, which must not block on this lock.
        if (worker != null && worker != Thread.currentThread()) {
        	try {
        		worker.join();
        	} catch (InterruptedException e) {
        		Thread.currentThread().interrupt();
        		e.printStackTrace();
        	}
        }
    }

    public void join() {
    	DLog.d(TAG, "SpeechReaderManager - join");
    	
		// The lock is held while waiting and the status is left alone, so the wait lasts until the
		// loop ends through a failed read or a status change made without this lock, as cancel
		// does first.
		synchronized (this) {
			if (mStatus != STATUS_STOP && mThread != null) {
				try {
					DLog.d(TAG, "try join in join");
					mThread.join();
					DLog.d(TAG, "try join in join");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				DLog.d(TAG, "join : mTread == null && STATUS_STOP");
			}
			mThread = null;
		}
    }

    
    public void setAudioReader(SpeechReader reader) {
        mSpeechReader = reader;
    }

    public interface Listener {
        void onStart();

        void onRecord(short[] data);

        void onStop();

        void onAmplitudeChanged(double amplitude);

        void onError(int error);
    }

    /**
     * Sets {@link Listener}.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Sets Sampling Rate
     */
    public void setSamplingRate(int samplingRate) {
    	// The rate is passed unchanged to doInitialize when the worker starts.
    	mSamplingRate = samplingRate;
    	// 8000 uses the 8 kHz frame size. Any other rate uses the 16 kHz size and buffer.
    	if ( mSamplingRate == SAMPLING_RATE_8K ) {
    		mFrameSize = FRAME_SIZE_8K;
    		mSpeechBuffer = new short[FRAME_SIZE_8K];
    	} else {
    		mFrameSize = FRAME_SIZE;
    		mSpeechBuffer = new short[FRAME_SIZE];
    	}
    }
    
    /**
     * Starts recording audio.
     */
    public void start() {
        // mThread is cleared only by stop, cancel or join, so after a run ends on its own one of
        // them must be called first; otherwise this start reports onError(1) and returns without
        // starting a thread.
        mNullFlag = true;
        if (mThread != null) {
            if (mListener != null) {
                mListener.onError(1);
            }
            return;
        }
        
        if (mStatus == STATUS_STOP) {
            mStatus = STATUS_READY;

            mThread = new Thread() {
                @Override
                public void run() {

                    // A stop or cancel that lands between start and the thread running makes the
                    // worker return here without calling onStart or onStop.
                    if (mStatus != STATUS_READY) {
                        return;
                    }

                    mStatus = STATUS_RUN;

                    if (mListener != null) {
                        mListener.onStart();
                    }

                    if (mSpeechReader != null) {
                        /* open input device */
                        boolean ret = mSpeechReader.doInitialize(mSamplingRate);
                        if (!ret) {
                            if (mListener != null) {
                                mListener.onError(1);
                                mListener.onStop();
                            }
                            // The reader was not opened, so this return skips doFinalize.
                            mStatus = STATUS_STOP;
                            return;
                        }

                        double rawAmplitude = 0;
                        while (mStatus == STATUS_RUN) {
                            int read = 0;

                            try {
                                // read speech data
                                read = mSpeechReader.doRead(mSpeechBuffer, mFrameSize);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                if (mListener != null) {
                                    mListener.onError(1);
                                }
                                break;
                            }

                            // skip frames until one contains a non-zero sample
                            if (mNullFlag) {
                                // While skipping, a read of zero or less reports an error and ends
                                // the loop; skipped frames are neither measured nor passed to
                                // onRecord.
                                if (read <= 0) {
                                    mListener.onError(1);
                                    break;
                                }
                                for (int i = 0; i < mFrameSize; i++) {
                                    if (mSpeechBuffer[i] != 0) {
                                        mNullFlag = false;
                                        break;
                                    }
                                }
                                continue;
                            }

                            // Compares against the current frame size. The amplitude is
                            // 16 * ln(mean square). For example, 320
                            // samples of 100 give 16 * ln(10000), about 147.4.
                            if (read == mFrameSize) {
                                // log of the mean square energy of the frame
                                double sumSquares = 0;
                                for (int i = 0; i < read; i++) {
                                    // Each product is an int; the largest, 32768 squared, is
                                    // 1073741824, which fits, and the sum is kept in a double.
                                    sumSquares += mSpeechBuffer[i] * mSpeechBuffer[i];
                                }
                                if (read > 0) {
                                    rawAmplitude = Math.log(sumSquares / read) * 16;
                                }

                                // update amplitude
                                mListener.onAmplitudeChanged(rawAmplitude);
                            }

                            try {
                                Thread.sleep(0);
                            } catch(InterruptedException e) {
                                Thread.currentThread().interrupt();  // set interrupt flag
                                e.printStackTrace();
                                break;
                            }

                            // A read of zero or less reports an error and ends the loop. Otherwise
                            // the same array object is passed on every frame, so a listener that
                            // keeps the data must copy it before the next read overwrites it.
                            if (read <= 0) {
                                mListener.onError(1);
                                break;
                            } else {

                                // then notify speech data
                                mListener.onRecord(mSpeechBuffer);
                            }
                        }
                        // Every loop exit reaches this line, including the breaks after errors, so
                        // the reader is closed before onStop.
                        mSpeechReader.doFinalize();
                    }

                    if (mListener != null) {
                        mListener.onStop();
                    }
                    mStatus = STATUS_STOP;
                }

            };
            mThread.start();
        }
    }

    /**
     * Stops recording audio.
     */
    public void stop() {
    	DLog.d(TAG, "SpeechReaderManager - stop");
    	// Setting STOP ends the read loop at its next status check. Once join completes, the
    	// worker's doFinalize and onStop have finished, so no further listener calls come from
    	// that run.
    	mStatus = STATUS_STOP;
    	synchronized (this) {
    		if (mThread != null) {
    			DLog.d(TAG, "stop : mThread != null");
    			try {
    				DLog.d(TAG, "try join in stop");
    				mThread.interrupt();
    				mThread.join();
    				DLog.d(TAG, "done join in stop");
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    				DLog.d(TAG, "exception join in stop");
    			}
    		} else {
    			DLog.d(TAG, "stop : mThread == null");
    		}
    		mThread = null;
    	}
    }

	public void setAudioReader(SpeechReader reader, PipedStreamContainer container) {
		mSpeechReader = reader;
	}

}
