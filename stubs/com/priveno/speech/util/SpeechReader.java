/*
 * Stand-in for the speech recognition SDK's audio source interface, which stands nowhere in the tree and
 * no registry serves. SpeechReaderManager drives it: doInitialize once, doRead until it returns no data,
 * then doFinalize.
 */
package com.priveno.speech.util;

public interface SpeechReader {
    boolean doInitialize(int samplingRate);

    int doRead(short[] data, int frameSize);

    boolean doFinalize();
}
