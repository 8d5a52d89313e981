/*
 * An activity where the player enters a name and submits the scores passed in its launch intent.
 * onCreate prefills the name that was saved last, copies the named score extras into a new
 * TJCHighScoresItems, and wires the OK and Cancel buttons. OK validates and saves the name, then
 * runs a SubmitHighScores task that posts to the SubmitHighScore service and parses the XML reply.
 * On success it opens TJCHighScoreSubmited; on failure it shows a retry dialog whose visibility
 * survives configuration changes.
 */
package com.tapjoy.highScores;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tapjoy.common.error.TJCException;
import com.tapjoy.common.utility.TJCConfig;
import com.tapjoy.common.utility.TJCWebServiceConnection;
import com.tapjoy.common.utility.TJCXmlUtility;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class TJCSubmitHighScores extends Activity 
{ 
	private ProgressBar progressBar;
	private Button okbtn;
	private Button cancelbtn;
	private EditText editText;
	
	private TJCHighScoresFilter hsFilter;
	private TJCHighScoresItems hsItems;
	
	private SubmitHighScores submitHighScore;	
	private String playerName;
	private Dialog submitHighScoreDialog;
	
	private TJCConfig config = null;

    private String actionURL = "";

	private boolean retryDialogOnExceptionVisible = false;
	private AlertDialog retryAlert = null;
	private static String errorMsg = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTitle("Submit High Score");
		if (config == null)
		{
			config = TJCConfig.getTJCConfigInstance(this);
		}
		setContentView(this.getResources().getIdentifier("tapjoy_highscore_submithighscores", "layout", config.getClientPackage()));
		
		hsFilter = TJCHighScoresFilter.getSharedInstance(this);
		hsItems = new TJCHighScoresItems();

		editText = (EditText)findViewById(this.getResources().getIdentifier("EditText01", "id", config.getClientPackage()));
		// This is the same preferences file and key that the OK handler writes, so the last
		// accepted name is prefilled.
		SharedPreferences pref = this.getSharedPreferences("TJCPrefsFile", MODE_PRIVATE);
		String player = pref.getString("playerName", "");
	    editText.setText(player);
		
		progressBar = (ProgressBar)findViewById(this.getResources().getIdentifier("ProgressBar01", "id", config.getClientPackage()));
		okbtn = (Button)findViewById(this.getResources().getIdentifier("Okbtn", "id", config.getClientPackage()));
	
		//-- populate the scores
		// Get the incoming Intent that launched this Activity
		Bundle extras = getIntent().getExtras();
		
		if (extras != null) 
		{	
			// Each of the first highScoreItemSize columns is read from the extra keyed by its
			// column name, as TapjoyHighScores.submitHighScore stores them; a missing extra puts
			// null in that slot.
			for (int i = 0; i < hsItems.highScoreItemSize; i++)
			{
              hsItems.setScore(i, extras.getString(hsItems.ScoreNames[i]));
			}
		}	
		
		okbtn.setOnClickListener(new View.OnClickListener()
		{
		
			public void onClick(View view) 
			{	 
				// The name is trimmed and its inner newlines are removed before the length check;
				// for example, "  Al\nice " becomes "Alice". Names of 15 or more characters are
				// rejected, so at most 14 are accepted.
				playerName = editText.getText().toString();
				playerName = playerName.trim();
				playerName = playerName.replace("\n", "");
				if (playerName.length() >= 15)
				{ 
					// A BadTokenException, thrown when the window is no longer valid, is swallowed
					// so the click does not crash.
					try{
					   Toast.makeText(TJCSubmitHighScores.this, "Player name should be less than 15 characters ", Toast.LENGTH_SHORT).show();
					  
					}
					catch(WindowManager.BadTokenException e)
					{
						
					} 
				} 
				else 
				{
					SharedPreferences settings =  TJCSubmitHighScores.this.getSharedPreferences("TJCPrefsFile", MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("playerName", playerName);
                    editor.commit();
					// An AsyncTask can run only once, so a new task is built each time; taps while
					// a task is running are ignored.
					if(submitHighScore == null || (submitHighScore!=null && submitHighScore.getStatus()!=SubmitHighScores.Status.RUNNING))
                    {	   
						submitHighScore = new SubmitHighScores();
                              //Pass the current context to the task
                              submitHighScore.ctx = TJCSubmitHighScores.this;
                             
                              if(progressBar.getVisibility() == View.GONE || progressBar.getVisibility() == View.INVISIBLE)
                            	 progressBar.setVisibility(View.VISIBLE);
                              submitHighScore.pBar = progressBar;
                              submitHighScore.execute();                 
					}
				}	//end of else				
			}	//end of onClick
		});	//end of OnClickListener
		
		cancelbtn = (Button)findViewById(this.getResources().getIdentifier("Cancelbtn", "id", config.getClientPackage()));
		cancelbtn.setOnClickListener(new View.OnClickListener()
		{
		
			public void onClick(View view) 
			{	
				// OK is disabled first so that no new submit can start while this screen closes.
				okbtn.setEnabled(false);				
			    if(submitHighScore!=null && submitHighScore.getStatus()==SubmitHighScores.Status.RUNNING)
			    {
			    	progressBar.setVisibility(View.INVISIBLE);
					// cancel(true) may interrupt the running request. It returns false when the
					// task cannot be cancelled, for example when it has already finished; the
					// activity finishes either way.
					Boolean result = submitHighScore.cancel(true);
					if(!result)
					{
					   submitHighScore = null;
					}				
				    finish();
			    }
			    else
			    	finish();
				
			}
		});
		
		// After a recreation, the retained flag reopens the retry dialog. errorMsg is static, so
		// the previous message is shown again.
		Object obj = getLastNonConfigurationInstance();
		if(obj != null)
		{
			retryDialogOnExceptionVisible = (Boolean)obj;
			if(retryDialogOnExceptionVisible)
			{
				retryDialogOnException();
			}
		}
	}
	
	@Override
	public Object onRetainNonConfigurationInstance()
	{
		return retryDialogOnExceptionVisible;
	}
	
	/**
	 * Splits only on the space character and joins the pieces: "a b  c" becomes "abc", while tabs
	 * are kept.
	 */
	public String removeSpaces(String str)
	{
		StringTokenizer st = new StringTokenizer(str," ",false);
		String shrinkedString = "";
		while (st.hasMoreElements()) 
		{
			shrinkedString += st.nextElement();
		}	
		return shrinkedString;
	}

	private class SubmitHighScores extends AsyncTask<Void, Void, Boolean>
	{
		/**
		 * A TJCException is recorded here and leaves errorMsg empty, so the retry dialog shows the
		 * generic unreachable text.
		 */
		private TJCException exception = null;
		public Context ctx;
		public ProgressBar pBar;
		
		@Override 
		protected void onPreExecute() 
		{		    
			// Clearing errorMsg before each run keeps a message from an earlier attempt from
			// appearing after a new failure.
			errorMsg = "";
			progressBar.setVisibility(View.VISIBLE);
			exception = null;
		}

		@Override 
		protected Boolean doInBackground(Void... nothing) 
		{
            try 
    		{
            	errorMsg = "";

                // The parameters are joined from config, filters, scores and the URL-encoded name.
                // hsItems.getParameters already starts with "&", so none is added before it.
                String params = config.getParameters() + "&" + hsFilter.getSubmitHighScoreParameters() +
                        hsItems.getParameters() + "&PlayerName=" + URLEncoder.encode(playerName, "UTF-8") +
                        "&Screenshot=&ScoreVerification=&ChallengeID=";
            	
            	// URLEncoder turns a space into "+", so "Al Bo" is sent as PlayerName=Al+Bo; the
            	// three trailing fields are sent empty.
            	InputStream is = TJCWebServiceConnection.connect(ctx, config.getTapjoyWebServiceURL(), "/SubmitHighScore?", params);
            	
            	// A null stream skips parsing and reaches the final return false with no message
            	// and no exception, which gives the "Service is unreachable" dialog.
            	if (is != null)
            	{
            		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            		try
            		{
            			//-- refuse DOCTYPE declarations so no external entities get loaded
            			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            		}
            		catch (ParserConfigurationException e)
            		{
            			//-- feature not supported by this parser
            		}
            		DocumentBuilder builder;

            		builder = factory.newDocumentBuilder();
            		Document doc = builder.parse(is);
            		
            		//--check if there was an error Code and Message
            		String errorString = TJCXmlUtility.getNodeTrimValue(doc.getElementsByTagName("ErrorMessage"));
            		String submitHighScoreErrorString = TJCXmlUtility.getNodeTrimValue(doc.getElementsByTagName("SubmitHighScoreFailMessage"));

            		
                    // ErrorMessage is checked before SubmitHighScoreFailMessage, so if both are
                    // present the first one is shown. The submit counts as a success only when
                    // both are empty or absent.
                    if ((errorString != null) && (!errorString.equals("")))
            		{
            			errorMsg = errorString;
            			return false;
                    }
                    else if ((submitHighScoreErrorString != null) && (!submitHighScoreErrorString.equals("")))
                    {
                    	errorMsg = submitHighScoreErrorString;
            			return false;
                    }

            		return true;
            	}
    		}
    		catch (TJCException e) 
    		{
    			exception = e;
    		}
            catch (ParserConfigurationException e)
			{
            	// The exception message may be null; the retry dialog treats null like an empty
            	// message and shows the generic text.
            	errorMsg = e.getMessage();
				e.printStackTrace();
			}
            catch (SAXException e)
			{
            	errorMsg = e.getMessage();
				e.printStackTrace();
			}
            catch (IOException e)
			{
            	errorMsg = e.getMessage();
				e.printStackTrace();
			}
            
            return false;
		}

		
		@Override 
		protected void onPostExecute(Boolean result) 
		{
        	// The bar is taken from the task's own reference before it is hidden.
        	progressBar = pBar;
			progressBar.setVisibility(View.INVISIBLE);
			if(exception == null && result)
			{
				if(result)
				{
				  finish();			  
				  // The current callback is registered again before the submitted screen starts,
				  // because that screen reads it once in onCreate; addListener ignores null.
				  TapjoyHighScores.getTapjoyHighScoresInstance(TJCSubmitHighScores.this).addListener(TapjoyHighScores.getTapjoyHighScoresInstance(TJCSubmitHighScores.this).getHighscoreinterface());
				  Intent highScoreSubmited = new Intent(TJCSubmitHighScores.this, TJCHighScoreSubmited.class);
				  startActivity(highScoreSubmited);
				}
			}
			else
            {
        		retryDialogOnException();
            }
		}
        
	}
	
	private void retryDialogOnException()
	 {
		 // The dialog is built and shown on the UI thread, so this method can be called from
		 // onCreate and from the task's completion step alike.
		 this.runOnUiThread(new Runnable() {
			 public void run() 
			 {
				 {
					 AlertDialog.Builder builder = new AlertDialog.Builder(TJCSubmitHighScores.this);
					 builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int id) 
						 {
							 retryDialogOnExceptionVisible = false;
							 dialog.cancel();
						 }
					 });
					 
					 builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int id) 
						 {
                               // Retry starts a new task with the same context and bar; its
                               // onPreExecute clears errorMsg and shows the bar.
                               submitHighScore = new SubmitHighScores();
                              submitHighScore.ctx = TJCSubmitHighScores.this;
                              submitHighScore.pBar = progressBar;
                              submitHighScore.execute();                 
                              retryDialogOnExceptionVisible = false;
							 dialog.cancel();
						 }
					 });
					 
					 // An empty or null message gives the generic text; otherwise the server or
					 // parser text comes first, for example "Name taken\nDo you want to try
					 // again?".
					 if(errorMsg == null || errorMsg.equals(""))
					 {
					    builder.setMessage("Service is unreachable.\nDo you want to try again?");
					 }
					 else
					 {
						builder.setMessage(errorMsg + "\nDo you want to try again?");
					 }
		             // The flag is set before showing and is cleared by Cancel, by Retry or by any
		             // dismissal, so a recreation reopens only a dialog that is still visible.
		             retryDialogOnExceptionVisible = true;
					 retryAlert = builder.create();
					 retryAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
						 public void onDismiss(DialogInterface dialog) 
						 {
							 retryDialogOnExceptionVisible = false;
						 }
					 });
					 try
					 {
					   retryAlert.show();
					 }
					 catch(WindowManager.BadTokenException e)
					 {
						 
					 }
				 }
			 }
		 }
	 );
	}

}
