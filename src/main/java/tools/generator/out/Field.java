/*
 * Turns one row of the field matrix into a field description and the Java source snippets that use
 * it. The constructor reads the row in HEADINGS column order, validates it and derives javaType.
 * It registers the field with MetaData as a local variable or with OutFormat as a reference file.
 * Problems set ERROR and are collected in error rather than thrown. getDim, getMethod, setMethod
 * and getWriteMethod then emit declaration, accessor and write-call text, each routing its target
 * expression through getReferenceMdbAndField.
 */
package tools.generator.out;

public class Field {

	String name;
	int    javaType;
	String fieldLength;
	String nrOfDecimals;
	String editCode;
	String programName;
	String printerFileName;
	String format;

	String refFile;
	String refField;
	String visible;
	String unvisible;
	String refPrefix;
     String error = "";    
 
	MetaData meta;
	OutFormat outformat;
        
    boolean ERROR = false;

	public Field(MetaData meta, OutFormat outformat, String fieldRow[]) {
		this.meta = meta;
		this.outformat = outformat;

		this.name = fieldRow[3];
		this.fieldLength = fieldRow[5];	
		this.nrOfDecimals = fieldRow[6];				
		this.editCode = fieldRow[9];
			// a single char, an empty edit code becomes a blank
		if(this.editCode.equals("")) this.editCode = " ";
		this.programName = fieldRow[0].substring(0, 6);

		this.printerFileName = fieldRow[1];
		this.format = fieldRow[2];

		this.refFile = fieldRow[7];
		this.refField = fieldRow[8];	 
			// handle the "IN06" stuff			
		this.visible = fieldRow[10];	
		this.unvisible = fieldRow[11];
			// put pb. if there is something in visible or unvisible
		if((this.visible != null && !this.visible.equals(""))) this.visible = replace(this.visible, "IN", "PB.IN");
		if((this.unvisible != null && !this.unvisible.equals(""))) this.unvisible = replace(this.unvisible, "IN", "PB.IN");
		
		// The checks add up: each failed one appends a line to error, so getError can report
		// several problems for one field.
		if( this.programName == null || this.programName.length() == 0 ) { this.ERROR = true; addError("program name missing for field " + name); }
		if( this.format == null || this.format.length() == 0 ) { this.ERROR = true; addError("format missing for field " + name); }
		if( this.name == null || this.name.length() == 0 ) { this.ERROR = true; addError("field name missing"); }
					
		if( this.fieldLength == null || this.fieldLength.length() == 0 ) { this.ERROR = true; addError("field length missing for " + name + "."); }
		else if( this.fieldLength.equals("0") ) { this.ERROR = true; addError("field length = 0 for " + name + "."); }
			
		
		if( fieldRow[4] == null || fieldRow[4].length() == 0 ) { this.ERROR = true; addError("field type missing for " + name); }
			
		//  A for alpha (non numeric) or
		//  S / P for numeric.

		
		javaType = Constants.NOTYPE;
		// Numeric fields are typed by length and decimals. With "0" decimals, length "5" gives
		// INTEGER, "15" gives LONG and "20" gives DOUBLE; any other decimals give DOUBLE. The
		// INTEGER test counts the characters of the length string, so only one-digit lengths
		// qualify.
		if( fieldRow[4] != null && fieldRow[4].length() > 0 ) switch(fieldRow[4].charAt(0)) {
			case 'S':  
			case 'P': 
					if( this.nrOfDecimals.equals("0") ) {
						if( this.fieldLength.length() < 2 ) javaType = Constants.INTEGER;
							// not everything with nr of decimals 0 here is integer
						else {
							if (Integer.parseInt(this.fieldLength)>18)
							    javaType = Constants.DOUBLE;
							else
							    javaType = Constants.LONG;
					    }
					} else javaType = Constants.DOUBLE;
					break;
			// Only a length of exactly "1" gives CHAR; any other alpha length gives STRING.
			case 'A': javaType = ( this.fieldLength.length()<2 && this.fieldLength.charAt(0)=='1' )? Constants.CHAR : Constants.STRING;
					break;
			// Any other first letter leaves NOTYPE, for which the generators below add no
			// type-specific text.
			default: this.ERROR = true; 
					addError("Wrong field type for " + name + " (A or S instead of " + fieldRow[4].charAt(0) + ")");
					javaType = Constants.NOTYPE;
		}
			
		// Fields without a reference file become local variables. Referenced fields register their
		// file with outformat and take that file's prefix, which getReferenceField uses.
		if( this.refFile == null || this.refFile.equals("") ) { // add to local variable
			meta.addLocalVariable(this);
		} else {
            if(this.refField.length()<2){
                this.ERROR = true; 
					addError("Reference file exist (" + this.refFile + "), but no reference field, (for program " + this.programName + ")");
            }
			outformat.addReferenceFile(this.refFile);
			this.refPrefix = meta.getPrefix(this.refFile);
		}		
	}

	/**
	 * Declaration text such as "NAME = 0" for numeric types; NOTYPE yields the bare name.
	 */
	public String getDim() {
		StringBuffer dim = new StringBuffer(getName());
		switch( getJavaType() ) {
			case Constants.CHAR    : dim.append(" = ' '"); break;
			case Constants.STRING  : dim.append(" = null"); break;
			case Constants.INTEGER : dim.append(" = 0"); break;
			case Constants.DOUBLE  : dim.append(" = 0"); break;
			case Constants.LONG    : dim.append(" = 0"); break;
		}
		return dim.toString();
	}

	/**
	 * Each getter starts with ensureInst() when genInst is true. STRING getters also create an
	 * MvxString of the field length on first access, unless the target is a PB member.
	 */
	public String getMethod(boolean genInst) {
		StringBuffer get = new StringBuffer("	public ");
		switch( getJavaType() ) {
			case Constants.CHAR    : 
                   	get.append("char "); 
                    get.append("get" + getName() + "(){\n");
                    if (genInst)
                        get.append("		ensureInst();\n");
                    get.append("		return " + getReferenceMdbAndField(genInst) + ";\n");
                    break;
            case Constants.STRING  : 
                   	get.append("MvxString "); 
                    get.append("get" + getName() + "(){\n");
                    if(!getReferenceMdbAndField(genInst).startsWith("PB.") ) {
                        if (genInst)
                            get.append("		ensureInst();\n");
                        get.append("		if(" + getReferenceMdbAndField(genInst) + "==null){\n");
                        get.append("			" + getReferenceMdbAndField(genInst) + "=new MvxString(" + getFieldLength() + ");\n");
                        get.append("		}\n");
                    }
                    get.append("		return " + getReferenceMdbAndField(genInst) + ";\n");
                    break;
            case Constants.INTEGER : 
                   	get.append("int "); 
                    get.append("get" + getName() + "(){\n");
                    if (genInst)
                        get.append("		ensureInst();\n");
		            get.append("		return " + getReferenceMdbAndField(genInst) + ";\n");
                    break;
            case Constants.DOUBLE  : 
                   	get.append("double "); 
                    get.append("get" + getName() + "(){\n");
                    if (genInst)
                        get.append("		ensureInst();\n");
		            get.append("		return " + getReferenceMdbAndField(genInst) + ";\n");
                    break;
            case Constants.LONG    : 
                   	get.append("long "); 
                    get.append("get" + getName() + "(){\n");
                    if (genInst)
                        get.append("		ensureInst();\n");
		            get.append("		return " + getReferenceMdbAndField(genInst) + ";\n");
                    break;
		}
		get.append("	}\n");	
		return get.toString();
	}

	public String setMethod(boolean genInst) {
		StringBuffer set = new StringBuffer("	public ");
		switch( getJavaType() ) {
			case Constants.CHAR    : 
                   	set.append("void "); 
                    set.append("set" + getName() + "(char value){\n");
                    if (genInst)
                        set.append("		ensureInst();\n");
		            set.append("		" + getReferenceMdbAndField(genInst) + " = value;\n");
                    break;
			case Constants.STRING  : 
                   	set.append("MvxString "); 
                    // The STRING setter takes no value; it returns the getter's MvxString instead
                    // of assigning one.
                    set.append("set" + getName() + "(){\n");                            
		            set.append("		return get" + getName() + "();\n");
                    break;
			case Constants.INTEGER : 
                   	set.append("void "); 
                    set.append("set" + getName() + "(int value){\n");
                    if (genInst)
                        set.append("		ensureInst();\n");
		            set.append("		" + getReferenceMdbAndField(genInst) + " = value;\n");
                    break;
			case Constants.DOUBLE  : 
                   	set.append("void "); 
                    set.append("set" + getName() + "(double value){\n");
                    if (genInst)
                        set.append("		ensureInst();\n");
		            set.append("		" + getReferenceMdbAndField(genInst) + " = value;\n");
                    break;
			case Constants.LONG    : 
                   	set.append("void "); 
                    set.append("set" + getName() + "(long value){\n");
                    if (genInst)
                        set.append("		ensureInst();\n");
		            set.append("		" + getReferenceMdbAndField(genInst) + " = value;\n");
                    break;
		}
		set.append("	}\n");	
		return set.toString();
	}
	
	public String getName() { return name; }
	public int getJavaType() { return javaType; }
	public String getFieldLength() { return this.fieldLength; }
	public String getNrOfDecimals() { return this.nrOfDecimals; }
	public String getEditCode() { return this.editCode; }
	/**
	 * With both sets, e.g. visible "PB.IN06" and unvisible "PB.IN07", the result is "(PB.IN06)&&
	 * !(PB.IN07)". With only unvisible it is " !(PB.IN07)".
	 */
	public String getIndicators() {
		// empty if neither visible nor unvisible is set
		String indicators = "";
		if(this.visible != null && !this.visible.equals("")) {
			indicators = this.visible;
		}
		if(this.unvisible != null && !this.unvisible.equals("")) {
			if(!indicators.equals("")) {
				indicators = "(" + indicators + ")" + "&&";
			}
			indicators = indicators + " !(" + this.unvisible + ")";
		}		
		return indicators; 
	}
	public String getReferenceFile() { return this.refFile; }			
	/**
	 * Drops the referenced file's two-character prefix when the field starts with it, e.g. prefix
	 * "AB" and field "ABXYZ" give "XYZ".
	 */
	public String getReferenceField() { 
        if(this.refPrefix.equals(this.refField.substring(0,2)))             
            return this.refField.substring(2);
        else
            return this.refField; 
    }			
	public String getProgramName() { return this.programName; }
	public String getFormatName() { return this.format; }
	public boolean isOK() { return !this.ERROR; }
	public void addError(String err) { error = error + err + "\n"; }
	public String getError() { return error; }
	
	private String getReferenceMdbAndField(boolean genInst) {
		StringBuffer buf = new StringBuffer();
		if(!getReferenceFile().equals("")) {
            if (genInst)
                buf.append("inst.");
		    buf.append(getReferenceFile() + "_dir." + "get" + getReferenceField() + "()");
        }
		else
			buf.append(Constants.getDimField(getName(), genInst));
		return buf.toString();
	}
	
	public String getWriteMethod(boolean genInst) {		
		StringBuffer write = new StringBuffer();		
        String indicators = this.getIndicators();
		// For version "11" the indicators guard the whole writeField call in an if block, which
		// the return below closes. Other versions pass the indicators as the last argument
		// instead.
		if(!indicators.equals("") && Constants.vers.equals("11") ) write.append("		if(" + indicators + "){");        
		write.append("		writeField( \"" + this.getName() + "\", " + getReferenceMdbAndField(genInst));
		switch( getJavaType() ) {
			case Constants.CHAR    :
				break;
			case Constants.STRING  : 							
				break; 
			case Constants.INTEGER : 
						write.append(", " + this.getFieldLength());
						write.append(", '" + ((this.getEditCode()!=null)?this.getEditCode():" ") + "'");				
						break;
			case Constants.DOUBLE  :
										
						write.append(", " + this.getNrOfDecimals());
						write.append(", " + this.getFieldLength());
						write.append(", '" + ((this.getEditCode()!=null)?this.getEditCode():" ") + "'");				
						// The last two arguments split 29 positions into size and the rest. For
						// example, edit code '1', 2 decimals and length 9 give size 9+1+7/3 = 12,
						// so ", 17, 12" is written.
						int size = getDoubleSize(this.getEditCode(),this.getNrOfDecimals(),this.getFieldLength());						
						write.append(", " + (29-size) + ", " + size);				
						break;
			case Constants.LONG    :  
						write.append(", " + this.getFieldLength());
						break;
		}					
		if(!indicators.equals("")) {
			if(Constants.vers.equals("11") ) {
				return write.toString() + ");}\n";			
			} else {
				write.append(", " + indicators);
			}			
		}
		return write.toString() + ");\n";
	}
	
	/**
	 * Counts the output positions of an edited number: the digits, plus one when there are
	 * decimals. Codes 1, 2, J and K add (length-decimals)/3 when there are more than three integer
	 * digits. Codes J, K, L and M add one more. Missing inputs default to code 4, no decimals and
	 * length 0. Unlisted codes, such as the blank the constructor stores for an empty edit code,
	 * return the length alone.
	 */
	private static int getDoubleSize(String editCode, String deci, String StrChar) {
	
		if(editCode==null) editCode = new String("4");
		if(deci==null) deci = new String("0");
		if(StrChar==null) StrChar = new String("0");
		
		int deciInt = Integer.parseInt(deci);
		int chars = Integer.parseInt(StrChar);
		int numbers = chars;
	
	   char code = editCode.charAt(0);
		switch(code) {
			   case '1' : if(deciInt>0) numbers++;
						  if(chars-deciInt>3) numbers += (chars-deciInt)/3;
						  break;
			   case '2' : if(deciInt>0) numbers++;
						  if(chars-deciInt>3) numbers += (chars-deciInt)/3;
						  break;
			   case '3' : if(deciInt>0) numbers++;
						  break;
			   case '4' : if(deciInt>0) numbers++;
						  break;
			   case 'J' : numbers++;
						  if(deciInt>0) numbers++;
						  if(chars-deciInt>3) numbers += (chars-deciInt)/3;						  						  
						  break;
			   case 'K' : numbers++;
					  	  if(deciInt>0) numbers++;
						  if(chars-deciInt>3) numbers += (chars-deciInt)/3;
						  break;
			   case 'L' : numbers++;
					  	  if(deciInt>0) numbers++;
						  break;
			   case 'M' : numbers++;
						  if(deciInt>0) numbers++;
						  break;				  		
		}	  
		return numbers;
    }
	
	public String toString() { return "FIELD: " + this.name; }
	
	
	/**
	 * Replaces every occurrence, resuming the search after each inserted text, so a replacement
	 * that contains find, as "PB.IN" contains "IN", is not replaced again. Returns source
	 * unchanged when find does not occur.
	 */
	public static String replace( String source, String find, String replace) {
		int index = source.indexOf( find );
		int len = find.length();
		int position=0;
		
		while( index>=0 && position<source.length()) {
			source = source.substring( 0, index ) + replace + source.substring(index+len, source.length());
			position = index+replace.length();
			index = source.indexOf( find, position );
		}
		return source;
	}
	
}
