/*
 * Drives the app through the App helpers and checks screens by their text: the main menu opened
 * from the title screen, the screen behind each entry, a chosen language and its reload from the
 * record store, and the help text of six language indexes. App.start runs once for the whole
 * class, so the language carries over from one test to the next. Each test that changes the
 * language sets English again before it ends, because the other tests expect English labels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest
{
    @BeforeClass
    public static void start() throws Exception {
        App.start();
    }

    @Test
    public void titleScreenKeyOpensMainMenuAndEachEntryItsScreen() throws Exception {
        // menuAfterKey waits for the title screen in STATE_MAIN, so that screen is shown first.
        App.act(() -> MainCanvas.game.showMainScreen());
        assertEquals("Menu\nChat\nAddressbook\nOptions\nLoad/Save\nLanguage\nHelp\nExit", menuAfterKey());
        String[][] screens = { { "Chat", "Choose your channel" }, { "Addressbook", "Messenger Contacts" }, { "Options", "Options" },
                { "Load/Save", "Load/Save" }, { "Language", "Choose Language" }, { "Help", "Help" } };
        // Exit is the one menu entry the loop leaves out; entry[1] is the title its screen is
        // expected to show.
        for (String[] entry : screens) {
            App.act(() -> MainCanvas.game.showMainMenu());
            App.choose(MainCanvas.game, Game.mainMenu, entry[0]);
            App.showing(entry[1]);
        }
    }

    @Test
    public void chosenLanguageChangesMenuAndStaysAfterRestart() throws Exception {
        App.act(() -> MainCanvas.game.showMainMenu());
        App.choose(MainCanvas.game, Game.mainMenu, "Language");
        App.choose(MainCanvas.texts, LanguageStrings.languageList, "German");
        assertEquals("Men\u00fc\nChat\nAdressbuch\nOptionen\nLoad/Save\nSprache\nHilfe\nVerlassen", menuAfterKey());

        // a restart reads the language from its record store
        App.act(() -> {
            // Index 0 and the English texts are put in memory first, so the asserts below pass
            // only if load reads German (index 1) back from the store.
            LanguageStrings.languageIndex = 0;
            LanguageStrings.applyLanguage();
            MainCanvas.texts.load();
        });
        assertEquals(1, LanguageStrings.languageIndex);
        assertEquals("Adressbuch", Game.mainMenu.getString(1));
        RecordStore store = RecordStore.openRecordStore(LanguageStrings.recordStoreName, false);
        // A single record means saving the language replaces the stored value instead of adding a
        // second one.
        assertEquals(1, store.getNumRecords());
        store.closeRecordStore();

        // The menu is German at this point, so the entry is found by its German label.
        App.choose(MainCanvas.game, Game.mainMenu, "Sprache");
        App.choose(MainCanvas.texts, LanguageStrings.languageList, "English");
        assertEquals("Menu\nChat\nAddressbook\nOptions\nLoad/Save\nLanguage\nHelp\nExit", menuAfterKey());
    }

    /** Presses a key on the title screen and gives the main menu it opens. */
    private static String menuAfterKey() throws Exception {
        App.waitFor(() -> App.current() == MainCanvas.instance && MainCanvas.screenState == MainCanvas.STATE_MAIN);
        App.act(() -> MainCanvas.instance.keyPressed('5'));
        App.waitFor(() -> App.current() == Game.mainMenu);
        return App.showing(Game.mainMenu.getTitle());
    }

    @Test
    public void helpShowsTheTextOfEachLanguage() throws Exception {
        for (int language = 0; language < 6; language++) {
            // A copy is needed because the lambda can only capture an effectively final variable,
            // which the loop counter is not.
            int index = language;
            App.act(() -> {
                LanguageStrings.languageIndex = index;
                LanguageStrings.applyLanguage();
                MainCanvas.game.showMainMenu();
            });
            App.choose(MainCanvas.game, Game.mainMenu, LanguageStrings.helpLabel);
            String help = App.showing(LanguageStrings.helpLabel);
            // Only index 1 is expected to give German help; every other index is expected to start
            // with the English text.
            assertTrue(help, help.startsWith(language == 1 ? "Hilfe\nHilfe\n\nChat: W\u00e4hle" : "Help\nHelp\n\nChat: choose"));
            assertFalse(help.contains("\r"));
        }
        App.act(() -> {
            LanguageStrings.languageIndex = 0;
            LanguageStrings.applyLanguage();
        });
    }
}
