// Stand-in for Play services cast's MediaInfo (not served): the media description handed to a cast device.
package com.google.android.gms.cast;

public class MediaInfo {
	public static final int STREAM_TYPE_BUFFERED = 1;

	final String contentId;
	int streamType;
	String contentType;
	MediaMetadata metadata;

	MediaInfo(String contentId) {
		this.contentId = contentId;
	}

	public static class Builder {
		private final MediaInfo info;

		public Builder(String contentId) {
			info = new MediaInfo(contentId);
		}

		public Builder setStreamType(int streamType) {
			info.streamType = streamType;
			return this;
		}

		public Builder setContentType(String contentType) {
			info.contentType = contentType;
			return this;
		}

		public Builder setMetadata(MediaMetadata metadata) {
			info.metadata = metadata;
			return this;
		}

		public MediaInfo build() {
			return info;
		}
	}
}
