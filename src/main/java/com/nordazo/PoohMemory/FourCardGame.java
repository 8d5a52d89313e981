/*
 * Runs a 4x4 picture-matching game inside an Android activity. onCreate builds the screen, then
 * initPics picks eight distinct pictures from a pool of sixteen and randomizeCardPics deals each
 * of them onto two of the sixteen card positions. Each card view gets a click handler that
 * alternates between two turn states, reveals cards, records matches in uncoveredCardsArray and
 * counts moves. When every position is matched, a dialog offers a replay, score submission or
 * dismissal. The options menu restarts the game, switches to the 6x6 activity, shows high scores
 * or opens a market search, and onDestroy releases the Tapjoy instances.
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

public class FourCardGame extends Activity implements MobclixAdViewListener {
	/**
	 * Grid-size values double as options-menu item ids, and onOptionsItemSelected switches on
	 * them.
	 */
	public static final int GRID_TYPE_4 = 1;
	public static final int GRID_TYPE_6 = 2;
	public static final int GRID_TYPE_8 = 3;
	/**
	 * Size of the full picture pool; initPics fills exactly this many drawable ids into
	 * picTempArray.
	 */
	public static final int NUM_PICS = 16;
	/**
	 * The two values mGameState takes: waiting for the first card of a turn, or for the second.
	 */
	public static final int STATE_TURN_START = 1;
	public static final int STATE_TURN_SECOND = 2;
	/**
	 * Menu ids 4 and 5 stay clear of the grid ids 1 to 3, so one switch can tell all five items
	 * apart.
	 */
	public static final int VIEW_HS = 4;
	public static final int GET_MORE = 5;
	/**
	 * Position 0 to 15 of the card last tapped, set by the click handler's switch; an id that
	 * matches no case leaves the previous value in place.
	 */
	private int mArrayIndex;
	/**
	 * Positions revealed in the current or previous turn; onCreate resets them to 0, so a game's
	 * first tap checks card 0 when re-covering cards.
	 */
	private int mFirstPicIndex;
	private int mSecondPicIndex;
	private int mGameState;
	/**
	 * Counts completed turns, meaning second taps only.
	 */
	private int mMoves;
	private CustomDrawableView mTitleView;
	private TextView scoreText;
	
	/**
	 * With 4 cards per row the game has 16 positions and 4 * 2 = 8 distinct pictures, each dealt
	 * twice.
	 */
	private int cardsInRow = 4;
	private CustomDrawableView[] mCards = new CustomDrawableView[cardsInRow * cardsInRow];
	private CustomDrawableView[] mPics = new CustomDrawableView[cardsInRow * cardsInRow];
	/**
	 * The eight drawable ids chosen for this game by initPics.
	 */
	private int[] picArray = new int[cardsInRow * 2];
	/**
	 * Drawable id shown at each of the sixteen positions, filled by randomizeCardPics.
	 */
	private int[] picCardsArray = new int[cardsInRow * cardsInRow];
	/**
	 * True once a position has been matched; randomizeCardPics fills all sixteen entries before
	 * any click reads them.
	 */
	private Boolean uncoveredCardsArray[] = new Boolean[cardsInRow * cardsInRow];
	/**
	 * Shared scratch counter: initPics uses it over all sixteen pool entries with a limit of 1,
	 * then randomizeCardPics reuses entries 0 to 7 with a limit of 2.
	 */
	private int[] picCounterArray = new int[NUM_PICS];
	private int[] picTempArray = new int[NUM_PICS]; 
	private AlertDialog.Builder mBuilder;
	public AlertDialog mLevelAlertDialog;
	private Toast mToast;
	/**
	 * Label written into the high-score filter in onCreate.
	 */
	private String GRID_TYPE = "4x4";
	private MMAdView adview_banner;
	private RelativeLayout baseRelLayout;
	private FrameLayout baseLayout;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	    // Adds five items whose ids reuse the class constants.
	    super.onCreateOptionsMenu(menu);
	        
	    menu.add(0,  VIEW_HS, 0, "View High Scores");
	    menu.add(0,  GET_MORE, 0,  "More Memory Themes");
	
	    menu.add(0, GRID_TYPE_4, 0,  "4x4");
	    menu.add(0, GRID_TYPE_6, 0,  "6x6");
	    menu.add(0, GRID_TYPE_8, 0,  "8x8");
	        
	    return true;
	}
				
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Remains false for an unknown item id, so the system can handle that selection.
		Boolean handled = false;
		switch (item.getItemId()) {
			case GRID_TYPE_4:
				// Restarts in place: onCreate rebuilds the layout, redeals the cards and resets
				// the turn state and move count.
				onCreate(null);
				handled = true;
			break;
			
			case GRID_TYPE_6:
				// Ends this activity before starting the 6x6 one.
				finish();
				startActivity(new Intent(FourCardGame.this, SixCardGame.class));
				handled = true;
			break;
			
			case GRID_TYPE_8:
				mToast = Toast.makeText(getBaseContext(), "Coming Soon...", Toast.LENGTH_SHORT);
		    	mToast.show(); 	
				handled = true;
			break;
			  
			case VIEW_HS:				
				// Shows high scores through the shared filter whose first value onCreate set to
				// the grid label.
				TapjoyHighScores tapjoyHighScores = TapjoyHighScores.getTapjoyHighScoresInstance(this);
				tapjoyHighScores.showHighScores(this, TJCHighScoresFilter.getSharedInstance(this));
				
				handled = true;
			break;
			
			case GET_MORE:
				// Opens a market search through an ACTION_VIEW intent.
				Uri marketUri = Uri.parse("http://market.android.com/search?q=Memory pub:\"Acme Studio\"");
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
				startActivity(marketIntent);
				handled = true;
			break;
		}
			
		return handled;	
		
	}
	
    /** Called when the activity is created and when a new game is started. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // An empty metadata table passed to the banner constructor.
        Hashtable<String, String> metaData = new Hashtable<String, String>();
  	  
  	  // Inflates the 4x4 layout so the two root views can be found; the banner goes into the
  	  // RelativeLayout.
  	  setContentView(R.layout.game_layout_4);
  	  baseRelLayout = (RelativeLayout) findViewById(R.id.baseRel_layout); 
		baseLayout = (FrameLayout) findViewById(R.id.base_layout); 
		
		//MILLENNIAL MEDIA banner, refreshed every 60 seconds
		adview_banner = new MMAdView(this, "MM_APID_PLACEHOLDER", 60, metaData, false);

		// Disables scroll bars on the banner view.
		adview_banner.setVerticalScrollBarEnabled(false);
		adview_banner.setHorizontalScrollBarEnabled(false);
		
		// Set layout parameters
		RelativeLayout.LayoutParams adview_banner_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT); 
			
		// Places the banner at the bottom of the RelativeLayout, centred horizontally.
		adview_banner_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adview_banner_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adview_banner_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
     	adview_banner.setLayoutParams(adview_banner_params);
		
     	baseRelLayout.addView(adview_banner);
     	     	
		// Installs the FrameLayout from the inflated tree as content, so later findViewById calls
		// search its hierarchy.
		setContentView(baseLayout);
        
    	/* Get the screens height and width */
    	getWindow().getWindowManager().getDefaultDisplay().getHeight();
    	int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
   
    	/* define some variables */
    	int gap = 2;
    	// Runs from 0 to 15 while each card and picture view is wired below.
    	int cardsCoveredIndex = 0;
    	
    	// Resets the turn state on every call, because a restart reruns this method instead of
    	// opening a new activity.
    	mGameState = STATE_TURN_START;
    	mFirstPicIndex = 0;
    	mSecondPicIndex = 0;
    	mMoves = 0;
    	
		// A new dialog builder for each game, used when the board is finished.
		mBuilder = new AlertDialog.Builder(this);
    	
	    TapjoyConnect.getTapjoyConnectInstance(this);
    	
	    //Initialize tapjoy highscores
	    TapjoyHighScores.getTapjoyHighScoresInstance(this);
    	
	    // Sets filter value 0 to "4x4" so the high-score screen filters by this grid size.
	    TJCHighScoresFilter oFilterInstance = TJCHighScoresFilter.getSharedInstance(this);
		
        TJCHighScoresFilter.getSharedInstance(this);
        
		oFilterInstance.getFilterValueIndex();
		
		oFilterInstance.setFilter(0, GRID_TYPE);
		
    	/* Card size: screen width minus the gaps, split across four cards */
    	int totalGap = (screenWidth - (gap * 5)) / 4;
    	
    	// initPics must run first because randomizeCardPics deals from picArray, and both must
    	// finish before the setBackgroundResource calls below read picCardsArray.
    	initPics();
    	
    	randomizeCardPics();
    	
      	scoreText = (TextView) findViewById(R.id.textScore);
    	// Shows zero moves at the start of each game.
    	scoreText.setText("Moves: " + 0);

    	// Each position gets a cover view sized from totalGap and a picture view. With a 480-pixel
    	// screen, totalGap is (480 - 10) / 4 = 117, so setBounds(2, 2, 117, 117).
    	cardsCoveredIndex = 0;
    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card1);
    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
		// Each card gets its own handler instance, but all handlers read and write the same
		// activity fields.
		mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
		mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic1);
    	// The picture view shows the drawable dealt to this position; the matching cover view
    	// hides it until tapped.
    	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);

	    	cardsCoveredIndex++;
	    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card2);
	    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
	    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
	    	mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
    		mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic2);
        	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);
	    	
	    	cardsCoveredIndex++;
	    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card3);
	    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
    		mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic3);
	    	mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
        	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);
	    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
	    	cardsCoveredIndex++;
	    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card4);
	    	mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic4);
	    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
	    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
	    	mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
        	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);

	    	cardsCoveredIndex++;
	    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card5);
	    	mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic5);
	    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
	    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
	    	mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
        	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);
	    	cardsCoveredIndex++;
	    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card6);
	    	mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic6);
	    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
	    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
	    	mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
        	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);
	    	cardsCoveredIndex++;
	    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card7);
	    	mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic7);
	    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
	    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
	    	mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
        	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);
	    	cardsCoveredIndex++;
	    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card8);
	    	mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic8);
	    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
	    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
	    	mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
        	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);
	    	cardsCoveredIndex++;
	    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card9);
	    	mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic9);
	    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
	    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
	    	mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
        	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);
	    	cardsCoveredIndex++;
	    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card10);
	    	mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic10);
	    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
	    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
	    	mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
        	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);
	    	cardsCoveredIndex++;
	    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card11);
	    	mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic11);
	    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
	    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
	    	mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
        	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);
	    	cardsCoveredIndex++;
	    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card12);
	    	mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic12);
	    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
	    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
	    	mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
        	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);
	    	cardsCoveredIndex++;
	    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card13);
	    	mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic13);
	    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
	    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
	    	mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
        	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);
	    	cardsCoveredIndex++;
	    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card14);
	    	mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic14);
	    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
	    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
	    	mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
        	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);
	    	cardsCoveredIndex++;
	    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card15);
	    	mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic15);
	    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
	    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
	    	mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
        	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);
	    	cardsCoveredIndex++;
	    	mCards[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Card16);
	    	mPics[cardsCoveredIndex] = (CustomDrawableView) findViewById(R.id.Pic16);
	    	mCards[cardsCoveredIndex].setBounds(gap, gap, totalGap, totalGap);
	    	mCards[cardsCoveredIndex].setLinearShader(screenWidth, (float) 1.0);
	    	mCards[cardsCoveredIndex].setOnClickListener(new onClickHandler());
        	mPics[cardsCoveredIndex].setBackgroundResource(picCardsArray[cardsCoveredIndex]);
	    	
	    	// Lets the hardware volume keys control the music stream while this activity is in
	    	// front.
	    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // Clears any drawable from the title view.
        mTitleView = (CustomDrawableView) findViewById(R.id.title);
        mTitleView.clearDrawable();
    }    
    
    /**
     * Deals pictures by rejection sampling: for each position it draws random picture slots until
     * it finds one used fewer than twice. Sixteen positions and eight slots with a limit of two
     * means each picture ends up on exactly two positions.
     */
    public void randomizeCardPics() {
    	Random rand = new Random();
    	//Just use a randomize function to randomize the cards 
    	boolean goodNumber = true;
    	
    	// Resets use counts only for the eight slots this method draws from.
    	for (int i = 0; i < (cardsInRow * 2); i++) {
    		picCounterArray[i] = 0;
    	}
    	
    	for (int i = 0; i < (cardsInRow * cardsInRow); i++) {
			// Marks each position unmatched as it is dealt.
			uncoveredCardsArray[i] = false;
			goodNumber = true;
			Log.i("Pics", "a " +i);
			while (goodNumber) {
    			Log.i("Pics", "pic array element for " + i + " " + picCardsArray[i]);
    			// Draws slot 0 to 7. For example, if slot 3 already sits on two positions, drawing
    			// 3 is rejected and the loop draws again; the last positions can need many draws.
    			int randomIndex = rand.nextInt((cardsInRow * 2));
    			if (picCounterArray[randomIndex] < 2) {
    		    	picCardsArray[i] = picArray[randomIndex];
    		    	picCounterArray[randomIndex]++;
    		    	goodNumber = false;
    		    }
    		} 
    	}
    	// Logs the final deal for each position.
    	for (int y = 0; y < (cardsInRow * cardsInRow); y++) {
	    	Log.i("Pics", "Idx " + y + " " + picCardsArray[y]);
		}
    }
    
    /**
     * Fills the sixteen-picture pool, then picks eight distinct entries by rejection sampling into
     * picArray.
     */
    public void initPics() {
    	int idx = 0;
    	//Initialize the array with the picture elements
    	
    	Random rand = new Random();
    	//Pick distinct pictures at random for this game
    	boolean goodNumber = true;
    	
    	// Sixteen entries are filled here, matching NUM_PICS; adding or removing one means
    	// changing that constant.
    	picTempArray[idx++] = R.drawable.balloon;  
    	picTempArray[idx++] = R.drawable.chris_1; 
    	picTempArray[idx++] = R.drawable.eeyore;  
    	picTempArray[idx++] = R.drawable.gang;
    	picTempArray[idx++] = R.drawable.kanga_piglet;
    	picTempArray[idx++] = R.drawable.owl_1;
    	picTempArray[idx++] = R.drawable.pooh_1;  
    	picTempArray[idx++] = R.drawable.pooh_2; 
    	picTempArray[idx++] = R.drawable.pooh_3; 
    	picTempArray[idx++] = R.drawable.pooh_4; 
    	picTempArray[idx++] = R.drawable.pooh_honey; 
    	picTempArray[idx++] = R.drawable.pooh_piglet; 
    	picTempArray[idx++] = R.drawable.rabbit_1; 
    	picTempArray[idx++] = R.drawable.robin_pooh; 
    	picTempArray[idx++] = R.drawable.rabbit_2; 
    	picTempArray[idx++] = R.drawable.roo_1; 
    	Log.i("Pics", "Hi");
    	
    	// Clears all sixteen counters, including any use counts left over from the previous deal.
    	for (int i = 0; i < NUM_PICS; i++) {
    		picCounterArray[i] = 0;
    	}
    	
    	for (int i = 0; i < (cardsInRow * 2); i++) {
			goodNumber = true;
    		while (goodNumber) {
    			// Draws a pool index 0 to 15 and accepts it only if unused. On the eighth pick
    			// seven entries are taken, so each draw succeeds with chance 9/16.
    			int randomIndex = rand.nextInt(NUM_PICS);
    			if (picCounterArray[randomIndex] < 1) {
    		    	picArray[i] = picTempArray[randomIndex];
    		    	picCounterArray[randomIndex]++;
    		    	goodNumber = false;
    		    }
    		}
    	}
    	
    	for (int y = 0; y < (cardsInRow * 2); y++) {
	    	Log.i("Pics", "K " + y + " pic element " + picArray[y]);
		}
    }
    
    
	/**
	 * Maps a tapped view to its position, then advances the two-state turn logic.
	 */
	private class onClickHandler implements View.OnClickListener {
		//Create a class here to keep track of which image was selected
		public void onClick(View v) {
			int resourceId;
			resourceId = v.getId();
			// Translates the card's view id to its position 0 to 15; the log labels repeat 1 to 8
			// for the second half and only affect logging.
			switch (resourceId) {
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
			}
		
			//Figure out which state you are in and then continue with the code
			Log.i("vis", "Touched " + mArrayIndex);
		 
			// First tap of a turn: cards from the previous turn that did not match are still face
			// up, so they are covered again before the new card shows. For example, if the last
			// turn showed positions 2 and 9 with different pictures, both flip back here.
			if (mGameState == STATE_TURN_START) {
				if (! uncoveredCardsArray[mFirstPicIndex]) {
					mPics[mFirstPicIndex].setVisibility(View.INVISIBLE);
					mCards[mFirstPicIndex].setVisibility(View.VISIBLE);
				}
				if (! uncoveredCardsArray[mSecondPicIndex]) {
					mPics[mSecondPicIndex].setVisibility(View.INVISIBLE);
					mCards[mSecondPicIndex].setVisibility(View.VISIBLE);
				}
				// Reveals the tapped card and records it as the first card of this turn.
				mPics[mArrayIndex].setVisibility(View.VISIBLE);
				mCards[mArrayIndex].setVisibility(View.INVISIBLE);
				mFirstPicIndex = mArrayIndex;
				mGameState = STATE_TURN_SECOND;
			} else if (mGameState == STATE_TURN_SECOND) {
				int i;
				Boolean winner = true;
				// Second tap: reveals the card whatever its picture.
				mPics[mArrayIndex].setVisibility(View.VISIBLE);
				mCards[mArrayIndex].setVisibility(View.INVISIBLE);
				
				// A turn counts as a miss when the pictures differ or when the same position is
				// tapped twice; either way the position is stored so the next first tap can cover
				// it.
				if (picCardsArray[mArrayIndex] != picCardsArray[mFirstPicIndex]
						|| mArrayIndex == mFirstPicIndex) {
					mSecondPicIndex = mArrayIndex;
					
					// Not sure you need to do anything here, just leave the cards
					// face up until the player flips another card
				} else {
					// On a match both positions are flagged, so later first taps leave them
					// showing.
					uncoveredCardsArray[mFirstPicIndex] = true;
					uncoveredCardsArray[mArrayIndex] = true;
					mSecondPicIndex = mArrayIndex;
					
				}
				
				//Turn state back to the original one
				mGameState = STATE_TURN_START;
				// Every second tap counts as one move, match or not.
				mMoves++;
				scoreText.setText("Moves: " + mMoves);
				
				
				// The board is won only when no position remains unmatched.
				for (i = 0; i < (cardsInRow * cardsInRow); i++) {
					if (uncoveredCardsArray[i] == false) {
						winner = false;
					}
				}

				if (winner) {
					// The dialog cannot be cancelled by back or outside touch, so one of its three
					// buttons must close it.
					mBuilder.setMessage("Total Moves: " +mMoves)
					.setCancelable(false)
					.setIcon(android.R.drawable.ic_menu_info_details)
			    	.setTitle ("Finished!")
					.setPositiveButton("Play Again!", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
								// Play Again restarts the board in place through onCreate.
								onCreate(null);	
						}
					})
					.setNeutralButton("Submit High Score", new DialogInterface.OnClickListener() {
			           	   public void onClick(DialogInterface dialog, int which) {
				    	    	// Passes the move count under the key "Moves" to the score entry
				    	    	// screen.
				    	    	Intent i = new Intent(FourCardGame.this, EnterScoreActivity.class);
				    	    	i.putExtra("Moves", mMoves);
				    	    	startActivity(i); 
			            	}
			               })
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						    dialog.dismiss();
						}
					});
			    	
				// Builds and shows the finish dialog from the reused builder.
				mLevelAlertDialog = mBuilder.create();
				mLevelAlertDialog.show();
				}
		   	}
		}
	}

	/**
	 * MobclixAdViewListener callback that only logs a successful ad load.
	 */
	public void onSuccessfulLoad(final MobclixAdView view) {
	    Log.v("Mobclix", "The ad request was successful!");
	}
	 
	/**
	 * Logs the error code of a failed ad load.
	 */
	public void onFailedLoad(final MobclixAdView view, final int errorCode) {
	    Log.v("MobclixAdvertisingView", "The ad request failed with error code: " + errorCode);
	}
				
	/**
	 * Always returns true for ad touch-through.
	 */
	public boolean shouldTouchThrough(final MobclixAdView view) {
	    return true;
	}
			
	/**
	 * Logs the URL reported by a touched custom ad.
	 */
	public void onCustomAdTouchThrough(final MobclixAdView view, final String stringURL) {
	    Log.v("MobclixAdvertisingView", "The custom ad responded with '" + stringURL + "' when touched!");
	}
			
	/**
	 * Returns a fixed keyword string for ad targeting.
	 */
	public String keywords() {
		return "puppies, animals, android apps, free downloads";
	}
				 
	/**
	 * Returns a fixed query string to the ad listener interface.
	 */
	public String query() {
	    return "query";
	}

	@Override
	protected void onDestroy(){

		//Release the Tapjoy instances
		TapjoyHighScores tapjoyHighScores = TapjoyHighScores.getTapjoyHighScoresInstance(this);
		// Calls finalize on each Tapjoy instance in turn, then lets the superclass finish
		// destruction last.
		tapjoyHighScores.finalize();

		TapjoyOffers tapjoyOffers = TapjoyOffers.getTapjoyOffersInstance();
        tapjoyOffers.finalize(); 
        
        TapjoyVirtualGoods tapjoyVirtualGoods = TapjoyVirtualGoods.getTapjoyVirtualGoodsInstance(this);
        tapjoyVirtualGoods.finalize();
        
        TapjoyConnect c = TapjoyConnect.getTapjoyConnectInstance(this);
        c.finalize();
		super.onDestroy();
	}
	
}
