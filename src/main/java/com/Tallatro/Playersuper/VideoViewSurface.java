package com.Tallatro.Playersuper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A SurfaceView that owns a MediaPlayer. setVideoURI opens the source at once (audio needs no
 * surface) and the picture goes to the surface whenever it exists. start() before the player is
 * prepared is remembered and done on prepare, unless a prepared listener is set, which then decides.
 * settype chooses what a lost surface does to the player: DestroySurface releases it (the next
 * surface opens the source again), the others keep it playing without a picture.
 */
public class VideoViewSurface extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Values for settype; only DestroySurface changes what surfaceDestroyed does.
	 */
	public static int DestroySurface = 0x01;
	public static int StillBuffer = 0x02;
	public static int StillAudio = 0x03;

	private MediaPlayer mMediaPlayer;
	private Uri mUri;
	private SurfaceHolder mSurfaceHolder;
	private boolean mPrepared;
	private boolean mStartWhenPrepared;
	private int mSeekWhenPrepared;
	private int mBufferPercent;
	private int type = DestroySurface;
	private boolean ignorsurface;
	private boolean ignorplayer;
	private boolean ignorechangetype;
	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnErrorListener mOnErrorListener;

	public VideoViewSurface(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public VideoViewSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public VideoViewSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getHolder().addCallback(this);
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		mPrepared = false;
		mStartWhenPrepared = false;
		mSeekWhenPrepared = 0;
		mBufferPercent = 0;
		try {
			if (mMediaPlayer == null)
				mMediaPlayer = new MediaPlayer();
			else
				mMediaPlayer.reset();
			mMediaPlayer.setOnPreparedListener(prepared);
			mMediaPlayer.setOnCompletionListener(completion);
			mMediaPlayer.setOnErrorListener(error);
			mMediaPlayer.setOnBufferingUpdateListener(buffering);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Before prepare, so the first frames go to a surface that already exists.
			if (mSurfaceHolder != null && !ignorsurface)
				mMediaPlayer.setDisplay(mSurfaceHolder);
			mMediaPlayer.setDataSource(getContext(), uri);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			// Reported after this call returns, as a player error would be, so a listener that
			// reloads does not recurse.
			final MediaPlayer mp = mMediaPlayer;
			post(new Runnable() {
				@Override
				public void run() {
					error.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
				}
			});
		}
	}

	public void start() {
		if (mMediaPlayer != null && mPrepared)
			mMediaPlayer.start();
		else
			mStartWhenPrepared = true;
	}

	public void pause() {
		mStartWhenPrepared = false;
		if (mMediaPlayer != null && mPrepared)
			mMediaPlayer.pause();
	}

	public boolean isPlaying() {
		return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
	}

	public int getDuration() {
		// -1 and 0 while nothing is prepared, whatever the source.
		return mMediaPlayer != null && mPrepared ? mMediaPlayer.getDuration() : -1;
	}

	public int getCurrentPosition() {
		return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
	}

	public void seekTo(int msec) {
		if (mMediaPlayer != null && mPrepared)
			mMediaPlayer.seekTo(msec);
		else
			mSeekWhenPrepared = msec;
	}

	public void stopPlayback() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			// After release the view has no player; start() only marks a pending start until
			// setVideoURI or a new surface opens the source.
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mPrepared = false;
		mStartWhenPrepared = false;
	}

	public int getBufferPercentage() {
		return mMediaPlayer != null ? mBufferPercent : 0;
	}

	public Uri mUri() {
		return mUri;
	}

	public MediaPlayer getMediaplayer() {
		return mMediaPlayer;
	}

	/**
	 * Takes over a player that is already prepared (handed on from another view); it keeps its
	 * listeners and its state.
	 */
	public void SetMediaplayer(MediaPlayer mp, Uri uri) {
		// The player keeps the listeners of the view it came from, so this view's prepared,
		// completion and error listeners do not hear it.
		mMediaPlayer = mp;
		mUri = uri;
		mPrepared = mp != null;
		if (mp != null && mSurfaceHolder != null && !ignorsurface)
			mp.setDisplay(mSurfaceHolder);
	}

	public void settype(int typ) {
		if (!ignorechangetype)
			type = typ;
	}

	public int Gettype() {
		return type;
	}

	/**
	 * ignorsurface: surface changes leave the player alone. ignorplayer: a lost surface never
	 * releases the player, whatever the type.
	 */
	public void Setignor(boolean ignorsurface, boolean ignorplayer) {
		this.ignorsurface = ignorsurface;
		this.ignorplayer = ignorplayer;
	}

	public void SetIgnoreChangeSuraceType(boolean c) {
		ignorechangetype = c;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnErrorListener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		onMeasureapply(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Fits the video's own aspect ratio into the given specs.
	 */
	public void onMeasureapply(int widthMeasureSpec, int heightMeasureSpec) {
		int vw = mMediaPlayer != null && mPrepared ? mMediaPlayer.getVideoWidth() : 0;
		int vh = mMediaPlayer != null && mPrepared ? mMediaPlayer.getVideoHeight() : 0;
		// Before preparing, the view takes the size its specs give (0 when unspecified).
		int width = getDefaultSize(vw, widthMeasureSpec);
		int height = getDefaultSize(vh, heightMeasureSpec);
		if (vw > 0 && vh > 0) {
			// Cross-multiplied to compare ratios: a 1280x720 video in 1080x1920 gives 1280*1920 >
			// 1080*720, so height becomes 1080*720/1280 = 607.
			if (vw * height > width * vh)
				height = width * vh / vw;
			else if (vw * height < width * vh)
				width = height * vw / vh;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Kept even when ignored, so the holder is on hand for setVideoURI and SetMediaplayer once
		// the ignore is lifted.
		mSurfaceHolder = holder;
		if (ignorsurface)
			return;
		// A player released with its last surface is opened again (the prepared listener decides
		// where it resumes).
		if (mMediaPlayer == null && mUri != null)
			setVideoURI(mUri);
		else if (mMediaPlayer != null)
			mMediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared first so no later call attaches the dead surface.
		mSurfaceHolder = null;
		if (mMediaPlayer == null || ignorsurface)
			return;
		if (type == DestroySurface && !ignorplayer)
			stopPlayback();
		else
			mMediaPlayer.setDisplay(null);
	}

	private final MediaPlayer.OnPreparedListener prepared = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			mPrepared = true;
			// The stored seek is issued before the listener runs, and the pending start is dropped
			// either way, so a set listener alone decides whether to play.
			if (mSeekWhenPrepared != 0) {
				mp.seekTo(mSeekWhenPrepared);
				mSeekWhenPrepared = 0;
			}
			if (mOnPreparedListener != null)
				mOnPreparedListener.onPrepared(mp);
			else if (mStartWhenPrepared)
				mp.start();
			mStartWhenPrepared = false;
		}
	};

	private final MediaPlayer.OnCompletionListener completion = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			if (mOnCompletionListener != null)
				mOnCompletionListener.onCompletion(mp);
		}
	};

	private final MediaPlayer.OnErrorListener error = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// With no listener, or one returning false, MediaPlayer goes on to call onCompletion.
			return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
		}
	};

	private final MediaPlayer.OnBufferingUpdateListener buffering = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			mBufferPercent = percent;
		}
	};
}
