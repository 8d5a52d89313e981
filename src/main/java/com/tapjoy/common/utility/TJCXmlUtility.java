package com.tapjoy.common.utility;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TJCXmlUtility
{
	/**
	 * @return the trimmed text of the first node of the list, or null when the list is empty
	 */
	public static String getNodeTrimValue(NodeList nodeList)
	{
		// Only the first match counts. Later elements with the same tag are ignored.
		return nodeList.getLength() > 0 ? getNodeTrimValue(nodeList.item(0)) : null;
	}

	/**
	 * @return the trimmed text of the node, or null when there is no node or text
	 */
	public static String getNodeTrimValue(Node node)
	{
		String value = node == null ? null : node.getTextContent();
		return value == null ? null : value.trim();
	}
}
