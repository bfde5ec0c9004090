/*
 * Lets the user lay a picked photo over a chosen sky frame, adjust how the two mix, and save the
 * combined view as a JPEG. The picked photo's Uri lives in the static imageUri1. Picking a new one
 * stores it there and restarts the activity, and the new instance's bindwiew loads it into
 * mainImg2, which sits over the frame shown in mainImg. Toolbar taps in onClick show one tool
 * panel at a time (frame list, opacity bar, blend labels, rotate buttons), each toggled by its own
 * flag. Saving copies mainFrm's drawing cache to a numbered file, asks the media scanner to index
 * it, and passes its path to ImageeditingActivity.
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

public class Scynery5Activity  extends AppCompatActivity implements View.OnClickListener{
    public static Uri imageUri;
    /**
     * Static, so the Uri outlives the instance that received it from the picker; bindwiew,
     * showRotated and the original blend option all reload the top photo from here.
     */
    public static Uri imageUri1;
    private static final int RE_GALLERY1 = 29;
    private static final int RE_GALLERY=2;
    private static final int REQUEST_WRITE_STORAGE = 0;
    private int FINAL_SAVE=8;
    public static int  height, width;
    /**
     * Set by the save handler to the file it just wrote, and read again for the scan broadcast and
     * the hand-off.
     */
    public static File file;
    public static String selectedImage;
    public static final int REQUEST_CODE_CROP_IMAGE = 3;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";

    private ImageView iv_back,ivSave;
    private SeekBar seekThemeOpacity;
    private FrameLayout mainFrm;
    private ImageView mainImg;
    private ImageView mainImg2;
    private ImageView pls1;
    private ImageView pls2;
    private ImageView editbtn;
    private ImageView opacitybtn;
    private ImageView blendebtn;
    private ImageView flipbtn;
    private ImageView rotatebtn;

    private boolean flagforopacity=true;
    private boolean flagforblend=true;
    private boolean flagForFlip=true;
    private boolean flagforrotate=true;
    private boolean flagforswap=true;
    private LinearLayout rotate_layout;
    private LinearLayout blend_layout;
    private Button left10;
    private Button rooriginal;
    private Button right10;
    /**
     * Degrees applied to the freshly loaded photo; every button that changes it takes % 360
     * afterwards, so it stays between -350 and 350.
     */
    private int rotateAngle;


    private TextView darklbl;
    private TextView overlaylbl;
    private TextView originlbl;
    private TextView expsurlbl;
    private TextView addlbl;
    private TextView lightlbl;

    private HorizontalListView hlv_theme;
    ArrayList<FrameModel> effectList;
    private FrameAdapter frameAdapter;

    private String mCurrentPhotoPath;
    private File mFileTemp;
    private Bitmap bmp;
    public static Bitmap SelectedBitmap;
    private String fname;
    private InterstitialAd mInterstitialAd;



    /**
     * Inflates the layout; all view lookup and listener wiring is done in bindwiew.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scynery5layout);
        bindwiew();
    }
    private void bindwiew(){

        // The back arrow only finishes, returning to whatever is below in the stack, while the
        // system back key goes to Startactivity through onBackPressed.
        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                finish();


            }
        });
        blend_layout=(LinearLayout)findViewById(R.id.blend_layout);
        blend_layout.setOnClickListener(this);
        darklbl=(TextView)findViewById(R.id.dark);
        darklbl.setOnClickListener(this);

        overlaylbl=(TextView)findViewById(R.id.overlay);
        overlaylbl.setOnClickListener(this);

        originlbl=(TextView)findViewById(R.id.original);
        originlbl.setOnClickListener(this);

        expsurlbl=(TextView)findViewById(R.id.dst);
        expsurlbl.setOnClickListener(this);

        addlbl=(TextView)findViewById(R.id.add);
        addlbl.setOnClickListener(this);

        rotate_layout=(LinearLayout)findViewById(R.id.rotate_layout);
        rotate_layout.setOnClickListener(this);

        lightlbl=(TextView)findViewById(R.id.ligt);
        lightlbl.setOnClickListener(this);


        mainFrm=(FrameLayout)findViewById(R.id.iv_frm);
        // The drawing cache is enabled here so the save handler can copy whatever mainFrm
        // currently draws with getDrawingCache.
        mainFrm.setDrawingCacheEnabled(true);
        // Measures the frame with no size limits and lays it out at that natural size, then builds
        // the cache once up front.
        mainFrm.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mainFrm.layout(0, 0, mainFrm.getMeasuredWidth(), mainFrm.getMeasuredHeight());
        mainFrm.buildDrawingCache(true);

        pls1=(ImageView) findViewById(R.id.plus1);
        pls1.setOnClickListener(this);

        pls2=(ImageView) findViewById(R.id.plus2);
        pls2.setOnClickListener(this);

        mainImg=(ImageView)findViewById(R.id.mainImg);
        mainImg2=(ImageView)findViewById(R.id.mainImg2);
        // On a first visit imageUri1 is still null, so the view stays empty; the save handler's
        // drawable check and showRotated rely on that empty state.
        mainImg2.setImageURI(imageUri1);

        // ImageView.setAlpha(int) takes 0 to 255, so 100 is about 39% opaque; the seek bar set up
        // at the end of this method can replace it.
        mainImg2.setAlpha(100);
        setEffectList();


        editbtn=(ImageView)findViewById(R.id.editbtn);
        editbtn.setOnClickListener(this);

        opacitybtn=(ImageView)findViewById(R.id.opacitybtn);
        opacitybtn.setOnClickListener(this);

        blendebtn=(ImageView)findViewById(R.id.blendebtn);
        blendebtn.setOnClickListener(this);

        flipbtn=(ImageView)findViewById(R.id.flipbtn);
        flipbtn.setOnClickListener(this);

        rotatebtn=(ImageView)findViewById(R.id.rotatebtn);
        rotatebtn.setOnClickListener(this);

        left10=(Button)findViewById(R.id.left10);
        rooriginal=(Button)findViewById(R.id.rooriginal);
        right10=(Button)findViewById(R.id.right10);


        left10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Java keeps the sign in %, so from 0 a left tap gives -10; after 36 left taps
                // -360 % 360 brings it back to 0.
                rotateAngle = rotateAngle - 10;
                rotateAngle = rotateAngle % 360;
                showRotated();
            }
        });
        rooriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                rotateAngle = 0;
                // At 0 the rotate call returns the picked photo untouched, so it shows upright.
                rotateAngle = rotateAngle % 360;
                showRotated();
            }
        });

        right10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From 0 right taps climb to 350, and the 36th gives 360 % 360 = 0.
                rotateAngle = rotateAngle + 10;
                rotateAngle = rotateAngle % 360;
                showRotated();
            }
        });

        ivSave=(ImageView)findViewById(R.id.iv_Save);
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ad load starts in the background, and all four tool panels are hidden before
                // the frame is copied below.
                showFullAd();
                hlv_theme.setVisibility(View.GONE);
                seekThemeOpacity.setVisibility(View.GONE);
                rotate_layout.setVisibility(View.GONE);
                blend_layout.setVisibility(View.GONE);


                if (mainImg2.getDrawable() == null){
                    Toast.makeText(Scynery5Activity.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                } else {

                    // The worker thread waits one second and then dismisses this dialog,
                    // independent of how long the file write takes.
                    final AlertDialog dialog = new SpotsDialog(Scynery5Activity.this, R.style.SpotsDialogDefault);
                    new Thread() {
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
                    }.start();
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    String path = root + "/Photo Blender:Double Exposure";
                    File mydirectory = new File(path);
                    Log.i("myDir", "" + mydirectory);
                    mydirectory.mkdirs();
                    Random generator = new Random();
                    int n = 10000;
                    // The file name uses a random number from 0 to 9999. If that name is already
                    // in the folder, the number is stepped up until the name is free.
                    n = generator.nextInt(n);
                    fname = "Image-" + n + ".JPEG";
                    file = new File(path + File.separator + fname);
                    // Example: if Image-42.JPEG exists the loop tries Image-43.JPEG, then
                    // Image-44.JPEG, until a free name turns up.
                    while (file.exists()) {
                        fname = "Image-" + ++n + ".JPEG";
                        file = new File(path + File.separator + fname);
                    }
                    try {
                        // Copies what mainFrm currently draws, so the saved image holds the frame
                        // and the top photo with its present alpha, rotation and effect.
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
                        Toast.makeText(getApplicationContext(), " Image Not Saved ",Toast.LENGTH_LONG).show();
                        return;
                    }
                    // This message and the hand-off below run only once the write above is done.
                    Toast.makeText(getApplicationContext(), " Image Edit Successfully ",Toast.LENGTH_LONG).show();

                    // The scanner broadcast makes the new file show up in gallery apps without
                    // waiting for a full media scan.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                    // The next screen receives the absolute path under the "imageresult" extra,
                    // and this activity closes.
                    Intent sharepage = new Intent(Scynery5Activity.this, ImageeditingActivity.class);
                    sharepage.putExtra("imageresult", file.getAbsolutePath());
                    startActivity(sharepage);
                    finish();
                }

            }
        });
        seekThemeOpacity = (SeekBar) findViewById(R.id.sb_Theme_Opacity);
        seekThemeOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps bar progress onto the 0 to 255 alpha scale: progress 40 gives 100, and
                // progress 100 gives 250.
                mainImg2.setAlpha((int) (progress * 2.5));
            }
        });

        // If the bar is not already at 50 this fires onProgressChanged, making the top photo's
        // starting alpha 125 instead of the 100 set earlier.
        seekThemeOpacity.setProgress(50);
    }
    /**
     * Returns the same bitmap when the angle is a multiple of 360; otherwise returns a new,
     * filtered bitmap of the image turned by rotateAngle about its centre. createBitmap with a
     * matrix sizes the result to hold the turned corners, so a 100x200 image at 90 degrees comes
     * back 200x100, and at 45 degrees it is larger than either side.
     */
    public Bitmap rotate(Bitmap bitmap) {
        if (rotateAngle % 360 != 0) {
            Matrix matrix = new Matrix();
            float px = bitmap.getWidth() / 2;
            float py = bitmap.getHeight() / 2;
            matrix.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
            matrix.postRotate(rotateAngle);
            matrix.postTranslate(px, py);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        return bitmap;
    }

    /**
     * Shows the picked photo, reloaded from imageUri1 as the original blend option loads it,
     * turned by rotateAngle at its current opacity. With no photo picked there is nothing to turn.
     */
    private void showRotated() {
        mainImg2.setImageURI(imageUri1);
        if (mainImg2.getDrawable() != null) {
            // Because the photo is reloaded from imageUri1 before each turn, rotateAngle acts as
            // an absolute angle: three right taps show the original turned 30 degrees. The cast
            // expects setImageURI to have produced a BitmapDrawable.
            mainImg2.setImageBitmap(rotate(((BitmapDrawable) mainImg2.getDrawable()).getBitmap()));
        }
    }

    /**
     * Fills effectList, binds it to the horizontal list through FrameAdapter, and sets the frame
     * in mainImg when an entry is tapped.
     */
    private void setEffectList() {
        setArraylistForEffect();
        hlv_theme = (HorizontalListView) findViewById(R.id.scynr5_theme);
        frameAdapter = new FrameAdapter(Scynery5Activity.this, effectList);
        hlv_theme.setAdapter(frameAdapter);

        hlv_theme.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on position 0 clears the frame rather than showing that entry's drawable;
                // setImageResource(0) leaves mainImg with no image.
                if(position ==  0){
                    mainImg.setImageResource(0);
                }
                else {
                    mainImg.setImageResource(0);
                    // Clearing first and then loading the entry's getFrmId resource replaces the
                    // previous frame.
                    mainImg.setImageResource(effectList.get(position).getFrmId());

                }


            }
        });
    }

    /**
     * Builds the ten frame entries in display order; each FrameModel takes two drawable ids, and
     * only getFrmId is read in this class.
     */
    private void setArraylistForEffect() {
        effectList = new ArrayList<>();
        effectList.add(new FrameModel(R.drawable.sky111, R.drawable.sky11));
        effectList.add(new FrameModel(R.drawable.sky112, R.drawable.sky12));
        effectList.add(new FrameModel(R.drawable.sky113, R.drawable.sky13));
        effectList.add(new FrameModel(R.drawable.sky114, R.drawable.sky14));
        effectList.add(new FrameModel(R.drawable.sky115, R.drawable.sky15));
        effectList.add(new FrameModel(R.drawable.sky116, R.drawable.sky16));
        effectList.add(new FrameModel(R.drawable.sky117, R.drawable.sky17));
        effectList.add(new FrameModel(R.drawable.sky118, R.drawable.sky18));
        effectList.add(new FrameModel(R.drawable.sky119, R.drawable.sky19));
        effectList.add(new FrameModel(R.drawable.sky120, R.drawable.sky120));
    }

    /**
     * Handles the toolbar, blend labels and add buttons; blend labels change mainImg2, flip
     * changes mainImg, and the panel buttons only change visibility and their flags.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The top photo is handed to Effects, which receives the ImageView itself rather than
            // a bitmap.
            case R.id.add:
                Effects.add(mainImg2);
                break;

            case R.id.dark:
                Effects.darken(mainImg2);
                break;

            case R.id.plus2:
                showFullAd();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // myRequestStorage returns false right after it asks for permission, so on
                    // that tap the picker does not open.
                    if (myRequestStorage()) {
                        openGallery2();
                    }
                }
                else{
                    openGallery2();
                }
                break;

            case R.id.plus1:
                // flagforswap tracks only this button's taps. Other buttons hide the frame list
                // without resetting it, so after that, a tap here that meets a false flag just
                // hides every panel and sets the flag back to true.
                if(flagforswap)
                {
                    hlv_theme.setVisibility(View.VISIBLE);
                    blend_layout.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    flagforswap=false;
                }
                else
                {
                    hlv_theme.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);
                    flagforswap=true;
                }
                break;

            // Reloads the photo, which drops any turn on screen while rotateAngle keeps its value,
            // so the next rotate tap starts from the old angle. Alpha 50 of 255 is about 20%
            // opaque, and the seek bar is not moved to match.
            case R.id.original:
                mainImg2.setImageURI(imageUri1);
                mainImg2.setAlpha(50);

                break;
            case R.id.overlay:
                // Only the alpha changes, so the current rotation and image stay; the bar still
                // shows its old position.
                mainImg2.setAlpha(50);

                break;
            case R.id.dst:
                // About 39% opacity, the same value bindwiew starts with.
                mainImg2.setAlpha(100);
                break;

            case R.id.ligt:
                Effects.lighten(mainImg2);

                break;
            case R.id.opacitybtn:

                // flagforopacity toggles the opacity bar; the blend button has its own flag.
                if (flagforopacity) {
                    seekThemeOpacity.setVisibility(View.VISIBLE);
                    flagforopacity=false;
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

                // Like the second add button, this starts an ad load and opens the picker, but it
                // also closes every tool panel first.
                showFullAd();
                hlv_theme.setVisibility(View.GONE);
                seekThemeOpacity.setVisibility(View.GONE);
                rotate_layout.setVisibility(View.GONE);
                blend_layout.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (myRequestStorage()) {
                        openGallery2();
                    }
                }
                else{
                    openGallery2();
                }
                break;

            case R.id.flipbtn:


                // Setting the Y rotation to 180 mirrors the frame image, and 360 restores it.
                // The rotate button toggles its own flag, so it leaves this state alone.
                if(flagForFlip) {

                    mainImg.setRotationY(180);
                    flagForFlip=false;
                }
                else{

                    mainImg.setRotationY(360);
                    flagForFlip=true;
                }




                break;

            case R.id.rotatebtn:

                // This branch opens or closes the rotate panel on its own flag.
                if(flagforrotate){
                    rotate_layout.setVisibility(View.VISIBLE);
                    hlv_theme.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    flagforrotate=false;

                }
                else{
                    rotate_layout.setVisibility(View.GONE);
                    hlv_theme.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    flagforrotate=true;


                }
                break;

            case R.id.blendebtn:


                // Showing the blend labels hides the other three panels; the second tap hides all
                // four and resets flagforblend.
                if(flagforblend){
                    seekThemeOpacity.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.VISIBLE);
                    hlv_theme.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);

                    flagforblend=false;

                }
                else{
                    seekThemeOpacity.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);
                    hlv_theme.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);

                    flagforblend=true;


                }
                break;

            default:
                break;
        }
    }
    /**
     * Each call makes a new InterstitialAd and requests an ad, and the listener shows it only
     * after it has loaded, so it can appear after the screen has moved on.
     */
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

    /**
     * The isLoaded check keeps show from being called before the ad is ready.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Returns true when writing to external storage is allowed or the device is below Android M.
     * Otherwise it asks for WRITE_EXTERNAL_STORAGE with request code 0 and returns false; both
     * branches of the rationale check ask the same way.
     */
    private boolean myRequestStorage() {

        int permissionCheck = PackageManager.PERMISSION_GRANTED;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                }

                return false;

            }else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Opens the system image picker under RE_GALLERY; the result goes to onActivityResult.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i,RE_GALLERY);

    }

    /**
     * Opens the picker under RE_GALLERY1, whose result replaces the top photo.
     */
    private void openGallery2() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i,RE_GALLERY1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing: imageUri1 and the current screen stay as
        // they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case RE_GALLERY:
                    // Stores the pick in imageUri and opens another copy of this screen without
                    // finishing this one.
                    imageUri = data.getData();
                    startActivity(new Intent(getApplicationContext(), Scynery5Activity.class));
                    break;

                case RE_GALLERY1:
                    // Storing the Uri in the static field before starting the new instance is what
                    // lets its bindwiew load the photo; finishing this copy keeps only one edit
                    // screen in the stack.
                    imageUri1 = data.getData();
                    startActivity(new Intent(getApplicationContext(), Scynery5Activity.class));
                    finish();
                    break;

                default:
                    break;
            }
        }
    }
    @Override
    public void onBackPressed() {
        // The two flags clear the task, so going back from this screen lands on a fresh
        // Startactivity with "ToHome" set to true rather than on the previous screen.
        Intent intent = new Intent(this, Startactivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("ToHome", true);
        startActivity(intent);
        finish();
    }
}
