// Stand-in for the cast companion library's CastConfiguration (not served): the options the manager is built with.
package com.google.android.libraries.cast.companionlibrary.cast;

import java.util.Locale;

public class CastConfiguration {
	final String applicationId;

	CastConfiguration(String applicationId) {
		this.applicationId = applicationId;
	}

	public static class Builder {
		private final String applicationId;

		public Builder(String applicationId) {
			this.applicationId = applicationId;
		}

		public Builder enableAutoReconnect() {
			return this;
		}

		public Builder enableCaptionManagement() {
			return this;
		}

		public Builder enableDebug() {
			return this;
		}

		public Builder enableLockScreen() {
			return this;
		}

		public Builder enableNotification() {
			return this;
		}

		public Builder enableWifiReconnection() {
			return this;
		}

		public Builder setCastControllerImmersive(boolean immersive) {
			return this;
		}

		public Builder setLaunchOptions(boolean relaunch, Locale locale) {
			return this;
		}

		public Builder setNextPrevVisibilityPolicy(int policy) {
			return this;
		}

		public Builder addNotificationAction(int action, boolean showInCompact) {
			return this;
		}

		public Builder setForwardStep(int seconds) {
			return this;
		}

		public CastConfiguration build() {
			return new CastConfiguration(applicationId);
		}
	}
}
