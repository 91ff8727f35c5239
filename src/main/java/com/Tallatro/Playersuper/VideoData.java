/*
 * Holds one stream's URL, title, size and image fields, and derives its container name and frame
 * size from the itag number found in its URL. getQuality writes these through SetQuality. Until it
 * does, DescribeVedio shows the defaults "UN", 0 and 0.
 */
package com.Tallatro.Playersuper;

public class VideoData {
	public String DownloadUrl;  
	public long VedioSize;
	public String VedioTitle; 

	public String VedioImage; 
	public String ext;
	public String HtmlPlayerVersion; 

	public boolean RequiresDecryption;  
	/**
	 * Example: after SetQuality("mp4",1280,720) this returns "mp4 (1280 x 720 HD) ", with a
	 * trailing space. Before any quality is set, it returns "UN (0 x 0) ".
	 */
	public String DescribeVedio(){
		return String.format("%s (%s) ", Extention ,formatSize(width_vedio,hight_vedio));
	}

	
	public int hight_vedio = 0;
	public String Extention="UN";
	public int width_vedio = 0 ;
	
	private String formatSize(int wi,int hi){
		return wi+" x "+hi +((hi >=720 )?" HD":"");
	}
	
	/**
	 * Checks substrings in order, and the first match wins, so a URL containing "itag=180" takes
	 * the "itag=18" branch. Returns false and leaves all fields untouched when no listed itag
	 * appears. Example: "...&itag=22&..." sets mp4, 1280 x 720 and returns true.
	 */
	public Boolean getQuality(){
		if (DownloadUrl.contains("itag=500"))
		{
			this.SetQuality("flv",320,240);

	
		}
		else if (DownloadUrl.contains("itag=600"))
		{
			this.SetQuality("flv",480,360);

 
		}
		else if (DownloadUrl.contains("itag=17"))
		{
			// Inside the itag=17 branch, a URL that also names itag 139 to 142 is labelled "Mp3"
			// instead of "3gp".
			if (DownloadUrl.contains("itag=139") ||DownloadUrl.contains("itag=140")||DownloadUrl.contains("itag=141")||DownloadUrl.contains("itag=142")) 
			{
				SetQuality("Mp3",176,144);

			}
			else
			{
				SetQuality("3gp",176,144);

			
			}
		}
		else if (DownloadUrl.contains("itag=18"))//360P
		{
			SetQuality("mp4",480,360);

	
		}
		else if (DownloadUrl.contains("itag=22"))
		{
			SetQuality("mp4",1280,720);

 
		}
		else if (DownloadUrl.contains("itag=34"))
		{
			SetQuality("flv",400,226);

 
		}
		else if (DownloadUrl.contains("itag=35"))
		{
			SetQuality("flv",640,380);

 
		}
		else if (DownloadUrl.contains("itag=36"))//240P
		{
			SetQuality("3gp",320,240);

		}
		else if (DownloadUrl.contains("itag=37"))
		{
			SetQuality("mp4",1920,1080);

 
		}
		else if (DownloadUrl.contains("itag=38"))
		{
			SetQuality("mp4",2048,1080);

 
		}
		else if (DownloadUrl.contains("itag=43"))
		{
			SetQuality("webm",480,360);
	 
		}
		else if (DownloadUrl.contains("itag=140"))
		{
			SetQuality("Mp3",720,720);

		}
		else if (DownloadUrl.contains("itag=45"))
		{
			SetQuality("webm",1280,720);

		}
		else if (DownloadUrl.contains("itag=46"))
		{
			SetQuality("webm",1920,1080);
	
		}
		else if (DownloadUrl.contains("itag=82"))
		{
			SetQuality("mp4",640,360);

		}
		else if (DownloadUrl.contains("itag=139"))
		{
			SetQuality("m4a",640,360);
		}
		else if (DownloadUrl.contains("itag=140"))
		{
			SetQuality("mp4",854,480);
	
		}
		else if (DownloadUrl.contains("itag=84"))
		{
			SetQuality("mp4",1280,720);

		}
		else if (DownloadUrl.contains("itag=1089"))
		{
			SetQuality("mp4",1920,1080);

		}else{
			return false;
	
		}
		return true;
	}
	public void SetQuality(String extentio,int wi,int hi){
		Extention = extentio;
		width_vedio =wi;
		hight_vedio = hi;
	}
}
