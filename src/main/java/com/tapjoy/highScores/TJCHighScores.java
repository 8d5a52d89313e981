/*
 * An activity that, on creation, looks up its layout and views by name in the client package and
 * shows the first value of the shared filter. It then starts a GetHighScores task. The task shows
 * the progress view and fetches the list off the main thread. It then hands the reply stream to
 * the response handler. Back on the main thread it hides the progress view. If no list came, it
 * offers a retry dialog; otherwise it rebuilds the table as a header row plus one row per item.
 */
package com.tapjoy.highScores;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.tapjoy.common.error.TJCException;
import com.tapjoy.common.utility.TJCConfig;
import com.tapjoy.common.utility.TJCWebServiceConnection;
import com.tapjoy.highScores.handlers.HighScroreResponseHandler;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Lists the high scores of the shared filter, best first, as the service ranks them.
 */
public class TJCHighScores extends Activity
{
	private View progressLayout;
	private TableLayout highScoreTable;
	private TextView noDataText;

	private TJCHighScoresFilter hsFilter;
	private TJCConfig config = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (config == null)
		{
			config = TJCConfig.getTJCConfigInstance(this);
		}
		// Layouts and ids are looked up by name in the client package, as in TJCSubmitHighScores.
		setContentView(this.getResources().getIdentifier("tapjoy_highscore_highscorepanel", "layout", config.getClientPackage()));

		hsFilter = TJCHighScoresFilter.getSharedInstance(this);

		// Each view id is resolved by name in the client package, the same way as the layout.
		progressLayout = findViewById(this.getResources().getIdentifier("ProgressLayout", "id", config.getClientPackage()));
		highScoreTable = (TableLayout)findViewById(this.getResources().getIdentifier("HighScoreTable", "id", config.getClientPackage()));
		noDataText = (TextView)findViewById(this.getResources().getIdentifier("NoDataText", "id", config.getClientPackage()));
		TextView gameTypeText = (TextView)findViewById(this.getResources().getIdentifier("GameTypeText", "id", config.getClientPackage()));
		// Only filter 0 is shown; GameTest and HighScoresTest expect "Grid: 4x4" or "Grid: 6x6"
		// here.
		gameTypeText.setText(TJCHighScoresFilter.filterNames[0] + ": " + hsFilter.getFilter(0));

		// The views must be found before execute, because onPreExecute runs at once on this thread
		// and uses progressLayout.
		new GetHighScores().execute();
	}

	private class GetHighScores extends AsyncTask<Void, Void, ArrayList<TJCHighScoresItems>>
	{
		@Override
		protected void onPreExecute()
		{
			progressLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected ArrayList<TJCHighScoresItems> doInBackground(Void... nothing)
		{
			try
			{
				InputStream is = TJCWebServiceConnection.connect(TJCHighScores.this, config.getTapjoyWebServiceURL(), "/GetHighScores?",
						config.getParameters() + "&" + hsFilter.getShowHighScoreParameters());
				// Only the returned list is used; the fresh item passed in is not read afterwards.
				return HighScroreResponseHandler.parseHighScoreResponse(is, new TJCHighScoresItems());
			}
			catch (TJCException e)
			{
				// No list: onPostExecute offers to try again.
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<TJCHighScoresItems> highScores)
		{
			progressLayout.setVisibility(View.GONE);
			// Null means the request failed and leads to the retry dialog. An empty list is a
			// reply with no scores: NoDataText shows above a table holding only the header.
			if (highScores == null)
			{
				retryDialogOnException();
				return;
			}
			noDataText.setVisibility(highScores.isEmpty() ? View.VISIBLE : View.GONE);
			// Clearing first keeps a retried load from adding its rows under the old ones.
			highScoreTable.removeAllViews();
			TableRow header = addRow("Rank", "Player");
			// One header cell per score slot, so the header lines up with the data rows, which add
			// one cell per slot in the same order.
			for (int i = 0; i < TJCHighScoresItems.highScoreItemSize; i++)
			{
				addCell(header, TJCHighScoresItems.ScoreNames[i]);
			}
			for (TJCHighScoresItems item : highScores)
			{
				TableRow row = addRow(String.valueOf(item.getRank()), item.getPlayerName());
				for (int i = 0; i < TJCHighScoresItems.highScoreItemSize; i++)
				{
					// getScore formats by slot; HighScoresTest shows a slot named Time turning
					// 3725 into 01:02:05.
					addCell(row, item.getScore(i));
				}
				// The player's own scores stand out.
				if (item.isMyScore())
				{
					row.setBackgroundColor(0xfffff59d);
				}
			}
		}
	}

	/**
	 * The row is put in the table before it is returned, so callers append score cells to a row
	 * already in place.
	 */
	private TableRow addRow(String rank, String playerName)
	{
		TableRow row = new TableRow(this);
		addCell(row, rank);
		addCell(row, playerName);
		highScoreTable.addView(row);
		return row;
	}

	private void addCell(TableRow row, String text)
	{
		TextView cell = new TextView(this);
		cell.setText(text);
		cell.setPadding(8, 4, 8, 4);
		row.addView(cell);
	}

	/**
	 * Retry starts a new GetHighScores, since an AsyncTask instance can run only once; Cancel just
	 * closes the dialog.
	 */
	private void retryDialogOnException()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});
		builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id)
			{
				new GetHighScores().execute();
				dialog.cancel();
			}
		});
		builder.setMessage("Service is unreachable.\nDo you want to try again?");
		builder.create().show();
	}
}
