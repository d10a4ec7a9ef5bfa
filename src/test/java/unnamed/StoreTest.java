/*
 * Checks the address book, the Load/Save menu and the RmsStore key-value calls beneath them, both
 * through the app's screens and by calling RmsStore directly. App.start runs once for the class
 * and records stay between tests, so the Load/Save test deletes all stores first to get exactly
 * one saved entry. The asserts fix RmsStore's rules: a write replaces a key's value, searchRecords
 * matches keys from their start, and a missing key reads as EMPTY.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class StoreTest
{
    @BeforeClass
    public static void start() throws Exception {
        App.start();
    }

    /**
     * Expects the contact list to be showing; it adds one contact through the Add Contact form and
     * returns once the list is back.
     */
    private static void addContact(String name) throws Exception {
        App.choose(MainCanvas.contactMenu, ContactMenu.contactList, "Add Contact");
        App.showing("Add Contact");
        App.act(() -> ContactMenu.nameField.setString(name));
        App.command(MainCanvas.contactMenu, ContactMenu.saveCommand);
        App.showing("Messenger Contacts");
    }

    @Test
    public void contactsAreAddedListedLoadedAndDeleted() throws Exception {
        App.act(() -> MainCanvas.game.showMainMenu());
        App.choose(MainCanvas.game, Game.mainMenu, "Addressbook");
        App.showing("Messenger Contacts");
        addContact("Alice");
        addContact("Al");
        // An empty name is expected to add no entry: the list below has three lines, which are the
        // title and the two named contacts.
        addContact("");
        App.choose(MainCanvas.contactMenu, ContactMenu.contactList, "Load Contact");
        String list = App.showing("Load Contact");
        // The trailing newline keeps the check for -> Al from passing on -> Alice alone, so -> Al
        // must be a full line followed by another one.
        assertTrue(list, list.contains("\n-> Alice") && list.contains("\n-> Al\n") && list.split("\n").length == 3);
        App.choose(MainCanvas.contactMenu, ContactMenu.contactList, "-> Alice");
        assertEquals("Private Message\nAlice\n", App.showing("Private Message"));

        // The Private Message form answers to a command of MainCanvas.settings, which is expected
        // to lead back to the contact list.
        App.command(MainCanvas.settings, Settings.addressbookCommand);
        App.showing("Messenger Contacts");
        App.choose(MainCanvas.contactMenu, ContactMenu.contactList, "Delete Contact");
        App.showing("Delete Contact");
        App.choose(MainCanvas.contactMenu, ContactMenu.contactList, "-> Al");
        App.waitFor(() -> App.current() == ContactMenu.contactList && ContactMenu.contactNames.length == 1);
        assertEquals("Delete Contact\n-> Alice", App.showing("Delete Contact"));
        // Deleting -> Al must leave -> Alice, even though that key starts with -> Al. Stored keys
        // are the list labels, and their values are the plain names.
        assertEquals("Alice", RmsStore.getStringValue("-> Alice"));
        App.command(MainCanvas.contactMenu, ContactMenu.deleteAllCommand);
        App.waitFor(() -> App.current() == ContactMenu.contactList && ContactMenu.contactNames[0].equals(RmsStore.emptyValue));
        assertEquals("Delete Contact\nEMPTY", App.showing("Delete Contact"));
    }

    @Test
    public void loadSaveKeepsTheBytesUnderTheTime() throws Exception {
        RmsStore.deleteStores();
        App.act(() -> MainCanvas.game.showMainMenu());
        App.choose(MainCanvas.game, Game.mainMenu, "Load/Save");
        App.choose(MainCanvas.storageMenu, StorageMenu.list, "Save");
        App.showing("Save");
        // The hour is read before the save so it can be matched in the entry name without padding;
        // at 9 o'clock, for example, the name must contain ", 9:".
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        App.command(MainCanvas.storageMenu, StorageMenu.yesCommand);
        App.showing("Load/Save");
        App.choose(MainCanvas.storageMenu, StorageMenu.list, "Load");
        App.showing("Load");
        String saved = StorageMenu.entryNames[0];
        assertEquals(1, StorageMenu.entryNames.length);
        assertTrue(saved, saved.startsWith("RT ") && saved.contains(", " + hour + ":"));

        // The bytes are set to other values first, so the assert below passes only if loading the
        // entry wrote dummyBytes.
        StorageMenu.dummyBytes = new byte[] { 1, 2 };
        App.choose(MainCanvas.storageMenu, StorageMenu.list, saved);
        assertArrayEquals(new byte[] { 22, 22, 22, 22 }, StorageMenu.dummyBytes);
        App.waitFor(() -> App.current() == Game.mainMenu);

        App.choose(MainCanvas.game, Game.mainMenu, "Load/Save");
        App.choose(MainCanvas.storageMenu, StorageMenu.list, "Delete");
        App.showing("Delete");
        App.choose(MainCanvas.storageMenu, StorageMenu.list, saved);
        App.waitFor(() -> App.current() == StorageMenu.list && StorageMenu.entryNames[0].equals(RmsStore.emptyValue));
        assertEquals("Delete\nEMPTY", App.showing("Delete"));
    }

    @Test
    public void keysMatchExactly() {
        RmsStore.writeString("Datenbank_options", "angelegt");
        RmsStore.writeString("Datenbank", "x");
        RmsStore.writeString("Datenbank", "angelegt");
        assertEquals("angelegt", RmsStore.getStringValue("Datenbank"));
        // There are two records, not three, because the second write to Datenbank replaced the
        // first rather than adding one.
        assertEquals(2, RmsStore.searchRecords("Datenbank").length);
        RmsStore.removeRecord("Datenbank");
        assertEquals("EMPTY", RmsStore.getStringValue("Datenbank"));
        assertEquals("angelegt", RmsStore.getStringValue("Datenbank_options"));
        assertArrayEquals(new String[] { "Datenbank_options" }, RmsStore.searchRecords("Datenbank"));
        // The search for atenbank finds nothing, even though both keys contain it. A search with
        // no match gives one EMPTY entry, not an empty array.
        assertArrayEquals(new String[] { "EMPTY" }, RmsStore.searchRecords("atenbank"));
        assertArrayEquals(new String[] { "EMPTY" }, RmsStore.searchRecords("no such key"));
    }

    @Test
    public void intsAndFlagsRoundTrip() {
        RmsStore.writeInt("refresh", -99999);
        // 70000 is above 65535 and -99999 is below -32768, so both need more than 16 bits to come
        // back whole.
        RmsStore.writeInt("zeichenanzahl", 70000);
        RmsStore.writeBool("mail_zulassen", true);
        assertEquals(-99999, RmsStore.getIntValue("refresh"));
        assertEquals(70000, RmsStore.getIntValue("zeichenanzahl"));
        assertTrue(RmsStore.isFlagSet("mail_zulassen"));
        RmsStore.writeBool("mail_zulassen", false);
        assertFalse(RmsStore.isFlagSet("mail_zulassen"));
        assertFalse(RmsStore.isFlagSet("never written"));
    }
}
