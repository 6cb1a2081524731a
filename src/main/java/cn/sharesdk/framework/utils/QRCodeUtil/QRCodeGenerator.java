/*
 * Renders a QR code into a bitmap. Setters record what to encode, an optional background and logo
 * image source, colours, and the two corner points of the code square, and mark the generator
 * dirty. generate() then resolves the text to encode and loads any changed images. It paints the
 * background, encodes the text with high error correction through QRCodeWriter, and draws the
 * modules with the logo over the centre, rotated and placed by the corner points. The result is
 * cached until a setter changes something, and setters are ignored while generate() runs.
 */
package cn.sharesdk.framework.utils.QRCodeUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import cn.sharesdk.framework.utils.SSDKLog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import com.mob.MobSDK;
import com.mob.tools.utils.BitmapHelper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 二维码生成器
 */
public class QRCodeGenerator {
    /**
     * Centre of the code square on the canvas, derived by computeGeometry from startPoint and
     * endPoint.
     */
    private Point centerPoint = new Point();

    //二维码生成的最小尺寸
    private int minWidth = 400;
    private int minHeight = 400;

    //二维码生成的起始坐标。
    protected Point startPoint = new Point();
    /**
     * These are opposite corners of the code square, not its size; the default (0,0)-(400,400)
     * gives a 400-pixel code with no rotation.
     */
    protected Point endPoint = new Point(400, 400);

    protected String url = null;

    /**
     * 1 means the url field is the source and resolveContent copies it into content; 2 means
     * content was set directly and is encoded as given.
     */
    protected int contentType = 1;
    protected String content = null;
    /**
     * Raised by every accepted url or content change; cleared only when a short link replaces the
     * url.
     */
    protected boolean shortLinkPending = true;

    protected int backgroundResId = 0;
    protected Bitmap backgroundBitmap = null;
    protected Drawable backgroundDrawable = null;
    protected String backgroundPath = null;
    protected String backgroundUrl = null;
    /**
     * Background source kind: 1 resource id, 2 bitmap, 3 drawable, 4 file path, 5 download URL, 6
     * none. Lower numbers take precedence: an unforced setter applies only when the current type
     * is equal to or higher than its own.
     */
    protected int backgroundType = 6;
    /**
     * Tells loadImages to decode the source again; cleared once loading finishes.
     */
    protected boolean backgroundChanged = true;

    protected int logoResId = 0;
    protected Bitmap logoBitmap = null;
    protected Drawable logoDrawable = null;
    protected String logoPath = null;
    protected String logoUrl = null;
    /**
     * Same numbering and precedence as backgroundType, for the centre logo.
     */
    protected int logoType = 6;
    protected boolean logoChanged = true;

    /**
     * Set by any setter that changes state; generate() redraws only while it is true and clears it
     * only after a successful draw, so a failed attempt is retried on the next call.
     */
    private boolean dirty = true;
    private int qrSize = 400;
    private int width = 400;
    private int height = 400;
    /**
     * Passed to the writer as the quiet zone; 0 lets the modules reach the edges of the qrSize
     * square.
     */
    private int margin = 0;
    /**
     * Kept at 20% of qrSize by computeGeometry, so 80 for the default 400.
     */
    private int logoSize = 80;
    /**
     * Canvas fill used when there is no background bitmap.
     */
    protected int defaultColor = Color.WHITE;
    /**
     * Colour painted into every dark module when no overlayBitmap is set; the area behind the code
     * uses defaultColor or the background image instead.
     */
    private int backgroundColor = 0xFF000000;
    private float rotationAngle;
    /**
     * When non-null, dark modules take their colour from this image, stretched over the code
     * square, instead of backgroundColor.
     */
    private Bitmap overlayBitmap;
    /**
     * Raised for the duration of generate(); each setter checks it and drops the call while it is
     * set.
     */
    private boolean generating;
    /**
     * Source-to-target pixel ratios for nearest-neighbour sampling in the pixel getters, set just
     * before each drawing pass.
     */
    private float[] backgroundScale;
    private float[] overlayScale;
    private float[] logoScale;

    private UserAgentBuilder userAgentBuilder;
    {
        // Built for each generator instance before the constructor body runs.
        userAgentBuilder=new UserAgentBuilder();
    }

    public QRCodeGenerator() {
        // Derives qrSize, centre, logo size and angle from the default corners, so these fields
        // agree before any setter runs.
        this.computeGeometry();
    }

    /**
     * This canvas size applies only when no background bitmap is loaded; with one, generate()
     * replaces it with the bitmap's size.
     */
    public void setSize(int width, int height) {
        if (!this.generating) {
            this.width = width;
            this.height = height;
            this.dirty = true;
        }
    }

    public void setPoints(int startX, int startY, int endX, int endY) {
        if (!this.generating) {
            this.startPoint.x = startX;
            this.startPoint.y = startY;
            this.endPoint.x = endX;
            this.endPoint.y = endY;
            // Geometry is derived here because generate() reads qrSize and centerPoint without
            // recomputing them.
            this.computeGeometry();
            this.dirty = true;
        }
    }

    public void setUrl(String url) {
        if (!this.generating) {
            // Setting the same url again while it is already the source is a no-op, so the cached
            // bitmap and any resolved short link are kept.
            if ((this.contentType != 1) || (this.url == null) || (!this.url.equals(url))) {
                this.url = url;
                this.contentType = 1;
                this.shortLinkPending = true;
                this.dirty = true;
            }

        }
    }

    public void setContent(String content) {
        if (!this.generating) {
            // After switching to direct content, resolveContent leaves content untouched on the
            // next generate.
            if ((this.contentType != 2) || (this.content == null) || (!this.content.equals(content))) {
                this.content = content;
                this.contentType = 2;
                this.shortLinkPending = true;
                this.dirty = true;
            }

        }
    }

    public void setBackgroundResId(int resId) {
        // Resource ids of 0 or below are ignored.
        if ((resId > 0) && (!this.generating)) {
            if ((this.backgroundResId != resId) || (this.backgroundType != 1)) {
                this.backgroundResId = resId;
                this.backgroundChanged = true;
                this.backgroundType = 1;
                this.dirty = true;
            }

        }
    }

    public void setBackgroundBitmap(Bitmap bitmap, boolean forceChanged) {
        // Without forceChanged the bitmap replaces only a bitmap, drawable, path, url or no
        // source. After setBackgroundResId the type is 1, so setBackgroundBitmap(b, false) is
        // ignored, while setBackgroundBitmap(b, true) takes over.
        if ((bitmap != null) && (!this.generating) && ((forceChanged) || (this.backgroundType >= 2))) {
            if ((this.backgroundBitmap != bitmap) || (this.backgroundType != 2)) {
                this.backgroundBitmap = bitmap;
                this.backgroundType = 2;
                this.backgroundChanged = true;
                this.dirty = true;
            }

        }
    }

    public void setBackgroundDrawable(Drawable drawable, boolean forceChanged) {
        if ((drawable != null) && (!this.generating) && ((forceChanged) || (this.backgroundType >= 3))) {
            if ((this.backgroundDrawable != drawable) || (this.backgroundType != 3)) {
                this.backgroundDrawable = drawable;
                this.backgroundType = 3;
                this.backgroundChanged = true;
                this.dirty = true;
            }

        }
    }

    public void setBackgroundPath(String path, boolean forceChanged) {
        // Null or empty paths are ignored; unforced, a path overrides only types 4 to 6.
        if ((path != null) && (path.length() != 0) && (!this.generating) && ((forceChanged) || (this.backgroundType >= 4))) {
            if ((this.backgroundPath == null) || (!this.backgroundPath.equals(path)) || (this.backgroundType != 4)) {
                this.backgroundPath = path;
                this.backgroundType = 4;
                this.backgroundChanged = true;
                this.dirty = true;
            }

        }
    }

    public void setBackgroundUrl(String url, boolean forceChanged) {
        // Unforced, a url overrides only another url or no source.
        if ((url != null) && (url.length() != 0) && (!this.generating) && ((forceChanged) || (this.backgroundType >= 5))) {
            if ((this.backgroundUrl == null) || (!this.backgroundUrl.equals(url)) || (this.backgroundType != 5)) {
                this.backgroundUrl = url;
                this.backgroundType = 5;
                this.backgroundChanged = true;
                this.dirty = true;
            }

        }
    }

    public void setLogoResId(int resId) {
        if ((resId > 0) && (!this.generating)) {
            if ((this.logoResId != resId) || (this.logoType != 1)) {
                this.logoResId = resId;
                this.logoType = 1;
                this.logoChanged = true;
                this.dirty = true;
            }

        }
    }

    public void setLogoBitmap(Bitmap bitmap, boolean forceChanged) {
        // Same precedence rule as setBackgroundBitmap, applied to logoType.
        if ((bitmap != null) && (!this.generating) && ((forceChanged) || (this.logoType >= 2))) {
            if ((this.logoBitmap != bitmap) || (this.logoType != 2)) {
                this.logoBitmap = bitmap;
                this.logoType = 2;
                this.logoChanged = true;
                this.dirty = true;
            }

        }
    }

    public void setLogoDrawable(Drawable drawable, boolean forceChanged) {
        if ((drawable != null) && (!this.generating) && ((forceChanged) || (this.logoType >= 3))) {
            if ((this.logoDrawable != drawable) || (this.logoType != 3)) {
                this.logoDrawable = drawable;
                this.logoType = 3;
                this.logoChanged = true;
                this.dirty = true;
            }

        }
    }

    public void setLogoPath(String path, boolean forceChanged) {
        if ((path != null) && (path.length() != 0) && (!this.generating) && ((forceChanged) || (this.logoType >= 4))) {
            if ((this.logoPath == null) || (!this.logoPath.equals(path)) || (this.logoType != 4)) {
                this.logoPath = path;
                this.logoType = 4;
                this.logoChanged = true;
                this.dirty = true;
            }

        }
    }

    public void setLogoUrl(String url, boolean forceChanged) {
        if ((url != null) && (url.length() != 0) && (!this.generating) && ((forceChanged) || (this.logoType >= 5))) {
            if ((this.logoUrl == null) || (!this.logoUrl.equals(url)) || (this.logoType != 5)) {
                this.logoUrl = url;
                this.logoType = 5;
                this.logoChanged = true;
                this.dirty = true;
            }

        }
    }

    public void setBackgroundColor(int color) {
        // An alpha byte of zero is treated as opaque: 0x00FF0000 becomes 0xFFFF0000, so a colour
        // given without alpha still draws visible modules; any nonzero alpha passes through
        // unchanged.
        if (color >>> 24 == 0) {
            color = 0xff000000 | color;
        }
        if ((!this.generating) && (this.backgroundColor != color)) {
            this.backgroundColor = color;
            this.dirty = true;
        }
    }

    public Bitmap getBitmap() {
        // Returns the last generated bitmap without regenerating; null before the first successful
        // generate().
        return this.qrBitmap;
    }

    protected Bitmap qrBitmap;

    /**
     * Synchronized so concurrent callers draw one at a time; when nothing is dirty the cached
     * bitmap is returned directly.
     */
    public synchronized Bitmap generate() throws Throwable {
        if (this.dirty) {
            this.generating = true;
            try {

            // Content must be resolved before the null check, since a url source fills content
            // only here.
            resolveContent();

            if (this.content == null) {
                // With neither a url nor content set, content stays null and generation stops
                // here; the finally block still clears generating.
                throw new Error("content can not be null,please set url or uri before generate qrcode!");
            }
            // Images load before sizing because the canvas size is taken from the background
            // bitmap.
            loadImages();

            if (backgroundBitmap != null) {
                this.width = (this.backgroundBitmap.getWidth() < this.minWidth ? this.minWidth : this.backgroundBitmap.getWidth());
                this.height = (this.backgroundBitmap.getHeight() < this.minHeight ? this.minHeight : this.backgroundBitmap.getHeight());
            }

            this.qrBitmap = Bitmap.createBitmap(this.width, this.height, this.backgroundBitmap == null ? Bitmap.Config.ARGB_8888 : this.backgroundBitmap
                    .getConfig());
            Canvas canvas = new Canvas(this.qrBitmap);
            // The background goes first; transparent pixels in the code bitmap let it show between
            // the modules.
            drawBackground(canvas);
            drawQrCode(canvas);

            } finally {
                this.generating = false;
            }
            // Reached only when drawing succeeded; an exception leaves dirty set.
            this.dirty = false;
        }

        return this.qrBitmap;
    }

    private void drawBackground(Canvas canvas) {
        if (this.backgroundBitmap != null) {
            // The ratios are at most 1 because the canvas is at least the bitmap's size. A
            // 300-pixel-wide background on the 400-pixel minimum canvas gives 0.75, so x = 399
            // samples column 299.
            this.backgroundScale = new float[]{(float) this.backgroundBitmap.getWidth() / this.width,
                    (float) this.backgroundBitmap.getHeight() / this.height};
            int x;
            int y;
            int[] pixels = new int[this.width * this.height];
            for (y = 0; y < this.height; y++) {
                for (x = 0; x < this.width; x++) {
                    pixels[(this.width * y + x)] = getBackgroundPixel(x, y);
                }
            }
            // Writes every canvas pixel in one call, replacing the whole bitmap contents.
            this.qrBitmap.setPixels(pixels, 0, this.width, 0, 0, this.width, this.height);
        } else {
            canvas.drawColor(this.defaultColor);
        }
    }

    private int getBackgroundPixel(int x, int y) {
        int pixel;
        if (this.backgroundScale == null) {
            pixel = this.defaultColor;
        } else {
            int tempX = (int) ((float) x * this.backgroundScale[0]);
            int tempY = (int) ((float) y * this.backgroundScale[1]);
            pixel = this.backgroundBitmap.getPixel(tempX, tempY);
        }

        return pixel;
    }

    private void drawQrCode(Canvas canvas) throws Throwable {
        if (this.overlayBitmap != null) {
            this.overlayScale = new float[]{(float) this.overlayBitmap.getWidth() / this.qrSize,
                    (float) this.overlayBitmap.getHeight() / this.qrSize};
        }

        QRCodeWriter writer = new QRCodeWriter();
        HashMap hintsMap = new HashMap();
        // UTF-8 lets non-ASCII text encode. Level H is the strongest error correction, which lets
        // the code still decode with its centre covered by the logo.
        hintsMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hintsMap.put(EncodeHintType.MARGIN, Integer.valueOf(this.margin));
        hintsMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        // The writer scales modules by a whole multiple and centres them. The matrix can be larger
        // than qrSize when the code needs more modules than qrSize pixels, and only its top-left
        // qrSize square is read below.
        BitMatrix result = writer.encode(this.content, BarcodeFormat.QR_CODE, this.qrSize, this.qrSize, hintsMap);
        int[] pixels = new int[this.qrSize * this.qrSize];
        for (int y = 0; y < this.qrSize; y++) {
            for (int x = 0; x < this.qrSize; x++) {
                if (result.get(x, y)) {
                    pixels[(this.qrSize * y + x)] = getOverlayPixel(x, y);
                } else {
                    // Light modules stay fully transparent so the background shows through.
                    pixels[(this.qrSize * y + x)] = 0;
                }
            }

        }

        if (this.logoBitmap != null) {
            this.logoScale = new float[]{(float) this.logoBitmap.getWidth() / this.logoSize, (float) this.logoBitmap.getHeight() / this.logoSize};

            // The logo square is centred in the code: for qrSize 400 and logoSize 80 it spans 160
            // to 239 on both axes, covering 4% of the area. One start serves both axes because the
            // code is square.
            int startX = (this.qrSize - this.logoSize) / 2;
            int startY = startX;
            int endX = (this.qrSize + this.logoSize) / 2;

            for (int y = startX; y < endX; y++) {
                for (int x = startX; x < endX; x++) {
                    // Coordinates are shifted to the logo's own origin before scaling.
                    pixels[(this.qrSize * y + x)] = getLogoPixel(x - startX, y - startY);
                }
            }
        }

        Bitmap qrCodeBitmap = Bitmap.createBitmap(pixels, this.qrSize, this.qrSize, Bitmap.Config.ARGB_8888);

        // Moves the origin to centerPoint, rotates there, then shifts back half a side so the
        // code's centre, not its corner, lands on centerPoint.
        canvas.translate(this.centerPoint.x, this.centerPoint.y);
        canvas.rotate(this.rotationAngle);
        canvas.translate(-this.qrSize / 2, -this.qrSize / 2);
        canvas.drawBitmap(qrCodeBitmap, 0.0F, 0.0F, null);
    }

    private int getOverlayPixel(int x, int y) {
        int pixel;
        if (this.overlayScale == null) {
            // With no overlay, every dark module gets the solid backgroundColor.
            pixel = this.backgroundColor;
        } else {
            int tempX = (int) ((float) x * this.overlayScale[0]);
            int tempY = (int) ((float) y * this.overlayScale[1]);
            pixel = this.overlayBitmap.getPixel(tempX, tempY);
        }

        return pixel;
    }

    private int getLogoPixel(int x, int y) {
        int tempX = (int) ((float) x * this.logoScale[0]);
        int tempY = (int) ((float) y * this.logoScale[1]);
        // Clamps in case float rounding of x times the scale reaches the bitmap's width or height,
        // which getPixel would reject.
        if (tempX >= this.logoBitmap.getWidth()) {
            tempX = this.logoBitmap.getWidth() - 1;
        }
        if (tempY >= this.logoBitmap.getHeight()) {
            tempY = this.logoBitmap.getHeight() - 1;
        }

        int pixel = this.logoBitmap.getPixel(tempX, tempY);

        return pixel;
    }

    private void resolveContent() throws Throwable {
        /*短链*/
        if ((this.shortLinkPending) && (this.contentType == 1)) {
            // result starts as null, so the else branch below copies url into content. The data
            // branch takes the surl of the first entry in a data list and clears shortLinkPending
            // to stop further resolution.
            HashMap result = null;

            if (result != null && (((HashMap) result).size() > 0)) {
                if (!result.containsKey("data")) {
                    content = this.url;
                } else {
                    this.content = String.valueOf(((HashMap) ((ArrayList) ((HashMap) result).get("data"))
                            .get(0)).get("surl"));

                    SSDKLog.b().i("> SERVER_SHORT_LINK_URL content after replace link ===  %s",
                            this.content);

                    this.shortLinkPending = false;
                }
            } else {
                this.content = this.url;
            }
        }
    }

    private void loadImages() throws Throwable {
        // Type 2 has no branch because the bitmap is already held; type 6 skips loading.
        if ((this.backgroundChanged) && (this.backgroundType != 6)) {
            if (this.backgroundType == 1) {
                this.backgroundBitmap = BitmapFactory.decodeResource(MobSDK.getContext().getResources(), this.backgroundResId);
            } else if (this.backgroundType == 3) {
                this.backgroundBitmap = drawableToBitmap(this.backgroundDrawable);
            } else if (this.backgroundType == 4) {
                // The stream is closed in finally so a decode failure does not leave the file
                // open.
                InputStream is = new FileInputStream(this.backgroundPath);
                try {
                    this.backgroundBitmap = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            } else if (this.backgroundType == 5) {
                // downloadBitmap yields a local file path, which is then decoded as for type 4;
                // network and IO errors propagate out of generate().
                String path = BitmapHelper.downloadBitmap(MobSDK.getContext(), this.backgroundUrl);
                InputStream is = new FileInputStream(path);
                try {
                    this.backgroundBitmap = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            }
            // Cleared after loading so later generates reuse the decoded bitmap; if decoding
            // threw, it stays set and the load is retried.
            this.backgroundChanged = false;
        }

        if ((this.logoChanged) && (this.logoType != 6)) {
            if (this.logoType == 1) {
                this.logoBitmap = BitmapFactory.decodeResource(MobSDK.getContext().getResources(), this.logoResId);
            } else if (this.logoType == 3) {
                this.logoBitmap = drawableToBitmap(this.logoDrawable);
            } else if (this.logoType == 4) {
                InputStream is = new FileInputStream(this.logoPath);
                try {
                    this.logoBitmap = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            } else if (this.logoType == 5) {
                String path = BitmapHelper.downloadBitmap(MobSDK.getContext(), this.logoUrl);
                InputStream is = new FileInputStream(path);
                try {
                    this.logoBitmap = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            }
            // Same reuse-and-retry rule as for the background.
            this.logoChanged = false;
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // A drawable without an intrinsic size (a color or shape reports -1) is drawn at the
        // canvas size.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : this.width;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : this.height;
        // An opacity of -1 is PixelFormat.OPAQUE, so opaque drawables use the smaller RGB_565
        // format and anything with transparency gets ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);

        // Bounds are set before draw so the drawable fills exactly the new bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    private void computeGeometry() {
        int xLength = this.endPoint.x - this.startPoint.x;
        int yLength = this.endPoint.y - this.startPoint.y;
        // start and end are diagonal corners of the square, so the side is the diagonal over the
        // square root of 2, computed as sqrt(2·d²)/2. For the defaults (0,0)-(400,400) this is
        // sqrt(640000)/2 = 400.
        this.qrSize = ((int) (Math.sqrt((xLength * xLength + yLength * yLength) * 2) / 2.0D));
        this.centerPoint.x = ((this.endPoint.x + this.startPoint.x) / 2);
        this.centerPoint.y = ((this.endPoint.y + this.startPoint.y) / 2);
        this.logoSize = ((int) (qrSize * 0.2));
        // A diagonal at 45 degrees means no rotation. Start (0,0) and end (0,400) give atan2 = 90,
        // minus 45 = 45 degrees, with side sqrt(320000)/2 ≈ 282.
        this.rotationAngle = ((float) (Math.toDegrees(Math.atan2(yLength, xLength)) - 45.0D));
    }
}
