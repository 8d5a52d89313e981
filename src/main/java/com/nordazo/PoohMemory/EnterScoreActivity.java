/*
 * Takes the move count from the launching intent, stores it as score slot 0 of a Tapjoy high-score
 * item set, registers a SubmitScoreImplementation as the high-score interface and hands the
 * submission to TapjoyHighScores. The nested AsyncTask posts a score to the SubmitHighScore web
 * service, reads the XML reply for error fields, and back on the UI thread shows a retry dialog,
 * opens the submitted-score screen, or toasts the error. Before that task is executed,
 * progressBar, hsFilter, scoresEditString and playerName have to be set.
 */
package com.nordazo.PoohMemory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tapjoy.common.error.TJCException;
import com.tapjoy.common.utility.TJCConfig;
import com.tapjoy.common.utility.TJCWebServiceConnection;
import com.tapjoy.common.utility.TJCXmlUtility;
import com.tapjoy.highScores.TJCHighScoreSubmited;
import com.tapjoy.highScores.TJCHighScoresFilter;
import com.tapjoy.highScores.TJCHighScoresItems;
import com.tapjoy.highScores.TapjoyHighScores;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class EnterScoreActivity extends Activity {
	//configuration object that contains items such as the 
	//ConnectURL, ApplicationId, DeviceId, etc
	private TJCConfig config  = TJCConfig.getTJCConfig();  
	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Static, so it is shared by every instance and sent as the PlayerName parameter.
	 */
	private static String playerName;
	
	// UI variable
	private ProgressBar progressBar;
	private Dialog submitHighScoreDialog;
	
	//task for submitting the high score asynchronously
	private SubmitHighScores submitHighScore;
	
	private String actionURL ="";
	private RelativeLayout tapjoyAdContainer = null;
	private Handler mHandler = new Handler();
	private RelativeLayout adsLayout;
	
	private String scoresEditString;
	private TJCHighScoresFilter hsFilter;
	private TJCHighScoresItems hsItems;
	private SubmitScoreImplementation submitScoreImplementation;
	
	Context ctx = null;
	private int counter = 0;
	private int mMoves;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
       	ctx = this;
   		super.onCreate(savedInstanceState);  
   		
   		// With no extras, mMoves keeps its default 0, and that 0 is what gets submitted.
   		Bundle extras = getIntent().getExtras();
   		if (extras!=null)
   		{
   			mMoves = extras.getInt("Moves");
   		}
   	
        submitScoreImplementation = new SubmitScoreImplementation();
        Log.i("HS", "EnterScore 93");
        // The interface is registered before the submission so the library can call back into it.
        TapjoyHighScores.getTapjoyHighScoresInstance(this).setHighscoreinterface(submitScoreImplementation);
        Log.i("HS", "EnterScore 101");
        hsItems = new TJCHighScoresItems();
        Log.i("HS", "EnterScore 106");
        // The score goes in as a decimal string, e.g. 42 moves becomes "42".
        hsItems.setScore(0, String.valueOf(mMoves));
        Log.i("HS", "EnterScore 108 Moves " + mMoves);
        TapjoyHighScores.getTapjoyHighScoresInstance(this).submitHighScore(this, 
        																   hsItems, 
        																   hsFilter);
        Log.i("HS", "EnterScore 110");
    } //end of OnCreate  
              
    /**
     * onPreExecute and onPostExecute run on the UI thread, doInBackground on a worker thread; an
     * AsyncTask instance runs only once, so Retry builds a new one.
     */
    private class SubmitHighScores extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Set only for TJCException, which selects the retry dialog; parser and IO failures only
		 * fill errorMessage and end in the toast.
		 */
		private TJCException exception = null;
		private String errorMessage = "";
		
		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
			exception = null;
		}
		
		@Override
		protected Boolean doInBackground(Void... nothing) {
			// Overwrites slot 0, replacing the move count stored in onCreate.
			hsItems.setScore(0 , scoresEditString);
			
			try {
		    	// Screenshot, ScoreVerification and ChallengeID are sent with empty values.
		    	String params = config.getParameters() 
		    			               + "&" + hsFilter.getSubmitHighScoreParameters()
					                   + hsItems.getParameters()
					                   + "&PlayerName=" + playerName
					                   + "&Screenshot=" 
					                   + "&ScoreVerification="
					                   + "&ChallengeID="; 
				InputStream is = 
					TJCWebServiceConnection.connect(EnterScoreActivity.this,
							          config.getTapjoyWebServiceURL(), 
							          "/SubmitHighScore?", 
							          params);
				// A null stream skips parsing and falls through to return false with errorMessage
				// still empty, so the toast shows only its prefix.
				if (is != null)
				{
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder;
					builder = factory.newDocumentBuilder();
					Document xmlDoc = builder.parse(is);
					String errorString = 
						TJCXmlUtility.getNodeTrimValue(xmlDoc.getElementsByTagName("ErrorMessage"));
					String submitHighScoreErrorString = 
						TJCXmlUtility.getNodeTrimValue(xmlDoc.getElementsByTagName("SubmitHighScoreFailMessage"));
					
					// ErrorMessage takes precedence over SubmitHighScoreFailMessage; a reply where
					// both are empty or absent counts as success.
					if ( (errorString!= null) && !errorString.equals("") ) {
						errorMessage = errorString;
						return false;
					}
					else if ( (submitHighScoreErrorString != null) && !submitHighScoreErrorString.equals("") ) {
						errorMessage = submitHighScoreErrorString;
						return false;
					}
					else {
						return true;
					}
				}
			}
	        catch (TJCException e) {
	        	exception = e;
	        } 
	        catch (ParserConfigurationException e) {
	        		errorMessage = e.getMessage();
	        		e.printStackTrace();
	        }
	        catch (SAXException e) {
	            	errorMessage = e.getMessage();
	            	e.printStackTrace();
	        }
			catch (IOException e) {
					errorMessage = e.getMessage();
					e.printStackTrace();
			}
			return false;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			progressBar.setVisibility(View.INVISIBLE);
			// The exception is checked before result, so a connection failure always gets the
			// dialog rather than the toast.
			if (exception != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						AlertDialog.Builder builder = new AlertDialog.Builder(EnterScoreActivity.this);
						builder.setNegativeButton("Cancel",
								   new DialogInterface.OnClickListener() {
			               	   public void onClick(DialogInterface dialog, int id) {
			            	     	dialog.cancel();
			               	   }
			                   });

						builder.setPositiveButton("Retry",
								   new DialogInterface.OnClickListener() {
			               	   public void onClick(DialogInterface dialog, int id) {
			            	        new SubmitHighScores().execute();
			            	        dialog.cancel();
			               	   }
			                   });
						// Codes 11, 12 and 13 share one message; any other code leaves the dialog
						// with only its two buttons.
						if ((exception.getErrorCode() == 11)) {
							builder.setMessage("Service is unreachable.\nDo you want to try again?");
						} else if ((exception.getErrorCode() == 12)) {
							builder.setMessage("Service is unreachable.\nDo you want to try again?");
						} else if ((exception.getErrorCode() == 13)) {
							builder.setMessage("Service is unreachable.\nDo you want to try again?");
						}
						AlertDialog alert = builder.create();
						alert.show();						
					}						
				});
			}
			else if (result) {
				// finish only marks the activity to close, so startActivity below still runs from
				// it; the listener is added only after a successful submission.
				EnterScoreActivity.this.finish();
				TapjoyHighScores.getTapjoyHighScoresInstance(EnterScoreActivity.this).addListener(submitScoreImplementation);
				Intent intent = new Intent(EnterScoreActivity.this, TJCHighScoreSubmited.class);
				// NO_HISTORY keeps the submitted-score screen off the back stack once the user
				// leaves it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
				
			}
			else {
				 // E.g. a reply whose ErrorMessage is "Bad id" shows "Can't submit high score: Bad
				 // id".
				 Toast toast = Toast.makeText(EnterScoreActivity.this, "Can't submit high score: " + errorMessage, Toast.LENGTH_SHORT);
				 toast.show();
			}
		}
	}
}
