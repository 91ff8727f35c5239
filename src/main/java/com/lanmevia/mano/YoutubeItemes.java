/*
 * Holds one video stream's metadata in public fields and turns its download URL and byte size into
 * a label. getQuality looks for an itag value in DownloadUrl and stores an extension and frame
 * size through SetQuality. DescribeVedio then combines these with VedioSize, scaled by powers of
 * 1024.
 */
package com.lanmevia.mano;

import java.text.DecimalFormat;

public class YoutubeItemes {

	public static String Html_enc="";
	public String Title="";
	public String leangth="";
	public String Url="";
	public String ext="";
	
	public String Extention="UN";
    public String Publish_Video="";
    public String Update_Video="";
    public String Url_Video="";
    public String VedioLeantgh="";
    public long VedioLeantgh_val=0;
    public String VedioTitle;
    public int hight_vedio;
    public int width_vedio;
    public long VedioSize;
    public String VedioImage;
    public String DownloadUrl;
    /**
     * DownloadUrl, VedioTitle and VedioImage are not set here and stay null, so DownloadUrl must
     * be assigned before getQuality is called.
     */
    public YoutubeItemes()
    {
    	hight_vedio=0;
    	width_vedio=0;
    	Title="";
    	VedioLeantgh="";
    	leangth="";
    	Url="";
    	ext="";
    	Publish_Video="";
    	Update_Video="";
    	Url_Video="";

    }
	public String DescribeVedio()
	{
	 // For mp4 at 1280 x 720 with VedioSize 1536, this gives "mp4 (1280 x 720 HD) - (1.5 KB)".
	 // When getQuality finds no match, the extension stays "UN".
	 return	String.format("%s (%s) - (%s)", Extention,formatSize(width_vedio,hight_vedio),formatSizeBinary(VedioSize));
	}
	private String formatSizeBinary(long size) {
		int scale=1024;
	    String[] sizes= {"Bytes","KB","MB","GB","TB","PB","EB","ZB","YB"};
	    Double formatSize = (double) size;    
	    int index=0;
	    // Divides by 1024 until the value drops below it, and "###.##" keeps at most two decimals
	    // with no trailing zeros, so 1048576 becomes "1 MB". Sizes under 1024, negatives included,
	    // stay in Bytes.
	    while ((formatSize >= scale) && (index < sizes.length)) 
	    {
	      formatSize /= scale;       
	      index++;
	    }
	    DecimalFormat decimalFormat=new DecimalFormat("###.##");

	    return String.format("%s %s",decimalFormat.format(formatSize).toString(),sizes[index]) ;
	}
	private String formatSize(int wi,int hi)
	{
		return wi +" x "+hi+(hi>=720?" HD":"");
	}

    /**
     * Checks the tags in the order listed and stops at the first substring match, so a URL
     * containing "itag=5" followed by more digits takes the first branch. When nothing matches, it
     * returns false and leaves the fields unchanged.
     */
    public Boolean getQuality()
    {
    	String url=DownloadUrl;
    	if(url.contains( "itag=5"))
		{
		    SetQuality("flv",320,240);

		}
		else if(url.contains("itag=6"))
		{
			SetQuality("flv",480,360);

		}
		else if(url.contains("itag=17"))
		{ SetQuality("3gp",176,144);
		}
		else if(url.contains("itag=18")){
			 SetQuality("mp4",480,360);
 		}
		else if(url.contains("itag=22"))
		{
			 SetQuality("mp4",1280,720);
		}
		else if(url.contains("itag=34"))
		{
			 SetQuality("flv",400,226);
		}
		else if(url.contains("itag=35"))
		{
			 SetQuality("flv",640,380);
		}
		else if(url.contains("itag=36"))
		{
			 SetQuality("3gp",320,240);
		}
		else if(url.contains("itag=37"))
		{
			 SetQuality("mp4",1920,1080);
		}
		else if(url.contains("itag=38")){
			 SetQuality("mp4",2048,1080);
		}
		else if(url.contains("itag=43"))
		{
			 SetQuality("webm",480,360);
		}
		else if(url.contains("itag=44"))
		{
			 SetQuality("webm",640,480);
		}
		else if(url.contains("itag=45"))
		{
			 SetQuality("webm",1280,720);
		}
		else if(url.contains("itag=46"))
		{
			 SetQuality("webm",1920,1080);
		}else if(url.contains("itag=82"))
		{
			 SetQuality("mp4",640,360);
		}
		else if(url.contains("itag=83"))
		{
			 SetQuality("mp4",854,480);
		}
		else if(url.contains("itag=84"))
		{
			 SetQuality("mp4",1280,720);
		}
		else if(url.contains("itag=85"))
		{
			 SetQuality("mp4",1920,1080);
		}else
		{
			return false;
		}
		return true;
    }
    public void SetQuality(String extentio,int wi,int hi)
    {
    	Extention=extentio;
    	width_vedio=wi;
    	 hight_vedio=hi;
    	 
    }
}
