package tools.dev.generator;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Simple expression parser.
 * 
 * <pre>
 *  Allowed symbols: ! & | ( ) 
 * 
 *  Symbols are written as IN followed by two characters, e.g. IN01.
 * </pre>
 */
public class Indicator
{
	private static final String BLANK = "                                                                        ";
	public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/1 $";

	/**
	 * @param exp
	 * @return String containing the result
	 */
	public static String parse(String exp)
	{
		// Same as the two-argument form with an empty prefix, so IN01 comes back as 01.
		return parse(exp, "");
	}

	/**
	 * @param exp
	 * @param IN_replacement
	 * @return String containing the result
	 */
	public static String parse(String exp, String IN_replacement)
	{
		// Returns a minimal OR of AND terms over the IN symbols. Returns "" when the expression is
		// never true, and null when it is always true or malformed. Example: "IN01 && !IN02" with
		// prefix "x" gives "x01&!x02".
		exp = replace(exp, "&&", "&");
		exp = replace(exp, "||", "|");
		exp = replace(exp, " ", "");
		int index = 0;
		//    A map of Columns / Terms. A->IN01 etc...
		int counter = 0;
		Vector map = new Vector();
		String name;
		char letter;
		//
		//    In this block, all IN-symbols are replaced by a letter
		//
		while ((index = exp.indexOf("IN")) >= 0) {
			// Every occurrence of one IN symbol gets the same letter: A for the first symbol
			// found, B for the next. Index k of map holds the name for letter 'A'+k.
			name = exp.substring(index + 2, index + 4);
			letter = (char)(65 + counter++);
			map.add(IN_replacement + name);
			exp = replace(exp, "IN" + name, "" + letter);
		}

		Main.log.debug("Parsing=" + exp);
		//    For finding the maxlevel of the nested brackets
		int level = 0;
		int maxLevel = 0;
		//
		//    Count number of nested brackets, find number of vars
		//
		int ix = 0;
		String _exp = "";
		ArrayList vars = new ArrayList();
		for (; ix < exp.length(); ix++) {
			char c = exp.charAt(ix);
			if (c == '(') {
				if (++level > maxLevel)
					maxLevel = level;
			} else if (c == ')') {
				// An unmatched closing bracket fails at once, and the caret line marks its
				// position.
				if (--level < 0) {
					Main.log.error("Bad expression:");
					Main.log.error(exp);
					Main.log.error(BLANK.substring(0, Math.min(ix, BLANK.length())) + '^');
					return null;
				}
			} else if (c != '&' && c != '|' && c != '!' && c > (char)10 && c != ' ') {
				// Any other non-control character is a variable, kept in order of first
				// appearance. That order fixes its bit in the truth table.
				if (!vars.contains("" + c)) {
					vars.add("" + c);
				}
			}
			if (c != ' ' && c != '\t' && c > (char)10) {
				_exp += c;
			}
		}
		// Unclosed brackets are reported at the end of the expression.
		if (level != 0) {
			Main.log.error("Bad expression:");
			Main.log.error(exp);
			Main.log.error(BLANK.substring(0, Math.min(ix, BLANK.length())) + '^');
			return null;
		}
		exp = _exp;
		int nrVars = vars.size();
		Main.log.debug(">Parsed=" + exp + " nrVars=" + nrVars + " nestLevel=" + maxLevel);
		Main.log.debug(">>Vars=" + vars);
		//
		//    Evaluate expression
		//
		//    2^nrVars times!
		int nrPos = (int)(java.lang.Math.pow(2, nrVars) + 0.1);
		int nrTrue = 0;
		boolean[] vals = new boolean[nrVars];
		boolean[] res = new boolean[nrPos];
		//    
		for (int i = 0; i < nrPos; i++) {
			// Bit j of the row number is the value of variable j. Row 1 with vars [A,B] sets A=1
			// and B=0.
			int p = i;
			String texp = exp;
			for (int j = 0; j < nrVars; j++) {
				vals[j] = ((p & 1) == 1);
				p = p >>> 1;
				texp = texp.replace(((String)vars.get(j)).charAt(0), (vals[j] ? '1' : '0'));
			}
			res[i] = parseExp(vars, vals, texp, maxLevel);
			if (res[i])
				nrTrue++;
		}
		Main.log.debug("Expression is true in " + nrTrue + " of " + nrPos + " possible combinations");
		if (nrTrue == 0)
			return "";
		if (nrTrue == nrPos)
			return null;
		//    Merge all conditions, use T&!F etc
		//    Array of Snubbs
		ArrayList snubbs = new ArrayList();
		// Each true row becomes one term, with every variable in a 3-char slot: polarity (' ' or
		// '!') at 3k, letter at 3k+1, '&' at 3k+2. Row 1 of "A&!B" gives " A&!B".
		for (int i = 0; i < nrPos; i++) {
			if (res[i]) {
				//  This Snubb eval to true
				String t = "";
				int p = i;
				for (int j = 0; j < nrVars; j++) {
					if ((p & 1) == 1) {
						if (t.length() != 0) {
							t += "& ";
						} else {
							t += " ";
						}
						t += vars.get(j);
					} else {
						if (t.length() != 0) {
							t += "&!";
						} else {
							t += "!";
						}
						t += vars.get(j);
					}
					p = p >>> 1;
				}
				if (t.length() != 0) {
					snubbs.add(t);
				}
			}
		}
		//    Minimize the result
		while (true) {
			Main.log.debug(exp + "------>" + snubbs2S(snubbs));
			ArrayList newSnubbs = new ArrayList();
			boolean[] marked = new boolean[snubbs.size()];
			for (int i = 0; i < snubbs.size(); i++) {
				String e1 = (String)snubbs.get(i);
				Main.log.debug("CHK:" + e1);
				for (int j = i + 1; j < snubbs.size(); j++) {
					String e2 = (String)snubbs.get(j);
					boolean same = true;
					Main.log.debug("   :" + e2);
					// Terms are compared only when they name the same letters in the same slots.
					for (int n1 = 1; n1 < e1.length(); n1 += 3) {
						if (e1.charAt(n1) != e2.charAt(n1)) {
							same = false;
							break;
						}
					}
					if (same) {
						int diffC = 0;
						int diffP = -1;
						// Count the slots whose polarity differs. Exactly one means the terms
						// differ in a single variable, which can be dropped.
						for (int n1 = 0; n1 < e1.length(); n1 += 3) {
							if (e1.charAt(n1) != e2.charAt(n1)) {
								diffC++;
								diffP = n1;
							}
						}
						//    if only one different in T&!F, then we can merge them
						if (diffC == 1) {
							marked[i] = true;
							marked[j] = true;
							//    Merge e1 and e2
							String newSnubb = "";
							// Cut the differing slot with one '&' neighbour: " A&!B" and " A& B"
							// give " A". For the first slot the cut starts at index 1, so " A&!B"
							// and "!A&!B" give "!B".
							if (diffP > 0) {
								newSnubb += e1.substring(0, diffP - 1);
							} else {
								diffP++;
							}
							if (diffP + 2 < e1.length())
								newSnubb += e1.substring(diffP + 2);
							// An empty merge only arises when the lone variable cancels out, which
							// the always-true return already covers. Duplicates are dropped.
							if (newSnubb.length() > 0 && !newSnubbs.contains(newSnubb)) {
								newSnubbs.add(newSnubb);
								Main.log.debug("--merged-->" + newSnubb + " (diffP=" + diffP + ")");
							}
						}
					}
				}
			}
			// A round with no merge means the terms are minimal. Letters go back to names in the
			// same A, B, ... order they were assigned.
			if (newSnubbs.size() == 0) {
				String indicators = snubbs2S(snubbs);
				//
				//    Now find real INs and replace name in snubb e.g. A->IN01
				//
				String restored = "";
				for (int i = 0; i < indicators.length(); i++) {
					letter = indicators.charAt(i);
					int k = letter - 65;
					if (k >= 0 && k < map.size())
						restored += (String)map.get(k);
					else
						restored += letter;
				}
				return restored;
			}
			//  Clean the array
			for (int i = 0; i < snubbs.size(); i++) {
				if (!marked[i])
					newSnubbs.add(snubbs.get(i));
			}
			snubbs = newSnubbs;
		}
	}

	/**
	 * Joins terms with '|' and drops the padding spaces. Spaces are never adjacent in a term, so
	 * skipping the character after a removal loses none.
	 */
	private static String snubbs2S(ArrayList s)
	{
		String ss = "";
		for (int i = 0; i < s.size(); i++) {
			String e = (String)s.get(i);
			for (int j = 0; j < e.length(); j++) {
				if (e.charAt(j) == ' ')
					e = e.substring(0, j) + e.substring(j + 1);
			}
			if (i != 0)
				ss += "|";
			ss += e;
		}
		return ss;
	}

	/**
	 * Parse the expression
	 * <p>
	 * Ex "(0&0|1)|0".
	 * </p>
	 * <ul>
	 *   <li>First , maxlevel=1
	 *   <li>Find all bracketed expressions on the max level.
	 *   <li>Evaluate the expression
	 *   <li>Replace the bracket with the result
	 * </ul>
	 * 
	 * @param vars
	 *   Contains all variables
	 * @param vals
	 *   The current values of all variables
	 * @param exp
	 *   The expression to be parsed
	 * @param maxLevel
	 *   The number of nested ()-levels
	 */
	private static boolean parseExp(ArrayList vars, boolean[] vals, String exp, int maxLevel)
	{
		//    Find inner most brackets, eval and replace, until no more brackets
		String tempExp = "";
		// Brackets are resolved deepest level first, each replaced by its 0 or 1, so the last pass
		// sees a flat string.
		while (maxLevel > 0) {
			//
			//    Find highest level of brackets
			//
			int start = -1;
			int stop = -1;
			int level = 0;
			for (int ix = 0; ix < exp.length(); ix++) {
				char c = exp.charAt(ix);
				if (c == '(') {
					if (++level == maxLevel) {
						//      This is the first startbracket on the current (max) level
						start = ix;
					}
				} else if (c == ')') {
					if (level == maxLevel) {
						stop = ix;
						String flatSub = exp.substring(start + 1, stop);
						// The bracket becomes one digit and ix moves back onto it, so scanning
						// resumes just after the spliced value.
						boolean v = parseFlat(flatSub);
						String vv = (v ? "1" : "0");
						//    Store this in exp
						exp = exp.substring(0, start) + vv + exp.substring(stop + 1);
						//      Remove parsed substring
						ix -= (stop - start);
					}
					level--;
				}
			}
			maxLevel--;
		}
		return parseFlat(exp);
	}

	/**
	 * <pre>
	 *   Flat expression ="0&1!|...."
	 * </pre>
	 */
	private static boolean parseFlat(String s)
	{
		// Right to left, each '!' is folded into the already resolved digit to its right, so "!!1"
		// becomes "1". A '!' must be followed by a digit, which holds because brackets are
		// resolved first.
		char lc = '0';
		int ix;
		// ix is reused on the next loop, do not change
		for (ix = s.length() - 1; ix >= 0; ix--) {
			char c = s.charAt(ix);
			if (c == '!') {
				// Invert the previous character (0 or 1) and remove !
				char cval = (char)(lc == '0' ? '1' : '0');
				s = s.substring(0, ix) + cval + s.substring(ix + 2);
				c = cval;
			}
			lc = c;
		}

		// Left to right, val is the current AND term. '|' returns true if that term is true, else
		// starts a new one, so '&' binds tighter: "0&1|1" is true. Digits and operators must
		// alternate.
		boolean val = s.charAt(0) == '1';
		for (ix = 1; ix < s.length(); ix++) {
			char c = s.charAt(ix);
			if (c == '&') {
				ix++;
				c = s.charAt(ix);
				if (c == '0') {
					val = false;
				}
			} else if (c == '|') {
				if (val)
					return true;
				ix++;
				c = s.charAt(ix);
				val = c == '1';
			}
		}
		return val;
	}

	/**
	 * 
	 * @param source
	 * @param find
	 * @param replace
	 * @return Replaced String
	 */
	public static String replace(String source, String find, String replace)
	{
		// Replaces every occurrence. The search restarts after the inserted text, so a replacement
		// containing find is not rescanned.
		int index = source.indexOf(find);
		int len = find.length();
		int position = 0;
		while (index >= 0 && position < source.length()) {
			source = source.substring(0, index) + replace + source.substring(index + len, source.length());
			position = (index + replace.length());
			index = source.indexOf(find, position);
		}
		return source;
	}

}
