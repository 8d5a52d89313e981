/*
 * Robolectric tests of score submission against the service the base class runs. A won 4x4 game's
 * Submit button leads through EnterScoreActivity to TJCSubmitHighScores with the move count. OK
 * there sends the trimmed name, the grid filter and the moves. The submitted screen's buttons lead
 * back to the game or the list, and too long or empty names and an unreachable service send
 * nothing.
 */
package com.nordazo.PoohMemory;

import static com.nordazo.PoohMemory.Cards.next;
import static com.nordazo.PoohMemory.Cards.nextDialogMessage;
import static com.nordazo.PoohMemory.Cards.ok;
import static com.nordazo.PoohMemory.Cards.submitScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.tapjoy.highScores.TJCHighScoreSubmited;
import com.tapjoy.highScores.TJCHighScores;
import com.tapjoy.highScores.TJCSubmitHighScores;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SubmitScoreTest extends WithHighScoreService
{
	@Test
	public void wonGameSubmitsItsMovesUnderTheNameGiven() throws Exception
	{
		FourCardGame game = Robolectric.buildActivity(FourCardGame.class).setup().get();
		// The neutral button of the "Finished!" dialog is Submit High Score. A 4x4 game with no
		// misses takes 8 moves, one per pair.
		Cards.win(game, 16).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TJCSubmitHighScores submit = next(next(game, EnterScoreActivity.class), TJCSubmitHighScores.class);
		// The moves travel as a string extra, so the expected value is "8", not 8.
		assertEquals("8", submit.getIntent().getStringExtra("Moves"));

		Cards.submit(submit, " Ann & Lee=2 ");
		assertEquals(1, service.scores().size());
		Map<String, String> score = service.scores().get(0);
		// The service receives the name trimmed, with '&' and '=' kept inside the one value rather
		// than splitting the query.
		assertEquals("Ann & Lee=2", score.get("PlayerName"));
		assertEquals("4x4", score.get("filter1"));
		assertEquals("8", score.get("Score1"));

		// A later submit screen opens with the last name used already filled in.
		EditText name = (EditText) submitScreen(game, 9).findViewById(R.id.EditText01);
		assertEquals("Ann & Lee=2", name.getText().toString());
	}

	@Test
	public void submittedScreenLeadsBackToTheGameOrToTheHighScores()
	{
		submitScreen(Robolectric.buildActivity(FourCardGame.class).setup().get(), 8);
		Activity submitted = Robolectric.buildActivity(TJCHighScoreSubmited.class).setup().get();
		submitted.findViewById(R.id.PlayAgain).performClick();
		next(submitted, FourCardGame.class);
		submitted.findViewById(R.id.MinMenu).performClick();
		next(submitted, FourCardGame.class);
		submitted.findViewById(R.id.ViewHighScore).performClick();
		Cards.started(submitted, TJCHighScores.class);
	}

	@Test
	public void longNamesEmptyNamesAndAnUnreachableServiceAreNotSubmitted() throws Exception
	{
		TJCSubmitHighScores submit = submitScreen(Robolectric.buildActivity(FourCardGame.class).setup().get(), 8);
		ok(submit, "ABCDEFGHIJKLMNO");
		// The name has 15 letters, which is already rejected with a toast.
		assertEquals("Player name should be less than 15 characters ", ShadowToast.getTextOfLatestToast());

		ok(submit, "");
		// An empty name gets a dialog rather than a toast.
		assertEquals("Please enter a player name.\nDo you want to try again?", nextDialogMessage(null));

		service.stop();
		ok(submit, "Bob");
		// Passing the current dialog makes nextDialogMessage wait for a new one instead of
		// re-reading the empty-name dialog.
		assertEquals("Service is unreachable.\nDo you want to try again?", nextDialogMessage(ShadowAlertDialog.getLatestAlertDialog()));
		// Neither rejected name nor the failed request left a score.
		assertTrue(service.scores().isEmpty());
	}
}
