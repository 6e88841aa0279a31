/*
 * Holds a connected pipe pair, so bytes written to pos are read back from pis, which
 * FileSpeechReader reads in pipe mode. The no-argument constructor creates and connects a new
 * pair, the copy constructor shares another container's streams, and Finalized closes both.
 */
package com.priveno.speech.recognition;

import android.util.Log;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class PipedStreamContainer {
	public PipedOutputStream pos;
	public PipedInputStream pis;
	
	public PipedStreamContainer() {
		try {
			pos = new PipedOutputStream();
			pis = new PipedInputStream();
			Log.d("jack", "initialized PipedIOStream");
			pis.connect(pos);
			Log.d("jack", "connected input to output");
		} catch (Exception e) {
			
		}
	}
	
	public PipedStreamContainer(PipedStreamContainer cont) {
		try {
			pos = cont.pos;
			pis = cont.pis;
			Log.d("jack", "initialized PipedIOStream");
			pis.connect(pos);
			Log.d("jack", "connected input to output");
		} catch (Exception e) {
			
		}
	}
	
	public void Finalized() {
		try {
			pos.close();
			pis.close();
		} catch ( Exception e) {
			Log.d("jack", "failed in close");
		}
	}
}
