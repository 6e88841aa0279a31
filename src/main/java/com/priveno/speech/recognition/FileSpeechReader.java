/*
 * Reads 16-bit little-endian samples from either a file or the input side of a
 * PipedStreamContainer. Which source is used depends on whether a container has been set.
 * doInitialize opens the file only when no container is set. doRead decodes the bytes it reads
 * into the caller's short array. doFinalize closes either the file stream or the whole pipe pair.
 * The container must be set before doInitialize, since that call decides whether a file stream is
 * opened.
 */
package com.priveno.speech.recognition;

import android.util.Log;

import com.priveno.speech.util.SpeechReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FileSpeechReader implements SpeechReader {

	private static final String TAG = "FileSpeechReader";
	
	private File mFile;

	private FileInputStream mFileInputStream = null;

	private PipedStreamContainer mPipedStreamConatiner;

	public FileSpeechReader() {
	}

	public FileSpeechReader(File file) {
		mFile = file;
	}

	public void FileSpeechReader(File file) {
		mFile = file;
	}

	@Override
	public boolean doFinalize() {
		try {
			if (mPipedStreamConatiner == null) {
				mFileInputStream.close();
			} else {
				mPipedStreamConatiner.Finalized();
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	@Override
	public boolean doInitialize(final int n) {
		try {
			if (mPipedStreamConatiner == null) {
				mFileInputStream = new FileInputStream(mFile);
			}
			return true;
		} catch (FileNotFoundException e) {
		}
		return false;
	}

	@Override
	public int doRead(short[] data, int n) {

		int res;
		// Two bytes per sample; res is the byte count returned by the stream (or -1 at end of
		// stream), not a sample count, while the whole array is still decoded.
		final byte[] buffer = new byte[data.length * 2];
		try {
			if (mPipedStreamConatiner == null) {
				Log.d("jack", "file input stream");
				res = mFileInputStream.read(buffer);
			} else {
				Log.d("jack", "piped input stream");
				res = mPipedStreamConatiner.pis.read(buffer);
			}
		} catch (IOException e) {
			return -1;
		}

		final ByteBuffer bytes = ByteBuffer.wrap(buffer);
		bytes.order(ByteOrder.LITTLE_ENDIAN);
		bytes.asShortBuffer().get(data);
		return res;
	}

	public void setFile(final File file) {
		mFile = file;
	}

	public void setPipedStreamContainer(final PipedStreamContainer container) {
		mPipedStreamConatiner = container;
	}
}
