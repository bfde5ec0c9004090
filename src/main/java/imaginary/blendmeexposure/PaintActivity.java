/*
 * Builds a double-exposure picture from two image views stacked in one frame: mainImg holds an
 * artwork chosen from a horizontal list, and mainImg2 holds a gallery photo whose transparency,
 * rotation and blend action the user adjusts. The photo's URI lives in the static imageUri1.
 * Picking a new photo stores it there and starts a fresh PaintActivity, so bindwiew loads it on
 * the new instance. Toolbar buttons each toggle one tool panel (artwork list, opacity bar, rotate
 * buttons, blend labels) and hide the others, each tracked by its own boolean. Saving snapshots
 * the frame's drawing cache into a JPEG on external storage, asks the media scanner to index it,
 * and hands its path to ImageeditingActivity.
 */
package imaginary.blendmeexposure;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dmax.dialog.SpotsDialog;

import imaginary.blendmeexposure.adapter.FrameAdapter;
import imaginary.blendmeexposure.horizontallistview.HorizontalListView;
import imaginary.blendmeexposure.model.FrameModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is the shared click listener for the toolbar icons, the blend labels and both plus
 * icons. onClick routes each of them by view id, while the back, rotate-step and save buttons get
 * their own anonymous listeners.
 */
public class PaintActivity extends AppCompatActivity implements View.OnClickListener  {


    public static final int REQUEST_CODE_CROP_IMAGE = 3;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    public static Bitmap SelectedBitmap;
    private ImageView iv_back;
    private ImageView editbtn;
    private ImageView opacitybtn;
    private ImageView blendebtn;
    private ImageView flipbtn;
    private ImageView rotatebtn;
    private ImageView mainImg;
    private ImageView mainImg2;
    private Button left10;
    private FrameLayout mainFrm;
    private SeekBar seekThemeOpacity;
    private ImageView ivSave;
    private Bitmap bmp;
    private int FINAL_SAVE = 8;
    public static File file;
    public static String selectedImage;
    private FrameAdapter frameAdapter;
    ArrayList<FrameModel> effectList;
    private HorizontalListView hlv_theme;
    private TextView darklbl;
    private TextView overlaylbl;
    private TextView originlbl;
    private TextView expsurlbl;
    private TextView addlbl;
    private TextView lightlbl;

    private LinearLayout rotate_layout;
    private LinearLayout blend_layout;
    private Button right10;
    private Button rooriginal;
    private ImageView pls1;
    private ImageView pls2;
    /**
     * Degrees applied to the picked photo. Each step is followed by % 360, so the value stays a
     * multiple of 10 between -350 and 350. It starts at 0 on every new instance, so picking a new
     * photo, which restarts the activity, also resets the angle.
     */
    private int rotateAngle;
    public static int width;
    public static int height;

    private String fname;
    private String mCurrentPhotoPath;
    private File mFileTemp;
    /**
     * Each flag is true while its button's next press should show its panel and false while that
     * press should hide it. A button flips only its own flag, so hiding a panel through another
     * button leaves this flag as it was.
     */
    private boolean flagforopacity = true;
    private boolean flagforblend = true;
    private boolean flagForFlip = true;
    private boolean flagforrotate = true;
    private boolean flagforswap = true;

    private static final int RE_GALLERY = 2;
    private static final int RE_GALLERY1 = 29;
    /**
     * These are static so a picked URI outlives the activity instance: onActivityResult writes it
     * and starts a new PaintActivity, which reads imageUri1 in bindwiew.
     */
    public static Uri imageUri;
    public static Uri imageUri1;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paintlayout);
        // All wiring happens in bindwiew, which also reads imageUri1, so the photo shown is
        // whatever the static field holds when this instance is created.
        bindwiew();
    }

    private void bindwiew() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        blend_layout = (LinearLayout) findViewById(R.id.blend_layout);
        blend_layout.setOnClickListener(this);
        darklbl= (TextView)findViewById(R.id.dark);
        darklbl.setOnClickListener(this);
        overlaylbl= (TextView)findViewById(R.id.overlay);
        overlaylbl.setOnClickListener(this);
        originlbl= (TextView)findViewById(R.id.original);
        originlbl.setOnClickListener(this);
        expsurlbl= (TextView)findViewById(R.id.dst);
        expsurlbl.setOnClickListener(this);
        addlbl= (TextView)findViewById(R.id.add);
        addlbl.setOnClickListener(this);
        rotate_layout = (LinearLayout) findViewById(R.id.rotate_layout);
        rotate_layout.setOnClickListener(this);
        lightlbl= (TextView)findViewById(R.id.ligt);
        lightlbl.setOnClickListener(this);
        left10 = (Button) findViewById(R.id.left10);
        rooriginal = (Button) findViewById(R.id.rooriginal);
        right10 = (Button) findViewById(R.id.right10);
        left10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Java's % keeps the sign. Stepping left from 0 gives -10, -20 and so on down to
                // -350, and the 36th press gives -360 % 360 = 0, back to upright.
                rotateAngle = rotateAngle - 10;
                rotateAngle = rotateAngle % 360;
                showRotated();

            }
        });
        rooriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting to 0 makes rotate() hand back the picked photo unchanged.
                rotateAngle = 0;
                rotateAngle = rotateAngle % 360;
                showRotated();
            }
        });
        right10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping right from 350 gives 360 % 360 = 0. Mixing left and right presses stays
                // within -350..350, and rotate() reads any of these modulo 360.
                rotateAngle = rotateAngle + 10;
                rotateAngle = rotateAngle % 360;
                showRotated();

            }
        });

        mainFrm = (FrameLayout) findViewById(R.id.iv_frm);
        // With the cache enabled, the save handler's getDrawingCache call rebuilds the snapshot
        // from the frame's current content. The measure and layout with unspecified specs give the
        // frame a size before the window's first layout pass.
        mainFrm.setDrawingCacheEnabled(true);
        mainFrm.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mainFrm.layout(0, 0, mainFrm.getMeasuredWidth(), mainFrm.getMeasuredHeight());
        mainFrm.buildDrawingCache(true);
        pls1=(ImageView)findViewById(R.id.plus1);
        pls1.setOnClickListener(this);
        pls2=(ImageView)findViewById(R.id.plus2);
        pls2.setOnClickListener(this);
        mainImg = (ImageView) findViewById(R.id.mainImg);
        mainImg2 = (ImageView) findViewById(R.id.mainImg2);
        // On the first launch imageUri1 is still null, so mainImg2 has no drawable. The save
        // handler checks for exactly that case.
        mainImg2.setImageURI(imageUri1);

        // This starting opacity of 100 on the 0..255 scale is replaced if setProgress(50) below
        // changes the bar's value and fires its listener.
        mainImg2.setAlpha(100);
        // This assigns hlv_theme, which the click handlers and the save handler read.
        setEffectList();
        editbtn = (ImageView) findViewById(R.id.editbtn);
        editbtn.setOnClickListener(this);
        opacitybtn = (ImageView) findViewById(R.id.opacitybtn);
        opacitybtn.setOnClickListener(this);
        blendebtn= (ImageView)findViewById(R.id.blendebtn);
        blendebtn.setOnClickListener(this);
        flipbtn= (ImageView)findViewById(R.id.flipbtn);
        flipbtn.setOnClickListener(this);

        rotatebtn= (ImageView)findViewById(R.id.rotatebtn);
        rotatebtn.setOnClickListener(this);

        ivSave = (ImageView) findViewById(R.id.iv_Save);
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving first requests an interstitial ad and hides all four tool panels, then
                // checks for a photo.
                showFullAd();
                seekThemeOpacity.setVisibility(View.GONE);
                hlv_theme.setVisibility(View.GONE);
                rotate_layout.setVisibility(View.GONE);
                blend_layout.setVisibility(View.GONE);
                // With no photo in mainImg2, nothing is written and the toast is the only result.
                if (mainImg2.getDrawable() == null)
                {
                    Toast.makeText(PaintActivity.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    final AlertDialog dialog = new SpotsDialog(PaintActivity.this, R.style.SpotsDialogDefault);
                    // The background thread waits one second and then dismisses the dialog,
                    // separately from the file write that follows on the UI thread.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(1000);
                                Log.i("dialog", "Shown");
                            } catch (Exception e) {
                                Log.e("tag", e.getMessage());
                            }
                            dialog.dismiss();
                        }
                    };
                    thread.start();

                    // mkdirs creates the folder and any missing parents, and it returns false
                    // without harm when the folder already exists.
                    String path=Environment.getExternalStorageDirectory().getAbsolutePath() +"/Photo Blender:Double Exposure";
                    File mydirectory = new File(path);
                    Log.i("myDir", "" + mydirectory);
                    mydirectory.mkdirs();
                    Random generator = new Random();
                    // The file name uses a random number from 0 to 9999. When a name repeats, the
                    // number is stepped up until the name is free.
                    int n = 10000;
                    n = generator.nextInt(n);
                    fname = "Image-" + n + ".JPEG";
                    file = new File(path + File.separator + fname);
                    // For example, if Image-9999.JPEG already exists, the loop tries
                    // Image-10000.JPEG, so names can grow past four digits.
                    while (file.exists())
                    {
                        fname = "Image-" + ++n + ".JPEG";
                        file = new File(path + File.separator + fname);
                    }

                    try
                    {

                        // The saved picture is whatever the frame's drawing cache holds at this
                        // moment, so it captures both layers with their current alpha, rotation
                        // and flip.
                        Bitmap b =Bitmap.createBitmap(mainFrm.getDrawingCache());
                        mainFrm.setDrawingCacheEnabled(true);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                        FileOutputStream out = new FileOutputStream(file);
                        // The JPEG is written at quality 100 straight to the chosen file.
                        b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                    }
                    catch (Exception e)
                    {
                        // On any failure the handler logs the error, shows a toast and returns
                        // early, so no scan broadcast is sent and this screen stays open.
                        Log.i("log e", ""+ e);
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), " Image Not Saved ", Toast.LENGTH_LONG).show();
                        return;
                    }

                    Toast.makeText(getApplicationContext(), " Image Edit Successfully ", Toast.LENGTH_LONG).show();
                    // The broadcast asks the media scanner to index the new file so gallery apps
                    // can list it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);

                    // The next screen receives the absolute path under the "imageresult" key, and
                    // finish() removes this editor from the back stack.
                    Intent sharepage = new Intent(PaintActivity.this, ImageeditingActivity.class);
                    sharepage.putExtra("imageresult",file.getAbsolutePath());
                    startActivity(sharepage);
                    finish();

                }


            }
        });




        seekThemeOpacity = (SeekBar) findViewById(R.id.sb_Theme_Opacity);
        seekThemeOpacity
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    // If the bar's max is the SeekBar default of 100, progress is scaled by 2.5
                    // onto the ImageView's 0..255 alpha: 40 gives 100, 100 gives 250, and 33 gives
                    // 82.5 truncated to 82.
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser)
                    {

                        // scale progress to an alpha value
                        mainImg2.setAlpha((int )(progress*2.5));

                    }
                });

        // Starting at 50 gives alpha 125 through the listener when this call changes the bar's
        // value.
        seekThemeOpacity.setProgress(50);







    }

    /**
     * Shows the picked photo, reloaded from imageUri1 as the original blend option loads it,
     * turned by rotateAngle at its current opacity. With no photo picked there is nothing to turn.
     */
    private void showRotated() {
        // Reloading from the URI before turning keeps rotations from compounding. After two right
        // presses the photo is the original turned 20 degrees, not a 10-degree turn of an
        // already-turned copy.
        mainImg2.setImageURI(imageUri1);
        if (mainImg2.getDrawable() != null) {
            mainImg2.setImageBitmap(rotate(((BitmapDrawable) mainImg2.getDrawable()).getBitmap()));
        }
    }

    private void setEffectList() {
        setArraylistForEffect();
        hlv_theme = (HorizontalListView) findViewById(R.id.hlv_theme);
        frameAdapter = new FrameAdapter(this, effectList);
        hlv_theme.setAdapter(frameAdapter);
        hlv_theme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Item 0 works as "no artwork" and clears mainImg instead of showing its own
                // frame.
                if (position == 0) {

                    mainImg.setImageResource(0);

                } else {
                        // Clearing first, then setting the chosen frame id, replaces any artwork
                        // shown before.
                        mainImg.setImageResource(0);
                        mainImg.setImageResource(effectList.get(position).getFrmId());
                }

            }
        });
    }
    /**
     * Nine entries are added, each built from a pair of drawable ids, and index 0 also serves as
     * the no-artwork choice in the list's click handler.
     */
    private void setArraylistForEffect() {
        effectList = new ArrayList<FrameModel>();
        effectList.add(new FrameModel(R.drawable.bart1,R.drawable.art1));
        effectList.add(new FrameModel(R.drawable.bart2,R.drawable.art2));
        effectList.add(new FrameModel(R.drawable.bart3,R.drawable.art3));
        effectList.add(new FrameModel(R.drawable.bart4,R.drawable.art4));
        effectList.add(new FrameModel(R.drawable.bart5,R.drawable.art5));
        effectList.add(new FrameModel(R.drawable.bart6,R.drawable.art6));
        effectList.add(new FrameModel(R.drawable.bart7,R.drawable.art7));
        effectList.add(new FrameModel(R.drawable.bart8,R.drawable.art8));
        effectList.add(new FrameModel(R.drawable.bart9,R.drawable.art9));

    }



    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // The add, dark and ligt labels each pass mainImg2 to an Effects helper, so they act
            // on the photo layer only.
            case R.id.add:
                Effects.add(mainImg2);
                break;
            case R.id.dark:
                Effects.darken(mainImg2);
                break;
            case R.id.plus2:
                // On Android M and later the picker opens only if storage permission is already
                // held; otherwise the press just triggers the permission request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (myRequestStorage())
                    {
                        openGallery2();
                    }
                }
                else
                {
                    openGallery2();
                }

                break;
                // The artwork list toggles like the other panels but also requests an interstitial
                // ad on every press.
                case R.id.plus1:
                    showFullAd();
                    if (flagforswap) {
                        hlv_theme.setVisibility(View.VISIBLE);
                        blend_layout.setVisibility(View.GONE);
                        rotate_layout.setVisibility(View.GONE);
                        seekThemeOpacity.setVisibility(View.GONE);
                        flagforswap = false;
                    } else {
                        hlv_theme.setVisibility(View.GONE);
                        seekThemeOpacity.setVisibility(View.GONE);
                        rotate_layout.setVisibility(View.GONE);
                        blend_layout.setVisibility(View.GONE);
                        flagforswap = true;

                    }
                    break;
            // This reload shows the photo upright, but rotateAngle keeps its value. With the angle
            // at 30, a later right press shows the photo at 40 degrees.
            case  R.id.original:
                mainImg2.setImageURI(imageUri1);

                mainImg2.setAlpha(50);
                break;
            // Overlay and original both set alpha 50 of 255, while dst sets 100. The seek bar can
            // later override either.
            case  R.id.overlay:
                mainImg2.setAlpha(50);
                break;
            case  R.id.dst:
                mainImg2.setAlpha(100);
                break;
            case R.id.ligt:
                Effects.lighten(mainImg2);
                break;
            case R.id.opacitybtn:
                if (flagforopacity) {
                    seekThemeOpacity.setVisibility(View.VISIBLE);
                    flagforopacity = false;
                    rotate_layout.setVisibility(View.GONE);
                    hlv_theme.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);

                } else {
                    blend_layout.setVisibility(View.GONE);
                    hlv_theme.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    flagforopacity = true;

                }
                break;
            case R.id.editbtn:
                showFullAd();
                hlv_theme.setVisibility(View.GONE);
                seekThemeOpacity.setVisibility(View.GONE);
                rotate_layout.setVisibility(View.GONE);
                blend_layout.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (myRequestStorage())
                    {
                        openGallery2();
                    }
                }
                else
                {
                    openGallery2();
                }
                break;
            case R.id.flipbtn:

                // A 180-degree turn about the vertical axis mirrors the artwork left to right, and
                // 360 draws it the same as no turn.
                if (flagForFlip) {
                    mainImg.setRotationY(180);
                    flagForFlip = false;
                } else
                {
                    mainImg.setRotationY(360);
                    flagForFlip = true;
                }
                break;
            case R.id.rotatebtn:
                if (flagforrotate)
                {
                    rotate_layout.setVisibility(View.VISIBLE);
                    hlv_theme.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    flagforrotate = false;
                }
                else
                {
                    rotate_layout.setVisibility(View.GONE);
                    hlv_theme.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    flagforrotate = true;
                }
                break;
            case R.id.blendebtn:
                if (flagforblend) {
                    seekThemeOpacity.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.VISIBLE);
                    hlv_theme.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);
                    flagforblend = false;
                } else {
                    seekThemeOpacity.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);
                    hlv_theme.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);
                    flagforblend = true;
                }
                break;

            default:
                break;

        }
    }
    /**
     * When the angle is a multiple of 360, the same bitmap comes back. Otherwise createBitmap
     * builds a new one, smoothed by the true filter flag and sized to hold the turned image: a
     * 100×60 bitmap at 90 degrees becomes 60×100, and at 45 degrees about 113×113.
     */
    public Bitmap rotate(Bitmap source)
    {
        if ((rotateAngle % 360) != 0)
        {
            Matrix matrix = new Matrix();
            // The halves are integer divisions done before the widening to float, so a width of
            // 101 gives a pivot x of 50.
            float px = (source.getWidth() / 2);
            float py = (source.getHeight() / 2);
            // Moving the centre to the origin, rotating, then moving it back turns the image about
            // its middle. For a 100×60 bitmap the pivot is (50, 30).
            matrix.postTranslate(-source.getWidth() / 2, -source.getHeight() / 2);
            matrix.postRotate(rotateAngle);
            matrix.postTranslate(px, py);
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                    matrix, true);

            Canvas canvas = new Canvas(source);
            canvas.drawBitmap(source, 0, 0, null);
        }

        return source;
    }
    /**
     * Each call replaces mInterstitialAd with a new ad and starts an asynchronous load. The
     * listener displays the ad only after the load finishes, not during this call.
     */
    private void showFullAd()
    {
        mInterstitialAd = new InterstitialAd(PaintActivity.this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }
    /**
     * The isLoaded check reads the current field, so it applies to the ad most recently requested.
     */
    private void showInterstitial()
    {
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }

    private static final int REQUEST_WRITE_STORAGE = 0;
    /**
     * Below Android M, the method returns true without checking. On M and later, a missing
     * WRITE_EXTERNAL_STORAGE grant leads to a permission request on both branches.
     */
    private boolean myRequestStorage() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_WRITE_STORAGE);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_WRITE_STORAGE);
                }

                // Returning false stops the calling click from opening the picker. After the user
                // grants the permission, the next press passes the check and opens it.
                return false;
            }
        }

        return true;
    }
    /**
     * Its result comes back under RE_GALLERY and is stored in imageUri.
     */
    private void openGallery()
    {
        Intent gallIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallIntent, RE_GALLERY);
    }
    /**
     * Its result comes back under RE_GALLERY1 and becomes the photo layer of the restarted
     * activity.
     */
    private void openGallery2()
    {
        Intent gallIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallIntent, RE_GALLERY1);
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the current photo stays.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // This branch stores the URI in imageUri and starts another PaintActivity without
                // finishing this one, so this instance stays on the back stack.
                case RE_GALLERY:
                    imageUri= data.getData();
                    Intent intent = new Intent(getApplicationContext(), PaintActivity.class);
                    startActivity(intent);


                    break;
                case RE_GALLERY1:
                    // The picked URI goes into a static field, and a fresh PaintActivity is
                    // started in place of this one. That new instance reads imageUri1 in bindwiew
                    // and shows it as the second layer.
                    imageUri1 = data.getData();
                    Intent intent1 = new Intent(getApplicationContext(), PaintActivity.class);

                    startActivity(intent1);
                    finish();


                    break;

                default:

                    break;
            }
        }
    }
    @Override
    public void onBackPressed()
    {
        // Back starts Startactivity with NEW_TASK and CLEAR_TASK, which clears every activity in
        // the task instead of returning to the previous screen. The ToHome extra is set to true.
        Intent i = new Intent(this, Startactivity.class);
        //Clear all activities and start new task
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        //Pass this variable to home activity
        i.putExtra("ToHome", true);
        startActivity(i);
        finish();
    }
}
