/*
 * Stand-in for the speech recognition SDK's default audio source (the microphone reader), which stands
 * nowhere in the tree and no registry serves: reads 16-bit mono PCM from the microphone with AudioRecord.
 */
package com.priveno.speech.recognition;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import com.priveno.speech.util.SpeechReader;

public class AndroidSpeechReader implements SpeechReader {
    private AudioRecord mAudioRecord;

    @Override
    public boolean doInitialize(int samplingRate) {
        int minSize = AudioRecord.getMinBufferSize(samplingRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (minSize <= 0) {
            return false;
        }
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, samplingRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize * 4);
        } catch (IllegalArgumentException | SecurityException e) {
            mAudioRecord = null;
            return false;
        }
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.release();
            mAudioRecord = null;
            return false;
        }
        mAudioRecord.startRecording();
        return true;
    }

    @Override
    public int doRead(short[] data, int frameSize) {
        if (mAudioRecord == null) {
            return -1;
        }
        return mAudioRecord.read(data, 0, frameSize);
    }

    @Override
    public boolean doFinalize() {
        if (mAudioRecord == null) {
            return true;
        }
        try {
            mAudioRecord.stop();
        } catch (IllegalStateException ignored) {
            // not recording
        }
        mAudioRecord.release();
        mAudioRecord = null;
        return true;
    }
}
