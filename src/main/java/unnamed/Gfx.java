package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Shared drawing state: the images from the JAR, the screen size, the frame tick and the Graphics
 * of the current paint, with the helpers the screens draw and parse with.
 */
public class Gfx
{
    public static Image logoImage;
    public static Image spinnerImage;
    public static Image smallSplashImage;
    public static Image largeSplashImage;
    public static boolean imagesLoaded = false;
    public static Graphics graphics;
    public static int width;
    public static int height;
    public static int tick = 0;

    public static void loadResources() {
        logoImage = loadImage("/logo.png");
        spinnerImage = loadImage("/spinner.png");
        smallSplashImage = loadImage("/splash128.png");
        largeSplashImage = loadImage("/splash176.png");
    }

    private static Image loadImage(String name) {
        try {
            return Image.createImage(name);
        } catch (Exception e) {
            // A missing image stays null here until initGraphics fills it with a blank.
            System.out.println("Gfx: " + name + " " + e.toString());
            return null;
        }
    }

    /**
     * An image that could not be loaded is replaced by a blank one of its size, so every image can
     * be drawn once imagesLoaded is set.
     */
    public static void initGraphics() {
        if (logoImage == null) logoImage = Image.createImage(50, 30);
        // The spinner strip is four 18 by 18 frames, frames 0 to 3 as HttpTask draws them.
        if (spinnerImage == null) spinnerImage = Image.createImage(72, 18);
        if (smallSplashImage == null) smallSplashImage = Image.createImage(128, 128);
        if (largeSplashImage == null) largeSplashImage = Image.createImage(176, 208);
        imagesLoaded = true;
    }

    /**
     * Forgets the size and the frame count of the previous screen.
     */
    public static void resetScreen() {
        width = 0;
        height = 0;
        tick = 0;
    }

    public static void setGraphics(Graphics g) {
        graphics = g;
    }

    /**
     * Draws frame number frame of a strip of frames laid side by side, its top left corner at x, y.
     */
    public static void drawImageFrame(Image image, int frameWidth, int frameHeight, byte frame, int x, int y) {
        // Frames sit in one row. Frame 2 of 18-pixel frames starts at x 36 in the strip.
        graphics.drawRegion(image, frame * frameWidth, 0, frameWidth, frameHeight, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The frame after frame once every ticksPerFrame ticks, from last back to first.
     */
    public static byte nextFrame(byte frame, int first, int last, int ticksPerFrame) {
        // ticksPerFrame must not be 0, or this throws ArithmeticException. With 2, odd ticks keep
        // the frame as it is.
        if (tick % ticksPerFrame != 0)
            return frame;
        // Frames out of range restart too. With first 0 and last 3, frame 3 or -1 gives 0, and
        // frame 1 gives 2.
        if (frame < first || frame >= last)
            return (byte)first;
        return (byte)(frame + 1);
    }

    /**
     * The parts of text that each end at a separator; text after the last separator is a part too
     * when it is not empty.
     */
    public static String[] split(String text, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int end;
        // separator must not be empty, or indexOf finds it at start every time. Empty parts
        // between separators are kept: "a;;b;" split at ";" gives "a", "", "b".
        while ((end = text.indexOf(separator, start)) != -1) {
            parts.addElement(text.substring(start, end));
            start = end + separator.length();
        }
        // A trailing separator adds no empty last part. An empty text gives an empty array.
        if (start < text.length())
            parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /**
     * Hands back the bytes it is given, so the encoded texts stay as they are.
     */
    public static byte[] decode(byte[] data) {
        // The same array comes back, not a copy, so changing the result changes the input.
        return data;
    }
}
