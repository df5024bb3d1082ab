/*
 * Persists answer records in an XML file on external storage: a root holding total and wrong
 * counters and a list of shici entries. ensureFileExists sets the shared file reference and
 * creates an empty skeleton when needed. saveRecord writes through that reference, while the
 * readers open the path directly. loadRecords turns the list back into DataShici objects, and
 * findByTitle and removeDuplicates filter that result.
 */
package com.galvofen.shici.dataUtils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * record user answers
 * 
 * 
 */
public class WrongsStore {

	public final static String FILE_NAME = "wrongs.xml";
	/**
	 * Resolved once, when the class loads, from the external storage directory.
	 */
	public final static String STORAGE_DIR = Environment
	        .getExternalStorageDirectory().getAbsolutePath();
	public final static String WRONGS_PATH = STORAGE_DIR + File.separator
	        + FILE_NAME;
	static WrongsStore instance;
	/**
	 * Stays null until ensureFileExists runs, so saveRecord and createWrongsXml need that call
	 * first.
	 */
	public static File wrongsFile = null;

	/**
	 * read the count stored in one node of the wrongs xml
	 * 
	 * @param type
	 *            one of the two node,<total>,<wrong>
	 */
	public static int readWrongCount(String type) {
		// Any failure gives 0 after printing, including a missing file, a missing node, or the
		// empty text that createWrongsXml leaves in the counters.
		int count = 0;
		SAXReader reader = new SAXReader();
		Document document;
		try {
			document = reader.read(new File(WRONGS_PATH));
			Element rootElement = document.getRootElement();

			Element countElement = rootElement.element(type);
			count = Integer.valueOf(countElement.getText());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public static File getWrongsFile() {
		return wrongsFile;
	}

	/**
	 * save answered data into xml, and update total\wrong nums in it
	 * 
	 * @param total
	 *            total num
	 * @param wrong
	 *            wrong num
	 * @param data
	 *            answered data
	 */
	public static void saveRecord(final int total, final int wrong,
	        final DataShici data) {
		// Replaces both counters with the passed values rather than adding to them. It then
		// appends one shici entry and rewrites the whole file as pretty-printed UTF-8. Exceptions
		// are printed and not rethrown.
		SAXReader reader = new SAXReader();
		try {

			Document doc = reader.read(getWrongsFile());
			Element root = doc.getRootElement();
			root.element("total").setText("" + total);
			root.element("wrong").setText("" + wrong);
			Element listNode = root.element("list");
			Element shiciNode = listNode.addElement("shici");
			shiciNode.addElement("title").setText(data.getTitle());
			shiciNode.addElement("writer").setText(data.getWritter());
			shiciNode.addElement("content").setText(data.getContent());
			// The timestamp pattern puts Chinese year, month and day markers before a 24-hour
			// time.
			shiciNode.addElement("time").setText(
			        new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
			                .format(new Date(System.currentTimeMillis())));
			shiciNode.addElement("state").setText(data.getState());
			try (FileOutputStream xmlFOS = new FileOutputStream(getWrongsFile())) {
				OutputFormat outformat = OutputFormat.createPrettyPrint();
				outformat.setEncoding("UTF-8");
				XMLWriter xw = new XMLWriter(xmlFOS, outformat);
				xw.write(doc);
				xw.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * get all the answered datas whose title is same
	 * 
	 * @param content
	 *            target title
	 * @return datas
	 */
	public static List<DataShici> findByTitle(String content) {
		// A null from loadRecords ends as an empty result; matching uses String.equals between
		// each stored title and the argument.
		List<DataShici> list = loadRecords();
		List<DataShici> dataResult = new ArrayList<DataShici>();
		if (list != null && list.size() > 0) {

			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getTitle().equals(content)) {
					dataResult.add(list.get(i));
				}
			}
		}
		return dataResult;

	}

	/**
	 * Returns false only when the file was absent and creating it threw IOException; an existing
	 * file counts as success without its content being checked.
	 */
	public static boolean ensureFileExists() {
		boolean result = true;
		wrongsFile = new File(WRONGS_PATH);
		if (wrongsFile.exists()) {// nothing to create when the file exists
		} else {
			try {
				createWrongsXml();
			} catch (IOException e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Writes a leading comment and a root named plist with empty total, wrong and list children.
	 */
	public static void createWrongsXml() throws IOException {
		Document document = DocumentHelper.createDocument();
		document.addComment("wrongs_xml");
		Element rootElement = document.addElement("plist");
		rootElement.addElement("total");
		rootElement.addElement("wrong");
		rootElement.addElement("list");

		OutputFormat outformat = OutputFormat.createPrettyPrint();
		outformat.setEncoding("utf-8");
		FileWriter fos = new FileWriter(getWrongsFile());
		XMLWriter xw = new XMLWriter(fos, outformat);
		xw.write(document);
		xw.close();
	}

	/**
	 * load all the answered shici stored
	 * 
	 * @return answered shici list
	 */
	public static List<DataShici> loadRecords() {
		// Stays null on any read failure, so callers can tell an unreadable file (null) from a
		// file with no entries (empty list).
		List<DataShici> dataShicis = null;
		SAXReader reader = new SAXReader();
		Document document;
		try {
			document = reader.read(new File(WRONGS_PATH));
			Element rootElement = document.getRootElement();
			Element listElement = rootElement.element("list");
			List<Element> subList = listElement.elements();
			dataShicis = new ArrayList<DataShici>();
			// Every child of list must contain title, writer, content, time and state elements.
			for (int i = 0; i < subList.size(); i++) {
				Element shiciElement = subList.get(i);
				DataShici dataShici = new DataShici();
				dataShici.setTitle(shiciElement.element("title").getText());
				dataShici.setWritter(shiciElement.element("writer").getText());
				dataShici.setContent(shiciElement.element("content").getText());
				dataShici.setTime(shiciElement.element("time").getText());
				dataShici.setState(shiciElement.element("state").getText());

				dataShicis.add(dataShici);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dataShicis = null;
		}
		return dataShicis;
	}

	/**
	 * remove the duplicated items, all shici with a duplicated title removed
	 * 
	 * @return filtered shici list
	 */
	public static List<DataShici> removeDuplicates() {
		// Keeps the first entry for each title and drops later ones. j runs downward so a removal
		// never shifts an index still to be visited: titles A, B, A, C, B become A, B, C. Returns
		// null when loadRecords does.
		List<DataShici> list = loadRecords();

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size() - 1; i++) {
				for (int j = list.size() - 1; j > i; j--) {
					if (list.get(j).getTitle().equals(list.get(i).getTitle())) {
						list.remove(j);
					}
				}
			}
		}

		return list;
	}
}
