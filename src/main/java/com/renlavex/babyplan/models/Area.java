/*
 * Models one node of an area tree read from the bundled area.plist asset and offers static lookups
 * over that tree. getAreaArrayList parses the asset with a SAX parser and AreaPlistHandler on
 * every call. The put overloads let a key/value source fill a node's fields by key name.
 * findAreaById(Context, id) loads the whole tree, checks the top-level ids and then descends with
 * findAreaById(ArrayList, id), which skips branches whose ids start with two different characters.
 */
package com.renlavex.babyplan.models;

import android.content.Context;

import com.renlavex.babyplan.plist.AreaPlistHandler;
import com.renlavex.common.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class Area {

	private String areaid;
	/**
	 * Sub-areas of this node. The list stays null until something assigns it, and put(String,
	 * Area) needs it set before it can append.
	 */
	private ArrayList<Area> child;
	private String joinname;
	private String name;
	private String parentid;

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public ArrayList<Area> getChild() {
		return child;
	}

	public void setChild(ArrayList<Area> child) {
		this.child = child;
	}

	public String getJoinname() {
		return joinname;
	}

	public void setJoinname(String joinname) {
		this.joinname = joinname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	

	@Override
	public String toString() {
		return "Area [areaid=" + areaid + ", child=" + child + ", joinname="
				+ joinname + ", name=" + name + ", parentid=" + parentid + "]";
	}

	/**
	 * Maps a plist key to the matching string field. Keys other than these four are ignored, and a
	 * null key throws because equals is called on it.
	 */
	public void put(String key, String value) {
		if (key.equals("areaid")) {
			this.areaid = value;
		} else if (key.equals("joinname")) {
			this.joinname = value;
		} else if (key.equals("name")) {
			this.name = value;
		} else if (key.equals("parentid")) {
			this.parentid = value;
		}
	}

	/**
	 * Only the key "child" replaces the child list; any other key leaves the list unchanged.
	 */
	public void put(String key, ArrayList<Area> obj) {
		if (key.equals("child")) {
			this.child = obj;
		}
	}

	public void put(String key, boolean b) {

	}

	/**
	 * Appends to the existing child list whatever the key is. The list must already be set, since
	 * a null child list throws here.
	 */
	public void put(String key, Area dict) {
		this.child.add(dict);

	}

	/**
	 * Depth-first search through the given nodes and their descendants, returning the first node
	 * whose areaid equals id, or null.
	 */
	public static Area findAreaById(ArrayList<Area> array, String id) {
		// A leaf has no child list to search.
		if (array == null || id == null || id.length() < 6)
			return null;
		for (Area area : array) {
			Logger.d("id:" + id + " area:" + area);
			String mId = area.getAreaid();
			// A node id longer than two characters must share id's first two characters, otherwise
			// its whole branch is skipped. For id "110105", a node "120000" is skipped while
			// "110000" is searched. Ids of two or fewer characters are never skipped.
			if (mId == null || (mId.length() > 2 && !mId.substring(0, 2).equals(id.substring(0, 2)))) {
				Logger.d("continue id:" + id + " area:" + area);
				continue;
			}
			if (mId.equals(id)) {
				return area;
			}
			// Recurses into the children; a leaf's null child list gives null.
			Area mArea = findAreaById(area.getChild(), id);
			if (mArea != null) {
				return mArea;
			} else {
				try {
					area.finalize();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Top-level nodes are compared without the six-character minimum, so a short id can still
	 * match a root; deeper matches need at least six characters.
	 */
	public static Area findAreaById(Context mContext, String id) {
		ArrayList<Area> array = getAreaArrayList(mContext);

		Area area;
		Area mArea = null;
		for (Iterator<Area> iterator = array.iterator(); iterator.hasNext();) {
			area = iterator.next();
			if(area.getAreaid().equals(id)){
				mArea = area;
				break;
			}
			
			mArea = findAreaById(area.getChild(), id);
			if (mArea != null) {
				break;
			} else {
				continue;
			}
		}
		return mArea;
	}

	/*
	 * 获取所有area
	 */
	public static ArrayList<Area> getAreaArrayList(Context mContext) {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		AreaPlistHandler plistHandler = new AreaPlistHandler();
		try {
			SAXParser saxparser = factory.newSAXParser();
			saxparser.parse(mContext.getAssets().open("area.plist"), plistHandler);

		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		ArrayList<Area> array = plistHandler.getArrayResult();
		return array;
	}
	
	/*
	 * 将array结构的area，转换为Name的数组
	 */
	public static String[] getAllAreaName(ArrayList<Area> array) {
		if (array == null) {
			return null;
		} else {
			// Names keep the list order, and an empty list gives an empty array.
			String[] names = new String[array.size()];
			for (int i = 0; i < array.size(); i++) {
				names[i] = array.get(i).getName();
			}
			return names;
		}
	}
}
