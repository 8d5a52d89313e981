/*
 * Shows a dialog-styled screen after a score has been submitted, with three buttons that pass
 * control back to the host app. On creation it finds its layout and button ids by name in the
 * client package that TJCConfig reports. It reads the callback registered with TapjoyHighScores
 * once, and each button hands this activity, as the context, to the matching callback method.
 */
package com.tapjoy.highScores;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tapjoy.common.utility.TJCConfig;

public class TJCHighScoreSubmited extends Activity
{	
	private Button viewHighScoreButton;
	private Button playAgainButton;
	private Button mainMenuButton;
	 
	private TJCConfig config = null;
	private TJCHighScoreSubmitedInterface highscoreinterface = null; 
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate so the window is built with the dialog style.
        setTheme(android.R.style.Theme_Dialog);
        super.onCreate(savedInstanceState);
        
        setTitle("  Your score is submitted online  ");
        if (config == null)
        {
            config = TJCConfig.getTJCConfigInstance(this);
        }


        // The callback is read only here, so a listener registered after this activity has been
        // created is not seen until it is created again.
        this.highscoreinterface = TapjoyHighScores.getTapjoyHighScoresInstance(this).getHighscoreinterface();
        
        // Resources are looked up by name, so the host app must ship a layout and ids with exactly
        // these names; getIdentifier returns 0 for a missing name.
        setContentView(this.getResources().getIdentifier("tapjoy_highscore_highscoresubmited", "layout", config.getClientPackage()));
        
        viewHighScoreButton = (Button)findViewById(this.getResources().getIdentifier("ViewHighScore", "id", config.getClientPackage()));
        playAgainButton = (Button)findViewById(this.getResources().getIdentifier("PlayAgain", "id", config.getClientPackage()));
        mainMenuButton = (Button)findViewById(this.getResources().getIdentifier("MinMenu", "id", config.getClientPackage()));
        
        
        
        viewHighScoreButton.setOnClickListener(viewHighScoreButtonListener);
        playAgainButton.setOnClickListener(playAgainButtonListener);
        mainMenuButton.setOnClickListener(mainMenuButtonListener);
        
        //-- Load Ad layout
        LinearLayout layout = (LinearLayout)findViewById(this.getResources().getIdentifier("AdsLayout", "id", config.getClientPackage()));
    }
    
    View.OnClickListener viewHighScoreButtonListener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			ShowViewHighScore();
		}
	};
	
	View.OnClickListener playAgainButtonListener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			ShowPlayAgain();
		}	//end of onClick
		
	};	//end of View.OnClickListener
	
	View.OnClickListener mainMenuButtonListener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			ShowMainMenu();
		}
	};
	
    /**
     * When no callback is registered, this method and the two below do nothing, so the buttons
     * have no effect.
     */
    public void ShowMainMenu()
    {
        if(highscoreinterface != null)
        	highscoreinterface.MainMenu(this);
    }
    
    public void ShowPlayAgain()
    {
    	if(highscoreinterface != null)
    		highscoreinterface.PlayAgain(this);
    
    }
    
    public void ShowViewHighScore()
    {
    	if(highscoreinterface != null)
    		highscoreinterface.ViewHighScores(this);
    	
    }

    
}
