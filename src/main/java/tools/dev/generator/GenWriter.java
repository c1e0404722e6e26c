/*
 * Wraps a Writer and writes generated source text, breaking long code lines. Every character and
 * variable value is also appended to sb. evalMode reads sb from its end to track whether the
 * output is in code, a comment, a string or a char literal. A line break is inserted only in code,
 * after a comma past column 80 or a space past column 100. The new line is indented two spaces
 * deeper than the current line's leading spaces. Output stays buffered until flush is called.
 */
package tools.dev.generator;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;

public class GenWriter {

	private static final int BREAK_START_COMMA = 80;
	private static final int BREAK_START_SPACE = 100;
	private BufferedWriter bw;
	private StringBuffer sb = new StringBuffer();
	private static String LINE_SEP = System.getProperty("line.separator");
	private int lineLength = 0;
    private int tabLength  = 0;
    private boolean tab    = true;
	
	public GenWriter(Writer w) {
		bw = new BufferedWriter(w);
	}

	/**
	 * Variable text counts toward the line length but is not checked for break points, so the
	 * value itself is not split.
	 */
	public void writeVariable(String s) throws IOException {
		lineLength += s.length();
		skipBlanks = false;
		bw.write(s);
		sb.append(s);
		evalMode();
	}
	
	private boolean skipBlanks = false;
	
	public void write(char c) throws IOException {
		
		// After an inserted break, spaces that follow are dropped so the continuation line starts
		// at the computed indent.
		if(c == ' ' && skipBlanks) return;
		skipBlanks = false;
		// Only the last character of the line separator resets the counters, for example the '\n'
		// of "\r\n".
		if(c == LINE_SEP.charAt(LINE_SEP.length()-1)) {
			lineLength = 0;
          tabLength = 0;
          tab = true;
	    } else {
	      ++lineLength;
          // tabLength counts the leading spaces of the current line up to its first non-space and
          // becomes the base indent for wrapped lines.
          if(tab) {
            if(c == ' ') {
              ++tabLength;
            } else {
              tab=false;
            }
          }
	    }
		bw.write(c);
		if(mode == MODE_CODE && ((lineLength > BREAK_START_COMMA && c == ',') || (lineLength > BREAK_START_SPACE && c==' '))) {
			bw.write(LINE_SEP);
			sb.append(LINE_SEP);
            // For a line indented 4 spaces, a break writes the separator and 6 spaces, and the
            // column restarts at 6.
            for(int i=0;i<tabLength+2;++i) {
  			  bw.write(' ');
  			  sb.append(' ');
            }
			skipBlanks = true;
			lineLength = tabLength+2;
		}
		// c is appended to sb after any inserted break, so the last character evalMode inspects is
		// c itself.
		sb.append(c);
		evalMode();
	}
	
	private int mode = MODE_CODE;
	private static final int MODE_CODE = 0;
	private static final int MODE_LINE_COM = 1;
	private static final int MODE_BLOCK_COM = 2;
	private static final int MODE_DOC_COM = 3;
	private static final int MODE_STRING = 4;
	private static final int MODE_CHAR = 5;
	
    private void evalMode(){
      switch(mode)
      {
       case MODE_CODE:
         evalCodeMode();
         break;
       case MODE_BLOCK_COM:
         evalBlockMode();
         break;
       case MODE_DOC_COM:
         evalDocMode();
         break;
       case MODE_LINE_COM:
         evalLineCom();
         break;
       case MODE_STRING:
         evalString();
         break;
       case MODE_CHAR:
         evalChar();
         break;
      }
    }
    
    public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/1 $";

    private void evalChar() {
      // A closing quote ends the literal unless an odd run of backslashes comes before it.
      if(charAt(0,'\'') && !isEscaped()) {
        mode = MODE_CODE;
      }
    }
    
    private void evalString() {
      if(charAt(0,'"') && !isEscaped()) {
        mode = MODE_CODE;
      }
    }

    /**
     * Counts the consecutive backslashes just before the last character. An odd count means the
     * quote is escaped, while two backslashes before a quote leave it closing the literal.
     */
    private boolean isEscaped() {
      int n = 0;
      while(charAt(n+1,'\\')) {
        ++n;
      }
      return n % 2 == 1;
    }

    private void evalBlockMode() {
      
      if(isString("*/")) {
        mode = MODE_CODE;
      } else if(isString("/**")) {
        mode = MODE_DOC_COM;
      }

    }

    private void evalDocMode() {
      
      if(isString("*/")) {
        mode = MODE_CODE;
      }

    }
    
    private void evalLineCom() {
      if(isString(LINE_SEP)) {
        mode = MODE_CODE;
      }
    }
    
    private void evalCodeMode() {
      if(isString("/*")) {
        mode = MODE_BLOCK_COM;
      } else if(charAt(0,'"')) {
        mode = MODE_STRING;
      } else if(charAt(0,'\'')) {
        mode = MODE_CHAR;
      } else if(isString("//")) {
        mode = MODE_LINE_COM;
      }
    }

    private boolean isString(String s){
      for(int i=0; i<s.length();++i) {
        if(!charAt(i,s.charAt(s.length()-1-i))) {
          return false;
        }
      }
      return true;
    }
    
    /**
     * relIdx 0 is the most recently appended character. Positions before the start of sb give
     * false.
     */
    private boolean charAt(int relIdx, char c){
      int p=sb.length()-1-relIdx;
      if(p < 0) return false;
      return sb.charAt(p) == c;
    }
    
    public void flush() throws IOException {
      bw.flush();
    }
    
}
