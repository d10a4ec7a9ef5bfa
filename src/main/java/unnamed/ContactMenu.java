/*
 * Drives the contact screens: a three-entry menu leads to a load list, a delete list or an add
 * form, and one commandAction handles the commands and list selections from all of them. Contacts
 * are records keyed by "-> " plus the name, with the name's bytes as data, and both lists are
 * filled from RmsStore.searchRecords on that prefix. The static mode records which list was built
 * last, so a selection is read as load or delete by that value, and contactNames must be the array
 * the current list was built from. Loading copies the stored text into Settings.contactText and
 * opens the settings screen.
 */
package unnamed;

import ui.Navigator;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public final  class ContactMenu implements CommandListener{
/**
 * Shared by showAddForm and showLowSpaceWarning; each call replaces it with a new Form.
 */
public static Form form;
/**
 * Whichever list is on screen; commandAction reads the selection from it, so every list builder
 * reassigns it before showing.
 */
public static List contactList;
public static final Command backCommand = new Command("Back",Command.BACK, 0);
/**
 * Same label and type as backCommand but a separate object, so commandAction can tell leaving to
 * the main menu from returning to the contact menu by identity.
 */
public static final Command backToMainMenuCommand = new Command("Back",Command.BACK, 0);
public static final Command saveCommand = new Command("Save", Command.BACK, 0);
public static final Command cancelCommand = new Command("Cancel", Command.BACK, 0);
/**
 * Starts at -1, which matches no mode, and is set by showLoadList, showAddForm and showDeleteList;
 * commandAction checks it to decide what a list selection means.
 */
public static byte mode = -1;
public static byte MODE_LOAD = 1;
public static byte MODE_ADD = 2;
public static byte MODE_DELETE = 3;
/**
 * Last name entered or loaded; Save fills it from nameField and Load from the stored record.
 */
public static String contactText = "EMPTY";
public static String[] contactNames = null;
public static final Command deleteAllCommand = new Command("Delete All", Command.BACK, 0);
public static TextField nameField;

  /**
   * Rebuilds the top menu; its entry strings are the exact values commandAction compares against,
   * so renaming one here needs the same change there.
   */
  public void showContactMenu()
  {
      String mainMenuElements[] = { "Load Contact", "Add Contact", "Delete Contact" };
      contactList = new List("Messenger Contacts", Choice.IMPLICIT, mainMenuElements, null);
      contactList.addCommand(backToMainMenuCommand);
      contactList.setCommandListener(this);
      Navigator.show(MainCanvas.display, contactList);
  }


    public void commandAction(Command command, Displayable screen)
    {
      if (command == backCommand)
      {
          showContactMenu();
      }
      
      if (command == backToMainMenuCommand)
      {
           MainCanvas.game.showMainMenu();
      }
      
      if (command == cancelCommand)
      {
          showContactMenu();
      }
      
      // Save button pressed in the new contact Menu
      if (command == saveCommand)
      {
                    // A name is kept only when its byte count is below the free space: with 10
                    // bytes free, a 10-byte name opens the warning and a 9-byte one is written. An
                    // empty name passes the check but is not stored, and the menu is shown again
                    // either way.
                    contactText = nameField.getString();
                                    byte[] array = contactText.getBytes();
                                    if (!(array.length >= RmsStore.getFreeSpace()))
                                    {
                                        if (!contactText.equals(""))
                                        {
                                        RmsStore.writeRecord("-> "+contactText, array);
                                        }
                                        showContactMenu();
                                    }
                                    else
                                    {
                                        showLowSpaceWarning();
                                    }
                                    
        }

      
      if (command == List.SELECT_COMMAND){
              // Main menu entries are matched first; the mode checks below still run after them,
              // and a contact loop acts only when the selected string equals one of contactNames.
              int index = contactList.getSelectedIndex();
              String value = contactList.getString(index);
      
             if (value.equals("Load Contact"))
             {
                 showLoadList();
             }
             
             if (value.equals("Add Contact"))
             {
                 showAddForm();
             }
             
             if (value.equals("Delete Contact"))
             {
                 showDeleteList();
             }
             
             if (mode == MODE_LOAD && contactNames!=null)
             {
                for (int x=0; x < contactNames.length; x++)
                {
                    // A value equal to RmsStore.emptyValue is skipped, so that entry never loads a
                    // record.
                    if ((value.equals(contactNames[x])) && !value.equals(RmsStore.emptyValue))
                    {
                        // The record data is the name's bytes as written by Save, and it becomes
                        // the new contactText.
                        contactText = new String(RmsStore.readRecord(contactNames[x]));
                        Settings.contactText = contactText;
                        MainCanvas.settings.show();
                    }
                }
             }

             if (mode == MODE_DELETE && contactNames!=null)
             {
                for (int x=0; x < contactNames.length; x++)
                {
                    if (value.equals(contactNames[x]))
                    {
                        RmsStore.removeRecord(contactNames[x]);
                        // The list is rebuilt from the store after removal, so the deleted name is
                        // gone from the next list.
                        showDeleteList();
                    }
                }
             }
              
      }
      
      if (command == deleteAllCommand)
      {
        // After the stores are cleared, the delete list is rebuilt from what searchRecords now
        // returns.
        RmsStore.deleteStores();
        showDeleteList();
      }

    }

    
    /**
     * Show list to load contacts
     */
    public void showLoadList()
    {
        // Mode and contactNames are set before the list is shown, so a later selection is matched
        // against the same names the list displays.
        mode = MODE_LOAD; 
        contactNames = RmsStore.searchRecords("-> ");
        contactList = new List("Load Contact", Choice.IMPLICIT, contactNames, null);
        contactList.addCommand(backCommand);
        contactList.setCommandListener(this);
        Navigator.show(MainCanvas.display, contactList);
    }
    
    
    /**
     * Show list to delete contacts
     */
    public void showDeleteList()
    {
        mode = MODE_DELETE;
        contactNames = RmsStore.searchRecords("-> ");
        contactList = new List("Delete Contact", Choice.IMPLICIT, contactNames, null);
        contactList.addCommand(backCommand);
        // Delete All is added only when the first name is not RmsStore.emptyValue; this reads
        // contactNames[0], so searchRecords must return at least one entry here.
        if (!contactNames[0].equals(RmsStore.emptyValue))
        {
        contactList.addCommand(deleteAllCommand);
        }
        contactList.setCommandListener(this);
        Navigator.show(MainCanvas.display, contactList);
    }

    
    /**
     * Save contact in an rms entry keyed by "-> " and the name
     * @param name contact name
     */
    public void saveContact(String name)
    {            
                  // Same rule as the Save command: the name is stored under "-> " plus the name
                  // only if its byte length is below the free space and it is not empty; unlike
                  // that path, this method does not return to the menu after writing.
                  byte[] array = name.getBytes();
                  if (!(array.length >= RmsStore.getFreeSpace()))
                  {
                    if (!name.equals("")) {
                        RmsStore.writeRecord("-> "+name, array);
                    }
                  } else {
                    showLowSpaceWarning();
                  }
    }


    /**
     * Display Form to save contacts
     */
       public void showAddForm(){
        mode = MODE_ADD;
        form = new Form("Add Contact");
        // Free space is read once when the form is built and is not updated while the form is
        // open.
        String str="Free Space: "+RmsStore.getFreeSpace()+" Bytes";
        form.append(str + "\n\n");
        // Save reads this field through the static nameField, so it must be the field of the form
        // currently shown.
        nameField = new TextField("Enter your chat name:", "", 80, TextField.EMAILADDR);
        form.append(nameField);
        form.addCommand(saveCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        Navigator.show(MainCanvas.display, form);
       }   
       
       
    /**
     * Warning that no more rms can be saved
     */   
    public void showLowSpaceWarning(){
      form = new Form("Warning!");
      form.append("Not enough disk space available. Please delete some entries first!");
      // Back from here goes through commandAction to the contact menu, not back to the add form.
      form.addCommand(backCommand);
      form.setCommandListener(this);
      Navigator.show(MainCanvas.display, form);
    }
}
