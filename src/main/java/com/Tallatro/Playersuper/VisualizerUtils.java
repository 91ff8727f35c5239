package com.Tallatro.Playersuper;

import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;

/**
 * Attaches a Visualizer to a player's audio session; each FFT capture lands in fftData. Needs the
 * RECORD_AUDIO permission: without it, or without a session, nothing is attached.
 */
public class VisualizerUtils {
	public static FFTData fftData;
	private static Visualizer visualizer;

	public static void initVisualizer(MediaPlayer mp) {
		try {
			// The earlier visualizer is released even if making the new one fails.
			if (visualizer != null)
				visualizer.release();
			visualizer = new Visualizer(mp.getAudioSessionId());
			visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
			visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
				@Override
				public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
				}

				@Override
				public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
					fftData = new FFTData(fft);
				}
			}, Visualizer.getMaxCaptureRate() / 2, false, true);
			visualizer.setEnabled(true);
		} catch (Exception e) {
			// Any failure, a null mp included, leaves none attached; fftData keeps the last
			// capture.
			visualizer = null;
		}
	}
}
