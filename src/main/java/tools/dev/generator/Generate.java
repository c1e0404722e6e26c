/*
 * Expands a text template against a model tree. createTemplate reads the template, and fixLine
 * expands tabs and trims spaces around block markers. Lines are joined with the line separator,
 * except after a line that ends with a block marker. generate seeds a variable map with the
 * generation time and the root type, then readBlock walks the template recursively. Text between
 * TYPE_VARIABLE markers is resolved by evalVar and written. Text between TYPE_BLOCK markers is a
 * directive (if, else, foreach, end or empty). Other characters go to GenWriter. A doIt flag
 * passes through the recursion, so skipped branches are still parsed but write nothing.
 */
package tools.dev.generator;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class Generate {

	static String LINE_SEP = System.getProperty("line.separator");

    static char TYPE_BLOCK     = 0xa7;
    static char TYPE_VARIABLE  = '@';

    static String IF_BLOCK = "if";
    static String ELSE_BLOCK = "else";
    static String LOOP_BLOCK = "foreach";
    static String END_BLOCK = "end";

    static int NUM_SPACES_FOR_TAB = 4;
    /**
     * Filled by the static block with NUM_SPACES_FOR_TAB spaces.
     */
    static String TAB = "";

    public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/1 $";

    static {
		for(int i=0; i < NUM_SPACES_FOR_TAB; ++i) {
			TAB += ' ';
		}
	}

	public static String createTemplate(String fileName) throws FileNotFoundException, IOException {
		InputStream fin = Main.findFile(fileName);
		try {
			return createTemplate(fin);
		} finally {
			if(fin != null) fin.close();
		}
	}

	public static String createTemplate(InputStream fin) throws FileNotFoundException, IOException {
		String template = null;
		if(fin != null) {
			template = "";
			// ISO-8859-1 turns each byte into the char of the same value, so a 0xa7 byte matches
			// TYPE_BLOCK.
			BufferedReader br = new BufferedReader(new InputStreamReader(fin, "ISO-8859-1"));
			String line;
			while((line = br.readLine()) != null) {
				line = fixLine(line);
				// A line ending in a directive gets no separator, so a directive alone on its line
				// leaves no empty line in the output.
				if(line.length() == 0 || line.charAt(line.length()-1) != TYPE_BLOCK) {
					line += LINE_SEP;
				}
				template += line;
			}
		}
		return template;
	}
    
	public static void generate(String template, Model.Type rootNode, GenWriter bw) throws IOException {
		// One map is shared through the whole recursion. foreach puts its loop variables in it and
		// removes them again.
		HashMap vars = new HashMap<>();
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());

		String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss '('z')'";
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		
		vars.put("Generator_Time", sdf.format(cal.getTime()));
		if(rootNode != null) {
			vars.put(rootNode.getName(), rootNode);
			// With no root node nothing is expanded, and the writer is only flushed.
			readBlock(vars, template, 0, bw, true, 0);
		}
		if(bw != null) bw.flush();
	}

	public static String fixLine(String s) {
		if(s == null || s.length() == 0) return s;
		{
			StringBuffer newS = new StringBuffer();
			for(int i = 0; i<s.length();++i) {
				char c = s.charAt(i);
				if(c == '\t') {
					newS.append(TAB);
				} else {
					newS.append(c);
				}
			}
			s=newS.toString();
		}
		{
  			// i1 and i2 move only when the first or last non-space is a block marker. Spaces
  			// before a leading marker and after a trailing marker are cut, and ordinary
  			// indentation stays.
  			int i1 = 0;
  			int i2 = s.length();
  			for(int i = 0; i<i2;++i) {
  				if(s.charAt(i) == ' ') continue;
  				// Nur wenn spaces und danach dann ein block kommt, spaces eliminieren
  				if(s.charAt(i) == TYPE_BLOCK) i1=i;
  				break;
  			}
  			for(int i = i2-1; i>=0;--i) {
  				if(s.charAt(i) == ' ') continue;
				// Nur wenn spaces und danach dann ein block kommt, spaces eliminieren
  				if(s.charAt(i) == TYPE_BLOCK) i2=i+1;
  				break;
  			}
			Main.log.trace("--"+s.substring(i1,i2)+"--");
  			return s.substring(i1,i2);
		}
	}

	/**
	 * Returns the index just past the matching end directive, or the template length if none is
	 * found. It returns a negated index when it stops at an else, so the caller can tell an else
	 * from an end.
	 */
	public static int	readBlock(HashMap localVars, String template, int startIndex, GenWriter bw, boolean doIt, int level) throws IOException {
		boolean elseMode = false;
		boolean ifChosen = false;
		for(;startIndex < template.length();) {
			char c;
			c=template.charAt(startIndex++);
			if(c == TYPE_VARIABLE) {
				int begCond = startIndex;
				while((c=template.charAt(startIndex++)) != TYPE_VARIABLE);
				int endCond = startIndex;
				// endCond points past the closing marker, so endCond-1 leaves the marker out of
				// the name.
				String cond = template.substring(begCond,endCond-1);
				Main.log.trace(new Trc("VAR:" + cond, level, elseMode, ifChosen));
				if(doIt) {
					String s = evalVar(localVars, cond);
					if(s != null) {
						bw.writeVariable(s);
					}
				}
			} else if(c == TYPE_BLOCK || elseMode) {
				int begCond = startIndex;
				while((c=template.charAt(startIndex++)) != TYPE_BLOCK);
				int endCond = startIndex;
				String cond = template.substring(begCond,endCond-1);
				Main.log.trace(new Trc("BLK:" + cond, level, elseMode, ifChosen));
				if(cond.equals(END_BLOCK)) {
					Main.log.trace(new Trc("END", level, elseMode, ifChosen));
						return startIndex;
				}
				if(cond.startsWith(ELSE_BLOCK)) {
					Main.log.trace(new Trc("ELSE", level, elseMode, ifChosen));					
          if(cond.length() == ELSE_BLOCK.length()) {
					  // For a bare else, the resume index points at the final 'e'. The caller
					  // consumes it, and the rest parses as an empty directive. For "else if x"
					  // the index points at the space, leaving "if x" as the next directive.
					  return -(begCond+ELSE_BLOCK.length()-1);
					} else {
					  return -(begCond+ELSE_BLOCK.length());
					}
				}
				int _startIndex = startIndex;
				if(cond.equals("")) {
					// An empty directive is the bare else. Its body runs only when no earlier
					// branch of the chain was chosen, and then the chain state is cleared.
					startIndex = readBlock(localVars, template, _startIndex, bw, doIt && !ifChosen, level+1);
					elseMode = false;
					ifChosen = false;
					continue;
				}
				if(cond.startsWith(LOOP_BLOCK)) {
					//
					// Fetch variable and list names from loop
					//
					StringTokenizer st = new StringTokenizer(cond);
					st.nextToken(); // _LOOP_
					// The second and fourth tokens are the loop variable and the list expression.
					// The third and fifth are skipped unread, and a sixth is a filter condition
					// that cannot contain spaces.
					String vName = st.nextToken();
					st.nextToken(); // _IN_
					String attListName = st.nextToken();
					String ifCond = null;
					if(st.hasMoreTokens()) {
						st.nextToken(); // $if$
						ifCond = st.nextToken();
					}
					if(doIt && !ifChosen) {
						//
						// Get attributes list
						//
						ArrayList al = evalVarList(localVars, attListName);
						if(ifCond != null) {
							ArrayList al2 = new ArrayList<>();
							if(al != null) {
    							for(int i=0;i<al.size();++i) {
    								// Each item is bound to the loop variable for a moment so that
    								// the filter condition can refer to it.
    								localVars.put(vName, al.get(i));
    								if(evaluateIf(localVars,ifCond)) {
    									al2.add(al.get(i));
    								}
    								localVars.remove(vName);
    							}
							}
							al=al2;
						}
						if(al == null || al.size() == 0) {
							// Well, if there is an if block in it, it would be recommendable
							// to remove the unbound _IF_ variables
							startIndex = readBlock(localVars, template, _startIndex, bw, false, level+1);
						} else {
							// With 3 items, _end is "2", _first is "0" and _index runs "0" to "2".
							// Each pass rereads the body from _startIndex, and the index from the
							// last pass is kept.
							localVars.put(vName + "_end", "" + (al.size()-1));
							localVars.put(vName + "_first", "" + 0);
							for(int i=0;i<al.size();++i) {
								localVars.put(vName, al.get(i));
								localVars.put(vName + "_index", "" + i);
								startIndex = readBlock(localVars, template, _startIndex, bw, doIt, level+1);
								localVars.remove(vName);
								localVars.remove(vName + "_index");
							}
							localVars.remove(vName + "_end");
							localVars.remove(vName + "_first");
						}
					} else {
						startIndex = readBlock(localVars, template, _startIndex, bw, false, level+1);
					}
					elseMode = false;
					ifChosen = false;
					continue;
				}
				if(cond.startsWith(IF_BLOCK)) {
					// Skips "if" and the one character after it.
					String ifCond = cond.substring(IF_BLOCK.length()+1);
					if(doIt && !ifChosen && evaluateIf(localVars,ifCond)) {
						// if has been chosen and if has been successful
						startIndex = readBlock(localVars, template, _startIndex, bw, doIt, level+1);
						ifChosen = true;
					} else {
						startIndex = readBlock(localVars, template, _startIndex, bw, false, level+1);
					}
					// A negative result means the body stopped at an else. ifChosen is kept so
					// that later branches are skipped once one branch has run.
					if(startIndex < 0) {
						// Continue in else mode
						startIndex=-startIndex;
						elseMode = true;
					} else {
						// if block has been terminated
						elseMode = false;
						ifChosen = false;
					}
				}
			} else {
				// Text child
				if(doIt) {
					bw.write(c);
				}
			}
		}
		// Reached when the template ends without an end directive.
		return startIndex;
	}
    
	/**
	 * A trace record whose text is indented by nesting level and shows the if-chain state.
	 */
	static class Trc {
		String s;
		int level;
		boolean elseMode;
		boolean ifChosen;
		
		public Trc(String s, int level, boolean elseMode, boolean ifChosen) {
			this.s = s;
			this.level = level;
			this.elseMode = elseMode;
			this.ifChosen = ifChosen;
		}
		
		public String toString() {
			StringBuffer sb = new StringBuffer();
			for(int i = 0; i<level;++i) {
				sb.append(" ");
			}
			sb.append( "'"   ).append(s)
			  .append( "' else:" ).append(elseMode)
			  .append( " chosen:").append(ifChosen)
			;
			return sb.toString();
		}
	}
	
	
    public static String evalVar(HashMap localVars, String var) {
     
      // An empty name between two variable markers writes a literal "@".
      if(var.length() == 0) return "@";
      
      // A quoted literal is returned without its quotes, so "\"abc\"" gives abc.
      if(var.charAt(0) == '"') return var.substring(1,var.length()-1);
      
      int pos = var.indexOf(".");
      
      if(pos < 0) return (String)localVars.get(var);
      
      String typeName = var.substring(0,pos);
      String varName  = var.substring(pos+1);
      
      // "type.attr" finds the Model.Type stored under the prefix and asks it for the attribute as
      // a string.
      Model.Type st = (Model.Type)localVars.get(typeName);
      
      if(st != null) return st.getAttribString(varName);
      
      Main.log.debug(
          "Failed to get " + var+ " from " + localVars 
           + " ->typeName=" + typeName
           + " varName="    + varName
           );
      return null;
    }
  
    public static ArrayList evalVarList(HashMap localVars, String var) {
      // A braced list such as "{a,\"b\"}" is split on commas, and each item is resolved by
      // evalVar, so an item may be null.
      if(var.charAt(0) == '{') {
    	StringTokenizer st = new StringTokenizer(var.substring(1,var.length()-1), ",");
    	ArrayList al = new ArrayList<>();
    	while(st.hasMoreTokens()) {
          al.add( evalVar(localVars, st.nextToken().trim()));
    	}
        return al;
      }
      int pos = var.indexOf(".");
      
      if(pos < 0) {
        Main.log.debug( "Failed to get \"" + var 
           + "\" from " + localVars.keySet()+ " type name is missing (e.g. " + var + ".fields)" );
        return null;
      }
      String typeName = var.substring(0,pos);
      String varName  = var.substring(pos+1);
      
      Model.Type st = (Model.Type)localVars.get(typeName);
      
      if(st != null) return st.getAttribList(varName);
      
      Main.log.debug(
          "Failed to get " + var+ " from " + localVars 
           + " ->typeName=" + typeName
           + " varName="    + varName
           );

      return null;
    }

    /**
     * The condition has the form "a=b" or "a!=b", and both sides go through evalVar, so literal
     * text needs quotes.
     */
    public static boolean evaluateIf(HashMap localVars, String cond) {
      String c1, c2;
      if(cond == null) return true;
      String s=cond;
      int index = s.indexOf('=');
      // A '!' just before '=' negates the test and is left out of the left operand.
      boolean neg = s.charAt(index-1) == '!';
      if(neg) {
        c1 = s.substring(0,index-1);
      } else {
        c1 = s.substring(0,index);
      }
      c2 = s.substring(index+1);
	  Main.log.trace("c1='"+c1+"' c2='"+c2+"'");
      String _c1 = evalVar(localVars, c1);
      String _c2 = evalVar(localVars, c2);
	  Main.log.trace("c1='"+c1+"' c2='"+c2+"'");
	  if(_c1 == null || _c2 == null) {
	    Main.log.error("cond:"  + cond);
	    Main.log.error("c1='"+c1+"' c2='"+c2+"'");
	    Main.log.error("_c1='"+_c1+"' _c2='"+_c2+"'");
	    Main.log.error(localVars);
	  }
      // A right side that evaluates to the text null matches a left side that did not resolve. For
      // example, a.b="null" is true when a.b is unresolved.
      if("null".equals(_c2) && _c1 == null) return !neg;
      if(neg) return !Objects.equals(_c1, _c2);
      return Objects.equals(_c1, _c2);
    }
    
}
