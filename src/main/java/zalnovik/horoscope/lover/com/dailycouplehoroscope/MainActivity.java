/*
 * Shows the sign list and, on a tap, downloads the feed on a worker thread, then goes back to the
 * UI thread to either show an error toast or open Second with the chosen sign's name and its
 * description.
 */
package zalnovik.horoscope.lover.com.dailycouplehoroscope;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

public class MainActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((ListView)findViewById(R.id.listSigns)).setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String rashi = (String)parent.getItemAtPosition(position);
        HandleXML obj = new HandleXML(getString(R.string.feed_url));
        // Network work has to stay off the main thread, which Android rejects, so only the result
        // handling is posted back with runOnUiThread.
        new Thread(() -> {
            obj.fetchXML();
            runOnUiThread(() -> {
                // A true flag is treated as a failed load, so no activity starts.
                if (obj.parsingComplete) {
                    Toast.makeText(this, R.string.feed_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The channel's description stands first, then one item a sign in list order.
                Intent intent = new Intent(this, Second.class);
                intent.putExtra("select", rashi);
                // For example, Aries at position 0 reads index 1.
                intent.putExtra("desc", obj.getDescription()[position + 1]);
                startActivity(intent);
            });
        }).start();
    }
}
