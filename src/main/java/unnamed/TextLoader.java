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
		      int previous = 0;
		      text = new StringBuffer();

    	  while (( character = is.read() ) != -1) {                              
    		  	// CR, and LF with no CR before it, become a newline, so CRLF, CR and LF line endings
    		  	// each give a single '\n'.
    		  	if(character == 13 || (character == 10 && previous != 13))
    		  	{
    		  		text.append( '\n' );
    		  	}
    		  	else if (character != 10)
    		  	text.append( (char) character );                
    		  	previous = character;
    	  }
		  
		  is.close();

	    } catch (Exception e){  System.out.println("Fehler textloader");}
     }
}
