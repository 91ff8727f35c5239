/*
 * Holds metadata for one video stream and derives a container label and frame size from the itag
 * text found in DownloadUrl. getQuality tests DownloadUrl with substring matches in a fixed order.
 * On the first hit it calls SetQuality, which overwrites Extention, width_vedio and hight_vedio.
 * DescribeVedio then turns those three fields into a short label.
 */
package com.Tallatro.Playersuper;

public class YoutubeItem  implements java.io.Serializable
{
    
    
    public YoutubeItem() {}

    /**
     * Example: after SetQuality("mp4", 1280, 720) this returns "mp4 (1280 x 720 HD) " with a
     * trailing space. With no match it stays "UN (0 x 0) ".
     */
    public String DescribeVedio()
    {
       
	  return String.format("%s (%s) ", Extention, formatSize(width_vedio,hight_vedio));
	
	}
	
	
	
	/**
	 * The HD suffix depends only on height: 720 or more adds it, so 480 x 360 gets none.
	 */
	private String formatSize(int wi ,int hi)
	{
		return wi + " x " + hi + (hi >= 720 ? " HD" : "");
	}

    public String DownloadUrl;
	
	public String Publish_Video;
	public String HtmlPlayerVersion;
	public boolean RequiresDecryption;
	public String VedioTitle;
	public String VedioLeantgh;
	public String VedioImage;
	
    /**
     * Stays 0, with Extention "UN", until SetQuality runs.
     */
    public int hight_vedio = 0;

    public int width_vedio = 0;
    public String Extention = "UN";

    public String ext;

    public long VedioSize;

    
	/**
	 * DownloadUrl must be non-null, or the first contains call throws NullPointerException. Tests
	 * use substring matching and the first branch that matches wins, so the order of checks
	 * decides the result. It returns true on any match and otherwise returns ret unchanged,
	 * leaving the fields as they were. Example: a URL containing "itag=22" and none of the earlier
	 * patterns sets mp4, 1280, 720 and returns true.
	 */
	public Boolean getQuality(boolean ret)
	{
		if (DownloadUrl.contains("itag=500"))
			{SetQuality("flv", 320, 240);}
		else if(DownloadUrl.contains("itag=600"))
			{SetQuality("flv", 480, 360);}
		else if(DownloadUrl.contains("itag=17"))
		{  
			 // Inside the itag=17 branch, a URL that also contains one of these itags is labelled
			 // Mp3 instead of 3gp. Both cases keep the 176 x 144 size.
			 if (DownloadUrl.contains("itag=139") || DownloadUrl.contains("itag=140") || DownloadUrl.contains("itag=141") ||  DownloadUrl.contains("itag=142")) {
				
				SetQuality("Mp3", 176, 144);
			} else {
				SetQuality("3gp", 176, 144);
			}
        }else
        	if(DownloadUrl.contains("itag=18")){SetQuality("mp4", 480, 360);}
        	else if(DownloadUrl.contains("itag=22")){SetQuality("mp4", 1280, 720);}
        	else if(DownloadUrl.contains("itag=34")){SetQuality("flv", 400, 226);}
        	else if(DownloadUrl.contains("itag=35")){SetQuality("flv", 640, 380);}
        	else if(DownloadUrl.contains("itag=36")){SetQuality("3gp", 320, 240);}
        	else if(DownloadUrl.contains("itag=37")){SetQuality("mp4", 1920, 1080);}
        	else if(DownloadUrl.contains("itag=38")){SetQuality("mp4", 2048, 1080);}
        	else if(DownloadUrl.contains("itag=43")){SetQuality("webm", 480, 360);}
			else if(DownloadUrl.contains("itag=140")){SetQuality("Mp3", 720, 720);}
        	else if(DownloadUrl.contains("itag=45")){SetQuality("webm", 1280, 720);}
        	else if(DownloadUrl.contains("itag=46")){SetQuality("webm", 1920, 1080);}
        	else if(DownloadUrl.contains("itag=82")){SetQuality("mp4", 640, 360);}
        	else if(DownloadUrl.contains("itag=139")){SetQuality("m4a", 640, 360);}
        	else if(DownloadUrl.contains("itag=140")){SetQuality("mp4", 854, 480);}
        	else if(DownloadUrl.contains("itag=84")){SetQuality("mp4", 1280, 720);}
        	else if(DownloadUrl.contains("itag=1089")){SetQuality("mp4", 1920, 1080);}
		else{return ret;}
		return true;
	}
	
	public void SetQuality(String extentio, int wi, int hi)
	{
        Extention = extentio;
        width_vedio = wi;
        hight_vedio = hi;
	}
	
}
