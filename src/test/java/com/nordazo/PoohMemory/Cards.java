package com.nordazo.PoohMemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tapjoy.highScores.TJCHighScoreSubmited;
import com.tapjoy.highScores.TJCSubmitHighScores;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test helpers: the game's views, its pairs, and the screens that the app starts. */
class Cards
{
	static View card(Activity game, int n)
	{
		// Looked up by name, so n counts from 1: "Card1" is the first card.
		return game.findViewById(game.getResources().getIdentifier("Card" + n, "id", game.getPackageName()));
	}

	static View pic(Activity game, int n)
	{
		return game.findViewById(game.getResources().getIdentifier("Pic" + n, "id", game.getPackageName()));
	}

	static String moves(Activity game)
	{
		return ((TextView) game.findViewById(R.id.textScore)).getText().toString();
	}

	/** Card numbers grouped by the picture that their Pic view shows. */
	static List<List<Integer>> pictures(Activity game, int cards)
	{
		Map<Integer, List<Integer>> byPicture = new LinkedHashMap<>();
		for (int n = 1; n <= cards; n++)
			byPicture.computeIfAbsent(shadowOf(pic(game, n).getBackground()).getCreatedFromResId(), k -> new ArrayList<>()).add(n);
		return new ArrayList<>(byPicture.values());
	}

	/** Taps every pair of the game and returns the "Finished!" dialog. */
	static AlertDialog win(Activity game, int cards)
	{
		for (List<Integer> picture : pictures(game, cards))
		{
			// Each picture's cards are tapped two at a time. A picture on four cards gives two
			// pairs; this needs an even count per picture.
			for (int i = 0; i < picture.size(); i += 2)
			{
				card(game, picture.get(i)).performClick();
				card(game, picture.get(i + 1)).performClick();
			}
		}
		// The dialog must already be showing after the last pair, with no looper run needed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Finished!", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	/** The intent of the screen started next, which must be of the type given. */
	static Intent started(Activity from, Class<? extends Activity> type)
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Builds the activity that the screen started next, as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type)
	{
		// setup() runs create, start and resume with the started intent and its extras, like a
		// real launch.
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	/** Lets the main looper run until the condition holds, as background tasks finish. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Up to 1000 rounds of 10 ms, about 10 s, before failing. Each round idles the main looper
		// so posted results such as onPostExecute run.
		for (int i = 0; !condition.getAsBoolean(); i++)
		{
			if (i == 1000)
				fail("timed out");
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** What the "Finished!" dialog's Submit High Score does: the screen that asks for the name. */
	static TJCSubmitHighScores submitScreen(Activity game, int moves)
	{
		// Starts EnterScoreActivity with the moves, as the dialog's button would, then follows it
		// to the name screen.
		Intent intent = new Intent(game, EnterScoreActivity.class).putExtra("Moves", moves);
		return next(Robolectric.buildActivity(EnterScoreActivity.class, intent).setup().get(), TJCSubmitHighScores.class);
	}

	static void ok(TJCSubmitHighScores screen, String playerName)
	{
		((EditText) screen.findViewById(R.id.EditText01)).setText(playerName);
		screen.findViewById(R.id.Okbtn).performClick();
	}

	/** OK with the name given, once the service took the score: the screen that says so. */
	static TJCHighScoreSubmited submit(TJCSubmitHighScores screen, String playerName) throws InterruptedException
	{
		ok(screen, playerName);
		// Submitting is asynchronous. Wait until the screen starts its next activity, which
		// happens only after the service answered.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return next(screen, TJCHighScoreSubmited.class);
	}

	/** Waits for a new dialog and returns its message. */
	static String nextDialogMessage(AlertDialog before) throws InterruptedException
	{
		// Pass the dialog that was showing before the action, or null when none was.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
