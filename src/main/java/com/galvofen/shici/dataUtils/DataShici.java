/*
 * Holds one poem record, filled either from a plist dictionary by parseFormMap or field by field
 * by the answer store, which also sets state and time. It is Serializable so a whole record can
 * travel as one object, and getIdStr builds a composite key from writer and title.
 */
package com.galvofen.shici.dataUtils;

import com.longevitysoft.android.xml.plist.domain.PListObject;
import com.longevitysoft.android.xml.plist.domain.PlistString;

import java.io.Serializable;
import java.util.Map;

public class DataShici implements Serializable {

	private String age;
	private String title;
	private String writter;
	private String content;
	private String yiwen;

	private String state;
	private String time;

	public String getAge() {
		return age;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Joins writer and title with a hyphen: writer "A" and title "B" give "A-B". An unset field
	 * appears as "null" through string concatenation.
	 */
	public String getIdStr() {
		return getWritter() + "-" + getTitle();
	}

	public String getState() {
		return state;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getWritter() {
		return writter;
	}

	public String getYiwen() {
		return yiwen;
	}

	/**
	 * A null or empty map leaves every field unchanged. Otherwise age, content, title, writer and
	 * yiwen must each hold a PlistString, because the casts and getValue calls run with no check
	 * per key. State and time are not touched here.
	 */
	public void parseFormMap(Map<String, PListObject> hashMap) {
		if (hashMap != null && hashMap.size() > 0) {
			PlistString ageString = (PlistString) hashMap.get("age");
			PlistString contentString = (PlistString) hashMap.get("content");
			PlistString titleString = (PlistString) hashMap.get("title");
			PlistString writerString = (PlistString) hashMap.get("writer");
			PlistString yiwenString = (PlistString) hashMap.get("yiwen");
			setAge(ageString.getValue());
			setContent(contentString.getValue());
			setTitle(titleString.getValue());
			setWritter(writerString.getValue());
			setYiwen(yiwenString.getValue());
		}

	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWritter(String writter) {
		this.writter = writter;
	}

	public void setYiwen(String yiwen) {
		this.yiwen = yiwen;
	}

	@Override
	public String toString() {
		// Yiwen, state and time are left out of this text.
		return "age:" + age + " title:" + title + " writter:" + writter
		        + " content:" + content;
	}
}
