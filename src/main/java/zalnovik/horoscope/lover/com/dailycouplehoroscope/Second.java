/*
 * Shows one sign's horoscope, using the intent extras "desc" (the text) and "select" (the sign
 * name). onCreate sets up the ad object, finds the views and applies the bundled font. It then
 * writes the sign name and today's date, picks the sign's image and splits the text into two
 * HTML-rendered lines. The back key closes the screen with a slide-down animation. Tapping the
 * share view sends the raw text, with a fixed invitation message, to any app that accepts plain
 * text.
 */
package zalnovik.horoscope.lover.com.dailycouplehoroscope;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Second extends ActionBarActivity implements View.OnClickListener {

    Bundle bundle;
    TextView tv;
    TextView dateD;
    TextView datet;
    TextView resultShare;
    ImageView imageView;
    TextView tvCouple;
    TextView tvSingle;
    TextView tvSingleResult;
    private StartAppAd startAppAd;
    String received;
    String rashi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before the layout is set, and the ad object is created after
        // it.
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
        setContentView(R.layout.activity_second);
        startAppAd = new StartAppAd(this);

        ActionBar actionBar=getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b71c1c")));

        tv=(TextView)findViewById(R.id.textSecond);
        dateD=(TextView)findViewById(R.id.dateDes);
        datet=(TextView)findViewById(R.id.dateTV);
        resultShare=(TextView)findViewById(R.id.resultShare);

        tvCouple=(TextView)findViewById(R.id.textCouple);
        tvSingle=(TextView)findViewById(R.id.textSingle);
        tvSingleResult=(TextView)findViewById(R.id.textFirst);

        resultShare.setOnClickListener(this);

        // Formats the current date as a two-digit day, an abbreviated month name and a four-digit
        // year, using the default locale.
        SimpleDateFormat ft = new SimpleDateFormat("dd-MMM-yyyy");      //1st way of display: complete date
        String date = ft.format(new Date());                            //print converted date

        String fontPath = "font/juleeregular.ttf";
        Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);

        tv.setTypeface(tf);
        tvSingleResult.setTypeface(tf);

        imageView=(ImageView)findViewById(R.id.imageViewResult);

        // Both extras are used without null checks: rashi is compared with equals below and
        // received is split, so the caller must supply both.
        received = getIntent().getStringExtra("desc");
        rashi = getIntent().getStringExtra("select");
        dateD.setTypeface(tf);
        datet.setTypeface(tf);
        dateD.setText(rashi+" on");
        datet.setText(date);
        setTitle(rashi);
        // Matching is exact and case-sensitive against the strings written here. A name that
        // matches none of them leaves the image set by the layout.
        if(rashi.equals("Aries")){
            imageView.setImageResource(R.drawable.aries);
        }
        else if(rashi.equals("Taurus")){
            imageView.setImageResource(R.drawable.taurus);
        }
        else if(rashi.equals("Gemini")){
            imageView.setImageResource(R.drawable.gemini);
        }
        else if(rashi.equals("Cancer")){
            imageView.setImageResource(R.drawable.cancer);
        }
        else if(rashi.equals("Leo")){
            imageView.setImageResource(R.drawable.leo);
        }
        else if(rashi.equals("Virgo")){
            imageView.setImageResource(R.drawable.virgo);
        }
        else if(rashi.equals("Libra")){
            imageView.setImageResource(R.drawable.libra);
        }
        else if(rashi.equals("Scorpio")){
            // Scorpio uses the drawable named scorpion.
            imageView.setImageResource(R.drawable.scorpion);
        }
        else if(rashi.equals("Sagittarius")){
            imageView.setImageResource(R.drawable.sagittarius);
        }
        else if(rashi.equals("Capricon")){
            imageView.setImageResource(R.drawable.capricorn);
        }
        else if(rashi.equals("Aquarius")){
            imageView.setImageResource(R.drawable.aquarius);
        }
        else if(rashi.equals("Pisces")){
            imageView.setImageResource(R.drawable.pisces);
        }

        // received must contain at least one newline. For "A\nB", "A" goes to tv and "B" to
        // tvSingleResult, each parsed as HTML. Text without a newline makes the index 1 lookup
        // throw.
        tv.setText(Html.fromHtml(received.split("\n")[0]));
        tvSingleResult.setText(Html.fromHtml(received.split("\n")[1]));


    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // The back key is handled here to add the exit animation. overridePendingTransition is
        // called right after finish so the animation applies to this closing.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
            return true;
        }
            // Every key other than back gets the default handling.
            return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onClick(View v) {
        // resultShare is the only view that registers this activity as its listener.
        switch(v.getId()) {
            case R.id.resultShare: // share the horoscope text
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares the unparsed received string, so both lines and any HTML tags go out
                // exactly as received.
                String shareText = "My today's Horoscope:"+"\n "+received
                        +"\n"+"Download this app to know your horoscope:"+"\n "+" https://play.google.com/store/apps/details?id=com.horoscope.mydailyhoroscope.mydailyhoroscope";
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.setType("text/plain");
                // Sends the intent directly, without a chooser, so the system decides how to pick
                // the receiving app.
                startActivity(sendIntent);
                break;
        }
    }


}
