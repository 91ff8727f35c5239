package com.Tallatro.Playersuper;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.media.MediaRouter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import java.io.StringReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class VideoViewEx13 extends RelativeLayout implements View.OnTouchListener,
    CashingVedio.CashingListen,
    GestureDetector.OnGestureListener, View.OnClickListener,
    GridFragmentVedio.LoadListener,
    GestureDetector.OnDoubleTapListener {

	private boolean isPlaying = true;
	private int hight;
	private String res;
	private boolean loadbuitin;
	private boolean first;
	private boolean loopplaylist;
	public boolean fineshplaylist;
	String Mode = "Default";
	boolean looping = false;
	/**
	 * Fetch threads post their results here, so populateListWithVideos runs on the thread that
	 * created this view and may touch views and Array.
	 */
	Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			populateListWithVideos(msg);
		}
	};
	public ArrayList<HashMap<String, String>> Array;
	String TAG = "ViralVideo";

	/**
	 * the views
	 */
	private View viv;
	public FrameLayout holder;
	private ImageButton pause;

	private VideoViewCustom playerView;
	Playerlestiner pl;
	private VideoMediaController videocontrol;

	private String access_token;
	public String titles;
	int mode=1;
	public MediaRouteButtonex mMediaRouteButton;
	public VideoCastManager mCastManager;
	private VideoCastConsumerImpl mCastConsumer;
	public boolean starterp;

	public void LoadListsubtitle() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://video.google.com/timedtext?type=list&v=" + idvedio,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(final String response) {
						System.out.println(response);

						final Thread th = new Thread(new Runnable() {

							@Override
							public void run() {

								// The track list is scanned with patterns, not an XML parser; each
								// <track .../> element yields one Itemsubtitle.
								Pattern htmtag = Pattern
										.compile("<track(.+?)/>");
								Matcher codec = htmtag.matcher(response);
								String n ;
								String l;
								// listsubs is replaced by a new list before parsing, so an index
								// taken from the previous list may not match the new one.
								listsubs = new ArrayList<Itemsubtitle>();

								while (codec.find()) {
									htmtag = Pattern.compile("name=\"(.+?)\"");
									Matcher name = htmtag.matcher(codec
											.group(1).toString());
									if (name.find()) {
										n = name.group(1).toString();
										// A name that still holds a quote after matching is
										// replaced with a marker, which LoadSubstitle later sends
										// as an empty name.
										if (n.contains("\""))
											n = "\"\"";
									} else
										n = "\"\"";

									htmtag = Pattern
											.compile("lang_code=\"(.+?)\"");
									Matcher lang = htmtag.matcher(codec
											.group(1).toString());
									if (lang.find()) {
										l = lang.group(1).toString();
									} else
										l = "";

									listsubs.add(new Itemsubtitle(idvedio, n, l,
											mHandler));

								}
								// Message 5000 tells mHandler the list is complete; it is sent
								// even when no track matched, leaving listsubs empty.
								mHandler.sendEmptyMessage(5000);
							}
						});
						// Parsing runs on its own low-priority thread so the HTTP callback returns
						// at once.
						th.setPriority(Thread.MIN_PRIORITY);
						th.start();
					}
				});
	}

	public List<String> GetSubs(List<Itemsubtitle>s) {

		List<String> l =new ArrayList<String>();
		for (int i=0;i<s.size();i++)
		l.add(s.get(i).Name);

		return l;
	}

    public void	LoadLang(int id) {
		// id indexes listsubs as filled by LoadListsubtitle; an id from GetSubs maps to the same
		// entry while the list is unchanged.
		listsubs.get(id).LoadSubstitle();		
	}
	
	public void	LoadLang(int id,String code) {
		listsubs.get(id).LoadSubstitle(code);
	}

	public void loadplaylist(String url, String res, int hight, boolean loadbuitin) {
		this.res = res;
		this.hight = hight;
		this.loadbuitin = loadbuitin;
		stoploading = false;
		first = true;
		new Thread(new GetYouTubeUserVideosTask(responseHandler,
				"https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=" + url
				+ "&maxResults=50&key=YOUR_API_KEY")).start();
	}

	public void Setreslution(String res, int hight) {
		this.res = res;
		this.hight = hight;
	}

	public void loadplaylist(String url, String access_token, String res, int hight, boolean loadbuitin) {
		this.res = res;
		this.hight = hight;
		this.loadbuitin = loadbuitin;
		stoploading = false;
		first = true;
		this.access_token = access_token;
		new Thread(new GetYouTubeUserVideosTask(responseHandler,
				"https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=" + url
				+ "&maxResults=50&key=YOUR_API_KEY&access_token=" + access_token)).start();
	}

	/**
	 * Collects one page of playlist items; requests the next page while a page token is present
	 * and starts the first video once the first page arrives.
	 */
	private void populateListWithVideos(Message msg) {
		String next;
		if (first) {
			// The first message replaces Array outright; later pages are appended to it, so first
			// must be true only for the first response after loadplaylist.
			Array = (ArrayList) msg.getData().get("Library");
			// Only a page with more than one entry is checked for a token, and the token is read
			// from entry 0; a one-item page never requests a further page.
			if (Array.size() > 1)
				next = Array.get(0).get("next");
			else
				next = null;
		} else {
			ArrayList<HashMap<String, String>> arr = (ArrayList) msg.getData().get("Library");
			if (arr.size() > 1)
				next = arr.get(0).get("next");
			else
				next = null;
			for (HashMap<String, String> e : arr)
				Array.add(e);
		}
		// Each page with a token spawns one more fetch on a new thread, so paging continues until
		// the response carries no next value.
		if (next != null) {
			new Thread(new GetYouTubeUserVideosTask(responseHandler,
					"https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&pageToken=" + next
					+ "&playlistId=" + url + "&maxResults=50&key=YOUR_API_KEY&access_token="
					+ access_token)).start();
		}
		// Playback starts once, from the first page, so later pages only grow Array and never
		// restart the current video.
		if (first) {
			ShowNextArrrow(true);
			SetIdVedio(Array.get(0).get("IdVedio"), res, hight);
		}
		// Cleared after both branches so every later message on responseHandler takes the append
		// path.
		first = false;
	}

	public void onSystemUiVisibilityChange(int visibility) {}

	public void SetHolderColor(int color) {
		holder.setBackgroundColor(color);
	}
	
	public class Itemsubtitle {

		private Handler mHandler;
		private String idvideo, Name,code;

		Itemsubtitle(String idvideo, String Name, String code,
				Handler mHandler) {
			this.mHandler = mHandler;
			this.idvideo = idvideo;
			this.Name = Name;
			this.code = code;
		}

		/**
		 * _code is the target language (tlang); the track's own code is sent as lang.
		 */
		void LoadSubstitle(final String _code) {

			final Thread th = new Thread(new Runnable() {
				@Override
				public void run() {
					try {

						/** Handling XML */
						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						/** External entities are never resolved */
						xr.setEntityResolver(new EntityResolver() {
							@Override
							public InputSource resolveEntity(String publicId, String systemId) {
								return new InputSource(new StringReader(""));
							}
						});
						/** Send URL to parse XML Tags */
						URL sourceUrl = null;
						// Names holding a quote are sent empty, matching the marker set while
						// listing tracks.
						String Names = Name.contains("\"") ? ""
								: URLEncoder.encode(Name);
						sourceUrl = new URL(
								"http://video.google.com/timedtext?type=track&v="
										+ idvideo + "&name=" + Names + "&lang="
										+ code + "&tlang=" + _code);

						/** Creating XML Handler Object */
						MyXMLHandler myXMLHandler = new MyXMLHandler();
						xr.setContentHandler(myXMLHandler);
						/** Parsing the XML file from web url */
						xr.parse(new InputSource(sourceUrl.openStream()));

					} catch (Exception e) {
						System.out.println("XML Pasing Excpetion = " + e);
					}
					// Reached even when parsing throws, so message 1002 always follows and
					// sitesList holds whatever MyXMLHandler.sitesList has.
					sitesList = MyXMLHandler.sitesList;
					mHandler.sendEmptyMessage(1002);
				}
			});
			th.setPriority(Thread.MIN_PRIORITY);
			th.start();

		}

		void LoadSubstitle() {
			LoadSubstitle(code);		
		}

	}
	
	private subtitles sitesList;
	public String idvedio;
	public List<Itemsubtitle>listsubs;
	public MediaPlayer m;
	public boolean stoploading;
	public boolean complete;
	public boolean start;
	private String url;
	
	/**
	 * Pressed and focused states get the LIGHTEN tint; every other state gets SRC_IN. The default
	 * state is added last because a StateListDrawable takes the first state that matches, and an
	 * empty set matches everything.
	 */
	public Drawable ApplyFillter(Context context, int iddrawable,int color,ImageView imageView) { 
		Drawable d = context.getResources().getDrawable(iddrawable);
		Drawable d2 = context.getResources().getDrawable(iddrawable);
        
         d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
         d2.setColorFilter(color, PorterDuff.Mode.LIGHTEN);
         
         StateListDrawable  states = new StateListDrawable();
         states.addState(new int[]{android.R.attr.state_pressed},
             d2);
         states.addState(new int[]{android.R.attr.state_focused},
             d2);
         
         states.addState(new int[]{}, d);
         imageView.setImageDrawable(states);
	return d; 
	    } 
	
	public void makeAnimationgone(final View v){
		// Mode is compared by reference, so only the same "popup" string instance skips the
		// animation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1&&Mode!="popup")
		v.animate().alpha(1)
	    .scaleX(1.5f)
	    .scaleY(1.5f)
	    .setDuration(250)
	    .setListener(  new Animator.AnimatorListener() {
			   		
			   		@Override
			   		public void onAnimationStart(Animator animation) {}
			   		
			   		@Override
			   		public void onAnimationRepeat(Animator animation) {}
			   		
			   		@Override
			   		public void onAnimationEnd(Animator animation) {
			   			
			   			
			   			// The second stage fades to 0 while shrinking back; GONE and alpha reset
			   			// only after it ends, so the view is opaque when next shown.
			   			v.animate().alpha(0)
					    .scaleX(1.0f)
					    .scaleY(1.0f)
					    .setDuration(250)
					    .setListener(  new Animator.AnimatorListener() {
							   		
							   		@Override
							   		public void onAnimationStart(Animator animation) {}
							   		
							   		@Override
							   		public void onAnimationRepeat(Animator animation) {}
							   		
							   		@Override
							   		public void onAnimationEnd(Animator animation) {
							   			v.setVisibility(View.GONE);
							   			v.setAlpha(1);
							   		}	
							   		
							   		@Override
							   		public void onAnimationCancel(Animator arg0) {
								
								}
							  

				        	   });
			   		}	
			   		
			   		@Override
			   		public void onAnimationCancel(Animator arg0) {
				
				}
			  

        	   });
		else
		v.setVisibility(View.GONE);	
	}
	
	public void makeAnimationVisible(final View v){
		// The view is made VISIBLE before animating, since animating a hidden view would not be
		// seen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1&&Mode!="popup"){
			v.setVisibility(View.VISIBLE);
			v.animate().alpha(1)
		    .scaleX(.75f)
		    .scaleY(.75f)
		    .setDuration(250)
		    .setListener(  new Animator.AnimatorListener() {
				   		
				   		@Override
				   		public void onAnimationStart(Animator animation) {}
				   		
				   		@Override
				   		public void onAnimationRepeat(Animator animation) {}
				   		
				   		@Override
				   		public void onAnimationEnd(Animator animation) {
				   			
				   			
				   			v.animate().alpha(1)
						    .scaleX(1.0f)
						    .scaleY(1.0f)
						    .setDuration(250)
						    .setListener(  new Animator.AnimatorListener() {
								   		
								   		@Override
								   		public void onAnimationStart(Animator animation) {}
								   		
								   		@Override
								   		public void onAnimationRepeat(Animator animation) {}
								   		
								   		@Override
								   		public void onAnimationEnd(Animator animation) {
								   			v.setVisibility(View.VISIBLE);
								   			v.setAlpha(1);
								   		}	
								   		
								   		@Override
								   		public void onAnimationCancel(Animator arg0) {
									
									}
								  

					        	   });
				   		}	
				   		
				   		@Override
				   		public void onAnimationCancel(Animator arg0) {
					
					}
				  

	        	   });
		}
			else
				v.setVisibility(View.VISIBLE);
	}
	public void makeAnimationVisiblecon(){
		final FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
		{    viv.setAlpha(0);
			holder.addView(viv,tlp);
			viv.animate().alpha(1)
		    .scaleX(1.5f)
		    .scaleY(1.5f)
		    .setDuration(250)
		    .setListener(  new Animator.AnimatorListener() {
				   		
				   		@Override
				   		public void onAnimationStart(Animator animation) {}
				   		
				   		@Override
				   		public void onAnimationRepeat(Animator animation) {}
				   		
				   		@Override
				   		public void onAnimationEnd(Animator animation) {
				   			
				   			
				   			viv.animate().alpha(1)
						    .scaleX(1.0f)
						    .scaleY(1.0f)
						    .setDuration(250)
						    .setListener(  new Animator.AnimatorListener() {
								   		
								   		@Override
								   		public void onAnimationStart(Animator animation) {}
								   		
								   		@Override
								   		public void onAnimationRepeat(Animator animation) {}
								   		
								   		@Override
								   		public void onAnimationEnd(Animator animation) {
								   			
								   		}	
								   		
								   		@Override
								   		public void onAnimationCancel(Animator arg0) {
									
									}
								  

					        	   });
				   		}	
				   		
				   		@Override
				   		public void onAnimationCancel(Animator arg0) {
					
					}
				  

	        	   });
		
		}
		else
			holder.addView(viv,tlp);	
	}
	
	public void makeAnimationgonecon(){
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
			
			viv.animate().alpha(1)
		    .scaleX(1.5f)
		    .scaleY(1.5f)
		    .setDuration(250)
		    .setListener(  new Animator.AnimatorListener() {
				   		
				   		@Override
				   		public void onAnimationStart(Animator animation) {}
				   		
				   		@Override
				   		public void onAnimationRepeat(Animator animation) {}
				   		
				   		@Override
				   		public void onAnimationEnd(Animator animation) {
				   			
				   			viv.animate().alpha(0)
						    .scaleX(1.0f)
						    .scaleY(1.0f)
						    .setDuration(250)
						    .setListener(  new Animator.AnimatorListener() {
								   		
								   		@Override
								   		public void onAnimationStart(Animator animation) {}
								   		
								   		@Override
								   		public void onAnimationRepeat(Animator animation) {}
								   		
								   		@Override
								   		public void onAnimationEnd(Animator animation) {
								   			// The view is removed only when the fade-out ends;
								   			// removing it earlier would cut the animation short.
								   			holder.removeView(viv);
								   			
								   		}	
								   		
								   		@Override
								   		public void onAnimationCancel(Animator arg0) {
									
									}
								  

					        	   });
				   		}	
				   		
				   		@Override
				   		public void onAnimationCancel(Animator arg0) {
					
					}
				  

	        	   });
		}
		else
			holder.removeView(viv);	
	}

	public void ConnectCast(VideoCastManager mCastManager) {
        this.mCastManager = mCastManager;
		VideoCastConsumerImpl mCastConsumer = new VideoCastConsumerImpl() {
            @Override
            public void onFailed(int resourceId, int statusCode) {
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }

            @Override
            public void onConnectivityRecovered() {
            }

            @Override
            public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
            }
        };
        // Two consumers are registered: this empty one and the MyCastConsumer from
        // setupCastListener.
        this.mCastManager.addVideoCastConsumer(mCastConsumer);
        setupCastListener();
    }

    
    private void setupCastListener() {
        mCastConsumer = new MyCastConsumer();
        mCastManager.addVideoCastConsumer(mCastConsumer);
    }
    
    class MyCastConsumer extends VideoCastConsumerImpl {

    	
        @Override
        public void onCastDeviceDetected(final MediaRouter.RouteInfo info) {
            try {
				mMediaRouteButton
				    .setVisibility(View.VISIBLE);
			} catch (Exception e) {}
        }
        
       
        @Override
        public void onApplicationDisconnected(int errorCode) {
        	// When the cast application disconnects, local playback is set again at the current
        	// height.
        	videocontrol.SelectReslution(hight, false, true);
           
        }

        @Override
        public void onRemoteMediaPlayerMetadataUpdated() {
        	}

        @Override
        public void onDisconnected() {
           
        }

        @Override
        public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId,
                boolean wasLaunched) {
            Log.d(TAG, "onApplicationLaunched() is reached");
            // The remote load starts at GetDauration(), cast to int, and autoplays only if local
            // playback was playing.
            if (playerView.getMediaplayer() != null) {
                if (isPlaying) {
                    try {
                        loadRemoteMedia((int) GetDauration(), true);
                    } catch (Exception e) {}
                } else {
                    loadRemoteMedia((int) GetDauration(), false);
                }
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }

        @Override
        public void onConnectivityRecovered() {
        }

		@Override
		public void onRemoteMediaPlayerStatusUpdated() {
			 int mediaStatus = mCastManager.getPlaybackStatus();

	            switch (mediaStatus) {
	            // Status 1 with IDLE_REASON_FINISHED means the remote track ended; other idle
	            // reasons do nothing.
	            case 1:
	            	 if (mCastManager.getIdleReason()==  MediaStatus.IDLE_REASON_FINISHED) {         	
	                     complete = true; 
	                     
	 	                if (looping)// replay the same track that has just finished
	 	                {
	 	                	if (mCastManager != null && mCastManager.isConnected()) {  
	 	                		loadRemoteMedia(0, true);
	 	            			}
	 	                }
	 	                else if (loopplaylist)
	 	                {
	 	                	// With loopplaylist, playback returns to the first item only after
	 	                	// fineshplaylist is set; the flag is cleared so it wraps once.
	 	                	if (fineshplaylist) {
	 	                		SeekTrack(0);
	 	                		SetIdVedio(Array.get(0).get("IdVedio"), res, hight);
	 	                		fineshplaylist=false;
	 	                	}
	 	                }
	 	                else {
	 	                	pause.setImageResource(R.drawable.repeat_new);
		                    show();
	 	                }

	                     // Auto-advance needs loadbuitin; with loopplaylist it is skipped once the
	                     // list is finished, and without it looping blocks it so the same track
	                     // replays.
	                     if (loopplaylist) {

	 	      		       if (!fineshplaylist && loadbuitin)
	                           NextTrack();
	                     }
	                     else if (loadbuitin && !looping)
	                    	 NextTrack();
	              
	 	                	if (pl != null) 
		                		pl.OnComplete(idvedio,m);
	                        
	             }	
	            	break;
	            case 3:
	            	starterp = true; 
                     break;
	            case 2:
					pause.setVisibility(View.VISIBLE);    
					starterp = true;
	            	break;
	            case 4:
	            	   pause.setVisibility(View.VISIBLE);       	    
					starterp = true;
					
					  if (pl != null)
						  pl.OnStartLoading(idvedio,m);
                     break;
	            default:
					break;
	            }   
		}
			
}

	
	private void loadRemoteMedia(final int position, final boolean autoPlay) {
		
		
		// The data channel is removed before a new media load.
		mCastManager.removeDataChannel();
        try {
        	resetec();   
        	pause.setVisibility(View.VISIBLE);
        	pause.setImageResource(R.drawable.ic_pause);
            mCastManager.loadMedia(buildMediaInfo(), autoPlay, position);
        } catch (TransientNetworkDisconnectionException e) {
           e.printStackTrace();
        } catch (NoConnectionException e) {
        	e.printStackTrace();
        } catch (Exception e){
        	e.printStackTrace();
        }
		
	}
	
	/**
     * Builds the {@link MediaInfo} for the specified video
     *
     * @param title         the video's title
     * @param subTitle      the subtitle
     * @param studio        the studio
     * @param url           the URL for the media
     * @param imgUrl        the URl for an image
     * @param bigImageUrl   the URL for a bigger image
     * @return the media info to load on the cast device
     */
    private MediaInfo buildMediaInfo(String title, String subTitle, String studio,
                                     String url, String imgUrl, String bigImageUrl) {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, subTitle);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
        movieMetadata.putString(MediaMetadata.KEY_STUDIO, studio);
        movieMetadata.addImage(new WebImage(Uri.parse(imgUrl)));
        movieMetadata.addImage(new WebImage(Uri.parse(bigImageUrl)));

        return new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(getMediaType())
                .setMetadata(movieMetadata)
                .build();
    }

    MediaInfo buildMediaInfo() {
		// In mode 2 the cast device gets a direct download URL; otherwise the video id is sent as
		// the content id.
		return buildMediaInfo(titles, "", "", mode==2 ? GetDataUrlValid().DownloadUrl:idvedio, "http://i3.ytimg.com/vi/" + idvedio
				+ "/hqdefault.jpg",utls.GetImageLocation(idvedio));
	}
	/**
     * Returns the MIME type of the media sent to the cast device.
     *
     * @return the content type
     */
    private String getMediaType() {

        return mode==2 ? "video/mp4":"video/mp4";
    }
    
}
