/*
 * Drives the app end to end through App: screens change when their listeners get the same commands
 * a key would give, and each request goes through HttpTask to the test chat server. All test
 * classes share one running app, so each test sets the ChatScreen values it depends on and
 * registers fresh names. The tests check registration, sending characters that need encoding, the
 * timed newest-first refresh and a stopped server by the screen texts that result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChatTest
{
    @BeforeClass
    public static void start() throws Exception {
        // Returns at once when the app is already running from another test class.
        App.start();
    }

    @Test
    public void registrationChecksTheAddressKeepsTheNameAndRefusesItTwice() throws Exception {
        // With no chat name, choosing a channel opens the Registration form.
        ChatScreen.chatName = "";
        App.act(() -> MainCanvas.chatScreen.showChannelList());
        App.choose(MainCanvas.chatScreen, ChatScreen.channelList, "Travel");
        App.showing("Registration");
        App.act(() -> {
            ChatScreen.chatNameField.setString("anna");
            ChatScreen.emailField.setString("anna-at-example");
        });
        // Not request: the malformed address is refused on the form itself, so no wait screen
        // appears and the form keeps both values.
        App.command(MainCanvas.chatScreen, ChatScreen.cmdOk);
        assertFalse(MainCanvas.overlayShown);
        assertEquals("Registration\nanna\nanna-at-example", App.showing("Registration"));

        App.act(() -> ChatScreen.emailField.setString("anna@example.org"));
        App.request(MainCanvas.chatScreen, ChatScreen.cmdOk);
        assertEquals("Info\nRegistration was successful.", App.showing("Info"));

        // a restart finds the name in the record store
        ChatScreen.chatName = "";
        // Cleared first, so the wait below ends only when this new load is done.
        StartupLoader.loadDone = false;
        new StartupLoader();
        App.waitFor(() -> StartupLoader.loadDone);
        assertEquals("anna", ChatScreen.chatName);

        // Registering the same name again is refused and leaves the chat name empty.
        App.register("anna");
        assertTrue(App.showing("Info"), App.showing("Info").contains("already taken"));
        assertEquals("", ChatScreen.chatName);
    }

    @Test
    public void sendShowsTheMessageAmongTheOthers() throws Exception {
        App.register("tom");
        App.choose(MainCanvas.chatScreen, ChatScreen.channelList, "Flirt");
        App.waitFor(() -> "Chat-Window | Flirt".equals(App.current().getTitle()));
        // The characters &, = and % would break the form body if they were not encoded; the chat
        // shows them unchanged, oldest first.
        App.act(() -> ChatScreen.messageField.setString("Tom & Jerry = friends"));
        App.request(MainCanvas.chatScreen, ChatScreen.cmdSend);
        App.act(() -> ChatScreen.messageField.setString("100% sure"));
        App.request(MainCanvas.chatScreen, ChatScreen.cmdSend);
        assertEquals("Chat-Window | Flirt\nWelcome to the flirt channel!\ntom: Tom & Jerry = friends\ntom: 100% sure\n\n",
                App.showing("Chat-Window | Flirt"));
    }

    @Test
    public void newestFirstViewRefreshesByItself() throws Exception {
        App.register("dave");
        App.register("carol");
        // Any value other than 99999 shows the newest message first and refreshes on a timer.
        ChatScreen.refreshSeconds = 1;
        App.choose(MainCanvas.chatScreen, ChatScreen.channelList, "Leisure");
        App.waitFor(() -> "Chat-Window | Leisure".equals(App.current().getTitle()));
        App.act(() -> ChatScreen.messageField.setString("first"));
        App.request(MainCanvas.chatScreen, ChatScreen.cmdSend);
        // An unsent draft, which the refresh must keep in the message field.
        App.act(() -> ChatScreen.messageField.setString("typing"));

        // another phone writes; the timed refresh brings it in, newest first, and keeps the draft
        App.post("datei=" + LanguageStrings.encodedText2 + "&chatname=dave&chatmessage=hi+carol&zeichenanzahl=200&permission=yes");
        App.waitFor(() -> App.current() == ChatScreen.currentForm && ChatScreen.chatHistory.startsWith("dave"));
        assertEquals("Chat-Window | Leisure\ntyping\ndave: hi carol\ncarol: first\n", App.showing("Chat-Window | Leisure"));

        // Stops the timed refresh and waits out a running request before the test leaves the chat.
        ChatScreen.refreshSeconds = 99999;
        App.waitFor(() -> !MainCanvas.overlayShown);
        App.command(MainCanvas.chatScreen, ChatScreen.cmdChannels);
    }

    @Test
    public void stoppedServerGivesAnErrorText() throws Exception {
        App.register("eve");
        // Entering a channel as a registered user makes a request, which now fails and shows
        // HttpTask's error text.
        App.server.stop();
        try {
            App.choose(MainCanvas.chatScreen, ChatScreen.channelList, "Sport");
            App.answered();
            assertTrue(App.showing("Info").startsWith("Info\nConnection to the chat server failed"));
        } finally {
            // Restarted on the same port, since the app's Chat-Server setting keeps that address.
            App.restartServer();
        }
    }
}
