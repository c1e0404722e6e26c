/*
 * Maps the type codes in Data to the generator's type constants and Java type names, and pads text
 * into fixed-width columns. GenJava uses getFieldType to choose a parse method and print to lay
 * out its heading rows. printMatrix dumps every entry's arrays to stderr with the same padding.
 * The width table space is indexed by column number.
 */
package tools.generator.ds;

public class Type{
	/**
	 * Any value outside the seven constants yields "UnDef".
	 */
	public static String getFieldString( int type ){
		switch(type){
			case STRING:  return "MvxString";
			case CHAR:    return "char";
			case DOUBLE:  return "double";
			case INT:     return "int";
			case LONG:    return "long";
			case STRUCT:  return "STRUCT";
			case UNKNOWN: return "UNKNOWN";
		}
		return "UnDef";
	}

	/**
	 * Maps the DHDTAT code of a field to one of the type constants below.
	 */
	public static int getFieldType( int pos , Data data ){

		if( data.DHDTAT[pos] == Data.STRING ){
			return Type.STRING;
		}else if( data.DHDTAT[pos] == Data.CHAR ){
			return Type.CHAR;
		}else if( data.DHDTAT[pos] == Data.INT ){
			// An INT code is narrowed by length: DHLEN 9 gives int, and DHLEN 10 or more gives
			// long.
			if( data.DHLEN[pos] < 10 ){
				return Type.INT;
			}else{
				return Type.LONG;
			}
		}else if( data.DHDTAT[pos] == Data.LONG ){
			return Type.LONG;
		}else if( data.DHDTAT[pos] == Data.DOUBLE ){
			return Type.DOUBLE;
		}else if( data.DHDTAT[pos] == Data.STRUCT ){
			return Type.STRUCT;
		}else{
			return Type.UNKNOWN;
		}
	}

	/**
	 * Column widths: 0 position, 1 type, 2 name, then DHDTAT, DHDEFT, DHLEN, DHCNT and DHDEC.
	 */
	private static int[] space = { 4,9,20,6,6,6,6,5};
	public static final int STRING  = 0;
	public static final int CHAR    = 1;
	public static final int DOUBLE  = 2;
	public static final int INT     = 3;
	public static final int LONG    = 4;
	public static final int STRUCT  = 5;
	public static final int UNKNOWN = 6;

	public static void printMatrix( Data data, String name){
		System.err.println(" "+name );
		System.err.println();

		System.err.print( print("Pos",0,true) );
		System.err.print( print("Type",1,true) );
		System.err.print( print("DHVNAM",2,true) );
		System.err.print( print("DHDTAT",3,true) );
		System.err.print( print("DHDEFT",4,true) );
		System.err.print( print("DHLEN",5,true) );
		System.err.print( print("DHCNT",6,true) );
		System.err.print( print("DHDEC",7,true) );
		System.err.println();
		for( int x = 0; x < space.length;x++){
			for(int y=0;y < space[x];y++){
				System.err.print("-");
			}
			System.err.print(" ");
		}
		System.err.println();
		// Iterates by DHCNT.length, so the other arrays are read at the same indexes.
		for( int x = 0; x < data.DHCNT.length;x++){
			System.err.print( print(x+"",0,false) );
			System.err.print( print(Type.getFieldString(getFieldType(x,data)),1,true) );
			System.err.print( print(data.DHVNAM[x]+"",2,true) );
			System.err.print( print(data.DHDTAT[x]+"",3,false) );
			System.err.print( print(data.DHDEFT[x]+"",4,false) );
			System.err.print( print(data.DHLEN[x]+"",5,false) );
			System.err.print( print(data.DHCNT[x]+"",6,false) );
			System.err.print( print(data.DHDEC[x]+"",7,false) );
			System.err.println();
		}
		System.err.println();
	}
	/**
	 * Pads to the column width and adds one space; longer text is not cut. For example,
	 * print("42",0,false) gives "  42 " and print("42",0,true) gives "42   ".
	 */
	public static String print(String text,int column,boolean textFirst){
		String result = "";
		if( textFirst )
			result = text;
		for( int i=text.length();i < space[column];i++){
			result += " ";
		}
		if( !textFirst )
			result += text;
		result += " ";
		return result;
	}

}
