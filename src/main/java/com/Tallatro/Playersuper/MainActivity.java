/*
 * Sets up the search box, the embedded player and a sections frame, then swaps one fragment at a
 * time into that frame from the menu, a search or a picked row. A picked row opens DialogLogin,
 * whose buttons come back through onDialog to play inline, move to a popup or add to the cache
 * list. The player reports its buttons and full-screen changes through the ActionTouch and
 * ActionFull methods. The account token, fetched asynchronously, sets Setting.Login and rebuilds
 * the menu so the account sections appear.
 */
package com.Tallatro.Playersuper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lanmevia.mano.AdabterCashing;
import com.lanmevia.mano.CashingDataSource;
import com.lanmevia.mano.DialogLogin;
import com.lanmevia.mano.GridFragment;
import com.lanmevia.mano.HistroyDatabase;
import com.lanmevia.mano.ListYoutubeCash;
import com.lanmevia.mano.LocalService;
import com.lanmevia.mano.PlacesAutoCompleteAdapter;
import com.lanmevia.mano.Setting;
import com.lanmevia.mano.SuggestionsDatabase;
import com.lanmevia.mano.VideoCash;
import com.lanmevia.mano.YoutubeItemes;
import com.lanmevia.mano.connection;
import com.lanmevia.mano.utls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The launcher: a search box, the player and one section (a feed, History or Downloads) below
 * them; the sections are in the options menu, the account's once its token is known.
 */
public class MainActivity extends AppCompatActivity implements connection, ActionTouch, ActionFull,
		AdabterCashing.AdabterCashingListen {

	/** The player view the popup reads when the playing video is handed over. */
	public static VideoView m;
	/**
	 * Feeds of the signed-in user; each account section's URL appends a feed name and "?" to this.
	 */
	static final String USER = "https://gdata.youtube.com/feeds/api/users/default/";
	/** Menu title, feed type and URL of each section; Downloads has no type, the account's come after it. */
	static final String[][] SECTIONS = { { "Popular", "Home", "https://gdata.youtube.com/feeds/api/standardfeeds/most_popular?" },
			{ "History", "HistroyB", null }, { "Downloads", null, null }, { "What to watch", "what", "" },
			{ "Favorites", "Favorites", USER + "favorites?" }, { "Watch later", "GetPlayListwatch", USER + "watch_later?" },
			{ "Subscriptions", "ChannelsSub", USER + "subscriptions?" }, { "New from subscriptions", "Subscribtion", USER + "newsubscriptionvideos?" },
			{ "Uploads", "Upload", USER + "uploads?" }, { "Playlists", "playlistsUser", USER + "playlists?" } };
	AutoCompleteTextView search;
	VideoViewEx14 player;
	/**
	 * When LocalService binds, it is given the embedded player; nothing is done on disconnect.
	 */
	final ServiceConnection calls = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			((LocalService.LocalBinder) service).getServerInstance().SetPlayer(player);
		}

		public void onServiceDisconnected(ComponentName name) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		search = (AutoCompleteTextView) findViewById(R.id.search);
		player = (VideoViewEx14) findViewById(R.id.player);
		final SuggestionsDatabase suggestions = new SuggestionsDatabase(this);
		final PlacesAutoCompleteAdapter adapter = new PlacesAutoCompleteAdapter(this, R.layout.list_suggestion, null,
				new String[] { SuggestionsDatabase.FIELD_SUGGESTION }, new int[] { R.id.text }, suggestions);
		search.setAdapter(adapter);
		// A tap on the empty box lists the recent searches; a picked suggestion or the search key searches.
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty box lists the stored suggestions, and the dropdown opens once
				// filtering with "" completes, since filtering runs asynchronously.
				if (search.length() == 0)
					adapter.getFilter().filter("", new Filter.FilterListener() {
						@Override
						public void onFilterComplete(int count) {
							search.showDropDown();
						}
					});
			}
		});
		search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// The picked suggestion has already been put into the box, so Search reads it from
				// there.
				Search(suggestions);
			}
		});
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int action, KeyEvent event) {
				// Returns true for every editor action, so any action key, not only search, runs a
				// search.
				return Search(suggestions);
			}
		});
		player.SetOnActionTouch(this);
		player.SetOnActionFull(this);
		player.SetFragment(getSupportFragmentManager());
		player.ConnectCast(CastApplication.getCastManager(this));
		// LocalService pauses the player on a phone call.
		bindService(new Intent(this, LocalService.class), calls, BIND_AUTO_CREATE);
		// Kept in a static field and created only when absent, so a recreated activity reuses the
		// first one.
		if (Setting.mAdapter == null)
			Setting.mAdapter = new AdabterCashing(this, this);
		Setting.interstitial = new InterstitialAd(this);
		Setting.interstitial.setAdUnitId(Setting.App);
		Setting.interstitial.loadAd(new AdRequest.Builder().build());
		// Only the first Google account is asked for a token; with none, Setting.Login is not set
		// here and the menu keeps three sections.
		Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
		if (accounts.length > 0)
			AccountManager.get(this).getAuthToken(accounts[0], "oauth2:https://gdata.youtube.com", null, this,
					new AccountManagerCallback<Bundle>() {
						@Override
						public void run(AccountManagerFuture<Bundle> future) {
							try {
								utls.Acctoken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
								Setting.Login = true;
								// Rebuilds the menu so onCreateOptionsMenu adds every section; a
								// failure is only logged and leaves Login as it was.
								invalidateOptionsMenu();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, null);
		// A restored activity gets its fragment back from the fragment manager, so Popular is
		// shown only on a fresh start.
		if (savedInstanceState == null)
			Show(SECTIONS[0][1], SECTIONS[0][2]);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the bindService call in onCreate.
		unbindService(calls);
		super.onDestroy();
	}

	boolean Search(SuggestionsDatabase suggestions) {
		String q = search.getText().toString();
		// Stored before searching, so the query shows in the list the next time the empty box is
		// tapped.
		suggestions.insertSuggestion(q);
		search.dismissDropDown();
		// For a search, the query text itself goes in the url argument.
		Show("Search", q);
		return true;
	}

	/** Shows a feed of that type, or the downloads for a null type. */
	void Show(String type, String url) {
		// A null type (Downloads) shows the cache list; any other type is a GridFragment whose row
		// taps come back to onItemClick here.
		Fragment f = type == null ? ListYoutubeCash.newInstance()
				: GridFragment.newInstance(url, type, null, getSupportFragmentManager(), "", R.id.sections);
		if (type != null)
			((GridFragment) f).Setconnection(this);
		// replace swaps out whatever section was shown, so the frame holds one section at a time.
		getSupportFragmentManager().beginTransaction().replace(R.id.sections, f).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids are SECTIONS indexes: logged out, 0 to 2 (Popular, History, Downloads); logged
		// in, every row.
		for (int i = 0; i < (Setting.Login ? SECTIONS.length : 3); i++)
			menu.add(Menu.NONE, i, i, SECTIONS[i][0]);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The id picks its row back, e.g. id 2 gives a null type and shows the downloads.
		Show(SECTIONS[item.getItemId()][1], SECTIONS[item.getItemId()][2]);
		return true;
	}

	@Override
	public void onItemClick(String id, int pos, ArrayList<HashMap<String, String>> rows) {
		// Checked in this order: playlist and channel types, then rows with idsubcribe (opened by
		// their userId), then rows with playlistId; any other row opens DialogLogin with that row.
		if ("playlist".equals(rows.get(pos).get("type")))
			Show("GetPlayListVedioSearch", id);
		else if ("channel".equals(rows.get(pos).get("type")))
			Show("SearchChanel", "https://gdata.youtube.com/feeds/api/users/" + id + "/uploads?");
		else if (rows.get(pos).containsKey("idsubcribe"))
			Show("SearchChanel", "https://gdata.youtube.com/feeds/api/users/" + rows.get(pos).get("userId") + "/uploads?");
		else if (rows.get(pos).containsKey("playlistId"))
			Show("GetPlayListVedioSearchu", rows.get(pos).get("playlistId"));
		else
			new DialogLogin(this, this, rows.get(pos)).show();
	}

	@Override
	public void onDialog(long id, HashMap<String, String> row) {
		String idv = row.get("IdVedio");
		// h from utls.getoffline goes, with utls.getres(this, h), to the inline player or the
		// popup.
		int h = utls.getoffline(this);
		if (id == R.id.btn_play_new2) {
			player.setVisibility(View.VISIBLE);
			player.SetIdVedio(idv, utls.getres(this, h), h);
			// Only inline playback is written to history.
			new HistroyDatabase(this).insertHistory(idv, row.get("title"), row.get("author"), row.get("published"), row.get("img"),
					row.get("viewCount"), row.get("numLikes"), row.get("numDislikes"), row.get("duration"), row.get("userId"));
		} else if (id == R.id.btn_Addto) {
			// The video playing here goes on in the popup with this player; another one has no player to hand over.
			boolean live = idv.equals(player.idvedio) && player.m != null;
			// Both are cleared when the video is not live here, so nothing from an earlier
			// handover is left in Setting.
			Setting.mMediaPlayer = live ? player.m : null;
			Setting.mUri = live ? player.getPlayer().mUri() : null;
			if (live) {
				// Clears the inline player's MediaPlayer and URI and hides it, so only the popup
				// goes on with them.
				player.getPlayer().SetMediaplayer(null, null);
				player.m = null;
				player.setVisibility(View.GONE);
			}
			new PopPlayerManegar(this, idv, utls.getres(this, h), h, 0);
		} else if (id == R.id.offline)
			Setting.mAdapter.AddVedioCashing(idv, row.get("title"));
	}

	@Override
	public void OnActionBarVisabilty(boolean hide) {
		if (hide)
			getSupportActionBar().hide();
		else
			getSupportActionBar().show();
	}

	@Override
	public void OnMore(View v, List<YoutubeItem> urls, YoutubeItem curr) {
		m = new VideoView(this);
		m.SetMediaplayer(player.m, player.getPlayer().mUri());
		// the popup opens the stream itself; a player handed over to an earlier popup stays there
		Setting.mMediaPlayer = null;
		new PopPlayerManegar(this, urls, curr, m);
		// The inline player is paused, not stopped, once the popup has been given its player.
		player.Puase();
	}

	@Override
	public void OnCashing(List<YoutubeItem> urls, YoutubeItem curr) {
		// Without a current item, the video id serves as the title.
		Setting.mAdapter.AddVedioCashing(player.idvedio, curr == null ? player.idvedio : curr.VedioTitle);
	}

	@Override
	public void OnFullScreen(boolean full, MediaPlayer mp, boolean fromuser) {
		// Full screen hides the action bar and the search box; leaving it shows both again.
		OnActionBarVisabilty(full);
		search.setVisibility(full ? View.GONE : View.VISIBLE);
	}

	@Override
	public void OnOriantationScreen(boolean oriant) {
		// Landscape on either side while the player asks for it; otherwise the system chooses.
		setRequestedOrientation(oriant ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	@Override
	public void OnLockScreen(boolean lock) {
		// Unlocking returns to unspecified, which also drops a landscape request made by
		// OnOriantationScreen.
		setRequestedOrientation(lock ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/**
	 * The player and cache callbacks from here down do nothing in this activity.
	 */
	public void OnClose() {}
	public void Ondownload(String idvedio, String type) {}
	public void OnMinimize(MediaPlayer mp, List<YoutubeItem> urls, YoutubeItem urlv, String path, String title, String mim, String mode) {}
	public void OnChangeVedio(String idv) {}
	public void OnMute(boolean mute) {}
	public void onItemClick(View view, int pos, long id, List<YoutubeItemes> cash, VideoCash vc) {}
	public void onScroll(ViewGroup view, int first, int visible, int total) {}
	public void OnClickListener(int pos, VideoCash vc) {}
	public void OnChangeAdabter(CashingDataSource d, String count) {}
	public void OnChangeAdabterStart(Object o, String text) {}
}
