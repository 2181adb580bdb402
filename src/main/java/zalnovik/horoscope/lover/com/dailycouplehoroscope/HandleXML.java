/*
 * Downloads an XML feed over HTTP and keeps the text of its title, link and description elements.
 * fetchXML opens a GET connection, builds a pull parser over the response stream and passes it to
 * parseXMLAndStoreIt. The parser walks the events, remembers the latest text node and stores it
 * when a matching end tag closes. Titles and descriptions fill fixed arrays in document order,
 * with a counter for each, while link keeps only the last value seen. parsingComplete is volatile
 * and stays true until the walk reaches the end of the document.
 */
package zalnovik.horoscope.lover.com.dailycouplehoroscope;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class HandleXML {
	/**
	 * Holds up to 14 titles; titleCount is the index of the next free slot.
	 */
	private String title[] = new String[14];
	public int titleCount=0;
	private String link;
	private String description[] = new String[13];
	public int desCount=0;
	private String urlString = null;
	private XmlPullParserFactory xmlFactoryObject;
	public volatile boolean parsingComplete = true;

	public HandleXML(String url) {
		this.urlString = url;
		this.link = "link";
	}

	public String getTitle() {
		// Returns the fourth title captured, at index 3.
		return title[3];
	}

	public String getLink() {
		return link;
	}

	public String[] getDescription() {
		// Only the first desCount slots are cleaned, in place, so calling this again finds nothing
		// left to strip.
		for (int i = 0; i < desCount; i++) {
			description[i] = description[i].replace("<br />", "").replace("<p>", "");
		}
		return description;
	}

	public void parseXMLAndStoreIt(XmlPullParser myParser) {
		int event;
		String text = null;
		try {
			event = myParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = myParser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					break;
				case XmlPullParser.TEXT:
					// The text of the most recent text event is kept, so an end tag stores
					// whatever text came just before it; for example, <title>Aries</title> stores
					// "Aries".
					text = myParser.getText();
					break;
				case XmlPullParser.END_TAG:
					if (name.equals("title")) {
						title[titleCount] = text;
						titleCount++;
					} else if (name.equals("link")) {
						link = text;
					} else if (name.equals("description")) {
						description[desCount] = text;
						desCount++;
					}

					break;
				}
				event = myParser.next();
			}
			// Reached only after the loop ends normally, so an exception during parsing leaves the
			// flag true.
			parsingComplete = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fetchXML() {
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			conn.setReadTimeout(10000 /* milliseconds */);
			conn.setConnectTimeout(15000 /* milliseconds */);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// Starts the query
			conn.connect();
			InputStream stream = conn.getInputStream();

			xmlFactoryObject = XmlPullParserFactory.newInstance();
			XmlPullParser myparser = xmlFactoryObject.newPullParser();

			myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			// A null encoding lets the parser detect the encoding from the stream itself.
			myparser.setInput(stream, null);

			parseXMLAndStoreIt(myparser);
			stream.close();

		} catch (Exception e) {
		}
	}
}
