package com.selrono.pp.view;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the microphone to a file (AMR in a 3GP container). start and stop throw only unchecked
 * exceptions.
 */
public class MyAudioRecorder {
	private String path;
	private MediaRecorder recorder;

	public MyAudioRecorder() {
	}

	public MyAudioRecorder(String path) {
		this.path = path;
	}

	public void start() {
		// Each start makes a new recorder; setup runs in the order the platform requires: source,
		// format, encoder, file.
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		try {
			recorder.prepare();
		} catch (IOException e) {
			// A failed prepare frees and clears the recorder, so a later stop does nothing.
			recorder.release();
			recorder = null;
			throw new IllegalStateException("cannot record to " + path, e);
		}
		recorder.start();
	}

	/** Ends the recording and frees the recorder; does nothing when none is running. */
	public void stop() {
		if (recorder != null) {
			try {
				recorder.stop();
			} finally {
				recorder.release();
				recorder = null;
			}
		}
	}
}
