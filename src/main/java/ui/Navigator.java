package ui;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import unnamed.MainCanvas;

/**
 * Switches between the screens of the app and ends it.
 */
public class Navigator
{
    public static void show(Display display, Displayable screen) {
        // The change is only queued; the new screen shows after this call has returned.
        display.setCurrent(screen);
    }

    /**
     * Ends the app through the running MIDlet; state is the caller's code for leaving (4 for Exit).
     */
    public static void quit(int state) {
        // notifyDestroyed does not call destroyApp, so nothing in destroyApp runs on Exit.
        MainCanvas.midlet.notifyDestroyed();
    }
}
