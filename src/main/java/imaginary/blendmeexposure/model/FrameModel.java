package imaginary.blendmeexposure.model;

/**
 * One entry of an editor's frame list: the thumbnail shown in the list and the frame it puts
 * under the photo.
 */
public class FrameModel {

    /**
     * Both are drawable resource ids: thumbId for the list, frmId for the frame view.
     */
    private int thumbId;
    private int frmId;

    public FrameModel(int thumbId, int frmId) {
        this.thumbId = thumbId;
        this.frmId = frmId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getFrmId() {
        return frmId;
    }
}
