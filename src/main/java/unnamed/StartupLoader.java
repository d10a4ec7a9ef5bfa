/*
 * Loads graphics and saved chat settings on a background thread that the constructor starts,
 * reading the chat values only when their marker records hold "angelegt", and sets loadDone as its
 * last step.
 */
package unnamed;

public class StartupLoader implements Runnable
{
    public static Thread loaderThread;
    public static boolean loadDone;
    public static String loadingLabel;
    public static boolean ready;
    
    /**
     * The thread starts as soon as the object is built, so run may already be executing when the
     * constructor returns.
     */
    public StartupLoader() {
        loaderThread = new Thread(this);
        loaderThread.start();
    }
    
    public void run() {
        Gfx.loadResources();
        Gfx.initGraphics();
        
        
        // Wenn die Chat-Daten vorhanden sind, laden
        if(RmsStore.getStringValue("Datenbank").equals("angelegt")) {
            ChatScreen.chatName = RmsStore.getStringValue("chatname");
        }
        
        // The options block is read only when its marker record holds "angelegt"; otherwise the
        // three ChatScreen fields are left as they are.
        if(RmsStore.getStringValue("Datenbank_options").equals("angelegt")) {
            ChatScreen.maxChars = RmsStore.getIntValue("zeichenanzahl");
            
            ChatScreen.permission = RmsStore.isFlagSet("mail_zulassen");
             
            ChatScreen.refreshSeconds = RmsStore.getIntValue("refresh");
        }

        
        // Chatdaten - Ende
        
        
        
        
        StartupLoader.loadDone = true;
    }
    
    static {
        StartupLoader.loadingLabel = "Loading";
        StartupLoader.ready = false;
    }
}
