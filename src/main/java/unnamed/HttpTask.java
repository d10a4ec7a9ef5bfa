package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

import ui.Navigator;

/**
 * One form POST to the chat server on its own thread. The server is the app property Chat-Server
 * when it is set, else the given url. While it runs the canvas shows the wait screen; the reply,
 * or an error text, lands in response and is handed to ChatScreen.handleResponse.
 */
public class HttpTask implements Runnable
{
    public static String response = "";
    public static boolean requestActive = false;
    /**
     * Grey level of the wait screen, from the first byte of the request's background.
     */
    public static int backgroundGrey = 0;
    public String url;
    public String data;

    public HttpTask(String url, String data, byte[] background) {
        this.url = url;
        this.data = data;
        // Only the first byte is read, so an empty array throws before the thread starts. & 0xFF
        // turns it into 0 to 255 instead of a negative byte.
        backgroundGrey = background[0] & 0xFF;
        // The overlay is set and the canvas shown before the thread starts, so the wait screen is
        // up while the request runs.
        MainCanvas.overlayShown = true;
        Navigator.show(MainCanvas.display, MainCanvas.instance);
        new Thread(this).start();
    }

    public void run() {
        // The app property wins over url, so a JAD setting points every request at one server.
        String address = MainCanvas.midlet.getAppProperty("Chat-Server");
        if (address == null)
            address = url;
        try {
            HttpConnection connection = (HttpConnection)Connector.open(address);
            connection.setRequestMethod(HttpConnection.POST);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.openOutputStream();
            out.write(data.getBytes("UTF-8"));
            out.close();
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            int character;
            // The whole reply is decoded as UTF-8 at once, so multi-byte characters are never
            // split between reads.
            while ((character = in.read()) != -1)
                reply.write(character);
            in.close();
            connection.close();
            response = new String(reply.toByteArray(), "UTF-8");
        } catch (Exception e) {
            // Any failure, including a bad address, becomes the response text, so handleResponse
            // runs in every case.
            response = "Connection to the chat server failed: " + e.toString();
        }
        // setCurrent only queues the reply's screen; the overlay ends on the event thread after it
        // has replaced the canvas, so a paint queued before it does not open the main menu over it.
        MainCanvas.chatScreen.handleResponse();
        MainCanvas.display.callSerially(new Runnable() {
            public void run() {
                MainCanvas.overlayShown = false;
            }
        });
        // This is cleared only after handleResponse has run.
        requestActive = false;
    }

    /**
     * The wait screen, drawn by MainCanvas.paint while a request runs.
     */
    public static void paintOverlay(Graphics g) {
        g.setColor(backgroundGrey, backgroundGrey, backgroundGrey);
        // The oversized rectangle covers the screen whatever its size.
        g.fillRect(-100, -100, 1000, 1000);
        // The text contrasts with the background: white below grey 128, black from 128 up.
        g.setColor(backgroundGrey < 128 ? 0xffffff : 0x000000);
        g.drawString(LanguageStrings.waitMessage, MainCanvas.screenWidth/2, MainCanvas.screenHeight/2 - 20, Graphics.TOP|Graphics.HCENTER);
        if (Gfx.imagesLoaded) {
            // This uses spinner frames 0 to 3, moving on every second tick.
            MainCanvas.spriteFrame = Gfx.nextFrame(MainCanvas.spriteFrame, 0, 3, 2);
            // 9 is half the 18-pixel frame, which centers the spinner horizontally.
            Gfx.drawImageFrame(Gfx.spinnerImage, 18, 18, MainCanvas.spriteFrame, MainCanvas.screenWidth/2-9, MainCanvas.screenHeight/2+9);
        }
    }

    /**
     * Form-URL-encodes a value of the request data: its UTF-8 bytes, with letters, digits and
     * "-_.*" kept, space as '+' and every other byte as %XX.
     */
    public static String urlEncode(String value) {
        StringBuffer encoded = new StringBuffer();
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (Exception e) {
            // The platform charset is used only when UTF-8 is not supported.
            bytes = value.getBytes();
        }
        for (int i = 0; i < bytes.length; i++) {
            // & 0xFF gives the unsigned byte, so é (UTF-8 C3 A9) becomes %C3%A9.
            int c = bytes[i] & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.*".indexOf(c) != -1)
                encoded.append((char)c);
            else if (c == ' ')
                encoded.append('+');
            else
                encoded.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
        }
        return encoded.toString();
    }
}
