/*
 * Lets the user lay a photo picked from the gallery (mainImg2) over a decorative frame image
 * (mainImg) inside one FrameLayout, adjust that photo, and save the combined view as a JPEG.
 * Picking a photo stores its Uri in the static imageUri1 and restarts the activity, so the new
 * instance shows it from bindwiew. Toolbar buttons toggle four panels (frame list, opacity bar,
 * blend options and rotate buttons), each by its own boolean flag, and each toggle hides the other
 * panels. Rotation starts from the photo reloaded from imageUri1 and applies the absolute
 * rotateAngle. Saving writes the FrameLayout's drawing cache to a file, registers it with the
 * media scanner and passes its path to ImageeditingActivity.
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
import android.view.View.OnClickListener;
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

public class Scynery3Activity extends AppCompatActivity implements OnClickListener {
    /**
     * Set by the RE_GALLERY result; static, so it outlives the instance that received the result.
     */
    public  static Uri imageUri;
    /**
     * Set by the RE_GALLERY1 result; static, so the fresh instance started after the pick reads it
     * in bindwiew. While it is null, mainImg2 gets no drawable, which the save and rotate code
     * check for.
     */
    public  static Uri imageUri1;
    private TextView darklbl, overlaylbl, originlbl, expsurlbl, addlbl, lightlbl;
    private ImageView mainImg, mainImg2;
    private FrameLayout mainFrm;
    ArrayList<FrameModel> effectList;
    private HorizontalListView hlv_theme;
    private FrameAdapter frameAdapter;
    /**
     * Degrees that rotate() applies. Each step takes % 360, and Java's remainder keeps the sign,
     * so the value stays within -350..350.
     */
    private int rotateAngle;
    private ImageView iv_back, ivSave;
    private File mFileTemp;
    private static final int RE_GALLERY1 = 29;
    private static final int RE_GALLERY = 2;
    private String mCurrentPhotoPath;
    private ImageView pls1, pls2;
    private Bitmap bmp;
    private ImageView editbtn, opacitybtn, blendebtn, flipbtn, rotatebtn;
    private LinearLayout blend_layout, rotate_layout;
    private Button left10, right10, rooriginal;
    private SeekBar seekThemeOpacity;
    /**
     * Each panel flag is true while its panel is meant to be hidden, so the next tap on its button
     * shows the panel and sets the flag to false.
     */
    private boolean flagforopacity = true;
    private boolean flagforblend = true;
    public static Bitmap SelectedBitmap;
    public static String selectedImage;
    public static int width, height;
    /**
     * Last file written by the save handler.
     */
    public static File file;
    private String fname;
    private boolean flagForFlip = true;
    private boolean flagforrotate = true;
    /**
     * Replaced by a new ad object on every showFullAd call.
     */
    private InterstitialAd mInterstitialAd;
    private boolean flagforswap = true;
    private static final int REQUEST_WRITE_STORAGE = 0;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scynery3layout);
        // Must follow setContentView, because every findViewById in bindwiew needs the inflated
        // layout.
        bindwiew();
    }

    private void bindwiew() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back icon only finishes this activity, while the system back key
                // goes through onBackPressed to Startactivity.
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
        addlbl = (TextView) findViewById(R.id.add);
        addlbl.setOnClickListener(this);

        rotate_layout = (LinearLayout) findViewById(R.id.rotate_layout);
        rotate_layout.setOnClickListener(this);
        lightlbl = (TextView) findViewById(R.id.ligt);
        lightlbl.setOnClickListener(this);

        mainFrm = (FrameLayout) findViewById(R.id.iv_frm);
        // Measures and lays out the frame with unspecified sizes and builds its drawing cache up
        // front. The save handler later reads getDrawingCache from this view.
        mainFrm.setDrawingCacheEnabled(true);
        mainFrm.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mainFrm.layout(0, 0,
                mainFrm.getMeasuredWidth(),
                mainFrm.getMeasuredHeight());
        mainFrm.buildDrawingCache(true);
        pls1 = (ImageView) findViewById(R.id.plus1);
        pls1.setOnClickListener(this);
        pls2 = (ImageView) findViewById(R.id.plus2);
        pls2.setOnClickListener(this);
        mainImg = (ImageView) findViewById(R.id.mainImg);
        mainImg2 = (ImageView) findViewById(R.id.mainImg2);
        mainImg2.setImageURI(imageUri1);
        // setAlpha(int) uses a 0–255 scale, so 100 is about 39% opaque. The setProgress call at
        // the end of bindwiew can replace this value.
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

        left10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: from 0 one tap gives -10. From -350 it gives -360 % 360 = 0, which
                // shows the photo unturned.
                rotateAngle = rotateAngle - 10;
                rotateAngle = rotateAngle % 360;
                showRotated();
            }
        });
        rooriginal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateAngle = 0;
                // With the angle at 0, the picked photo is shown upright again.
                rotateAngle = rotateAngle % 360;
                showRotated();
            }
        });
        right10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: from 350 one tap gives 360 % 360 = 0, where rotate() returns the photo
                // unchanged.
                rotateAngle = rotateAngle + 10;
                rotateAngle = rotateAngle % 360;
                showRotated();
            }
        });

        ivSave = (ImageView) findViewById(R.id.iv_Save);
        ivSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts an ad request that shows itself whenever it loads. The save below does
                // not wait for it.
                showFullAd();
                // Closes all four panels before the frame is captured.
                hlv_theme.setVisibility(View.GONE);
                seekThemeOpacity.setVisibility(View.GONE);
                rotate_layout.setVisibility(View.GONE);
                blend_layout.setVisibility(View.GONE);
                // No drawable means no photo was loaded from imageUri1, so there is nothing to
                // save.
                if (mainImg2.getDrawable() == null) {
                    Toast.makeText(Scynery3Activity.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    final AlertDialog dialog = new SpotsDialog(Scynery3Activity.this, R.style.SpotsDialogDefault);

                    // This thread waits one second and then dismisses the SpotsDialog. The save
                    // below runs on the UI thread without waiting for it.
                    Thread background = new Thread() {
                        public void run() {

                            try {
                                // Thread will sleep for 1 second
                                sleep(1 * 1000);
                                Log.i("dialog", "Shown");


                            } catch (Exception e) {

                                Log.e("tag", e.getMessage());
                            }

                            // Dismiss the Dialog
                            dialog.dismiss();

                        }
                    };

                    // start thread
                    background.start();


                    // Target folder under the root of external storage. The colon is part of the
                    // folder name.
                    String path = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/Photo Blender" + ":" + "Double Exposure";
                    // Creating folder if not exist
                    File mydirectory = new File(path);
                    Log.i("myDir", "" + mydirectory);
                    // mkdirs returns false when the folder already exists. The result is ignored,
                    // so an existing folder is reused.
                    mydirectory.mkdirs();

                    Random generator = new Random();
                    // The file name uses a random number from 0 to 9999, so two saves can pick the
                    // same name. A number that an existing file uses is stepped up until it is free.
                    int n = 10000;
                    n = generator.nextInt(n);
                    fname = "Image-" + n + ".JPEG";
                    file = new File(path + File.separator + fname);
                    // Step past a file that exists
                    while (file.exists()) {
                        // Example: if Image-42.JPEG exists, the pre-increment tries Image-43.JPEG
                        // next.
                        fname = "Image-" + ++n + ".JPEG";
                        file = new File(path + File.separator + fname);
                    }
                    try {
                        // Create Image File

                        Bitmap b = Bitmap.createBitmap(mainFrm.getDrawingCache());
                        mainFrm.setDrawingCacheEnabled(true);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        FileOutputStream out = new FileOutputStream(file);
                        // Writes the JPEG at quality 100. Any exception shows "Image Not Saved"
                        // and returns before the media scan and the hand-off.
                        b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();

                    } catch (Exception e) {
                        Log.i("log e", "" + e);
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), " Image Not Saved ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(getApplicationContext(), " Image Edit Successfully ", Toast.LENGTH_LONG).show();
                    // The scan broadcast makes the new file visible to gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);

                    Intent sharepage = new Intent(Scynery3Activity.this, ImageeditingActivity.class);
                    // Passes the absolute path under the key "imageresult". The finish call that
                    // follows removes this screen, so back from the editor does not return here.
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
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Alpha is the progress times 2.5, truncated: 40 gives 100, 50 gives 125 and 100
                // gives 250 on the 0–255 scale.
                mainImg2.setAlpha((int) ((i * 2.5)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // This runs after the listener is attached. So whenever it changes the progress, the
        // listener sets the alpha to 125, which overrides the 100 set earlier.
        seekThemeOpacity.setProgress(50);
    }

    /**
     * Returns a new bitmap turned by rotateAngle about its centre. An angle that is a multiple of
     * 360 returns the input bitmap itself.
     */
    public Bitmap rotate(Bitmap bitmap) {
        if (rotateAngle % 360 != 0) {
            Matrix matrix = new Matrix();
            float px = bitmap.getWidth() / 2;
            float py = bitmap.getHeight() / 2;
            // The translations set the centre as the pivot. createBitmap with a rotation matrix
            // sizes its result to the turned bounds, so a 30° turn gives a larger bitmap than the
            // input.
            matrix.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
            matrix.postRotate(rotateAngle);
            matrix.postTranslate(px, py);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
            return bitmap;
        }
        return bitmap;
    }

    /**
     * Shows the picked photo, reloaded from imageUri1 as the original blend option loads it,
     * turned by rotateAngle at its current opacity. With no photo picked there is nothing to turn.
     */
    private void showRotated() {
        // Reloading from the Uri every time keeps turns from adding up. Three right10 taps give
        // one 30° turn of the original photo, not three 10° turns of already turned bitmaps.
        mainImg2.setImageURI(imageUri1);
        if (mainImg2.getDrawable() != null) {
            // The cast needs setImageURI to have produced a BitmapDrawable.
            mainImg2.setImageBitmap(rotate(((BitmapDrawable) mainImg2.getDrawable()).getBitmap()));
        }
    }

    private void setEffectList() {
        // The list must be filled before the adapter is built from it.
        setArraylistForEffect();
        hlv_theme = (HorizontalListView) findViewById(R.id.scynr3_theme);
        frameAdapter = new FrameAdapter(this, effectList);
        hlv_theme.setAdapter(frameAdapter);
        hlv_theme.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    // Position 0 clears the frame, since resource 0 leaves mainImg with no
                    // drawable. The first entry's frame is therefore never shown.
                    mainImg.setImageResource(0);
                } else {
                    // Clears the old frame first, then shows the frame id held by the chosen
                    // entry.
                    mainImg.setImageResource(0);
                    mainImg.setImageResource(effectList.get(position).getFrmId());
                }

            }
        });
    }

    private void setArraylistForEffect() {
        // Ten entries, each pairing two drawable ids. Their order sets the list positions used by
        // the item click handler.
        effectList = new ArrayList<>();

        effectList.add(new FrameModel(R.drawable.bgal1, R.drawable.gal1));
        effectList.add(new FrameModel(R.drawable.bgal2, R.drawable.gal2));

        effectList.add(new FrameModel(R.drawable.bgal3, R.drawable.gal3));

        effectList.add(new FrameModel(R.drawable.bgal4, R.drawable.gal4));

        effectList.add(new FrameModel(R.drawable.bgal5, R.drawable.gal5));

        effectList.add(new FrameModel(R.drawable.bgal6, R.drawable.gal6));

        effectList.add(new FrameModel(R.drawable.bgal7, R.drawable.gal7));

        effectList.add(new FrameModel(R.drawable.bgal8, R.drawable.gal8));

        effectList.add(new FrameModel(R.drawable.bgal9, R.drawable.gal9));

        effectList.add(new FrameModel(R.drawable.bgal10, R.drawable.gal10));

    }

    @Override
    public void onClick(View v) {
        // One handler serves every view registered with setOnClickListener(this), chosen by view
        // id.
        switch (v.getId()) {
            case R.id.add:
                // The add, dark and light labels hand the photo view to Effects.
                Effects.add(mainImg2);
                break;
            case R.id.dark:
                Effects.darken(mainImg2);
                break;
            case R.id.plus2:
                // Both plus2 and editbtn open the picker. On Android M and later they open it only
                // once storage permission is already held.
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
                // plus1 toggles the frame list with flagforswap.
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
                // Reloading from imageUri1 drops any rotation and resets alpha to 50 of 255.
                mainImg2.setImageURI(imageUri1);
                mainImg2.setAlpha(50);
                break;
            case R.id.overlay:
                // Overlay and dst only change alpha (50 and 100). They keep the current bitmap.
                mainImg2.setAlpha(50);
                break;
            case R.id.dst:
                mainImg2.setAlpha(100);
                break;
            case R.id.ligt:
                Effects.lighten(mainImg2);
                break;
            case R.id.opacitybtn:
                // flagforopacity toggles the opacity bar; the blend button has its own flag.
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
                    // Turning the frame 180° about the Y axis mirrors it. 360° looks the same as
                    // no turn. Only the frame is flipped, not the photo.
                    mainImg.setRotationY(180);
                    flagForFlip = false;
                } else {
                    mainImg.setRotationY(360);
                    flagForFlip = true;
                }

                break;
            case R.id.rotatebtn:
                // The rotate panel has its own flag, so flipping the frame does not change it.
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
                // Shows the blend options and hides the other panels. A second tap hides all of
                // them.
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
     * Returns true when the app may open the gallery now: below Android M, or when write storage
     * permission is already granted.
     */
    private boolean myRequestStorage() {
        boolean isRequest = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // On a missing permission it asks for it and returns false, so the caller does not
                // open the picker on this tap. The picker opens on a later tap once the permission
                // is held.
                isRequest = false;
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_WRITE_STORAGE);
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_WRITE_STORAGE);
                }
            }
        }
        return isRequest;
    }


    private void openGallery() {
        // Picks an image with request code RE_GALLERY.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RE_GALLERY);
    }

    private void openGallery2() {
        // Picks an image with request code RE_GALLERY1, the code both photo buttons use.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RE_GALLERY1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing.
        if (resultCode == RESULT_OK) {


            if (requestCode == RE_GALLERY) {

                // Stores the Uri and starts another instance, but this instance stays in the back
                // stack.
                imageUri = data.getData();
                startActivity(new Intent(getApplicationContext(), Scynery3Activity.class));

            } else if (requestCode == RE_GALLERY1) {

                    // Stores the photo Uri and replaces this instance with a fresh one whose
                    // bindwiew loads it into mainImg2.
                    imageUri1 = data.getData();
                    startActivity(new Intent(getApplicationContext(), Scynery3Activity.class));
                    finish();
            }


        }
    }






    private void showFullAd() {
        // Each call builds and loads a new interstitial. It is shown from onAdLoaded, so it can
        // appear at any point after the request.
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
        // show is called only on an ad that has finished loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;

    @Override
    public void onBackPressed() {
        // Back returns to Startactivity in a cleared task and flags the "ToHome" extra as true,
        // instead of returning to the previous screen.
        Intent intent = new Intent(this, Startactivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("ToHome",true);
        startActivity(intent);
        this.finish();
    }


}
