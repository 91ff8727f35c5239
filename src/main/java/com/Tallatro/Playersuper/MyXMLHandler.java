/*
 * Parses timed-text cues with SAX into the static sitesList; building a handler replaces that
 * list, so readers of sitesList see the latest parse.
 */
package com.Tallatro.Playersuper;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a timed-text document (&lt;text start="s" dur="s"&gt;cue&lt;/text&gt;, seconds) into
 * sitesList, which each new handler starts afresh.
 */
public class MyXMLHandler extends DefaultHandler {
	public static subtitles sitesList;
	private StringBuilder text;
	private long start;
	private long dur;

	public MyXMLHandler() {
		sitesList = new subtitles();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("text".equals(qName) || "text".equals(localName)) {
			start = seconds(attributes.getValue("start"));
			dur = seconds(attributes.getValue("dur"));
			text = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int from, int length) {
		// text is null outside a text element, so characters found elsewhere are dropped.
		if (text != null)
			text.append(ch, from, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (text != null) {
			sitesList.add(start, dur, text.toString().trim());
			text = null;
		}
	}

	private static long seconds(String s) {
		// Turns decimal seconds into milliseconds: "2.5" gives 2500; a missing attribute gives 0.
		return s == null ? 0 : (long) (Double.parseDouble(s) * 1000);
	}
}
