/*
 * A media route button whose click toggles a cast session and whose visibility follows cast route
 * availability. SetCast(VideoCastManager) stores the manager and registers a router callback for
 * the cast control category. That callback shows the button when a route is added and hides it
 * when a route is removed. After SetCast has run once, attaching the view re-registers the
 * callback and detaching drops it.
 */
package com.Tallatro.Playersuper;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

public class MediaRouteButtonex extends MediaRouteButton {
    private VideoCastManager castManager;
private MyMediaRouterCallback mMediaRouterCallback;
private MediaRouter mMediaRouter;
	public MediaRouteButtonex(Context context) {
		super(context,null);

	}
	public MediaRouteButtonex(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	@Override
	public boolean performClick() {
		// super is never called, so the stock route chooser is not shown. A click disconnects an
		// open session, or else sets newsasion and asks the manager to reconnect; with no manager
		// set, a click does nothing.
		if (castManager != null) {
		    if (castManager.isConnected()) {
		        castManager.disconnect();
		    } else { 
		        castManager.newsasion=true;
		        castManager.reconnectSessionIfPossible(getContext(), false);
		    }
		}
		return false;
	}
	
	public void SetCast(VideoCastManager v){
		castManager=v;
		
		SetCast();
	}
	public void SetCast() {
		mMediaRouter = MediaRouter.getInstance(getContext());
		// Any earlier callback is removed first, so repeated SetCast calls, including those from
		// onAttachedToWindow, do not stack callbacks on the shared router.
		if (mMediaRouterCallback != null)
			mMediaRouter.removeCallback(mMediaRouterCallback);

		// Create a route selector for the type of routes your app supports.
		MediaRouteSelector mMediaRouteSelector =
		        new MediaRouteSelector.Builder()
		                .addControlCategory(
		                		CastMediaControlIntent.categoryForCast("YOUR_CAST_APP_ID"))
		                .build();

		mMediaRouterCallback = new MyMediaRouterCallback();
		mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback,1);
		// The starting visibility comes from the routes that are already available, since the
		// callback only reports later changes.
		setVisibility(mMediaRouter.isRouteAvailable(mMediaRouteSelector,1)?View.VISIBLE:View.GONE);
	}
	// The router is one for the whole app, so the callback is registered only while the button is on screen.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mMediaRouterCallback != null)
			SetCast();
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mMediaRouterCallback != null)
			mMediaRouter.removeCallback(mMediaRouterCallback);
	}
	private class MyMediaRouterCallback extends MediaRouter.Callback {

	    @Override
	    public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {

	        // React to new routes appearing.
	        setVisibility(View.VISIBLE);
	         // After the first added route the callback unregisters itself, so onRouteRemoved is
	         // not delivered again until SetCast runs again, for example when the view is
	         // reattached.
	         mMediaRouter.removeCallback(mMediaRouterCallback);
	    }

	    @Override
	    public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {

	        // React to routes disappearing.
	        setVisibility(View.GONE);
	    }

	}
}
