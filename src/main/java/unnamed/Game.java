/*
 * Builds the main menu list once, refills its entries from LanguageStrings, and on a selection
 * opens another screen held in MainCanvas's static fields, picked by the entry's position. Every
 * screen that gives its commands to this listener returns here through backCommand. init has to
 * run before refreshTexts or showMainMenu, since it is what creates mainMenu; the help form is
 * built anew on each opening.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import ui.Navigator;

/**
 * The main menu that the screens return to, and the commands the canvas shares.
 */
public class Game implements CommandListener
{
    public static Command backCommand = new Command("Back", Command.BACK, 0);
    public static Command loadedCommand = new Command("Loaded", Command.OK, 0);
    /**
     * Null until init runs; refreshTexts and commandAction use it without a check.
     */
    public static List mainMenu;
    public static Form helpForm;

    /**
     * Builds the main menu; runs once every screen object exists.
     */
    public void init() {
        mainMenu = new List(LanguageStrings.menuLabel, List.IMPLICIT);
        // Must follow the List creation, since refreshTexts sets its title and clears it.
        refreshTexts();
        mainMenu.setCommandListener(this);
    }

    /**
     * Rebuilds the menu entries from LanguageStrings after a language change; commandAction maps
     * them by position.
     */
    public void refreshTexts() {
        mainMenu.setTitle(LanguageStrings.menuLabel);
        // Clearing first keeps a second call from adding a second set of entries; the append order
        // is the index order of the switch below, so entry 3, Load/Save, opens storageMenu.
        mainMenu.deleteAll();
        mainMenu.append("Chat", null);
        mainMenu.append(LanguageStrings.addressbookLabel, null);
        mainMenu.append(LanguageStrings.optionsLabel, null);
        mainMenu.append("Load/Save", null);
        mainMenu.append(LanguageStrings.languageLabel, null);
        mainMenu.append(LanguageStrings.helpLabel, null);
        mainMenu.append(LanguageStrings.exitLabel, null);
    }

    public void showMainMenu() {
        Navigator.show(MainCanvas.display, mainMenu);
    }

    /**
     * Shows the title screen again; a key there opens the main menu.
     */
    public void showMainScreen() {
        MainCanvas.screenState = MainCanvas.STATE_MAIN;
        Navigator.show(MainCanvas.display, MainCanvas.instance);
    }

    public void commandAction(Command command, Displayable screen) {
        if (command == backCommand)
            showMainMenu();
        if (command == List.SELECT_COMMAND) {
            // Reads the menu's own selection, not the screen passed in; an index outside 0 to 6
            // matches no case, and then nothing happens.
            switch (mainMenu.getSelectedIndex()) {
            case 0: MainCanvas.chatScreen.showChannelList(); break;
            case 1: MainCanvas.contactMenu.showContactMenu(); break;
            case 2: MainCanvas.settings.showOptions(); break;
            case 3: MainCanvas.storageMenu.showMainMenu(); break;
            case 4:
                MainCanvas.texts.createLanguageList();
                LanguageStrings.languageList.setCommandListener(MainCanvas.texts);
                Navigator.show(MainCanvas.display, LanguageStrings.languageList);
                break;
            case 5:
                // Built on each opening from the current text; its Back comes back to this
                // listener and reopens the menu.
                helpForm = new Form(LanguageStrings.helpLabel);
                helpForm.append(TextLoader.text.toString());
                helpForm.addCommand(backCommand);
                helpForm.setCommandListener(this);
                Navigator.show(MainCanvas.display, helpForm);
                break;
            case 6: Navigator.quit(4); break;
            }
        }
    }
}
