/*
 * Builds three forms into one shared form field: the private message form, the options form and a
 * notice after saving. showForm gives each of them fresh commands and this listener. commandAction
 * tells them apart by the identity of the command it gets. Send form-encodes the chat name,
 * recipient and message and starts an HttpTask; Save reads the option fields into ChatScreen's
 * values and writes them to RmsStore.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import ui.Navigator;

/**
 * The private message form, sent through HttpTask, and the options form, whose values are stored
 * under the keys StartupLoader reads.
 */
public final class Settings implements CommandListener
{
    /**
     * The recipient the private message form starts with; set when a contact is loaded.
     */
    public static String contactText = "";
    /**
     * Holds whichever form was built last; the field objects below stay from the form that made
     * them.
     */
    public static Form form;
    public static TextField toField;
    public static TextField messageField;
    /**
     * Set only by showOptions, which must run before a save reads them.
     */
    public static TextField maxCharsField;
    public static ChoiceGroup permissionGroup;
    public static TextField refreshField;
    // built with each form, so their labels follow the chosen language
    public static Command sendCommand;
    public static Command addressbookCommand;
    public static Command saveCommand;
    public static Command backCommand;

    public void show() {
        form = new Form("Private Message");
        // Starts with contactText and takes at most 80 characters.
        toField = new TextField(LanguageStrings.toLabel, contactText, 80, TextField.ANY);
        messageField = new TextField("Message:", "", 250, TextField.ANY);
        form.append(toField);
        form.append(messageField);
        sendCommand = new Command(LanguageStrings.sendLabel, Command.OK, 0);
        addressbookCommand = new Command(LanguageStrings.addressbookLabel, Command.SCREEN, 1);
        showForm(sendCommand, addressbookCommand);
    }

    public void showPrivateMessage() {
        show();
    }

    public void showOptions() {
        form = new Form(LanguageStrings.optionsLabel);
        maxCharsField = new TextField("Maximum characters:", "" + ChatScreen.maxChars, 6, TextField.NUMERIC);
        permissionGroup = new ChoiceGroup("Allow private mails:", Choice.EXCLUSIVE, new String[] { LanguageStrings.yesLabel, LanguageStrings.noLabel }, null);
        // Entry 0 is yes, so a true permission selects it.
        permissionGroup.setSelectedIndex(ChatScreen.permission ? 0 : 1, true);
        refreshField = new TextField("Chat refresh in seconds (99999: oldest first, no refresh):", "" + ChatScreen.refreshSeconds, 6, TextField.NUMERIC);
        form.append(maxCharsField);
        form.append(permissionGroup);
        form.append(refreshField);
        saveCommand = new Command(LanguageStrings.saveLabel, Command.OK, 0);
        showForm(saveCommand, null);
    }

    private void showForm(Command first, Command second) {
        backCommand = new Command(LanguageStrings.backLabel, Command.BACK, 0);
        // A null command is left out; the notice after saving passes two nulls and gets Back
        // alone.
        if (first != null)
            form.addCommand(first);
        if (second != null)
            form.addCommand(second);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        Navigator.show(MainCanvas.display, form);
    }

    public void commandAction(Command command, Displayable screen) {
        if (command == backCommand)
            MainCanvas.game.showMainMenu();
        if (command == addressbookCommand)
            MainCanvas.contactMenu.showContactMenu();
        if (command == sendCommand) {
            // the reply shows on ChatScreen's info screen
            ChatScreen.currentState = ChatScreen.stateSending;
            // Set before the request starts, and cleared by HttpTask.run once the reply is
            // handled.
            HttpTask.requestActive = true;
            // Each value is encoded so that its own characters cannot split the form; a message of
            // Hi & bye is sent as Hi+%26+bye.
            String data = "authentification=YOUR_AUTH_TOKEN" + "&chatname=" + HttpTask.urlEncode(ChatScreen.chatName)
                    + "&recipient=" + HttpTask.urlEncode(toField.getString()) + "&chatmessage=" + HttpTask.urlEncode(messageField.getString());
            // A single zero byte gives the wait screen a grey of 0, which is black, so HttpTask
            // draws its text in white.
            byte[] background = {0};
            // The constructor shows the canvas and starts the thread itself, so the object need
            // not be kept.
            new HttpTask(LanguageStrings.encodedText7, data, background);
        }
        if (command == saveCommand) {
            // An empty field keeps the current value; for example, clearing the refresh field
            // leaves 99999 in place.
            ChatScreen.maxChars = numberIn(maxCharsField, ChatScreen.maxChars);
            ChatScreen.permission = permissionGroup.getSelectedIndex() == 0;
            ChatScreen.refreshSeconds = numberIn(refreshField, ChatScreen.refreshSeconds);
            // The values reach ChatScreen first and then the record store, so they are in force at
            // once and again after a restart.
            RmsStore.writeString("Datenbank_options", "angelegt");
            RmsStore.writeInt("zeichenanzahl", ChatScreen.maxChars);
            RmsStore.writeBool("mail_zulassen", ChatScreen.permission);
            RmsStore.writeInt("refresh", ChatScreen.refreshSeconds);
            form = new Form(LanguageStrings.notificationTitle);
            form.append(LanguageStrings.settingsSavedMessage);
            showForm(null, null);
        }
    }

    /**
     * The number in the field, or value when the field is empty.
     */
    private static int numberIn(TextField field, int value) {
        if (field.getString().equals(""))
            return value;
        return Integer.parseInt(field.getString());
    }
}
