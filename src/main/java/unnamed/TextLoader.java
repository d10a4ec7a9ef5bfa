package unnamed;

import java.io.InputStream;

/**
 * Loads a text resource from the JAR into the shared text buffer.
 */
public class TextLoader {
public static StringBuffer text;

    public void loadText(String file) {

      	try {
      		InputStream is = this.getClass().getResourceAsStream("/"+file);

		      int character;
		      text = new StringBuffer();

    	  while (( character = is.read() ) != -1) {                              
    		  	// CR becomes a newline and LF is dropped, so CRLF line endings give a single '\n'.
    		  	if(character == 13)
    		  	{
    		  		text.append( '\n' );
    		  	}
    		  	else if (character != 10)
    		  	text.append( (char) character );                
    	  }
		  
      	String newText = "" + text;
		  is.close();

	    } catch (Exception e){  System.out.println("Fehler textloader");}
     }
}
