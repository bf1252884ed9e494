/*
 * Static helpers for bitmaps, colors, addresses and text. The bitmap methods either read all
 * pixels into an int array, edit them in HSV space and write them into a new ARGB_8888 bitmap, or
 * paint through a CanvasListener into a new bitmap via renderBitmap. For a null input bitmap they
 * return null and leave the source untouched. loadImage decodes assets from App.assets, using
 * decode options cached in one static field. The remaining methods derive Wi-Fi addresses from
 * DhcpInfo, read raw resources line by line, hash, tidy and validate strings, and parse Set-Cookie
 * style headers.
 */
package me.pou.appa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.listener.CanvasListener;

import org.apache.http.impl.cookie.BasicClientCookie;

public class AppUtils {
        
    /**
     * Created on the first loadImage call with a non-unit App.scale and reused afterwards, so its
     * target density stays at whatever App.scale was at that moment.
     */
    private static BitmapFactory.Options decodeOptions;
    
    /**
     * Multiplies the HSV value (brightness) by lightness, leaving hue and saturation alone; 0.5
     * halves the brightness of any color.
     */
    public static final int darkenColor(int color, float lightness) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= lightness;
        color = Color.HSVToColor(hsv);
        return color;
    }
    
    /**
     * The painter draws on a canvas backed by a fresh bitmap of exactly width by height, which is
     * returned; anything drawn outside that area is clipped.
     */
    public static Bitmap renderBitmap(int width, int height, CanvasListener painter) {
        Bitmap image = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        painter.draw(canvas);
        return image;
    }
    
    public static final Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Bitmap result = null;
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Math.ceil keeps a partial edge pixel, so a 3-pixel side at scale 0.5 becomes 2
            // pixels rather than 1.
            result = AppUtils.renderBitmap((int)Math.ceil(w * scale), (int)Math.ceil(h * scale), new ScaleBitmapPainter(scale, bitmap));
        }
        return result;
    }
    
    public static final Bitmap fitBitmap(Bitmap bitmap, float targetWidth, float targetHeight) {
        Bitmap result = null;
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            float scale = 1.0f;
            // only shrink, keeping the aspect ratio
            if (w > targetWidth || h > targetHeight) {
                // Compares aspect ratios to choose the limiting side. For example, 200x100 into
                // 100x100 gives 2 > 1, so scale = 100/200 = 0.5 and the result is 100x50. A bitmap
                // that already fits keeps scale 1.
                if ((float)w / h > targetWidth / targetHeight) {
                    scale = targetWidth / w;
                } else {
                    scale = targetHeight / h;
                }
            }
            result = AppUtils.renderBitmap((int)Math.ceil(w * scale), (int)Math.ceil(h * scale), new FitBitmapPainter(scale, bitmap));
        }
        return result;
    }
    
    public static Bitmap shiftHue(Bitmap bitmap, int hue, float lightness) {
        return shiftHueFiltered(bitmap, hue, lightness, false);
    }
    
    /**
     * Replaces the hue of every non-transparent pixel, or with colorFilter only those whose hue is
     * below 5 degrees, and lowers brightness in proportion to saturation.
     */
    public static Bitmap shiftHueFiltered(Bitmap bitmap, int hue, float lightness, boolean colorFilter) {
        Bitmap result = null;
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int n = w * h;
            int[] pixels = new int[n];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            result = Bitmap.createBitmap(w, h, Config.ARGB_8888);
            int color;
            int alpha;
            float[] hsv = new float[3];
            for (int i = 0; i < n; i++) {
                color = pixels[i];
                alpha = Color.alpha(color);
                if (alpha != 0) {
                    Color.colorToHSV(color, hsv);
                    if (!colorFilter || hsv[0] < 5f) {
                        hsv[0] = hue;
                        // Gray pixels (saturation 0) keep their brightness. With value 1,
                        // saturation 0.5 and lightness 0.6, value becomes 1 - 1*0.4*0.5 = 0.8.
                        hsv[2] -= hsv[2] * (1-lightness) * hsv[1];
                        color = Color.HSVToColor(alpha, hsv);     
                        pixels[i] = color;
                    }              
                }
            }
            result.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        return result;
    }
    
    /**
     * Mask pixels are read with the source's width and height, so the mask must be at least as
     * large as the source. The source alpha is always kept.
     */
    public static Bitmap blendBitmaps(Bitmap src, Bitmap mask) {
        Bitmap result = null;
        if (src != null && mask != null) {
            int w = src.getWidth();
            int h = src.getHeight();
            int n = w * h;
            int c1 = 0, c2 = 0;
            int[] pixels1 = new int[n];
            int[] pixels2 = new int[n];
            src.getPixels(pixels1, 0, w, 0, 0, w, h);
            mask.getPixels(pixels2, 0, w, 0, 0, w, h);
            result = Bitmap.createBitmap(w, h, Config.ARGB_8888);
            float alpha;
            for (int i = 0; i < n; i++) {
                c1 = pixels1[i];
                c2 = pixels2[i];
                alpha = Color.alpha(c2) / 255f;
                if (alpha > 0.5f) {
                    // mostly opaque mask: multiply the colors
                    float red = Color.red(c1) / 255f * (alpha == 0 ? 1 : Color.red(c2) / 255f);
                    float green = Color.green(c1) / 255f * (alpha == 0 ? 1 : Color.green(c2) / 255f);
                    float blue = Color.blue(c1) / 255f * (alpha == 0 ? 1 : Color.blue(c2) / 255f);
                    pixels1[i] = Color.argb((int)Color.alpha(c1), (int)(255 * red), (int)(255 * green), (int)(255 * blue));
                } else {
                    // mostly transparent mask: mix the colors by half the mask alpha
                    alpha *= 0.5f;
                    float alphaInv = (1 - alpha);
                    pixels1[i] = Color.argb((int)Color.alpha(c1), (int)(Color.red(c1) * alphaInv + Color.red(c2) * alpha), (int)(Color.green(c1) * alphaInv + Color.green(c2) * alpha), (int)(Color.blue(c1) * alphaInv + Color.blue(c2) * alpha));
                }
            }
            result.setPixels(pixels1, 0, w, 0, 0, w, h);
        }
        return result;
    }
    
    /**
     * Returns null when the asset cannot be opened. When App.scale is 2, the target density is
     * 480, so the image decodes at twice its stored size.
     */
    public static Bitmap loadImage(String key) {
        Bitmap bitmap = null;
        try {
            if (App.scale != 1f) {
                // assets are drawn for 240 dpi and scaled to the app's scale
                if (decodeOptions == null) {
                    decodeOptions = new BitmapFactory.Options();
                    decodeOptions.inDensity = 240;
                    decodeOptions.inTargetDensity = (int)(240 * App.scale);
                }
                bitmap = BitmapFactory.decodeStream(App.assets.open("images/"+key), null, decodeOptions);
            } else {
                bitmap = BitmapFactory.decodeStream(App.assets.open("images/"+key));
            }
        } catch (IOException ioe) {}
        return bitmap;
    }
    
    /**
     * Draws on a copy of the pet so the caller's state is untouched. The copy is forced into an
     * awake, healthy, clean, fed, lit state with mood 80, and the Avatar gets the requested scale
     * divided by App.scale.
     */
    public static Bitmap renderSprite(App context, PetState pet, int width, int height, float scale, float x, float y) {
        Bitmap image = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        PetState petCopy = pet.copy();
        petCopy.overallMood = 80.0;
        petCopy.sleeping = false;
        petCopy.tired = false;
        petCopy.sick = false;
        petCopy.isDirty = false;
        petCopy.hungry = false;
        petCopy.lightOn = true;
        Avatar avatar = new Avatar(context, petCopy);
        avatar.setScale(scale / App.scale);
        avatar.setPosition(x, y);
        avatar.draw(canvas);
        return image;
    }
    
    /**
     * Changes the scale and position of the caller's avatar. The scale is the smaller of the two
     * ratios that fit 1.5 times the arm length across and 1.5 times the maximum height down. The
     * avatar is centered horizontally at 65% of the height.
     */
    public static Bitmap renderSpriteThumbnail(Avatar avatar, int width, int height) {
        int w = (int)(1.5f * Avatar.getArmLength());
        int h = (int)(1.5f * Avatar.getMaxHeight());
        float scale = (float)width / w < (float)height / h ? (float)width / w : (float)height / h;
        Bitmap image = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        avatar.setScale(scale / App.scale);
        avatar.setPosition(width / 2.0f, height - (height * 35) / 100.0f);
        avatar.draw(canvas);
        return image;
    }
    
    /**
     * h holds whole minutes, so 125 gives "2m5s" and 45 gives "45s".
     */
    public static String formatDuration(int seconds) {
        int h = seconds / 60;
        int m = seconds % 60;
        return (h > 0 ? h+ "m" : "") + m + "s";
    }
    
    /**
     * Returns null if the Wi-Fi service or DHCP info cannot be read or the address cannot be
     * built.
     */
    public static final InetAddress getIpAddress(App context) {
        try {
            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            byte[] quads = new byte[4];
            // ipAddress holds its first octet in the lowest byte, so bytes are taken from the low
            // end upward.
            for (int k = 0; k < quads.length; k++)
                quads[k] = (byte) ((dhcpInfo.ipAddress >> k * 8) & 0xFF);
            return InetAddress.getByAddress(quads);
        } catch (Exception e) {
            return null;
        }
    }
    
    public static final InetAddress getBroadcastAddress(App context) {
        try {
                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                int broadcast = (dhcpInfo.ipAddress & dhcpInfo.netmask) | ~dhcpInfo.netmask;
                byte[] quads = new byte[4];
                for (int k = 0; k < quads.length; k++)
                    quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
                return InetAddress.getByAddress(quads);
            } catch (Exception e) {
                return null;
            }
    }
    
    /**
     * Any error is swallowed, and the lines read up to that point are returned, possibly an empty
     * list. Decoding uses the platform default charset.
     */
    public static ArrayList readLines(App context, int resourceId) {
        ArrayList lines = new ArrayList();
        try {
            InputStream fis = context.getResources().openRawResource(resourceId);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String line = br.readLine();
            while (line != null) {
                lines.add(line);
                line = br.readLine();
            }
            fis.close();
        } catch (Exception e) {
        }
        return lines;
    }
    
    /**
     * Multiplies HSV saturation by the factor; 0 yields a gray with the same brightness.
     */
    public static final int desaturateColor(int color, float saturation) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] *= saturation;
        return Color.HSVToColor(hsv);
    }
    
    /**
     * Like darkenColor applied to every pixel with nonzero alpha. Fully transparent pixels are
     * copied unchanged, and each pixel keeps its alpha.
     */
    public static Bitmap darkenBitmap(Bitmap bitmap, float lightness) {
        Bitmap result = null;
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int n = w * h;
            int[] pixels = new int[n];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            result = Bitmap.createBitmap(w, h, Config.ARGB_8888);
            int color;
            int alpha;
            float[] hsv = new float[3];
            for (int i = 0; i < n; i++) {
                color = pixels[i];
                alpha = Color.alpha(color);
                if (alpha != 0) {
                    Color.colorToHSV(color, hsv);
                    hsv[2] *= lightness;
                    color = Color.HSVToColor(alpha, hsv);     
                    pixels[i] = color;
                }
            }
            result.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        return result;
    }

    public static Bitmap desaturateBitmap(Bitmap bitmap, float saturation, float lightness) {
        Bitmap result = null;
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int n = w * h;
            int[] pixels = new int[n];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            result = Bitmap.createBitmap(w, h, Config.ARGB_8888);
            int color;
            int alpha;
            float[] hsv = new float[3];
            for (int i = 0; i < n; i++) {
                color = pixels[i];
                alpha = Color.alpha(color);
                if (alpha != 0) {
                    Color.colorToHSV(color, hsv);
                    // Brightness is reduced using the saturation before it is scaled on the next
                    // line; swapping the two lines would change the darkening amount.
                    hsv[2] -= hsv[2] * (1-lightness) * hsv[1];
                    hsv[1] *= saturation;
                    color = Color.HSVToColor(alpha, hsv);     
                    pixels[i] = color;
                }
            }
            result.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        return result;
    }
    
    public static String md5Hex(String text) {
            MessageDigest md = null;
            try {
                    md = MessageDigest.getInstance("MD5");
            }
            catch(NoSuchAlgorithmException ex) {
            }
            md.reset();
            md.update(text.getBytes());
            byte[] digest = md.digest();
            BigInteger result = new BigInteger(1, digest);
            // BigInteger drops leading zero digits, so the loop pads the hex string back to 32
            // characters.
            String hex = result.toString(16);
            while (hex.length()<32) hex = "0" + hex;
            return hex;
    }
    
    /**
     * Character 160 is the non-breaking space. Runs of spaces are repeatedly collapsed, so "a    b
     * " becomes "a b", and null becomes "".
     */
    public static String normalizeSpaces(String text) {
        if (text != null) {
            text = text.replace(String.valueOf((char)160), " ");
            while (text.contains("  ")) {
                text = text.replace("  ", " ");
            }
            text = text.trim();
        } else {
            text = "";
        }
        return text;
    }
    
    /**
     * Splits on ";". The first part must be exactly name=value, so a value containing "=" such as
     * "id=a=b" is rejected.
     */
    public static BasicClientCookie parseCookie(String cookie) throws Exception {
        String[] parts = cookie.split(";");
        String nameValue = parts[0];
        String[] pair = nameValue.split("=");
        if (pair.length != 2) {
            throw new Exception("Invalid cookie: missing name and value.");
        }
        String key = pair[0].trim();
        String value = pair[1].trim();
        BasicClientCookie result = new BasicClientCookie(key, value);
        String attribute = null;
        String attributeValue = null;
        // parse attributes
        for (int i = 1; i < parts.length; i++) {
            nameValue = parts[i].trim();
            pair = nameValue.split("=");
            attribute = pair[0].trim();
            // "secure" is the only attribute accepted without a value. Any other unknown name, for
            // example HttpOnly, throws.
            if (attribute.equalsIgnoreCase("secure")) {
                result.setSecure(true);
            } else {
                if (pair.length != 2) {
                    throw new Exception("Invalid cookie: attribute not a flag or missing value.");
                }
                attributeValue = pair[1].trim();
                if (attribute.equalsIgnoreCase("expires")) {
                    // Parsed with the device's default locale, so English day and month names can
                    // fail under other locales and throw ParseException.
                    DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
                    Date date = df.parse(attributeValue);
                    result.setExpiryDate(date);
                } else if (attribute.equalsIgnoreCase("max-age")) {
                    long maxAge = Long.parseLong(attributeValue);
                    // max-age is given in seconds
                    Date expireDate = new Date(System.currentTimeMillis() + maxAge * 1000L);
                    result.setExpiryDate(expireDate);
                } else if (attribute.equalsIgnoreCase("domain")) {
                    result.setDomain(attributeValue);
                } else if (attribute.equalsIgnoreCase("path")) {
                    result.setPath(attributeValue);
                } else if (attribute.equalsIgnoreCase("comment")) {
                    result.setComment(attributeValue);
                } else {
                    throw new Exception("Invalid cookie: invalid attribute name.");
                }
            }
        }
        
        return result;
    }
    
    public static boolean isValidEmail(String value) {
        Pattern p = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
        Matcher m = p.matcher(value);
        return m.matches();
    }
    
    /**
     * Returns the text after the last "/", e.g. "images/pet/eye.png" gives "eye.png". Because
     * split drops trailing empty strings, "a/b/" gives "b". A null path gives "".
     */
    public static String getFileName(String path) {
        String result = path;
        if (path == null) {
            result = "";
        } else {
            String[] pathComponents = path.split("/");
            result = pathComponents[pathComponents.length - 1];
        }
        return result;
    }
    
}
