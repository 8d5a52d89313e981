/*
 * Robolectric tests of the two memory games. They check how pictures are spread over the 4x4 and
 * 6x6 boards, and how moves are counted through a miss, a repeated tap and a full win. They also
 * check that Play Again resets the board and that each options menu entry works.
 */
package com.nordazo.PoohMemory;

import static com.nordazo.PoohMemory.Cards.card;
import static com.nordazo.PoohMemory.Cards.moves;
import static com.nordazo.PoohMemory.Cards.pic;
import static com.nordazo.PoohMemory.Cards.pictures;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import android.content.Intent;

import com.tapjoy.highScores.TJCHighScores;
import com.tapjoy.highScores.TJCHighScoresFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	@Test
	public void fourByFourGameIsWonPairByPair()
	{
		play(Robolectric.buildActivity(FourCardGame.class).setup().get(), 16, new Integer[] {2, 2, 2, 2, 2, 2, 2, 2});
	}

	@Test
	public void sixBySixGameHasTwoLeftoverPicturesOnFourCards()
	{
		play(Robolectric.buildActivity(SixCardGame.class).setup().get(), 36,
				new Integer[] {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 4, 4});
	}

	/** A miss, a double tap (also a miss), then every pair; then Play Again! */
	private void play(Activity game, int cards, Integer[] picturesPerCard)
	{
		List<List<Integer>> pictures = pictures(game, cards);
		List<Integer> sizes = new ArrayList<>();
		for (List<Integer> picture : pictures)
			sizes.add(picture.size());
		Collections.sort(sizes);
		// Sorting the group sizes makes the check independent of the shuffle. For 6x6, 14 pairs
		// plus two pictures on four cards each give 14·2 + 2·4 = 36 cards.
		assertEquals(List.of(picturesPerCard), sizes);

		// a and b are the first cards of two different pictures, so turning them together is
		// always a miss.
		int a = pictures.get(0).get(0), b = pictures.get(1).get(0);
		card(game, a).performClick();
		assertEquals(View.VISIBLE, pic(game, a).getVisibility());
		assertEquals(View.INVISIBLE, card(game, a).getVisibility());
		card(game, b).performClick();
		// A move is counted when the second card of a try is turned.
		assertEquals("Moves: 1", moves(game));
		assertEquals(View.VISIBLE, pic(game, b).getVisibility());

		// The next tap covers the missed pair again; tapping that card twice is a miss too.
		card(game, a).performClick();
		assertEquals(View.INVISIBLE, pic(game, b).getVisibility());
		assertEquals(View.VISIBLE, card(game, b).getVisibility());
		card(game, a).performClick();
		assertEquals("Moves: 2", moves(game));
		card(game, b).performClick();
		// Turning b after the double tap covers a again, so a failed try is hidden by the next
		// first tap.
		assertEquals(View.INVISIBLE, pic(game, a).getVisibility());
		card(game, b).performClick();
		assertEquals("Moves: 3", moves(game));

		AlertDialog dialog = Cards.win(game, cards);
		// The three tries above plus one move per pair: 16 cards give 3 + 8 = 11, and 36 cards
		// give 3 + 18 = 21. A picture on four cards is tapped as two pairs.
		int total = 3 + cards / 2;
		assertEquals("Moves: " + total, moves(game));
		for (int n = 1; n <= cards; n++)
			assertEquals(View.VISIBLE, pic(game, n).getVisibility());
		assertEquals("Total Moves: " + total, shadowOf(dialog).getMessage().toString());

		// Idling the main looper after the click lets any work it queued run before the reset is
		// checked.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Moves: 0", moves(game));
		for (int n = 1; n <= cards; n++)
			assertEquals(View.INVISIBLE, pic(game, n).getVisibility());
	}

	@Test
	public void menusRestartSwitchGridsAndOpenOtherScreens()
	{
		// Each game gets its own grid item, which restarts it, and the other grid's item, which
		// switches to the other game class.
		menu(Robolectric.buildActivity(FourCardGame.class).setup().get(), "4x4", FourCardGame.GRID_TYPE_4, FourCardGame.GRID_TYPE_6, SixCardGame.class);
		menu(Robolectric.buildActivity(SixCardGame.class).setup().get(), "6x6", SixCardGame.GRID_TYPE_6, SixCardGame.GRID_TYPE_4, FourCardGame.class);
	}

	private void menu(Activity game, String grid, int sameGrid, int otherGrid, Class<? extends Activity> otherGame)
	{
		ShadowActivity screen = shadowOf(game);
		card(game, 1).performClick();
		card(game, 2).performClick();
		assertEquals("Moves: 1", moves(game));
		// Choosing the grid already in play restarts it, so the move count goes back to 0.
		screen.clickMenuItem(sameGrid);
		assertEquals("Moves: 0", moves(game));

		screen.clickMenuItem(FourCardGame.GRID_TYPE_8);
		assertEquals("Coming Soon...", ShadowToast.getTextOfLatestToast());

		screen.clickMenuItem(FourCardGame.GET_MORE);
		Intent market = screen.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Only the start of the search URL is checked; the rest is not asserted.
		assertTrue(market.getDataString().startsWith("http://market.android.com/search?q=Memory pub:"));

		screen.clickMenuItem(FourCardGame.VIEW_HS);
		Cards.started(game, TJCHighScores.class);
		// Opening the list first sets the shared filter to the grid in play, which TJCHighScores
		// then shows.
		assertEquals(grid, TJCHighScoresFilter.getSharedInstance(game).getFilter(0));

		screen.clickMenuItem(otherGrid);
		// Switching grids finishes this game and starts the other one.
		assertTrue(game.isFinishing());
		Cards.started(game, otherGame);
	}
}
