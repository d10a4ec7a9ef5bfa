/*
 * Checks that a private message is refused or delivered according to the recipient's permission,
 * and that saved options come back from the record store on a new startup load. At the end the
 * options are put back to 200 and yes, since the app and its record store are shared with the
 * other tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsTest
{
    @BeforeClass
    public static void start() throws Exception {
        App.start();
    }

    @Test
    public void privateMessageFromTheChatIsSentOrRefused() throws Exception {
        // frank registers while private mails are not allowed; hank, registered last, is the
        // sender.
        ChatScreen.permission = false;
        App.register("frank");
        ChatScreen.permission = true;
        App.register("gina");
        App.register("hank");
        App.choose(MainCanvas.chatScreen, ChatScreen.channelList, "Travel");
        App.waitFor(() -> "Chat-Window | Travel".equals(App.current().getTitle()));

        App.command(MainCanvas.chatScreen, ChatScreen.cmdPrivateMessage);
        App.showing("Private Message");
        App.act(() -> {
            Settings.toField.setString("gina");
            Settings.messageField.setString("Hi & bye");
        });
        // Given to MainCanvas.settings, the listener of the private message form.
        App.request(MainCanvas.settings, Settings.sendCommand);
        assertEquals("Info\nYour message was sent to gina.", App.showing("Info"));

        App.act(() -> {
            // Builds a new form; its recipient is overwritten with frank.
            MainCanvas.settings.showPrivateMessage();
            Settings.toField.setString("frank");
        });
        App.request(MainCanvas.settings, Settings.sendCommand);
        assertEquals("Info\nfrank does not accept private messages.", App.showing("Info"));
    }

    @Test
    public void savedOptionsAreInForceAfterRestart() throws Exception {
        App.act(() -> MainCanvas.game.showMainMenu());
        App.choose(MainCanvas.game, Game.mainMenu, "Options");
        assertEquals("Options\n200\nAllow private mails:\n99999", App.showing("Options"));
        App.act(() -> {
            Settings.maxCharsField.setString("120");
            Settings.permissionGroup.setSelectedIndex(1, true);
            // Left empty, so the saved refresh keeps its 99999.
            Settings.refreshField.setString("");
        });
        App.command(MainCanvas.settings, Settings.saveCommand);
        assertEquals("Notification\nYour settings have been saved.", App.showing("Notification"));

        // Other values are set first, so the asserts below show what the startup load read back.
        ChatScreen.maxChars = 200;
        ChatScreen.permission = true;
        ChatScreen.refreshSeconds = 5;
        StartupLoader.loadDone = false;
        new StartupLoader();
        App.waitFor(() -> StartupLoader.loadDone);
        assertEquals(120, ChatScreen.maxChars);
        assertFalse(ChatScreen.permission);
        assertEquals(99999, ChatScreen.refreshSeconds);

        // Back on the notice returns to the main menu.
        App.command(MainCanvas.settings, Settings.backCommand);
        App.choose(MainCanvas.game, Game.mainMenu, "Options");
        App.showing("Options");
        App.act(() -> {
            Settings.maxCharsField.setString("200");
            Settings.permissionGroup.setSelectedIndex(0, true);
        });
        App.command(MainCanvas.settings, Settings.saveCommand);
    }
}
