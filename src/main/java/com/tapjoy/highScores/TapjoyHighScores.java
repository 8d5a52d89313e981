package com.tapjoy.highScores;

import android.content.Context;
import android.content.Intent;

public final class TapjoyHighScores 
{
	private static TapjoyHighScores tapjoyHighScoresInstance = null;
	
	private TJCHighScoreSubmitedInterface highscoreinterface = null;
	
	private TapjoyHighScores(Context ctx)
	{
		//-- init to parse the score and filter info
		TJCHighScoresFilter.getSharedInstance(ctx);
	}

    /**
     * gets the shared instance of the highscores object
     * @param ctx context
     * @return shared TapjoyHighScores object
     */
	public static TapjoyHighScores getTapjoyHighScoresInstance(Context ctx)
	{
		// Lazily created, and shared by all callers afterwards.
		if (tapjoyHighScoresInstance == null)
		{
			tapjoyHighScoresInstance = new TapjoyHighScores(ctx);
		}
		
		return tapjoyHighScoresInstance;
	}

	/**
	 * shows high score activity
	 * @param ctx context
	 * @param hsFilters object
     */
	public void showHighScores(Context ctx, TJCHighScoresFilter hsFilters)
	{
		Intent intent = new Intent(ctx, TJCHighScores.class);
		ctx.startActivity(intent);
	}

	/**
	 * add Listener for activities
	 * @param highscorehandler to listen to all the highscore activity events
     */
	public void addListener(TJCHighScoreSubmitedInterface highscorehandler) {

		// A null handler is ignored and the previous one stays registered.
		if (highscorehandler != null)
			setHighscoreinterface(highscorehandler);
	}

    /**
     * launches a submit highscore view for user to submit their highscore
     * @param ctx context
     * @param hsItems scores
     * @param hsFilters filters
     */
	public void submitHighScore(Context ctx, TJCHighScoresItems hsItems, TJCHighScoresFilter hsFilters) 
	{
		Intent intent = new Intent(ctx, TJCSubmitHighScores.class);
		// Only the first highScoreItemSize scores are passed. Each is keyed by its name, matching
		// how TJCSubmitHighScores reads them back.
		for (int i = 0; i < hsItems.highScoreItemSize; i++)
		{
          // The raw text is passed, not the formatted form, so the receiver gets the value as
          // stored.
          intent.putExtra(hsItems.ScoreNames[i], hsItems.getScoreNoFormat(i));
		}
		ctx.startActivity(intent);
	}

    /**
     * Finalize tapjoy object
     */
	@Override 
	public void finalize() 
	{
		// Clearing the static reference lets the next call build a new instance, which parses
		// again.
		tapjoyHighScoresInstance = null;
	}

	public TJCHighScoreSubmitedInterface getHighscoreinterface() {
		return highscoreinterface;
	}

	public void setHighscoreinterface(
			TJCHighScoreSubmitedInterface highscoreinterface) {
		this.highscoreinterface = highscoreinterface;
	}

}
