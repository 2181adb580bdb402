/*
 * Drives the whole app under Robolectric. A local HTTP server serves the sample feed while Launch
 * taps a sign and catches the Second it opens, and the tests check its views, share intent and
 * back key. Other tests run HandleXML's parser directly on strings to check what it keeps and when
 * it sets its flag.
 */
package zalnovik.horoscope.lover.com.dailycouplehoroscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The path is relative, so the tests must run from the project root.
     */
    private static final String FEED = "stubs/feed/horoscope.xml";

    /** Picks the sign with the sample feed served; returns the Second that opens. */
    private Second pick(String sign) throws Exception {
        byte[] feed = Files.readAllBytes(Paths.get(FEED));
        // Binds loopback port 8080, so a test cannot start its server if that port is already
        // taken.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/horoscope.xml", exchange -> {
            // Sends the exact length so the client sees a fixed-size body.
            exchange.sendResponseHeaders(200, feed.length);
            exchange.getResponseBody().write(feed);
            exchange.close();
        });
        server.start();
        try {
            return Launch.pick(sign);
        } finally {
            // The server stops at once even when pick throws, so later tests find no feed server.
            server.stop(0);
        }
    }

    private int picture(Second second) {
        // Compares the resource id the shown drawable was built from, not its pixels.
        return shadowOf(((ImageView)second.findViewById(R.id.imageViewResult)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickingASignShowsItsHoroscopeDateAndPicture() throws Exception {
        Second second = pick("Aries");
        assertEquals("Aries", second.getTitle().toString());
        assertEquals("Aries on", Launch.text(second, R.id.dateDes));
        // Today's date is formatted in the default locale, so the expected value follows whatever
        // day the test runs.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), Launch.text(second, R.id.dateTV));
        assertEquals("Bold plans.", Launch.text(second, R.id.textSecond));
        assertEquals("A new face.", Launch.text(second, R.id.textFirst));
        assertEquals(R.drawable.aries, picture(second));
        // The name must match an entry of R.array.signs exactly, since Launch finds its position
        // with indexOf.
        assertEquals(R.drawable.capricorn, picture(pick("Capricon")));
    }

    @Test
    public void sharesTheWholeTextAndGoesBack() throws Exception {
        Second second = pick("Gemini");
        second.findViewById(R.id.resultShare).performClick();
        Intent sent = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("\n Words heal.\nA friend writes.\n"));
        // Back returns true and finishes the activity.
        assertTrue(second.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertTrue(second.isFinishing());
    }

    @Test
    public void withoutTheFeedAToastAndNothingStarted() throws Exception {
        // No server runs here, so fetching fails and only a toast follows.
        assertNull(Launch.pick("Leo"));
        assertEquals("The horoscope could not be loaded", ShadowToast.getTextOfLatestToast());
    }

    private HandleXML parse(String xml) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        // No URL is needed because the parser is fed directly and nothing is fetched.
        HandleXML handle = new HandleXML(null);
        handle.parseXMLAndStoreIt(parser);
        return handle;
    }

    @Test
    public void feedKeepsTheFourthTitleTheLastLinkAndDescriptionsInOrder() throws Exception {
        HandleXML handle = parse(Files.readString(Paths.get(FEED)));
        assertFalse(handle.parsingComplete);
        assertEquals("Gemini", handle.getTitle());
        assertEquals("http://localhost:8080/pisces", handle.getLink());
        assertEquals("Share a secret.\nBe curious.", handle.getDescription()[8]);
        // Escaped markup inside a description is removed, leaving just the text.
        assertEquals("Hi", parse("<rss><description>&lt;p&gt;Hi&lt;br /&gt;</description></rss>").getDescription()[0]);
    }

    @Test
    public void aFifteenthTitleLeavesParsingIncomplete() throws Exception {
        // Fifteen titles are enough to set the flag that MainActivity treats as a failed load.
        assertTrue(parse("<rss>" + "<title>t</title>".repeat(15) + "</rss>").parsingComplete);
    }
}
