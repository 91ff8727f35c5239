package com.Tallatro.Playersuper;

import java.util.ArrayList;
import java.util.List;

/**
 * Timed-text cues of one track, times in milliseconds. Lookups walk forward from the last cue
 * found, so playback asks cheaply once a second; resete() starts the walk over (after a seek or a
 * new load).
 */
public class subtitles {
	/**
	 * Cues must be added in start order: the walk stops at the first cue starting later.
	 */
	private final List<long[]> times = new ArrayList<long[]>();
	private final List<String> texts = new ArrayList<String>();
	private int last;

	public void add(long start, long dur, String text) {
		times.add(new long[] { start, start + dur });
		texts.add(text);
	}

	public void resete() {
		last = 0;
	}

	/**
	 * The text of the cue shown at position ms, or "" between cues.
	 */
	public String getValueAt(long ms) {
		// A backward seek restarts the walk at 0 by itself.
		if (last >= times.size() || times.get(last)[0] > ms)
			last = 0;
		for (int i = last; i < times.size(); i++) {
			long[] t = times.get(i);
			if (t[0] > ms)
				break;
			last = i;
			if (ms < t[1])
				return texts.get(i);
		}
		// With cues 0–2000 and 3000–5000, 2500 passes the first, stops at the second and gives "".
		return "";
	}
}
