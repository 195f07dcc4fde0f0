/*
 * Checks the JSON and XML parsers. For JSON it covers the typed getters and their defaults for
 * missing or null keys, date parsing with the default pattern and with a given one, and mapping
 * between JSON and plain objects, arrays and collections. For XML it covers node values, node
 * lists and attributes, and shows that lookups find nothing when the document element is not named
 * root.
 */
package com.bralaren.framework.data.parser;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

	static class Item {
		String name;
		int n;
	}

	@Test
	public void jsonGettersGiveValuesOrDefaults() throws Exception {
		JsonParser p = new JsonParser();
		// 8000000000 is beyond the int range, so getLong has to read it as a long.
		JSONObject o = p.asJSONObject("{\"s\":\"x\",\"i\":7,\"l\":8000000000,\"f\":1.5,\"d\":2.25,\"b\":true,\"z\":null,"
				+ "\"t\":\"2020-01-02 03:04:05\",\"u\":\"02/01/2020\"}");
		assertEquals("x", p.getString(o, "s"));
		assertEquals(7, p.getInt(o, "i"));
		assertEquals(8000000000L, p.getLong(o, "l"));
		assertEquals(1.5f, p.getFloat(o, "f"), 0);
		assertEquals(2.25, p.getDouble(o, "d"), 0);
		assertTrue(p.getBoolean(o, "b"));
		// The deprecated Date constructor counts years from 1900 and months from 0, and its value
		// is in local time, matching the text.
		assertEquals(new Date(120, 0, 2, 3, 4, 5), p.getDate(o, "t"));
		assertEquals(new Date(120, 0, 2), p.getDate(o, "u", "dd/MM/yyyy"));
		assertNull(p.getString(o, "z"));
		assertNull(p.getString(o, "no"));
		assertNull(p.getDate(o, "no"));
		// The default pattern cannot parse the dd/MM/yyyy text, and that failure comes back as
		// null.
		assertNull(p.getDate(o, "u"));
		// Missing keys give 0 from every numeric getter, so the sum is 0.
		assertEquals(0, p.getInt(o, "no") + p.getLong(o, "no") + p.getFloat(o, "no") + p.getDouble(o, "no"), 0);
		assertFalse(p.getBoolean(o, "no"));
		// Asking for the wrong JSON kind gives null rather than throwing.
		assertNull(p.asJSONObject("[1]"));
		assertNull(p.asJSONArray("{}"));
	}

	@Test
	public void jsonMapsObjectsArraysAndCollections() {
		JsonParser p = new JsonParser();
		String one = "{\"name\":\"a\",\"n\":1}";
		String two = "[" + one + ",{\"name\":\"b\",\"n\":2}]";
		Item item = p.parseObject(p.asJSONObject(one), Item.class);
		// Round trip: serialising the parsed Item must give back the same text, with the fields in
		// the order name, n.
		assertEquals(one, p.toJSON(item));
		Item[] array = p.parseArray(p.asJSONArray(two), Item.class);
		assertEquals("b", array[1].name);
		List<Item> list = (List<Item>) p.parseCollection(two, ArrayList.class, Item.class);
		assertEquals(2, list.get(1).n);
		assertEquals(two, p.toJSON(list));
	}

	@Test
	public void xmlParserReadsValuesAndAttributesOfARootSource() {
		XmlParser x = new XmlParser("<root><a k=\"v\">x</a><a/><b><c/></b></root>") {};
		// Gives the first a's text; b, which holds only an empty c, has no value and yields null.
		assertEquals("x", x.getNodeValue("a"));
		assertEquals(2, x.getNodeList("a").getLength());
		Element a = (Element) x.getNodeList("a").item(0);
		assertEquals("v", x.getNodeAttr(a, "k"));
		assertNull(x.getNodeAttr(a, "no"));
		assertNull(x.getNodeValue("b"));
		assertNull(x.getNodeValue("no"));
		// With the document element named doc instead of root, the same lookups give a null value
		// and an empty node list.
		XmlParser other = new XmlParser("<doc><a>x</a></doc>") {};
		assertNull(other.getNodeValue("a"));
		assertEquals(0, other.getNodeList("a").getLength());
	}
}
