/*
 * Feeds the editors' horizontal frame list one ImageView per FrameModel, each showing that entry's
 * thumbnail. The item id is the position itself, so a tapped position indexes straight back into
 * the list the editor built.
 */
package imaginary.blendmeexposure.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import imaginary.blendmeexposure.model.FrameModel;

import java.util.ArrayList;

/**
 * Shows each frame of the list by its thumbnail, one item per entry.
 */
public class FrameAdapter extends BaseAdapter {

    private Context context;
    /**
     * The editor's own list object is kept, not a copy.
     */
    private ArrayList<FrameModel> frameList;

    public FrameAdapter(Context context, ArrayList<FrameModel> frameList) {
        this.context = context;
        this.frameList = frameList;
    }

    @Override
    public int getCount() {
        return frameList.size();
    }

    @Override
    public Object getItem(int position) {
        return frameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is one this adapter returned earlier, so it is an ImageView and only its
        // picture is replaced; otherwise a new one is made.
        ImageView thumb = (ImageView) convertView;
        if (thumb == null) {
            thumb = new ImageView(context);
        }
        thumb.setImageResource(frameList.get(position).getThumbId());
        return thumb;
    }
}
