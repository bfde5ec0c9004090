/*
 * Combines a picked gallery photo with a chosen frame picture: the photo sits over the frame at an
 * adjustable image alpha, can take a blend from Effects and can be turned in 10-degree steps, and
 * the frame can be mirrored. A pick is kept in the static imageUri1, and the screen restarts
 * itself so that bindwiew loads it; rotation and Original reload from that URI too. Most buttons
 * share the onClick switch, where showOnly hides every option panel before showing at most one.
 * Save copies the frame layout's drawing cache to a new JPEG and starts the result screen with its
 * path.
 */
package imaginary.blendmeexposure;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dmax.dialog.SpotsDialog;

import imaginary.blendmeexposure.adapter.FrameAdapter;
import imaginary.blendmeexposure.horizontallistview.HorizontalListView;
import imaginary.blendmeexposure.model.FrameModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * The sixth editor, opened from the start screen's paintjm tile: the picked photo (mainImg2)
 * over one of its winter frames (mainImg), saved as a JPEG, like its siblings.
 */
public class Scynery6Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * URI of the last picked photo. It is static so it outlives the restart that onActivityResult
     * makes after each pick; bindwiew, showRotated and Original all reload the photo from it.
     * Until a pick it stays null, which leaves the photo view empty.
     */
    public static Uri imageUri1;
    /**
     * The file the last save chose a name for; static like imageUri1 and reassigned on each save.
     */
    public static File file;
    /**
     * Request code for the gallery pick; onActivityResult acts only on results that carry it.
     */
    private static final int RE_GALLERY1 = 29;
    /**
     * Request code sent along with the storage permission request.
     */
    private static final int REQUEST_WRITE_STORAGE = 0;
    private ImageView mainImg, mainImg2;
    /**
     * The layout holding frame and photo; its drawing cache is the picture Save writes.
     */
    private FrameLayout mainFrm;
    /**
     * Frame list entries in display order; a tapped list position indexes straight into it.
     */
    ArrayList<FrameModel> effectList;
    private HorizontalListView hlv_theme;
    private FrameAdapter frameAdapter;
    /**
     * Photo rotation in degrees, always a multiple of 10, kept between -350 and 350 by the % 360
     * after each step. For example, 350 + 10 gives 360 % 360 = 0, which rotate treats as no turn.
     */
    private int rotateAngle;
    private LinearLayout blend_layout, rotate_layout;
    private SeekBar seekThemeOpacity;
    /**
     * Each of these flags is true while the next tap on its button should open its panel (or, for
     * flagForFlip, mirror the frame), and each button flips only its own flag.
     */
    private boolean flagforopacity = true;
    private boolean flagforblend = true;
    private boolean flagForFlip = true;
    private boolean flagforrotate = true;
    private boolean flagforswap = true;
    /**
     * Name of the JPEG chosen by the last save.
     */
    private String fname;
    /**
     * The interstitial from the latest showFullAd call; each call replaces it.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scynery6layout);
        bindwiew();
    }

    private void bindwiew() {
        // The top bar's back button only finishes this screen, unlike the system back in
        // onBackPressed, which restarts the start screen.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        blend_layout = (LinearLayout) findViewById(R.id.blend_layout);
        blend_layout.setOnClickListener(this);
        findViewById(R.id.dark).setOnClickListener(this);
        findViewById(R.id.overlay).setOnClickListener(this);
        findViewById(R.id.original).setOnClickListener(this);
        findViewById(R.id.dst).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.ligt).setOnClickListener(this);
        rotate_layout = (LinearLayout) findViewById(R.id.rotate_layout);
        rotate_layout.setOnClickListener(this);

        mainFrm = (FrameLayout) findViewById(R.id.iv_frm);
        // Enabling the cache lets Save read the frame's drawn pixels with getDrawingCache. The
        // measure, layout and build that follow make a first cache at the frame's unconstrained
        // size before the window's own layout pass.
        mainFrm.setDrawingCacheEnabled(true);
        mainFrm.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mainFrm.layout(0, 0, mainFrm.getMeasuredWidth(), mainFrm.getMeasuredHeight());
        mainFrm.buildDrawingCache(true);
        findViewById(R.id.plus1).setOnClickListener(this);
        findViewById(R.id.plus2).setOnClickListener(this);
        mainImg = (ImageView) findViewById(R.id.mainImg);
        mainImg2 = (ImageView) findViewById(R.id.mainImg2);
        // imageUri1 is static and set in onActivityResult just before this activity is started
        // again, so each new instance shows the latest pick.
        mainImg2.setImageURI(imageUri1);
        // setAlpha(int) on an ImageView sets image alpha from 0 to 255, so 100 lets the frame show
        // through; the seek bar set at the end of this method raises it to 125.
        mainImg2.setAlpha(100);
        setEffectList();
        findViewById(R.id.editbtn).setOnClickListener(this);
        findViewById(R.id.opacitybtn).setOnClickListener(this);
        findViewById(R.id.blendebtn).setOnClickListener(this);
        findViewById(R.id.flipbtn).setOnClickListener(this);
        findViewById(R.id.rotatebtn).setOnClickListener(this);

        // Each rotate step changes rotateAngle and then redraws the photo from its source, so
        // steps never compound. For example, three right presses and one left press show the photo
        // turned 20 degrees from upright.
        findViewById(R.id.left10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateAngle = rotateAngle - 10;
                rotateAngle = rotateAngle % 360;
                showRotated();
            }
        });
        findViewById(R.id.rooriginal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateAngle = 0;
                showRotated();
            }
        });
        findViewById(R.id.right10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateAngle = rotateAngle + 10;
                rotateAngle = rotateAngle % 360;
                showRotated();
            }
        });

        findViewById(R.id.iv_Save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every save tap requests an ad and closes the option panels, even when no photo
                // is loaded.
                showFullAd();
                showOnly(null);
                // A frame alone is not saved: with no photo shown, only a toast appears and
                // nothing is written.
                if (mainImg2.getDrawable() == null) {
                    Toast.makeText(Scynery6Activity.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    final AlertDialog dialog = new SpotsDialog(Scynery6Activity.this, R.style.SpotsDialogDefault);
                    new Thread() {
                        public void run() {
                            try {
                                sleep(1000);
                            } catch (Exception e) {
                                Log.e("tag", e.getMessage());
                            }
                            dialog.dismiss();
                        }
                    }.start();

                    // Images go to a fixed folder at the top of external storage. If the folder
                    // can't be made, for instance because a plain file has that name, opening the
                    // output stream below fails and the catch reports it.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/Photo Blender:Double Exposure";
                    new File(path).mkdirs();
                    // A random number from 0 to 9999 names the file; a number that an earlier
                    // file uses is stepped up until the name is free.
                    int n = new Random().nextInt(10000);
                    fname = "Image-" + n + ".JPEG";
                    file = new File(path + File.separator + fname);
                    // The loop can step the number past 9999, so with Image-0 to Image-9999 all
                    // present a save is named Image-10000.JPEG. The file written is always one
                    // that did not exist when its name was chosen.
                    while (file.exists()) {
                        fname = "Image-" + ++n + ".JPEG";
                        file = new File(path + File.separator + fname);
                    }
                    try {
                        // The copy has the frame's size and shows the photo with its current
                        // alpha, blend and rotation over the frame.
                        Bitmap b = Bitmap.createBitmap(mainFrm.getDrawingCache());
                        FileOutputStream out = new FileOutputStream(file);
                        // Quality 100 is the highest JPEG setting; JPEG stores no alpha channel.
                        b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        Log.i("log e", "" + e);
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), " Image Not Saved ", Toast.LENGTH_LONG).show();
                        // On any failure the editor stays open and no result screen starts.
                        return;
                    }
                    Toast.makeText(getApplicationContext(), " Image Edit Successfully ", Toast.LENGTH_LONG).show();
                    // The media scanner broadcast lets gallery apps list the new file.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);

                    // The result screen receives the saved file's absolute path under the extra
                    // "imageresult".
                    Intent sharepage = new Intent(Scynery6Activity.this, ImageeditingActivity.class);
                    sharepage.putExtra("imageresult", file.getAbsolutePath());
                    startActivity(sharepage);
                    // The editor closes once the result screen has been started.
                    finish();
                }
            }
        });

        seekThemeOpacity = (SeekBar) findViewById(R.id.sb_Theme_Opacity);
        seekThemeOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The listener runs for user drags and for setProgress calls alike. At progress 100
            // the alpha is 250, not 255.
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0..100 is scaled by 2.5 onto the 0..255 alpha range.
                mainImg2.setAlpha((int) (i * 2.5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // This fires the listener, so the overlay starts at alpha 125.
        seekThemeOpacity.setProgress(50);
    }

    /**
     * Rotates the bitmap about its own centre by rotateAngle; a multiple of 360 returns it as it
     * is. createBitmap sizes the result to the rotated bounds.
     */
    public Bitmap rotate(Bitmap bitmap) {
        // Any multiple of 360 skips the matrix and returns the same bitmap object. A negative
        // angle turns the other way, so -20 turns 20 degrees counter-clockwise.
        if (rotateAngle % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateAngle, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
            // Filtering smooths the turned edges. The corners of the larger result that lie
            // outside the turned photo come out transparent.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Shows the picked photo, reloaded from imageUri1, turned by rotateAngle. With no photo
     * picked there is nothing to turn.
     */
    private void showRotated() {
        // Reloading from the URI first means the turn always starts from the upright photo, never
        // from an already turned bitmap.
        mainImg2.setImageURI(imageUri1);
        // With imageUri1 null the view ends up empty, and the turn is skipped.
        if (mainImg2.getDrawable() != null) {
            mainImg2.setImageBitmap(rotate(((BitmapDrawable) mainImg2.getDrawable()).getBitmap()));
        }
    }

    private void setEffectList() {
        setArraylistForEffect();
        hlv_theme = (HorizontalListView) findViewById(R.id.scynr6_theme);
        frameAdapter = new FrameAdapter(this, effectList);
        hlv_theme.setAdapter(frameAdapter);
        hlv_theme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing first means position 0 leaves the frame view empty; every other entry
                // then shows its own frame resource.
                mainImg.setImageResource(0);
                if (position != 0) {
                    mainImg.setImageResource(effectList.get(position).getFrmId());
                }
            }
        });
    }

    private void setArraylistForEffect() {
        effectList = new ArrayList<>();
        effectList.add(new FrameModel(R.drawable.bwinter1, R.drawable.winter1));
        effectList.add(new FrameModel(R.drawable.bwinter2, R.drawable.winter2));
        effectList.add(new FrameModel(R.drawable.bwinter3, R.drawable.winter3));
        effectList.add(new FrameModel(R.drawable.bwinter4, R.drawable.winter4));
        effectList.add(new FrameModel(R.drawable.bwinter5, R.drawable.winter5));
        effectList.add(new FrameModel(R.drawable.bwinter6, R.drawable.winter6));
        effectList.add(new FrameModel(R.drawable.bwinter7, R.drawable.winter7));
        effectList.add(new FrameModel(R.drawable.bwinter8, R.drawable.winter8));
        effectList.add(new FrameModel(R.drawable.bwinter9, R.drawable.winter9));
        effectList.add(new FrameModel(R.drawable.bwinter10, R.drawable.winter10));
    }

    /** Hides every option panel, then shows the one given, if any. */
    private void showOnly(View panel) {
        hlv_theme.setVisibility(View.GONE);
        seekThemeOpacity.setVisibility(View.GONE);
        rotate_layout.setVisibility(View.GONE);
        blend_layout.setVisibility(View.GONE);
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                Effects.add(mainImg2);
                break;
            case R.id.dark:
                Effects.darken(mainImg2);
                break;
            case R.id.ligt:
                Effects.lighten(mainImg2);
                break;
            // Original reloads the photo, which drops any blend paint, and sets alpha 50.
            // rotateAngle keeps its value, so the photo shows upright but the next rotate step
            // starts from the old angle.
            case R.id.original:
                mainImg2.setImageURI(imageUri1);
                mainImg2.setAlpha(50);
                break;
            // Overlay and dst only change image alpha, to 50 and 100 of 255, and keep any blend
            // already applied.
            case R.id.overlay:
                mainImg2.setAlpha(50);
                break;
            case R.id.dst:
                mainImg2.setAlpha(100);
                break;
            case R.id.editbtn:
                showOnly(null);
                // fall through: both open the gallery, once storage permission is held
            case R.id.plus2:
                showFullAd();
                // The version check comes first, so checkSelfPermission and requestPermissions,
                // which exist from API 23, run only there. Older versions open the gallery
                // directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || myRequestStorage()) {
                    openGallery2();
                }
                break;
            case R.id.plus1:
                // Alternates between showing the frame list alone and hiding all panels.
                showOnly(flagforswap ? hlv_theme : null);
                flagforswap = !flagforswap;
                break;
            case R.id.opacitybtn:
                // Each panel button toggles on its own flag, as in the other editors.
                showOnly(flagforopacity ? seekThemeOpacity : null);
                flagforopacity = !flagforopacity;
                break;
            case R.id.blendebtn:
                showOnly(flagforblend ? blend_layout : null);
                flagforblend = !flagforblend;
                break;
            case R.id.flipbtn:
                // A Y rotation of 180 mirrors the frame, and 360 draws it unmirrored again.
                showOnly(null);
                mainImg.setRotationY(flagForFlip ? 180 : 360);
                flagForFlip = !flagForFlip;
                break;
            case R.id.rotatebtn:
                showOnly(flagforrotate ? rotate_layout : null);
                flagforrotate = !flagforrotate;
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when write storage permission is held. Otherwise it asks for it and
     * returns false, so the gallery opens on a later tap.
     */
    private boolean myRequestStorage() {
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE);
            return false;
        }
        return true;
    }

    private void openGallery2() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RE_GALLERY1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked photo is kept in the static imageUri1 and a fresh instance of this screen is
        // started to show it in place of this one. A cancelled pick changes nothing.
        if (resultCode == RESULT_OK && requestCode == RE_GALLERY1) {
            // The picked image's URI replaces any earlier pick for every later instance of this
            // screen.
            imageUri1 = data.getData();
            // The new instance reads imageUri1 in bindwiew; rotation, flip and panel states start
            // over in it.
            startActivity(new Intent(getApplicationContext(), Scynery6Activity.class));
            finish();
        }
    }

    /**
     * A new interstitial is built and requested on each call, and shown once it has loaded.
     */
    private void showFullAd() {
        // Each call creates a new ad object. The listener shows the ad when loading finishes, and
        // showInterstitial checks isLoaded again before showing it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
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
    public void onBackPressed() {
        // Going back clears the whole task and restarts the start screen.
        Intent intent = new Intent(this, Startactivity.class);
        // These flags clear the current task and start the start screen in a new one; the ToHome
        // extra goes with it for that screen to read.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("ToHome", true);
        startActivity(intent);
        finish();
    }
}
