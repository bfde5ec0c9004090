/*
 * Builds a two-layer double exposure inside one FrameLayout. mainImg holds a frame drawable chosen
 * from a horizontal strip, and mainImg2 holds a gallery photo drawn translucently over it, with
 * the photo's URI kept in the static imageUri1. Four buttons each toggle one tool panel (frame
 * strip, opacity bar, rotate buttons, blend options) through their own boolean flag while hiding
 * the others, and those panels change the photo layer's alpha, effect or rotation. Picking a photo
 * stores its URI and restarts the activity, so bindwiew loads it with rotateAngle and the toggle
 * flags back at their defaults. Saving copies the frame's drawing cache to a JPEG in external
 * storage, asks the media scanner to index it and passes its path to ImageeditingActivity.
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

public class Scynery4Activity extends AppCompatActivity implements View.OnClickListener {
    private File mFileTemp;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    private TextView darklbl, overlaylbl, originlbl, expsurlbl, addlbl, lightlbl;
    private LinearLayout blend_layout;
    private FrameAdapter frameAdapter;
    ArrayList<FrameModel> effectList;
    private HorizontalListView hlv_theme;
    private ImageView iv_back;
    /**
     * Each panel toggle has its own flag, where true means the next press shows the panel. Showing
     * one panel hides the others without changing their flags, so a later press on a button whose
     * flag is already false hides every panel.
     */
    private boolean flagforopacity = true;
    private boolean flagforblend = true;
    /**
     * Degrees applied to the photo layer, kept in (-360, 360) by the % 360 after each step. Java's
     * remainder keeps the sign, so one left step from 0 gives -10, and 36 left steps give -360 %
     * 360 = 0.
     */
    private int rotateAngle;
    private LinearLayout rotate_layout;
    /**
     * Request code that requestPermissions sends with the write-storage request.
     */
    private static final int REQUEST_WRITE_STORAGE = 0;
    /**
     * Request codes that onActivityResult uses to tell pickers apart: RE_GALLERY fills imageUri
     * and RE_GALLERY1 fills imageUri1.
     */
    private static final int RE_GALLERY = 2;
    private static final int RE_GALLERY1 = 29;
    public static Uri imageUri = null;
    /**
     * URI of the blended photo. Being static, it outlives the instance that is finished and
     * restarted after a pick. While it is null mainImg2 stays empty, and the save button only
     * shows its select-image toast.
     */
    public static Uri imageUri1 = null;
    public static String selectedImage = null;
    /**
     * Target of the latest save, filled in by the free-name search in the save handler before the
     * JPEG is written to it.
     */
    public static File file;
    public static int width;
    public static int height;
    private int FINAL_SAVE = 8;
    public static Bitmap SelectedBitmap;
    private ImageView mainImg, mainImg2;
    private boolean flagForFlip = true;
    private boolean flagforrotate = true;
    public final static int REQUEST_CODE_CROP_IMAGE = 3;
    private InterstitialAd mInterstitialAd;
    private SeekBar seekThemeOpacity;
    private Button left10, rooriginal, right10;
    private String fname, mCurrentPhotoPath;
    private Bitmap bmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scynery4layout);
        bindwiew();
    }

    private FrameLayout mainFrm;
    private ImageView flipbtn, rotatebtn, blendebtn, opacitybtn, editbtn, pls1, pls2;
    private ImageView ivSave;

    /**
     * Looks up every view, wires the listeners and loads the current photo. It runs once per
     * instance from onCreate, so a newly picked photo only appears after the restart done in
     * onActivityResult.
     */
    private void bindwiew() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The on-screen back arrow only finishes this activity, unlike hardware back in
        // onBackPressed, which clears the task and opens Startactivity.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        blend_layout=(LinearLayout)findViewById(R.id.blend_layout);
        blend_layout.setOnClickListener(this);
        // The six blend labels share the onClick switch below, which tells them apart by view id.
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
        lightlbl = (TextView) findViewById(R.id.ligt);
        lightlbl.setOnClickListener(this);

        rotate_layout=(LinearLayout)findViewById(R.id.rotate_layout);
        rotate_layout.setOnClickListener(this);

        mainFrm=(FrameLayout)findViewById(R.id.iv_frm);
        // The cache is enabled, and the frame is measured with UNSPECIFIED specs and laid out at
        // its measured size, while still in onCreate, before the window's own layout pass, so a
        // drawing cache can be built at once. The save handler later reads it through
        // getDrawingCache.
        mainFrm.setDrawingCacheEnabled(true);
        mainFrm.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mainFrm.layout(0, 0, mainFrm.getMeasuredWidth(), mainFrm.getMeasuredHeight());
        mainFrm.buildDrawingCache(true);

        pls1 = (ImageView) findViewById(R.id.plus1);
        pls1.setOnClickListener(this);
        pls2 = (ImageView) findViewById(R.id.plus2);
        pls2.setOnClickListener(this);
        mainImg = (ImageView) findViewById(R.id.mainImg);
        mainImg2 = (ImageView) findViewById(R.id.mainImg2);
        // ImageView.setAlpha(int) works on a 0 to 255 scale, so 100 draws the photo at about 39%
        // opacity over the frame.
        mainImg2.setImageURI(imageUri1);
        mainImg2.setAlpha(100);

        setEffectList();

        editbtn = (ImageView) findViewById(R.id.editbtn);
        editbtn.setOnClickListener(this);
        opacitybtn = (ImageView) findViewById(R.id.opacitybtn);
        opacitybtn.setOnClickListener(this);
        blendebtn = (ImageView) findViewById(R.id.blendebtn);
        blendebtn.setOnClickListener(this);
        flipbtn = (ImageView) findViewById(R.id.flipbtn);
        flipbtn.setOnClickListener(this);

        rotatebtn = (ImageView) findViewById(R.id.rotatebtn);
        rotatebtn.setOnClickListener(this);

        // These three buttons sit in rotate_layout. Each changes rotateAngle and then redraws
        // through showRotated.
        left10 = (Button) findViewById(R.id.left10);
        rooriginal = (Button) findViewById(R.id.rooriginal);
        right10 = (Button) findViewById(R.id.right10);

        left10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From 0 this gives -10, and -10 % 360 stays -10, so the photo turns 10 degrees
                // counterclockwise.
                rotateAngle = rotateAngle - 10;

                rotateAngle = rotateAngle % 360;
                showRotated();

            }
        });
        //set onClic Listener on button
        rooriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resetting to zero shows the image picked from the gallery upright again.
                rotateAngle = 0;

                rotateAngle = rotateAngle % 360;
                showRotated();
            }
        });
        right10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From 350 a press gives 360 % 360 = 0, which rotate treats as no turn, so the
                // reloaded photo is shown as it is.
                rotateAngle = rotateAngle + 10;
                rotateAngle = rotateAngle % 360;
                showRotated();

            }
        });


        ivSave=(ImageView)findViewById(R.id.iv_Save);
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is only requested here. It appears whenever loading finishes, and the
                // save below goes ahead without waiting for it.
                showFullAd();
                hlv_theme.setVisibility(View.GONE);
                seekThemeOpacity.setVisibility(View.GONE);
                rotate_layout.setVisibility(View.GONE);
                blend_layout.setVisibility(View.GONE);

                // Only the photo layer is checked, so a save with no frame chosen still goes
                // ahead.
                if (mainImg2.getDrawable() == null) {
                    Toast.makeText(Scynery4Activity.this, "Please Select Image", Toast.LENGTH_SHORT).show();

                } else {
                    final AlertDialog dialog = new SpotsDialog(Scynery4Activity.this, R.style.SpotsDialogDefault);
                    Thread splashthread = new Thread() {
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
                    splashthread.start();
                    // Saves go into a named folder under the external storage root. mkdirs creates
                    // it on the first save and just returns false once it exists.
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    String path = root + "/Photo Blender:Double Exposure";

                    File mydirectory = new File(path);

                    Log.i("myDir", "" + mydirectory);
                    mydirectory.mkdirs();
                    Random generator = new Random();
                    int n = 10000;
                    // The name uses a random number in 0..9999, so names can repeat; a number that
                    // an existing file uses is stepped up until the name is free.
                    n = generator.nextInt(n);
                     fname = "Image-" + n + ".JPEG";
                    file = new File(path + File.separator + fname);
                    // For example, if Image-42.JPEG exists, Image-43.JPEG is tried next, so n can
                    // climb past 9999.
                    while (file.exists()) {
                        fname = "Image-" + ++n + ".JPEG";
                        file = new File(path + File.separator + fname);
                    }
                    try {
                        // The frame's rendered content is copied into b and written as a JPEG at
                        // quality 100, the top of compress's 0 to 100 range.
                        Bitmap b = Bitmap.createBitmap(mainFrm.getDrawingCache());
                        mainFrm.setDrawingCacheEnabled(true);

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        FileOutputStream out = new FileOutputStream(file);
                        b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();

                    } catch (Exception e) {
                        // A failure is told to the user, who stays here: no success toast, media
                        // scan or move to ImageeditingActivity follows.
                        Log.i("log e", "" + e);
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), " Image Not Saved ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(getApplicationContext(), " Image Edit Successfully ", Toast.LENGTH_LONG).show();
                    // The scan broadcast asks the media scanner to index the new file so gallery
                    // apps can list it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                    // ImageeditingActivity gets the absolute path under the key imageresult, and
                    // this screen finishes, which removes it from the back stack.
                    Intent sharepage = new Intent(Scynery4Activity.this, ImageeditingActivity.class);
                    sharepage.putExtra("imageresult", file.getAbsolutePath());

                    startActivity(sharepage);
                    finish();

                }
            }
        });
        seekThemeOpacity = (SeekBar) findViewById(R.id.sb_Theme_Opacity);

        seekThemeOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress is scaled by 2.5 onto setAlpha's 0 to 255 range. For example, progress
                // 40 gives alpha 100 and progress 100 gives 250.
                mainImg2.setAlpha((int) (progress * 2.5));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The listener is already attached, so if this call changes the progress,
        // onProgressChanged sets the photo's alpha to 125, replacing the 100 set earlier.
        seekThemeOpacity.setProgress(50);
    }

    /**
     * Shows the picked photo, reloaded from imageUri1 as the original blend option loads it,
     * turned by rotateAngle at its current opacity. With no photo picked there is nothing to turn.
     */
    private void showRotated() {
        mainImg2.setImageURI(imageUri1);
        if (mainImg2.getDrawable() != null) {
            // The photo is reloaded before each rotation, so every call turns the unrotated image
            // by the full angle and successive steps never stack.
            mainImg2.setImageBitmap(rotate(((BitmapDrawable) mainImg2.getDrawable()).getBitmap()));
        }
    }

    /**
     * Builds the frame list and binds it to the horizontal strip through FrameAdapter. A tap on an
     * entry changes only mainImg, the frame layer.
     */
    private void setEffectList() {

        setArraylistForEffect();

        hlv_theme = (HorizontalListView) findViewById(R.id.scynr4_theme);
        frameAdapter = new FrameAdapter(this, effectList);
        hlv_theme.setAdapter(frameAdapter);
        hlv_theme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 acts as the no-frame entry. It clears the layer, whatever drawables
                // its model holds.
                if (i == 0) {

                    mainImg.setImageResource(0);


                } else {
                    mainImg.setImageResource(0);

                    // Any other position shows the drawable id that getFrmId returns for the
                    // tapped model.
                    mainImg.setImageResource(effectList.get(i).getFrmId());

                }

            }
        });


    }

    /**
     * Rotates by the current rotateAngle about the bitmap centre; when the angle is a multiple of
     * 360 the same bitmap instance is returned unchanged. Callers pass the picked photo, so the
     * visible angle is rotateAngle itself.
     */
    public Bitmap rotate(Bitmap srcBitmap) {

        // Multiples of 360 skip the copy. Because callers keep rotateAngle in (-360, 360), 0 is
        // the only such value that arrives here.
        if (rotateAngle % 360 != 0) {

            Matrix matrix = new Matrix();
            float cx = srcBitmap.getWidth() / 2;
            float cy = srcBitmap.getHeight() / 2;
            // Translating to the centre, rotating and translating back turns the image about its
            // middle. createBitmap then sizes the result to the bounds of the turned image, so a
            // 100×100 photo at 10 degrees comes out about 116 pixels square, and the true filter
            // flag smooths the resampled pixels.
            matrix.postTranslate(-srcBitmap.getWidth() / 2, -srcBitmap.getHeight() / 2);
            matrix.postRotate(rotateAngle);
            matrix.postTranslate(cx, cy);
            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);

            new Canvas(srcBitmap).drawBitmap(srcBitmap, 0, 0, null);

        }

        return srcBitmap;
    }
    /**
     * Ten frame models in strip order, each pairing two drawable ids. getFrmId supplies the one
     * drawn on the frame layer, and index 0 is the entry the click handler treats as clearing the
     * frame.
     */
    private void setArraylistForEffect() {

        effectList = new ArrayList<>();
        effectList.add(new FrameModel(R.drawable.blevi111, R.drawable.blevi11));
        effectList.add(new FrameModel(R.drawable.blevi112, R.drawable.blevi12));
        effectList.add(new FrameModel(R.drawable.blevi113, R.drawable.blevi13));
        effectList.add(new FrameModel(R.drawable.blevi114, R.drawable.blevi14));
        effectList.add(new FrameModel(R.drawable.blevi115, R.drawable.blevi15));
        effectList.add(new FrameModel(R.drawable.blevi116, R.drawable.blevi16));
        effectList.add(new FrameModel(R.drawable.blevi117, R.drawable.blevi17));
        effectList.add(new FrameModel(R.drawable.blevi118, R.drawable.blevi18));
        effectList.add(new FrameModel(R.drawable.blevi119, R.drawable.blevi19));
        effectList.add(new FrameModel(R.drawable.blevi120, R.drawable.blevi120));


    }

    /**
     * Toggle flag for the frame strip that plus1 opens, true when the next press should show it.
     */
    private boolean flagforswap = true;

    @Override
    public void onClick(View v) {
        // One switch serves every view that registered this activity as its listener, chosen by
        // view id. Ids with no case, such as the two layout containers, do nothing.
        switch (v.getId()) {
            case R.id.add:
                // The add, darken and lighten labels pass only the photo layer to Effects. The
                // frame layer is left untouched.
                Effects.add(mainImg2);
                break;
            case R.id.dark:
                Effects.darken(mainImg2);
                break;
            case R.id.plus2:
                // plus2 and editbtn both open the picker with RE_GALLERY1, so either one replaces
                // the photo. On Android 6.0 and later the picker opens only when write access is
                // already granted. Otherwise this tap only sends the permission request.
                showFullAd();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (myRequestStorage()) {
                        openGallery2();
                    }
                } else {
                    openGallery2();
                }
                break;
            case R.id.plus1:
                // Toggles the frame strip and hides the other three panels in both branches.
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
            case R.id.original:
                // Reloading from the URI shows the photo unrotated at alpha 50, about 20% of 255.
                // rotateAngle keeps its value, so the next left or right press turns the photo to
                // that stored angle plus or minus 10.
                mainImg2.setImageURI(imageUri1);
                mainImg2.setAlpha(50);
                break;
            case R.id.overlay:
                // overlay and dst change only the alpha and keep the current rotation. dst
                // restores the 100 that bindwiew starts with.
                mainImg2.setAlpha(50);

                break;
            case R.id.dst:
                mainImg2.setAlpha(100);

                break;
            case R.id.ligt:
                Effects.lighten(mainImg2);
                break;
            case R.id.opacitybtn:
                // flagforopacity toggles the opacity bar alone; the blend button has its own flag.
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

                    // Flip mirrors only the frame layer by turning it 180 degrees about its
                    // vertical axis. 360 draws it the same as the unturned view, and the photo
                    // layer is never flipped.
                    mainImg.setRotationY(180);

                    flagForFlip = false;


                } else {
                    mainImg.setRotationY(360);

                    flagForFlip = true;
                }

                break;
            case R.id.rotatebtn:
                // The rotate panel has its own flag, apart from the flip button's state.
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

    /**
     * Builds a new interstitial on every call, using the ad unit id from resources, and shows it
     * from the listener once loading ends. Nothing here blocks, so the caller's work continues at
     * once.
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
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Returns true when write access can be used now: always below Android 6.0, and otherwise only
     * if it is already granted. When it is not granted, the request is made with
     * REQUEST_WRITE_STORAGE and false is returned, so callers open nothing on this tap.
     */
    private boolean myRequestStorage() {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);

                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_WRITE_STORAGE);
                }
            }
        }
        return granted;
    }

    /**
     * Opens the system picker for images in shared storage. Its result reaches onActivityResult
     * under RE_GALLERY.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RE_GALLERY);
    }

    /**
     * Same picker, but under RE_GALLERY1, whose result replaces the blended photo.
     */
    private void openGallery2() {
        Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RE_GALLERY1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the stored URIs as they are. On success the URI is kept in a
        // static field and a fresh instance of this activity is started to show it in place of
        // this one.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RE_GALLERY:
                    // Stores imageUri and starts a new instance while this one stays open beneath
                    // it.
                    imageUri = data.getData();
                    startActivity(new Intent(getApplicationContext(), Scynery4Activity.class));

                    break;
                case RE_GALLERY1:
                    // The new instance's bindwiew loads this URI into mainImg2. Finishing this one
                    // leaves a single copy of the screen.
                    imageUri1 = data.getData();
                    startActivity(new Intent(getApplicationContext(), Scynery4Activity.class));
                    finish();

                    break;

            }
        }
    }
    @Override
    public void onBackPressed() {

        // Hardware back always goes to Startactivity with the ToHome extra set to true, instead of
        // returning to whichever screen opened this one.
        Intent i=new Intent(Scynery4Activity.this,Startactivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before the start
        // screen opens.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("ToHome",true);
        startActivity(i);
        finish();
    }
}
