package com.tapjoy.highScores;

import android.content.Context;

/** Interface for Highscore Activity */
public interface TJCHighScoreSubmitedInterface{

    /** Callback to Play Again activity */
    void PlayAgain(Context ctx); 

    /** Callback to High Score activity */
    void ViewHighScores(Context ctx); 

    /** Callback to Main Menu */
    void MainMenu(Context ctx); 
}
