/*
 * Serves as a test helper and a manual runner. pick taps a sign on a real MainActivity and waits
 * for either the next activity or a toast, and run prints what Second shows for the sign given as
 * a system property.
 */
package zalnovik.horoscope.lover.com.dailycouplehoroscope;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The app in its host, outside the default run: mvn -q test -Dtest=Launch -Dsign=Leo */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Picks the sign on MainActivity; returns the Second that it opens, or null after a Toast. */
    static Second pick(String sign) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An unknown sign, or a null one when -Dsign is missing, gives -1 here.
        int position = Arrays.asList(main.getResources().getStringArray(R.array.signs)).indexOf(sign);
        ((ListView)main.findViewById(R.id.listSigns)).performItemClick(null, position, position);
        Intent next = null;
        // Polls at most 600 times at 50 ms each, about 30 seconds, and stops early once an
        // activity starts or any toast appears.
        for (int i = 0; i < 600 && next == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            // Runs the posted runOnUiThread work, which Robolectric otherwise leaves queued.
            ShadowLooper.idleMainLooper();
            next = shadowOf(main).getNextStartedActivity();
        }
        // Builds Second from the captured intent so that it receives its extras.
        return next == null ? null : Robolectric.buildActivity(Second.class, next).setup().get();
    }

    static String text(Second second, int id) {
        return ((TextView)second.findViewById(id)).getText().toString();
    }

    @Test
    public void run() throws Exception {
        Second second = pick(System.getProperty("sign"));
        if (second == null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
            return;
        }
        System.out.println(second.getTitle());
        for (int id : new int[] {R.id.dateDes, R.id.dateTV, R.id.textCouple, R.id.textSecond, R.id.textSingle, R.id.textFirst}) {
            System.out.println(text(second, id));
        }
    }
}
