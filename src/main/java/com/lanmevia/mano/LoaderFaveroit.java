/*
 * Downloads the page or API response at one address on the loader's worker thread and turns it
 * into a list of string maps, one per video, playlist, channel or comment. loadInBackground picks
 * one parser by the type string. XML feeds are parsed with independent regular expressions
 * advanced in step, one per field. JSON responses are read with org.json, often in two rounds: a
 * listing request that collects ids, then one batched detail request. Each parser clears and
 * refills the shared col list and returns it, and an exception that escapes a parser ends the load
 * through LoaderError with a null result.
 */
package com.lanmevia.mano;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a list of entries for the given URL, parsed according to the requested type.
 */
public class LoaderFaveroit extends AsyncTaskLoader<List<HashMap<String, String>>> {

    /**
     * This list is shared by every parser and cleared at the start of each of them, so the list
     * returned by one load is the same object the next load refills.
     */
    ArrayList<HashMap<String, String>> col = new ArrayList<HashMap<String, String>>();
    /**
     * Passed to the utls download, key and image helpers. The authenticated downloads and
     * GetInformationUser cast it to Activity, so those paths need an Activity context; otherwise
     * the ClassCastException ends the load through OnError.
     */
    private Context context;
    /**
     * url is handed unchanged to the chosen parser. type selects that parser in loadInBackground
     * through equals, so a null type throws there and is reported as an error.
     */
    private String url,type;
    /**
     * May be null; loadInBackground checks it before calling OnError.
     */
    LoaderError listen;
    /**
     * Only stores the arguments. Nothing is downloaded until the loader is started and
     * onStartLoading forces a load.
     */
    public LoaderFaveroit(Context context, String url, String type, LoaderError listen) {
        super(context);
        this.context=context;
        this.url = url;
        this.type = type;
        this.listen = listen;
    }

    /**
     * The conditional chain is tried top to bottom and the first equal string wins; any other
     * value, including an unknown type, falls through to an unauthenticated GetVedios. The boolean
     * passed to a parser decides whether it downloads through the credentialed, Activity-bound
     * utls overload, and every call here passes empty strings for user and pass.
     */
    @Override
    public List<HashMap<String, String>> loadInBackground() {
        // Stays null when the parser throws, so after an error the caller receives null instead of
        // a list.
        ArrayList<HashMap<String, String>> list = null;
        try {
            // Several types share a parser with different flags: playlistsUser calls
            // GetSearchPlayList with Auth true and playlistsUser2 with Auth false, Subscribtion
            // and Upload both use GetVedios with Auth true, and both GetPlayListVedioSearch
            // variants use Getplay.
            list=type.equals("SearchP")||type.equals("SearchChannels")?GetSearchChannels(url,false,"",""):
                    type.equals("Search")?GetSearch(url):
                    type.equals("ChannelsSub")?GetChannels(url,true,"",""):
                    type.equals("Subscribtion")?GetVedios(url,true,"",""):
                    type.equals("SearchPlayList")?GetSearchPlayList(url,false,"",""):
                    type.equals("playlistsUser")?GetSearchPlayList(url,true,"",""):
                    type.equals("what")?Getwhatto(url):
                    type.equals("playlistsUser2")?GetSearchPlayList(url,false,"",""):
                    type.equals("GetPlayListwatch")?GetVediosWacthLater(url,true,"",""):
                    type.equals("GetPlayListVedioSearch")?Getplay(url):
                                    type.equals("GetPlayListVedioSearchu")?Getplay(url):
                    type.equals("Histroy")?GetVediosHistory(url,true,"",""):
                    type.equals("Upload")?GetVedios(url,true,"",""):
                    type.equals("Favorites")?GetVediosFavroits(url,true,"",""):
                    type.equals("Comment")?GetComment(url,false,"",""):
                    type.equals("feature")?GetVediosf(url,false,"",""):
                    type.equals("GetVedioInfo")?GetVedioss(url,false,"",""):
                    type.equals("GetActivity")?GetVediosact(url,false,"",""):
                                    GetVedios(url,false,"","");
        }catch (Exception e){
            // Catches every Exception, including the IllegalStateException thrown when a parser
            // reads group() after a failed find(), NumberFormatException from a bad duration, and
            // the NullPointerException that follows a response that was not JSON. OnError is
            // therefore called on the worker thread, with no detail about the failure.
            if(listen!=null){
                listen.OnError();
            }
        }
        return list;
    }
    /**
     * Failure callback for a load. It takes no arguments and is invoked from loadInBackground,
     * which runs off the main thread.
     */
    public interface LoaderError {
        public void OnError();
    }

    /**
     * forceLoad runs on every start, so no result is kept between starts: each start downloads and
     * parses the page again even if an earlier result exists.
     */
    @Override
    protected void onStartLoading() {
        forceLoad();
    }
    /**
     * Reads profile counters from a user's feed fetched with credentials, so context must be an
     * Activity. The six matchers advance together and each pass replaces map, so the result holds
     * the last complete set of matches; if any of the six patterns never matches, the loop body
     * never runs and an empty map is returned.
     */
    HashMap<String,String> GetInformationUser(String Id,String user,String pass){
        // Get the page Chaneels id playlist vedios favorite
        String Html = utls.DownloadPage((Activity) context, "https://gdata.youtube.com/feeds/api/users/"+Id, user, pass);
        // Each pattern takes a lazy group up to the closing quote or '<'. Without DOTALL the dot
        // does not match a line break, so a value cannot span lines.
        Pattern pattern = Pattern.compile("viewCount='(.+?)'");
        Pattern pattern2 = Pattern.compile("videoWatchCount='(.+?)'");
        Pattern pattern3 = Pattern.compile("subscriberCount='(.+?)'");
        Pattern pattern4 = Pattern.compile("totalUploadViews='(.+?)'");
        Pattern pattern5 = Pattern.compile("<author><name>(.+?)<");
        Pattern pattern6 = Pattern.compile("<media:thumbnail url='(.+?)'");
        String htm = Html;
        Matcher mat = pattern.matcher(htm);
        Matcher mat2 = pattern2.matcher(htm);
        Matcher mat3 = pattern3.matcher(htm);
        Matcher mat4 = pattern4.matcher(htm);
        Matcher mat5 = pattern5.matcher(htm);
        Matcher mat6 = pattern6.matcher(htm);

       HashMap<String,String> map=new HashMap<>();
        // Short-circuit && stops at the first matcher that fails, which ends the loop, so the
        // number of passes is the smallest match count among the six patterns.
        while (mat.find() && mat3.find()&& mat2.find()&&mat4.find()&&mat5.find()&&mat6.find()) {
          map =new HashMap<>();
            // The author name is stored under both Textg and Auther, and State is fixed to Hide
            // for every result.
            map.put("Textg",mat5.group(1).toString());
            map.put("Auther",mat5.group(1).toString());
            map.put("viewCount",mat.group(1).toString());
            map.put("videoWatchCount",mat2.group(1).toString());
            map.put("subscriberCount",mat3.group(1).toString());
            map.put("totalUploadViews",mat4.group(1).toString());
            map.put("img",mat6.group(1).toString());
            map.put("State","Hide");
        }
        return map;
    }
/**
 * Parses a playlist feed into one row per entry. Each field has its own matcher over the whole
 * page and the loop advances them together, so row n pairs the nth match of each pattern. This
 * keeps fields of one entry together only while every entry carries every field, and the row count
 * is the smallest match count of the seven matchers in the condition.
 */
ArrayList<HashMap<String, String>> GetSearchPlayList(String url,boolean Auth,String user,String pass){
    String Html="";
    // With Auth the page comes through the credentialed overload, which needs context to be an
    // Activity; otherwise the plain overload is used.
    if(Auth)
         Html = utls.DownloadPage((Activity) context, url, user, pass);
    else
     Html = utls.DownloadPage(url);
        String htm = Html;
    Pattern pattern = Pattern.compile("<yt:playlistId>(.+?)<");
    Matcher mat = pattern.matcher(htm);
    // Anchoring on <entry skips any title that appears before the first entry; the lazy first
    // group then stops at the first <title> after that <entry. Without DOTALL the whole span must
    // lie on one line.
    Pattern pattern2 = Pattern.compile("<entry(.+?)<title>(.+?)<");
    Matcher mat2 = pattern2.matcher(htm);
    Pattern pattern3 = Pattern.compile("<openSearch:totalResults>(.+?)<");
    Matcher mat3 = pattern3.matcher(htm);
    // The result of find() is not checked: a page without a totalResults element makes group(1)
    // throw IllegalStateException, and the load ends in OnError with no rows.
    mat3.find();
    // total is the feed-level result count and is copied into every row.
    String total=mat3.group(1).toString();
    // Matches either the filled form <summary>text< or the empty <summary/>, so an entry with an
    // empty summary still takes a slot and keeps the rows in step.
    Pattern pattern4 = Pattern.compile("<summary(>(.+?)<|/>)");
    Matcher mat4 = pattern4.matcher(htm);
    Pattern pattern5 = Pattern.compile("<yt:countHint>(.+?)<");
    Matcher mat5 = pattern5.matcher(htm);
    Pattern pattern6 = Pattern.compile("<yt:userId>(.+?)<");
    Matcher mat6 = pattern6.matcher(htm);
    Pattern pattern7 = Pattern.compile("<entry(.+?)<author><name>(.+?)<");
    Matcher mat7 = pattern7.matcher(htm);
    // Captures each whole entry body so the thumbnail below is searched only inside the current
    // entry.
    Pattern pattern8 = Pattern.compile("<entry(.+?)</entry>");
    Matcher mat8 = pattern8.matcher(htm);
    // Clearing the shared list here removes the rows of the previous load before parsing starts.
    col.clear();
    while (mat4.find() && mat2.find() && mat7.find() && mat8.find() && mat6.find() && mat.find()&&mat5.find()) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("title", mat2.group(2).toString());
        map.put("author", mat7.group(2).toString());
        map.put("totalResults", total);
// Any failure in the thumbnail lookup, such as an entry with no media:thumbnail or an address
// without a /vi/ segment, is caught here, so the row is kept with the fixed fallback image and
// without an IdVedio key.
try {

        Pattern pattern9 = Pattern.compile("<media:thumbnail url='(.+?)'");
        Matcher mat9 = pattern9.matcher(mat8.group(1).toString());
        mat9.find();
        // The dots in this pattern are unescaped and match any character. The group is the segment
        // between vi/ and the next slash; for a thumbnail path ending in vi/abc123/default.jpg it
        // is abc123.
        Pattern pattern10 = Pattern.compile("i.ytimg.com/vi/(.+?)/");
        Matcher mat10 = pattern10.matcher(mat9.group(1).toString());
        mat10.find();

            map.put("IdVedio", mat10.group(1).toString());
            // The image is rebuilt from that id as its hqdefault.jpg thumbnail, whatever thumbnail
            // size the feed listed.
            map.put("img", "https://i.ytimg.com/vi/" + mat10.group(1).toString() + "/hqdefault.jpg");
        }catch (Exception ex){
    ex.printStackTrace();
            map.put("img", "http://s.ytimg.com/yts/img/no_thumbnail-vfl4t3-4R.jpg");

        }

        // Trace: for <summary>Nice list</summary> group 1 is ">Nice list<"; removing slashes and
        // then '>' leaves "Nice list<". For <summary/> group 1 is "/>" and the result is empty.
        // Any slash inside the summary text is removed as well.
        String s = mat4.group(1).toString().replace("/", "");
        s = s.replace(">", "");
        map.put("summary", s);
        // playlistId, username and videoCount come from separate page-wide matchers, so they
        // depend on the same position-by-position pairing as the title and author.
        map.put("playlistId", mat.group(1).toString());
        map.put("username", mat6.group(1).toString());
        map.put("videoCount", mat5.group(1).toString());

        col.add(map);

    }
    return col;


}
    /**
     * Parses a playlist feed much like GetSearchPlayList, but the playlist id is read from the id
     * element after playlist:, the title and author patterns are not anchored on <entry, and the
     * image lookup has no try around it, so a failed lookup propagates out of this method.
     */
    ArrayList<HashMap<String, String>> GetPlayLists(String url,boolean Auth,String user,String pass){
        String Html="";
        if(Auth)
            Html = utls.DownloadPage((Activity) context, url, user, pass);
        else
            Html = utls.DownloadPage(url);
        // Captures everything after the first playlist: in the id element up to </id>, on one
        // line.
        Pattern pattern = Pattern.compile("playlist:(.+?)</id>");//playlistId
        String htm = Html;
        Matcher mat = pattern.matcher(htm);
        Pattern pattern2 = Pattern.compile("<title>(.+?)<");//title
        Matcher mat2 = pattern2.matcher(htm);
        Pattern pattern3 = Pattern.compile("<openSearch:totalResults>(.+?)<");//length Results
        Matcher mat3 = pattern3.matcher(htm);
        mat3.find();
        String total=mat3.group(1).toString();
        Pattern pattern4 = Pattern.compile("<summary(>(.+?)<|/>)");//summary
        Matcher mat4 = pattern4.matcher(htm);
        Pattern pattern5 = Pattern.compile("<yt:countHint>(.+?)<");//videoCount
        Matcher mat5 = pattern5.matcher(htm);
        Pattern pattern6 = Pattern.compile("<yt:userId>(.+?)<");//userId
        Matcher mat6 = pattern6.matcher(htm);
        Pattern pattern7 = Pattern.compile("<author><name>(.+?)<");//authorname
        Matcher mat7 = pattern7.matcher(htm);
        Pattern pattern8 = Pattern.compile("<entry(.+?)<media:thumbnail url='(.+?)'");//img
        Matcher mat8 = pattern8.matcher(htm);
        col.clear();
        while (mat4.find()&&mat2.find()&&mat7.find()&&mat8.find()&&mat6.find()&&mat.find()&&mat5.find()) {
            HashMap<String, String> map=new HashMap<>();
            map.put("title", mat2.group(1).toString());
            map.put("author", mat7.group(1).toString());
            map.put("totalResults",total);

            // pattern is reassigned and compiled again on every row. The /vi/ segment is searched
            // in mat8 group 1, the entry text before the thumbnail tag, not in the captured
            // thumbnail address of group 2.
            pattern = Pattern.compile("i.ytimg.com/vi/(.+?)/");//img
            Matcher  mat9 = pattern.matcher(mat8.group(1).toString());
            mat9.find();
            // If that text has no /vi/ segment, group(1) throws IllegalStateException and the
            // method exits with it.
            map.put("IdVedio", mat9.group(1).toString());
            map.put("img", "https://i.ytimg.com/vi/" + mat9.group(1).toString() + "/hqdefault.jpg");

            // Same clean-up as in GetSearchPlayList: slashes and '>' are dropped from the summary
            // group, leaving the trailing '<'.
            String s = mat4.group(1).toString().replace("/", "");
            s = s.replace(">", "");
            map.put("summary",s);
            map.put("playlistId",mat.group(1).toString());
            map.put("username", mat6.group(1).toString());
            map.put("videoCount", mat5.group(1).toString());

            col.add(map);

        }
        return col;
    }


    /**
     * Parses a comment feed downloaded with DownloadPages. Every pattern uses DOTALL, so the lazy
     * spans may cross line breaks; each still stops at the first matching tag after its start, and
     * fields are paired by position as in the other feed parsers.
     */
    ArrayList<HashMap<String, String>> GetComment(String url,boolean Auth,String user,String pass){
        String Html="";
        // Get the page Chaneels id playlist vedios favorite
        if(Auth)
            Html = utls.DownloadPages((Activity) context, url, user, pass);
        else
            Html = utls.DownloadPages(url);
        // Group 3 is the href of the first self link after each <entry; it is stored as
        // UrlCommentReply.
        Pattern pattern = Pattern.compile("<entry(.+?)<link rel='self'(.+?)href='(.+?)'",Pattern.DOTALL);
        String htm = Html;
        Matcher mat = pattern.matcher(htm);
        Pattern pattern2 = Pattern.compile("<entry(.+?)<title>(.+?)<",Pattern.DOTALL);
        Matcher mat2 = pattern2.matcher(htm);
        // The content and userId patterns are not anchored on <entry, so they count every such
        // element on the page in order.
        Pattern pattern5 = Pattern.compile("<content>(.+?)<",Pattern.DOTALL);//content
        Matcher mat5 = pattern5.matcher(htm);
        Pattern pattern6 = Pattern.compile("<yt:userId>(.+?)<",Pattern.DOTALL);//userId
        Matcher mat6 = pattern6.matcher(htm);
        Pattern pattern7 = Pattern.compile("<entry(.+?)<author><name>(.+?)<",Pattern.DOTALL);//authorname
        Matcher mat7 = pattern7.matcher(htm);
        Pattern pattern8 = Pattern.compile("<entry(.+?)<published>(.+?)<",Pattern.DOTALL);//published
        Matcher mat8 = pattern8.matcher(htm);
        SimpleDateFormat dateFormatupdate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.sss'Z'", Locale.ENGLISH);
        // getTime gives the current moment. The Calendar is created once, so every row of one load
        // is measured by getTimeDiff against the same moment.
        Calendar cal = Calendar.getInstance();
        col.clear();
        while (mat.find()&&mat2.find()&&mat7.find()&&mat6.find()&&mat5.find()&&mat8.find()) {
            HashMap<String, String> map=new HashMap<>();
            try {
                // A stamp that getTimeDiff cannot parse is logged, and the row is still added
                // without a published key.
                map.put("published", utls.getTimeDiff(mat8.group(2).toString(),cal.getTime()));//data
            }catch (java.text.ParseException e){
                e.printStackTrace();
                Log.d("errorr",e.toString());
            }
            map.put("title", mat2.group(2).toString());
            map.put("author", mat7.group(2).toString());
            // The avatar address is built from the userId with String.format instead of being read
            // from the feed.
            map.put("img",String.format("https://i1.ytimg.com/i/%s/0.jpg", mat6.group(1).toString()));//img
            map.put("UrlCommentReply",mat.group(3).toString());
            map.put("userId", mat6.group(1).toString());
            map.put("content", mat5.group(1).toString());
            col.add(map);

        }
        return col;
    }
    /**
     * Parses a channel search feed into one row per channel. Nine matchers advance together, one
     * per field, and the count values (viewCount, subscriberCount, countHint) are attribute texts
     * matched anywhere on the page, so the row count is the smallest of the nine match counts.
     */
    ArrayList<HashMap<String, String>> GetSearchChannels(String url,boolean Auth,String user,String pass){
        String Html="";
        if(Auth)
            Html = utls.DownloadPage((Activity) context, url, user, pass);
        else
            Html = utls.DownloadPage(url);
        Pattern pattern = Pattern.compile("<yt:channelId>(.+?)<");//channelId
        String htm = Html;
        Matcher mat = pattern.matcher(htm);
        Pattern pattern2 = Pattern.compile("<entry(.+?)<title>(.+?)<");//title
        Matcher mat2 = pattern2.matcher(htm);
        Pattern pattern3 = Pattern.compile("<openSearch:totalResults>(.+?)<");//length Results
        Matcher mat3 = pattern3.matcher(htm);
        mat3.find();
        // As in GetSearchPlayList, a page without totalResults makes group(1) throw and the load
        // ends in OnError.
        String total=mat3.group(1).toString();
        Pattern pattern4 = Pattern.compile("<summary(>(.+?)<|/>)");//summary
        Matcher mat4 = pattern4.matcher(htm);
        Pattern pattern5 = Pattern.compile("subscriberCount='(.+?)'");//subscriberCount
        Matcher mat5 = pattern5.matcher(htm);
        Pattern pattern9 = Pattern.compile("countHint='(.+?)'");//videoCount
        Matcher mat9 = pattern9.matcher(htm);
        Pattern pattern19 = Pattern.compile("viewCount='(.+?)'");//viewCount
        Matcher mat19 = pattern19.matcher(htm);
        Pattern pattern6 = Pattern.compile("<yt:userId>(.+?)<");//userId
        Matcher mat6 = pattern6.matcher(htm);
        Pattern pattern7 = Pattern.compile("<entry(.+?)<author><name>(.+?)<");//authorname
        Matcher mat7 = pattern7.matcher(htm);
        Pattern pattern8 = Pattern.compile("<entry(.+?)<media:thumbnail url='(.+?)'");//img
        Matcher mat8 = pattern8.matcher(htm);
        col.clear();
        // mat19 is advanced first; every viewCount attribute on the page, wherever it sits, takes
        // one row slot.
        while (mat19.find()&&mat4.find()&&mat2.find()&&mat7.find()&&mat8.find()&&mat6.find()&&mat.find()&&mat5.find()&&mat9.find()) {
            HashMap<String, String> map=new HashMap<>();
            map.put("title", mat2.group(2).toString());
            map.put("viewCount", mat19.group(1).toString());
            map.put("author", mat7.group(2).toString());
            map.put("totalResults",total);
            // img is the thumbnail address exactly as the feed gives it, unlike the playlist
            // parsers that rebuild it from an id.
            map.put("img", mat8.group(2).toString());
            String s = mat4.group(1).toString().replace("/", "");
            s = s.replace(">", "");
            map.put("summary",s);
            // The channel id is stored under IdVedio, the key every row in this class uses for its
            // item's id.
            map.put("IdVedio",mat.group(1).toString());
            map.put("userId", mat6.group(1).toString());
            // The same count is stored twice: with a "subscriber :" prefix under subscriberCount,
            // and bare under subscriber.
            map.put("subscriberCount","subscriber :"+ mat5.group(1).toString());
            map.put("subscriber",mat5.group(1).toString());
            map.put("videoCount", mat9.group(1).toString());
            col.add(map);


        }
        return col;
    }
/**
 * Parses a subscription feed into one row per subscribed channel, with the channel's ids, counts,
 * username, a smaller thumbnail and the subscription id read from the entry's id element.
 */
ArrayList<HashMap<String, String>> GetChannels(String url,boolean Auth,String user,String pass){
    String Html="";
    // Get the page Chaneels id playlist vedios favorite
    if(Auth)
         Html = utls.DownloadPage((Activity) context, url, user, pass);
    else
       Html = utls.DownloadPage(url);
        Pattern pattern = Pattern.compile("<yt:channelId>(.+?)<");//stored under userId
        String htm = Html;
        Matcher mat = pattern.matcher(htm);
        Pattern pattern6 = Pattern.compile("<yt:userId>(.+?)<");//channelId
        Matcher mat6 = pattern6.matcher(htm);
        // The title must contain a colon: group 2 takes the text before the first colon and group
        // 3, stored as the title, the rest up to '<'. For <title>Label: Name< the stored title is
        // " Name", leading space included.
        Pattern pattern2 = Pattern.compile("<entry(.+?)<title>(.+?):(.+?)<");//title
        Matcher mat2 = pattern2.matcher(htm);
        // Captures the part of the id element after subscription: up to </id>.
        Pattern pattern8 = Pattern.compile("subscription:(.+?)</id>");//idsubcribe
        Matcher mat8 = pattern8.matcher(htm);
        Pattern pattern3 = Pattern.compile("<yt:unreadCount>(.+?)<");//subscriberCount
        Matcher mat3 = pattern3.matcher(htm);
        Pattern pattern4 = Pattern.compile("<yt:countHint>(.+?)<");//videoCount
        Matcher mat4 = pattern4.matcher(htm);
        // Group 1 swallows any attributes of the username tag, and group 2 keeps the element text.
        Pattern pattern5 = Pattern.compile("<yt:username(.+?)>(.+?)<");//username
        Matcher mat5 = pattern5.matcher(htm);
        Pattern pattern7 = Pattern.compile("<author><name>(.+?)<");//authorname
        Matcher mat7 = pattern7.matcher(htm);
        Pattern pattern9 = Pattern.compile("<entry(.+?)<media:thumbnail url='(.+?)'");//img
        Matcher mat9 = pattern9.matcher(htm);
        col.clear();
        // All nine matchers must succeed for a row, so the number of rows is the smallest match
        // count among the nine patterns.
        while (mat.find()&&mat2.find()&&mat3.find()&&mat7.find()&&mat9.find()&&mat5.find()&&mat6.find()&&mat4.find()&&mat8.find()) {
            HashMap<String, String> map=new HashMap<>();
            map.put("title", mat2.group(3).toString());
            map.put("author", mat7.group(1).toString());
            map.put("subscriberCount", mat3.group(1).toString());
            // replace swaps every occurrence of s88 in the thumbnail address for s40 and leaves
            // the rest unchanged.
            map.put("img", mat9.group(2).toString().replace("s88","s40"));
            map.put("userId", mat.group(1).toString());
            map.put("channelId", mat6.group(1).toString());
            map.put("username", mat5.group(2).toString());
            map.put("idsubcribe", mat8.group(1).toString());
            map.put("videoCount", mat4.group(1).toString());
            col.add(map);
        }
return col;

}
    /**
     * Parses a video feed downloaded with DownloadPages. Five page-wide matchers (entry body,
     * author and userId, title, duration and ids, dates) advance together for the fields every row
     * needs, while the rating, flag, description and view fields are matched only inside the
     * current entry body, so an entry without one of them gets a default instead of another
     * entry's value.
     */
    ArrayList<HashMap<String, String>> GetVedios(String url,boolean Auth,String user,String pass){
        String Html="";
        // Get the page Chaneels id playlist vedios favorite
        if(Auth)
            Html = utls.DownloadPages((Activity) context, url, user, pass);
        else
            Html = utls.DownloadPages(url);

        // </published> must be directly followed by <updated> for an entry to be counted; group 2
        // is the published stamp and group 3 the updated one.
        Pattern pattern = Pattern.compile("<entry(.+?)<published>(.+?)</published><updated>(.+?)</updated>",Pattern.DOTALL);//published, updated
        String htm = Html;
        Matcher mat = pattern.matcher(htm);
 Pattern pattern2 = Pattern.compile("<entry(.+?)<media:title type='plain'>(.+?)</media:title>",Pattern.DOTALL);//title
        Matcher mat2 = pattern2.matcher(htm);
        // Group 1 is the duration in seconds, group 3 the uploader id and group 4 the video id.
        // The three tags must appear in this order, with </yt:uploaderId> directly followed by
        // <yt:videoid>.
        Pattern pattern3 = Pattern.compile("<yt:duration seconds='(.+?)'(.+?)<yt:uploaderId>(.+?)</yt:uploaderId><yt:videoid>(.+?)<",Pattern.DOTALL);//duration  ,uploaderId,videoid
        Matcher mat3 = pattern3.matcher(htm);
        // Group 2 is the author name and group 4 the first userId after it; group 3 is whatever
        // lies between them.
        Pattern pattern4 = Pattern.compile("<entry(.+?)<author><name>(.+?)<(.+?)<yt:userId>(.+?)<",Pattern.DOTALL);//authorname  userId
        Matcher mat4 = pattern4.matcher(htm);

        // Matches from <entry up to the first </entry, so group 1 is the entry's content and the
        // per-entry lookups below never see the next entry.
        Pattern pattern6 = Pattern.compile("<entry(.+?)</entry",Pattern.DOTALL);
        Matcher mat6 = pattern6.matcher(htm);
        col.clear();
        Calendar cal = Calendar.getInstance();


        // mat6 is advanced first, so htm below is always the body of the entry of the current
        // pass; the row count is the smallest of the five match counts.
        while ( mat6.find()&& mat4.find() && mat2.find() && mat3.find() && mat.find() ) {
            HashMap<String, String> map=new HashMap<>();
            // GetVedioInfo
             htm=mat6.group(1).toString();
            Pattern pattern5 = Pattern.compile("favoriteCount='(.+?)'",Pattern.DOTALL);//  Fovorite
            Matcher mat5 = pattern5.matcher(htm);

            Pattern pattern7 = Pattern.compile("numDislikes='(.+?)'",Pattern.DOTALL);//  Dislikes number
            Matcher mat7 = pattern7.matcher(htm);

            Pattern pattern8 = Pattern.compile("numLikes='(.+?)'",Pattern.DOTALL);// Likes number
            Matcher mat8 = pattern8.matcher(htm);

            Pattern pattern9 = Pattern.compile("numRaters='(.+?)'",Pattern.DOTALL);//Raters count
            Matcher mat9 = pattern9.matcher(htm);

            Pattern pattern10 = Pattern.compile("average='(.+?)'",Pattern.DOTALL);//average
           Matcher mat10 = pattern10.matcher(htm);

            Pattern pattern11 = Pattern.compile("<media:description type='plain'>(.+?)<",Pattern.DOTALL);//media:description Description
            Matcher mat11= pattern11.matcher(htm);

            Pattern pattern12= Pattern.compile("<yt:hd/>",Pattern.DOTALL);
            Matcher mat12= pattern12.matcher(htm);
            Pattern pattern13= Pattern.compile("<yt:threed",Pattern.DOTALL);
            Matcher mat13= pattern13.matcher(htm);

            Pattern pattern14= Pattern.compile("viewCount='(.+?)'",Pattern.DOTALL);
            Matcher mat14= pattern14.matcher(htm);
           // The 3D and HD values depend only on whether the tag is present: "3D" or "HD" when
           // found, an empty string otherwise, so both keys are in every row.
           if(mat13.find())
            map.put("3D","3D");
           else
               map.put("3D","");
            if(mat12.find())
            map.put("HD","HD");
           else
               map.put("HD","");
            if(mat11.find())
                map.put("description",mat11.group(1).toString());
            else
                map.put("description","");
            if(mat8.find())
                map.put("numLikes",mat8.group(1).toString());
            else
                map.put("numLikes","");

            if(mat7.find())
                map.put("numDislikes",mat7.group(1).toString());
            else
                map.put("numDislikes","");

            if(mat5.find())
                map.put("favoriteCount",mat5.group(1).toString());
            else
                map.put("favoriteCount", "");

            if(mat10.find())
                map.put("average",mat10.group(1).toString());
            else
                map.put("average", "");

            if(mat9.find())
                map.put("numRaters",mat9.group(1).toString());
            else
                map.put("numRaters", "");

            // viewCount falls back to "0", while the other counts fall back to an empty string.
            if(mat14.find())
                map.put("viewCount",mat14.group(1).toString());
            else
                map.put("viewCount", "0");
            // End GetVedioInfo
            map.put("types","out");
            map.put("title",mat2.group(2).toString());//title
            map.put("author",mat4.group(2).toString());//authorname
            map.put("userId",mat4.group(4).toString());// channelId
            // The seconds text is parsed as a long; a non-numeric value throws
            // NumberFormatException, which is not caught here and ends the load in OnError.
            // getTimeFormat turns the seconds into the displayed duration.
            map.put("duration",utls.getTimeFormat(Long.parseLong(mat3.group(1).toString()) ));
            // The thumbnail is derived by utls.GetImageLocation from a watch address built around
            // the video id, not read from the feed.
            map.put("img", utls.GetImageLocation("http://www.youtube.com/watch?v=" + mat3.group(4).toString()));
            map.put("IdVedio",mat3.group(4).toString());
            try {
                // A stamp that cannot be parsed leaves published out of the row; the raw updated
                // stamp is stored unchanged either way.
                map.put("published", utls.getTimeDiff(mat.group(2).toString(),cal.getTime()));
            }catch (java.text.ParseException e) {e.printStackTrace();}
            map.put("updated", mat.group(3).toString());
            col.add(map);
        }

        return col;
    }





    /**
     * Builds rows for the videos named on an activity page: the page is scanned only for videoid
     * elements, then all ids are fetched in one batched videos request and each JSON item becomes
     * a row. Auth, user and pass are not used, and the page is always downloaded with the plain
     * DownloadPages overload.
     */
    ArrayList<HashMap<String, String>> GetVediosact(String url,boolean Auth,String user,String pass){
        String Html="";
        // Get the page Chaneels id playlist vedios favorite
          Html = utls.DownloadPages( url);

        // Every videoid on the page is collected in page order, duplicates included.
        Pattern pattern = Pattern.compile("<yt:videoid>(.+?)<",Pattern.DOTALL);//videoid
        String htm = Html;
        Matcher mat = pattern.matcher(htm);

        int idCount=0;
        String ids=null;
        col.clear();
        Calendar cal = Calendar.getInstance();
        // Ids are joined with "%2C", a URL-encoded comma, for the single batch request below. For
        // example, a then b gives "a%2Cb". idCount tracks whether this is the first id.
        while (  mat.find() ) {
            if(idCount==0)
            ids=mat.group(1).toString();
            else
            ids=ids+"%2C"+mat.group(1).toString();
            idCount++;
        }
        // The request asks for the id, snippet, contentDetails and statistics parts of every
        // collected id. If no id was found, ids is still null and the text "null" is sent as the
        // id list.
        Html = utls.DownloadPage("https://www.googleapis.com/youtube/v3/videos?part=id%2C+snippet%2C+contentDetails%2Cstatistics&id="+ids+"&key="+utls.getKey(context));
        JSONObject json=null ;
        // A response that is not JSON leaves json null; the getJSONArray call below then throws
        // NullPointerException, which this method does not catch, so the load ends in OnError.
        try {
            json= new JSONObject(Html);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray jsonArray = null;
        try {
            // If items is missing, jsonArray stays null and jsonArray.length() in the loop throws
            // NullPointerException, again ending the load through OnError.
            jsonArray = json.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
// Compose data
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The row is added after the try, so an item missing one field, say dislikeCount,
            // still yields a row holding only the keys put before that field.
            HashMap<String, String> map=new HashMap<>();
            try {
                map.put("IdVedio", jsonObject.getString("id"));
                map.put("numLikes",jsonObject.getJSONObject("statistics").getString("likeCount"));
                map.put("numDislikes",jsonObject.getJSONObject("statistics").getString("dislikeCount"));
                map.put("viewCount", jsonObject.getJSONObject("statistics").getString("viewCount"));
                map.put("title", jsonObject.getJSONObject("snippet").getString("title"));
                    map.put("types","out");
                    map.put("author", jsonObject.getJSONObject("snippet").getString("channelTitle"));
                map.put("userId", jsonObject.getJSONObject("snippet").getString("channelId"));
                // gettime formats the duration, for example PT4M5S as 04:05.
                map.put("duration", gettime(jsonObject.getJSONObject("contentDetails").getString("duration")));
                map.put("img", utls.GetImageLocation("http://www.youtube.com/watch?v=" + jsonObject.getString("id")));
                try {
                    map.put("published", utls.getTimeDiff( jsonObject.getJSONObject("snippet").getString("publishedAt"),cal.getTime()));
                }catch (java.text.ParseException e) {e.printStackTrace();}
            }catch (JSONException e){
            }
            col.add(map);

        }

        return col;
    }
    // Converts an ISO 8601 duration such as PT1H2M3S into HH:MM:SS / MM:SS
    String gettime(String in){
        // all collects the output, and H, M and S hold the hour, minute and second texts that
        // utls.GetBwtTex returns between the given delimiters. Each part is zero-padded with %02d,
        // which pads but never cuts, so 100 hours stay three digits.
        String all = "",out;
        String M="",H="",S="";
        out=in;
    try {
        // Only the PT prefix is removed; the rest is searched for the H, M and S letters that mark
        // each part.
        out=out.replace("PT","");
        if(out.contains("H"))
            H = utls.GetBwtTex(out, "", "H");
        else H="";
        // Hour branch trace: with hour 1, minute 2 and second 3, all becomes 01:02:03. With no M,
        // as in PT1H5S, the else path adds 00: and the seconds are read between H and S, giving
        // 01:00:05.
        if (!H.equals("")) {
            H=String.format("%02d", Long.parseLong(H));
            if(out.contains("M"))
                M = utls.GetBwtTex(out, "H", "M");
            else M="";
                all = H + ":";
                if(out.contains("M"))
                  M = utls.GetBwtTex(out, "H", "M");
                else M="";

                if(!M.equals("")) {
                M = String.format("%02d", Long.parseLong(M));
                if(out.contains("S"))
                    S = utls.GetBwtTex(out, "M", "S");
                else S="";
                all = all + M + ":";}
                else {
                    all = all + "00:";
                    if(out.contains("S"))
                    S = utls.GetBwtTex(out, "H", "S");
                    else S="";
                }
        } else {
            // No-hour branch: PT4M5S gives 04:05, PT2M gives 02:00 because a missing S adds 00,
            // and PT45S gives 00:45.
            if(out.contains("M"))
                M = utls.GetBwtTex(out, "", "M");
            else M="";
            if(!M.equals("")) {
                M = String.format("%02d", Long.parseLong(M));
                all=M+":";
                if(out.contains("S"))
                    S = utls.GetBwtTex(out, "M", "S");
                else S="";
            }
            else {
                all = all + "00:";
                if(out.contains("S"))
                    S = utls.GetBwtTex(out, "", "S");
                else S="";
            }

        }

            // Seconds are appended last in both branches, or 00 when there are none.
            if (!S.equals("")) {
                S=String.format("%02d", Long.parseLong(S));
                all = all+S;
            } else {
                all = all+"00";}

    }catch (Exception ex){
        // A parse failure is printed and whatever all held so far is returned; a non-numeric hour
        // part, for example, fails before anything is added and returns an empty string.
        ex.printStackTrace();
    }
        return all;
    }
    /**
     * Parses a video feed like GetVedios and then, for each entry, makes two more requests: the
     * videos endpoint for the channel title and id, and the subscriptions endpoint, with
     * utls.Acctoken, for the signed-in user's subscription to that channel. A feed of n entries
     * therefore costs 2n extra downloads.
     */
    ArrayList<HashMap<String, String>> GetVedioss(String url,boolean Auth,String user,String pass){
        String Html="";
        // Get the page Chaneels id playlist vedios favorite
        if(Auth)
            Html = utls.DownloadPages((Activity) context, url, user, pass);
        else
            Html = utls.DownloadPages(url);

        Pattern pattern = Pattern.compile("<entry(.+?)<published>(.+?)</published><updated>(.+?)</updated>",Pattern.DOTALL);//published, updated
        String htm = Html;
        Matcher mat = pattern.matcher(htm);
        // pattern is reassigned for each field; each Matcher keeps its own compiled pattern, so
        // the earlier matchers are unaffected. This title pattern has no <entry anchor and counts
        // every media:title element on the page.
        pattern = Pattern.compile("<media:title type='plain'>(.+?)</media:title>",Pattern.DOTALL);//title
        Matcher mat2 = pattern.matcher(htm);
        pattern = Pattern.compile("<yt:duration seconds='(.+?)'(.+?)<yt:uploaderId>(.+?)</yt:uploaderId><yt:videoid>(.+?)<",Pattern.DOTALL);//duration  ,uploaderId,videoid
        Matcher mat3 = pattern.matcher(htm);
        pattern = Pattern.compile("<entry(.+?)<author><name>(.+?)<(.+?)<yt:userId>(.+?)<",Pattern.DOTALL);//authorname  userId
        Matcher mat4 = pattern.matcher(htm);
        Calendar cal = Calendar.getInstance();
        pattern = Pattern.compile("<entry(.+?)</entry",Pattern.DOTALL);
        Matcher mat6 = pattern.matcher(htm);
     col.clear();

        while ( mat6.find()&& mat4.find() && mat2.find() && mat3.find() && mat.find() ) {
            HashMap<String, String> map=new HashMap<>();
                // GetVedioInfo
            htm=mat6.group(1).toString();
            pattern = Pattern.compile("favoriteCount='(.+?)'",Pattern.DOTALL);//  Fovorite
            Matcher mat5 = pattern.matcher(htm);

            pattern = Pattern.compile("numDislikes='(.+?)'",Pattern.DOTALL);//  Dislikes number
            Matcher mat7 = pattern.matcher(htm);

            pattern = Pattern.compile("numLikes='(.+?)'",Pattern.DOTALL);// Likes number
            Matcher mat8 = pattern.matcher(htm);

            pattern = Pattern.compile("numRaters='(.+?)'",Pattern.DOTALL);//Raters count
            Matcher mat9 = pattern.matcher(htm);

            pattern = Pattern.compile("average='(.+?)'",Pattern.DOTALL);//average
            Matcher mat10 = pattern.matcher(htm);

            pattern = Pattern.compile("<media:description type='plain'>(.+?)<",Pattern.DOTALL);//media:description Description
            Matcher mat11= pattern.matcher(htm);

            pattern= Pattern.compile("<yt:hd/>",Pattern.DOTALL);
            Matcher mat12= pattern.matcher(htm);

            pattern= Pattern.compile("<yt:threed",Pattern.DOTALL);
            Matcher mat13= pattern.matcher(htm);
            pattern= Pattern.compile("viewCount='(.+?)'",Pattern.DOTALL);
            Matcher mat14= pattern.matcher(htm);

            map.put("title",mat2.group(1).toString());//title
            map.put("author",mat4.group(2).toString());//authorname
            map.put("userId",mat4.group(4).toString());// channelId
            map.put("duration",utls.getTimeFormat(Long.parseLong(mat3.group(1).toString()) ));
            map.put("img", utls.GetImageLocation("http://www.youtube.com/watch?v=" + mat3.group(4).toString()));
            map.put("IdVedio",mat3.group(4).toString());
            try {
                map.put("published", utls.getTimeDiff(mat.group(2).toString(),cal.getTime()));
            }catch (java.text.ParseException e) {e.printStackTrace();}
            map.put("updated", mat.group(3).toString());
                if(mat13.find())
                    map.put("3D","3D");
                else
                    map.put("3D","");
                if(mat12.find())
                    map.put("HD","HD");
                else
                    map.put("HD","");
                if(mat11.find())
                    map.put("description",mat11.group(1).toString());
                else
                    map.put("description","");
                if(mat8.find())
                    map.put("numLikes",mat8.group(1).toString());
                else
                    map.put("numLikes","");

                if(mat7.find())
                    map.put("numDislikes",mat7.group(1).toString());
                else
                    map.put("numDislikes","");

                if(mat5.find())
                    map.put("favoriteCount",mat5.group(1).toString());
                else
                    map.put("favoriteCount", "");

                if(mat10.find())
                    map.put("average",mat10.group(1).toString());
                else
                    map.put("average", "");

                if(mat9.find())
                    map.put("numRaters",mat9.group(1).toString());
                else
                    map.put("numRaters", "");

                if(mat14.find())
                    map.put("viewCount",mat14.group(1).toString());
                else
                    map.put("viewCount", "0");
            // End GetVedioInfo

                    try {
                        // The whole lookup sits in one catch-all try: a failed request, an empty
                        // items array or a missing field leaves channelTitle, channelId or
                        // idsubcribe out of the row, and the row is still added below.
                        Html = utls.DownloadPage("https://www.googleapis.com/youtube/v3/videos?part=id%2C+snippet%2C+contentDetails&id=" + mat3.group(4).toString() + "&key=" + utls.getKey(context));
                        JSONObject json = null;
                        try {
                            json = new JSONObject(Html);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = json.getJSONArray("items");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = jsonArray.getJSONObject(0);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        try {
                        // If channelId cannot be read, map.get("channelId") is null in the next
                        // request, the toString call throws, and the outer catch ends the lookup
                        // for this entry.
                        map.put("channelTitle", jsonObject.getJSONObject("snippet").getString("channelTitle"));
                        map.put("channelId", jsonObject.getJSONObject("snippet").getString("channelId"));
                        } catch (JSONException e) {
                        }
                        // forChannelId together with mine=true asks for the signed-in user's
                        // subscription to that one channel.
                        Html = utls.DownloadPage("https://www.googleapis.com/youtube/v3/subscriptions?part=snippet&forChannelId=" + map.get("channelId").toString() + "&mine=true&key=YOUR_API_KEY&access_token=" + utls.Acctoken);


                        json = null;
                        try {
                            json = new JSONObject(Html);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        jsonArray = null;
                        try {
                            jsonArray = json.getJSONArray("items");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        jsonObject = null;
                        try {
                            jsonObject = jsonArray.getJSONObject(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {

                            // The first item's id becomes idsubcribe; an empty items array makes
                            // getJSONObject(0) fail, jsonObject stays null, and the key is left
                            // out.
                            map.put("idsubcribe", jsonObject.getString("id"));
                        } catch (JSONException e) {
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


            col.add(map);
        }

        return col;
    }
    /**
     * Reads an activity listing from url, keeps the upload video ids, then fetches their details
     * in one batched request with utls.Acctoken and builds one row per returned video. Each row
     * also carries the listing's nextPageToken under next.
     */
    ArrayList<HashMap<String, String>> Getwhatto(String url){
        String Html="";
        Html = utls.DownloadPage(url);

        String htm = Html;

        JSONObject json=null ;
        try {
            json= new JSONObject(htm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = json.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        col.clear();
        Calendar cal = Calendar.getInstance();
// Compose data
        String ids="",Next=null;;

        try {
            // Without a nextPageToken the exception is printed, Next stays null, and every row
            // stores null under next.
            Next=json.getString("nextPageToken");
        } catch (JSONException e) {
           e.printStackTrace();
        }
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap<String, String> map=new HashMap<>();
            try {

                // Items that are not uploads have no contentDetails.upload, throw here and are
                // skipped, so only upload ids are joined.
                String id=jsonObject.getJSONObject("contentDetails").getJSONObject("upload").getString("videoId");
                // The first-id test uses the item index, not the number of ids taken: if item 0 is
                // not an upload and item 1 has id b, ids becomes "%2Cb", with a leading separator.
                if(i==0)
                    ids=id;
                else
                ids=ids+"%2C"+id;

            }catch (JSONException e){
            }

        }
        // Unlike the other batched detail requests in this class, this one sends utls.Acctoken as
        // access_token.
        Html = utls.DownloadPage("https://www.googleapis.com/youtube/v3/videos?part=id%2C+snippet%2C+contentDetails%2Cstatistics&id="+ids+"&key=YOUR_API_KEY&access_token="+utls.Acctoken);
        try {
            json= new JSONObject(Html);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            jsonArray = json.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }

// Compose data
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Rows follow the order of the detail response, and a row is added even when a field
            // lookup fails partway, keeping the keys put before the failure.
            HashMap<String, String> map=new HashMap<>();
            try {
                map.put("IdVedio", jsonObject.getString("id"));
                map.put("numLikes",jsonObject.getJSONObject("statistics").getString("likeCount"));
                map.put("numDislikes",jsonObject.getJSONObject("statistics").getString("dislikeCount"));
                map.put("viewCount", jsonObject.getJSONObject("statistics").getString("viewCount"));
                map.put("title", jsonObject.getJSONObject("snippet").getString("title"));
                map.put("types","out");
                map.put("next",Next);
                map.put("author", jsonObject.getJSONObject("snippet").getString("channelTitle"));
                map.put("userId", jsonObject.getJSONObject("snippet").getString("channelId"));
                map.put("duration", gettime(jsonObject.getJSONObject("contentDetails").getString("duration")));
                map.put("img", utls.GetImageLocation("http://www.youtube.com/watch?v=" + jsonObject.getString("id")));
                try {
                    map.put("published", utls.getTimeDiff( jsonObject.getJSONObject("snippet").getString("publishedAt"),cal.getTime()));
                }catch (java.text.ParseException e) {e.printStackTrace();}
            }catch (JSONException e){
            }
            col.add(map);

        }

        return col;
    }
    /**
     * Turns one search response into video, playlist and channel rows in search order. Video and
     * playlist ids are gathered first, fetched in one batched request per kind, and stored in colv
     * and colpl keyed by id. The last loop walks the search items again and takes each row from
     * those maps, while channel rows are built straight from the search item.
     */
    ArrayList<HashMap<String, String>> GetSearch(String url) {
        HashMap<String, HashMap<String, String>> colv=new HashMap<>();
        HashMap<String, HashMap<String, String>> colpl=new HashMap<>();
        String Html="";
        Html = utls.DownloadPage(url);

        String htm = Html;

        JSONObject json = null;
        try {
            json = new JSONObject(htm);
        } catch (JSONException e) {
            e.printStackTrace();

            // When the search response is not JSON, utls.change is called with the loader's
            // context; json stays null, so getJSONArray below throws NullPointerException and the
            // load ends in OnError.
            utls.change(getContext());
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = json.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        col.clear();
        Calendar cal = Calendar.getInstance();
// Compose data
        String url2,ids="",Next=null,idspl="";
        ;

        try {
            Next=json.getString("nextPageToken");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap<String, String> map = new HashMap<>();
            try {
                            if(jsonObject.getJSONObject("id").getString("kind").equals("youtube#video")) {
                                String id =jsonObject.getJSONObject("id").getString("videoId");
                                // The first-id test is by search index across all kinds: for items
                                // [video a, playlist p], ids is "a" but idspl becomes "%2Cp".
                                if(i==0)
                                    ids=id;
                                else
                                    ids=ids+"%2C"+id;

                            }
                            else if(jsonObject.getJSONObject("id").getString("kind").equals("youtube#playlist")){

                                String id =jsonObject.getJSONObject("id").getString("playlistId");
                                if(i==0)
                                    idspl=id;
                                else
                                    idspl=idspl+"%2C"+id;
                            }



            } catch (JSONException e) {

            }

        }
        // ids starts as the literal "" and != compares references, so when no video id was added
        // ids is still that same literal and the request is skipped; a string built from an id is
        // a different object and passes.
        if(ids!=null&&ids!="") {
            url2="https://www.googleapis.com/youtube/v3/videos?part=id%2C+snippet%2C+contentDetails%2Cstatistics&id=" + ids + "&key=" + utls.getKey(context);
            Html = utls.DownloadPage("https://www.googleapis.com/youtube/v3/videos?part=id%2C+snippet%2C+contentDetails%2Cstatistics&id=" + ids + "&key=" + utls.getKey(context));
            JSONObject json2 = null;
            try {
                json2 = new JSONObject(Html);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray jsonArray2 = null;
            try {
                jsonArray2 = json2.getJSONArray("items");
            } catch (JSONException e) {
                e.printStackTrace();
            }

// Compose data
            for (int i = 0; i < jsonArray2.length(); i++) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray2.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HashMap<String, String> map = new HashMap<>();
                try {
                    map.put("IdVedio", jsonObject.getString("id"));
                    map.put("numLikes", jsonObject.getJSONObject("statistics").getString("likeCount"));
                    map.put("numDislikes", jsonObject.getJSONObject("statistics").getString("dislikeCount"));
                    map.put("viewCount", jsonObject.getJSONObject("statistics").getString("viewCount"));
                    map.put("title", jsonObject.getJSONObject("snippet").getString("title"));
                    // Video rows are tagged with type video; the merge below finds them by their
                    // id.
                    map.put("type", "video");
                    map.put("next", Next);
                    map.put("author", jsonObject.getJSONObject("snippet").getString("channelTitle"));
                    map.put("userId", jsonObject.getJSONObject("snippet").getString("channelId"));
                    map.put("duration", gettime(jsonObject.getJSONObject("contentDetails").getString("duration")));
                    map.put("description", jsonObject.getJSONObject("snippet").getString("description"));
                    map.put("img", utls.GetImageLocation("http://www.youtube.com/watch?v=" + jsonObject.getString("id")));
                    try {
                        map.put("published", utls.getTimeDiff(jsonObject.getJSONObject("snippet").getString("publishedAt"), cal.getTime()));
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                }
                // Keyed by IdVedio, so a video that appears twice in the search has one detail
                // map, and both search positions later receive the same map object.
                colv.put(map.get("IdVedio"), map);

            }
        }

        if(idspl!=null&&idspl!="") {
            // Playlists are fetched in one request for snippet and contentDetails, which supplies
            // itemCount and the medium thumbnail.
            Html = utls.DownloadPage("https://www.googleapis.com/youtube/v3/playlists?part=snippet%2C+contentDetails&id=" + idspl + "&key="+utls.getKey(context));

            JSONObject json2 = null;
            try {
                json2 = new JSONObject(Html);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray jsonArray2 = null;
            try {
                jsonArray2 = json2.getJSONArray("items");
            } catch (JSONException e) {
                e.printStackTrace();
            }

// Compose data
            for (int i = 0; i < jsonArray2.length(); i++) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray2.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HashMap<String, String> map = new HashMap<>();
                try {

                    // Every kind of search row keeps its id under "IdVedio". The "type" key
                    // separates the three kinds of search row.
                    map.put("IdVedio", jsonObject.getString("id"));
                    map.put("title", jsonObject.getJSONObject("snippet").getString("title"));
                    map.put("description", jsonObject.getJSONObject("snippet").getString("description"));
                    map.put("type", "playlist");
                    map.put("next", Next);
                    map.put("author", jsonObject.getJSONObject("snippet").getString("channelTitle"));
                    map.put("userId", jsonObject.getJSONObject("snippet").getString("channelId"));
                    map.put("itemCount", jsonObject.getJSONObject("contentDetails").getString("itemCount"));
                    map.put("img", jsonObject.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                    try {
                        map.put("published", utls.getTimeDiff(jsonObject.getJSONObject("snippet").getString("publishedAt"), cal.getTime()));
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }


                } catch (JSONException e) {

                }

                // Same keying for playlists; a playlist the detail response left out is absent
                // from colpl, so its lookup below gives null.
                colpl.put(map.get("IdVedio"), map);

            }
        }

        // Merge the results back in the order of the original search items
        int videos=0,playlists=0;
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // map starts as a new empty map: for a kind other than video, playlist or channel it
            // stays empty and is still added, because only null is filtered out below.
            HashMap<String, String> map = new HashMap<>();
            try {

                if(jsonObject.getJSONObject("id").getString("kind").equals("youtube#video")) {
                        // Videos and playlists are taken from colv and colpl by their id. An item
                        // the detail request left out (a removed or private video) gets null and
                        // is skipped below.
                        map=colv.get(jsonObject.getJSONObject("id").getString("videoId"));
                    videos++;
                }
                else if(jsonObject.getJSONObject("id").getString("kind").equals("youtube#playlist")){

                    map=colpl.get(jsonObject.getJSONObject("id").getString("playlistId"));
                    playlists++;
                }
                else if(jsonObject.getJSONObject("id").getString("kind").equals("youtube#channel")) {
                    // Channel rows come from the search item itself, with itemCount fixed to "0"
                    // and the channelId under IdVedio.
                    map.put("IdVedio", jsonObject.getJSONObject("id").getString("channelId"));
                    map.put("title", jsonObject.getJSONObject("snippet").getString("title"));
                    map.put("description", jsonObject.getJSONObject("snippet").getString("description"));
                    map.put("type", "channel");
                    map.put("next", Next);
                    map.put("itemCount", "0");
                    map.put("author", jsonObject.getJSONObject("snippet").getString("channelTitle"));
                    map.put("userId", jsonObject.getJSONObject("snippet").getString("channelId"));
                    map.put("img", jsonObject.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                    // This inner try also catches JSONException, so a channel without publishedAt
                    // keeps every other field.
                    try {
                        map.put("published", utls.getTimeDiff(jsonObject.getJSONObject("snippet").getString("publishedAt"), cal.getTime()));
                    } catch (JSONException e) {
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                }

            }catch (JSONException e){
            }
            if(map!=null)
            col.add(map);

        }

        return col;
    }
    /**
     * Builds video rows straight from a response whose items already carry id, snippet and
     * contentDetails, with no second request. numLikes, numDislikes and viewCount are set to "0"
     * because no statistics are read.
     */
    ArrayList<HashMap<String, String>> GetSearchv(String url) {
        ArrayList<HashMap<String, String>> colv=new ArrayList<>();
        ArrayList<HashMap<String, String>> colpl=new ArrayList<>();
        String Html="";
        Html = utls.DownloadPage(url);

        String htm = Html;

        JSONObject json=null ;
        try {
            json= new JSONObject(htm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = json.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        col.clear();
        Calendar cal = Calendar.getInstance();
// Compose data
        String Next=null;;
        try {
            Next=json.getString("nextPageToken");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

                HashMap<String, String> map = new HashMap<>();
                try {

                    // Each row stores the page's nextPageToken under next, or null when the
                    // response has none.
                    map.put("IdVedio", jsonObject.getString("id"));
                        map.put("numLikes","0");
                    map.put("numDislikes","0");
                    map.put("viewCount", "0");
                    map.put("title", jsonObject.getJSONObject("snippet").getString("title"));
                    map.put("type", "video");
                    map.put("next", Next);
                    map.put("author", jsonObject.getJSONObject("snippet").getString("channelTitle"));
                    map.put("userId", jsonObject.getJSONObject("snippet").getString("channelId"));
                    map.put("duration", gettime(jsonObject.getJSONObject("contentDetails").getString("duration")));
                    map.put("description", jsonObject.getJSONObject("snippet").getString("description"));
                    map.put("img", utls.GetImageLocation("http://www.youtube.com/watch?v=" + jsonObject.getString("id")));
                    try {
                        map.put("published", utls.getTimeDiff(jsonObject.getJSONObject("snippet").getString("publishedAt"), cal.getTime()));
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                }

                col.add(map);


        }

        return col;
    }

    /**
     * Reads a playlist-items page, collecting each item's video id and position, then fetches
     * details for all ids in one request; each returned video becomes a row whose pos is looked up
     * from the first pass.
     */
    ArrayList<HashMap<String, String>> Getplay(String url){
        String Html="";
        Html = utls.DownloadPage(url);

        String htm = Html;

        JSONObject json=null ;
        try {
            json= new JSONObject(htm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = json.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        col.clear();
        Calendar cal = Calendar.getInstance();
// Compose data
        String ids="",Next=null;
        HashMap<String,String> positions=new HashMap<>();;

        try {
            Next=json.getString("nextPageToken");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap<String, String> map=new HashMap<>();
            try {

                // Items without snippet.resourceId.videoId throw and are skipped; as in Getwhatto,
                // the first-id test uses the index, so a skipped item 0 leaves a leading %2C.
                String id=jsonObject.getJSONObject("snippet").getJSONObject("resourceId").getString("videoId");
                if(i==0)
                    ids=id;
                else
                ids=ids+"%2C"+id;
                // positions maps each videoId to its position. The second loop looks positions up by
                // the detail item's id, as the detail response leaves out deleted or private videos.
                positions.put(id,jsonObject.getJSONObject("snippet").getString("position"));
            }catch (JSONException e){
            }

        }
        // When no id was collected, ids is still "" and the request is sent with an empty id list.
        Html = utls.DownloadPage("https://www.googleapis.com/youtube/v3/videos?part=id%2C+snippet%2C+contentDetails%2Cstatistics&id="+ids+"&key="+utls.getKey(context));
        try {
            json= new JSONObject(Html);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            jsonArray = json.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }

// Compose data
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap<String, String> map=new HashMap<>();
            try {
                map.put("IdVedio", jsonObject.getString("id"));
                map.put("numLikes",jsonObject.getJSONObject("statistics").getString("likeCount"));
                map.put("numDislikes",jsonObject.getJSONObject("statistics").getString("dislikeCount"));
                map.put("viewCount", jsonObject.getJSONObject("statistics").getString("viewCount"));
                map.put("title", jsonObject.getJSONObject("snippet").getString("title"));
                map.put("types","out");
                map.put("next",Next);
                // pos is the position string from the first pass. If one video appears twice in
                // the playlist, the later position replaced the earlier one in positions, so both
                // rows get it.
                map.put("pos",  positions.get(jsonObject.getString("id")));
                map.put("author", jsonObject.getJSONObject("snippet").getString("channelTitle"));
                map.put("userId", jsonObject.getJSONObject("snippet").getString("channelId"));
                map.put("duration", gettime(jsonObject.getJSONObject("contentDetails").getString("duration")));
                map.put("img", utls.GetImageLocation("http://www.youtube.com/watch?v=" + jsonObject.getString("id")));
                try {
                    map.put("published", utls.getTimeDiff( jsonObject.getJSONObject("snippet").getString("publishedAt"),cal.getTime()));
                }catch (java.text.ParseException e) {e.printStackTrace();}
            }catch (JSONException e){
            }
            col.add(map);

        }

        return col;
    }

    /**
     * Parses a video feed like GetVedios but downloads with DownloadPage and compiles every
     * pattern without DOTALL, so each lazy span must stay on one line.
     */
    ArrayList<HashMap<String, String>> GetVediosf(String url,boolean Auth,String user,String pass){
        String Html="";
        // Get the page Chaneels id playlist vedios favorite
        if(Auth)
            Html = utls.DownloadPage((Activity) context, url, user, pass);
        else
            Html = utls.DownloadPage(url);

        Pattern pattern = Pattern.compile("<entry(.+?)<published>(.+?)</published><updated>(.+?)</updated>");//published, updated
        String htm = Html;
        Matcher mat = pattern.matcher(htm);
        pattern = Pattern.compile("<media:title type='plain'>(.+?)</media:title>");//title
        Matcher mat2 = pattern.matcher(htm);
        pattern = Pattern.compile("<yt:duration seconds='(.+?)'(.+?)<yt:uploaderId>(.+?)</yt:uploaderId><yt:videoid>(.+?)<");//duration  ,uploaderId,videoid
        Matcher mat3 = pattern.matcher(htm);
        pattern = Pattern.compile("<entry(.+?)<author><name>(.+?)<(.+?)<yt:userId>(.+?)<");//authorname  userId
        Matcher mat4 = pattern.matcher(htm);
        Calendar cal = Calendar.getInstance();
        pattern = Pattern.compile("<entry(.+?)</entry");
        Matcher mat6 = pattern.matcher(htm);
        col.clear();
        // firstSeen marks the first entry, which is parsed but never added.
        int firstSeen=0;
        // Because the first row is dropped, the result has one row fewer than the smallest match
        // count; a page with a single entry returns an empty list.
        while ( mat6.find()&& mat4.find() && mat2.find() && mat3.find() && mat.find() ) {
            HashMap<String, String> map=new HashMap<>();
            // GetVedioInfo
            htm=mat6.group(1).toString();
            pattern = Pattern.compile("favoriteCount='(.+?)'");//  Fovorite
            Matcher mat5 = pattern.matcher(htm);

            pattern = Pattern.compile("numDislikes='(.+?)'");//  Dislikes number
            Matcher mat7 = pattern.matcher(htm);

            pattern = Pattern.compile("numLikes='(.+?)'");// Likes number
            Matcher mat8 = pattern.matcher(htm);

            pattern = Pattern.compile("numRaters='(.+?)'");//Raters count
            Matcher mat9 = pattern.matcher(htm);

            pattern = Pattern.compile("average='(.+?)'");//average
            Matcher mat10 = pattern.matcher(htm);

            pattern = Pattern.compile("<media:description type='plain'>(.+?)<");//media:description Description
            Matcher mat11= pattern.matcher(htm);

            pattern= Pattern.compile("<yt:hd/>");
            Matcher mat12= pattern.matcher(htm);
            pattern= Pattern.compile("<yt:threed");
            Matcher mat13= pattern.matcher(htm);
            pattern= Pattern.compile("viewCount='(.+?)'");
            Matcher mat14= pattern.matcher(htm);

            // End GetVedioInfo
            if(mat13.find())
                map.put("3D","3D");
            else
                map.put("3D","");
            if(mat12.find())
                map.put("HD","HD");
            else
                map.put("HD","");
            if(mat11.find())
                map.put("description",mat11.group(1).toString());
            else
                map.put("description","");
            if(mat8.find())
                map.put("numLikes",mat8.group(1).toString());
            else
                map.put("numLikes","");

            if(mat7.find())
                map.put("numDislikes",mat7.group(1).toString());
            else
                map.put("numDislikes","");

            if(mat5.find())
                map.put("favoriteCount",mat5.group(1).toString());
            else
                map.put("favoriteCount", "");

            if(mat10.find())
                map.put("average",mat10.group(1).toString());
            else
                map.put("average", "");

            if(mat9.find())
                map.put("numRaters",mat9.group(1).toString());
            else
                map.put("numRaters", "");

            if(mat14.find())
                map.put("viewCount",mat14.group(1).toString());
            else
                map.put("viewCount", "0");

            map.put("title",mat2.group(1).toString());//title
            map.put("author",mat4.group(2).toString());//authorname
            map.put("userId",mat4.group(4).toString());// channelId
            map.put("duration",utls.getTimeFormat(Long.parseLong(mat3.group(1).toString()) ));
            map.put("img", utls.GetImageLocation("http://www.youtube.com/watch?v=" + mat3.group(4).toString()));
            map.put("IdVedio",mat3.group(4).toString());
            try {
                map.put("published", utls.getTimeDiff(mat.group(2).toString(),cal.getTime()));
            }catch (java.text.ParseException e) {e.printStackTrace();}
            map.put("updated", mat.group(3).toString());
            // the first entry is skipped
            if(firstSeen==0){firstSeen=1;}
            else
            col.add(map);
        }

        return col;
    }

    /**
     * Parses a favorites feed into video rows like GetVedios, adding favoriteID. Here the duration
     * pattern is anchored on <entry, which shifts its groups: seconds are group 2 and the video id
     * group 5.
     */
    ArrayList<HashMap<String, String>> GetVediosFavroits(String url,boolean Auth,String user,String pass){
        String Html="";
        // Get the page Chaneels id playlist vedios favorite
        if(Auth)
            Html = utls.DownloadPage((Activity) context, url, user, pass);
        else
            Html = utls.DownloadPage(url);

        Pattern pattern = Pattern.compile("<entry(.+?)<published>(.+?)</published><updated>(.+?)</updated>");//published, updated
        String htm = Html;
        Matcher mat = pattern.matcher(htm);
        pattern = Pattern.compile("<entry(.+?)<media:title type='plain'>(.+?)</media:title>");//title
        Matcher mat2 = pattern.matcher(htm);
        pattern = Pattern.compile("<entry(.+?)<yt:duration seconds='(.+?)'(.+?)<yt:uploaderId>(.+?)</yt:uploaderId><yt:videoid>(.+?)<");//duration  ,uploaderId,videoid
        Matcher mat3 = pattern.matcher(htm);
        pattern = Pattern.compile("<entry(.+?)<author><name>(.+?)<(.+?)<yt:userId>(.+?)<");//authorname  userId
        Matcher mat4 = pattern.matcher(htm);
        // Captures the text after favorite: up to </id>; mat7 searches the whole page, so row n
        // uses the nth such id.
        pattern = Pattern.compile("favorite:(.+?)</id>");//favoriteID
        Matcher mat7 = pattern.matcher(htm);
        pattern = Pattern.compile("<entry(.+?)</entry");
        Matcher mat6 = pattern.matcher(htm);
        col.clear();
        Calendar cal = Calendar.getInstance();


        while (mat7.find()&& mat6.find()&& mat4.find() && mat2.find() && mat3.find() && mat.find() ) {
            HashMap<String, String> map=new HashMap<>();
            // GetVedioInfo
            htm=mat6.group(1).toString();
            pattern = Pattern.compile("favoriteCount='(.+?)'");//  Fovorite
            Matcher mat5 = pattern.matcher(htm);

            pattern = Pattern.compile("numDislikes='(.+?)'");//  Dislikes number
            Matcher mat9 = pattern.matcher(htm);

            pattern = Pattern.compile("numLikes='(.+?)'");// Likes number
            Matcher mat8 = pattern.matcher(htm);

            pattern = Pattern.compile("numRaters='(.+?)'");//Raters count
            Matcher mat10 = pattern.matcher(htm);

            pattern = Pattern.compile("average='(.+?)'");//average
            Matcher mat11 = pattern.matcher(htm);

            pattern = Pattern.compile("<media:description type='plain'>(.+?)<");//media:description Description
            Matcher mat12= pattern.matcher(htm);

            pattern= Pattern.compile("<yt:hd/>");
            Matcher mat13= pattern.matcher(htm);
            pattern= Pattern.compile("<yt:threed");
            Matcher mat14= pattern.matcher(htm);

            pattern= Pattern.compile("viewCount='(.+?)'");
            Matcher mat15= pattern.matcher(htm);
            // End GetVedioInfo
            if(mat14.find())
                map.put("3D","3D");
            else
                map.put("3D","");
            if(mat13.find())
                map.put("HD","HD");
            else
                map.put("HD","");
            if(mat12.find())
                map.put("description",mat12.group(1).toString());
            else
                map.put("description","");
            if(mat8.find())
                map.put("numLikes",mat8.group(1).toString());
            else
                map.put("numLikes","");

            if(mat9.find())
                map.put("numDislikes",mat9.group(1).toString());
            else
                map.put("numDislikes","");

            if(mat5.find())
                map.put("favoriteCount",mat5.group(1).toString());
            else
                map.put("favoriteCount", "");

            if(mat11.find())
                map.put("average",mat11.group(1).toString());
            else
                map.put("average", "");

            if(mat10.find())
                map.put("numRaters",mat10.group(1).toString());
            else
                map.put("numRaters", "");

            if(mat15.find())
                map.put("viewCount",mat15.group(1).toString());
            else
                map.put("viewCount", "0");
            map.put("favoriteID",mat7.group(1).toString());
            map.put("title",mat2.group(2).toString());//title
            map.put("author",mat4.group(2).toString());//authorname
            map.put("userId",mat4.group(4).toString());// channelId
            // Group 2 here holds what group 1 holds in GetVedios; the leading <entry group
            // accounts for the shift.
            map.put("duration",utls.getTimeFormat(Long.parseLong(mat3.group(2).toString()) ));
            map.put("img", utls.GetImageLocation("http://www.youtube.com/watch?v=" + mat3.group(5).toString()));
            map.put("IdVedio",mat3.group(5).toString());
            try {
                map.put("published", utls.getTimeDiff(mat.group(2).toString(),cal.getTime()));
            }catch (java.text.ParseException e) {e.printStackTrace();}
            map.put("updated", mat.group(3).toString());
            col.add(map);
        }
        return col;
    }


    /**
     * Parses a playlist's video feed into rows with playlistEntryId. The video id, uploader id and
     * duration come from three separate matchers, so eight page-wide matchers must each match once
     * per entry for the rows to line up, and no updated key is stored.
     */
    ArrayList<HashMap<String, String>> GetVediosPlayList(String url,boolean Auth,String user,String pass){
        String Html="";
        // Get the page Chaneels id playlist vedios favorite
        if(Auth)
            Html = utls.DownloadPage((Activity) context, url, user, pass);
        else
            Html = utls.DownloadPage(url);

        Pattern pattern = Pattern.compile("<entry(.+?)<published>(.+?)<");//published
        String htm = Html;
        Matcher mat = pattern.matcher(htm);
        pattern = Pattern.compile("<entry(.+?)<media:title type='plain'>(.+?)<");//title
        Matcher mat2 = pattern.matcher(htm);
        pattern = Pattern.compile("<yt:duration seconds='(.+?)'");//duration
        Matcher mat3 = pattern.matcher(htm);
        pattern = Pattern.compile("<yt:videoid>(.+?)<");//videoid
        Matcher mat5 = pattern.matcher(htm);
        pattern = Pattern.compile("<yt:uploaderId>(.+?)<");//uploaderId
        Matcher mat6 = pattern.matcher(htm);
        pattern = Pattern.compile("<entry(.+?)<author><name>(.+?)<");//authorname
        Matcher mat4 = pattern.matcher(htm);

        // For an id ending in playlist:X:Y</id>, group 2 takes X up to the first colon after
        // playlist: and group 3, stored as playlistEntryId, takes Y.
        pattern = Pattern.compile("<entry(.+?)playlist:(.+?):(.+?)</id>");//playlistEntryId
        Matcher mat7 = pattern.matcher(htm);
        pattern = Pattern.compile("<entry(.+?)</entry");
        Matcher mat8 = pattern.matcher(htm);
        col.clear();
        Calendar cal = Calendar.getInstance();

        while ( mat7.find()&& mat8.find()&& mat4.find() && mat2.find() && mat5.find()&& mat6.find() && mat3.find() && mat.find()) {
            HashMap<String, String> map=new HashMap<>();
            // GetVedioInfo
            htm=mat8.group(1).toString();
            pattern = Pattern.compile("favoriteCount='(.+?)'");//  Fovorite
            Matcher mat9 = pattern.matcher(htm);
            pattern = Pattern.compile("numDislikes='(.+?)'");//  Dislikes number
            Matcher mat10 = pattern.matcher(htm);
            pattern = Pattern.compile("numLikes='(.+?)'");// Likes number
            Matcher mat11 = pattern.matcher(htm);
            pattern = Pattern.compile("numRaters='(.+?)'");//Raters count
            Matcher mat12 = pattern.matcher(htm);
            pattern = Pattern.compile("average='(.+?)'");//average
            Matcher mat13 = pattern.matcher(htm);
            pattern = Pattern.compile("<media:description type='plain'>(.+?)<");//media:description Description
            Matcher mat14= pattern.matcher(htm);
            pattern= Pattern.compile("<yt:hd/>");
            Matcher mat15= pattern.matcher(htm);
            pattern= Pattern.compile("<yt:threed");
            Matcher mat16= pattern.matcher(htm);
            pattern= Pattern.compile("viewCount='(.+?)'");
            Matcher mat17= pattern.matcher(htm);
            // End GetVedioInfo
            if(mat16.find())
                map.put("3D","3D");
            else
                map.put("3D","");
            if(mat15.find())
                map.put("HD","HD");
            else
                map.put("HD","");
            if(mat14.find())
                map.put("description",mat14.group(1).toString());
            else
                map.put("description","");
            if(mat11.find())
                map.put("numLikes",mat11.group(1).toString());
            else
                map.put("numLikes","");

            if(mat10.find())
                map.put("numDislikes",mat10.group(1).toString());
            else
                map.put("numDislikes","");

            if(mat9.find())
                map.put("favoriteCount",mat9.group(1).toString());
            else
                map.put("favoriteCount", "");

            if(mat13.find())
                map.put("average",mat13.group(1).toString());
            else
                map.put("average", "");

            if(mat12.find())
                map.put("numRaters",mat12.group(1).toString());
            else
                map.put("numRaters", "");

            if(mat17.find())
                map.put("viewCount",mat17.group(1).toString());
            else
                map.put("viewCount", "0");

            map.put("playlistEntryId",mat7.group(3).toString());
            map.put("title",mat2.group(2).toString());
            map.put("author",mat4.group(2).toString());//authorname
            // userId comes from the uploaderId element here, while the other video parsers read
            // yt:userId.
            map.put("userId",mat6.group(1).toString());// channelId
            map.put("duration",utls.getTimeFormat(Long.parseLong(mat3.group(1).toString())));
            map.put("img", utls.GetImageLocation("http://www.youtube.com/watch?v=" + mat5.group(1).toString()));
            map.put("IdVedio",mat5.group(1).toString());
            try {
                map.put("published", utls.getTimeDiff(mat.group(2).toString(),cal.getTime()));
            }catch (java.text.ParseException e) {e.printStackTrace();}
            col.add(map);
        }
        return col;
    }
    /**
     * Parses the watch-later feed into video rows; each row gets the fixed playlistId watch_later
     * and, as playlistEntryId, the full self-link href of its entry.
     */
    ArrayList<HashMap<String, String>> GetVediosWacthLater(String url,boolean Auth,String user,String pass){
        String Html="";
        // Get the page Chaneels id playlist vedios favorite
        if(Auth)
            Html = utls.DownloadPage((Activity) context, url, user, pass);
        else
            Html = utls.DownloadPage(url);

        Pattern pattern = Pattern.compile("<entry(.+?)<published>(.+?)</published><updated>(.+?)</updated>");//published, updated
        String htm = Html;
        Matcher mat = pattern.matcher(htm);
        pattern = Pattern.compile("<entry(.+?)<media:title type='plain'>(.+?)</media:title>");//title
        Matcher mat2 = pattern.matcher(htm);
        pattern = Pattern.compile("<yt:duration seconds='(.+?)'(.+?)<yt:uploaderId>(.+?)</yt:uploaderId><yt:videoid>(.+?)<");//duration  ,uploaderId,videoid
        Matcher mat3 = pattern.matcher(htm);
        pattern = Pattern.compile("<entry(.+?)<author><name>(.+?)<(.+?)<yt:userId>(.+?)<");//authorname  userId
        Matcher mat4 = pattern.matcher(htm);
        pattern = Pattern.compile("<media:description type='plain'>(.+?)<");//media:description
        Matcher mat6 = pattern.matcher(htm);

        // Group 3 is the href of the first self link after each <entry.
        pattern = Pattern.compile("<entry(.+?)<link rel='self'(.+?)href='(.+?)'");//playlistEntryId
        Matcher mat7 = pattern.matcher(htm);
        pattern= Pattern.compile("viewCount='(.+?)'");
        Matcher mat8= pattern.matcher(htm);
        pattern = Pattern.compile("favoriteCount='(.+?)'");//  Fovorite
        Matcher mat9 = pattern.matcher(htm);
        pattern = Pattern.compile("numDislikes='(.+?)'");//  Dislikes number
        Matcher mat10 = pattern.matcher(htm);
        pattern = Pattern.compile("numLikes='(.+?)'");// Likes number
        Matcher mat11 = pattern.matcher(htm);
        pattern = Pattern.compile("numRaters='(.+?)'");//Raters count
        Matcher mat12 = pattern.matcher(htm);
        pattern = Pattern.compile("average='(.+?)'");//average
        Matcher mat13 = pattern.matcher(htm);
        pattern = Pattern.compile("<entry(.+?)</entry");
        Matcher mat5 = pattern.matcher(htm);
        col.clear();
        Calendar cal = Calendar.getInstance();


        // The statistics and the description are matched within each entry (mat5). A missing one
        // is left empty ("0" for viewCount), as in GetVedios, so later rows keep their own.
        while (  mat5.find()&& mat7.find()&& mat4.find() && mat2.find() && mat3.find() && mat.find()) {
            HashMap<String, String> map=new HashMap<>();
            htm=mat5.group(1).toString();
            // GetVedioInfo
            map.put("numLikes",mat11.reset(htm).find()?mat11.group(1).toString():"");

            map.put("numDislikes",mat10.reset(htm).find()?mat10.group(1).toString():"");

            map.put("favoriteCount",mat9.reset(htm).find()?mat9.group(1).toString():"");

            map.put("average",mat13.reset(htm).find()?mat13.group(1).toString():"");

            map.put("numRaters",mat12.reset(htm).find()?mat12.group(1).toString():"");

            map.put("viewCount",mat8.reset(htm).find()?mat8.group(1).toString():"0");

            map.put("description",mat6.reset(htm).find()?mat6.group(1).toString():"");



            map.put("playlistId","watch_later");
            map.put("playlistEntryId",mat7.group(3).toString());
            map.put("title",mat2.group(2).toString());//title
            map.put("author",mat4.group(2).toString());//authorname
            map.put("userId",mat4.group(4).toString());// channelId
            map.put("duration",utls.getTimeFormat(Long.parseLong(mat3.group(1).toString()) ));
            map.put("img", utls.GetImageLocation("http://www.youtube.com/watch?v=" + mat3.group(4).toString()));
            map.put("IdVedio",mat3.group(4).toString());
            try {
                map.put("published", utls.getTimeDiff(mat.group(2).toString(),cal.getTime()));
            }catch (java.text.ParseException e) {e.printStackTrace();}
            map.put("updated", mat.group(3).toString());
            col.add(map);
        }

        return col;
    }
    /**
     * Parses a watch-history feed into video rows like GetVedios, adding UrlHistory, the href of
     * the first edit link after each <entry.
     */
    ArrayList<HashMap<String, String>> GetVediosHistory(String url,boolean Auth,String user,String pass){
        String Html="";
        // Get the page Chaneels id playlist vedios favorite
        if(Auth)
            Html = utls.DownloadPage((Activity) context, url, user, pass);
        else
            Html = utls.DownloadPage(url);

        Pattern pattern = Pattern.compile("<entry(.+?)<published>(.+?)</published><updated>(.+?)</updated>");//published, updated
        String htm = Html;
        Matcher mat = pattern.matcher(htm);
        pattern = Pattern.compile("<entry(.+?)<link rel='edit'(.+?)href='(.+?)'");//UrlHistory
        Matcher mat15 = pattern.matcher(htm);
        pattern = Pattern.compile("<media:title type='plain'>(.+?)</media:title>");//title
        Matcher mat2 = pattern.matcher(htm);
        pattern = Pattern.compile("<yt:duration seconds='(.+?)'(.+?)<yt:uploaderId>(.+?)</yt:uploaderId><yt:videoid>(.+?)<");//duration  ,uploaderId,videoid
        Matcher mat3 = pattern.matcher(htm);
        pattern = Pattern.compile("<entry(.+?)<author><name>(.+?)<(.+?)<yt:userId>(.+?)<");//authorname  userId
        Matcher mat4 = pattern.matcher(htm);
        pattern = Pattern.compile("<entry(.+?)</entry");
        Matcher mat6 = pattern.matcher(htm);
        col.clear();
        Calendar cal = Calendar.getInstance();


        // mat15 is advanced first, so row n takes the nth edit link. The title pattern has no
        // <entry anchor and counts every media:title on the page.
        while (  mat15.find()&&mat6.find()&& mat4.find() && mat2.find() && mat3.find() && mat.find() ) {
            HashMap<String, String> map=new HashMap<>();
            // GetVedioInfo
            htm=mat6.group(1).toString();
            pattern = Pattern.compile("favoriteCount='(.+?)'");//  Fovorite
            Matcher mat5 = pattern.matcher(htm);

            pattern = Pattern.compile("numDislikes='(.+?)'");//  Dislikes number
            Matcher mat7 = pattern.matcher(htm);

            pattern = Pattern.compile("numLikes='(.+?)'");// Likes number
            Matcher mat8 = pattern.matcher(htm);

            pattern = Pattern.compile("numRaters='(.+?)'");//Raters count
            Matcher mat9 = pattern.matcher(htm);

            pattern = Pattern.compile("average='(.+?)'");//average
            Matcher mat11 = pattern.matcher(htm);

            pattern = Pattern.compile("<media:description type='plain'>(.+?)<");//media:description Description
            Matcher mat12= pattern.matcher(htm);

            pattern= Pattern.compile("<yt:hd/>");
            Matcher mat13= pattern.matcher(htm);
            pattern= Pattern.compile("<yt:threed");
            Matcher mat14= pattern.matcher(htm);

            pattern= Pattern.compile("viewCount='(.+?)'");
            Matcher mat16= pattern.matcher(htm);
            // End GetVedioInfo
            if(mat14.find())
                map.put("3D","3D");
            else
                map.put("3D","");
            if(mat13.find())
                map.put("HD","HD");
            else
                map.put("HD","");
            if(mat12.find())
                map.put("description",mat12.group(1).toString());
            else
                map.put("description","");
            if(mat8.find())
                map.put("numLikes",mat8.group(1).toString());
            else
                map.put("numLikes","");

            if(mat7.find())
                map.put("numDislikes",mat7.group(1).toString());
            else
                map.put("numDislikes","");

            if(mat5.find())
                map.put("favoriteCount",mat5.group(1).toString());
            else
                map.put("favoriteCount", "");

            if(mat11.find())
                map.put("average",mat11.group(1).toString());
            else
                map.put("average", "");

            if(mat9.find())
                map.put("numRaters",mat9.group(1).toString());
            else
                map.put("numRaters", "");

            if(mat16.find())
                map.put("viewCount",mat16.group(1).toString());
            else
                map.put("viewCount", "0");

            map.put("types","out");
            map.put("UrlHistory",mat15.group(3).toString());
            map.put("title",mat2.group(1).toString());//title
            map.put("author",mat4.group(2).toString());//authorname
            map.put("userId",mat4.group(4).toString());// channelId
            map.put("duration",utls.getTimeFormat(Long.parseLong(mat3.group(1).toString()) ));
            map.put("img", utls.GetImageLocation("http://www.youtube.com/watch?v=" + mat3.group(4).toString()));
            map.put("IdVedio",mat3.group(4).toString());
            try {
                map.put("published", utls.getTimeDiff(mat.group(2).toString(),cal.getTime()));
            }catch (java.text.ParseException e) {e.printStackTrace();}
            map.put("updated", mat.group(3).toString());
            col.add(map);
        }

        return col;
    }



}
