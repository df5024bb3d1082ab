/*
 * Models one exam entry by year and place with its list of questions, each a Sub filled from a
 * plist dictionary. PlistLoader builds these objects and leaves place and questions unset on
 * entries that only mark a year.
 */
package com.galvofen.shici.dataUtils;

import com.longevitysoft.android.xml.plist.domain.PListObject;
import com.longevitysoft.android.xml.plist.domain.PlistString;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Zhenti implements Serializable {

	private String place;
	private String year;
	/**
	 * Null until setQuestions is called, so year-only entries keep it null.
	 */
	private List<Sub> questions;

	public String getPlace() {
		return place;
	}

	public List<Sub> getQuestions() {
		return questions;
	}

	public String getYear() {
		return year;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setQuestions(List<Sub> questions) {
		this.questions = questions;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * Non-static inner class: it must be created through a Zhenti instance, and serializing it
	 * also writes the enclosing Zhenti.
	 */
	public class Sub implements Serializable {
		private String answer;
		private String question;
		private String title;
		private String writter;

		public String getAnswer() {
			return answer;
		}

		public String getQuestion() {
			return question;
		}

		public String getTitle() {
			return title;
		}

		public String getWritter() {
			return writter;
		}

		/**
		 * A null or empty map leaves the fields as they were. Otherwise answer, question, title
		 * and writer must each be a PlistString, and the "writer" key fills the writter field.
		 */
		public void parseFormMap(Map<String, PListObject> subMap) {
			if (subMap != null && subMap.size() > 0) {
				PlistString answerString = (PlistString) subMap.get("answer");
				PlistString questionString = (PlistString) subMap
				        .get("question");
				PlistString titleString = (PlistString) subMap.get("title");
				PlistString writterString = (PlistString) subMap.get("writer");
				setQuestion(questionString.getValue());
				setAnswer(answerString.getValue());
				setTitle(titleString.getValue());
				setWritter(writterString.getValue());
			}

		}

		public void setAnswer(String answer) {
			this.answer = answer;
		}

		public void setQuestion(String question) {
			this.question = question;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setWritter(String writter) {
			this.writter = writter;
		}

	}
}
