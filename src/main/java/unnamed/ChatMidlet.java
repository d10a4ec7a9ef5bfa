package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import ui.Navigator;

/**
 * The MIDlet the phone starts: it creates the canvas on the first start and shows it.
 */
public class ChatMidlet extends MIDlet
{
    public MainCanvas canvas;

    public void startApp() {
        // a resume keeps the screen that was shown
        if (canvas == null) {
            // Display.getDisplay gives the same Display for this MIDlet each time, so the canvas
            // and the screen change share it.
            canvas = new MainCanvas(Display.getDisplay(this), this);
            Navigator.show(Display.getDisplay(this), canvas);
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
