/*
 * Runs a 6x6 memory card game. onCreate deals 36 cards from 16 pictures, builds the screen and
 * attaches a click handler to each card, and the handler then drives a two-tap turn cycle until
 * every card is matched. initPics must run before randomizeCardPics: it fills picArray and picks
 * the two leftover pictures that the deal uses for the 4 extra cards, and both methods share
 * picCounterArray. The arrays mCards, mPics, picCardsArray and uncoveredCardsArray run in
 * parallel, indexed by card position 0 to 35. The options menu and the finish dialog restart the
 * game by calling onCreate(null) again, which rebuilds the layout, the ad banner and the deal.
 */
package com.nordazo.PoohMemory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.millennialmedia.android.MMAdView;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.highScores.TJCHighScoresFilter;
import com.tapjoy.highScores.TapjoyHighScores;
import com.tapjoy.offers.TapjoyOffers;
import com.tapjoy.virtualgoods.TapjoyVirtualGoods;

import java.util.Hashtable;
import java.util.Random;

/**
 * Hosts the whole game as one activity and also acts as the Mobclix ad listener; the game state
 * lives in instance fields that onCreate resets on every start.
 */
public class SixCardGame extends Activity implements MobclixAdViewListener {
	private CustomDrawableView mTitleView;
	/**
	 * Cover views for the 36 cards. A card at index i is face down while mCards[i] is visible and
	 * mPics[i] is invisible, and the click handler swaps the two.
	 */
	private CustomDrawableView mCards[] = new CustomDrawableView[6 * 6];
	/**
	 * Face views for the 36 cards. Each takes picCardsArray[i] as its background, so the deal must
	 * exist before these views are filled.
	 */
	private CustomDrawableView mPics[] = new CustomDrawableView[6 * 6];
	/**
	 * Finish dialog, built and shown by the click handler once every card is matched.
	 */
	public AlertDialog mLevelAlertDialog;
	/**
	 * Builder for the finish dialog; each run of onCreate makes a new one.
	 */
	private AlertDialog.Builder mBuilder;
	private Toast mToast;

	/**
	 * Root views from game_layout_6: the relative layout receives the ad banner, and the frame
	 * layout is then set as the content view.
	 */
	private FrameLayout baseLayout;
	private RelativeLayout baseRelLayout;

	// variables for ads
	private MMAdView adview_banner;

	/**
	 * Cards per side; every per-card array is sized cardsInRow * cardsInRow, which is 36.
	 */
	private int cardsInRow = 6;
	/**
	 * Turn states: STATE_TURN_START expects the first tap of a turn and STATE_TURN_SECOND the
	 * second.
	 */
	public static final int STATE_TURN_START = 1;
	public static final int STATE_TURN_SECOND = 2;
	/**
	 * Current turn state; onCreate resets it to STATE_TURN_START and each tap flips it.
	 */
	private int mGameState;
	/**
	 * Card indexes of the previous turn's two taps. The next first tap turns them face down again
	 * unless they were matched. Both start at 0.
	 */
	private int mFirstPicIndex;
	private int mSecondPicIndex;
	/**
	 * Completed turns, counted once per second tap and shown as the score.
	 */
	private int mMoves;
	/**
	 * Index of the card just tapped, set by the click handler's switch.
	 */
	private int mArrayIndex;
	/**
	 * Number of distinct pictures. 16 pairs cover 32 cards, and the 4 extra cards reuse two
	 * leftover pictures: 32 + 4 = 36.
	 */
	public static final int NUM_PICS = 16;

	/**
	 * The 16 drawable ids used for dealing, copied from picTempArray by initPics.
	 */
	private int picArray[] = new int[NUM_PICS];
	/**
	 * Drawable id dealt to each card position, filled by randomizeCardPics and compared by the
	 * click handler.
	 */
	private int picCardsArray[] = new int[cardsInRow * cardsInRow];
	/**
	 * Matched flag per card. Boxed Booleans start as null, so randomizeCardPics must set them to
	 * false before any tap reads them.
	 */
	private Boolean uncoveredCardsArray[] = new Boolean[cardsInRow * cardsInRow];
	/**
	 * Shared per-picture counter. initPics marks the leftover pictures in it, then
	 * randomizeCardPics zeroes it and counts how many cards each picture has been dealt to.
	 */
	private int picCounterArray[] = new int[NUM_PICS];
	private int picTempArray[] = new int[NUM_PICS];
	/**
	 * Leftover pictures for the extra cards. initPics fills slots 0 and 1, and randomizeCardPics
	 * reads them through counter % 2.
	 */
	private int leftOverPicArray[] = new int[4];

	/**
	 * Value written into the shared high-score filter, so scores are shown under this grid size.
	 */
	private String GRID_TYPE = "6x6";
	/**
	 * Menu item ids, consecutive from Menu.FIRST so each one is distinct in onOptionsItemSelected.
	 */
	public static final int GRID_TYPE_4 = Menu.FIRST;
	public static final int GRID_TYPE_6 = Menu.FIRST + 1;
	public static final int GRID_TYPE_8 = Menu.FIRST + 2;
	public static final int VIEW_HS = Menu.FIRST + 3;
	public static final int GET_MORE = Menu.FIRST + 4;
	/**
	 * Moves counter text, updated after every second tap.
	 */
	private TextView scoreText;

	// create menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the high-score, more-themes and three grid-size items; returning true lets the menu
		// be shown.
		super.onCreateOptionsMenu(menu);
		menu.add(0, VIEW_HS, 0, "View High Scores");
		menu.add(0, GET_MORE, 0, "More Memory Themes");
		menu.add(0, GRID_TYPE_4, 0, "4x4");
		menu.add(0, GRID_TYPE_6, 0, "6x6");
		menu.add(0, GRID_TYPE_8, 0, "8x8");
		return true;
	}

	// take action based on menu item pressed
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handles a menu choice. 6x6 restarts this game in place, 8x8 only shows a toast, 4x4
		// closes this activity and opens FourCardGame, and the other two open high scores or a
		// store search. Unknown ids return false so the framework can handle them.
		boolean result = true;
		switch (item.getItemId()) {
		case GRID_TYPE_6:
			// Calling onCreate again reloads the layout, resets the state and deals a new shuffle
			// instead of starting a new activity.
			onCreate(null);
			break;
		case GRID_TYPE_8:
			mToast = Toast.makeText(getBaseContext(), "Coming Soon...", Toast.LENGTH_SHORT);
			mToast.show();
			break;
		case GRID_TYPE_4:
			// finish comes first so this activity leaves the back stack; startActivity still runs
			// on the same instance right after.
			finish();
			Intent oIntent = new Intent(this, FourCardGame.class);
			startActivity(oIntent);
			break;
		case VIEW_HS:
			// Show high scores
			TapjoyHighScores oHighScoresInstance = TapjoyHighScores.getTapjoyHighScoresInstance(this);
			// The shared filter carries the grid size set in onCreate, so the list is shown for
			// that filter.
			TJCHighScoresFilter oFilterInstance = TJCHighScoresFilter.getSharedInstance(this);
			oHighScoresInstance.showHighScores(this, oFilterInstance);
			break;
		case GET_MORE:
			// Opens a store search by sending ACTION_VIEW on the parsed URI.
			Uri marketUri = Uri.parse("http://market.android.com/search?q=Memory pub:\"Sample Studio\"");
			Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			startActivity(myIntent);
			break;

		default:
			result = false;
		}

		return result;
	}

	/**
	 * Builds the game screen and starts a fresh game; the menu and the finish dialog also call it
	 * with null to restart. Order matters: the deal must exist before the face views take their
	 * backgrounds, and the ad banner is added to the relative layout before the frame layout
	 * becomes the content view.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Targeting metadata passed to the MMAdView banner below.
		Hashtable<String, String> tempParams;
		tempParams = new Hashtable<String, String>();
		tempParams.put("age", "12");
		tempParams.put("gender", "female");
		tempParams.put("income", "30000");
		tempParams.put("keywords", "cute, fun, pictures, music, ringtones");

		// Inflates the game layout first so findViewById can reach both base layouts.
		setContentView(R.layout.game_layout_6);
		baseRelLayout = (RelativeLayout) findViewById(R.id.baseRel_layout);
		baseLayout = (FrameLayout) findViewById(R.id.base_layout);

		adview_banner = new MMAdView(this,// Activity
				"YOUR_MMEDIA_APID",// MMID
				60,
				tempParams, // Meta Data
				false);

		adview_banner.setVerticalScrollBarEnabled(false);
		adview_banner.setHorizontalScrollBarEnabled(false);

		// Set the ads at the bottom of the screen
		RelativeLayout.LayoutParams adview_banner_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adview_banner_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adview_banner_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adview_banner_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		adview_banner.setLayoutParams(adview_banner_params);
		baseRelLayout.addView(adview_banner);

		setContentView(baseLayout);

		// Screen size in pixels, read before the cards are sized.
		int screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();

		// set game state stuff
		mGameState = STATE_TURN_START;
		// Both previous-pick indexes start at 0, so the first tap of a game re-covers card 0
		// before it reveals the tapped card.
		mFirstPicIndex = 0;
		mSecondPicIndex = 0;
		mMoves = 0;
		int padding = 2;

		mBuilder = new AlertDialog.Builder(this);

		// Adjust high score filter to set proper difficulty
		TapjoyConnect.getTapjoyConnectInstance(this);
		// Gets the Tapjoy connect and high-score instances for this activity before reading the
		// shared filter; onDestroy finalizes these same instances.
		TapjoyHighScores.getTapjoyHighScoresInstance(this);
		TJCHighScoresFilter oFilterInstance = TJCHighScoresFilter.getSharedInstance(this);

		TJCHighScoresFilter.getSharedInstance(this);

		// get index of difficulty in filter
		int[] scoreIndex = oFilterInstance.getFilterValueIndex();
		// The high-score menu item reads this same shared instance, so it shows scores under the
		// value written into slot 0.
		oFilterInstance.setFilter(0, GRID_TYPE);

		// Work out sizes using different parts of the screen
		int width = (screenWidth - padding * 5) / cardsInRow;

		// Initialise the pictures randomly
		initPics();
		// Must follow initPics, because the deal reads picArray and the leftovers that initPics
		// chose. It also resets every matched flag.
		randomizeCardPics();

		// set the score text
		scoreText = (TextView) findViewById(R.id.textScore);
		// Resets the shown count to match mMoves = 0.
		scoreText.setText("Moves: 0");

		// Each block below wires layout views CardN and PicN to index N - 1. The cover gets its
		// size, shader and a click handler, and the face gets the dealt picture.
		int i = 0;

		// width splits the screen width, less 5 gaps of padding, over 6 cards; for a 480-pixel
		// wide screen, (480 - 10) / 6 = 78.
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card1);

		mCards[i].setBounds(padding, padding, width, width);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		// A new handler per card, but every handler reads and writes this activity's fields, so
		// each tap sees the state left by the previous one.
		mCards[i].setOnClickListener(new onClickHandler());

		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic1);
		// picCardsArray[i] was filled by randomizeCardPics above, so this face shows the picture
		// dealt to this position.
		mPics[i].setBackgroundResource(picCardsArray[i]);

		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card2);

		mCards[i].setBounds(padding, padding, width, width);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());

		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic2);
		mPics[i].setBackgroundResource(picCardsArray[i]);

		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card3);

		mCards[i].setBounds(padding, padding, width, width);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic3);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);

		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card4);

		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic4);
		mCards[i].setBounds(padding, padding, width, width);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);

		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card5);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic5);
		mCards[i].setBounds(padding, padding, width, width);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card6);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic6);

		mCards[i].setBounds(padding, padding, width, width);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);

		i++;

		mCards[i] = (CustomDrawableView) findViewById(R.id.Card7);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic7);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);

		i++;

		mCards[i] = (CustomDrawableView) findViewById(R.id.Card8);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic8);
		mCards[i].setBounds(padding, padding, width, width);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);

		i++;

		mCards[i] = (CustomDrawableView) findViewById(R.id.Card9);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic9);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card10);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic10);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card11);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic11);
		mCards[i].setBounds(padding, padding, width, width);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);

		i++;

		mCards[i] = (CustomDrawableView) findViewById(R.id.Card12);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic12);
		mCards[i].setBounds(padding, padding, width, width);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);

		i++;

		mCards[i] = (CustomDrawableView) findViewById(R.id.Card13);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic13);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card14);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic14);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card15);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic15);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;

		mCards[i] = (CustomDrawableView) findViewById(R.id.Card16);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic16);
		mCards[i].setBounds(padding, padding, width, width);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;

		mCards[i] = (CustomDrawableView) findViewById(R.id.Card17);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic17);
		mCards[i].setBounds(padding, padding, width, width);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);

		i++;

		mCards[i] = (CustomDrawableView) findViewById(R.id.Card18);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic18);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card19);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic19);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card20);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic20);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;

		mCards[i] = (CustomDrawableView) findViewById(R.id.Card21);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic21);
		mCards[i].setBounds(padding, padding, width, width);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);

		i++;

		mCards[i] = (CustomDrawableView) findViewById(R.id.Card22);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic22);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card23);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic23);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card24);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic24);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card25);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic25);
		mCards[i].setBounds(padding, padding, width, width);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);

		i++;

		mCards[i] = (CustomDrawableView) findViewById(R.id.Card26);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic26);
		mCards[i].setBounds(padding, padding, width, width);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);

		i++;

		mCards[i] = (CustomDrawableView) findViewById(R.id.Card27);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic27);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card28);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic28);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card29);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic29);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card30);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic30);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;

		mCards[i] = (CustomDrawableView) findViewById(R.id.Card31);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic31);
		mCards[i].setBounds(padding, padding, width, width);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);

		i++;

		mCards[i] = (CustomDrawableView) findViewById(R.id.Card32);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic32);
		mCards[i].setBounds(padding, padding, width, width);

		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);

		i++;

		mCards[i] = (CustomDrawableView) findViewById(R.id.Card33);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic33);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card34);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic34);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card35);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic35);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;
		// Last card: index 35 fills the final slot of mCards and mPics.
		mCards[i] = (CustomDrawableView) findViewById(R.id.Card36);
		mPics[i] = (CustomDrawableView) findViewById(R.id.Pic36);
		mCards[i].setBounds(padding, padding, width, width);
		mCards[i].setLinearShader(screenWidth, (float) 0.75);
		mCards[i].setOnClickListener(new onClickHandler());
		mPics[i].setBackgroundResource(picCardsArray[i]);
		i++;

		// Set hardware sound control
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mTitleView = (CustomDrawableView) findViewById(R.id.title);
		mTitleView.clearDrawable();
	}

	/**
	 * Deals a picture to each of the 36 cards by rejection sampling: it draws r from 0 to 16 and
	 * retries until the draw fits. r from 0 to 15 takes picArray[r] if that picture has been dealt
	 * fewer than 2 times, and r == 16 takes a leftover while fewer than 4 extra cards have been
	 * dealt. Capacity is exactly 16 * 2 + 4 = 36, so every card finds a slot; each leftover
	 * picture ends up on 4 cards and every other picture on 2.
	 */
	public void randomizeCardPics() {
		int r;
		Random generator = new Random();
		int a, b;
		Boolean loop = true;
		int counter;
		counter = 0;

		// Clears the counts left by initPics, which used this same array to mark the leftovers.
		InitPixLoop: for (a = 0; a < NUM_PICS; a++) {
			picCounterArray[a] = 0;
		}

		CardLoop: for (a = 0; a < cardsInRow * cardsInRow; a++) {
			// Resetting the flag here means a restarted game begins with every card unmatched.
			uncoveredCardsArray[a] = false;
			loop = true;
			Log.i("Pics", "a " + a);
			TestLoop: while (loop) {
				Log.i("Pics", "pic array element for " + a + " " + picCardsArray[a]);
				// nextInt(17) returns 0 to 16; 16 is the extra-card draw, not a picture index.
				r = generator.nextInt(17);
				if (r == 16) {
					// the 4 extra cards alternate between the two leftover pictures
					if (counter < 4) {
						loop = false;
						// Extra cards alternate between the two leftovers: counter values 0, 1, 2,
						// 3 give slots 0, 1, 0, 1, so each leftover gets two extra cards.
						int leftOverIndex = counter % 2;
						picCardsArray[a] = leftOverPicArray[leftOverIndex];
						counter++;
					}
				} else {
					// A picture is accepted only on its first or second deal, so each ordinary
					// pair is exactly two cards.
					if (picCounterArray[r] < 2) {
						picCardsArray[a] = picArray[r];
						picCounterArray[r]++;
						loop = false;
					}
				}

			}
		}
		// Logs the final deal for each position.
		for (b = 0; b < cardsInRow * cardsInRow; b++) {
			Log.i("Pics", "Idx " + b + " " + picCardsArray[b]);
		}

	}

	/**
	 * Loads the 16 drawables into picArray, then picks two distinct pictures as leftovers for the
	 * 4 extra cards. It leaves picCounterArray at 1 for the two leftovers, and randomizeCardPics
	 * clears it afterwards.
	 */
	public void initPics() {
		int r;
		int a;
		Random generator = new Random();
		Boolean loop = true;
		int b1Index;

		picTempArray[0] = R.drawable.balloon;
		picTempArray[1] = R.drawable.chris_1;
		picTempArray[2] = R.drawable.eeyore;
		picTempArray[3] = R.drawable.gang;
		picTempArray[4] = R.drawable.kanga_piglet;
		picTempArray[5] = R.drawable.owl_1;
		picTempArray[6] = R.drawable.pooh_1;
		picTempArray[7] = R.drawable.pooh_2;
		picTempArray[8] = R.drawable.pooh_3;
		picTempArray[9] = R.drawable.pooh_4;
		picTempArray[10] = R.drawable.pooh_honey;
		picTempArray[11] = R.drawable.pooh_piglet;
		picTempArray[12] = R.drawable.rabbit_1;
		picTempArray[13] = R.drawable.robin_pooh;
		picTempArray[14] = R.drawable.rabbit_2;
		picTempArray[15] = R.drawable.roo_1;
		Log.i("Pics", "Hi");

		// Zeroes the counts so the leftover draw below starts clean; picArray becomes a straight
		// copy of the fixed list.
		InitPixLoop: for (a = 0; a < NUM_PICS; a++) {
			picCounterArray[a] = 0;
			picArray[a] = picTempArray[a];
		}

		// Fill leftovered pictures array
		LeftOverLoop: for (a = 0; a < 2; a++) {
			loop = true;

			// Retries until it draws a picture not chosen yet, so the two leftovers always differ.
			TestLoop: while (loop) {
				r = generator.nextInt(NUM_PICS);
				if (picCounterArray[r] < 1) {
					leftOverPicArray[a] = picArray[r];
					picCounterArray[r]++;
					loop = false;
				}
			}
		}

		for (b1Index = 0; b1Index < NUM_PICS; b1Index++) {
			Log.i("Pics", "K " + b1Index + " pic element " + picArray[b1Index]);
		}
	}

	// Mobclix Stuff
	public void onSuccessfulLoad(MobclixAdView view) {
		// Mobclix listener callbacks: load success and failure are only logged.
		Log.v("Mobclix", "The ad request was successful!");
	}

	public void onFailedLoad(MobclixAdView view, int errorCode) {
		Log.v("MobclixAdvertisingView", "The ad request failed with error code: " + errorCode);
	}

	/**
	 * Returns true for every ad view passed in.
	 */
	public boolean shouldTouchThrough(MobclixAdView adView) {
		return true;
	}

	public void onCustomAdTouchThrough(MobclixAdView adView, String url) {
		Log.v("MobclixAdvertisingView", "The custom ad responded with '" + url + "' when touched!");
	}

	/**
	 * Fixed keyword and query strings returned through the ad listener interface.
	 */
	public String keywords() {
		return "puppies, animals, android apps, free downloads";
	}

	public String query() {
		return "query";
	}

	/**
	 * Finalizes the Tapjoy high-score, offers, virtual-goods and connect instances, then runs the
	 * activity's own teardown in super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		TapjoyHighScores.getTapjoyHighScoresInstance(this).finalize();
		TapjoyOffers.getTapjoyOffersInstance().finalize();
		TapjoyVirtualGoods.getTapjoyVirtualGoodsInstance(this).finalize();
		TapjoyConnect.getTapjoyConnectInstance(this).finalize();
		super.onDestroy();
	}

	// Button listeners for each grid.
	private class onClickHandler implements View.OnClickListener {

		/**
		 * Maps the tapped cover's id to its index, then advances the turn. A first tap turns the
		 * previous turn's unmatched cards face down and reveals the new card. A second tap reveals
		 * another card, records a match or a miss, counts the move and checks for the end, so a
		 * missed pair stays visible until the next first tap.
		 */
		public void onClick(View v) {

			// onCreate attaches this handler only to Card1 through Card36, so one case always
			// matches and sets mArrayIndex to N - 1.
			switch (v.getId()) {
			case R.id.Card1:
				Log.i("Butt", "1");
				mArrayIndex = 0;
				break;
			case R.id.Card2:
				Log.i("Butt", "2");
				mArrayIndex = 1;
				break;
			case R.id.Card3:
				Log.i("Butt", "3");
				mArrayIndex = 2;
				break;
			case R.id.Card4:
				Log.i("Butt", "4");
				mArrayIndex = 3;
				break;
			case R.id.Card5:
				Log.i("Butt", "5");
				mArrayIndex = 4;
				break;
			case R.id.Card6:
				Log.i("Butt", "6");
				mArrayIndex = 5;
				break;
			case R.id.Card7:
				Log.i("Butt", "7");
				mArrayIndex = 6;
				break;
			case R.id.Card8:
				Log.i("Butt", "8");
				mArrayIndex = 7;
				break;
			case R.id.Card9:
				Log.i("Butt", "1");
				mArrayIndex = 8;
				break;
			case R.id.Card10:
				Log.i("Butt", "2");
				mArrayIndex = 9;
				break;
			case R.id.Card11:
				Log.i("Butt", "3");
				mArrayIndex = 10;
				break;
			case R.id.Card12:
				Log.i("Butt", "4");
				mArrayIndex = 11;
				break;
			case R.id.Card13:
				Log.i("Butt", "5");
				mArrayIndex = 12;
				break;
			case R.id.Card14:
				Log.i("Butt", "6");
				mArrayIndex = 13;
				break;
			case R.id.Card15:
				Log.i("Butt", "7");
				mArrayIndex = 14;
				break;
			case R.id.Card16:
				Log.i("Butt", "8");
				mArrayIndex = 15;
				break;
			case R.id.Card17:
				Log.i("Butt", "1");
				mArrayIndex = 16;
				break;
			case R.id.Card18:
				Log.i("Butt", "2");
				mArrayIndex = 17;
				break;
			case R.id.Card19:
				Log.i("Butt", "3");
				mArrayIndex = 18;
				break;
			case R.id.Card20:
				Log.i("Butt", "4");
				mArrayIndex = 19;
				break;
			case R.id.Card21:
				Log.i("Butt", "5");
				mArrayIndex = 20;
				break;
			case R.id.Card22:
				Log.i("Butt", "6");
				mArrayIndex = 21;
				break;
			case R.id.Card23:
				Log.i("Butt", "7");
				mArrayIndex = 22;
				break;
			case R.id.Card24:
				Log.i("Butt", "8");
				mArrayIndex = 23;
				break;
			case R.id.Card25:
				Log.i("Butt", "1");
				mArrayIndex = 24;
				break;
			case R.id.Card26:
				Log.i("Butt", "2");
				mArrayIndex = 25;
				break;
			case R.id.Card27:
				Log.i("Butt", "3");
				mArrayIndex = 26;
				break;
			case R.id.Card28:
				Log.i("Butt", "4");
				mArrayIndex = 27;
				break;
			case R.id.Card29:
				Log.i("Butt", "5");
				mArrayIndex = 28;
				break;
			case R.id.Card30:
				Log.i("Butt", "6");
				mArrayIndex = 29;
				break;
			case R.id.Card31:
				Log.i("Butt", "7");
				mArrayIndex = 30;
				break;
			case R.id.Card32:
				Log.i("Butt", "8");
				mArrayIndex = 31;
				break;
			case R.id.Card33:
				Log.i("Butt", "5");
				mArrayIndex = 32;
				break;
			case R.id.Card34:
				Log.i("Butt", "6");
				mArrayIndex = 33;
				break;
			case R.id.Card35:
				Log.i("Butt", "7");
				mArrayIndex = 34;
				break;
			case R.id.Card36:
				Log.i("Butt", "8");
				mArrayIndex = 35;
				break;

			}
			Log.i("vis", "Touched " + mArrayIndex);
			// Example: after a miss on cards 3 and 7, a tap on card 10 hides faces 3 and 7, shows
			// their covers and reveals card 10.
			if (mGameState == STATE_TURN_START) {
				// Cover up other pics
				if (!uncoveredCardsArray[mFirstPicIndex]) {
					// Matched cards are skipped so they stay face up.
					mPics[mFirstPicIndex].setVisibility(View.INVISIBLE);
					mCards[mFirstPicIndex].setVisibility(View.VISIBLE);
				}
				if (!uncoveredCardsArray[mSecondPicIndex]) {
					mPics[mSecondPicIndex].setVisibility(View.INVISIBLE);
					mCards[mSecondPicIndex].setVisibility(View.VISIBLE);
				}

				// Reveals the tapped card by showing its face and hiding its cover.
				mPics[mArrayIndex].setVisibility(View.VISIBLE);
				mCards[mArrayIndex].setVisibility(View.INVISIBLE);
				// Stores this card as the first pick; the state then waits for the second tap.
				mFirstPicIndex = mArrayIndex;
				mGameState = STATE_TURN_SECOND;
				Log.i("vis", "StartTurn");
			} else if (mGameState == STATE_TURN_SECOND) {
				// Starts true and is cleared by any unmatched card in the scan below.
				Boolean done = true;
				mPics[mArrayIndex].setVisibility(View.VISIBLE);
				mCards[mArrayIndex].setVisibility(View.INVISIBLE);
				// Cards match when two different cards carry the same drawable resource id, so the
				// two leftover pictures can match across any two of their 4 cards. Tapping the same
				// card twice is a miss.
				if (picCardsArray[mArrayIndex] != picCardsArray[mFirstPicIndex]
						|| mArrayIndex == mFirstPicIndex) {

					// On a miss the second card is stored so the next first tap can cover it
					// again.
					mSecondPicIndex = mArrayIndex;
				} else {
					// keep the matched pair uncovered
					uncoveredCardsArray[mFirstPicIndex] = true;
					// Both flags become true so the covering step at the next turn start skips
					// these cards.
					uncoveredCardsArray[mArrayIndex] = true;
					mSecondPicIndex = mArrayIndex;
				}
				// Every second tap ends the turn and costs one move, match or miss; a game where
				// every turn matches takes 18 moves.
				mGameState = STATE_TURN_START;
				mMoves++;

				// show current amount of moves
				scoreText.setText("Moves: " + mMoves);

				// Check if the game is finished yet
				for (int j = 0; j < cardsInRow * cardsInRow; j++) {
					// The game is done only when all 36 flags are true.
					if (uncoveredCardsArray[j] == false)
						done = false;

				}
				if (done) {
					// The dialog cannot be cancelled, so it closes only through one of its three
					// buttons.
					mBuilder.setMessage("Total Moves: " + mMoves).setCancelable(false).setIcon(android.R.drawable.ic_menu_info_details)
							.setTitle("Finished!").setPositiveButton("Play Again!", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Play Again restarts in place through onCreate(null), which
									// deals a new board and zeroes the moves.
									onCreate(null);
								}
							}).setNeutralButton("Submit High Score", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// open the activity for submitting the score
									Intent i = new Intent(SixCardGame.this, EnterScoreActivity.class);
									// The move count goes to EnterScoreActivity as the int extra
									// "Moves".
									i.putExtra("Moves", mMoves);
									startActivity(i);
								}
							}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								// Cancel only closes the dialog; the finished board stays with
								// every card matched.
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});

					// Builds the dialog from the builder made in onCreate and keeps the reference
					// in mLevelAlertDialog.
					mLevelAlertDialog = mBuilder.create();
					mLevelAlertDialog.show();
				}

			}
			// Logged after every tap, whichever state ran.
			Log.i("vis", "SecondTurn");

		}

	}
}
