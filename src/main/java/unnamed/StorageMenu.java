/*
 * Drives a Load/Save/Delete menu over RMS records that hold the bytes in dummyBytes, each saved
 * under the name "RT " plus a timestamp. showMainMenu, showLoadList, showDeleteList, showSaveForm
 * and showWarning each build a fresh List or Form into the shared static fields, register this
 * object as listener and show it through Navigator. commandAction then dispatches by command and,
 * for list selections, by the entry text and the mode set by the last list. Loading copies the
 * chosen record into dummyBytes and returns to the main canvas.
 */
package unnamed;

import java.util.Calendar;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import ui.Navigator;

/**
 * Load, save and delete menu over records whose names start with "RT". The current mode lives in
 * mode.
 */
public final class StorageMenu implements CommandListener
{
	/**
	 * Bytes that Save writes and Load replaces; they start as four bytes of 22, so Save has
	 * content even before anything has been loaded.
	 */
	public static byte dummyBytes[] = new byte[]{22,22,22,22}; 
    /**
     * Reference to the form for displaying confirmationboxes.
     */
    public static Form form;
    /**
     * Reference to the list of menu entries.
     */
    public static List list;
    /**
     * Command returns to the load/save menu.
     */
    public static final Command backCommand = new Command("Back", Command.BACK, 0);
    /**
     * Command leaves the load/save menu.
     */
    public static final Command backFormCommand = new Command("Back", Command.BACK, 0);
    /**
     * Command confirms saving.
     */
    public static final Command yesCommand = new Command("Yes", Command.BACK, 0);
    /**
     * Command cancels <code>Form</code>.
     */
    public static final Command cancelCommand = new Command("Cancel", Command.BACK, 0);
    /**
     * Current and last mode of handling.
     */
    public static byte mode;
    /**
     * Loadmode is active.
     */
    public static byte loadMode;
    /**
     * Savemode is active.
     */
    public static byte saveMode;
    /**
     * Deletemode is active.
     */
    public static byte deleteMode;
    /**
     * Stores all entries from RecordStore.
     */
    public static String[] entryNames;
    /**
     * Command deletes all entries.
     */
    public static final Command deleteAllCommand = new Command("Delete All", Command.BACK, 0);
    
    static {
        // -1 means no list has set a mode yet; commandAction compares mode against the three
        // constants 1, 2 and 3.
        StorageMenu.mode = -1;
        StorageMenu.loadMode = 1;
        StorageMenu.saveMode = 2;
        StorageMenu.deleteMode = 3;
        StorageMenu.entryNames = null;
    }
    
    /**
     * Built anew on each call. The entry texts here are the strings that commandAction matches, so
     * changing one needs the same change there.
     */
    public void showMainMenu() {
        final String options[] = { "Load", "Save", "Delete" };
        StorageMenu.list = new List("Load/Save", List.IMPLICIT, options, null);
        StorageMenu.list.addCommand(StorageMenu.backFormCommand);
        StorageMenu.list.setCommandListener(this);
        Navigator.show(MainCanvas.display, StorageMenu.list);
    }
    
    /**
     * Every command is checked with separate ifs, not else-if; the commands are distinct objects,
     * so at most one of the outer branches matches a given cmd.
     */
    public void commandAction(final Command cmd, final Displayable disp) {
        if (cmd == StorageMenu.backCommand)
            this.showMainMenu();
        if (cmd == StorageMenu.backFormCommand)
            MainCanvas.game.showMainScreen();
        if (cmd == StorageMenu.yesCommand) {
            // Saves only when the data is strictly smaller than the free space reported by
            // RmsStore. Example: 4 bytes against 4 free bytes shows the warning, while against 5
            // free bytes it saves.
            if (StorageMenu.dummyBytes.length >= RmsStore.getFreeSpace())
                this.showWarning();
            else {
                // The name starts with "RT ", which the "RT" search in showLoadList and
                // showDeleteList picks up; the rest of the name comes from currentTimestamp.
                RmsStore.writeRecord("RT " + currentTimestamp(), StorageMenu.dummyBytes);
                this.showMainMenu();
            }
        }
        if (cmd == StorageMenu.cancelCommand)
            this.showMainMenu();
        // The main menu and the entry lists share SELECT_COMMAND, so the entry text is tested
        // first against the three menu words and then, depending on mode, against the stored entry
        // names. Names saved by this class start with "RT ".
        if (cmd == List.SELECT_COMMAND) {
            int selectedIndex = StorageMenu.list.getSelectedIndex();
            String selectedString = StorageMenu.list.getString(selectedIndex);
            if (selectedString.equals("Load"))
                this.showLoadList();
            if (selectedString.equals("Save"))
                this.showSaveForm();
            if (selectedString.equals("Delete"))
                this.showDeleteList();
            // mode keeps the value set by the last list shown, and only showLoadList and
            // showDeleteList refresh entryNames, so a match is acted on only in the list that mode
            // names.
            if (StorageMenu.mode == StorageMenu.loadMode && StorageMenu.entryNames != null)
                for (int i = 0; i < StorageMenu.entryNames.length; ++i) {
                    if (selectedString.equals(StorageMenu.entryNames[i])) {
                        // An entry equal to RmsStore.emptyValue is matched but not loaded, so
                        // selecting it does nothing.
                        if (!selectedString.equals(RmsStore.emptyValue)) {
                            StorageMenu.dummyBytes = RmsStore.readRecord(StorageMenu.entryNames[i]);
                            // Game.loadedCommand is added to the canvas only when
                            // MainCanvas.backCommandEnabled is false; the canvas is shown either
                            // way.
                            if (!MainCanvas.backCommandEnabled)
                                MainCanvas.instance.addCommand(Game.loadedCommand);
                            Navigator.show(MainCanvas.display, MainCanvas.instance);
                        }
                    }
                }
            if (StorageMenu.mode == StorageMenu.deleteMode && StorageMenu.entryNames != null)
                for (int i = 0; i < StorageMenu.entryNames.length; ++i) {
                    if (selectedString.equals(StorageMenu.entryNames[i])) {
                        RmsStore.removeRecord(StorageMenu.entryNames[i]);
                        // Rebuilds the delete list right after removing, so the removed name
                        // disappears and entryNames holds the fresh search result.
                        this.showDeleteList();
                    }
                }
        }
        if (cmd == StorageMenu.deleteAllCommand) {
            // After RmsStore.deleteStores the delete list is rebuilt from a new search.
            RmsStore.deleteStores();
            this.showDeleteList();
        }
    }
    
    public void showLoadList() {
        StorageMenu.mode = StorageMenu.loadMode;
        StorageMenu.entryNames =  RmsStore.searchRecords("RT");
        StorageMenu.list = new List("Load", List.IMPLICIT, StorageMenu.entryNames, null);
        StorageMenu.list.addCommand(StorageMenu.backCommand);
        StorageMenu.list.setCommandListener(this);
        Navigator.show(MainCanvas.display, StorageMenu.list);
    }
    
    public void showDeleteList() {
        StorageMenu.mode = StorageMenu.deleteMode;
        StorageMenu.entryNames =  RmsStore.searchRecords("RT");
        StorageMenu.list = new List("Delete", List.IMPLICIT, StorageMenu.entryNames, null);
        StorageMenu.list.addCommand(StorageMenu.backCommand);
        // Reads entryNames[0], so the search result must contain at least one element. Delete All
        // is offered only when that first entry is not RmsStore.emptyValue.
        if (!StorageMenu.entryNames[0].equals(RmsStore.emptyValue))
            StorageMenu.list.addCommand(StorageMenu.deleteAllCommand);
        StorageMenu.list.setCommandListener(this);
        Navigator.show(MainCanvas.display, StorageMenu.list);
    }
    
    public void showSaveForm() {
        StorageMenu.mode = StorageMenu.saveMode;
        StorageMenu.form = new Form("Save");
        String freeSpace = "Free Space: " + RmsStore.getFreeSpace() + " Bytes";
        StorageMenu.form.append(freeSpace + "\n\n");
        // When dummyBytes is present, the form offers Yes and Cancel; otherwise it offers only
        // backFormCommand, which leaves for the main screen instead of this menu.
        if (StorageMenu.dummyBytes != null) {
            StorageMenu.form.append("Save current dummyBytes?");
            StorageMenu.form.addCommand(StorageMenu.yesCommand);
            StorageMenu.form.addCommand(StorageMenu.cancelCommand);
        }
        else {
            StorageMenu.form.append("Please create dummyBytes first.");
            StorageMenu.form.addCommand(StorageMenu.backFormCommand);
        }
        StorageMenu.form.setCommandListener(this);
        Navigator.show(MainCanvas.display, StorageMenu.form);
    }
    
    public void showWarning() {
        StorageMenu.form = new Form("Warning!");
        StorageMenu.form.append("Not enough disk space available. Please delete some entrys first!");
        // backCommand leads back to the load/save menu, not out of it.
        StorageMenu.form.addCommand(StorageMenu.backCommand);
        StorageMenu.form.setCommandListener(this);
        Navigator.show(MainCanvas.display, StorageMenu.form);
    }
    
    /**
     * Builds a "d.m.yyyy, h:m:s" stamp from the Calendar's day, month, year, hour of day, minute and
     * second. The month is shifted by one from its zero base and the hour is used as it is, so
     * 23:05:07 on 3 March 2009 becomes "3.3.2009, 23:5:7". Fields are not zero-padded.
     */
    public static String currentTimestamp() {
        final Calendar calendar = Calendar.getInstance();
        return "" + calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.YEAR) + ", " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
    }
}
