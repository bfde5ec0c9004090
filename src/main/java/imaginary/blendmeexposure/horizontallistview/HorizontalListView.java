package imaginary.blendmeexposure.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The editors' frame list: the adapter's items in one horizontally scrolling row, reporting the
 * item tapped to its OnItemClickListener. Gallery does the layout, scrolling and item clicks.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    /**
     * This two-argument constructor is the one layout inflation calls, so the view can be declared
     * in XML.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
