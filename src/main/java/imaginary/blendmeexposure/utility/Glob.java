/*
 * Holds shared, mutable state as public static fields, with no methods, so any code in the process
 * can read or overwrite these strings, bitmaps, the Uri and the index.
 */
package imaginary.blendmeexposure.utility;

import android.graphics.Bitmap;
import android.net.Uri;

public class Glob {

    public static String DEVICE_ID = "DEVICE_ID";
    /**
     * Despite its name, this holds a full store page URL, not a bare package id.
     */
    public static String package_name = "https://play.google.com/store/apps/details?id=imaginary.blendmeexposure";
    public static int pos;
    public static String pass_st;
    public static Bitmap pass_bm;
    public static Bitmap bp;
    public static String bp_path;
    public static String filepath;
    public static Uri uri_path;

    /**
     * These four and the Mag group below start as null, so readers must check for null before use.
     */
    public static Bitmap bitImage = null;
    public static Bitmap bitBack = null;
    public static Bitmap bitFront = null;
    public static Bitmap finalImage = null;

    public static Bitmap bitMagImage = null;
    public static Bitmap bitMagBack = null;
    public static Bitmap bitMagFront = null;
    public static Bitmap finalMagImage = null;

    public static Bitmap PipFront;

    public static Bitmap  MagFront;
}
