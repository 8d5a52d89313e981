/*
 * Holds six filter values plus age and paging settings for high score queries, in one lazily
 * created instance shared by all callers. The static filterNames, filtersValues and filterSize
 * tables describe the available filters for every caller. setFilter reads filtersValues to track
 * which listed choice is selected. The two parameter methods turn the current state into query
 * strings for showing or submitting scores.
 */
package com.tapjoy.highScores;

import android.content.Context;

import com.tapjoy.common.utility.TJCConfig;
import com.tapjoy.highScores.handlers.ScoreAndFilterInfoHandler;

public class TJCHighScoresFilter 
{
	public static final int MAX_FILTERS = 6;
	public final int MAX_RESULTS = 25;
	
	private String[] filter;
	private int[] filterValueIndex;
	private int daysOld;
	private int start;
	private int max;
	
	public static int filterSize = 0;
	public static String[] filterNames = new String[MAX_FILTERS];
	public static String[][] filtersValues = new String[MAX_FILTERS][];
	
	private static TJCHighScoresFilter sharedInstance = null;

    /**
     * gets the Shared Instance of Highscore Filters
     * @param ctx context
     * @return Score Filter Info
     */
	public static TJCHighScoresFilter getSharedInstance(Context ctx) 
	{
		if (sharedInstance == null) 
		{
			sharedInstance = new TJCHighScoresFilter();
			//--parse the XMLFile ans set the filters
			TJCConfig config = TJCConfig.getTJCConfigInstance(ctx);
			// Parsing runs after the constructor because the constructor clears filterNames;
			// parsing first would have its names wiped.
			ScoreAndFilterInfoHandler.parseScoreAndFilterInfo(config.getContext());
		}
	    
		return sharedInstance;
	}
	
	
	private TJCHighScoresFilter()
	{
		filter = new String[MAX_FILTERS];
		filterValueIndex = new int[MAX_FILTERS];
		daysOld = 1;
		start = 0;
		max = MAX_RESULTS;
		
		// Every filter starts as an empty string, so the query strings carry empty filterN= fields
		// rather than the text "null".
		for (int i = 0; i < MAX_FILTERS; i++)
		{
			filter[i] = new String("");
			filterNames[i] = new String("");
			filterValueIndex[i] = 0;
		}
	}

	/**
	 * With the default state this yields
	 * "filter1=&filter2=&filter3=&filter4=&filter5=&filter6=&daysold=1&start=0&max=25".
	 */
	public String getShowHighScoreParameters()
	{
		return "filter1=" + filter[0] + "&filter2=" + filter[1] + "&filter3=" + filter[2] + "&filter4=" + filter[3] + 
				"&filter5=" + filter[4] + "&filter6=" + filter[5] + "&daysold=" + daysOld + "&start=" + start + "&max=" + max;
	}
	
	
	public String getSubmitHighScoreParameters()
	{
		return "filter1=" + filter[0] + "&filter2=" + filter[1] + "&filter3=" + filter[2] + "&filter4=" + filter[3] + 
				"&filter5=" + filter[4] + "&filter6=" + filter[5] ;
	}
	
	/**
	 * The internal array itself is returned, so a caller's writes change the filters directly.
	 */
	public String[] getFilters() 
	{
		return filter;
	}

    /**
     * get filter info for the filter number
     * @param filterNumber which has to be fetched
     * @return filters value
     */
	public String getFilter(int filterNumber) 
	{
		String f = null;
		
		// Numbers outside 0..5 give null rather than throwing.
		if (filterNumber >= 0 && filterNumber < MAX_FILTERS)
		{
			f = filter[filterNumber];
		}
		
		return f;
	}


    /**
     * set the filter value
     * @param filterNumber filter number 
     * @param value filter value
     * @return true filter was  set successfully false otherwise
     */
	public boolean setFilter(int filterNumber, String value) 
	{
		boolean result = false;
		
		if (filterNumber >= 0 && filterNumber < MAX_FILTERS)
		{
			filter[filterNumber] = value;
            // The index of the last listed value equal to the new value is kept; if none matches,
            // the previous index stays. For example, with choices {"All","Easy","Hard"}, setting
            // "Hard" stores index 2.
            for(int i=0; i<filtersValues[filterNumber].length; i++)
            {
            	if(filtersValues[filterNumber][i].equals(value))
                {
                	filterValueIndex[filterNumber] = i;
                }
            }
			result = true;
		}
		
		return result;
	}
	
	public int[] getFilterValueIndex() {
		return filterValueIndex;
	}

	public void setFilterValueIndex(int[] filterIndxes) 
	{
        	// The caller's array is stored as is, not copied into the existing one.
        	filterValueIndex = filterIndxes;		
	}

	public int getDaysOld() {
		return daysOld;
	}

	public void setDaysOld(int daysOld) {
		this.daysOld = daysOld;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

}
