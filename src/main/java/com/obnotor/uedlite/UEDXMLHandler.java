/*
 * SAX callbacks turn the server's XML into UEDWord objects. startElement clears the text buffer
 * and opens a word, characters collects text, and endElement puts that text into the current word
 * or adds the finished word to the static list.
 */
package com.obnotor.uedlite;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the server's answer, <words><word><english>..</english><urdu>..</urdu></word>..</words>,
 * into UEDWord entries; each parse starts a new list.
 */
public class UEDXMLHandler extends DefaultHandler {
	/**
	 * Static, so results outlive the handler and are read through the class; startDocument assigns
	 * a new list, so a list fetched earlier keeps its entries.
	 */
	private static ArrayList<UEDWord> SearchResults = new ArrayList<UEDWord>();
	private UEDWord CurrentWord;
	private StringBuilder Text = new StringBuilder();

	public static ArrayList<UEDWord> getSearchResults() {
		return SearchResults;
	}

	@Override
	public void startDocument() {
		SearchResults = new ArrayList<UEDWord>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Without this reset, an element's text would also hold text delivered before its start
		// tag.
		Text.setLength(0);
		if (qName.equals("word")) {
			CurrentWord = new UEDWord(null, null);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		Text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("english")) {
			CurrentWord.setEngWord(Text.toString());
		} else if (qName.equals("urdu")) {
			CurrentWord.setUrduWord(Text.toString());
		} else if (qName.equals("word")) {
			SearchResults.add(CurrentWord);
		}
	}
}
