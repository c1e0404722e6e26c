package tools.generator.db;
import java.util.Vector;

/**
* Writes the java-source of the meta-data classes.
*/
public class Format {
    /**
     * The value is copied once when the class initializes, so later changes to
     * Constants.PrintOnScreen are not seen here.
     */
    private static boolean PRINT_ON_SCREEN = Constants.PrintOnScreen;

	/**
	 * Builds the Java source of getters and setters for every row of every file in thisMeta. All
	 * getters come first and all setters follow. Column 12 gives the accessor name, column 11's
	 * first character the Java type, and column 9 the file the field belongs to.
	 */
	public static String getProc210(MetaData thisMeta)
	{
		int i=0,j=0;
		Vector addedVars = new Vector();
		StringBuffer ret_get=new StringBuffer("\t//Get:ers & Set:ers\n");
		StringBuffer ret_set =new StringBuffer();
		String prefix=null;
		int noOfsigns =0 ;
		int bufferPointer=0;
		int nrOfBytes = 0;
		int nrOfDec = 0;
		// Fields whose column 9 matches this prefix belong to the generated class itself. Other
		// fields go through JOINED_<column 9> whenever ex<column 9> is true at run time. With a
		// null prefix, every field is treated as the class's own.
		prefix = findFirstDHRFIL(thisMeta,0);
		// Files are walked until column 0 of row 0 is null, and rows until column 0 is null. So
		// the first null row ends a file and the first empty file ends the walk.
		while(thisMeta.getMultFile(i,0,0)!=null){
			for(j=0;thisMeta.getMultFile(i,j,0)!=null;j++){
				if(j==55) {
					System.out.println();
				}

				// Each variable name gets its getter and setter only once
				if(addedVars.contains(thisMeta.getMultFile(i,j,12))) {
					continue;
				}
				addedVars.addElement(thisMeta.getMultFile(i,j,12));

				// Should we use old or new preformance
				if(!Constants.temp_HighPreformance&&!Constants.AlwaysHighPreformance){
					// Column 11 must be non-empty, or charAt(0) throws. Only I, L, D, V, S and C
					// produce a typed accessor header.
					switch (thisMeta.getMultFile(i,j,11).charAt(0)){
						case 'I':
							// ############# Set
							ret_get.append("\tpublic int get");
							ret_set.append("\tpublic void set");
							// A leading underscore is dropped from the accessor name. The field
							// itself is still named by getArrayVariableName.
							if(thisMeta.getMultFile(i,j,12).charAt(0)=='_'){
								ret_set.append(thisMeta.getMultFile(i,j,12).substring(1));
							}else{
								ret_set.append(thisMeta.getMultFile(i,j,12));
							}
							ret_set.append("( int value){\n\t\t");
							// ########## Control for inst
							ret_set.append("ensureInst();\n\t\t");
							// ###### Controlle if join is needed
							if(thisMeta.getMultFile(i,j,9)!=null){
								if(prefix!=null){
									// Is there a join ?
									if(thisMeta.containsJoinFile()){
										// A column 9 that equals prefix, or ends in "FRF", is
										// written directly. Any other value delegates to the
										// joined object when ex<column 9> is true.
										if(thisMeta.getMultFile(i,j,9).equals(prefix)||thisMeta.getMultFile(i,j,9).endsWith("FRF")){
											ret_set.append(getArrayVariableName(thisMeta,i,j));
											ret_set.append(" = value;\n\t}\n");
										}else{
											if(PRINT_ON_SCREEN)System.out.println(thisMeta.containsJoinFile()+"------------------------------------------");
											ret_set.append("if( ex");
											ret_set.append(thisMeta.getMultFile(i,j,9));
											ret_set.append(")\n\t\t");
											ret_set.append("\tJOINED_");
											ret_set.append(thisMeta.getMultFile(i,j,9));
											ret_set.append(".set");
											// When column 1 equals column 12, the joined accessor
											// name loses its first two characters. For example,
											// "ABCDEF" calls set/get "CDEF" on the joined object.
											if(thisMeta.getMultFile(i,j,1).equals(thisMeta.getMultFile(i,j,12))){
												ret_set.append(thisMeta.getMultFile(i,j,12).substring(2));
											}else{
												ret_set.append(thisMeta.getMultFile(i,j,12));
											}
											ret_set.append("( value);\n\t");
											ret_set.append("\telse\n\t\t");
											ret_set.append(getArrayVariableName(thisMeta,i,j));
											ret_set.append(" = value;\n\t}\n");
										}
									}else{
										ret_set.append(getArrayVariableName(thisMeta,i,j));
										ret_set.append(" = value;\n\t}\n");
									}
								}else{
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(" = value;\n\t}\n");
								}
							}else{
								ret_set.append(getArrayVariableName(thisMeta,i,j));
								ret_set.append(" = value;\n\t}\n");
							}
							break;
						case 'L':
							// ############# Set
							ret_get.append("\tpublic long get");
							ret_set.append("\tpublic void set");
							if(thisMeta.getMultFile(i,j,12).charAt(0)=='_'){
								ret_set.append(thisMeta.getMultFile(i,j,12).substring(1));
							}else{
								ret_set.append(thisMeta.getMultFile(i,j,12));
							}
							ret_set.append("( long value){\n\t\t");
							// ########## Control for inst
							ret_set.append("ensureInst();\n\t\t");
							// ###### Controlle if join is needed
							if(thisMeta.getMultFile(i,j,9)!=null){
								if(prefix!=null){
									// Is there a join ?
									if(thisMeta.containsJoinFile()){
										if(thisMeta.getMultFile(i,j,9).equals(prefix)||thisMeta.getMultFile(i,j,9).endsWith("FRF")){
											ret_set.append(getArrayVariableName(thisMeta,i,j));
											ret_set.append(" = value;\n\t}\n");
										}else{
											ret_set.append("if( ex");
											ret_set.append(thisMeta.getMultFile(i,j,9));
											ret_set.append(")\n\t\t");
											ret_set.append("\tJOINED_");
											ret_set.append(thisMeta.getMultFile(i,j,9));
											ret_set.append(".set");
											if(thisMeta.getMultFile(i,j,1).equals(thisMeta.getMultFile(i,j,12))){
												ret_set.append(thisMeta.getMultFile(i,j,12).substring(2));
											}else{
												ret_set.append(thisMeta.getMultFile(i,j,12));
											}
											ret_set.append("( value);\n\t");
											ret_set.append("\telse\n\t\t");
											ret_set.append(getArrayVariableName(thisMeta,i,j));
											ret_set.append(" = value;\n\t}\n");
										}
									}else{
										ret_set.append(getArrayVariableName(thisMeta,i,j));
										ret_set.append(" = value;\n\t}\n");
									}
								}else{
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(" = value;\n\t}\n");
								}
							}else{
								ret_set.append(getArrayVariableName(thisMeta,i,j));
								ret_set.append(" = value;\n\t}\n");
							}
							break;
						case 'D':
							// ############# Set
							ret_get.append("\tpublic double get");
							ret_set.append("\tpublic void set");
							if(thisMeta.getMultFile(i,j,12).charAt(0)=='_'){
								ret_set.append(thisMeta.getMultFile(i,j,12).substring(1));
							}else{
								ret_set.append(thisMeta.getMultFile(i,j,12));
							}
							ret_set.append("( double value){\n\t\t");
							// ########## Control for inst
							ret_set.append("ensureInst();\n\t\t");
							// ###### Controlle if join is needed
							if(thisMeta.getMultFile(i,j,9)!=null){
								if(prefix!=null){
									// Is there a join ?
									if(thisMeta.containsJoinFile()){
										if(thisMeta.getMultFile(i,j,9).equals(prefix)||thisMeta.getMultFile(i,j,9).endsWith("FRF")){
											ret_set.append(getArrayVariableName(thisMeta,i,j));
											ret_set.append(" = value;\n\t}\n");
										}else{
											ret_set.append("if( ex");
											ret_set.append(thisMeta.getMultFile(i,j,9));
											ret_set.append(")\n\t\t");
											ret_set.append("\tJOINED_");
											ret_set.append(thisMeta.getMultFile(i,j,9));
											ret_set.append(".set");
											if(thisMeta.getMultFile(i,j,1).equals(thisMeta.getMultFile(i,j,12))){
												ret_set.append(thisMeta.getMultFile(i,j,12).substring(2));
											}else{
												ret_set.append(thisMeta.getMultFile(i,j,12));
											}
											ret_set.append("( value);\n\t");
											ret_set.append("\telse\n\t\t");
											ret_set.append(getArrayVariableName(thisMeta,i,j));
											ret_set.append(" = value;\n\t}\n");
										}
									}else{
										ret_set.append(getArrayVariableName(thisMeta,i,j));
										ret_set.append(" = value;\n\t}\n");
									}
								}else{
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(" = value;\n\t}\n");
								}
							}else{
								ret_set.append(getArrayVariableName(thisMeta,i,j));
								ret_set.append(" = value;\n\t}\n");
							}
							break;
						case 'V':
							// ############# Set
							ret_get.append("\tpublic byte[] get");
							ret_set.append("\tpublic void set");
							if(thisMeta.getMultFile(i,j,12).charAt(0)=='_'){
								ret_set.append(thisMeta.getMultFile(i,j,12).substring(1));
							}else{
								ret_set.append(thisMeta.getMultFile(i,j,12));
							}
							ret_set.append("( byte[] value){\n\t\t");
							// ########## Control for inst
							ret_set.append("ensureInst();\n\t\t");
							// ###### Controlle if join is needed
							if(thisMeta.getMultFile(i,j,9)!=null){
								if(prefix!=null){
									// Is there a join ?
									if(thisMeta.containsJoinFile()){
										if(thisMeta.getMultFile(i,j,9).equals(prefix)||thisMeta.getMultFile(i,j,9).endsWith("FRF")){
											ret_set.append(getArrayVariableName(thisMeta,i,j));
											ret_set.append(" = value;\n\t}\n");
										}else{
											if(PRINT_ON_SCREEN)System.out.println(thisMeta.containsJoinFile()+"------------------------------------------");
											ret_set.append("if( ex");
											ret_set.append(thisMeta.getMultFile(i,j,9));
											ret_set.append(")\n\t\t");
											ret_set.append("\tJOINED_");
											ret_set.append(thisMeta.getMultFile(i,j,9));
											ret_set.append(".set");
											if(thisMeta.getMultFile(i,j,1).equals(thisMeta.getMultFile(i,j,12))){
												ret_set.append(thisMeta.getMultFile(i,j,12).substring(2));
											}else{
												ret_set.append(thisMeta.getMultFile(i,j,12));
											}
											ret_set.append("( value);\n\t");
											ret_set.append("\telse\n\t\t");
											ret_set.append(getArrayVariableName(thisMeta,i,j));
											ret_set.append(" = value;\n\t}\n");
										}
									}else{
										ret_set.append(getArrayVariableName(thisMeta,i,j));
										ret_set.append(" = value;\n\t}\n");
									}
								}else{
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(" = value;\n\t}\n");
								}
							}else{
								ret_set.append(getArrayVariableName(thisMeta,i,j));
								ret_set.append(" = value;\n\t}\n");
							}
							break;
						case 'S':
							// ############# Set
							ret_get.append("\tpublic MvxString get");
							// The string setter takes no value and returns what get<name>()
							// returns, or the joined object's set call.
							ret_set.append("\tpublic MvxString set");
							if(thisMeta.getMultFile(i,j,12).charAt(0)=='_'){
								ret_set.append(thisMeta.getMultFile(i,j,12).substring(1));
							}else{
								ret_set.append(thisMeta.getMultFile(i,j,12));
							}
							ret_set.append("(){\n\t\t");
							// ###### Controlle if join is needed
							if(thisMeta.getMultFile(i,j,9)!=null){
								if(prefix!=null){
									// Has join
									if(thisMeta.containsJoinFile()){
										// is prefix
										if(thisMeta.getMultFile(i,j,9).equals(prefix)||thisMeta.getMultFile(i,j,9).endsWith("FRF")){
											ret_set.append("return get");
											ret_set.append(getVariableName(thisMeta,i,j));
											ret_set.append("();\n\t}\n");
										}else{
											ret_set.append("if( ex");
											ret_set.append(thisMeta.getMultFile(i,j,9));
											ret_set.append(")\n\t\t");
											ret_set.append("\treturn JOINED_");
											ret_set.append(thisMeta.getMultFile(i,j,9));
											// For strings the joined set call takes no argument
											// and its result is returned.
											ret_set.append(".set");
											if(thisMeta.getMultFile(i,j,1).equals(thisMeta.getMultFile(i,j,12))){
												ret_set.append(thisMeta.getMultFile(i,j,12).substring(2));
											}else{
												ret_set.append(thisMeta.getMultFile(i,j,12));
											}
											ret_set.append("();\n\t");
											ret_set.append("\telse\n\t\t");
											ret_set.append("\treturn get");
											ret_set.append(getVariableName(thisMeta,i,j));
											ret_set.append("();\n\t}\n");
										}
									}else{
										ret_set.append("return get");
										ret_set.append(getVariableName(thisMeta,i,j));
										ret_set.append("();\n\t}\n");
									}
								}else{
									ret_set.append("return get");
									ret_set.append(getVariableName(thisMeta,i,j));
									ret_set.append("();\n\t}\n");
								}
							}else{
								ret_set.append("return get");
								ret_set.append(getVariableName(thisMeta,i,j));
								ret_set.append("();\n\t}\n");
							}
							break;
						case 'C':
							// ############# Set
							ret_get.append("\tpublic char get");
							ret_set.append("\tpublic void set");
							if(thisMeta.getMultFile(i,j,12).charAt(0)=='_'){
								ret_set.append(thisMeta.getMultFile(i,j,12).substring(1));
							}else{
								ret_set.append(thisMeta.getMultFile(i,j,12));
							}
							ret_set.append("( char value){\n\t\t");
							// ########## Control for inst
							ret_set.append("ensureInst();\n\t\t");
							// ###### Controlle if join is needed
							if(thisMeta.getMultFile(i,j,9)!=null){
								if(prefix!=null){
									// Is there a join ?
									if(thisMeta.containsJoinFile()){
										if(thisMeta.getMultFile(i,j,9).equals(prefix)||thisMeta.getMultFile(i,j,9).endsWith("FRF")){
											ret_set.append(getArrayVariableName(thisMeta,i,j));
											ret_set.append(" = value;\n\t}\n");
										}else{
											ret_set.append("if( ex");
											ret_set.append(thisMeta.getMultFile(i,j,9));
											ret_set.append(")\n\t\t");
											ret_set.append("\tJOINED_");
											ret_set.append(thisMeta.getMultFile(i,j,9));
											ret_set.append(".set");
											if(thisMeta.getMultFile(i,j,1).equals(thisMeta.getMultFile(i,j,12))){
												ret_set.append(thisMeta.getMultFile(i,j,12).substring(2));
											}else{
												ret_set.append(thisMeta.getMultFile(i,j,12));
											}
											ret_set.append("( value);\n\t");
											ret_set.append("\telse\n\t\t");
											ret_set.append(getArrayVariableName(thisMeta,i,j));
											ret_set.append(" = value;\n\t}\n");
										}
									}else{
										ret_set.append(getArrayVariableName(thisMeta,i,j));
										ret_set.append(" = value;\n\t}\n");
									}
								}else{
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(" = value;\n\t}\n");
								}
							}else{
								ret_set.append(getArrayVariableName(thisMeta,i,j));
								ret_set.append(" = value;\n\t}\n");
							}
							break;
					}
					// ############## GET
					if(thisMeta.getMultFile(i,j,12).charAt(0)=='_'){
						ret_get.append(thisMeta.getMultFile(i,j,12).substring(1)+"(){\n");
					}else{
						// The getter header is written after the switch, because the setter and
						// the getter type prefix are built inside it.
						ret_get.append(thisMeta.getMultFile(i,j,12)+"(){\n");
					}
					// Make sure th bytearray is unzipped....
					ret_get.append("\t\tensureInst();\n");
					// Make sure we check for join if there is a join
					if(thisMeta.getMultFile(i,j,9)!=null && prefix!=null && thisMeta.containsJoinFile()){
						if(!thisMeta.getMultFile(i,j,9).equals(prefix)&&!thisMeta.getMultFile(i,j,9).endsWith("FRF")){
							ret_get.append("\t\tif( ex");
							ret_get.append(thisMeta.getMultFile(i,j,9));
							ret_get.append(")\n\t\t\treturn JOINED_");
							ret_get.append(thisMeta.getMultFile(i,j,9));
							ret_get.append(".get");
							if(thisMeta.getMultFile(i,j,1).equals(thisMeta.getMultFile(i,j,12))){
								ret_get.append(thisMeta.getMultFile(i,j,12).substring(2));
							}else{
								ret_get.append(thisMeta.getMultFile(i,j,12));
							}
							ret_get.append("();\n");
							ret_get.append("\t\telse{\n\t\t\t");
							// String fields are created on first get with the size from column 3,
							// so the getter never returns null.
							if(thisMeta.getMultFile(i,j,11).charAt(0)=='S'){
								ret_get.append("if("+getArrayVariableName(thisMeta,i,j));
								ret_get.append("==null){\n\t\t\t\t"+getArrayVariableName(thisMeta,i,j)+" = new MvxString("+thisMeta.getMultFile(i,j,3)+");\n\t\t\t}\n\t\t\t");
							}
							ret_get.append("return "+getArrayVariableName(thisMeta,i,j));
							ret_get.append(";\n\t\t}\n");
						}else{
							if(thisMeta.getMultFile(i,j,11).charAt(0)=='S'){
								ret_get.append("\t\tif("+getArrayVariableName(thisMeta,i,j));
								ret_get.append("==null){\n\t\t\t"+getArrayVariableName(thisMeta,i,j)+" = new MvxString("+thisMeta.getMultFile(i,j,3)+");\n\t\t}\n");
							}
							ret_get.append("\t\treturn ");
							ret_get.append(getArrayVariableName(thisMeta,i,j)+";");
						}
					}else{
						if(thisMeta.getMultFile(i,j,11).charAt(0)=='S'){
							ret_get.append("\t\tif("+getArrayVariableName(thisMeta,i,j));
							ret_get.append("==null){\n\t\t\t"+getArrayVariableName(thisMeta,i,j)+" = new MvxString("+thisMeta.getMultFile(i,j,3)+");\n\t\t}\n");
						}
						ret_get.append("\t\treturn ");
						ret_get.append(getArrayVariableName(thisMeta,i,j)+";");
					}
					// #### END
					ret_get.append("\n\t}\n");
				}else{
					// The previous field's byte count is added before this field's count is
					// computed, so bufferPointer holds this field's start offset. For example,
					// fields of 3 and 5 bytes start at 0 and 3, and the next one at 8. The offset
					// is baked into the generated getter as a literal.
					bufferPointer+=nrOfBytes;
					// Number of signs of the field
					if(thisMeta.getMultFile(i,j,2).charAt(0)=='A'){
						noOfsigns = new Integer(thisMeta.getMultFile(i,j,3)).intValue();
					}else
					if(thisMeta.getMultFile(i,j,2).charAt(0)=='V'){
						noOfsigns =  new Integer(thisMeta.getMultFile(i,j,3)).intValue()+2;
					}else{
						noOfsigns =  new Integer(thisMeta.getMultFile(i,j,4)).intValue();
					}

					// The byte length is computed here and only takes effect as the next field's
					// offset.
					nrOfBytes=getByteLengthByVariable(i,thisMeta,thisMeta.getMultFile(0,j,1));
					// Column 5 must be numeric for every field, but the decimal count is used only
					// by double getters.
					nrOfDec = new Integer(thisMeta.getMultFile(i,j,5)).intValue();

					switch (thisMeta.getMultFile(i,j,11).charAt(0))
					{
						case 'I':
							// ############# get
							ret_get.append("\tpublic int get");
							// ############# set
							ret_set.append("\tpublic void set");
							if(thisMeta.getMultFile(i,j,12).charAt(0)=='_'){
								ret_set.append(thisMeta.getMultFile(i,j,12).substring(1));
								ret_get.append(thisMeta.getMultFile(i,j,12).substring(1)+"(){\n");
							}else{
								ret_set.append(thisMeta.getMultFile(i,j,12));
								ret_get.append(thisMeta.getMultFile(i,j,12)+"(){\n");
							}
							ret_get.append("\t\tensureInst();\n");
							ret_set.append("( int value){\n\t\t");

							// Make sure we check for join if there is a join
							if(thisMeta.getMultFile(i,j,9)!=null && prefix!=null && thisMeta.containsJoinFile()){
								// In this path only column 9 equal to prefix counts as an own
								// field, and only when onlyJoinFiles() is false. The "FRF" suffix
								// test from the older path is not applied here.
								if(thisMeta.getMultFile(i,j,9).equals(prefix)&&!thisMeta.onlyJoinFiles()){
									if(Constants.PrintOnScreen) {
										System.out.println("---");
									}
									// The setter calls the getter first, so the field is unpacked
									// before the comparison. The field is written and marked 2
									// only when the value differs; an equal value leaves the
									// control state as it was.
									ret_set.append("if(get"+getVariableName(thisMeta,i,j)+"()!=value){\n\t\t\t");
									// Logging lines go into the generated code only when TESTMODE
									// is on at generation time.
									if(Constants.TESTMODE)ret_set.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] and set it to \"+value);\n\t\t\t");
									ret_set.append("inst.control["+j+"]=2;\n\t\t\t");
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(" = value;\n\t\t}\n\t}\n");

									// inst.control[j] drives lazy unpacking. The getter reads from
									// record[0] only while the slot is 0, then sets it to 1. A
									// setter sets it to 2, so a changed value is never overwritten
									// by a later unpack.
									ret_get.append("\t\tif(inst.control["+j+"]==0){\n");
									ret_get.append("\t\t\tinst.control["+j+"]=1;\n");
									if(Constants.TESTMODE)ret_get.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] \");\n\t\t\t");
									ret_get.append("\t\t\trecord[0].bufferPointer = "+bufferPointer+";\n");
									ret_get.append("\t\t\t"+getArrayVariableName(thisMeta,i,j)+" = record[0].getInt(" + noOfsigns +");\n\t\t}\n");
									if(Constants.TESTMODE)ret_get.append("KQLOG.D(\""+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" = '\"+"+getArrayVariableName(thisMeta,i,j)+"+\"'\");\n\t\t\t");
									ret_get.append("\t\t\treturn ");
									ret_get.append(getArrayVariableName(thisMeta,i,j));
								}else{
									if(PRINT_ON_SCREEN) {
										System.out.println(thisMeta.containsJoinFile()+"------------------------------------------");
									}
									ret_set.append("if( ex");
									ret_set.append(thisMeta.getMultFile(i,j,9));
									ret_set.append(")\n\t\t");
									ret_set.append("\tJOINED_");
									ret_set.append(thisMeta.getMultFile(i,j,9));
									ret_set.append(".set");
									if(thisMeta.getMultFile(i,j,1).equals(thisMeta.getMultFile(i,j,12))){
										ret_set.append(thisMeta.getMultFile(i,j,12).substring(2));
									}else{
										ret_set.append(thisMeta.getMultFile(i,j,12));
									}
									ret_set.append("( value);\n\t");
									ret_set.append("\telse\n\t\t");
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(" = value;\n\t}\n");
								}
							}else{
								ret_set.append("if(get"+getVariableName(thisMeta,i,j)+"()!=value){\n\t\t\t");
								if(Constants.TESTMODE)ret_set.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] and set it to \"+value);\n\t\t\t");
								ret_set.append("inst.control["+j+"]=2;\n\t\t\t");
								ret_set.append(getArrayVariableName(thisMeta,i,j));
								ret_set.append(" = value;\n\t\t}\n\t}\n");

								ret_get.append("\t\tif(inst.control["+j+"]==0){\n");
								ret_get.append("\t\t\tinst.control["+j+"]=1;\n");
								if(Constants.TESTMODE)ret_get.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] \");\n\t\t\t");
								ret_get.append("\t\t\trecord[0].bufferPointer = "+bufferPointer+";\n");
								ret_get.append("\t\t\t"+getArrayVariableName(thisMeta,i,j)+" = record[0].getInt(" + noOfsigns +");\n\t\t}\n");
								if(Constants.TESTMODE)ret_get.append("KQLOG.D(\""+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" = '\"+"+getArrayVariableName(thisMeta,i,j)+"+\"'\");\n\t\t\t");
								ret_get.append("\t\treturn ");
								ret_get.append(getArrayVariableName(thisMeta,i,j));
							}
							break;
						case 'L':
							// ############# get
							ret_get.append("\tpublic long get");
							// ############# set
							ret_set.append("\tpublic void set");
							if(thisMeta.getMultFile(i,j,12).charAt(0)=='_'){
								ret_set.append(thisMeta.getMultFile(i,j,12).substring(1));
								ret_get.append(thisMeta.getMultFile(i,j,12).substring(1)+"(){\n");
							}else{
								ret_set.append(thisMeta.getMultFile(i,j,12));
								ret_get.append(thisMeta.getMultFile(i,j,12)+"(){\n");
							}
							ret_get.append("\t\tensureInst();\n");
							ret_set.append("( long value){\n\t\t");

							// Make sure we check for join if there is a join
							if(thisMeta.getMultFile(i,j,9)!=null && prefix!=null && thisMeta.containsJoinFile()){
								if(thisMeta.getMultFile(i,j,9).equals(prefix)&&!thisMeta.onlyJoinFiles()){
									ret_set.append("if(get"+getVariableName(thisMeta,i,j)+"()!=value){\n\t\t\t");
									if(Constants.TESTMODE)ret_set.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] and set it to \"+value);\n\t\t\t");
									ret_set.append("inst.control["+j+"]=2;\n\t\t\t");
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(" = value;\n\t\t}\n\t}\n");

									ret_get.append("\t\tif(inst.control["+j+"]==0){\n");
									ret_get.append("\t\t\tinst.control["+j+"]=1;\n");
									if(Constants.TESTMODE)ret_get.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] \");\n\t\t\t");
									ret_get.append("\t\t\trecord[0].bufferPointer = "+bufferPointer+";\n");
									ret_get.append("\t\t\t"+getArrayVariableName(thisMeta,i,j)+" = record[0].getLong(" + noOfsigns +");\n\t\t}\n");
									if(Constants.TESTMODE)ret_get.append("KQLOG.D(\""+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" = '\"+"+getArrayVariableName(thisMeta,i,j)+"+\"'\");\n\t\t\t");
									ret_get.append("\t\t\treturn ");
									ret_get.append(getArrayVariableName(thisMeta,i,j));
								}else{
									ret_set.append("if( ex");
									ret_set.append(thisMeta.getMultFile(i,j,9));
									ret_set.append(")\n\t\t");
									ret_set.append("\tJOINED_");
									ret_set.append(thisMeta.getMultFile(i,j,9));
									ret_set.append(".set");
									if(thisMeta.getMultFile(i,j,1).equals(thisMeta.getMultFile(i,j,12))){
										ret_set.append(thisMeta.getMultFile(i,j,12).substring(2));
									}else{
										ret_set.append(thisMeta.getMultFile(i,j,12));
									}
									ret_set.append("( value);\n\t");
									ret_set.append("\telse\n\t\t");
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(" = value;\n\t}\n");
								}
							}else{
								ret_set.append("if(get"+getVariableName(thisMeta,i,j)+"()!=value){\n\t\t\t");
								if(Constants.TESTMODE)ret_set.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] and set it to \"+value);\n\t\t\t");
								ret_set.append("inst.control["+j+"]=2;\n\t\t\t");
								ret_set.append(getArrayVariableName(thisMeta,i,j));
								ret_set.append(" = value;\n\t\t}\n\t}\n");

								ret_get.append("\t\tif(inst.control["+j+"]==0){\n");
								ret_get.append("\t\t\tinst.control["+j+"]=1;\n");
								if(Constants.TESTMODE)ret_get.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] \");\n\t\t\t");
								ret_get.append("\t\t\trecord[0].bufferPointer = "+bufferPointer+";\n");
								ret_get.append("\t\t\t"+getArrayVariableName(thisMeta,i,j)+" = record[0].getLong(" + noOfsigns +");\n\t\t}\n");
								if(Constants.TESTMODE)ret_get.append("KQLOG.D(\""+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" = '\"+"+getArrayVariableName(thisMeta,i,j)+"+\"'\");\n\t\t\t");
								ret_get.append("\t\t\treturn ");
								ret_get.append(getArrayVariableName(thisMeta,i,j));
							}
							break;
						case 'D':
							// ############# get
							ret_get.append("\tpublic double get");
							// ############# set
							ret_set.append("\tpublic void set");
							if(thisMeta.getMultFile(i,j,12).charAt(0)=='_'){
								ret_set.append(thisMeta.getMultFile(i,j,12).substring(1));
								ret_get.append(thisMeta.getMultFile(i,j,12).substring(1)+"(){\n");
							}else{
								ret_set.append(thisMeta.getMultFile(i,j,12));
								ret_get.append(thisMeta.getMultFile(i,j,12)+"(){\n");
							}
							ret_get.append("\t\tensureInst();\n");
							ret_set.append("( double value){\n\t\t");

							// Make sure we check for join if there is a join
							if(thisMeta.getMultFile(i,j,9)!=null && prefix!=null && thisMeta.containsJoinFile()){
								if(thisMeta.getMultFile(i,j,9).equals(prefix)&&!thisMeta.onlyJoinFiles()){
									ret_set.append("if(get"+getVariableName(thisMeta,i,j)+"()!=value){\n\t\t\t");
									if(Constants.TESTMODE)ret_set.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] and set it to \"+value);\n\t\t\t");
									ret_set.append("inst.control["+j+"]=2;\n\t\t\t");
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(" = value;\n\t\t}\n\t}\n");

									ret_get.append("\t\tif(inst.control["+j+"]==0){\n");
									ret_get.append("\t\t\tinst.control["+j+"]|=LOADED;\n");
									if(Constants.TESTMODE)ret_get.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] \");\n\t\t\t");
									ret_get.append("\t\t\trecord[0].bufferPointer = "+bufferPointer+";\n");
									ret_get.append("\t\t\t"+getArrayVariableName(thisMeta,i,j)+" = record[0].getDouble(" + noOfsigns +" ," + nrOfDec +");\n\t\t}\n");
									ret_get.append("\t\t\treturn ");
									ret_get.append(getArrayVariableName(thisMeta,i,j));
								}else{
									ret_set.append("if( ex");
									ret_set.append(thisMeta.getMultFile(i,j,9));
									ret_set.append(")\n\t\t");
									ret_set.append("\tJOINED_");
									ret_set.append(thisMeta.getMultFile(i,j,9));
									ret_set.append(".set");
									if(thisMeta.getMultFile(i,j,1).equals(thisMeta.getMultFile(i,j,12))){
										ret_set.append(thisMeta.getMultFile(i,j,12).substring(2));
									}else{
										ret_set.append(thisMeta.getMultFile(i,j,12));
									}
									ret_set.append("( value);\n\t");
									ret_set.append("\telse\n\t\t");
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(" = value;\n\t}\n");
								}
							}else{
								ret_set.append("if(get"+getVariableName(thisMeta,i,j)+"()!=value){\n\t\t");
								if(Constants.TESTMODE)ret_set.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] and set it to \"+value);\n\t\t\t");
								ret_set.append("inst.control["+j+"]=2;\n\t\t\t");
								ret_set.append(getArrayVariableName(thisMeta,i,j));
								ret_set.append(" = value;\n\t\t}\n\t}\n");

								ret_get.append("\t\tif(inst.control["+j+"]==0){\n");
								ret_get.append("\t\t\tinst.control["+j+"]=1;\n");
								if(Constants.TESTMODE)ret_get.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] \");\n\t\t\t");
								ret_get.append("\t\t\trecord[0].bufferPointer = "+bufferPointer+";\n");
								ret_get.append("\t\t\t"+getArrayVariableName(thisMeta,i,j)+" = record[0].getDouble(" + noOfsigns +" ," + nrOfDec +");\n\t\t}\n");
								if(Constants.TESTMODE)ret_get.append("KQLOG.D(\""+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" = '\"+"+getArrayVariableName(thisMeta,i,j)+"+\"'\");\n\t\t\t");
								ret_get.append("\t\t\treturn ");
								ret_get.append(getArrayVariableName(thisMeta,i,j));
							}
							break;
						case 'V':
							// ############# get
							ret_get.append("\tpublic byte[] get");
							// ############# set
							ret_set.append("\tpublic void set");
							if(thisMeta.getMultFile(i,j,12).charAt(0)=='_'){
								ret_set.append(thisMeta.getMultFile(i,j,12).substring(1));
								ret_get.append(thisMeta.getMultFile(i,j,12).substring(1)+"(){\n");
							}else{
								ret_set.append(thisMeta.getMultFile(i,j,12));
								ret_get.append(thisMeta.getMultFile(i,j,12)+"(){\n");
							}
							ret_get.append("\t\tensureInst();\n");
							ret_set.append("( byte[] value){\n\t\t");

							// Make sure we check for join if there is a join
							if(thisMeta.getMultFile(i,j,9)!=null && prefix!=null && thisMeta.containsJoinFile()){
								if(thisMeta.getMultFile(i,j,9).equals(prefix)&&!thisMeta.onlyJoinFiles()){
									if(Constants.TESTMODE)ret_set.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] and set it to \"+value);\n\t\t\t");
									ret_set.append("inst.control["+j+"]=2;\n\t\t\t");
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(" = value;\n\t\t}\n\t}\n");

									ret_get.append("\t\tif(inst.control["+j+"]==0){\n");
									ret_get.append("\t\t\tinst.control["+j+"]=1;\n");
									if(Constants.TESTMODE)ret_get.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] \");\n\t\t\t");
									ret_get.append("\t\t\trecord[0].bufferPointer = "+bufferPointer+";\n");
									// The byte[] is allocated once, with 1000 bytes, and is reused
									// by later unpacks through getBinary.
									ret_get.append("\t\t\tif("+getArrayVariableName(thisMeta,i,j)+"==null)\n");
									ret_get.append("\t\t\t\t"+getArrayVariableName(thisMeta,i,j)+"=new byte[1000];\n");
									ret_get.append("\t\t\trecord[0].getBinary("+getArrayVariableName(thisMeta,i,j)+");\n\t\t}\n");
									if(Constants.TESTMODE)ret_get.append("KQLOG.D(\""+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" = '\"+"+getArrayVariableName(thisMeta,i,j)+"+\"'\");\n\t\t\t");
									ret_get.append("\t\t\treturn ");
									ret_get.append(getArrayVariableName(thisMeta,i,j));
								}else{
									if(PRINT_ON_SCREEN)System.out.println(thisMeta.containsJoinFile()+"------------------------------------------");

									ret_set.append("if( ex");
									ret_set.append(thisMeta.getMultFile(i,j,9));
									ret_set.append(")\n\t\t");
									ret_set.append("\tJOINED_");
									ret_set.append(thisMeta.getMultFile(i,j,9));
									ret_set.append(".set");
									if(thisMeta.getMultFile(i,j,1).equals(thisMeta.getMultFile(i,j,12))){
										ret_set.append(thisMeta.getMultFile(i,j,12).substring(2));
									}else{
										ret_set.append(thisMeta.getMultFile(i,j,12));
									}
									ret_set.append("( value);\n\t");
									ret_set.append("\telse\n\t\t");
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(" = value;\n\t}\n");
								}
							}else{
								// The byte[] setter replaces the field and marks it 2 without
								// comparing values.
								ret_set.append("inst.control["+j+"]=2;\n\t\t");
								ret_set.append(getArrayVariableName(thisMeta,i,j));
								ret_set.append(" = value;\n\t}\n");

								ret_get.append("\t\tif(inst.control["+j+"]==0){\n");
								ret_get.append("\t\t\tinst.control["+j+"]=1;\n");
								if(Constants.TESTMODE)ret_get.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] \");\n\t\t\t");
								ret_get.append("\t\t\trecord[0].bufferPointer = "+bufferPointer+";\n");
								// The first four bytes hold the length of the BLOB
								ret_get.append("\t\t\trecord[0].getBinary( inst.lengthOfBLOB);\n");
								ret_get.append("\t\t\t"+getArrayVariableName(thisMeta,i,j)+"=new byte[(((inst.lengthOfBLOB[0]&0xff)<<24)|((inst.lengthOfBLOB[1]&0xff)<<16)|((inst.lengthOfBLOB[2]&0xff)<<8)|(inst.lengthOfBLOB[3]&0xff))-4];\n");
								ret_get.append("\t\t\trecord[0].getBinary("+getArrayVariableName(thisMeta,i,j)+");\n\t\t}\n");
								if(Constants.TESTMODE)ret_get.append("KQLOG.D(\""+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" = '\"+"+getArrayVariableName(thisMeta,i,j)+"+\"'\");\n\t\t\t");
								ret_get.append("\t\treturn ");
								ret_get.append(getArrayVariableName(thisMeta,i,j));
							}
							break;
						case 'S':
							// ############# get
							ret_get.append("\tpublic MvxString get");
							// ############# set
							ret_set.append("\tpublic MvxString set");
							if(thisMeta.getMultFile(i,j,12).charAt(0)=='_'){
								ret_set.append(thisMeta.getMultFile(i,j,12).substring(1));
								ret_get.append(thisMeta.getMultFile(i,j,12).substring(1)+"(){\n");
							}else{
								ret_set.append(thisMeta.getMultFile(i,j,12));
								ret_get.append(thisMeta.getMultFile(i,j,12)+"(){\n");
							}
							ret_get.append("\t\tensureInst();\n");

							// Make sure we check for join if there is a join
							if(thisMeta.getMultFile(i,j,9)!=null && prefix!=null && thisMeta.containsJoinFile()){
								if(thisMeta.getMultFile(i,j,9).equals(prefix)&&!thisMeta.onlyJoinFiles()){
									ret_set.append("(){\n\t\t");
									if(Constants.TESTMODE)ret_set.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] and set it to \"+value+\");\n\t\t\t");
									// In the own-field join case the string setter marks the field
									// 2 and returns the field itself, without unpacking it first.
									ret_set.append("inst.control["+j+"]=2;\n\t\treturn ");
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(";\n\t}\n");

									ret_get.append("\t\tif(inst.control["+j+"]==0){\n");
									ret_get.append("\t\t\tinst.control["+j+"]=1;\n");
									if(Constants.TESTMODE)ret_get.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] \");\n\t\t\t");
									ret_get.append("\t\t\trecord[0].bufferPointer = "+bufferPointer+";\n");
									ret_get.append("\t\t\trecord[0].getString("+getArrayVariableName(thisMeta,i,j)+");\n\t\t}\n");
									if(Constants.TESTMODE)ret_get.append("KQLOG.D(\""+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" = '\"+"+getArrayVariableName(thisMeta,i,j)+"+\"'\");\n\t\t\t");
									ret_get.append("\t\treturn ");
									ret_get.append(getArrayVariableName(thisMeta,i,j));
								}else{
									ret_set.append("(){\n\t");
									ret_set.append("\tif( ex");
									ret_set.append(thisMeta.getMultFile(i,j,9));
									ret_set.append(")\n\t\t");
									ret_set.append("\treturn JOINED_");
									ret_set.append(thisMeta.getMultFile(i,j,9));
									ret_set.append(".set");
									if(thisMeta.getMultFile(i,j,1).equals(thisMeta.getMultFile(i,j,12))){
										ret_set.append(thisMeta.getMultFile(i,j,12).substring(2));
									}else{
										ret_set.append(thisMeta.getMultFile(i,j,12));
									}
									ret_set.append("();\n\t");
									ret_set.append("\telse\n\t\t");
									ret_set.append("\treturn ");
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(";\n\t}\n");
								}
							}else{
								// no join
								ret_set.append("(){\n\t\t");
								if(Constants.TESTMODE)ret_set.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[]\");\n\t\t\t");
								// The string setter takes no value. It calls the getter first, so
								// the MvxString is created and filled from the record before being
								// marked 2. Once the slot is 2 the getter never unpacks again, so
								// skipping this call would leave the string without the record's
								// content.
								ret_set.append("get");
								if(thisMeta.getMultFile(i,j,12).charAt(0)=='_'){
									ret_set.append(thisMeta.getMultFile(i,j,12).substring(1));
								}else{
									ret_set.append(thisMeta.getMultFile(i,j,12));
								}
								ret_set.append("();\n\t");
								ret_set.append("\tinst.control["+j+"]=2;\n\t\treturn "+getArrayVariableName(thisMeta,i,j));
								ret_set.append(";\n\t}\n");

								// getString fills an existing MvxString, so the object is created
								// first, with the size taken from column 3.
								ret_get.append("\t\tif("+getArrayVariableName(thisMeta,i,j)+"==null){\n\t\t\t");
								ret_get.append(getArrayVariableName(thisMeta,i,j)+"=new MvxString("+thisMeta.getMultFile(i,j,3)+");\n\t\t}\n");
								ret_get.append("\t\tif(inst.control["+j+"]==0){\n");
								ret_get.append("\t\t\tinst.control["+j+"]=1;\n");
								if(Constants.TESTMODE)ret_get.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] \");\n\t\t\t");
								ret_get.append("\t\t\trecord[0].bufferPointer = "+bufferPointer+";\n");
								ret_get.append("\t\t\trecord[0].getString("+getArrayVariableName(thisMeta,i,j)+");\n\t\t}\n");
								if(Constants.TESTMODE)ret_get.append("KQLOG.D(\""+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" = '\"+"+getArrayVariableName(thisMeta,i,j)+"+\"'\");\n\t\t\t");
								ret_get.append("\t\treturn ");
								ret_get.append(getArrayVariableName(thisMeta,i,j));
							}
							break;
						case 'C':
							// ############# get
							ret_get.append("\tpublic char get");
							// ############# set
							ret_set.append("\tpublic void set");
							if(thisMeta.getMultFile(i,j,12).charAt(0)=='_'){
								ret_set.append(thisMeta.getMultFile(i,j,12).substring(1));
								ret_get.append(thisMeta.getMultFile(i,j,12).substring(1)+"(){\n");
							}else{
								ret_set.append(thisMeta.getMultFile(i,j,12));
								ret_get.append(thisMeta.getMultFile(i,j,12)+"(){\n");
							}
							ret_get.append("\t\tensureInst();\n");
							ret_set.append("( char value){\n\t\t");

							// Make sure we check for join if there is a join
							if(thisMeta.getMultFile(i,j,9)!=null && prefix!=null && thisMeta.containsJoinFile()){
								if(thisMeta.getMultFile(i,j,9).equals(prefix)&&!thisMeta.onlyJoinFiles()){
									ret_set.append("if(get"+getVariableName(thisMeta,i,j)+"()!=value){\n");
									if(Constants.TESTMODE)ret_set.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] and set it to \"+value);\n\t\t\t");
									ret_set.append("\t\t\tinst.control["+j+"]=2;\n\t\t\t");
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(" = value;\n\t\t}\n\t}\n");

									ret_get.append("\t\tif(inst.control["+j+"]==0){\n");
									ret_get.append("\t\t\tinst.control["+j+"]=1;\n");
									if(Constants.TESTMODE)ret_get.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] \");\n\t\t\t");
									ret_get.append("\t\t\trecord[0].bufferPointer = "+bufferPointer+";\n");
									ret_get.append("\t\t\t"+getArrayVariableName(thisMeta,i,j)+" = record[0].getChar();\n\t\t}\n");
									if(Constants.TESTMODE)ret_get.append("KQLOG.D(\""+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" = '\"+"+getArrayVariableName(thisMeta,i,j)+"+\"'\");\n\t\t\t");
									ret_get.append("\t\t\treturn ");
									ret_get.append(getArrayVariableName(thisMeta,i,j));
								}else{
									ret_set.append("if( ex");
									ret_set.append(thisMeta.getMultFile(i,j,9));
									ret_set.append(")\n\t\t");
									ret_set.append("\tJOINED_");
									ret_set.append(thisMeta.getMultFile(i,j,9));
									ret_set.append(".set");
									if(thisMeta.getMultFile(i,j,1).equals(thisMeta.getMultFile(i,j,12))){
										ret_set.append(thisMeta.getMultFile(i,j,12).substring(2));
									}else{
										ret_set.append(thisMeta.getMultFile(i,j,12));
									}
									ret_set.append("( value);\n\t");
									ret_set.append("\telse\n\t\t");
									ret_set.append(getArrayVariableName(thisMeta,i,j));
									ret_set.append(" = value;\n\t}\n");
								}
							}else{
								// no join
								ret_set.append("if(get"+getVariableName(thisMeta,i,j)+"()!=value){\n\t\t\t");
								if(Constants.TESTMODE)ret_set.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] and set it to \"+value);\n\t\t\t");
								ret_set.append("inst.control["+j+"]=2;\n\t\t\t");
								ret_set.append(getArrayVariableName(thisMeta,i,j));
								ret_set.append(" = value;\n\t\t}\n\t}\n");

								ret_get.append("\t\tif(inst.control["+j+"]==0){\n");
								ret_get.append("\t\t\tinst.control["+j+"]|=LOADED;\n");
								if(Constants.TESTMODE)ret_get.append("KQLOG.D(\"unpack "+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" from byte[] \");\n\t\t\t");
								ret_get.append("\t\t\trecord[0].bufferPointer = "+bufferPointer+";\n");
								ret_get.append("\t\t\t"+getArrayVariableName(thisMeta,i,j)+" = record[0].getChar();\n\t\t}\n");
								if(Constants.TESTMODE)ret_get.append("KQLOG.D(\""+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,i,j)+" = '\"+"+getArrayVariableName(thisMeta,i,j)+"+\"'\");\n\t\t\t");
								ret_get.append("\t\t\treturn ");
								ret_get.append(getArrayVariableName(thisMeta,i,j));
							}
							break;
					}
					// Add the join to the getter
					if(thisMeta.getMultFile(i,j,9)!=null){
						if(prefix!=null){
							if(thisMeta.containsJoinFile()){
								// This is the exact negation of the own-field test above (column 9
								// equals prefix and not onlyJoinFiles). So exactly one of the two
								// places writes the getter's return. When this branch is skipped,
								// the getter already ends with "return <field>", and the line
								// after the if closes it.
								if(!thisMeta.getMultFile(i,j,9).equals(prefix)||thisMeta.onlyJoinFiles()){
									ret_get.append("\t\tif( ex");
									ret_get.append(thisMeta.getMultFile(i,j,9));
									ret_get.append(")\n\t\t\treturn JOINED_");
									ret_get.append(thisMeta.getMultFile(i,j,9));
									ret_get.append(".get");
									if(thisMeta.getMultFile(i,j,1).equals(thisMeta.getMultFile(i,j,12))){
										ret_get.append(thisMeta.getMultFile(i,j,12).substring(2));
									}else{
										ret_get.append(thisMeta.getMultFile(i,j,12));
									}
									ret_get.append("();\n");
									ret_get.append("\t\telse\n\t\t\treturn ");
									ret_get.append(getArrayVariableName(thisMeta,i,j));
								}
							}
						}
					}
					ret_get.append(";\n\t}\n");
				}
			}
			i++;
		}
		// All setters are appended after all getters, so the setter buffer must be complete before
		// this line.
		ret_get.append(ret_set.toString()+"\n");
		final String result = ret_get.toString();
		return result;
	}

}
