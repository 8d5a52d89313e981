/*
 * Implements the three Tapjoy high-score callbacks: two start the FourCardGame activity and one
 * shows the Tapjoy leaderboard.
 */
package com.nordazo.PoohMemory;

import android.content.Context;
import android.content.Intent;

import com.tapjoy.highScores.TJCHighScoreSubmitedInterface;
import com.tapjoy.highScores.TJCHighScoresFilter;
import com.tapjoy.highScores.TapjoyHighScores;

public class SubmitScoreImplementation implements TJCHighScoreSubmitedInterface{

	@Override
	public void MainMenu(Context ctx)
	{
		// The main-menu choice opens the same FourCardGame activity as PlayAgain, so both lead to
		// a game screen.
		Intent mainmenuOption  = new Intent(ctx, FourCardGame.class);
		ctx.startActivity(mainmenuOption);
	}

	@Override
	public void PlayAgain(Context ctx)
	{
		Intent gameOption = new Intent(ctx, FourCardGame.class);
		ctx.startActivity(gameOption);
	}

	@Override
	public void ViewHighScores(Context ctx)
	{
		TapjoyHighScores  highScores = TapjoyHighScores.getTapjoyHighScoresInstance(ctx);
		// The leaderboard is shown with the shared filter for this context.
		highScores.showHighScores(ctx, TJCHighScoresFilter.getSharedInstance(ctx));
	}
}
