/*
 * Loads the bundled TapjoyConnectInfo.xml asset and copies its filter and score-name settings into
 * static arrays on TJCHighScoresFilter and TJCHighScoresItems. readAssets opens the asset behind a
 * buffer; if opening fails, it shows a toast and throws FileNotFoundException.
 * parseScoreAndFilterInfo then reads numbered tags, FilterName1.. and FilterValues1.. up to
 * MAX_FILTERS and ScoreName1.. up to MAX_SCORES. Parse and I/O failures, including the
 * missing-asset exception, are only printed, so the statics can be left partly updated.
 */
package com.tapjoy.highScores.handlers;

import android.content.Context;
import android.widget.Toast;

import com.tapjoy.common.utility.TJCXmlUtility;
import com.tapjoy.highScores.TJCHighScoresFilter;
import com.tapjoy.highScores.TJCHighScoresItems;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ScoreAndFilterInfoHandler {

	private static final String fileName = "TapjoyConnectInfo.xml";
	
	/**
	 * Reads the file from the assets folder.
	 * 
	 * @param applicationContext
	 *            Context
	 * @return InputStream
	 * @throws FileNotFoundException
	 *             exception
	 */
	private static InputStream readAssets(Context applicationContext)
			throws FileNotFoundException {
		try {
			InputStream assetsFile = applicationContext.getAssets().open(
					fileName);
			InputStream in_s = new BufferedInputStream(assetsFile);
			return in_s;
		} catch (Exception e) {
			// Any exception from opening the asset leads here; the toast is shown before the
			// exception is thrown.
			Toast.makeText(applicationContext,
					fileName + "Does not exist", Toast.LENGTH_SHORT)
					.show();
			throw new FileNotFoundException(fileName + "Does not exist");
		}
	}
	
	/**
	 * parses the xml to read the score and filter info.
	 * 
	 * @param applicationContext
	 * 			Context
	 */
	public static void parseScoreAndFilterInfo(Context applicationContext){
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try{
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(readAssets(applicationContext));
			NodeList nodelist;
			String value;
			// Filter names
			
			TJCHighScoresFilter.filterSize = 0;
			
			for(int i=0; i<TJCHighScoresFilter.MAX_FILTERS ; i++){
				// Tag numbers are one-based while array slots are zero-based, so FilterName1 lands
				// in filterNames[0].
				nodelist = doc.getElementsByTagName("FilterName"+(i+1));
				if(nodelist.getLength()>0){
					value = TJCXmlUtility.getNodeTrimValue(nodelist);
					if(value!=null && !value.equals("")){
						TJCHighScoresFilter.filterNames[i] = value;
					}
					// filterSize counts every FilterName tag that is present, even one with empty
					// text whose slot is left unchanged.
					TJCHighScoresFilter.filterSize++;
				}
				
				nodelist = doc.getElementsByTagName("FilterValues"+(i+1));
				
				if(nodelist.getLength()>0){
					// Only the first FilterValuesN element is used.
					Node node = nodelist.item(0);
					Element element = (Element) node;
					NodeList childList = element.getElementsByTagName("FilterValue");
					int valueCount = childList.getLength();
					if(valueCount>0){
						// The array is sized by the number of FilterValue descendants; an entry
						// with empty text leaves its slot null.
						TJCHighScoresFilter.filtersValues[i]= new String[valueCount];
						for(int j=0; j<valueCount; j++){
							// Reads the child node at index 1 of each FilterValue, not its first
							// child.
							value = TJCXmlUtility.getNodeTrimValue(childList.item(j).getChildNodes().item(1));
							if(value!=null && !value.equals("")){
								TJCHighScoresFilter.filtersValues[i][j] = value;
							}
						}
					}
				}
			}
			
			// Score Names
			
			int highScoreItemSize=0;
			for(int scoreNameCount=0; scoreNameCount<TJCHighScoresItems.MAX_SCORES; scoreNameCount++){
				nodelist = doc.getElementsByTagName("ScoreName"+(scoreNameCount+1));
				if(nodelist.getLength()>0){
					value = TJCXmlUtility.getNodeTrimValue(nodelist);
						if(value!=null && !value.equals("")){
							TJCHighScoresItems.ScoreNames[scoreNameCount] = value;
							// Only non-empty names are counted, but each name stays at its own
							// number's slot; for example, ScoreName1 and ScoreName3 give a size of
							// 2 with slot 1 left unset.
							highScoreItemSize++;
						}
				}
			}
			
			// Assigned only after both loops finish, so a parse failure keeps the earlier size.
			TJCHighScoresItems.highScoreItemSize=highScoreItemSize;
			
		}catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
