/*
 * Parses a high-score XML response into TJCHighScoresItems objects. parseHighScoreResponse builds
 * a DOM from the stream and fills the caller's userBestScore from the first UsersBestScore
 * element. It creates one new item for each HighScoreClass element and stores MoreDataAvailable in
 * a static field on TJCHighScoresItems. Each element is read by parseNodeForHighScore, which
 * copies only non-empty child values, so fields with no value keep whatever the object already
 * held. Parser-configuration, SAX and I/O failures are rethrown as TJCException with codes 14, 15
 * and 13.
 */
package com.tapjoy.highScores.handlers;

import com.tapjoy.common.error.TJCException;
import com.tapjoy.common.utility.TJCXmlUtility;
import com.tapjoy.highScores.TJCHighScoresItems;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HighScroreResponseHandler {
	
	/**
	 * Parses the response for high score.
	 * 
	 * @param is
	 * 			InputStream response
	 * @param userBestScore
	 * 			TJCHighScoresItems
	 * @return
	 * 			ArrayList<TJCHighScoresItems>
	 * @throws TJCException
	 */
	public static ArrayList<TJCHighScoresItems> parseHighScoreResponse (InputStream is, TJCHighScoresItems userBestScore) throws TJCException{
		ArrayList<TJCHighScoresItems> highScoresArray = new ArrayList<TJCHighScoresItems>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try{
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(is);
			Node node = null;
			NodeList nodelist = doc.getElementsByTagName("UsersBestScore");
			if(nodelist.getLength()>0){
				node = nodelist.item(0);
				// Only the first UsersBestScore element is read, and it fills the passed-in object
				// in place; that object is not added to the returned list, and it stays unchanged
				// when the tag is absent.
				parseNodeForHighScore(node, userBestScore);
			}

			nodelist = doc.getElementsByTagName("HighScoreClass");
			if(nodelist.getLength()>0){
				for(int highScoreIndex=0; highScoreIndex < nodelist.getLength(); highScoreIndex++){
					node = nodelist.item(highScoreIndex);
					// Each entry gets a fresh item, so the list keeps document order and no entry
					// inherits another's fields.
					highScoresArray.add(parseNodeForHighScore(node, new TJCHighScoresItems()));
				}
			}
			
			nodelist = doc.getElementsByTagName("MoreDataAvailable");
			// Reset before reading so that a response without the tag does not keep the previous
			// call's value; the field is static, so the latest parse overwrites it for everyone.
			TJCHighScoresItems.moreDataAvailable=0;
			if(nodelist.getLength()>0){
				String moreData = TJCXmlUtility.getNodeTrimValue(nodelist);
				if(moreData!=null && !moreData.equals("")){
					// Integer.parseInt throws the unchecked NumberFormatException for non-numeric
					// text, and that exception is not among those converted below.
					TJCHighScoresItems.moreDataAvailable = Integer.parseInt(moreData);
				}
			}
		}catch (ParserConfigurationException e) {
			throw new TJCException(e.getMessage(), 14);
		} catch (SAXException e) {
			throw new TJCException(e.getMessage(), 15);
		} catch (IOException ie) {
			throw new TJCException(ie.getMessage(), 13);
		}
		return highScoresArray;
	}
	
	/**
	 * Fills TJCHighScoresItems from node.
	 * 
	 * @param node
	 * 			Node
	 * @param highScores
	 * 			TJCHighScoresItems to fill
	 * @return
	 * 			TJCHighScoresItems
	 */
	private static TJCHighScoresItems parseNodeForHighScore(Node node, TJCHighScoresItems highScores) {
		// A null or non-element node returns the object untouched.
		if(node != null && node.getNodeType() == Node.ELEMENT_NODE ){
			Element element = (Element) node;
			
			// getElementsByTagName matches descendants at any depth, not only direct children.
			String value = TJCXmlUtility.getNodeTrimValue(element.getElementsByTagName("GameVersion"));
			if(value!=null && !value.equals("")){
				highScores.setGameVersion(value);
			}
			
			value = TJCXmlUtility.getNodeTrimValue(element.getElementsByTagName("PlayerName"));
			if(value!=null && !value.equals("")){
				highScores.setPlayerName(value);
			}
			
			value = TJCXmlUtility.getNodeTrimValue(element.getElementsByTagName("ScoreDate"));
			if(value!=null && !value.equals("")){
				highScores.setScoreDate(value);
			}			

			value = TJCXmlUtility.getNodeTrimValue(element.getElementsByTagName("HighScoreID"));
			if(value!=null && !value.equals("")){
				highScores.setHighScoreID(value);
			}
			
			// Score1 to Score7 map to zero-based slots, so Score1 goes to setScore(0, ...) and
			// Score3 goes to setScore(2, ...).
			value = TJCXmlUtility.getNodeTrimValue(element.getElementsByTagName("Score1"));
			if(value!=null && !value.equals("")){
				highScores.setScore(0, value);
			}
			
			value = TJCXmlUtility.getNodeTrimValue(element.getElementsByTagName("Score2"));
			if(value!=null && !value.equals("")){
				highScores.setScore(1, value);
			}

			value = TJCXmlUtility.getNodeTrimValue(element.getElementsByTagName("Score3"));
			if(value!=null && !value.equals("")){
				highScores.setScore(2, value);
			}

			value = TJCXmlUtility.getNodeTrimValue(element.getElementsByTagName("Score4"));
			if(value!=null && !value.equals("")){
				highScores.setScore(3, value);
			}

			value = TJCXmlUtility.getNodeTrimValue(element.getElementsByTagName("Score5"));
			if(value!=null && !value.equals("")){
				highScores.setScore(4, value);
			}

			value = TJCXmlUtility.getNodeTrimValue(element.getElementsByTagName("Score6"));
			if(value!=null && !value.equals("")){
				highScores.setScore(5, value);
			}

			value = TJCXmlUtility.getNodeTrimValue(element.getElementsByTagName("Score7"));
			if(value!=null && !value.equals("")){
				highScores.setScore(6, value);
			}
			
			value = TJCXmlUtility.getNodeTrimValue(element.getElementsByTagName("MyScore"));
			if(value!=null && !value.equals("")){
				// Boolean.parseBoolean returns true only for "true" in any letter case; any other
				// text gives false.
				highScores.setMyScore(Boolean.parseBoolean(value));
			}
			
			value = TJCXmlUtility.getNodeTrimValue(element.getElementsByTagName("Rank"));
			if(value!=null && !value.equals("")){
				// A non-numeric Rank throws NumberFormatException out of both methods.
				highScores.setRank(Integer.parseInt(value));
			}
			
		}
		return highScores;
	}	

}
