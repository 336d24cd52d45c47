/*
 * Feeds XML strings through the JDK's SAX parser into a new UEDXMLHandler and checks the words
 * read back from the static result list, including that a second parse does not keep the first
 * parse's words.
 */
package com.obnotor.uedlite;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class UEDXMLHandlerTest {

	private static ArrayList<UEDWord> parse(String xml) throws Exception {
		SAXParserFactory.newInstance().newSAXParser().parse(
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), new UEDXMLHandler());
		// Read from the class, not the handler, because the list is static.
		return UEDXMLHandler.getSearchResults();
	}

	@Test
	public void eachParseHoldsOnlyItsOwnWords() throws Exception {
		ArrayList<UEDWord> first = parse("<words><word><english>Book</english><urdu>کتاب</urdu></word>"
				+ "<word><english>Water</english><urdu>پانی</urdu></word></words>");
		assertEquals(2, first.size());
		assertEquals("Book", first.get(0).getEngWord());
		assertEquals("کتاب", first.get(0).getUrduWord());
		assertEquals("Water", first.get(1).getEngWord());

		// One word, not three, shows that startDocument replaced the list rather than appending to
		// it.
		ArrayList<UEDWord> second = parse("<words><word><english>Sun</english><urdu>سورج</urdu></word></words>");
		assertEquals(1, second.size());
		assertEquals("Sun", second.get(0).getEngWord());
	}
}
