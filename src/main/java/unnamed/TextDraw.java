package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text on small screens, broken into lines at char 13 and wrapped to a width.
 */
public class TextDraw
{
    public static Graphics graphics;
    public static Font font;
    public static int penX;
    public static int penY;

    /**
     * Sets the Graphics and Font to draw with and moves the pen to x, y, where the next line starts.
     */
    public static void setTarget(int x, int y, Graphics g, Font f) {
        graphics = g;
        font = f;
        penX = x;
        penY = y;
    }

    /**
     * Draws the lines one under the other from the pen down, each centered in the width from x or
     * starting at the pen; lines from y to height are drawn, the others left out.
     */
    public static void drawText(String text, int x, int y, int width, int height, boolean centered) {
        graphics.setFont(font);
        int start = 0;
        // <= makes a text ending in 13 draw an empty last line, and an empty text draw one empty
        // line.
        while (start <= text.length()) {
            // Char 13 ends a line. A text with no 13 is a single line.
            int end = text.indexOf(13, start);
            if (end == -1)
                end = text.length();
            String line = "";
            int next = start;
            // adds word after word while the line still fits the width; a single long word stays whole
            while (next < end) {
                int space = text.indexOf(' ', next);
                int wordEnd = (space == -1 || space > end) ? end : space;
                String longer = line + (line.length() > 0 ? " " : "") + text.substring(next, wordEnd);
                // A word moves to a new line only when the line already holds one, so a word wider
                // than width is drawn alone and runs past it.
                if (line.length() > 0 && font.stringWidth(longer) > width) {
                    drawLine(line, x, y, width, height, centered);
                    line = text.substring(next, wordEnd);
                } else
                    line = longer;
                // +1 steps over the space, or over the 13 at end.
                next = wordEnd + 1;
            }
            drawLine(line, x, y, width, height, centered);
            start = end + 1;
        }
    }

    private static void drawLine(String line, int x, int y, int width, int height, boolean centered) {
        // height is the bottom edge: a line is drawn only if it ends at or above it. The pen moves
        // on for lines left out too, so lines above y scroll out of view.
        if (penY >= y && penY + font.getHeight() <= height) {
            if (centered)
                graphics.drawString(line, x + width / 2, penY, Graphics.TOP | Graphics.HCENTER);
            else
                graphics.drawString(line, penX, penY, Graphics.TOP | Graphics.LEFT);
        }
        penY += font.getHeight();
    }
}
