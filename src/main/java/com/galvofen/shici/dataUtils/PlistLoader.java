/*
 * Loads bundled plist assets into lists of poems, exam entries and name-detail maps. Each loader
 * opens an asset through the shared static Context and runs parsePlist. It then takes the array
 * under the root dictionary's first key and converts each dictionary in that array. A Context must
 * be passed to the constructor before getInstance or any loader is used, because every instance
 * reads that static field.
 */
package com.galvofen.shici.dataUtils;

import android.content.Context;
import android.util.Log;

import com.galvofen.shici.dataUtils.Zhenti.Sub;
import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.PListXMLParser;
import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PListObject;
import com.longevitysoft.android.xml.plist.domain.PlistString;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plist data loader
 * 
 * 
 */
public class PlistLoader {

	/**
	 * Created lazily by getInstance, using whatever context a constructor last stored.
	 */
	private static PlistLoader instance;
	/**
	 * Shared by all instances, and each constructor call replaces it.
	 */
	private static Context appContext;

	public PlistLoader(Context appContext) {
		PlistLoader.appContext = appContext;
	}

	public static PlistLoader getInstance() {
		if (instance == null) {
			instance = new PlistLoader(appContext);
		}
		return instance;
	}

	/**
	 * IllegalStateException and IOException during parsing are printed and swallowed, so the
	 * parser is returned either way and callers read whatever its handler collected. The stream is
	 * left open for the caller to close.
	 */
	public PListXMLParser parsePlist(InputStream inputStream) {
		PListXMLParser parser = new PListXMLParser();
		PListXMLHandler xmlHandler = new PListXMLHandler();
		parser.setHandler(xmlHandler);
		try {
			parser.parse(inputStream);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return parser;

	}

	public List<DataShici> loadShici(String path) {
		List<DataShici> dataShicis = new ArrayList<DataShici>();
		try {
			InputStream inputStream = appContext.getAssets().open(path);
			PListXMLParser parser = parsePlist(inputStream);
			inputStream.close();

			PListXMLHandler xmlHandler = (PListXMLHandler) parser.getHandler();
			Dict rootDict = (Dict) xmlHandler.getPlist().getRootElement();
			Map<String, PListObject> rootMap = rootDict.getConfigMap();
			// The array is located through the first key the map's iterator yields; with a single
			// root key, that key is used.
			String rootKey = rootMap.keySet().iterator().next();
			Array shicis = rootDict.getConfigurationArray(rootKey);
			Log.e("OWL", "districts size is :" + shicis.size());
			for (int i = 0; i < shicis.size(); i++) {
				Dict shiciDict = (Dict) shicis.get(i);
				Map<String, PListObject> hashMap = shiciDict.getConfigMap();
				DataShici datas = new DataShici();
				datas.parseFormMap(hashMap);
				dataShicis.add(datas);
			}
		} catch (IOException e) {
		}
		// If the asset cannot be opened or read, the IOException is dropped and only the entries
		// added so far are returned, often none.
		return dataShicis;
	}

	/**
	 * Flattens the year, place and questions tree into one list. Each year first adds a Zhenti
	 * with only its year set, then one Zhenti per place carrying year, place and parsed questions.
	 * Two years with three and one places give 2 + 3 + 1 = 6 entries. Parse and read errors are
	 * printed and the partial list is returned.
	 */
	public List<Zhenti> loadZhenti(String path) {
		List<Zhenti> zhentiList = new ArrayList<Zhenti>();
		try {
			InputStream inputStream = appContext.getAssets().open(path);
			PListXMLParser parser = parsePlist(inputStream);
			inputStream.close();

			PListXMLHandler xmlHandler = (PListXMLHandler) parser.getHandler();
			Dict rootDict = (Dict) xmlHandler.getPlist().getRootElement();
			Map<String, PListObject> rootMap = rootDict.getConfigMap();
			String rootKey = rootMap.keySet().iterator().next();
			Array allYears = rootDict.getConfigurationArray(rootKey);
			for (int i = 0; i < allYears.size(); i++) {
				PListObject year = allYears.get(i);
				Dict yearDict = (Dict) year;

				Map<String, PListObject> yearMap = yearDict.getConfigMap();
				PlistString yearString = (PlistString) yearMap.get("year");
				Zhenti yearZhenti = new Zhenti();
				yearZhenti.setYear(yearString.getValue());
				zhentiList.add(yearZhenti);

				Array allPlaces = (Array) yearMap.get("allplace");
				Log.e("OwL", "parseZhenti places size is :" + allPlaces.size());
				Zhenti placeZhenti;
				for (int j = 0; j < allPlaces.size(); j++) {
					placeZhenti = new Zhenti();
					placeZhenti.setYear(yearString.getValue());
					PListObject place = allPlaces.get(j);
					Dict placeDict = (Dict) place;
					PlistString placeString = placeDict
					        .getConfiguration("place");
					placeZhenti.setPlace(placeString.getValue());

					Array allSubs = placeDict.getConfigurationArray("questions");

					Log.e("OwL", "parseZhenti subs size is :" + allSubs.size());

					List<Sub> subs = new ArrayList<Zhenti.Sub>();
					for (int k = 0; k < allSubs.size(); k++) {
						PListObject subPlist = allSubs.get(k);
						Dict subDict = (Dict) subPlist;
						Map<String, PListObject> subMap = subDict
						        .getConfigMap();
						// Sub is an inner class, so each question is created through the place
						// entry that will own it.
						Sub sub = placeZhenti.new Sub();
						sub.parseFormMap(subMap);
						subs.add(sub);
					}
					placeZhenti.setQuestions(subs);
					zhentiList.add(placeZhenti);
				}

			}
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		return zhentiList;
	}

	/**
	 * Returns one map per entry with keys "name" and "detail", and both must be string entries. An
	 * IOException yields the maps gathered so far.
	 */
	public List<Map<String, String>> loadNameDetails(String path) {
		List<Map<String, String>> nameDetails = new ArrayList<Map<String, String>>();

		try {
			InputStream inputStream = appContext.getAssets().open(path);
			PListXMLParser parser = parsePlist(inputStream);
			inputStream.close();

			PListXMLHandler xmlHandler = (PListXMLHandler) parser.getHandler();
			Dict rootDict = (Dict) xmlHandler.getPlist().getRootElement();
			Map<String, PListObject> rootMap = rootDict.getConfigMap();
			String rootKey = rootMap.keySet().iterator().next();
			Array names = rootDict.getConfigurationArray(rootKey);
			for (int i = 0; i < names.size(); i++) {
				PListObject nameDict = names.get(i);

				Map<String, PListObject> nameMap = ((Dict) nameDict)
				        .getConfigMap();

				PlistString name_s = (PlistString) nameMap.get("name");
				PlistString detail_s = (PlistString) nameMap.get("detail");

				Map<String, String> detailMap = new HashMap<String, String>();
				detailMap.put("name", name_s.getValue());
				detailMap.put("detail", detail_s.getValue());
				nameDetails.add(detailMap);

			}
		} catch (IOException e1) {

		}
		return nameDetails;
	}

}
