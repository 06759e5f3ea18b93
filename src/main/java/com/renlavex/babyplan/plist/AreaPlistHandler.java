package com.renlavex.babyplan.plist;

import com.renlavex.babyplan.models.Area;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Reads area.plist: a root array of area dicts, each with string fields and a "child" array of
 * the next level. Every area gets a child list, empty for the last level.
 */
public class AreaPlistHandler extends DefaultHandler {

	private ArrayList<Area> result;
	private final LinkedList<ArrayList<Area>> lists = new LinkedList<ArrayList<Area>>();
	private final LinkedList<Area> areas = new LinkedList<Area>();
	private final StringBuilder text = new StringBuilder();
	private String key;

	public ArrayList<Area> getArrayResult() {
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// The text is reset at each start tag, so at an end tag it holds only the characters since
		// then.
		text.setLength(0);
		if ("array".equals(qName)) {
			ArrayList<Area> list = new ArrayList<Area>();
			// An array outside any dict is the root list. An array inside a dict is stored under
			// the last key read.
			if (areas.isEmpty()) {
				result = list;
			} else {
				areas.peek().put(key, list);
			}
			lists.push(list);
		} else if ("dict".equals(qName)) {
			Area area = new Area();
			// Gives every area a list, so an area without a child array still has one.
			area.setChild(new ArrayList<Area>());
			// Each dict joins the innermost open list and becomes the target of the keys that
			// follow.
			lists.peek().add(area);
			areas.push(area);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("key".equals(qName)) {
			key = text.toString();
		} else if ("string".equals(qName)) {
			areas.peek().put(key, text.toString());
		} else if ("dict".equals(qName)) {
			areas.pop();
		} else if ("array".equals(qName)) {
			lists.pop();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// The parser may deliver text in pieces, so each piece is appended.
		text.append(ch, start, length);
	}
}
