/*
 * Wraps one of two video views in a FrameLayout and picks between them by API level: above 14 it
 * builds a VideoViewSurface, otherwise a VideoViewT, and the other field stays null. Each
 * playback, listener, timing and measuring method repeats the same SDK_INT>14 test and forwards to
 * whichever child was built. The API level is fixed for the process, so every test picks the same
 * child as the constructor did. Callers can reach the child directly through the two getters,
 * using IsSurface to know which one is non-null.
 */
package com.Tallatro.Playersuper;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class VideoView extends FrameLayout {
    
    /**
     * Set only when SDK_INT is above 14; null otherwise. Package-private, so classes in this
     * package can reach it directly.
     */
    VideoViewSurface surf = null;
    /**
     * Set only when SDK_INT is 14 or lower; null otherwise.
     */
    private VideoViewT surft = null;
    public boolean ignor = false;
    public boolean ignor2 = false;
    private boolean ignordestroy = false;

    /**
     * All three constructors do the same setup: a solid background, then one child that fills the
     * width, wraps its content height and carries a centering rule.
     */
    public VideoView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFCCCCDD);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
        // Any API above 14 gets the VideoViewSurface child. Every forwarding method below repeats
        // this exact test, so the test and the child always match.
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            surf = new VideoViewSurface(context);
            addView(surf, tlp);
        }
        else
        { 
            surft = new VideoViewT(context);
            addView(surft, tlp);
        }
    }
    
    public VideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setBackgroundColor(0xFFCCCCDD);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            surf = new VideoViewSurface(context);
            addView(surf, tlp);
        }
        else
        { 
            surft = new VideoViewT(context);
            addView(surft, tlp);
        }
        
        
    }

    public VideoView(Context context)
    {
        super(context);
		 setBackgroundColor(0xFFCCCCDD);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);

        if (android.os.Build.VERSION.SDK_INT>14)
        {
            surf = new VideoViewSurface(context);
            addView(surf, tlp);
        }
        else
        {
            surft = new VideoViewT(context);
            addView(surft, tlp);
        }
    }

    public static int DestroySurface = 0x01;
    public static int StillBuffer = 0x02;
    public static int StillAudio = 0x03;
    /**
     * True exactly when surf was built, so GetVideoSurface is non-null and GetVideoSurfaceTexture
     * is null. False means the reverse.
     */
    public boolean IsSurface()
    {
        return android.os.Build.VERSION.SDK_INT>14;
    }
    public void stopPlayback()
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            surf.stopPlayback();
        }else
        {
            surft.stopPlayback();
        }
        
    }
    public void setMeasuredDimensionex(int mForceWidth, int mForceHeight )
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
        }
        
    }
    
    /**
     * Returns null on API 14 and lower.
     */
    public VideoViewSurface GetVideoSurface()
    {
        return surf;
    }
    /**
     * Returns null above API 14.
     */
    public VideoViewT GetVideoSurfaceTexture()
    {
        return surft;
    }
    public void Setignor(boolean ignorsurface,boolean ignorplayer)
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            surf.Setignor(ignorsurface,ignorplayer);
        }else
        {
            surft.Setignor(ignorsurface,ignorplayer);
        }
        
    }
    public void SetIgnoreChangeSuraceType(boolean c)
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            surf.SetIgnoreChangeSuraceType(c);
        }else
        {
            surft.SetIgnoreChangeSuraceType(c);
        }
        
    }
    public void settype(int typ)
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            surf.settype(typ);
        }else{surft.settype(typ);}
        
        
    }
    public int Gettype()
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        { return surf.Gettype();
        }else{return surft.Gettype();}
        
    }
    /**
     * Hands the child an existing MediaPlayer together with its URI, rather than letting it build
     * its own from setVideoURI.
     */
    public void SetMediaplayer(MediaPlayer m,Uri url)
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            surf.SetMediaplayer(m,url);
        }else{surft.SetMediaplayer(m,url);}
    }
    public void setVideoURI(Uri uri)
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            surf.setVideoURI(uri);
        }else
        {surft.setVideoURI(uri);}
    }
    
    public void start()
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            surf.start();
        }else{surft.start();}
    }
    public void pause()
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            surf.pause();
        }else{surft.pause();}
    }
  
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l)
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            surf.setOnPreparedListener(l);
        }else
        {surft.setOnPreparedListener(l);}
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l)
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            surf.setOnCompletionListener(l);
        }else
        {surft.setOnCompletionListener(l);}
    }
    public void setOnErrorListener(MediaPlayer.OnErrorListener l)
    {
         
        if (android.os.Build.VERSION.SDK_INT>14)
        {
             surf.setOnErrorListener(l);
        }
        else
        {
            surft.setOnErrorListener(l);
        }
         
    }
    /**
     * Only the VideoViewT child has a connect step. Above API 14 this call does nothing.
     */
    public void ConnectSufrface()
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            
        }
        else
        {
            surft.ConnectSufrface();
        }
    }
    /**
     * Like ConnectSufrface, this acts only on the VideoViewT child and is a no-op above API 14.
     */
    public void DisconnectSufrface()
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
         
        }
        else
        { surft.DisconnectSufrface(); }
    }

    public int getDuration()
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            return  surf.getDuration();
        }
        else
        {return surft.getDuration();}
        
    }
    public int getCurrentPosition()
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            return  surf.getCurrentPosition();
        }
        else
        {return surft.getCurrentPosition();}
    }
    /**
     * msec is passed unchanged to the active child.
     */
    public void seekTo(int msec)
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            surf.seekTo(msec);
        }else{surft.seekTo(msec);}
        
    }
    public boolean isPlaying()
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            return surf.isPlaying();
        }
        else
        {return surft.isPlaying();}
    }
    public int getBufferPercentage()
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            return surf.getBufferPercentage();
        }else
        {return	surft.getBufferPercentage();}
        
    }
    public Uri mUri()
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
             return surf.mUri();
        }else
        { return  surft.mUri();}
    }
    public MediaPlayer getMediaplayer()
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
            return surf.getMediaplayer();
        }else
        { return surft.getMediaplayer();}
    }
    /**
     * The measure specs are forwarded to the child by name. This class's own measuring does not
     * call it, so a caller must invoke it for the child to see them.
     */
    public void onMeasureapply(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (android.os.Build.VERSION.SDK_INT>14)
        {
           surf.onMeasureapply(widthMeasureSpec,  heightMeasureSpec);
        }
        else
        { surft.onMeasureapply(widthMeasureSpec,  heightMeasureSpec);}

    }
 
    /**
     * Only defers to FrameLayout, so the single child is placed by FrameLayout's rules.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

}
