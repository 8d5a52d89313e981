/*
 * Holds one high score row: seven score values kept as unformatted strings, plus player, date, id,
 * rank and an own-score flag. The static ScoreNames and highScoreItemSize describe the score
 * columns shared by every row. A column whose name equals "Time" (ignoring case) is shown as
 * hours:minutes:seconds, and every other column as a locale-grouped integer. getParameters turns
 * the raw strings into the score part of a submit query.
 */
package com.tapjoy.highScores;

import android.text.format.Time;

import java.text.NumberFormat;

public class TJCHighScoresItems
{

	private String[] scores;
	
	private String gameVersion = "";
	private String playerName = "";
	private String scoreDate = "";
	private String highScoreID = "";
	private int rank = 0;
	private boolean  myScore = false;
	
	public static final int MAX_SCORES  = 7;
	public static int moreDataAvailable = 0;
	
	public static final String RANK = "rank";
	public static final String PLAYER_NAME = "playername";
	public static final String SCORE_DATE = "scoredate";
	public static final String HIGH_SCORES = "highscores";
	
	public static String[] ScoreNames = new String[MAX_SCORES];
	public static int highScoreItemSize = 0;
	
	
	public TJCHighScoresItems()
	{
		// Every slot starts as "0" so that formatting and submitting work for scores that are
		// never set.
		scores = new String[MAX_SCORES];
		for (int i = 0; i < MAX_SCORES; i++)
		{
			scores[i] = "0";
		}
	}

    /**
     * get formatted scores
     * @return array of formatted scores
     */
	public String[] getScores() 
	{
		String[] formatedScores = new String[MAX_SCORES];
		Time time;
		
		for (int i = 0; i < MAX_SCORES; i++)
		{
			// The integer format runs first for every slot, so even a Time slot must hold a value
			// that Integer.parseInt accepts; "12345" becomes "12,345" in an English locale.
			formatedScores[i] = NumberFormat.getInstance().format(Integer.parseInt(scores[i]));
			if(ScoreNames[i] != null && ScoreNames[i].equalsIgnoreCase("Time"))
			{
				//-- Time needs to be formatted
				time = new Time();			
				// A Time value is in seconds. Clearing to UTC avoids a time zone shift, so "3725"
				// becomes 3725000 ms and is shown as "01:02:05".
				time.clear("UTC");
				time.set(Long.parseLong(scores[i])*1000);
				formatedScores[i] = time.format("%H:%M:%S");
			}
		}
		
		return formatedScores;
	}


    /**
     * get formatted score for the score number
     * @param scoreNumber which score needs to fetched
     * @return formatted score
     */
    public String getScore(int scoreNumber) 
	{
		String s;
		Time time;
		
        // scoreNumber must be 0..6; anything else throws ArrayIndexOutOfBoundsException.
        if(ScoreNames[scoreNumber] != null && ScoreNames[scoreNumber].equalsIgnoreCase("Time"))
        {
          //-- Time needs to be formatted
        	time = new Time();
            time.clear("UTC");
            time.set(Long.parseLong(scores[scoreNumber])*1000);
            s = time.format("%H:%M:%S");
        }
        else
        {
        	s = NumberFormat.getInstance().format(Integer.parseInt(scores[scoreNumber]));
        }
        
		return s;
	}
	
	/**
	 * Returns the raw string; TapjoyHighScores.submitHighScore uses this to pass scores to the
	 * submit screen.
	 */
	public String getScoreNoFormat(int scoreNumber) 
	{
		return scores[scoreNumber];
	}


	public void setScore(int scoreNumber, String value) 
	{
		this.scores[scoreNumber] = value;
	}


	public String getGameVersion() 
	{
		return gameVersion;
	}


	public void setGameVersion(String gameVersion) 
	{
		this.gameVersion = gameVersion;
	}


	public String getPlayerName() 
	{
		return playerName;
	}


	public void setPlayerName(String playerName) 
	{
		this.playerName = playerName;
	}


	public String getScoreDate() 
	{
		return scoreDate;
	}


	public void setScoreDate(String scoreDate) 
	{
		this.scoreDate = scoreDate;
	}


	public String getHighScoreID() 
	{
		return highScoreID;
	}


	public void setHighScoreID(String highScoreID) 
	{
		this.highScoreID = highScoreID;
	}


	public int getRank() 
	{
		return rank;
	}


	public void setRank(int rank) 
	{
		this.rank = rank;
	}


	public boolean isMyScore() 
	{
		return myScore;
	}


	public void setMyScore(boolean myScore) 
	{
		this.myScore = myScore;
	}
	
	public int getMAX_SCORES() 
	{
		return MAX_SCORES;
	}

	
	/**
	 * All seven scores are always emitted, each starting with "&", and an empty slot is sent as 0.
	 * For example, {"10","",...} gives "&Score1=10&Score2=0…&Score7=0".
	 */
	public String getParameters()
	{
		String p = "";
		for (Integer i = 0; i <  MAX_SCORES; i++)
		{
			if(!scores[i].equals(""))
			{
				p += "&Score" + (i + 1)  + "=" + scores[i];
			}
			else
			{
				p += "&Score" + (i + 1)  + "=" + 0;
			}
			
		}
		
		return p;
	}

}
