/*
 * Runs a photo-blending screen: the user picks a gallery photo into mainImg2, a frame from a fixed
 * list into mainImg, and sets opacity, blend, flip and rotation before saving. Both images sit in
 * mainFrm, whose drawing cache is flattened into a JPEG on save, and the saved path is handed to
 * ImageeditingActivity. A gallery pick stores its URI in the static imageUri1 and restarts this
 * activity, and the new instance reads that field in bindwiew, so the photo passes between
 * instances only through static state. A set of boolean flags remembers whether each bottom panel
 * button should show or hide its panel on the next tap.
 */
package imaginary.blendmeexposure;

import android.Manifest;
import android.annotation.TargetApi;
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

public class Scynery2Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static so a URI written in onActivityResult is still there when the restarted instance runs
     * bindwiew; it stays set for every later instance until another pick replaces it.
     */
    public static Uri imageUri, imageUri1;
    public static String selectedImage;
    /*Request code*/
    public static final int REQUEST_CODE_CROP_IMAGE = 3;
    private static final int RE_GALLERY = 2;
    private static final int RE_GALLERY1 = 29;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    private static final int REQUEST_WRITE_STORAGE = 0;

    public static File file;
    public static int width, height;
    private int FINAL_SAVE= 8;
    /**
     * Each true flag means the next tap of its button shows that button's panel, and a tap flips
     * it; flagForFlip instead means the next tap mirrors mainImg. The flags start true with each
     * new instance, so a restart after a gallery pick resets every toggle.
     */
    private boolean flagforopacity=true, flagforblend=true, flagForFlip=true, flagforrotate=true, flagforswap=true;
    private Bitmap bmp;
    public static Bitmap SelectedBitmap;
    private ImageView iv_back, ivSave;
    private SeekBar seekThemeOpacity;
    private ImageView mainImg,mainImg2;
    private FrameLayout mainFrm;
    private HorizontalListView hlv_theme;
    private ImageView editbtn, opacitybtn, blendebtn,flipbtn,rotatebtn;
    private Button left10, rooriginal, right10;
    private TextView darklbl,overlaylbl,originlbl,expsurlbl,addlbl,lightlbl;
    private LinearLayout blend_layout,rotate_layout;
    private FrameAdapter frameAdapter;
    ArrayList<FrameModel> effectList;
    private ImageView pls1, pls2;
    private String fname;
    private InterstitialAd mInterstitialAd;

    /*Rotation of the second image, in degrees*/
    private int rotateAngle;

    private String mCurrentPhotoPath;
    private File mFileTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scynery2layout);

        bindwiew();

    }

    /**
     * Finds every view, wires its listener and sets start values. Click handlers use hlv_theme,
     * seekThemeOpacity, rotate_layout and blend_layout without null checks, so all of them must be
     * assigned here before the user can tap.
     */
    private void bindwiew() {

        /*Handle The Back Button*/
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*Blend Options*/
        blend_layout = (LinearLayout) findViewById(R.id.blend_layout);
        blend_layout.setOnClickListener(this);
        darklbl = (TextView) findViewById(R.id.dark);
        darklbl.setOnClickListener(this);
        overlaylbl = (TextView) findViewById(R.id.overlay);
        overlaylbl.setOnClickListener(this);
        originlbl = (TextView) findViewById(R.id.original);
        originlbl.setOnClickListener(this);
        expsurlbl = (TextView) findViewById(R.id.dst);
        expsurlbl.setOnClickListener(this);
        addlbl = (TextView) findViewById(R.id.add);
        addlbl.setOnClickListener(this);

        rotate_layout = (LinearLayout) findViewById(R.id.rotate_layout);
        rotate_layout.setOnClickListener(this);

        lightlbl = (TextView) findViewById(R.id.ligt);
        lightlbl.setOnClickListener(this);

        // view to capture
        mainFrm = (FrameLayout) findViewById(R.id.iv_frm);

        // Measuring with UNSPECIFIED specs and laying out at the measured size gives mainFrm a
        // size, so a drawing cache can be built before the first real layout pass; the save
        // handler later reads this cache.
        mainFrm.setDrawingCacheEnabled(true);
        mainFrm.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mainFrm.layout(0, 0, mainFrm.getMeasuredWidth(), mainFrm.getMeasuredHeight());
        mainFrm.buildDrawingCache(true);

        /*Plus Buttons*/
        pls1 = (ImageView) findViewById(R.id.plus1);
        pls1.setOnClickListener(this);
        pls2=(ImageView)findViewById(R.id.plus2);
        pls2.setOnClickListener(this);

        mainImg=(ImageView)findViewById(R.id.mainImg);

        /*Main Image To Manipulate*/
        mainImg2=(ImageView)findViewById(R.id.mainImg2);
        // On the first visit imageUri1 is still null, so no photo shows and the save handler's
        // empty-drawable check rejects saving.
        mainImg2.setImageURI(imageUri1);
        // ImageView.setAlpha(int) uses a 0 to 255 scale, so 100 leaves the photo about 39 percent
        // opaque until the seek bar changes it.
        mainImg2.setAlpha(100);

        setEffectList();

        editbtn = (ImageView) findViewById(R.id.editbtn);
        editbtn.setOnClickListener(this);

        opacitybtn = (ImageView) findViewById(R.id.opacitybtn);
        opacitybtn.setOnClickListener(this);

        blendebtn = (ImageView) findViewById(R.id.blendebtn);
        blendebtn.setOnClickListener(this);

        flipbtn=(ImageView)findViewById(R.id.flipbtn);
        flipbtn.setOnClickListener(this);

        rotatebtn =(ImageView)findViewById(R.id.rotatebtn);
        rotatebtn.setOnClickListener(this);

        /*Rotate Buttons*/
        left10=(Button)findViewById(R.id.left10);
        rooriginal=(Button)findViewById(R.id.rooriginal);
        right10=(Button)findViewById(R.id.right10);

        left10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateAngle = rotateAngle - 10;
                // Java's remainder keeps the sign of the left operand, so turning left from 0
                // gives -10 and the angle stays between -350 and 350; -360 folds back to 0.
                rotateAngle = rotateAngle % (360);

                showRotated();
            }
        });

        rooriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateAngle = 0;
                // The angle is set to 0, so the picked photo is shown upright again.
                rotateAngle = rotateAngle % (360);

                showRotated();

            }
        });

        right10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateAngle = rotateAngle + 10;
                // Turning right from 350 gives 360, which folds to 0, and rotate then returns the
                // bitmap unchanged.
                rotateAngle = rotateAngle % (360);

                showRotated();
            }
        });

        /*Save Image*/
        ivSave = (ImageView) findViewById(R.id.iv_Save);
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ad loads in the background and shows from its listener if it finishes
                // loading, so the save below goes ahead without waiting for it.
                showFullAd();


                // All panels are hidden before anything else happens, so they close even when the
                // empty-photo check below stops the save.
                hlv_theme.setVisibility(View.GONE);
                seekThemeOpacity.setVisibility(View.GONE);
                rotate_layout.setVisibility(View.GONE);
                blend_layout.setVisibility(View.GONE);


                if(mainImg2.getDrawable()==null){
                    Toast.makeText(Scynery2Activity.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }

                else {

                    final AlertDialog dialog = new SpotsDialog(Scynery2Activity.this, R.style.SpotsDialogDefault);
                    // The worker thread waits about a second and then dismisses the dialog; the
                    // capture and file write below run on the UI thread without waiting for it.
                    Thread t = new Thread() {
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
                    t.start();
                    // The folder sits at the root of external storage and mkdirs creates it on the
                    // first save; if it already exists the call changes nothing.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Photo Blender:Double Exposure";
                    File mydirectory = new File(path);
                    Log.i("myDir", "" + mydirectory);

                    mydirectory.mkdirs();
                    Random generator = new Random();
                    int n = 10000;
                    // The file name takes a random number from 0 to 9999, so names can repeat. A
                    // number that an existing file already uses is stepped up until the name is free.
                    n = generator.nextInt(n);
                    fname = "Image-" + n + ".JPEG";
                    file = new File(path + File.separator + fname);

                    // If Image-42.JPEG exists the loop tries Image-43.JPEG, then Image-44.JPEG,
                    // stopping at the first name with no file, so an earlier save is never
                    // overwritten.
                    while (file.exists()) {

                        fname = "Image-" + ++n + ".JPEG";
                        file = new File(path + File.separator + fname);
                    }
                    try {

                        // The frame's drawing cache is copied into its own bitmap and written as a
                        // JPEG at quality 100, the highest setting.
                        Bitmap b = Bitmap.createBitmap(mainFrm.getDrawingCache());
                        mainFrm.setDrawingCacheEnabled(true);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                        FileOutputStream out = new FileOutputStream(file);
                        b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();

                    } catch (Exception e) {

                        Log.i("log e", "" + e);
                        e.printStackTrace();
                        // Any exception during the capture or the write lands here and returns, so
                        // neither the media scan nor the move to the next screen happens.
                        Toast.makeText(getApplicationContext(), " Image Not Saved ", Toast.LENGTH_LONG).show();
                        return;
                    }

                    Toast.makeText(getApplicationContext(), " Image Edit Successfully ", Toast.LENGTH_LONG).show();
                    // The media scanner is told about the new file so it shows up in the gallery.
                    // A failed write has returned above, so only a written file is announced.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);

                    // The next screen receives the absolute path of the saved JPEG under the key
                    // "imageresult", and this screen finishes so back does not return to it.
                    Intent sharepage = new Intent(Scynery2Activity.this, ImageeditingActivity.class);
                    sharepage.putExtra("imageresult", file.getAbsolutePath());
                    startActivity(sharepage);
                    finish();
                }
            }
        });

        /*Opacity*/
        seekThemeOpacity = (SeekBar) findViewById(R.id.sb_Theme_Opacity);
        seekThemeOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is scaled to the 0 to 255 alpha range: 50 gives 125, and 100 gives 250.
                mainImg2.setAlpha((int) (progress * 2.5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The listener is attached first, so when this call changes the bar's value the photo's
        // alpha becomes 125 through the mapping above.
        seekThemeOpacity.setProgress(50);

    }

    /**
     * Turns the bitmap about its center by rotateAngle and returns a new bitmap; when the angle is
     * a multiple of 360, including 0, the input comes back unchanged.
     */
    public Bitmap rotate(Bitmap bitmap) {
        if (rotateAngle % 360 != 0) {
            Matrix matrix = new Matrix();
            // The halves use integer division before widening to float, so a 101-pixel width gives
            // a pivot of 50.
            float px = bitmap.getWidth() / 2;
            float py = bitmap.getHeight() / 2;
            matrix.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
            matrix.postRotate(rotateAngle);
            matrix.postTranslate(px, py);
            // With filtering on, the result takes the size of the rotated image's bounding box, so
            // a 100 by 200 bitmap turned by 90 degrees comes back 200 by 100.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        }
        return bitmap;
    }

    /**
     * Shows the picked photo, reloaded from imageUri1 as the original blend option loads it,
     * turned by rotateAngle at its current opacity. With no photo picked there is nothing to turn.
     */
    private void showRotated() {
        // Reloading the photo before each turn applies the total angle to the unrotated photo, so
        // three right taps give one 30-degree turn rather than three stacked turns.
        mainImg2.setImageURI(imageUri1);
        if (mainImg2.getDrawable() != null) {
            mainImg2.setImageBitmap(rotate(((BitmapDrawable) mainImg2.getDrawable()).getBitmap()));
        }
    }

    private void setEffectList() {
        setArraylistForEffect();
        // Each adapter position matches the same index in effectList, which the click handler
        // below relies on.
        hlv_theme = (HorizontalListView) findViewById(R.id.scynr2_theme);
        frameAdapter = new FrameAdapter(Scynery2Activity.this, effectList);
        hlv_theme.setAdapter(frameAdapter);


        hlv_theme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears the frame image instead of loading its entry, so the photo
                // shows with no frame; other positions load that entry's frame resource.
                if (position == 0) {
                    mainImg.setImageResource(0);
                } else {

                    mainImg.setImageResource(0);
                    mainImg.setImageResource(effectList.get(position).getFrmId());
                }
            }
        });
    }

    private void setArraylistForEffect() {
        effectList = new ArrayList<>();

        effectList.add(new FrameModel(R.drawable.bcloud1, R.drawable.cloud1));
        effectList.add(new FrameModel(R.drawable.bcloud2, R.drawable.cloud2));
        effectList.add(new FrameModel(R.drawable.bcloud3, R.drawable.cloud3));
        effectList.add(new FrameModel(R.drawable.bcloud4, R.drawable.cloud4));
        effectList.add(new FrameModel(R.drawable.bcloud5, R.drawable.cloud5));
        effectList.add(new FrameModel(R.drawable.bcloud6, R.drawable.cloud6));
        effectList.add(new FrameModel(R.drawable.bcloud7, R.drawable.cloud7));
        effectList.add(new FrameModel(R.drawable.bcloud8, R.drawable.cloud8));
        effectList.add(new FrameModel(R.drawable.bcloud9, R.drawable.cloud9));
        effectList.add(new FrameModel(R.drawable.bcloud10, R.drawable.cloud10));


    }

    /**
     * Makes a new InterstitialAd on every call and starts a load; the listener shows it only when
     * onAdLoaded fires, so an ad that fails to load is never shown.
     */
    private void showFullAd() {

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
        // show is only called on a loaded ad, which the callback above already ensures.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the panel buttons and the blend options; the blend options act on mainImg2, the
        // picked photo.
        switch (v.getId()) {

            case R.id.dark:

                Effects.darken(mainImg2);
                break;

            case R.id.overlay:
                // Overlay and original both set alpha 50, about 20 percent opaque on the 0 to 255
                // scale, while exposure sets 100.
                mainImg2.setAlpha(50);
                break;

            case R.id.original:
                // Reloading from imageUri1 replaces the displayed bitmap, so any rotation shown
                // through showRotated is dropped, though rotateAngle keeps its value for the next
                // turn.
                mainImg2.setImageURI(imageUri1);
                mainImg2.setAlpha(50);
                break;

            case R.id.dst:
                mainImg2.setAlpha(100);
                break;

            case R.id.add:
                Effects.add(mainImg2);

                break;

            case R.id.ligt:
                Effects.lighten(mainImg2);
                break;

            case R.id.plus1:
                // Tapping plus1 opens the frame list and closes the other panels; a second tap
                // closes everything.
                if (flagforswap) {

                    hlv_theme.setVisibility(View.VISIBLE);
                    blend_layout.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);

                    flagforswap = false;
                }else {
                    hlv_theme.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);
                    flagforswap = true;
                }
                break;


            case R.id.opacitybtn:
                // Every panel is hidden first, and then the seek bar alone is shown when the flag
                // says so, so at most one panel is open.
                hlv_theme.setVisibility(View.GONE);
                seekThemeOpacity.setVisibility(View.GONE);
                rotate_layout.setVisibility(View.GONE);
                blend_layout.setVisibility(View.GONE);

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

                // Below Android M storage permission is granted at install, so the gallery opens
                // at once; from M on it opens only if the permission check returns true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (myRequestStorage()) {
                        openGallery2();
                    }
                } else {
                    openGallery2();
                }
                break;

            case R.id.flipbtn:

                if (flagForFlip) {

                    // A Y rotation of 180 mirrors the frame image left to right; 360 looks the
                    // same as no rotation, which undoes the mirror.
                    mainImg.setRotationY(180);
                    flagForFlip = false;
                } else {
                    mainImg.setRotationY(360);
                    flagForFlip = true;
                }
                break;

            case R.id.plus2:

                showFullAd();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (myRequestStorage()) {
                        openGallery2();
                    }
                } else {
                    openGallery2();
                }
                break;

            case R.id.rotatebtn:

                // The rotate panel toggle has its own flag, so the flip state is left alone.
                if (flagforrotate) {
                    rotate_layout.setVisibility(View.VISIBLE);
                    hlv_theme.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    flagforrotate = false;
                } else {
                    rotate_layout.setVisibility(View.GONE);
                    hlv_theme.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    flagforrotate = true;
                }
                break;

            case R.id.blendebtn:

                // The blend panel toggle has its own flag, apart from the opacity toggle's.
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
        }

    }

    public Bitmap rotateImage(final Bitmap src, float degree) {
        // create new matrix object
        Matrix matrix = new Matrix();
        // setup rotation degree
        matrix.postRotate(degree);

        // return new bitmap rotated using matrix
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    private boolean myRequestStorage() {
        boolean result = true;
        // Returns true when write permission is already held or the device runs below M. Otherwise
        // it asks for the permission with request code REQUEST_WRITE_STORAGE; both branches make
        // the same request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
            }
            // While the permission request is pending the caller gets false, so this tap does not
            // open the gallery.
            result = false;
        }
        return result;
    }

    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RE_GALLERY);
    }

    /**
     * Both plus2 and editbtn open the picker through this method, so every pick they start comes
     * back under RE_GALLERY1 and sets imageUri1.
     */
    private void openGallery2() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RE_GALLERY1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns a result other than RESULT_OK and is ignored. On success the
        // URI is stored in the static field and a new instance of this screen is started to show
        // it in place of the current one.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RE_GALLERY:
                    imageUri = data.getData();
                    // This branch starts a new instance but keeps the current one in the back
                    // stack, unlike the RE_GALLERY1 branch below.
                    startActivity(new Intent(getApplicationContext(), Scynery2Activity.class));
                    break;
                case RE_GALLERY1:
                    // The new instance loads this URI into mainImg2 in bindwiew; the opacity,
                    // rotation and flip shown before are not carried over, since they live only in
                    // the old instance.
                    imageUri1 = data.getData();
                    startActivity(new Intent(getApplicationContext(), Scynery2Activity.class));
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns to Startactivity: the flags clear the task so no earlier screen
        // stays behind, and the "ToHome" extra is set to true.
        Intent intent = new Intent(this, Startactivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("ToHome", true);
        startActivity(intent);
        finish();
    }

}
