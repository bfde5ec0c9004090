package imaginary.blendmeexposure;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Result screen. The editors start it after Save with the saved JPEG's absolute path under the
 * extra "imageresult", and it shows that image.
 */
public class ImageeditingActivity extends AppCompatActivity {

    private ImageView resultImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageeditinglayout);
        resultImg = (ImageView) findViewById(R.id.resultImg);
        // A file that cannot be decoded gives a null bitmap, and the screen then shows no image.
        resultImg.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imageresult")));
    }
}
