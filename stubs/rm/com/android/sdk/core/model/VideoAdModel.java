// Stand-in for the ad SDK's VideoAdModel (its package is not in the project): a video ad as a caller gives it, with empty tracking lists to fill.
package rm.com.android.sdk.core.model;

import java.util.ArrayList;

public class VideoAdModel {
	private final String creativeId;
	private final String videoUrl;
	private final String clickUrl;
	private final int skipOffset;
	private final TrackingEvents trackingEvents = new TrackingEvents();

	/** skipOffset in ms */
	public VideoAdModel(String creativeId, String videoUrl, String clickUrl, int skipOffset) {
		this.creativeId = creativeId;
		this.videoUrl = videoUrl;
		this.clickUrl = clickUrl;
		this.skipOffset = skipOffset;
	}

	public TrackingEvents getTrackingEvents() {
		return trackingEvents;
	}

	public String getCreativeId() {
		return creativeId;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public int getSkipOffset() {
		return skipOffset;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public static class TrackingEvents {
		private final ArrayList<String> start = new ArrayList<>(), midpoint = new ArrayList<>(), firstQuartile = new ArrayList<>(),
				thirdQuartile = new ArrayList<>(), complete = new ArrayList<>(), mute = new ArrayList<>(), unmute = new ArrayList<>(),
				resume = new ArrayList<>(), close = new ArrayList<>(), click = new ArrayList<>(), impression = new ArrayList<>(),
				companionCreativeView = new ArrayList<>(), error = new ArrayList<>(), creativeView = new ArrayList<>();

		public ArrayList<String> getStartUrls() { return start; }
		public ArrayList<String> getMidpointUrls() { return midpoint; }
		public ArrayList<String> getFirstQuartileUrls() { return firstQuartile; }
		public ArrayList<String> getThirdQuartileUrls() { return thirdQuartile; }
		public ArrayList<String> getCompleteUrls() { return complete; }
		public ArrayList<String> getMuteUrls() { return mute; }
		public ArrayList<String> getUnmuteUrls() { return unmute; }
		public ArrayList<String> getResumeUrls() { return resume; }
		public ArrayList<String> getCloseUrls() { return close; }
		public ArrayList<String> getClickUrls() { return click; }
		public ArrayList<String> getImpressionUrls() { return impression; }
		public ArrayList<String> getCompanionCreativeViewUrls() { return companionCreativeView; }
		public ArrayList<String> getErrorUrls() { return error; }
		public ArrayList<String> getCreativeViewUrls() { return creativeView; }
	}
}
