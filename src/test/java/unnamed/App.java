package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.app.Headless;

import stubs.ChatServer;

/**
 * Starts the app once for all tests, as the phone does: the chat server stand-in on a free port,
 * and the MIDlet in MicroEmulator's headless mode with the Chat-Server setting pointed at it, then
 * on through the loading and title screens to the main menu. Screens are then worked through
 * their own listeners on the emulator's event thread, as the user's keys are.
 */
public class App
{
    public static ChatServer server;
    public static int port;

    public static synchronized void start() throws Exception {
        // Every test class calls start. Only the first call starts the app, and the others reuse
        // it.
        if (server != null)
            return;
        // 0 takes a free port. restartServer binds that same port again, so the Chat-Server
        // setting stays valid.
        server = new ChatServer(0);
        port = server.port();
        File jad = File.createTempFile("chat", ".jad");
        jad.deleteOnExit();
        try (Writer out = new FileWriter(jad)) {
            // Chat-Server sends HttpTask's requests to the local server. The other lines are what
            // a MIDlet needs in order to start.
            out.write("MIDlet-1: Chat, , unnamed.ChatMidlet\nMIDlet-Name: Chat\nMIDlet-Vendor: unnamed\nMIDlet-Version: 1.0\n"
                    + "MicroEdition-Configuration: CLDC-1.1\nMicroEdition-Profile: MIDP-2.0\nChat-Server: http://127.0.0.1:" + port + "/\n");
        }
        // With record stores kept in memory, each run starts with nothing saved.
        Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--propertiesjad", jad.getPath(), "unnamed.ChatMidlet" });
        // This waits until loading has ended and the title canvas is shown, before any key is
        // sent.
        waitFor(() -> StartupLoader.loadDone && MainCanvas.screenState == MainCanvas.STATE_MAIN && current() == MainCanvas.instance);
        // Any key on the title screen opens the main menu.
        act(() -> MainCanvas.instance.keyPressed('5'));
        waitFor(() -> current() == Game.mainMenu);
    }

    /** Runs step on the emulator's event thread, after the screen events queued before it, and waits until it has run. */
    public static void act(Runnable step) throws Exception {
        try {
            // Using callSerially as the executor runs the step after the queued screen events. get
            // waits at most 10 seconds and rethrows its failure.
            CompletableFuture.runAsync(step, MainCanvas.display::callSerially).get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // The cause is unwrapped so that an AssertionError from the step fails the test as
            // itself.
            if (e.getCause() instanceof Error)
                throw (Error)e.getCause();
            throw (RuntimeException)e.getCause();
        }
    }

    public static void restartServer() throws Exception {
        server.stop();
        server = new ChatServer(port);
    }

    /** Sends a form POST to the stand-in as another phone does. */
    public static String post(String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection)new URL("http://127.0.0.1:" + port + "/").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Every wait allows 10 seconds, and a timeout names the screen that is shown.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out; showing " + current().getTitle());
            Thread.sleep(20);
        }
    }

    public static Displayable current() {
        return MainCanvas.display.getCurrent();
    }

    /** Selects the entry named item in list and confirms it through listener. */
    public static void choose(CommandListener listener, List list, String item) throws Exception {
        act(() -> {
            for (int i = 0; i < list.size(); i++) {
                if (list.getString(i).equals(item)) {
                    list.setSelectedIndex(i, true);
                    // The selection is set first because commandAction reads getSelectedIndex.
                    listener.commandAction(List.SELECT_COMMAND, list);
                    return;
                }
            }
            throw new AssertionError(item + " is not in " + list.getTitle());
        });
    }

    /** Gives command to the current screen through listener. */
    public static void command(CommandListener listener, Command command) throws Exception {
        act(() -> listener.commandAction(command, current()));
    }

    /** Gives command to the current screen and waits until its request is answered. */
    public static void request(CommandListener listener, Command command) throws Exception {
        command(listener, command);
        answered();
    }

    /** Waits until the reply to a request is shown on ChatScreen's form. */
    public static void answered() throws InterruptedException {
        // Both checks are needed: the overlay ends on the event thread only after the reply's form
        // is set.
        waitFor(() -> !MainCanvas.overlayShown && current() == ChatScreen.currentForm);
    }

    /** Registers name from the channel list, as a user with no chat name does. */
    public static void register(String name) throws Exception {
        // An empty name makes the channel list ask for registration.
        ChatScreen.chatName = "";
        act(() -> MainCanvas.chatScreen.showChannelList());
        choose(MainCanvas.chatScreen, ChatScreen.channelList, "Sport");
        act(() -> {
            ChatScreen.chatNameField.setString(name);
            ChatScreen.emailField.setString(name + "@example.org");
        });
        request(MainCanvas.chatScreen, ChatScreen.cmdOk);
    }

    /** Waits until the screen titled title is shown, then gives its title and texts, a line each. */
    public static String showing(String title) throws InterruptedException {
        waitFor(() -> title.equals(current().getTitle()));
        Displayable screen = current();
        StringBuilder text = new StringBuilder(screen.getTitle());
        if (screen instanceof List)
            for (int i = 0; i < ((List)screen).size(); i++)
                text.append('\n').append(((List)screen).getString(i));
        if (screen instanceof Form)
            for (int i = 0; i < ((Form)screen).size(); i++) {
                Item item = ((Form)screen).get(i);
                // A TextField gives its content, a StringItem its text, and other items their
                // label.
                text.append('\n').append(item instanceof TextField ? ((TextField)item).getString() : item instanceof StringItem ? ((StringItem)item).getText() : item.getLabel());
            }
        return text.toString();
    }
}
