/*
 * Drives a chat client on the LCDUI: a channel list, a registration form, info screens and a chat
 * form, with every command handled by the one commandAction listener. Commands lead to
 * form-encoded posts through HttpTask. handleResponse then reads HttpTask.response and, depending
 * on currentState and whether the reply holds a '|', shows an info form or rebuilds the chat form.
 * Screens, fields, the chat name and the refresh timer live in static fields shared across calls.
 * A pending refresh acts only while refreshTimer still holds its own timer, so commands that leave
 * the chat or send first cancel and null it.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import ui.Navigator;

public final class ChatScreen implements CommandListener
{
public static String lastInput ="";

  public static Form currentForm;
  public static List channelList;
  
  /**
   * Selections in the channel list act only while listState equals stateChannels, which
   * showChannelList sets.
   */
  public static byte stateChannels = 0;
  public static byte stateChat = 1;
  public static byte listState = 0;
  
  
  public static Command cmdExit = new Command("Exit", Command.EXIT, 0);
  public static Command cmdChannels = new Command("Channels", Command.OK, 0);
  public static Command cmdSelect = new Command("Select", Command.BACK, 0);
  public static Command cmdMainMenu = new Command("Main Menu", Command.BACK, 0);
  public static Command cmdMainMenuAlt = new Command("Main Menu", Command.OK, 0);
  public static Command cmdSave = new Command("Save", Command.BACK, 0);
  public static Command cmdSend = new Command("Send/Refresh", Command.BACK, 0);
  public static Command cmdOk = new Command("Ok", Command.BACK, 0);
  public static Command cmdPrivateMessage = new Command("Private Message", Command.OK, 0);
  public static Command cmdMainMenuChat = new Command("Main Menu", Command.OK, 0);
  
  public static TextField chatNameField;
  public static TextField emailField;
  
  public static String channelFile = LanguageStrings.encodedText1;
  public static String chatName = "";
  public static int maxChars = 200;
  public static boolean permission = true;
  
  public static Timer refreshTimer;
  public static TimerTask refreshTask;

  /**
   * currentState takes stateIdle, stateRegistering or stateSending and decides how handleResponse
   * reads the next reply.
   */
  public static int stateIdle = 0;
  public static int stateRegistering = 1;
  
  public static int stateSending = 2;
  public static int currentState = 0;  
  
  /**
   * Fixed channel numbers; showChat compares channelIndex with each to pick the title and welcome
   * line, so they must stay distinct.
   */
  public int sportIndex = 0;
  public int leisureIndex = 1;
  public int travelIndex = 2;
  public int flirtIndex = 3;
  public int channelIndex = 0;
  
  public static String channelName = "SPORT";
  public static String chatHistory = "blabla";
  public static String welcomeText = "blabla";
  
  public static TextField messageField;
  public static String messageDraft= "";
  
  /**
   * The value 99999 selects the oldest-first chat layout with no automatic refresh; any other
   * value gives the reversed layout and a refresh after that many seconds.
   */
  public static int refreshSeconds = 99999;
  
  public void commandAction(Command command, Displayable disp) {
        
	  // The checks are separate ifs, not else-ifs; each Command is its own instance, so one call
	  // matches at most one branch and then still reaches resetMenuFlags.
	  if (command == cmdChannels)
	  {
		  // Cancelling alone is not enough: nulling refreshTimer is what makes an already running
		  // task return early.
		  if(refreshTimer != null)
			  refreshTimer.cancel();
		  
		  refreshTask = null;
		  refreshTimer = null;
		  
		  showChannelList();
	  }
	  
	  if (command == cmdMainMenuChat)
	  {
		  if(refreshTimer != null)
			  refreshTimer.cancel();
		  
		  refreshTask = null;
		  refreshTimer = null;
		  
		  MainCanvas.game.showMainMenu();
	  }
	  
	  
	  if (command == cmdOk)
	  {
		  	// The state is set before validation, so even a rejected form leaves handleResponse
		  	// expecting a registration reply.
		  	currentState = stateRegistering;
		  
		  	String emailString = emailField.getString();
		  
		  	// Only a rough email check: non-empty and holding both '@' and '.'. On failure the
		  	// form is rebuilt with what the user typed, so 'bob@home' reappears unchanged.
		  	if(emailString.equals("") || (emailString.indexOf("@") == -1) || (emailString.indexOf(".") == -1))
			  	showRegistration(chatNameField.getString(), emailField.getString());
		  	
		  	else
		  	{
			  	// A registration request goes out only while no chat name is stored yet; otherwise
			  	// the form is simply shown again.
			  	if(!chatName.equals(""))
			  	{
			  		showRegistration(chatNameField.getString(), emailField.getString());
			  	}
			  	else
			  	{
			  		String authData = "authentification=YOUR_AUTH_TOKEN";
			  		String chatNameData = "chatname=" + HttpTask.urlEncode(chatNameField.getString());
			  		String emailData = "email=" + HttpTask.urlEncode(emailField.getString());
			  		String permissionData = "";
			  		
			  		if(permission)
			  			permissionData = "permission=yes";
			  		else
			  			permissionData = "permission=no";
			  		
			  		String statusData = "status=ok";
			  		
			  		// Fields are joined by '&' in a fixed order; only the name and email are
			  		// URL-encoded, the other values are literal.
			  		String data = authData + "&" + chatNameData + "&" + emailData + "&" + permissionData + "&" + statusData+ "&" + "zero=0";
			  		String url = LanguageStrings.encodedText5;
			  		
			  		byte[] background = {0};
			  		new HttpTask(url, data, background);
			  	}
		  	}
	  }
	  
	  if (command == List.SELECT_COMMAND || command == cmdSelect)
	  {
		  int index = channelList.getSelectedIndex();
		  String channel  = channelList.getString(index);
		  
		  // In an IMPLICIT list a tap arrives as List.SELECT_COMMAND, so both paths read the
		  // highlighted entry.
		  if(listState == stateChannels)
			  selectChannel(channel);
	  }
	  
	  if (command == cmdMainMenu)
	  {
		  MainCanvas.game.showMainMenu();
	  }
	  
	  if (command == cmdMainMenuAlt)
	  {
		  MainCanvas.game.showMainMenu();
	  }

	  if (command == cmdSend)
	  {
		  HttpTask.requestActive = true;
		  //read message
		  String message = messageField.getString();
		  // Clearing the draft before sending makes the rebuilt chat form start empty; the timer
		  // is then dropped so a pending refresh cannot post again.
		  messageDraft = "";
		  
		  sendMessage(message);
		  
		  if(refreshTimer != null)
			  refreshTimer.cancel();
		  
		  refreshTask = null;
		  refreshTimer = null;
	  }

	  if (command == cmdPrivateMessage)
	  {
		  if(refreshTimer != null)
			  refreshTimer.cancel();
		  
		  refreshTask = null;
		  refreshTimer = null;

		  MainCanvas.settings.showPrivateMessage();
	  }
	  
	  if (command == cmdExit)
	  {
		  Navigator.quit(4);
	  }
	     
	  resetMenuFlags();
  }
  
  /**
   * Runs after every command, whichever branch matched, clearing the MainCanvas key flags.
   */
  public void resetMenuFlags()
  {
	  MainCanvas.firePressed = false;
	  MainCanvas.upPressed = false;
	  MainCanvas.downPressed = false;
	  MainCanvas.leftPressed = false;
	  MainCanvas.rightPressed = false;
  }
  
  
  public void showChannelList() {
      listState = stateChannels;

      // These labels must match the strings selectChannel compares, or a selection sends nothing.
      final String[] items = {"Sport", "Leisure", "Travel", "Flirt" };
      channelList = new List("Choose your channel", List.IMPLICIT, items, null);
      
      channelList.addCommand(cmdMainMenu);
      channelList.addCommand(cmdSelect);
      channelList.setCommandListener(this);
      
      Navigator.show(MainCanvas.display, channelList);
  }
  
  
 
  
  public void selectChannel(String channel)
  {
	  // Without a stored chat name, picking a channel leads to an empty registration form instead.
	  if(chatName.equals(""))
		  showRegistration("", "");
	  else
	  {	  
		  HttpTask.requestActive = true;
		  
		  // Each channel sets the index read by showChat and the channelFile sent as the datei
		  // field, then posts with an empty chatmessage; a name matching none of the four sends no
		  // request.
		  if(channel.equals("Sport"))
		  {
			  channelIndex = sportIndex;
			  channelFile = LanguageStrings.encodedText1;
			  sendMessage("");
		  }
		  if(channel.equals("Leisure"))
		  {
			  channelIndex = leisureIndex;
			  channelFile = LanguageStrings.encodedText2;
			  sendMessage("");
		  }
		  if(channel.equals("Travel"))
		  {
			  channelIndex = travelIndex;
			  channelFile = LanguageStrings.encodedText3;
			  sendMessage("");
		  }
		  if(channel.equals("Flirt"))
		  {
			  channelIndex = flirtIndex;
			  channelFile = LanguageStrings.encodedText4;
			  sendMessage("");
		  }
	  }
  }
  
  public void showRegistration(String name, String email) {
    currentForm = new Form("Registration");
    // The chat name is capped at 20 characters and the email at 50, with the EMAILADDR input
    // constraint.
    chatNameField = new TextField("Please choose your chat name:", name, 20,TextField.ANY);
    emailField = new TextField("Please enter your E-Mail address (valid address needed):", email, 50,TextField.EMAILADDR);
    currentForm.append(chatNameField);
    currentForm.append(emailField);

    currentForm.addCommand(cmdMainMenuAlt);
    currentForm.addCommand(cmdOk);
    
    currentForm.setCommandListener(this);
    
    Navigator.show(MainCanvas.display, currentForm);
  }
  
  public void showInfo(String text) {
	    currentForm = new Form("Info");
	    currentForm.append(text);
	    // Channels is the only command, so an info screen always leads back to the channel list.
	    currentForm.addCommand(cmdChannels);
	    
	    currentForm.setCommandListener(this);
	    
	    Navigator.show(MainCanvas.display, currentForm);
	  }
  
  public void sendMessage(String message)
  {
	  String authData = "authentification=YOUR_AUTH_TOKEN";
	  String messageData = "chatmessage=" + HttpTask.urlEncode(message);
	  String chatFile = "datei=" + HttpTask.urlEncode(channelFile);
	  String userName = "chatname=" + HttpTask.urlEncode(chatName);
	  // maxChars goes out as a literal number, giving zeichenanzahl=200 with the default.
	  String charAmount = "zeichenanzahl=" + maxChars;
	  String permissionData = "";
	  
	  if(permission)
		  permissionData = "permission=yes";
	  else
		  permissionData = "permission=no";
	  
	  String data = authData + "&" + chatFile + "&" + userName + "&" + messageData + "&" + charAmount + "&" + permissionData + "&" + "zero=0";

	  byte[] background = {0};
	  String url = LanguageStrings.encodedText6;
	  new HttpTask(url, data, background);
  }
  
  public void handleResponse()
  {
	  // In the registering state success is found by the substring "Registration successful"; any
	  // other reply is shown as is and the state stays registering.
	  if(currentState == stateRegistering)
	  {
		  if(HttpTask.response.indexOf("Registration successful") != -1)
		  {
			  currentState = stateIdle;
			  // The name is read from the registration form's field; an empty name gets "Please
			  // try again." with the state already idle.
			  chatName = chatNameField.getString();
			  
			  if(!chatName.equals(""))
			  {
				  // Both keys go through RmsStore.writeString, whose writeRecord overwrites an
				  // existing key or adds a new one.
				  RmsStore.writeString("Datenbank", "angelegt");
				  RmsStore.writeString("chatname", chatName);
				  showInfo("Registration was successful.");
			  }
			  else
				  showInfo("Please try again.");
		  }
		  else
		  {
			  showInfo(HttpTask.response);
		  }
	  }
	  else if(currentState == stateSending)
	  {
		  currentState = stateIdle;
		  showInfo(HttpTask.response);
	  }
	  else if(HttpTask.response.indexOf("|") == -1)
	  {
		  showInfo(HttpTask.response);	  
	  }
	  else
	  {  
		  showChat();
	  }
  }

  
  public void startRefresh(int secs)
  {
	  //init. refresh timer
	  final Timer timer = new Timer();
	  // Stored before the task is built so run can compare refreshTimer with its own timer.
	  refreshTimer = timer;
	  
	  refreshTask = new TimerTask()
	  {  
		
		public void run() 
		{  
			// Cancelling the one-shot timer inside its task is allowed; each chat redraw schedules
			// a new one. A command that left the chat or sent has taken this timer away: no refresh.
			timer.cancel();
			if(refreshTimer != timer)
				return;
			//keep the typed text across the refresh
			ChatScreen.messageDraft = messageField.getString();
			sendMessage("");
		}
	  };
	  
	  // One-shot delay in milliseconds, e.g. secs 30 schedules the refresh after 30000.
	  refreshTimer.schedule(refreshTask, secs*1000);
  }
  
  public void showChat()
  {
	  // Pieces are appended in response order, each followed by a newline, so "a|b" becomes
	  // "a\nb\n"; this layout schedules no refresh.
	  if(refreshSeconds == 99999)
	  {
		  String[] chatSplit = Gfx.split(HttpTask.response, "|");
		  chatHistory = "";
		  
		  for(int i= 0; i< chatSplit.length; i++)
			  chatHistory = chatHistory + chatSplit[i]  + "\n";
		  
		  // channelIndex normally equals exactly one of the four indexes; if none matches, the
		  // previous channelName and welcomeText stay.
		  if(channelIndex == sportIndex)
		  {
			  channelName = "Sport";
			  welcomeText = "Welcome to the sport channel!";
		  }
		  if(channelIndex == leisureIndex)
		  {
			  channelName = "Leisure";
			  welcomeText = "Welcome to the leisure channel!";
		  }
		  if(channelIndex == travelIndex)
		  {
			  channelName = "Travel";
			  welcomeText = "Welcome to the travel channel!";
		  }
		  if(channelIndex == flirtIndex)
		  {
			  channelName = "Flirt";
			  welcomeText = "Welcome to the flirt channel!";
		  }
		  
		  currentForm = new Form("Chat-Window | " + channelName );
		  // The input is prefilled from messageDraft, which the refresh task saves and cmdSend
		  // clears, and holds at most 250 characters.
		  messageField = new TextField("Please enter your chat message:", messageDraft, 250,TextField.ANY);
		  currentForm.append(welcomeText);

		  currentForm.append(chatHistory);
		  currentForm.append(messageField);

		  currentForm.addCommand(cmdPrivateMessage);
		  currentForm.addCommand(cmdChannels);
		  currentForm.addCommand(cmdMainMenuChat);
		  currentForm.addCommand(cmdSend);
		  
		  currentForm.setCommandListener(this);
		  
		  Navigator.show(MainCanvas.display, currentForm);
	  }
	  else
		  showChatNewestFirst();  
  }
  
  
  /**
   * Joins the pieces in reverse, so "a|b" becomes "b\na\n", and puts the input above the history
   * with no welcome line.
   */
  private void showChatNewestFirst()
  {
	  String[] chatSplit = Gfx.split(HttpTask.response, "|");
	  chatHistory = "";
	  
	  for(int i= chatSplit.length - 1; i>= 0; i--)
		  chatHistory = chatHistory + chatSplit[i]  + "\n";
	  
	  if(channelIndex == sportIndex)
	  {
		  channelName = "Sport";
		  welcomeText = "Welcome to the sport channel!";
	  }
	  if(channelIndex == leisureIndex)
	  {
		  channelName = "Leisure";
		  welcomeText = "Welcome to the leisure channel!";
	  }
	  if(channelIndex == travelIndex)
	  {
		  channelName = "Travel";
		  welcomeText = "Welcome to the travel channel!";
	  }
	  if(channelIndex == flirtIndex)
	  {
		  channelName = "Flirt";
		  welcomeText = "Welcome to the flirt channel!";
	  }
	  
	  currentForm = new Form("Chat-Window | " + channelName );
	  messageField = new TextField("Please enter your chat message:", messageDraft, 250,TextField.ANY);
	  currentForm.append(messageField);
	  currentForm.append(chatHistory);
	  
	  currentForm.addCommand(cmdPrivateMessage);
	  currentForm.addCommand(cmdChannels);
	  currentForm.addCommand(cmdMainMenuChat);
	  currentForm.addCommand(cmdSend);
	  
	  currentForm.setCommandListener(this);
	  
	  // Showing first and then scheduling gives each rebuilt form a fresh timer, replacing the
	  // reference the previous task compared against.
	  Navigator.show(MainCanvas.display, currentForm);
	  
	  // Only this view refreshes automatically, after refreshSeconds seconds.
	  startRefresh(refreshSeconds);
}
  
  
  
}
