/*
 * Parses XML from a stream or a string into a DOM document once, in init, and offers lookups of
 * attributes, the first text of a tag, and node lists against that document. Every parse or lookup
 * failure is logged and swallowed, so callers get null rather than an exception.
 */
package com.bralaren.framework.data.parser;

import android.text.TextUtils;

import com.bralaren.framework.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlParser {

	private final static String TAG = XmlParser.class.getSimpleName();

	public static final String TAG_ROOT = "<root>";

	protected Document document = null;

	/**
	 * Leaves document null; a subclass must call init before any lookup, or getNodeValue and
	 * getNodeList return null.
	 */
	public XmlParser() {

	}

	public XmlParser(Object source) {
		init(source);
	}

	protected void init(Object source) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// Keep external entities out; unsupported features are skipped
			factory.setExpandEntityReferences(false);
			try {
				factory.setFeature(
						"http://xml.org/sax/features/external-general-entities",
						false);
				factory.setFeature(
						"http://xml.org/sax/features/external-parameter-entities",
						false);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder dom = factory.newDocumentBuilder();
			if (source instanceof InputStream) {
				document = dom.parse((InputStream) source);
			} else if (source instanceof String) {
				String newStr = (String) source;
				// Only strings containing this exact root tag text are parsed, so input whose root
				// tag carries attributes is replaced by an empty document.
				if (!TextUtils.isEmpty(newStr) && newStr.contains(TAG_ROOT)) {
					document = dom.parse(new InputSource(new StringReader(
							newStr)));
				} else {
					document = dom.parse(new InputSource(new StringReader(
							"<xml></xml>")));
				}
			} else {
				// Any other source type also becomes an empty xml element, so lookups find no
				// matching tags instead of failing.
				document = dom.parse(new InputSource(new StringReader(
						"<xml></xml>")));
			}
		} catch (ParserConfigurationException e) {
			// On any failure document keeps its previous value, which is null for a fresh
			// instance, and the lookups below then return null.
			LogUtils.error(TAG,
					"XmlParser-ParserConfigurationException:" + e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			LogUtils.error(TAG, "XmlParser-SAXException:" + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			LogUtils.error(TAG, "XmlParser-IOException:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			LogUtils.error(TAG, "XmlParser-Exception:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Returns null both for a null element and for a missing attribute, which DOM's getAttribute
	 * alone would report as an empty string.
	 */
	protected String getNodeAttr(Element element, String attrName) {
		try {
			if (element != null) {
				if (element.hasAttribute(attrName)) {
					return element.getAttribute(attrName);
				}
			}
		} catch (Exception e) {
			LogUtils.error(TAG, "XmlParser-getNodeAttr:" + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	protected String getNodeValue(String tag) {
		try {
			// Only the first matching element in document order is used, and only its first child.
			// If that child is an empty element followed by text, its node value is null, so null
			// is returned.
			Node n = document.getElementsByTagName(tag).item(0);
			if (n != null && null != n.getFirstChild()) {
				return n.getFirstChild().getNodeValue();
			}
		} catch (Exception e) {
			LogUtils.error(TAG, "XmlParser-getNodeValue:" + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	protected NodeList getNodeList(String tag) {
		try {
			return document.getElementsByTagName(tag);
		} catch (Exception e) {
			LogUtils.error(TAG, "XmlParser-getNodeList:" + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}
}
