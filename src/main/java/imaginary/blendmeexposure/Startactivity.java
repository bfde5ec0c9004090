/*
 * Shows the home grid of eight image buttons, each opening an editing screen through onClick. The
 * classic and classic2 buttons both open ScyneryActivity, and only classic requests a full-screen
 * ad first. showFullAd and showInterstitial work as in the editor: a new ad is built per call and
 * shown once it has loaded.
 */
package imaginary.blendmeexposure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Startactivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView scyneryButton;
    private ImageView brushButton;
    private ImageView lightRaysButton;
    private ImageView dutchPaintButton;
    private ImageView dualExposureButton;
    private ImageView happyWinterButton;
    private ImageView scyneryAtxtButton;
    private ImageView scyneryBtnxtButton;
    /**
     * Holds the latest ad; each showFullAd call replaces it.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iconlayout);
        bindwiew();
    }

    /**
     * Registers this activity as the click handler for all eight buttons; onClick tells them apart
     * by view id.
     */
    private void bindwiew() {
        scyneryButton = (ImageView) findViewById(R.id.classic);
        scyneryButton.setOnClickListener(this);
        brushButton = (ImageView) findViewById(R.id.paint);
        brushButton.setOnClickListener(this);
        lightRaysButton = (ImageView) findViewById(R.id.cloud);
        lightRaysButton.setOnClickListener(this);
        dutchPaintButton = (ImageView) findViewById(R.id.imosu);
        dutchPaintButton.setOnClickListener(this);
        dualExposureButton = (ImageView) findViewById(R.id.cloude);
        dualExposureButton.setOnClickListener(this);
        happyWinterButton = (ImageView) findViewById(R.id.paintjm);
        happyWinterButton.setOnClickListener(this);
        scyneryAtxtButton = (ImageView) findViewById(R.id.classic1);
        scyneryAtxtButton.setOnClickListener(this);
        scyneryBtnxtButton = (ImageView) findViewById(R.id.classic2);
        scyneryBtnxtButton.setOnClickListener(this);

    }

    private void showFullAd() {

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The ad is requested before the editor starts, so a slow load can make the ad appear
            // over ScyneryActivity.
            case R.id.classic:
                showFullAd();
                Intent i = new Intent(this, ScyneryActivity.class);
                startActivity(i);
                break;
            case R.id.classic1:
                Intent j = new Intent(this, Scynery2Activity.class);
                startActivity(j);
                break;
            case R.id.cloud:
                Intent k = new Intent(this, Scynery3Activity.class);
                startActivity(k);
                break;
            case R.id.paint:
                Intent l = new Intent(this, PaintActivity.class);
                startActivity(l);
                break;
            case R.id.imosu:
                Intent m = new Intent(this, Scynery5Activity.class);
                startActivity(m);
                break;
            case R.id.cloude:
                Intent n = new Intent(this, Scynery4Activity.class);
                startActivity(n);
                break;
            case R.id.paintjm:
                Intent o = new Intent(this, Scynery6Activity.class);
                startActivity(o);
                break;
            case R.id.classic2:
                // Opens the same editor as classic, without an ad request.
                Intent p = new Intent(this, ScyneryActivity.class);
                startActivity(p);
                break;
        }
    }
}
