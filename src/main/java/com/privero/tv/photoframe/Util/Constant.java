/*
 * Shared static values: activity request codes, folder names, and web endpoints that are all built
 * from one server root.
 */
package com.privero.tv.photoframe.Util;

public class Constant {

    /**
     * Not final and not set here, so it reads 0 until some caller assigns it.
     */
    public static int HEIGHT;

    public static String KEY_IMAGE_PATH  ="IMGPATH";

    /**
     * Request codes 101 to 107 are distinct, so activity results can be told apart by code.
     */
    public static int PICK_IMAGE_CROP = 103;
    public static int PICK_IMAGE_ERASE = 104;

    public static int CAMERA_REQUEST = 101;
    public static int PICK_IMAGE_REQUEST = 102;

    public static int ADD_TEXT = 105;
    public static int ADD_STICKER = 106;
    public static int ERASE_PHOTO = 107;

    public static String APP_PHOTO_ALBUM = "Tv_Photo_Frame";

    public static String BASE_DIR_NAME = "PhotoFrameS";

    public static String SERVER_NAME = "http://tvframe.example/";

    public static String API_SERVER = SERVER_NAME + "ws/v1/api/";

    /**
     * These final URLs are concatenated once at class load, so later changes to SERVER_NAME or
     * API_SERVER leave them unchanged.
     */
    public static final String ADS_URL = API_SERVER+"all_list_by_category";

    public static final String ADS_CLICK_URL = API_SERVER + "view_app";

    public static final String PUSH_REGISTRATION_URL = SERVER_NAME + "admin_v2/register_gcm_api.php?";

    public static final String STICKER_URL = SERVER_NAME + BASE_DIR_NAME + "/api.php?appFolderName=" + APP_PHOTO_ALBUM;
}
