/*
 * Robolectric tests of the high-score list against the HighScoreService that the base class starts
 * for each test. Scores submitted from each grid are listed under that grid only, fewest moves
 * first. An empty reply shows the no-data text, and a stopped service brings up the retry dialog.
 * The response handler is also fed XML directly, and a score slot named Time is formatted.
 */
package com.nordazo.PoohMemory;

import static com.nordazo.PoohMemory.Cards.next;
import static com.nordazo.PoohMemory.Cards.submit;
import static com.nordazo.PoohMemory.Cards.submitScreen;
import static com.nordazo.PoohMemory.Cards.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tapjoy.highScores.TJCHighScores;
import com.tapjoy.highScores.TJCHighScoresItems;
import com.tapjoy.highScores.handlers.HighScroreResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HighScoresTest extends WithHighScoreService
{
	@Test
	public void eachGridListsItsOwnScoresBestFirst() throws Exception
	{
		Activity four = Robolectric.buildActivity(FourCardGame.class).setup().get();
		submit(submitScreen(four, 12), "Ann");
		submit(submitScreen(four, 9), "Bob");
		// Ann and Bob play 4x4 and Cy plays 6x6; Bob's 9 moves outrank Ann's 12.
		submit(submitScreen(Robolectric.buildActivity(SixCardGame.class).setup().get(), 30), "Cy");

		// Each row is its cells joined by spaces: the header, then rank, name and moves.
		assertEquals(List.of("Grid: 4x4", "Rank Player Moves", "1 Bob 9", "2 Ann 12"), list(FourCardGame.class));
		assertEquals(List.of("Grid: 6x6", "Rank Player Moves", "1 Cy 30"), list(SixCardGame.class));
	}

	@Test
	public void emptyListSaysSoAndUnreachableServiceOffersRetry() throws Exception
	{
		// Nothing has been submitted in this test, so the list is expected to be empty.
		TJCHighScores list = open(FourCardGame.class);
		assertEquals(View.VISIBLE, list.findViewById(R.id.NoDataText).getVisibility());

		service.stop();
		open(FourCardGame.class);
		// After stop the request throws, the task returns null and the retry dialog appears. A
		// null "before" makes any dialog count as new.
		assertEquals("Service is unreachable.\nDo you want to try again?", Cards.nextDialogMessage(null));
	}

	@Test
	public void replyIsParsedWithAndWithoutMoreData() throws Exception
	{
		String score = "<HighScoreClass><Rank>4</Rank><PlayerName>Di</PlayerName><Score1>17</Score1><MyScore>true</MyScore></HighScoreClass>";
		List<TJCHighScoresItems> items = HighScroreResponseHandler.parseHighScoreResponse(new ByteArrayInputStream(
				("<HighScoreResponse><HighScores>" + score + "</HighScores><MoreDataAvailable>3</MoreDataAvailable></HighScoreResponse>").getBytes()), null);
		assertEquals(1, items.size());
		assertEquals(4, items.get(0).getRank());
		assertEquals("Di", items.get(0).getPlayerName());
		assertEquals("17", items.get(0).getScore(0));
		assertEquals(true, items.get(0).isMyScore());
		// Score1 lands in slot 0, and the MoreDataAvailable count lands in a static field of
		// TJCHighScoresItems.
		assertEquals(3, TJCHighScoresItems.moreDataAvailable);

		TJCHighScoresItems best = new TJCHighScoresItems();
		// A UsersBestScore element fills the item passed in, not a list entry.
		HighScroreResponseHandler.parseHighScoreResponse(new ByteArrayInputStream(
				"<HighScoreResponse><UsersBestScore><Rank>9</Rank><PlayerName>Me</PlayerName><Score1>30</Score1></UsersBestScore></HighScoreResponse>".getBytes()), best);
		// A reply without MoreDataAvailable sets the static count back to 0, so it does not carry
		// over from the parse above.
		assertEquals(0, TJCHighScoresItems.moreDataAvailable);
		assertEquals(9, best.getRank());
		assertEquals("Me", best.getPlayerName());
		assertEquals("30", best.getScore(0));
	}

	@Test
	public void scoreNamedTimeIsShownAsHoursMinutesSeconds()
	{
		TJCHighScoresItems item = new TJCHighScoresItems();
		item.setScore(6, "3725");
		TJCHighScoresItems.ScoreNames[6] = "Time";
		try
		{
			// 3725 seconds is 3600 + 120 + 5, one hour, two minutes and five seconds, hence
			// 01:02:05.
			assertEquals("01:02:05", item.getScore(6));
		}
		finally
		{
			// ScoreNames is static, so the slot name is cleared to leave other tests unaffected.
			TJCHighScoresItems.ScoreNames[6] = null;
		}
	}

	/** View High Scores from a new game of that grid, once the list has come. */
	private TJCHighScores open(Class<? extends Activity> game) throws InterruptedException
	{
		Activity played = Robolectric.buildActivity(game).setup().get();
		shadowOf(played).clickMenuItem(FourCardGame.VIEW_HS);
		TJCHighScores list = next(played, TJCHighScores.class);
		// The list has arrived once onPostExecute has hidden the progress view.
		waitFor(() -> list.findViewById(R.id.ProgressLayout).getVisibility() == View.GONE);
		return list;
	}

	/** The grid shown, then the table's rows, their cells joined by spaces. */
	private List<String> list(Class<? extends Activity> game) throws InterruptedException
	{
		TJCHighScores list = open(game);
		List<String> rows = new ArrayList<>();
		rows.add(((TextView) list.findViewById(R.id.GameTypeText)).getText().toString());
		ViewGroup table = (ViewGroup) list.findViewById(R.id.HighScoreTable);
		for (int r = 0; r < table.getChildCount(); r++)
		{
			ViewGroup row = (ViewGroup) table.getChildAt(r);
			String cells = "";
			// Every row, the header included, is a ViewGroup whose children are TextViews.
			for (int c = 0; c < row.getChildCount(); c++)
				cells += (c > 0 ? " " : "") + ((TextView) row.getChildAt(c)).getText();
			rows.add(cells);
		}
		return rows;
	}
}
