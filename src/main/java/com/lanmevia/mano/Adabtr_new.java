/*
 * Adapter that feeds a staggered grid with video and playlist cards, each row a map of strings in
 * a list the adapter shares with its caller. The constructors read display settings from utls
 * (card shade, font sizes, thumbnail size), load two Roboto typefaces and set up a Volley queue
 * that all adapters share. SetData appends pages of rows, and ShowIndecator adds or removes a
 * sentinel row marked State "Show", which getView draws as a full-width loading view. For other
 * rows, getView inflates one of two layouts picked by getItemViewType, keeps the child views in a
 * ViewHolder, fills them from the row map and sets the grid span. Taps on a card's frame view
 * reach the OnItemClickListener with the position stored in the view's tag.
 */
package com.lanmevia.mano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.etsy.android.grid.util.DynamicHeightTextView;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the caller's list by reference, so rows added or removed here also change the caller's
 * list, and the reverse.
 */
public class Adabtr_new extends BaseAdapter implements View.OnClickListener {

	private OnItemClickListener onItemClickListener;

	private static final int REQ_START_STANDALONE_PLAYER = 1;
	private static final int REQ_RESOLVE_SERVICE_MISSING = 2;
	int pos;
	private int frame;
	private int cardShade;
	private Typeface robotBold;
	private String type;
	/**
	 * LoadComplete is set only by SetData; while it is true, ShowIndecator(true) adds no loading
	 * row.
	 */
	boolean showin = false,LoadComplete=false, Loadview = false;
	public boolean loading = true, loder;
	private FragmentManager fr;
	private Integer post;
	private float font;
	private int fonts;
	private Activity activity;
	/**
	 * The row being bound right now; getView and getItemViewType both overwrite it, so it is
	 * meaningful only during one of those calls on the UI thread.
	 */
	HashMap<String, String> song = new HashMap<String, String>();
	HashMap<String, String> song1 = new HashMap<String, String>();
	public ArrayList<HashMap<String, String>> data;
	private HashMap<String, String> prev;
	/**
	 * Static, so every new adapter replaces the inflater used by all instances.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Used for user avatars through get(url, view, 1).
	 */
	public ImageLoaderVolley imageLoader;
	private AdabterCashing.AdabterCashingListen cashingListener;
	private static final int ID_wach = 1;
	private static final int ID_fav = 2;
	private static final int ID_offline = 3;
	private static final int ID_playfl = 4;
	private static final int ID_play = 5;
	private static final int ID_OK = 6;
	private static final int ID_share = 7;
	// One queue for every adapter: each queue runs its own dispatcher threads, which are never stopped.
	private static RequestQueue mVolleyQueue;
	private RelativeLayout.LayoutParams parm;
	/**
	 * Source for getRandomHeightRatio and getRandom.
	 */
	private Random mRandom;
	private Typeface robotmedium;
	private int color;
	private LayerDrawable dr;
	private YoutubeItemes urlv;
	/**
	 * Built by the constructors from utls.gethightsInt: index 1 is the width and index 0 is the
	 * height.
	 */
	private RelativeLayout.LayoutParams parms;
	/**
	 * Set only by the constructor that takes the flag; otherwise it stays false.
	 */
	private boolean stop;
	/**
	 * A two-thread pool made only by the first constructor; the second constructor leaves it null.
	 */
	ExecutorService executorService;

	/**
	 * The host must be a FragmentActivity, because the image loader lookup casts it and would
	 * throw ClassCastException otherwise.
	 */
	public Adabtr_new(Context con, Activity host,
			ArrayList<HashMap<String, String>> items, int frame, String type,
			AdabterCashing.AdabterCashingListen cashingListener) {
		this.cashingListener = cashingListener;
		activity = host;
		data = items;
		this.type = type;
		this.frame = frame;
		cardShade = utls.getCrads(activity);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Built lazily from the application context, so the shared static queue does not hold on
		// to any one activity.
		if (mVolleyQueue == null) mVolleyQueue = Volley.newRequestQueue(activity.getApplicationContext());
		mRandom = new Random();
		// A quarter of the maximum heap in bytes; for example, a 256 MB heap gives 67108864.
		final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 4);
		imageLoader = ImageLoaderVolley.getImageLoader(
				(FragmentActivity) activity, con.getResources());
		CreateQuicAction();

		robotmedium = Typeface.createFromAsset(con.getAssets(),
				"Roboto-Regular.ttf");
		robotBold = Typeface.createFromAsset(con.getAssets(),
				"Roboto-Bold.ttf");
		dr = changeColorBackground(con);
		font = utls.getFontInt(host);
		
		  parms = new RelativeLayout.LayoutParams(
					utls.gethightsInt(host)[1], utls
							.gethightsInt(host)[0]);
		fonts = utls.getFontsInt(host);
		
		executorService = Executors.newFixedThreadPool(2);
		
	}

	/**
	 * Same setup as the first constructor, but it also records stop and creates no thread pool.
	 */
	public Adabtr_new(Context con, Activity host,
			ArrayList<HashMap<String, String>> items, int frame, String type,
			AdabterCashing.AdabterCashingListen cashingListener,boolean stop) {
		this.cashingListener = cashingListener;
		activity = host;
		data = items;
		mRandom = new Random();
		this.stop=stop;
		this.type = type;
		this.frame = frame;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mVolleyQueue == null) mVolleyQueue = Volley.newRequestQueue(activity.getApplicationContext());
		imageLoader = ImageLoaderVolley.getImageLoader(
				(FragmentActivity) activity, activity.getResources());
		CreateQuicAction();
		robotmedium = Typeface.createFromAsset(con.getAssets(),
				"Roboto-Regular.ttf");
		robotBold = Typeface.createFromAsset(con.getAssets(),
				"Roboto-Bold.ttf");
		cardShade = utls.getCrads(activity);
		dr = changeColorBackground(con);
		parms = new RelativeLayout.LayoutParams(
				utls.gethightsInt(host)[1], utls
						.gethightsInt(host)[0]);
		font = utls.getFontInt(host);
		fonts = utls.getFontsInt(host);
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	/**
	 * Puts a solid layer in the configured thumbnail colour over the card background drawable; in
	 * a LayerDrawable the later layer draws on top.
	 */
	private LayerDrawable changeColorBackground(Context context) {
		Drawable colorDrawable = new ColorDrawable(
				utls.getthumbnailColor(context));
		Drawable bottomDrawable = context.getResources().getDrawable(
				R.drawable.background_card);
		Drawable topDrawable = context.getResources().getDrawable(
				R.drawable.background_card);
		int[] colors = new int[] { utls.getthumbnailColor(context),
				-252447757, utls.getthumbnailColor(context) };
		GradientDrawable gradient = new GradientDrawable(
				GradientDrawable.Orientation.TL_BR, colors);
		return new LayerDrawable(new Drawable[] { bottomDrawable,
				colorDrawable });
	}

	void CreateQuicAction() {

	}

	/**
	 * Sends a YouTube watch link for the id as plain text through a system chooser titled with the
	 * app name; the second argument becomes the subject.
	 */
	public void showShareItemList2(String idv, String supject) {

		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v="
				+ idv);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, supject);
		activity
				.startActivity(Intent.createChooser(sharingIntent,
						activity.getResources().getString(R.string.app_name)));
	}

	public void SetfragmentManegar(FragmentManager fr) {
		this.fr = fr;
	}

	/**
	 * Empties the shared list in place, so the caller's list empties too.
	 */
	public void Clear() {
		data.clear();
		notifyDataSetChanged();
	}

	/**
	 * Passing null marks the end of the data, so no loading row is added afterwards. Any non-null
	 * list, even an empty one, clears that mark and appends its rows in order.
	 */
	public void SetData(List<HashMap<String, String>> rows) {
		LoadComplete=true;
		if (rows != null) {
			LoadComplete=false;
			for (HashMap<String, String> row : rows) {
				data.add(row);
			}
		}
		notifyDataSetChanged();
		
	}

	@Override
	public int getCount() {
		return data.size();
	}

	public HashMap<String, String> getItem(int position) {
		return data.get(position);
	}

	/**
	 * Later rows move down by one, so position tags on views already on screen stay stale until
	 * those views are rebound.
	 */
	public void removeItem(int position) {
		data.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * With true, and while more data may come, appends the sentinel map {"State": "Show"} as the
	 * last row.
	 */
	public void ShowIndecator(boolean showin) {
		if (showin&& !LoadComplete) {
			HashMap<String, String> indicator = new HashMap<String, String>();
			indicator.put("State", "Show");
			data.add(indicator);
			this.showin = true;
			notifyDataSetChanged();

		} else {
			// Removes the last row only when it is the indicator, so a data row is never dropped.
			if (data.size() > 0 && "Show".equals(data.get(data.size() - 1).get("State"))) {
				data.remove(data.size() - 1);
				notifyDataSetChanged();
			}
		}

	}

	/**
	 * Returns 1 only when a row's "type" is present and is not "video", for example "playlist".
	 * Video rows, rows without a type and the loading row return 0. The value picks list_row or
	 * list_row_playlist in getView.
	 */
	@Override
	public int getItemViewType(int position) {
		song = data.get(position);
		return (song.get("State") != "Show")? (song.get("type") != null) ? (song.get("type").equals("video")) ? 0
				: 1 : 0 : 0;
	}

	/**
	 * Matches the two values 0 and 1 that getItemViewType returns.
	 */
	@Override
	public int getViewTypeCount() {
		// Count of different layouts
		return 2;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		song = data.get(position);
		View vi = view;
		ViewHolder holder = null;
		int state = 0;
		if (song.get("State") == "Show") {
			// The loading view is inflated fresh each time, and its String tag "show" lets the
			// recycling code below tell it apart from a card.
			vi = inflater.inflate(R.layout.ll, null);
			showin = true;
			vi.setTag("show");
			// The loading indicator spans the full width
			StaggeredGridView.LayoutParams lp = new StaggeredGridView.LayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			lp.span = 8;
			vi.setLayoutParams(lp);
		} else {
			if (showin) {
			}

			// A recycled loading-indicator view cannot be reused as a row
			if (view != null)
				if (view.getTag() instanceof String) {
					view = null;
					showin = false;
					
				}
				vi = view;
				if (vi == null) {
					// Inflating with the parent but attachToRoot false keeps the layout params
					// from the XML, which are later copied into the grid params.
					vi = inflater.inflate((getItemViewType(position)==0)?R.layout.list_row:R.layout.list_row_playlist,parent, false);
					

					// A card shade above 6 picks white and anything else picks black; the result
					// is kept only in the color field.
					if (cardShade > 6) {
						color = Color.WHITE;
					} else {
						color = Color.BLACK;
					}

					final TextView title = (TextView) vi.findViewById(R.id.title);
					final TextView artist = (TextView) vi.findViewById(R.id.artist);
					final TextView duration = (TextView) vi.findViewById(R.id.numviews);
					final TextView numviews = (TextView) vi.findViewById(R.id.liketext);
					final TextView artistlink = (TextView) vi.findViewById(R.id.TextView02);
					final ImageView cn = (ImageView) vi.findViewById(R.id.Img_clic);
					final ProgressBar pr = (ProgressBar) vi.findViewById(R.id.progressBar1);
					final DynamicHeightImageView image = (DynamicHeightImageView) vi.findViewById(R.id.list_image);
					final View ratebar =  vi.findViewById(R.id.frame);
					
					final ImageView imgus = null;
					// Argument order follows the holder constructor: artistlink fills the publish
					// slot, and likes and imguser receive null.
					vi.setTag(new ViewHolder(imgus, image, cn, pr, title, duration,numviews, artistlink, null, artist,ratebar));

				}

				if (state == 0 && vi != null) {
					if (vi.getTag() instanceof ViewHolder)
						holder = (ViewHolder) vi.getTag();

				}
				// The holder stays null when the view's tag is not a ViewHolder, and then no field
				// is bound.
				if (holder != null) {

					if (holder.imageHolder != null) {
						
						holder.imageHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
						getPositionRatio(position);
						holder.imageHolder.setHeightRatio((position % 3 == 0)?0.6f:0.7f);
						holder.imageHolder.setHeightRatio(0.5);
						

						if (song.get("img") != null) {
						
						// Glide binds the load to this ImageView, so a recycled view drops the
						// earlier row's request.
						Glide.with(activity).load(song.get("img")).into(holder.imageHolder);
						}

					}
					if (holder.title != null) {
						holder.title.setTypeface(robotBold);
						holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, font);
						
						// The title is wrapped in strong and parsed as HTML, so tags or entities
						// inside it are interpreted and not shown literally.
						holder.title.setText(Html.fromHtml("<strong>" + song.get("title")
										+ "</strong>"),TextView.BufferType.SPANNABLE);
					}
					if (holder.artist != null) {
						holder.artist.setTypeface(robotBold);
						holder.artist.setText(" " + song.get("author"));
					}
					if (holder.duration != null) {
						holder.duration.setTypeface(robotmedium);
						// For playlists this slot shows "itemCount" instead of "duration". The
						// cast requires the playlist layout to use a DynamicHeightTextView for
						// this id.
						if (getItemViewType(position)==1) {
							holder.duration.setText(Html.fromHtml(""+song.get("itemCount")	),TextView.BufferType.SPANNABLE);	
							DynamicHeightTextView countView=(DynamicHeightTextView) holder.duration;
								countView.setHeightRatio(0.0);
						}else{
						// Concatenating with an empty string turns a missing duration into the
						// text "null".
						holder.duration.setText(Html.fromHtml(""+song.get("duration")	),TextView.BufferType.SPANNABLE);
						}
								
					}
					if (holder.numviews != null && song.get("viewCount") != null) {
						holder.numviews.setTypeface(robotmedium);
						// Long.valueOf throws if "viewCount" is not numeric; a count can pass the int
						// range. The US format inserts commas, so 1234567 shows as "1,234,567 Views".
						holder.numviews.setText(NumberFormat.getNumberInstance(java.util.Locale.US).format(Long.valueOf(song.get("viewCount")))+ " Views");
					}
					if (holder.publish != null) {
						holder.publish.setTypeface(robotmedium);
						// In this holder, publish is the artistlink view, so the upload text goes
						// there.
						holder.publish.setText("UPLOADED    "+ song.get("published"));
					}
					if (holder.likes != null) {
						holder.likes.setTypeface(robotmedium);
						holder.likes.setText( " "+song.get("numLikes") + " likes - "+ song.get("numDislikes") + " dislikes");
					}
					if (holder.cn != null) {
						// The tag is reset on each bind, so a recycled view carries its current
						// position.
						holder.cn.setTag(position);
						holder.cn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

							}
						});
					}

					// The bar shows the percentage of likes among all votes. For example, 30 likes
					// and 10 dislikes give 30/40*100 = 75. When both counts are 0, 0f/0 is NaN and
					// the int cast gives 0. parseInt throws on any non-digit text, and
					// "numDislikes" must be present whenever "numLikes" is.
					if (holder.pr != null && song.get("numLikes") != null) {
						int like = 0;
						int dlike = 0;
						// An empty count string counts as 0.
						if (!song.get("numLikes").equals("")) {
							like = Integer.parseInt(song
									.get("numLikes"));
						}
						if (!song.get("numDislikes").equals("")) {
							dlike = Integer.parseInt(song
									.get("numDislikes"));
						}

						holder.pr.setMax(100);
						holder.pr.setProgress((int) (((float) like / (like + dlike)) * 100));
					}
					if (holder.ratebar != null) {
						holder.ratebar.setTag(position);
						// Passes the tagged position to the listener, with a null grid and an id
						// of 0.
						holder.ratebar.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if (onItemClickListener != null) {
									onItemClickListener.onItemClick(null, v, (Integer) v.getTag(),0);
						}
							}
						});
					}
					
					if (holder.imguser != null) {
						if (song.get("userimg") == null) {
							// The "sender" marker is written before the response arrives, so each
							// row starts at most one avatar request. Later binds then wait for
							// "userimg" to be filled.
							if (song.get("sender") == null) {
								 makeSampleHttpRequest(holder.imguser,song.get("userId"),position);
							data.get(position).put("sender", "sender");
							Log.d("again", "donwload");
							}
						} else {
							Log.d("again", "gian");
							imageLoader.get(song.get("userimg"), holder.imguser,1);

						}
					}
				}

			// Copies the params created at inflate time into grid params so that the span can be
			// set.
			StaggeredGridView.LayoutParams lp = new StaggeredGridView.LayoutParams(vi.getLayoutParams());

			/**
			 * Every fifth item spans the full width.
			 */
			if (position % 5 == 0) {
				lp.span = 8;
			} else {
				lp.span = 4;
			}
			vi.setLayoutParams(lp);

		}
		

		
		return vi;
	}

	 public void onLowMemory() {
 }


	/**
	 * Stretches the view to 1.5 times its height over 900 ms, pivoting on its top-left corner.
	 * Fill-after keeps the stretched drawing, but the layout bounds stay unchanged.
	 */
	public void ScaleHieght(View vi) {

		ScaleAnimation scale = new ScaleAnimation(1, 1, 1, 1.5f);
		scale.setFillAfter(true);
		scale.setDuration(900);
		vi.startAnimation(scale);

	}

	/**
	 * Fades in over 1500 ms while sliding in from one own-width to the left over 500 ms; the set
	 * passes true, so both animations share one interpolator.
	 */
	public static void setLayoutAnim_slidedownfromtop(View panel, Context ctx) {

		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(1500);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(500);
		set.addAnimation(animation);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.25f);
		panel.startAnimation(set);
	}

	/**
	 * True when at least one installed activity can handle the intent.
	 */
	boolean canResolveIntent(Intent intent) {
		List<ResolveInfo> resolveInfo = activity.getPackageManager()
				.queryIntentActivities(intent, 0);
		return resolveInfo != null && !resolveInfo.isEmpty();
	}

	/**
	 * Launches only intents that resolve, with request code REQ_START_STANDALONE_PLAYER, so the
	 * result arrives in the host activity's onActivityResult.
	 */
	void Checkplayer(Intent intent) {
		if (intent != null) {
			if (canResolveIntent(intent)) {
				activity.startActivityForResult(intent,
						REQ_START_STANDALONE_PLAYER);
			}

		}
	}

	/**
	 * Caches a card's child views so that rebinding avoids repeated findViewById calls; any field
	 * may be null when the layout lacks that view or the constructor receives null.
	 */
	public static class ViewHolder {

		public final DynamicHeightImageView imageHolder;
		public final TextView title;
		public final TextView duration;
		public final TextView artist;
		public final TextView likes;
		public final TextView publish;
		public final TextView numviews;
		public final ImageView imguser;
		public final ProgressBar pr;
		public final ImageView cn;
		private View ratebar;
		

		public ViewHolder(ImageView _imguser,
				final DynamicHeightImageView _imageHolder, final ImageView _cn,
				final ProgressBar _pr, final TextView _title,
				final TextView _duration, final TextView _numviews,
				final TextView _publish, final TextView _likes,
				final TextView _artist, View view) {
			imguser = _imguser;
			imageHolder = _imageHolder;
			cn = _cn;
			ratebar= view;
			pr = _pr;
			title = _title;
			duration = _duration;
			numviews = _numviews;
			publish = _publish;
			likes = _likes;
			artist = _artist;
		}
	}

	/**
	 * Draws an opaque rounded rectangle with a 12 px radius, then draws the source with SRC_IN,
	 * which keeps source pixels only inside that shape. The result is a new bitmap of the same
	 * size with transparent corners.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 12;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * Appends a {"State": "First"} row, which has no type and so uses layout type 0, and keeps the
	 * given row in prev.
	 */
	public void LoadView(HashMap<String, String> sourceRow) {

		HashMap<String, String> firstRow = new HashMap<String, String>();
		firstRow.put("State", "First");
		data.add(firstRow);
		Loadview = true;
		 prev = sourceRow;

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Downloads the user feed with a blocking call, so it must run off the UI thread, as in
	 * PhotosLoader and Operation. Each thumbnail match replaces the map, so only the last URL is
	 * kept, and the map is empty when nothing matches.
	 */
	HashMap<String, String> GetInformationUser(String id) {
		String Html = utls
				.DownloadPage("https://gdata.youtube.com/feeds/api/users/"
						+ id);
		String htm = Html;
		Pattern p = Pattern.compile("<yt:userId>(.+?)<");

		Pattern p2 = Pattern.compile("<media:thumbnail url='(.+?)'");
		Matcher mat6 = p2.matcher(htm);
		HashMap<String, String> map = new HashMap<String, String>();
		while (mat6.find()) {
			map = new HashMap<String, String>();
			map.put("img", mat6.group(1).toString());
		}
		return map;
	}
	
	
	 /**
	  * Volley delivers the listener callbacks on the main thread, so setting the view from the
	  * response is allowed there.
	  */
	 private void makeSampleHttpRequest(final ImageView img,
	            String uri,final int position ) {
		 String url="https://gdata.youtube.com/feeds/api/users/"+uri;
	        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
	        		new Response.Listener<String>() {
	                    @Override
	                    public void onResponse(String response) {
	                    	String htm = response;
	    					Pattern p = Pattern.compile("<yt:userId>(.+?)<");
	    					Pattern p2 = Pattern.compile("<media:thumbnail url='(.+?)'");
	    					Matcher mat6 = p2.matcher(htm);
	    					HashMap<String, String> map = new HashMap<String, String>();
	    				// Only the first thumbnail match is used. With no match, group(1) throws
	    				// IllegalStateException, the catch swallows it, and the row gets no
	    				// "userimg".
	    				mat6.find();
	    				try{
	    				 	data.get(position).put("userimg", mat6.group(1).toString());
	                    	imageLoader.get( mat6.group(1).toString(),img,1);
	    			} catch (Exception e) {
	    			}

	                    }
	                }, new Response.ErrorListener() {
	                    @Override
	                    public void onErrorResponse(VolleyError error) {
	                    }
	                });

	        // Add the request to the RequestQueue.
	        stringRequest.setShouldCache(true);
	        mVolleyQueue.add(stringRequest);
	    }
	 
	 /**
	  * Ratios live in a static array shared by all adapters and keyed by position, so a position
	  * keeps the same ratio across instances. A stored 0.0, the default for a missing key, means
	  * the ratio has not been made yet.
	  */
	 private double getPositionRatio(final int position) {
	        double ratio = sPositionHeightRatios.get(position, 0.0);

	        // if not yet done, generate and stash the height ratio
	        if (ratio == 0) {
	            ratio = getRandomHeightRatio();
	            sPositionHeightRatios.append(position, ratio);
	            
	        }

	        return ratio;
	    }

	    /**
	     * For example, nextDouble of 0.4 gives 0.2 + 0.5625 = 0.7625.
	     */
	    private double getRandomHeightRatio() {
	        return (mRandom.nextDouble() / 2.0) + 0.5625; // height will be 0.5625 - 1.0625
	        // the width
	    }
	    
		/**
		 * Returns 1 or 2.
		 */
		private int getRandom() {
	        return (mRandom.nextInt(2)+1);
	    }

	    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();
	    public static interface OnItemClickListener {

		    /**
		     * Callback method to be invoked when an item in the adapter view has
		     * been clicked.
		     *
		     * @param parent   The grid view where the click happened.
		     * @param view     The view that was clicked.
		     * @param position The position of the view in the adapter.
		     * @param id       The row id of the item that was clicked.
		     */
		    void onItemClick(
		        StaggeredGridView parent, View view, int position, long id);
		}
	    /**
	     * A Volley disk cache keyed by URL that stores each bitmap as encoded bytes from
	     * BitmapUtil and decodes them on read. A miss returns null, and an inner instance keeps a
	     * reference to its adapter.
	     */
	    public class DiskBitmapCache extends DiskBasedCache implements ImageLoader.ImageCache {
	        
	                //@see DiskBasedCache()
	                public DiskBitmapCache(File rootDirectory, int maxCacheSizeInBytes) {
	                        super(rootDirectory, maxCacheSizeInBytes);
	                }
	                
				
	                //@see DiskBasedCache(File rootDirectory)
	                public DiskBitmapCache(File cacheDir) {
	                        super(cacheDir);
	                }
	                @Override
					public Bitmap getBitmap(String url) {
	                         final Cache.Entry requestedItem = get(url);
	                         if(requestedItem == null){
	                                  return null;
	                         }

	                         return BitmapFactory.decodeByteArray(requestedItem.data, 0, requestedItem.data.length);
	                 }
	        
					@Override
					public void putBitmap(String url, Bitmap bitmap) {
						 final Cache.Entry entry = new Cache.Entry();
				         entry.data = BitmapUtil.convertBitmapToBytes(bitmap);
				         put(url, entry);
				         }

	}
	    /**
	     * Looks up the user's thumbnail and writes it into the row's "userimg"; any failure is
	     * printed, and the row is left unchanged.
	     */
	    class PhotosLoader implements Runnable {
	        private ImageView img;
	        private String url;
	        private int postion;
	         
	        PhotosLoader(ImageView w, String u,final int position){
	            img=w;
	            url=u;
	            postion=position;
	        }
	         
	        public void run() {
	            try{

	            	final HashMap<String, String> result =  GetInformationUser(url);
					data.get(postion).put("userimg", result.get("img"));
				} catch(Throwable th) {
	               th.printStackTrace();
	           }
	        }
	    }
	    /**
	     * Starts itself in its constructor after clearing the image to transparent.
	     * AsyncTask.execute must be called on the main thread, so construct it there.
	     */
	    private class Operation extends AsyncTask<String, Void, HashMap<String, String>> {
	    	private ImageView img;
	    	private int postion;
	Operation(ImageView w, String u,final int position){
	            img=w;
	            postion=position;
	            img.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
	            execute(u);
	        }
 
    @Override
    protected HashMap<String, String> doInBackground(String... params) {
            // Runs the blocking feed download on AsyncTask's worker thread.
            return GetInformationUser(params[0]);
    }
 
    @Override
    protected void onProgressUpdate(Void... values) {
            
            
    }
 
    @Override
    protected void onPostExecute(HashMap<String, String> result) {
       
    }
 
    @Override
    protected void onPreExecute() {
            
    }
	}
	    
}
