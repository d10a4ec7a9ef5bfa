/*
 * Holds every user-visible string as a public static field, together with the language list, its
 * two commands and the stored language setting. The static block fills the fields with English
 * text and index 0. applyLanguage then overwrites them through a switch on languageIndex and
 * afterwards asks MainCanvas.game and MainCanvas.texts to pick up the new values. load reads the
 * saved index from the "language" record store at startup. commandAction maps a chosen list entry
 * to an index, saves it, applies it and returns to the main screen. All state is static, so every
 * instance and caller shares one current language.
 */
package unnamed;

import ui.Navigator;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

/**
 * An instance is needed only for the listener role and the instance helpers; every field is static
 * and can be read without one.
 */
public class LanguageStrings implements CommandListener
{
    /**
     * Prefix put in front of resource file names: reload asks for localePrefix + "help.txt", so
     * with "en_" it loads en_help.txt. Each case of applyLanguage sets its own prefix.
     */
    public static String localePrefix;
    public static String cameraLabel;
    public static String waitMessage;
    public static String backLabel;
    public static String saveLabel;
    public static String cancelLabel;
    public static String yesLabel;
    public static String noLabel;
    public static String sendLabel;
    public static String exitLabel;
    public static String menuLabel;
    public static String selectLabel;
    public static String loadAddressLabel;
    public static String newAddressLabel;
    public static String deleteAddressLabel;
    public static String loadSaveAddressLabel;
    public static String loadLabel;
    public static String deleteAllLabel;
    public static String deleteLabel;
    public static String freeSpaceLabel;
    public static String enterEmailPrompt;
    public static String warningTitle;
    public static String notEnoughSpaceMessage;
    public static String loadPicLabel;
    public static String savePicLabel;
    public static String deletePicLabel;
    public static String loadSavePicturesLabel;
    public static String loadSavePictureLabel;
    public static String saveCurrentPictureQuestion;
    public static String shootFirstMessage;
    public static String createPhotoFirstMessage;
    public static String sendEmailLabel;
    public static String greetingPrompt;
    /**
     * encodedText1 to encodedText7 are assigned only in the static block; applyLanguage leaves
     * them untouched, so they keep one value whatever language is chosen.
     */
    public static String encodedText1;
    public static String encodedText2;
    public static String encodedText3;
    public static String encodedText4;
    public static String encodedText5;
    public static String encodedText6;
    public static String encodedText7;
    public static String trafficCostNote;
    public static String uploadSizeLabel;
    public static String fromLabel;
    public static String toLabel;
    public static String greetingMessageLabel;
    public static String enterEmailHint;
    public static String statusEmailLabel;
    public static String invalidEmailMessage;
    public static String notificationTitle;
    public static String settingsSavedMessage;
    public static String emailLabel;
    public static String addressbookLabel;
    public static String optionsLabel;
    public static String titleScreenLabel;
    public static String helpLabel;
    public static String aboutLabel;
    public static String languageLabel;
    public static String statusUploadLabel;
    public static String cameraSettingsHint;
    public static String resolutionPrompt;
    public static String imageTypePrompt;
    public static String unacceptedOptionsNote;
    public static String validSettingsNote;
    /**
     * The six language names are set once and are not changed by applyLanguage. They fill
     * languageNames, and commandAction compares the chosen list entry against them with equals, so
     * renaming one changes both the list text and the match.
     */
    public static String englishName;
    public static String germanName;
    public static String frenchName;
    public static String italianName;
    public static String spanishName;
    public static String greekName;
    /**
     * Current language as 0 English, 1 German, 2 French, 3 Italian, 4 Spanish, 5 Greek, matching
     * the order of languageNames and the branches in commandAction. saveLanguageSetting writes
     * this value and load reads it back. A value outside 0 to 5 matches no case in applyLanguage,
     * so the strings keep their previous text.
     */
    public static int languageIndex;
    /**
     * Stays null until createLanguageList builds it; commandAction reads its selection, so that
     * method must have run before a select command can arrive from the list.
     */
    public static List languageList;
    /**
     * Built in the static block with label "Select" and type Command.BACK; commandAction treats it
     * the same as List.SELECT_COMMAND and recognises it by reference.
     */
    public static Command selectCommand;
    public static Command exitCommand;
    public static String[] languageNames;
    /**
     * Last store opened by saveLanguageSetting or load. The catch blocks pass this reference to
     * RmsStore.closeStore, so if opening itself failed it is whatever an earlier call left there,
     * or null on the first call.
     */
    public static RecordStore settingsStore;
    public static String recordStoreName;
    /**
     * Set true after a successful save and never reset by the code here, so it shows that at least
     * one save in this run has gone through.
     */
    public static boolean settingsSaved;
    
    /**
     * Copies the text of the language chosen by languageIndex into every translated field, then
     * notifies the game and text screens. Callers must set languageIndex first; commandAction does
     * this before calling, and load does it after reading the store.
     */
    public static void applyLanguage() {
        // The cases are listed out of numeric order, but a switch picks by value, so the order of
        // the blocks has no effect. Each block assigns the same fields and ends in break.
        switch (LanguageStrings.languageIndex) {
        	
/*grn*/     case 5: {
                // Index 5, the last entry of languageNames; the prefix "gr_" makes reload look for
                // gr_help.txt.
                LanguageStrings.localePrefix = "gr_";
                LanguageStrings.cameraLabel = "Camera";
                LanguageStrings.waitMessage = "Please wait...";
                LanguageStrings.backLabel = "Back";
                LanguageStrings.saveLabel = "Save";
                LanguageStrings.cancelLabel = "Cancel";
                LanguageStrings.yesLabel = "Yes";
                LanguageStrings.noLabel = "No";
                LanguageStrings.sendLabel = "Send";
                LanguageStrings.exitLabel = "Exit";
                LanguageStrings.menuLabel = "Menu";
                LanguageStrings.selectLabel = "Select";
                LanguageStrings.loadAddressLabel = "Load Address";
                LanguageStrings.newAddressLabel = "New Address";
                LanguageStrings.deleteAddressLabel = "Delete Address";
                LanguageStrings.loadSaveAddressLabel = "Load/Save Address";
                LanguageStrings.loadLabel = "Load";
                LanguageStrings.deleteAllLabel = "Delete All";
                LanguageStrings.deleteLabel = "Delete";
                LanguageStrings.freeSpaceLabel = "Free Space";
                LanguageStrings.enterEmailPrompt = "Enter new E-Mail Address";
                LanguageStrings.warningTitle = "Warning!";
                LanguageStrings.notEnoughSpaceMessage = "Not enough disk space available. Please delete some entries first!";
                LanguageStrings.loadPicLabel = "Load Pic";
                LanguageStrings.savePicLabel = "Save Pic";
                LanguageStrings.deletePicLabel = "Delete Pic";
                LanguageStrings.loadSavePicturesLabel = "Load/Save Pictures";
                LanguageStrings.loadSavePictureLabel = "Load/Save Picture";
                LanguageStrings.saveCurrentPictureQuestion = "Save current picture?";
                LanguageStrings.shootFirstMessage = "Please shoot a picture first.";
                LanguageStrings.createPhotoFirstMessage = "Please create photo first.";
                LanguageStrings.sendEmailLabel = "Send E-Mail";
                LanguageStrings.greetingPrompt = "Do you want to send a greeting e-mail with actual photo attached?";
                LanguageStrings.trafficCostNote = "(Please note: Sending an e-mail will cause traffic cost charged by your operator.)";
                LanguageStrings.uploadSizeLabel = "Upload Size";
                LanguageStrings.fromLabel = "From:";
                LanguageStrings.toLabel = "To:";
                LanguageStrings.greetingMessageLabel = "Greeting-Message:";
                LanguageStrings.enterEmailHint = "Please enter your e-mail";
                LanguageStrings.statusEmailLabel = "Status E-Mail:";
                LanguageStrings.invalidEmailMessage = "No valid e-mail address.";
                LanguageStrings.notificationTitle = "Notification";
                LanguageStrings.settingsSavedMessage = "Your settings have been saved.";
                LanguageStrings.emailLabel = "E-Mail";
                LanguageStrings.addressbookLabel = "Addressbook";
                LanguageStrings.optionsLabel = "Options";
                LanguageStrings.titleScreenLabel = "Titelscreen";
                LanguageStrings.helpLabel = "Help";
                LanguageStrings.aboutLabel = "About";
                LanguageStrings.languageLabel = "Language";
                LanguageStrings.statusUploadLabel = "Status Upload:";
                LanguageStrings.cameraSettingsHint = "Here you can change your camera settings.";
                LanguageStrings.resolutionPrompt = "Select resolution:";
                LanguageStrings.imageTypePrompt = "Select image type:";
                LanguageStrings.unacceptedOptionsNote = "NOTE: This phone has not accepted some selected options you have choosen before.";
                LanguageStrings.validSettingsNote = "Shown settings are valid settings.";
                break;
            }
            
/*en*/      case 0: {
                // Index 0 repeats the static-block defaults, so switching back to English restores
                // exactly the startup text and the en_ prefix.
                LanguageStrings.localePrefix = "en_";
                LanguageStrings.cameraLabel = "Camera";
                LanguageStrings.waitMessage = "Please wait...";
                LanguageStrings.backLabel = "Back";
                LanguageStrings.saveLabel = "Save";
                LanguageStrings.cancelLabel = "Cancel";
                LanguageStrings.yesLabel = "Yes";
                LanguageStrings.noLabel = "No";
                LanguageStrings.sendLabel = "Send";
                LanguageStrings.exitLabel = "Exit";
                LanguageStrings.menuLabel = "Menu";
                LanguageStrings.selectLabel = "Select";
                LanguageStrings.loadAddressLabel = "Load Address";
                LanguageStrings.newAddressLabel = "New Address";
                LanguageStrings.deleteAddressLabel = "Delete Address";
                LanguageStrings.loadSaveAddressLabel = "Load/Save Address";
                LanguageStrings.loadLabel = "Load";
                LanguageStrings.deleteAllLabel = "Delete All";
                LanguageStrings.deleteLabel = "Delete";
                LanguageStrings.freeSpaceLabel = "Free Space";
                LanguageStrings.enterEmailPrompt = "Enter new E-Mail Address";
                LanguageStrings.warningTitle = "Warning!";
                LanguageStrings.notEnoughSpaceMessage = "Not enough disk space available. Please delete some entries first!";
                LanguageStrings.loadPicLabel = "Load Pic";
                LanguageStrings.savePicLabel = "Save Pic";
                LanguageStrings.deletePicLabel = "Delete Pic";
                LanguageStrings.loadSavePicturesLabel = "Load/Save Pictures";
                LanguageStrings.loadSavePictureLabel = "Load/Save Picture";
                LanguageStrings.saveCurrentPictureQuestion = "Save current picture?";
                LanguageStrings.shootFirstMessage = "Please shoot a picture first.";
                LanguageStrings.createPhotoFirstMessage = "Please create photo first.";
                LanguageStrings.sendEmailLabel = "Send E-Mail";
                LanguageStrings.greetingPrompt = "Do you want to send a greeting e-mail with actual photo attached?";
                LanguageStrings.trafficCostNote = "(Please note: Sending an e-mail will cause traffic cost charged by your operator.)";
                LanguageStrings.uploadSizeLabel = "Upload Size";
                LanguageStrings.fromLabel = "From:";
                LanguageStrings.toLabel = "To:";
                LanguageStrings.greetingMessageLabel = "Greeting-Message:";
                LanguageStrings.enterEmailHint = "Please enter your e-mail";
                LanguageStrings.statusEmailLabel = "Status E-Mail:";
                LanguageStrings.invalidEmailMessage = "No valid e-mail address.";
                LanguageStrings.notificationTitle = "Notification";
                LanguageStrings.settingsSavedMessage = "Your settings have been saved.";
                LanguageStrings.emailLabel = "E-Mail";
                LanguageStrings.addressbookLabel = "Addressbook";
                LanguageStrings.optionsLabel = "Options";
                LanguageStrings.titleScreenLabel = "Titelscreen";
                LanguageStrings.helpLabel = "Help";
                LanguageStrings.aboutLabel = "About";
                LanguageStrings.languageLabel = "Language";
                LanguageStrings.statusUploadLabel = "Status Upload:";
                LanguageStrings.cameraSettingsHint = "Here you can change your camera settings.";
                LanguageStrings.resolutionPrompt = "Select resolution:";
                LanguageStrings.imageTypePrompt = "Select image type:";
                LanguageStrings.unacceptedOptionsNote = "NOTE: This phone has not accepted some selected options you have choosen before.";
                LanguageStrings.validSettingsNote = "Shown settings are valid settings.";
                break;
            }
            
/*de*/      case 1: {
                // Index 1; the prefix is "ge_", so the help text comes from ge_help.txt.
                LanguageStrings.localePrefix = "ge_";
                LanguageStrings.cameraLabel = "Kamera";
                LanguageStrings.waitMessage = "Bitte warten...";
                LanguageStrings.backLabel = "Zur\u00fcck";
                LanguageStrings.saveLabel = "Speichern";
                LanguageStrings.cancelLabel = "Abbruch";
                LanguageStrings.yesLabel = "Ja";
                LanguageStrings.noLabel = "Nein";
                LanguageStrings.sendLabel = "Senden";
                LanguageStrings.exitLabel = "Verlassen";
                LanguageStrings.menuLabel = "Men\u00fc";
                LanguageStrings.selectLabel = "W\u00e4hlen";
                LanguageStrings.loadAddressLabel = "Adresse laden";
                LanguageStrings.newAddressLabel = "Neue Adresse";
                LanguageStrings.deleteAddressLabel = "Adresse l\u00f6schen";
                LanguageStrings.loadSaveAddressLabel = "Laden/Speichern Adresse";
                LanguageStrings.loadLabel = "Laden";
                LanguageStrings.deleteAllLabel = "Alles L\u00f6schen";
                LanguageStrings.deleteLabel = "L\u00f6schen";
                LanguageStrings.freeSpaceLabel = "Speicherplatz";
                LanguageStrings.enterEmailPrompt = "Neue E-Mail Adresse eingeben";
                LanguageStrings.warningTitle = "Warnung!";
                LanguageStrings.notEnoughSpaceMessage = "Nicht genug Speicherplatz. Bitte Eintr\u00e4ge l\u00f6schen!";
                LanguageStrings.loadPicLabel = "Fotos laden";
                LanguageStrings.savePicLabel = "Fotos speichern";
                LanguageStrings.deletePicLabel = "Fotos l\u00f6schen";
                LanguageStrings.loadSavePicturesLabel = "Laden/Speichern Fotos";
                LanguageStrings.loadSavePictureLabel = "Laden/Speichern Fotos";
                LanguageStrings.saveCurrentPictureQuestion = "Aktuelles Foto speichern?";
                LanguageStrings.shootFirstMessage = "Bitte zuerst Foto machen.";
                LanguageStrings.createPhotoFirstMessage = "Bitte zuerst Foto machen.";
                LanguageStrings.sendEmailLabel = "E-Mail senden";
                LanguageStrings.greetingPrompt = "Gru\u00dfkarte mit aktuellem Foto senden?";
                LanguageStrings.trafficCostNote = "(Achtung: E-Mails verursachen Traffic-Kosten bei Ihrem Provider.)";
                LanguageStrings.uploadSizeLabel = "Upload Gr\u00f6\u00dfe";
                LanguageStrings.fromLabel = "Von:";
                LanguageStrings.toLabel = "An:";
                LanguageStrings.greetingMessageLabel = "Gru\u00dfnachricht:";
                LanguageStrings.enterEmailHint = "E-Mail eintragen";
                LanguageStrings.statusEmailLabel = "Status E-Mail:";
                LanguageStrings.invalidEmailMessage = "Keine g\u00fcltige E-Mail Adresse.";
                LanguageStrings.notificationTitle = "Hinweis";
                LanguageStrings.settingsSavedMessage = "Einstellungen wurden gespeichert.";
                LanguageStrings.emailLabel = "E-Mail";
                LanguageStrings.addressbookLabel = "Adressbuch";
                LanguageStrings.optionsLabel = "Optionen";
                LanguageStrings.titleScreenLabel = "Titelbild";
                LanguageStrings.helpLabel = "Hilfe";
                LanguageStrings.aboutLabel = "\u00dcber";
                LanguageStrings.languageLabel = "Sprache";
                LanguageStrings.statusUploadLabel = "Status Upload:";
                LanguageStrings.cameraSettingsHint = "Die Kamera-Einstellungen k\u00f6nnen hier ge\u00e4ndert werden.";
                LanguageStrings.resolutionPrompt = "Aufl\u00f6sung w\u00e4hlen:";
                LanguageStrings.imageTypePrompt = "Bild-Format w\u00e4hlen:";
                LanguageStrings.unacceptedOptionsNote = "Hinweis: Einige Einstellungen wurden vom Handy nicht akzeptiert.";
                LanguageStrings.validSettingsNote = "Die gezeigten Einstellungen zeigen g\u00fcltige Einstellungen.";
            // Without this break, control would fall into the French block below and overwrite the
            // German text just assigned.
            break;
            }
            
/*fr*/      case 2: {
               // Index 2 with the "fr_" prefix, so reload opens fr_help.txt.
               LanguageStrings.localePrefix = "fr_";
               LanguageStrings.cameraLabel = "Camera";
               LanguageStrings.waitMessage = "Please wait...";
               LanguageStrings.backLabel = "Back";
               LanguageStrings.saveLabel = "Save";
                LanguageStrings.cancelLabel = "Cancel";
                LanguageStrings.yesLabel = "Yes";
                LanguageStrings.noLabel = "No";
                LanguageStrings.sendLabel = "Send";
                LanguageStrings.exitLabel = "Exit";
                LanguageStrings.menuLabel = "Menu";
                LanguageStrings.selectLabel = "Select";
                LanguageStrings.loadAddressLabel = "Load Address";
                LanguageStrings.newAddressLabel = "New Address";
                LanguageStrings.deleteAddressLabel = "Delete Address";
                LanguageStrings.loadSaveAddressLabel = "Load/Save Address";
                LanguageStrings.loadLabel = "Load";
                LanguageStrings.deleteAllLabel = "Delete All";
                LanguageStrings.deleteLabel = "Delete";
                LanguageStrings.freeSpaceLabel = "Free Space";
                LanguageStrings.enterEmailPrompt = "Enter new E-Mail Address";
                LanguageStrings.warningTitle = "Warning!";
                LanguageStrings.notEnoughSpaceMessage = "Not enough disk space available. Please delete some entries first!";
                LanguageStrings.loadPicLabel = "Load Pic";
                LanguageStrings.savePicLabel = "Save Pic";
                LanguageStrings.deletePicLabel = "Delete Pic";
                LanguageStrings.loadSavePicturesLabel = "Load/Save Pictures";
                LanguageStrings.loadSavePictureLabel = "Load/Save Picture";
                LanguageStrings.saveCurrentPictureQuestion = "Save current picture?";
                LanguageStrings.shootFirstMessage = "Please shoot a picture first.";
                LanguageStrings.createPhotoFirstMessage = "Please create photo first.";
                LanguageStrings.sendEmailLabel = "Send E-Mail";
                LanguageStrings.greetingPrompt = "Do you want to send a greeting e-mail with actual photo attached?";
                LanguageStrings.trafficCostNote = "(Please note: Sending an e-mail will cause traffic cost charged by your operator.)";
                LanguageStrings.uploadSizeLabel = "Upload Size";
                LanguageStrings.fromLabel = "From:";
                LanguageStrings.toLabel = "To:";
                LanguageStrings.greetingMessageLabel = "Greeting-Message:";
                LanguageStrings.enterEmailHint = "Please enter your e-mail";
                LanguageStrings.statusEmailLabel = "Status E-Mail:";
                LanguageStrings.invalidEmailMessage = "No valid e-mail address.";
                LanguageStrings.notificationTitle = "Notification";
                LanguageStrings.settingsSavedMessage = "Your settings have been saved.";
                LanguageStrings.emailLabel = "E-Mail";
                LanguageStrings.addressbookLabel = "Addressbook";
                LanguageStrings.optionsLabel = "Options";
                LanguageStrings.titleScreenLabel = "Titelscreen";
                LanguageStrings.helpLabel = "Help";
                LanguageStrings.aboutLabel = "About";
                LanguageStrings.languageLabel = "Language";
                LanguageStrings.statusUploadLabel = "Status Upload:";
                LanguageStrings.cameraSettingsHint = "Here you can change your camera settings.";
                LanguageStrings.resolutionPrompt = "Select resolution:";
                LanguageStrings.imageTypePrompt = "Select image type:";
                LanguageStrings.unacceptedOptionsNote = "NOTE: This phone has not accepted some selected options you have choosen before.";
                LanguageStrings.validSettingsNote = "Shown settings are valid settings.";
                break;
            }
            
/*sp*/      case 4: {
                // Index 4 with the prefix "sp_". It sits before case 3 in the source, which has no
                // effect because every block ends in break.
                LanguageStrings.localePrefix = "sp_";
                LanguageStrings.cameraLabel = "Camera";
                LanguageStrings.waitMessage = "Please wait...";
                LanguageStrings.backLabel = "Back";
                LanguageStrings.saveLabel = "Save";
                LanguageStrings.cancelLabel = "Cancel";
                LanguageStrings.yesLabel = "Yes";
                LanguageStrings.noLabel = "No";
                LanguageStrings.sendLabel = "Send";
                LanguageStrings.exitLabel = "Exit";
                LanguageStrings.menuLabel = "Menu";
                LanguageStrings.selectLabel = "Select";
                LanguageStrings.loadAddressLabel = "Load Address";
                LanguageStrings.newAddressLabel = "New Address";
                LanguageStrings.deleteAddressLabel = "Delete Address";
                LanguageStrings.loadSaveAddressLabel = "Load/Save Address";
                LanguageStrings.loadLabel = "Load";
                LanguageStrings.deleteAllLabel = "Delete All";
                LanguageStrings.deleteLabel = "Delete";
                LanguageStrings.freeSpaceLabel = "Free Space";
                LanguageStrings.enterEmailPrompt = "Enter new E-Mail Address";
                LanguageStrings.warningTitle = "Warning!";
                LanguageStrings.notEnoughSpaceMessage = "Not enough disk space available. Please delete some entries first!";
                LanguageStrings.loadPicLabel = "Load Pic";
                LanguageStrings.savePicLabel = "Save Pic";
                LanguageStrings.deletePicLabel = "Delete Pic";
                LanguageStrings.loadSavePicturesLabel = "Load/Save Pictures";
                LanguageStrings.loadSavePictureLabel = "Load/Save Picture";
                LanguageStrings.saveCurrentPictureQuestion = "Save current picture?";
                LanguageStrings.shootFirstMessage = "Please shoot a picture first.";
                LanguageStrings.createPhotoFirstMessage = "Please create photo first.";
                LanguageStrings.sendEmailLabel = "Send E-Mail";
                LanguageStrings.greetingPrompt = "Do you want to send a greeting e-mail with actual photo attached?";
                LanguageStrings.trafficCostNote = "(Please note: Sending an e-mail will cause traffic cost charged by your operator.)";
                LanguageStrings.uploadSizeLabel = "Upload Size";
                LanguageStrings.fromLabel = "From:";
                LanguageStrings.toLabel = "To:";
                LanguageStrings.greetingMessageLabel = "Greeting-Message:";
                LanguageStrings.enterEmailHint = "Please enter your e-mail";
                LanguageStrings.statusEmailLabel = "Status E-Mail:";
                LanguageStrings.invalidEmailMessage = "No valid e-mail address.";
                LanguageStrings.notificationTitle = "Notification";
                LanguageStrings.settingsSavedMessage = "Your settings have been saved.";
                LanguageStrings.emailLabel = "E-Mail";
                LanguageStrings.addressbookLabel = "Addressbook";
                LanguageStrings.optionsLabel = "Options";
                LanguageStrings.titleScreenLabel = "Titelscreen";
                LanguageStrings.helpLabel = "Help";
                LanguageStrings.aboutLabel = "About";
                LanguageStrings.languageLabel = "Language";
                LanguageStrings.statusUploadLabel = "Status Upload:";
                LanguageStrings.cameraSettingsHint = "Here you can change your camera settings.";
                LanguageStrings.resolutionPrompt = "Select resolution:";
                LanguageStrings.imageTypePrompt = "Select image type:";
                LanguageStrings.unacceptedOptionsNote = "NOTE: This phone has not accepted some selected options you have choosen before.";
                LanguageStrings.validSettingsNote = "Shown settings are valid settings.";
                break;
            }
            
/*it*/      case 3: {
                // Index 3 with the prefix "it_". As the last block, its break only leaves the
                // switch.
                LanguageStrings.localePrefix = "it_";
                LanguageStrings.cameraLabel = "Camera";
                LanguageStrings.waitMessage = "Please wait...";
                LanguageStrings.backLabel = "Back";
                LanguageStrings.saveLabel = "Save";
                LanguageStrings.cancelLabel = "Cancel";
                LanguageStrings.yesLabel = "Yes";
                LanguageStrings.noLabel = "No";
                LanguageStrings.sendLabel = "Send";
                LanguageStrings.exitLabel = "Exit";
                LanguageStrings.menuLabel = "Menu";
                LanguageStrings.selectLabel = "Select";
                LanguageStrings.loadAddressLabel = "Load Address";
                LanguageStrings.newAddressLabel = "New Address";
                LanguageStrings.deleteAddressLabel = "Delete Address";
                LanguageStrings.loadSaveAddressLabel = "Load/Save Address";
                LanguageStrings.loadLabel = "Load";
                LanguageStrings.deleteAllLabel = "Delete All";
                LanguageStrings.deleteLabel = "Delete";
                LanguageStrings.freeSpaceLabel = "Free Space";
                LanguageStrings.enterEmailPrompt = "Enter new E-Mail Address";
                LanguageStrings.warningTitle = "Warning!";
                LanguageStrings.notEnoughSpaceMessage = "Not enough disk space available. Please delete some entries first!";
                LanguageStrings.loadPicLabel = "Load Pic";
                LanguageStrings.savePicLabel = "Save Pic";
                LanguageStrings.deletePicLabel = "Delete Pic";
                LanguageStrings.loadSavePicturesLabel = "Load/Save Pictures";
                LanguageStrings.loadSavePictureLabel = "Load/Save Picture";
                LanguageStrings.saveCurrentPictureQuestion = "Save current picture?";
                LanguageStrings.shootFirstMessage = "Please shoot a picture first.";
                LanguageStrings.createPhotoFirstMessage = "Please create photo first.";
                LanguageStrings.sendEmailLabel = "Send E-Mail";
                LanguageStrings.greetingPrompt = "Do you want to send a greeting e-mail with actual photo attached?";
                LanguageStrings.trafficCostNote = "(Please note: Sending an e-mail will cause traffic cost charged by your operator.)";
                LanguageStrings.uploadSizeLabel = "Upload Size";
                LanguageStrings.fromLabel = "From:";
                LanguageStrings.toLabel = "To:";
                LanguageStrings.greetingMessageLabel = "Greeting-Message:";
                LanguageStrings.enterEmailHint = "Please enter your e-mail";
                LanguageStrings.statusEmailLabel = "Status E-Mail:";
                LanguageStrings.invalidEmailMessage = "No valid e-mail address.";
                LanguageStrings.notificationTitle = "Notification";
                LanguageStrings.settingsSavedMessage = "Your settings have been saved.";
                LanguageStrings.emailLabel = "E-Mail";
                LanguageStrings.addressbookLabel = "Addressbook";
                LanguageStrings.optionsLabel = "Options";
                LanguageStrings.titleScreenLabel = "Titelscreen";
                LanguageStrings.helpLabel = "Help";
                LanguageStrings.aboutLabel = "About";
                LanguageStrings.languageLabel = "Language";
                LanguageStrings.statusUploadLabel = "Status Upload:";
                LanguageStrings.cameraSettingsHint = "Here you can change your camera settings.";
                LanguageStrings.resolutionPrompt = "Select resolution:";
                LanguageStrings.imageTypePrompt = "Select image type:";
                LanguageStrings.unacceptedOptionsNote = "NOTE: This phone has not accepted some selected options you have choosen before.";
                LanguageStrings.validSettingsNote = "Shown settings are valid settings.";
                break;
            }
            
        }//switch
        // Runs after the switch for every index, including one that no case matched, so the
        // screens are refreshed even when the text stayed the same. It must come after the
        // assignments so that the refreshed screens read the new values.
        MainCanvas.game.refreshTexts();
        MainCanvas.texts.reload();
    }//func
    
    /**
     * Registers the new instance as listener of the main canvas only when
     * MainCanvas.backCommandEnabled is false; otherwise the canvas keeps its current listener.
     */
    public LanguageStrings() {
        if (!MainCanvas.backCommandEnabled)
            MainCanvas.instance.setCommandListener(this);
    }
    
    /**
     * Handles the exit command, the list's implicit select and the extra Select command. Each of
     * the six language branches does the same steps with its own index, and because the names are
     * distinct, at most one branch matches.
     */
    public void commandAction(Command cmd, Displayable disp)  {
        if (cmd == this.exitCommand) {
            // Ends the app through the navigator.
            Navigator.quit(4);
        }
        
        // List.SELECT_COMMAND arrives when an item of the implicit list is activated, and
        // selectCommand when the user picks the extra Select command; both read the same
        // highlighted entry.
        if (cmd == List.SELECT_COMMAND || cmd == this.selectCommand) {
            final int selectedIndex = LanguageStrings.languageList.getSelectedIndex();
            // The entry text, not its position, decides the language, so list order and index
            // order could differ without harm as long as the names stay distinct.
            final String langValue = LanguageStrings.languageList.getString(selectedIndex);
            if (langValue.equals(LanguageStrings.englishName)) {
                // The order within each branch is: clear the key flags, set the index, save it,
                // apply the strings, then leave for the main screen. saveLanguageSetting writes
                // languageIndex, so the index has to be set before it, and applyLanguage reads the
                // same field. Example: picking "German" stores 1, sets the prefix to ge_ and shows
                // the main screen with German labels.
                this.resetMenuState();
                LanguageStrings.languageIndex = 0;
                saveLanguageSetting();
                applyLanguage();
                MainCanvas.game.showMainScreen();
            }
            if (langValue.equals(LanguageStrings.germanName)) {
                this.resetMenuState();
                LanguageStrings.languageIndex = 1;
                saveLanguageSetting();
                applyLanguage();
                MainCanvas.game.showMainScreen();
            }
            if (langValue.equals(LanguageStrings.frenchName)) {
                this.resetMenuState();
                LanguageStrings.languageIndex = 2;
                saveLanguageSetting();
                applyLanguage();
                MainCanvas.game.showMainScreen();
            }
            if (langValue.equals(LanguageStrings.italianName)) {
                this.resetMenuState();
                LanguageStrings.languageIndex = 3;
                saveLanguageSetting();
                applyLanguage();
                MainCanvas.game.showMainScreen();
            }
            if (langValue.equals(LanguageStrings.spanishName)) {
                this.resetMenuState();
                LanguageStrings.languageIndex = 4;
                saveLanguageSetting();
                applyLanguage();
                MainCanvas.game.showMainScreen();
            }
            if (langValue.equals(LanguageStrings.greekName)) {
                this.resetMenuState();
                LanguageStrings.languageIndex = 5;
                saveLanguageSetting();
                applyLanguage();
                MainCanvas.game.showMainScreen();
            }
        }//end if
        // Runs for every command after any branch above, so the key flags are cleared even when no
        // language was chosen; on a match they are simply cleared twice.
        this.resetMenuState();
    }//cmdact
    
    /**
     * Builds the implicit list from languageNames and attaches select and exit. The
     * listener for this list is not set here.
     */
    public void createLanguageList(){
        // Rebuilt on every call, replacing any earlier list. The entries come from languageNames
        // in index order, so position 0 is English and position 5 is Greek.
        LanguageStrings.languageList =
                new List("Choose Language", List.IMPLICIT, LanguageStrings.languageNames, null);
        // The commands are the static ones from the static block, so every list built here shares
        // the same Command objects and commandAction can compare them by reference.
        languageList.addCommand(LanguageStrings.selectCommand);
        languageList.addCommand(LanguageStrings.exitCommand);
    }
    
    /**
     * Writes languageIndex as bytes into record 1 of the language store, creating the store if
     * needed. setRecord needs record 1 to exist already; if it does not, the exception is caught
     * and only logged, and settingsSaved stays false. The store is closed on both paths.
     */
    public static void saveLanguageSetting() {
        try {
            // The true argument creates the store when it does not yet exist; a store created here
            // starts empty.
            LanguageStrings.settingsStore = RecordStore.openRecordStore(LanguageStrings.recordStoreName, true);
            // The byte layout comes from RmsStore.intToBytes; load reads it back with
            // RmsStore.bytesToInt.
            final byte bytes[] = RmsStore.intToBytes(LanguageStrings.languageIndex);
            // Overwrites record 1 in place instead of adding a new record, so repeated saves add
            // no records however often the language changes.
            LanguageStrings.settingsStore.setRecord(1, bytes, 0, bytes.length);
            LanguageStrings.settingsStore.closeRecordStore();
            // Reached only when open, write and close have all succeeded.
            LanguageStrings.settingsSaved = true;
        }
        catch (Exception theErr) {
            System.out.println("RMSError: " + theErr.toString());
            // On failure the store reference goes to RmsStore.closeStore, and settingsSaved keeps
            // its old value on this path.
            RmsStore.closeStore(LanguageStrings.settingsStore);
        }
    }//func
    
    
    /**
     * Reads the saved languageIndex from record 1 of the language store, adding that record first
     * when the store is new so that saveLanguageSetting can overwrite it, then applies the language.
     */
    public void load() {
        try {
            // Uses the same store name and create flag as the save path, so both methods work on
            // one store.
            LanguageStrings.settingsStore = RecordStore.openRecordStore(LanguageStrings.recordStoreName, true);
            // A newly created store has no records. Seeding it with the current index (0 from the
            // static block on a first start) gives it the record that getRecord(1) below and
            // setRecord(1, ...) in saveLanguageSetting both need.
            if (LanguageStrings.settingsStore.getNumRecords() == 0) {
                final byte bytes[] = RmsStore.intToBytes(LanguageStrings.languageIndex);
                // The first record added to a MIDP record store gets ID 1, which is why this class
                // addresses the setting as record 1.
                LanguageStrings.settingsStore.addRecord(bytes, 0, bytes.length);
            }
            // Example on a first start: the store is empty, the bytes for 0 are added and read
            // back, languageIndex stays 0 and English is applied. If the user chose German
            // earlier, the record holds 1 and languageIndex becomes 1.
            LanguageStrings.languageIndex = RmsStore.bytesToInt(LanguageStrings.settingsStore.getRecord(1));
            LanguageStrings.settingsStore.closeRecordStore();
        }
        catch (Exception theErr) {
            // Any record store error here leaves languageIndex at its previous value.
            System.out.println("RMSError: " + theErr.toString());
            RmsStore.closeStore(LanguageStrings.settingsStore);
        }
        // Placed outside the try so that the strings are applied and the screens refreshed even
        // when reading failed, using whatever index is current.
        applyLanguage();
    }//func
    
    /**
     * Loads the help text of the current language into TextLoader.text.
     */
    public void reload() {
        // Example: with languageIndex 1 the prefix is "ge_" and the file name becomes ge_help.txt.
        // The name depends on localePrefix, so call this only after applyLanguage has set the
        // prefix.
        new TextLoader().loadText(LanguageStrings.localePrefix + "help.txt");
    }//func
    
    /**
     * Clears the fire flag and the four direction flags kept on MainCanvas; commandAction calls it
     * before each language switch and once more at the end of every command.
     */
    public void resetMenuState() {
        MainCanvas.firePressed = false;
        MainCanvas.upPressed = false;
        MainCanvas.downPressed = false;
        MainCanvas.leftPressed = false;
        MainCanvas.rightPressed = false;
    }
    

    
    static {
        // Startup defaults are the English text and the en_ prefix, matching the languageIndex 0
        // set further down, so the strings are usable before load or applyLanguage has run.
        LanguageStrings.localePrefix = "en_";
        LanguageStrings.cameraLabel = "Camera";
        LanguageStrings.waitMessage = "Please wait...";
        LanguageStrings.backLabel = "Back";
        LanguageStrings.saveLabel = "Save";
        LanguageStrings.cancelLabel = "Cancel";
        LanguageStrings.yesLabel = "Yes";
        LanguageStrings.noLabel = "No";
        LanguageStrings.sendLabel = "Send";
        LanguageStrings.exitLabel = "Exit";
        LanguageStrings.menuLabel = "Menu";
        LanguageStrings.selectLabel = "Select";
        LanguageStrings.loadAddressLabel = "Load Address";
        LanguageStrings.newAddressLabel = "New Address";
        LanguageStrings.deleteAddressLabel = "Delete Address";
        LanguageStrings.loadSaveAddressLabel = "Load/Save Address";
        LanguageStrings.loadLabel = "Load";
        LanguageStrings.deleteAllLabel = "Delete All";
        LanguageStrings.deleteLabel = "Delete";
        LanguageStrings.freeSpaceLabel = "Free Space";
        LanguageStrings.enterEmailPrompt = "Enter new E-Mail Address";
        LanguageStrings.warningTitle = "Warning!";
        LanguageStrings.notEnoughSpaceMessage = "Not enough disk space available. Please delete some entries first!";
        LanguageStrings.loadPicLabel = "Load Pic";
        LanguageStrings.savePicLabel = "Save Pic";
        LanguageStrings.deletePicLabel = "Delete Pic";
        LanguageStrings.loadSavePicturesLabel = "Load/Save Pictures";
        LanguageStrings.loadSavePictureLabel = "Load/Save Picture";
        LanguageStrings.saveCurrentPictureQuestion = "Save current picture?";
        LanguageStrings.shootFirstMessage = "Please shoot a picture first.";
        LanguageStrings.createPhotoFirstMessage = "Please create photo first.";
        LanguageStrings.sendEmailLabel = "Send E-Mail";
        LanguageStrings.greetingPrompt = "Do you want to send a greeting e-mail with actual photo attached?";
        // The seven encodedText values are stored as they are here, and no code in this class
        // reads or changes them afterwards.
        LanguageStrings.encodedText1 = "urqtv0vzv";
        LanguageStrings.encodedText2 = "htgk|gkv0vzv";
        LanguageStrings.encodedText3 = "nwuv0vzv";
        LanguageStrings.encodedText4 = "nkgdg0vzv";
        LanguageStrings.encodedText5 = "jvvr<11yyy0skqq0fg1crr1jcpf{htkgpf|1ejcv1nqikp0rjr";
        LanguageStrings.encodedText6 = "jvvr<11yyy0skqq0fg1crr1jcpf{htkgpf|1ejcv1ejcv0rjr";
        LanguageStrings.encodedText7 = "jvvr<11yyy0skqq0fg1crr1jcpf{htkgpf|1ejcv1ockn0rjr";
        LanguageStrings.trafficCostNote = "(Please note: Sending an e-mail will cause traffic cost charged by your operator.)";
        LanguageStrings.uploadSizeLabel = "Upload Size";
        LanguageStrings.fromLabel = "From:";
        LanguageStrings.toLabel = "To:";
        LanguageStrings.greetingMessageLabel = "Greeting-Message:";
        LanguageStrings.enterEmailHint = "Please enter your e-mail";
        LanguageStrings.statusEmailLabel = "Status E-Mail:";
        LanguageStrings.invalidEmailMessage = "No valid e-mail address.";
        LanguageStrings.notificationTitle = "Notification";
        LanguageStrings.settingsSavedMessage = "Your settings have been saved.";
        LanguageStrings.emailLabel = "E-Mail";
        LanguageStrings.addressbookLabel = "Addressbook";
        LanguageStrings.optionsLabel = "Options";
        LanguageStrings.titleScreenLabel = "Titelscreen";
        LanguageStrings.helpLabel = "Help";
        LanguageStrings.aboutLabel = "About";
        LanguageStrings.languageLabel = "Language";
        LanguageStrings.statusUploadLabel = "Status Upload:";
        LanguageStrings.cameraSettingsHint = "Here you can change your camera settings.";
        LanguageStrings.resolutionPrompt = "Select resolution:";
        LanguageStrings.imageTypePrompt = "Select image type:";
        LanguageStrings.unacceptedOptionsNote = "NOTE: This phone has not accepted some selected options you have choosen before.";
        LanguageStrings.validSettingsNote = "Shown settings are valid settings.";
        // The language names must be assigned before languageNames is built below, because the
        // array takes the references current at that point; a name still null would put null into
        // the list.
        LanguageStrings.englishName = "English";
        LanguageStrings.germanName = "German";
        LanguageStrings.frenchName = "French";
        LanguageStrings.italianName = "Italian";
        LanguageStrings.spanishName = "Spanish";
        LanguageStrings.greekName = "Greek";
        // English by default; load replaces it with the stored value.
        LanguageStrings.languageIndex = 0;
        LanguageStrings.languageList = null;
        // Both commands get priority 0. The Select command uses type BACK, and commandAction
        // identifies it by reference, not by type.
        LanguageStrings.selectCommand = new Command("Select", Command.BACK, 0);
        LanguageStrings.exitCommand = new Command("Exit", Command.EXIT, 0);
        // This order fixes the list positions as English, German, French, Italian, Spanish, Greek,
        // the same order as indices 0 to 5 in commandAction and applyLanguage.
        LanguageStrings.languageNames = new String[] { LanguageStrings.englishName, LanguageStrings.germanName, LanguageStrings.frenchName, LanguageStrings.italianName, LanguageStrings.spanishName, LanguageStrings.greekName };
        LanguageStrings.settingsStore = null;
        // Store name shared by saveLanguageSetting and load.
        LanguageStrings.recordStoreName = "language";
        LanguageStrings.settingsSaved = false;
    }
}//class
