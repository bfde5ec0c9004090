/*
 * Lets the user lay a gallery photo over a chosen scenery picture, set the photo's opacity and
 * blend look, turn it, mirror the scenery, then save the stacked frame as a JPEG. bindwiew wires
 * every control once from onCreate: the scenery sits in mainImg and the photo in mainImg2, both
 * inside mainFrm, whose drawing cache the save button writes to a file. The picked photo's URI
 * lives in the static imageUri1, and a pick restarts the screen so bindwiew loads it afresh. The
 * scenery list, opacity bar, rotate row and blend row each show by a toggle flag that hides the
 * others, and an interstitial ad is requested before the gallery and save actions.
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

public class ScyneryActivity extends AppCompatActivity implements
        View.OnClickListener {

    private ImageView mainImg2, plusbtn1, plusbtn2, iv_back, ivSave;
    public static int width;
    private ImageView mainImg, editbtn, flipbtn, rotatebtn, blendebtn,
            opacitybtn;
    private Bitmap bmp;
    public static int height;

    /**
     * Request code for a gallery pick that fills imageUri1; onActivityResult tells picks apart by
     * these codes.
     */
    private static final int RE_GALLERY1 = 29;
    private SeekBar seekThemeOpacity;
    private static final int RE_GALLERY = 2;
    private static final int REQUEST_WRITE_STORAGE = 0;
    /**
     * Set only by the RE_GALLERY result branch.
     */
    public static Uri imageUri;
    /**
     * Static, so a photo picked in one instance is still there when onActivityResult starts the
     * next instance, whose bindwiew shows it in mainImg2; it is null until the first pick.
     */
    public static Uri imageUri1;
    public static String selectedImage;
    private FrameLayout mainFrm;
    private int FINAL_SAVE = 8;
    public static File file;
    private String fname;
    private Button left10, rooriginal, right10;
    /**
     * Degrees applied to the photo by rotate; each rotate button step reduces it with % 360, and
     * Java's % keeps the sign, so it stays between -350 and 350 and left presses give negative
     * angles.
     */
    private int rotateAngle;
    private String mCurrentPhotoPath;
    public static Bitmap SelectedBitmap;
    private LinearLayout blend_layout, rotate_layout;
    private TextView darklbl, overlaylbl, originlbl, expsurlbl, addlbl,
            lightlbl;
    private HorizontalListView hlv_theme = null;
    private FrameAdapter frameAdapter = null;
    ArrayList<FrameModel> effectList;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    public static final int REQUEST_CODE_CROP_IMAGE = 3;
    /**
     * Each of these flags records whether the next press of its own button shows (true) or hides
     * (false) its panel; a flag changes only when that button is pressed.
     */
    private boolean roopacity = true;
    private boolean roblend = true;
    private boolean flagForFlip = true;
    private boolean rorotate = true;
    private boolean swap = true;


    private File mFileTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scynerylayout);
        bindwiew();
    }

    private void bindwiew() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The back icon only closes this screen, unlike the system back key, which restarts the
        // start screen.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
        rotate_layout = (LinearLayout) findViewById(R.id.rotate_layout);
        rotate_layout.setOnClickListener(this);
        addlbl = (TextView) findViewById(R.id.add);
        addlbl.setOnClickListener(this);
        lightlbl = (TextView) findViewById(R.id.ligt);
        lightlbl.setOnClickListener(this);
        mainFrm = (FrameLayout) findViewById(R.id.iv_frm);
        // The cache must be enabled for getDrawingCache in the save handler to return a snapshot;
        // measuring with no size limit and laying out at that size lets a cache be built right
        // away.
        mainFrm.setDrawingCacheEnabled(true);
        mainFrm.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        mainFrm.layout(0, 0, mainFrm.getMeasuredWidth(), mainFrm.getMeasuredHeight());
        mainFrm.buildDrawingCache(true);
        plusbtn1 = (ImageView) findViewById(R.id.plus1);
        plusbtn1.setOnClickListener(this);
        plusbtn2 = (ImageView) findViewById(R.id.plus2);
        plusbtn2.setOnClickListener(this);

        mainImg = (ImageView) findViewById(R.id.mainImg);
        mainImg2 = (ImageView) findViewById(R.id.mainImg2);
        // Before any pick the URI is null and the overlay stays empty; the seek bar setup at the
        // end sets the alpha again when it moves the bar to 50.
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
        left10 = (Button) findViewById(R.id.left10);
        rooriginal = (Button) findViewById(R.id.rooriginal);
        right10 = (Button) findViewById(R.id.right10);
        left10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Left step: 0 becomes -10, and after 36 presses from 0 the angle reaches -360 %
                // 360 = 0, so the photo shows unturned.
                rotateAngle = rotateAngle
                        - 10;
                rotateAngle = (rotateAngle % 360);
                showRotated();
            }

        });
        rooriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the angle to 0 shows the picked photo upright again.
                rotateAngle = 0;
                rotateAngle = (rotateAngle % 360);
                showRotated();
            }

        });
        right10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Right step: 350 + 10 = 360, and 360 % 360 brings it back to 0.
                rotateAngle = rotateAngle
                        + 10;
                rotateAngle = (rotateAngle % 360);
                showRotated();
            }

        });

        ivSave = (ImageView) findViewById(R.id.iv_Save);
        ivSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The ad shows whenever it finishes loading, apart from the save below; every
                // panel closes first.
                showFullAd();
                hlv_theme.setVisibility(View.GONE);
                seekThemeOpacity.setVisibility(View.GONE);
                rotate_layout.setVisibility(View.GONE);
                blend_layout.setVisibility(View.GONE);

                // A photo must be loaded in mainImg2; without one the save is refused with a
                // toast.
                if (mainImg2.getDrawable() != null) {


                    final AlertDialog dialog = new SpotsDialog(
                            ScyneryActivity.this, R.style.SpotsDialogDefault);


                    // Closes the progress dialog after about one second on its own thread while
                    // the save continues here.
                    Thread th = new Thread() {
                        public void run() {
                            try {
                                sleep(1000);
                                Log.i("dialog", "Shown");

                            } catch (Exception e1) {
                                Log.e("tag", e1.getMessage());
                            }
                            dialog.dismiss();
                        }
                    };
                    th.start();

                    // Output folder on shared external storage; mkdirs creates it and any parents
                    // if absent and does nothing if it exists.
                    String path = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/Photo Blender:Double Exposure";

                    File mydirectory = new File(path);
                    Log.i("myDir", "" + mydirectory);

                    mydirectory.mkdirs();

                    Random generator = new Random();

                    // The file name is "Image-" plus a random number from 0 to 9999. A number
                    // that an earlier file already uses is stepped up until the name is free.
                    int n = 10000;
                    n = generator.nextInt(n);
                    fname = "Image-" + n + ".JPEG";
                    file = new File(path
                            + java.io.File.separator + fname);
                    // For example, if n is 42 and Image-42.JPEG exists, Image-43.JPEG is tried
                    // next; stepping can go past 9999.
                    while (file.exists()) {
                        fname = "Image-" + ++n + ".JPEG";
                        file = new File(path
                                + java.io.File.separator + fname);
                    }

                    // capture the frame layout and write it out as JPEG
                    try {
                        // Snapshot of the frame's cached drawing, the scenery and photo as laid
                        // out, written below at JPEG quality 100.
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
                        Toast.makeText(getApplicationContext(),
                                " Image Not Saved ", Toast.LENGTH_LONG).show();
                        return;
                    }

                    Toast.makeText(getApplicationContext(),
                            " Image Edit Successfully ", Toast.LENGTH_LONG)
                            .show();
                    // Asks the media scanner to index the new file so gallery apps can list it.
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);

                    // Passes the saved file's absolute path under the imageresult key, then closes
                    // this screen.
                    Intent sharepage = new Intent(ScyneryActivity.this,
                            ImageeditingActivity.class);
                    sharepage.putExtra("imageresult", file.getAbsolutePath());
                    startActivity(sharepage);
                    finish();

                } else {
                    Toast.makeText(ScyneryActivity.this, "Please Select Image",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });


        seekThemeOpacity = (SeekBar) findViewById(R.id.sb_Theme_Opacity);
        seekThemeOpacity
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i,
                                                  boolean fromUser) {

                        // Maps progress to ImageView alpha on its 0 to 255 scale: progress 40
                        // gives 100 and progress 50 gives 125.
                        mainImg2.setAlpha((int) (i * 2.5));

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
        // Starts the bar at 50, so once the listener runs the photo sits at alpha 125.
        seekThemeOpacity.setProgress(50);

    }

    /**
     * Returns the bitmap turned by rotateAngle about its centre, or the same object when the angle
     * is a whole number of turns; createBitmap with the matrix sizes the result to the turned
     * image's bounding box, so a 200x100 bitmap at 90 degrees yields 100x200 and at 45 degrees
     * about 212x212 with empty corners, with filtering on for smoother edges.
     */
    public Bitmap rotate(Bitmap bitmap) {
        if (rotateAngle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Integer division happens before widening, so a width of 101 gives a centre of 50.0.
        float px = bitmap.getWidth() / 2;
        float py = bitmap.getHeight() / 2;
        matrix.postTranslate(-bitmap.getWidth() / 2,
                -bitmap.getHeight() / 2);
        matrix.postRotate(rotateAngle);
        matrix.postTranslate(px, py);
        bitmap = Bitmap
                .createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
        new Canvas(bitmap).drawBitmap(bitmap, 0.0F, 0.0F, null);
        return bitmap;
    }

    /**
     * Shows the picked photo, reloaded from imageUri1 as the original blend option loads it,
     * turned by rotateAngle at its current opacity. With no photo picked there is nothing to turn.
     */
    private void showRotated() {
        // Reloading from the URI each time means every turn starts from the unturned photo, so
        // rotateAngle is absolute and turns never stack.
        mainImg2.setImageURI(imageUri1);
        if (mainImg2.getDrawable() != null) {
            // The cast relies on the loaded drawable being a BitmapDrawable.
            mainImg2.setImageBitmap(rotate(((BitmapDrawable) mainImg2.getDrawable()).getBitmap()));
        }
    }

    /**
     * Builds the scenery entries, fills the horizontal list with them and makes a tap change only
     * mainImg.
     */
    private void setEffectList() {
        setArraylistForEffect();
        hlv_theme = (HorizontalListView) findViewById(R.id.scynr_theme);
        frameAdapter = new FrameAdapter(this, effectList);
        hlv_theme.setAdapter(frameAdapter);
        hlv_theme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position 0 clears the scenery, so the first entry acts as a no-scenery choice;
                // other positions clear and then show the resource from that entry's getFrmId.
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
        // Ten entries in display order, each built from two drawable resources; their positions
        // are the click positions used above.
        effectList = new ArrayList<FrameModel>();
        effectList
                .add(new FrameModel(R.drawable.bscen1, R.drawable.scen1));
        effectList
                .add(new FrameModel(R.drawable.bscen2, R.drawable.scen2));
        effectList
                .add(new FrameModel(R.drawable.bscen3, R.drawable.scen3));
        effectList
                .add(new FrameModel(R.drawable.bscen4, R.drawable.scen4));
        effectList
                .add(new FrameModel(R.drawable.bscen5, R.drawable.scen5));
        effectList
                .add(new FrameModel(R.drawable.bscen6, R.drawable.scen6));
        effectList
                .add(new FrameModel(R.drawable.bscen7, R.drawable.scen7));
        effectList
                .add(new FrameModel(R.drawable.bscen8, R.drawable.scen8));
        effectList
                .add(new FrameModel(R.drawable.bscen9, R.drawable.scen9));
        effectList
                .add(new FrameModel(R.drawable.bscen10, R.drawable.scen10));


    }

    @Override
    public void onClick(View v) {
        // Every view that bindwiew registers with this activity lands here, told apart by id.
        switch (v.getId()) {
            case R.id.add:
                // The add, dark and light options hand the overlay photo view to Effects.
                Effects.add(mainImg2);
                break;
            case R.id.dark:
                Effects.darken(mainImg2);
                break;
            case R.id.plus2:
                showFullAd();
                // On Android 6.0 and later the gallery opens only when write permission is already
                // granted; otherwise myRequestStorage asks for it and the user must tap again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (myRequestStorage()) {
                        openGallery2();
                    }
                } else {
                    openGallery2();
                }
                break;
            case R.id.plus1:
                // swap toggles the scenery list; showing it hides the other panels.
                if (swap) {
                    hlv_theme.setVisibility(View.VISIBLE);
                    blend_layout.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    swap = false;
                } else {
                    hlv_theme.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);
                    swap = true;
                }
                break;
            case R.id.original:
                // Reloads the photo, dropping any turn from the rotate buttons while rotateAngle
                // keeps its value, and sets alpha 50 of 255, about a fifth opaque.
                mainImg2.setImageURI(ScyneryActivity.imageUri1);
                mainImg2.setAlpha(50);
                break;
            case R.id.overlay:
                mainImg2.setAlpha(50);
                break;
            case R.id.dst:
                // Alpha 100 of 255 is about two fifths opaque.
                mainImg2.setAlpha(100);
                break;
            case R.id.ligt:
                Effects.lighten(mainImg2);
                break;
            case R.id.opacitybtn:
                // roopacity toggles the opacity bar, as roblend does the blend panel.
                if (roopacity) {
                    seekThemeOpacity.setVisibility(View.VISIBLE);
                    roopacity = false;
                    rotate_layout.setVisibility(View.GONE);
                    hlv_theme.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);
                } else {
                    blend_layout.setVisibility(View.GONE);
                    hlv_theme.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    roopacity = true;
                }
                break;
            // Same permission and gallery path as plus2, after closing every panel.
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
                // The first branch mirrors the scenery (mainImg), and the second turns it back with a
                // full turn of 360.
                if (flagForFlip) {

                    hlv_theme.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);

                    // Rotating 180 degrees about the vertical axis mirrors the scenery view left
                    // to right; the photo in mainImg2 is not flipped.
                    mainImg.setRotationY(180);
                    flagForFlip = false;
                } else {
                    hlv_theme.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);

                    mainImg.setRotationY(360);
                    flagForFlip = true;
                }
                break;
            case R.id.rotatebtn:
                if (rorotate) {
                    // Shows the row holding the left, reset and right buttons.
                    rotate_layout.setVisibility(View.VISIBLE);
                    hlv_theme.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    rorotate = false;
                } else {
                    rotate_layout.setVisibility(View.GONE);
                    hlv_theme.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);
                    seekThemeOpacity.setVisibility(View.GONE);
                    rorotate = true;
                }
                break;
            case R.id.blendebtn:
                // The flags are independent: after this shows the panel (roblend false), opening
                // the opacity bar hides the panel without resetting roblend, so the next press
                // here takes the hide branch and a second press is needed to show it.
                if (roblend) {
                    seekThemeOpacity.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.VISIBLE);
                    hlv_theme.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);
                    roblend = false;
                } else {
                    seekThemeOpacity.setVisibility(View.GONE);
                    blend_layout.setVisibility(View.GONE);
                    hlv_theme.setVisibility(View.GONE);
                    rotate_layout.setVisibility(View.GONE);
                    roblend = true;
                }

                break;
        }

    }

    private InterstitialAd mInterstitialAd;

    private void showFullAd() {

        // A new ad object is made on every call and replaces the field; the listener shows it as
        // soon as it loads, which can be after the user has moved on.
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
        // Called from onAdLoaded, so the check normally passes.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Returns true when writing to external storage is allowed now; on 6.0 and later without the
     * grant it starts the system request, the same call with or without a rationale, and returns
     * false so the caller holds off the gallery.
     */
    private boolean myRequestStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RE_GALLERY);
    }

    /**
     * Same picker as openGallery; only the request code differs, and it decides which URI field
     * onActivityResult fills.
     */
    private void openGallery2() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RE_GALLERY1);
    }

    /**
     * A picked image is stored in the static URI and a new instance of this screen is started to
     * show it in place of this one. A cancelled pick changes nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RE_GALLERY1:
                    // data holds the picked image's content URI.
                    imageUri1 = data.getData();
                    startActivity(new Intent(getApplicationContext(),
                            ScyneryActivity.class));
                    finish();
                    break;
                // Unlike the branch above, this one leaves the current screen open, so the new
                // instance stacks on top of it.
                case RE_GALLERY:
                    imageUri = data.getData();
                    startActivity(new Intent(getApplicationContext(),
                            ScyneryActivity.class));
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Clearing the task and starting a fresh start screen means back never returns to earlier
        // editors; the ToHome extra is set to true.
        Intent i = new Intent(ScyneryActivity.this, Startactivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("ToHome", true);
        startActivity(i);
        finish();

    }
}
