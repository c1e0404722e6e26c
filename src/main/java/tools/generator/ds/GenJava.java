/*
 * Reads the parallel field arrays in Data and writes the source of one class extending GenericDS,
 * either to directory/structName.java or, when directory is null, to standard output. parse drives
 * every step: it takes the first STRUCT entry's name as the class name and finds the one
 * non-struct entry (pos12) whose name ends that name, which becomes the backing record string. It
 * then calls parseTree for each entry, and the per-type parse methods append generated code lines
 * to four Vectors. The print phase emits those Vectors along with fixed accessor code. indent and
 * out are shared state for lineOut, so open must run before any output and close after it.
 */
package tools.generator.ds;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Generates a Java data structure class from the field descriptions in {@link Data}.
 */
public class GenJava {
	/**
	 * Output directory; when null, open opens no file and every line goes to System.out.
	 */
	protected String directory;
	protected Data data;
	/**
	 * Generated statements that copy record slices into the members, in entry order; they become
	 * the body of the generated syncToVars.
	 */
	Vector syncToVars;
	/**
	 * Generated statements that write the members back into the record; they become the body of
	 * the generated syncToDS.
	 */
	Vector syncToDS;
	Vector clear;
	Vector dec;
	/**
	 * Index of the non-struct entry whose name is a suffix of the struct name; its member is the
	 * raw record. It is -1 until parse finds it.
	 */
	int pos12;
	String structName;

	//--- Constructor ---
	public GenJava(String directory, Data data){
		this.directory = directory;
		this.data = data;
	}

	/**
	 * findStructName must run before open because the file is named after structName, and the four
	 * Vectors must be filled before printing because the output replays them. Every failure prints
	 * its own message and returns false; after the pos12 check fails, the file opened just before
	 * is closed with nothing written to it.
	 */
	public boolean parse( String srcName){
		// Resets indentation so that a reused instance starts writing at column zero.
		indent = 0 ;
		//Find struct name.
		if( !findStructName() ){
			System.err.println("Error: Struct not found for " + srcName );
			return false;
		}
		if( !open( structName ) ){
			return false; //Error Message already printed.
		}
		// --- find pos12 ----
		int count12 = 0;
		pos12       = -1;
		int totlen = -1;
		int type = -1;
		int structPos = 0;
		for( int pos = 0 ; pos < data.DHDTAT.length ; pos++ ){
			if( data.DHDTAT[pos] != Data.STRUCT ){
				continue;
			}
			totlen    = data.DHLEN[pos];
			structPos = pos;
			break;
		}
		// Exactly one entry may match. For example, struct "AB1DS" and string entry "1DS" give
		// count12 = 1. No match, or several matches, stops generation.
		for( int pos = 0 ; pos < data.DHDTAT.length ; pos++ ){
			if( data.DHDTAT[pos] == Data.STRUCT ){
				continue;
			}
			if( data.DHVNAM[structPos].endsWith(data.DHVNAM[pos]) ){
				count12++;
				pos12 = pos;
			}
		}
		if( count12 == 0 ){
			System.err.println("Error: No matching string to the struct. " + structName );
			close();
			return false;
		}else if( count12 > 1 ){
			System.err.println("Error: "+ count12+" matching strings to the struct. " + structName );
			close();
			return false;
		}

		//Start processing.
		type = -1;

		syncToVars = new Vector();
		syncToDS   = new Vector();
		clear      = new Vector();
		dec        = new Vector();

		// Entries with DHDEFT 3 are skipped here and in both print loops, so they get no member,
		// accessor or sync line. pos12 is not skipped here: parseString gives it a member and a
		// clear line but no sync line.
		for( int pos = 0 ; pos < data.DHDTAT.length ; pos++ ){
			if( data.DHDEFT[pos] == 3 ){
				continue;
			}
			parseTree(pos);
		}

		//Begin print.
		//------------
		lineOut("package mvx.app.ds;");
		lineOut();
		lineOut("import mvx.util.*;");
		lineOut("import mvx.runtime.*;");
		lineOut("import mvx.app.common.*;");
		lineOut();
		lineOut("public class " + structName + " extends GenericDS{");
		lineOut();

			//Print heading.
			indentIn();
			// The heading is a comment block in the generated class with one row per field. pos12
			// is left out of the rows, and its length is printed as the total.
			lineOut("/*");
			String line = Type.print("Pos",0,true);
			line += Type.print("Variable",2,true);
			line += Type.print("Length",5,true);
			line += Type.print("Offset",6,true);
			line += Type.print("Type",1,true);
			lineOut(line);
			lineOut("---------------------------------------------------");
			for( int pos = 0 ; pos < data.DHDTAT.length ; pos++ ){
				if( data.DHDEFT[pos] == 3 ){
					continue;
				}
				if( pos == pos12 ){
					continue;
				}
				type = Type.getFieldType( pos , data );
				line = Type.print(pos+"",0,false);
				line+= Type.print(data.DHVNAM[pos]+"",2,true);
				line+= Type.print(data.DHLEN[pos]+"",5,false);
				line+= Type.print(data.DHCNT[pos]+"",6,false);
				line+= Type.print(Type.getFieldString(type),1,true);
				lineOut(line);
			}
			lineOut("---------------------------------------------------");
			lineOut(" Total lenght of " + data.DHVNAM[pos12] + " " + Type.print(data.DHLEN[pos12]+"",5,false) );
			lineOut("*/");

		lineOut();
		String nameVarValue = srcName;
		// A prefix is stripped only when characters 6 to 8 are 'M','I','R' or 'M','I','S'. For
		// example, "ABCDEFMIRXYZ" yields NAME "XYZ".
		if (srcName.length() >= 10 && srcName.charAt(6) == 'M' && srcName.charAt(7) == 'I' && (srcName.charAt(8) == 'R' || srcName.charAt(8) == 'S')) {
			nameVarValue = srcName.substring(9);
		}
		lineOut("public static final String NAME=\"" + nameVarValue + "\";");
		lineOut();

			lineOut("public " + structName + "(MvxCoreFunc mcf){");
			lineOutIr("super(mcf);");
			lineOutIl("}");
			lineOut();

			// Pending field changes are written into the record first. The caller may then edit the raw
			// record through the returned string; varsDirty makes the next field getter re-read it.
			lineOut("public final MvxString set"+data.DHVNAM[pos12]+"(){");
			indentIn();
				lineOut("syncToDS();");
				lineOut("dsDirty = false;");
				lineOut("varsDirty = true;");
				lineOut("return "+data.DHVNAM[pos12]+";");
			lineOutIl("}");
			lineOut();


			// These delegate to the record-named set and get methods, so a caller can reach the
			// record without knowing its field name.
			lineOut("public final MvxString set(){");
			indentIn();
				lineOut( "return set"+data.DHVNAM[pos12]+"();" );
			lineOutIl("}");
			lineOut();

			// Pending field changes are flushed to the record, but varsDirty is left unchanged, so
			// cached field values stay valid.
			lineOut("public final MvxString get"+data.DHVNAM[pos12]+"(){");
			indentIn();
				lineOut("syncToDS();");
				lineOut("return "+data.DHVNAM[pos12]+";");
			lineOutIl("}");
			lineOut();

			lineOut("public final MvxString get(){");
			indentIn();
				lineOut( "return get"+data.DHVNAM[pos12]+"();" );
			lineOutIl("}");
			lineOut();

			// Each getter calls syncToVars first, so changes made to the raw record after a set of
			// pos12 are re-read lazily.
			for( int pos = 0 ; pos < data.DHDTAT.length ; pos++ ){
				if( data.DHDEFT[pos] == 3 ){
					continue;
				}
				if( pos == pos12 ){
					continue;
				}
				type = Type.getFieldType( pos , data );
				if( type == Type.STRUCT ){
					continue;
				}
				lineOut("public final "+Type.getFieldString(type)+" get" +data.DHVNAM[pos]+"(){");
				indentIn();
					lineOut("syncToVars();");
					lineOut("return "+data.DHVNAM[pos]+";");
				indentOut();
				lineOut("}");
				lineOut();
				// The string setter returns the member for in-place editing instead of taking an
				// argument.
				if( type == Type.STRING ){
					lineOut("public final "+Type.getFieldString(type)+" set" +data.DHVNAM[pos]+"(){");
					indentIn();
						lineOut("syncToVars();");
						lineOut("dsDirty = true;");
						lineOut("return "+data.DHVNAM[pos]+";");
					indentOut();
					lineOut("}");
				}else{
					String ts = Type.getFieldString(type);
					// The parameter name is the first letter of the Java type. For example, a
					// double field AMT gives "setAMT(double d)" with the body "AMT = d;".
					lineOut("public final void set" +data.DHVNAM[pos]+
					        "("+ts+" "+ts.substring(0,1)+"){");
					indentIn();
						lineOut("syncToVars();");
						lineOut("dsDirty = true;");
						lineOut(data.DHVNAM[pos]+" = "+ts.substring(0,1)+";");
					indentOut();
					lineOut("}");
				}
				lineOut();
			}

			// Generated method: when varsDirty is set, it replays the collected slice reads and
			// then clears the flag.
			lineOut("protected final void syncToVars(){");
			indentIn();
				lineOut("if(varsDirty){");
				indentIn();
					for( int i =0 ; i < syncToVars.size(); i++ ){
						lineOut((String)syncToVars.elementAt(i) );
					}
					lineOut("varsDirty = false;");
				lineOutIl("}");
			lineOutIl("}");
			lineOut();

			// Generated method: when dsDirty is set, it writes every field into the record and
			// then clears the flag.
			lineOut("protected final void syncToDS(){");
			indentIn();
				lineOut("if(dsDirty){");
				indentIn();
					for( int i =0 ; i < syncToDS.size(); i++ ){
						lineOut((String)syncToDS.elementAt(i) );
					}
					lineOut("dsDirty = false;");
				lineOutIl("}");
			lineOutIl("}");
			lineOut();

			for( int i =0 ; i < dec.size(); i++ ){
				lineOut((String)dec.elementAt(i) );
			}
			lineOut();

			lineOut( "public void clear(){");
			indentIn();
				lineOut("super.clear();");
				for( int i =0 ; i < clear.size(); i++ ){
					lineOut((String)clear.elementAt(i) );
				}
			indentOut();
			lineOut("}");
			lineOut();

			// The generation time in milliseconds makes the version ID differ on each run.
			lineOut( "public final String version= \"Name: " + structName + ", ID number: " + System.currentTimeMillis() + "\";" );

			lineOut( "public final String getVersion(){" );
			lineOutIr( "return version;" );
			lineOutIl( "}" );

		indentOut();
		lineOut("}");

		close();
		return true;
	}
	/**
	 * Only the first entry whose type maps to STRUCT counts; any later struct entries are ignored
	 * here.
	 */
	private boolean findStructName(){
		int type  = -1;

		//find struct name
		for( int pos = 0 ; pos < data.DHDTAT.length ; pos++ ){
			type = Type.getFieldType( pos , data );
			if( Type.STRUCT != type ){
				continue;
			}
			structName = data.DHVNAM[pos];
			return true;
		}
		return false;
	}

	/**
	 * Every constant that Type.getFieldType can return has a case here.
	 */
	public void parseTree(int pos){

		int type = Type.getFieldType( pos , data );

		switch(type){
			case Type.STRING:
				parseString(pos);
				break;
			case Type.CHAR:
				parseChar(pos);
				break;
			case Type.INT:
				parseInt(pos);
				break;
			case Type.LONG:
				parseLong(pos);
				break;
			case Type.DOUBLE:
				parseDouble(pos);
				break;
			case Type.STRUCT:
				parseStruct(pos);
				break;
			case Type.UNKNOWN:
				parseUnknown(pos);
				break;
			default:
				System.err.println("ERROR: Unknown type:"+ pos );
		}
	}

	/**
	 * A struct entry contributes no member, sync line or clear line.
	 */
	protected void parseStruct(int pos){
		return;
	}

	/**
	 * DHCNT is the offset and DHLEN the length. For field QTY with length 5 at offset 20 and
	 * record REC, this emits "QTY = REC.getInt(5,20);" and "REC.setIntAt(QTY,20,5);".
	 */
	protected void parseInt(int pos){
		dec.addElement("private int "+data.DHVNAM[pos]+" = 0;");
		clear.addElement(data.DHVNAM[pos]+" = 0;");
		syncToVars.addElement(data.DHVNAM[pos]+" = "+data.DHVNAM[pos12] + ".getInt("+data.DHLEN[pos]+","+data.DHCNT[pos]+");");
		syncToDS.addElement(data.DHVNAM[pos12] + ".setIntAt("+ data.DHVNAM[pos] + ","+data.DHCNT[pos]+","+data.DHLEN[pos]+");");
		return;
	}
	/**
	 * A char occupies the single position DHCNT, so DHLEN is not used.
	 */
	protected void parseChar(int pos){
		dec.addElement("private char "+data.DHVNAM[pos]+" = ' ';");
		clear.addElement( data.DHVNAM[pos]+" = ' ';"  );
		syncToVars.addElement( data.DHVNAM[pos]+" = "+data.DHVNAM[pos12] + ".charAt("+data.DHCNT[pos]+");");
		syncToDS.addElement( data.DHVNAM[pos12] + ".setCharAt("+data.DHCNT[pos]+","+data.DHVNAM[pos]+");");
		return;
	}
	/**
	 * The record string pos12 is declared with its full DHLEN size but gets no sync lines, because
	 * it is itself the target of the sync.
	 */
	protected void parseString(int pos){
		if( pos != pos12 ){
			syncToVars.addElement(data.DHVNAM[pos] + ".moveFromSubstring("+data.DHVNAM[pos12]+","+data.DHCNT[pos]+","+data.DHLEN[pos]+");");
			syncToDS.addElement(data.DHVNAM[pos12]+".setStringAt("+data.DHCNT[pos]+","+data.DHVNAM[pos]+");");
		}
		dec.addElement("private MvxString "+ data.DHVNAM[pos] + " = new MvxString("+data.DHLEN[pos]+");");
		clear.addElement(data.DHVNAM[pos]+".clear();");
		return;
	}
	protected void parseLong(int pos){
		dec.addElement("private long "+data.DHVNAM[pos]+" = 0;");
		clear.addElement(data.DHVNAM[pos]+" = 0;");
		syncToVars.addElement(data.DHVNAM[pos]+" = "+data.DHVNAM[pos12] + ".getLong("+data.DHLEN[pos]+","+data.DHCNT[pos]+");");
		syncToDS.addElement(data.DHVNAM[pos12] + ".setLongAt("+ data.DHVNAM[pos] + ","+data.DHCNT[pos]+","+data.DHLEN[pos]+");");
		return;
	}
	/**
	 * DHDEC is passed as well as the length and offset, both when reading and when writing.
	 */
	protected void parseDouble(int pos){
		dec.addElement("private double "+data.DHVNAM[pos]+" = 0;");
		clear.addElement(data.DHVNAM[pos]+" = 0;");
		syncToVars.addElement(data.DHVNAM[pos]+" = "+data.DHVNAM[pos12]+".getDouble("+data.DHLEN[pos]+","+data.DHDEC[pos]+","+data.DHCNT[pos]+");");
		syncToDS.addElement(data.DHVNAM[pos12]+".setDoubleAt("+data.DHVNAM[pos]+","+data.DHCNT[pos]+","+data.DHLEN[pos]+","+data.DHDEC[pos]+");");
		return;
	}
	/**
	 * The comment line keeps a trace in the generated declarations, and the name is also reported
	 * on stderr.
	 */
	protected void parseUnknown(int pos){
		dec.addElement("// Unknown thing:" + data.DHVNAM[pos] );
		System.err.println("ERROR: Unknown thing:" + data.DHVNAM[pos] );
	}

	/*  ----------- Output helpers -----------  */
	protected int indent = 0;
	public String indSpace = "\t";
	public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/1 $";

	protected void lineOutIr(String s){
		indentIn();
		lineOut(s);
	}
	protected void lineOutIl(String s){
		indentOut();
		lineOut(s);
	}
	protected int indentIn(){
		return ++indent;
	}
	protected int indentOut(){
		return --indent;
	}
	protected void lineOut(){
		lineOut("");
	}

	/**
	 * Empty lines get no indentation prefix. Writes are flushed after every line.
	 */
	protected void lineOut(String s){
		String prefix = "";
		if( 0 < s.length() ){
			for(int i=0;i<indent;i++){
				prefix += indSpace;
			}
		}
		if( null == out ){
			System.out.println(prefix+s);
		}else{
			out.println(prefix+s);
			out.flush();
		}
		return;
	}
	protected PrintWriter out;

	/**
	 * Returns true without opening a file when directory is null. Otherwise it returns false if
	 * the file cannot be created or the writer already reports an error.
	 */
	protected boolean open( String name ){
		if( directory != null ){
			char fileSep = File.separatorChar;
			String newDir = directory.startsWith("/") || directory.startsWith("\\") ? "" + fileSep : "";
			// The directory is split on both '/' and '\' and rejoined with the platform separator,
			// each part followed by it; a leading separator is kept.
			StringTokenizer st = new StringTokenizer(directory,"\\/");
			while( st.hasMoreTokens() ){
				newDir += st.nextToken() + fileSep;
			}

			// For example, directory "/tmp\gen" on a '/' system gives "/tmp/gen/" followed by name
			// and ".java".
			String fileName = newDir + name + ".java";
			try {
				out = new PrintWriter( new BufferedWriter(new FileWriter( fileName ) ));
			}catch(IOException e){
				System.err.println("ERROR: "+ e );
				return false;
			}
			return !out.checkError();
		}//If directory != null
		return true;
	}
	protected void close(){
		if( out != null ){
			out.close();
		}
		return;
	}
}
