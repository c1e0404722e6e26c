package tools.generator.db;
import java.util.Vector;

public class Format {

	public static MDBLogg logg;
	private static boolean PRINT_ON_SCREEN = Constants.PrintOnScreen;
	
	
	/**
	 * Creates the method getContents, which maps the outcomming data to a MVXRecord
	 * @return	A string containing of the created jvamethod.
	 */
	public static String getProc270(MetaData thisMeta) {

		// Three outcomes: a getContents that returns null, an unrolled fast version for a single
		// file without joins, or the slow version. An empty string means a field had no length and
		// GenMDB.ERROR was set.
		StringBuffer proc270A=new StringBuffer("\tpublic MvxRecord getContents( int LF) {\n");

		if( thisMeta.isLFnPF()) {
			proc270A.append("\t\treturn null;\n\t}\n");
			return proc270A.toString();
		}else if(thisMeta.getMultFile(1,0,0)==null && !thisMeta.onlyJoinFiles())
		{
			// With no instance, the caller gets record 0 reset from clearedBuffer over the full
			// record size.
			proc270A.append("\t\tif(inst==null) {\n");
			proc270A.append("\t\t\tSystem.arraycopy( clearedBuffer, 0, record[0].buffer, 0, "+
							getRecordSize(thisMeta,false,false)+");\n");
			proc270A.append("\t\t\treturn record[0];\n\t\t}\n");
			proc270A.append("\t\tchar a;\n\t\tbyte[] buff = record[0].buffer;\n");
			proc270A.append("\t\tint LFdummy = LF;//Only used in join cases\n");
			
			StringBuffer proc270B=new StringBuffer();
			int depth=0, row=0;
			int nrOfBytes=0, nrOfBytesLeft, noOfsigns=0, noOfsignsLeft, theSign=0, bufferPointer=0, whereInBuffer, nrOfDec=0;
			Vector addedVars=new Vector();
			
			proc270B.append("\t\tint i;\n");
			proc270B.append("\t\tlong j;\n");
			proc270B.append("\t\tlong l;\n");
			// The length is cumulative, so the threshold is raised by 60000 after each cut.
			// Chaining into getCont<row> keeps each generated method well below the JVM's 64 KB
			// code limit.
			int nextMethodCut=60000;
			
			while( thisMeta.getMultFile(depth, row, 0 ) != null ) {

				if(Constants.PrintOnScreen) System.out.println("method length (row="+row+")= "+proc270B.length());
				// The cut is made at a row boundary before that row's control "if" is opened. This
				// keeps the braces balanced across the split methods.
				if(proc270B.length()>nextMethodCut){
					if(Constants.PrintOnScreen) System.out.println("new Method...");
					proc270B.append("\t\treturn getCont"+row+"(LF);\n\t}\n\n");
					proc270B.append("\tprivate MvxRecord getCont"+row+"(int LF){\n");
					// Locals do not carry over into the chained method, so a, buff, i, j and l are
					// declared again. The emitted digit code names i, j and l directly.
					proc270B.append("\t\tchar a;\n");
					proc270B.append("\t\tbyte[] buff = record[0].buffer;\n");
					proc270B.append("\t\tint i;\n");
					proc270B.append("\t\tlong j;\n");
					proc270B.append("\t\tlong l;\n");
					nextMethodCut+=60000;
				}
				if(!addedVars.contains(getArrayVariableName(thisMeta, depth, row))){
					addedVars.addElement(getArrayVariableName(thisMeta, depth, row));
					proc270B.append("\t\t//"+getArrayVariableName(thisMeta, 0, row)+" {");

					nrOfBytes = getByteLengthByVariable(depth,thisMeta,thisMeta.getMPF(row,1));

					if(nrOfBytes<=0){
						logg.loggError(thisMeta.getMPF(row,1)+" has 0 in length");
						GenMDB.ERROR=true;
						// The fallbacks below also discard everything generated so far. The whole
						// record then uses the slow version.
						return "";
					}
					proc270B.append(""+nrOfBytes);
					
					if(thisMeta.getMPF( row, 2 ).charAt(0) == 'A') {
						noOfsigns=new Integer( thisMeta.getMPF(row, 3)).intValue();
					}else if(thisMeta.getMPF( row, 2 ).charAt(0) == 'V') {
						noOfsigns=new Integer( thisMeta.getMPF(row, 3)).intValue()+(Constants.NROF_BYTES_IN_BLOBLEN-2);
					}else
						noOfsigns=new Integer( thisMeta.getMPF(row, 4));

					if(bufferPointer>3500 && !thisMeta.hasBLOB())//Do we reach end of recordsize?
						return makeSlowVersion(thisMeta);
					
					proc270B.append(", "+noOfsigns);

					nrOfDec=new Integer(thisMeta.getMPF(row, 5));
					proc270B.append(", "+nrOfDec);
					proc270B.append("}\n");
					
					if(Constants.temp_HighPreformance || Constants.AlwaysHighPreformance){
						proc270B.append("\t\tif(inst.control["+row+"]==2){\n");
						if(Constants.TESTMODE)
							proc270B.append("KQLOG.D(\""+getProc00(thisMeta)+"."+getArrayVariableName(thisMeta,0,row)+" is changed (insert in byte[])\\n\");\n");
					}
					switch(thisMeta.getMPF(row, 11).charAt(0)) {
						case 'C' :
							// A char is stored as two bytes, high byte first.
							proc270B.append("\t\t\tbuff[" + (bufferPointer) + "] = ( byte) ( ");
							proc270B.append(getArrayVariableName(thisMeta,0,row));
							proc270B.append(">>8);\n");
							proc270B.append("\t\t\tbuff[" + (bufferPointer + 1) + "] = ( byte) ( ");
							proc270B.append(getArrayVariableName(thisMeta,0,row) + ");\n");
						break;
						
						case 'D' :
							nrOfBytesLeft = nrOfBytes;
							noOfsignsLeft = noOfsigns;

							proc270B.append("\t\t\t\trecord[0].bufferPointer = "+bufferPointer+";\n");
							proc270B.append("\t\t\t\trecord[0].set( ");
							proc270B.append("get");
							// A leading underscore in the name is dropped to form the getter name.
							if(thisMeta.getMultFile(depth,row,12).charAt(0)=='_')
								proc270B.append(thisMeta.getMultFile(depth,row,12).substring(1)+"()");
							else
								proc270B.append(thisMeta.getMultFile(depth,row,12)+"()");
							proc270B.append(", "+noOfsigns+", "+nrOfDec+");\n");
						break;
						case 'I' : //Packed decimal from int or long
						case 'L' :{
							// Selects the emitted temporary: i for int fields, j for long fields.
							char intOrLong;
							if(thisMeta.getMPF(row, 11).charAt(0)=='I')
							intOrLong='i';
							else if(thisMeta.getMPF(row, 11).charAt(0)=='L')
							intOrLong='j';	
							else
							intOrLong='l';
							
							nrOfBytesLeft = nrOfBytes;
							noOfsignsLeft = noOfsigns;
	
							proc270B.append("\t\t\tif( ");
							proc270B.append(getArrayVariableName(thisMeta,0,row));
							proc270B.append("<0)\n\t\t\t{\n");
							// The value is negated before the modulo, so the digits are
							// non-negative. The modulo by 10^noOfsigns keeps only the field's
							// digits.
							proc270B.append("\t\t\t\t"+intOrLong+" = ");
							if(thisMeta.getMPF(row, 11).charAt(0)=='I'){
								proc270B.append("( -" + getArrayVariableName(thisMeta,0,row) + ")%");
								proc270B.append((int)Math.pow(10,noOfsigns) + ";\n");		
							}else if(thisMeta.getMPF(row, 11).charAt(0)=='L'){
								proc270B.append("( -" + getArrayVariableName(thisMeta,0,row) + ")%");
								proc270B.append((long)Math.pow(10,noOfsigns) + "L;\n");							
							}else{
								proc270B.append("( ( long) ( -" + getArrayVariableName(thisMeta,0,row));
								proc270B.append("*"+(long)Math.pow(10,nrOfDec)+"D) % ");
								proc270B.append((long)Math.pow(10,noOfsigns) + "L);\n");
							}

							// The last byte holds the lowest digit in its high nibble and the sign
							// in its low nibble: 0xd for negative, 0xf for positive.
							proc270B.append("\t\t\t\tbuff["+(bufferPointer + nrOfBytes-1)+"] = ( byte)( ( ( "+intOrLong+"%10)<<4) | 0xd);\n\t\t\t}\n");
							proc270B.append("\t\t\telse\n\t\t\t{\n");
							proc270B.append("\t\t\t\t"+intOrLong+" = ");
							if(thisMeta.getMPF(row, 11).charAt(0)=='I'){
								proc270B.append(getArrayVariableName(thisMeta,0,row) + "%");
								proc270B.append((int)Math.pow(10,noOfsigns) + ";\n");
							}else if(thisMeta.getMPF(row, 11).charAt(0)=='L'){
								proc270B.append(getArrayVariableName(thisMeta,0,row) + "%");
								proc270B.append((long)Math.pow(10,noOfsigns) + "L;\n");	
							}else{
								proc270B.append("( ( long) ( " + getArrayVariableName(thisMeta,0,row));
								proc270B.append("*"+(long)Math.pow(10,nrOfDec)+"D) % ");
								proc270B.append((long)Math.pow(10,noOfsigns) + "L);\n");	
							}
							proc270B.append("\t\t\tbuff["+(bufferPointer + nrOfBytes-1)+"] = ( byte)( ( ( "+intOrLong+"%10)<<4) | 0xf);\n\t\t\t}\n");
							proc270B.append("\t\t\t"+intOrLong+"/=10;\n");
							nrOfBytesLeft--;
							noOfsignsLeft--;

							whereInBuffer = bufferPointer + nrOfBytes - 2;
							if(whereInBuffer>2000 && !thisMeta.hasBLOB())//Do we reach end of recordsize?
								return makeSlowVersion(thisMeta);
								
							// The remaining digits are filled right to left, two per byte. If one
							// digit is left for the first byte, it is written alone. Example:
							// 12345 with 3 bytes gives 0x12 0x34 0x5F.
							while( nrOfBytesLeft != 0 ) {
								if( nrOfBytesLeft == 1) {
									if( noOfsignsLeft == 1) {
										proc270B.append("\t\t\tbuff[" + whereInBuffer + "] = ( byte)( "+intOrLong+");\n");
										noOfsignsLeft--;
									}else {
										proc270B.append("\t\t\tbuff[" + whereInBuffer + "] = ( byte)( ( "+intOrLong+"%10) | ( ( "+intOrLong+"/10) << 4));\n");
										noOfsignsLeft = noOfsignsLeft - 2;
									}
									nrOfBytesLeft--;
									whereInBuffer--;
								}else {
									proc270B.append("\t\t\tbuff[" + whereInBuffer + "] = ( byte)( ( "+intOrLong+"%10) | ( ( ( "+intOrLong+"/10)%10) << 4));\n");
									proc270B.append("\t\t\t"+intOrLong+"/=100;\n");
									noOfsignsLeft = noOfsignsLeft - 2;
									nrOfBytesLeft--;
									whereInBuffer--;
								}			
							}break;}
						case 'S' : //Chars
							whereInBuffer = bufferPointer;
							theSign = 0;
							if(nrOfBytes>2000 && !thisMeta.hasBLOB())//Do we reach end of recordsize?
								return makeSlowVersion(thisMeta);
							
							whereInBuffer = bufferPointer;
							theSign = 0;

							// Each char takes two bytes, so nrOfBytes is twice the char count.
							// Above 1024 bytes a runtime loop replaces the unrolled statements to
							// limit code size.
							if(nrOfBytes>1024){ //Long fields are copied in a generated loop
								proc270B.append("\n\t\t\tfor (int k = " + bufferPointer + "; k < " + (bufferPointer+nrOfBytes) + "; k+=2) {");
								proc270B.append("\n\t\t\t\tbuff[k] = ( byte) ( (a=");
								proc270B.append(getArrayVariableName(thisMeta,0,row));
								proc270B.append(".value[(k-" + bufferPointer + ")/2])>>8);\n");
								proc270B.append("\t\t\t\tbuff[k+1] = ( byte) (a);\n");
								proc270B.append("\t\t\t}\n");
							}else{
								while( whereInBuffer != bufferPointer + nrOfBytes) {
									proc270B.append("\t\t\tbuff[" + whereInBuffer + "] = ( byte) ( (a=");
									proc270B.append(getArrayVariableName(thisMeta,0,row));
									proc270B.append(".value["+theSign+"])>>8);\n");
									whereInBuffer++;
									proc270B.append("\t\t\tbuff["+whereInBuffer+"] = ( byte) (a);\n");
									whereInBuffer++;
									theSign++;
								}
							}
							// The field is marked 1, or 3 if any byte differs from loadedRec.
							// loadedRec still holds the previous call's output, because it is only
							// refreshed at the end.
							proc270B.append("\n\t\t\tinst.control["+row+"]=1;");
							proc270B.append("\n\t\t\tfor (int k = " + bufferPointer + "; k < " + (bufferPointer+nrOfBytes) + "; k++) {");
							proc270B.append("\n\t\t\t\tif (buff[k] != inst.loadedRec[k]) {");
							proc270B.append("\n\t\t\t\t\tinst.control["+row+"]=3;");
							proc270B.append("\n\t\t\t\t\tbreak;");
							proc270B.append("\n\t\t\t\t}\n\t\t\t}\n");
							break;	
						case 'V' : //VBLOB
							whereInBuffer = bufferPointer;
							int nrOfBytesBefore=nrOfBytes;
							if(nrOfBytes>2000 && !thisMeta.hasBLOB())//Do we reach end of recordsize?
								return makeSlowVersion(thisMeta);
							nrOfBytesLeft = Constants.NROF_BYTES_IN_BLOBLEN;
							nrOfBytes = Constants.NROF_BYTES_IN_BLOBLEN;
							noOfsignsLeft = Constants.NROF_BYTES_IN_BLOBLEN*2-1;
							noOfsigns = Constants.NROF_BYTES_IN_BLOBLEN*2-1;

							proc270B.append("\t\t\ti = ");
							// The length prefix is the array length plus 4. It is written
							// big-endian at bufferPointer, with the data following it.
							proc270B.append(getArrayVariableName(thisMeta,0,row)+".length+4;\n");
							
							nrOfBytesLeft--;
							noOfsignsLeft--;
							whereInBuffer = bufferPointer + nrOfBytes-Constants.NROF_BYTES_IN_BLOBLEN;
							
							if(whereInBuffer>2000 && !thisMeta.hasBLOB())//Do we reach end of recordsize?
								return makeSlowVersion(thisMeta);
							
							proc270B.append("\t\t\tbuff["+(whereInBuffer++)+"]=(byte)(i>>24);\n");
							proc270B.append("\t\t\tbuff["+(whereInBuffer++)+"]=(byte)(i>>16);\n");
							proc270B.append("\t\t\tbuff["+(whereInBuffer++)+"]=(byte)(i>>8);\n");
							proc270B.append("\t\t\tbuff["+(whereInBuffer++)+"]=(byte)(i);\n");
								
							// The declared length is restored, so bufferPointer advances by the
							// whole field, not only by the prefix.
							nrOfBytes=nrOfBytesBefore;
							proc270B.append("\t\t\tfor(int v=0; v<"+getArrayVariableName(thisMeta,0,row)+".length;v++){\n");
							proc270B.append("\t\t\t\tbuff[v+"+(whereInBuffer)+"] = ( byte) ( ");
							proc270B.append(getArrayVariableName(thisMeta,0,row));
							proc270B.append("[v]);\n");
							proc270B.append("\t\t\t}");
							whereInBuffer = bufferPointer + nrOfBytes;

							proc270B.append("\n\t\t\tinst.control["+row+"]=1;");
							proc270B.append("\n\t\t\tfor (int k = " + bufferPointer + "; k < (" + (bufferPointer+Constants.NROF_BYTES_IN_BLOBLEN)+"+"+getArrayVariableName(thisMeta,0,row)+".length); k++) {");
							proc270B.append("\n\t\t\t\tif (buff[k] != inst.loadedRec[k]) {");
							proc270B.append("\n\t\t\t\t\tinst.control["+row+"]=3;");
							proc270B.append("\n\t\t\t\t\tbreak;");
							proc270B.append("\n\t\t\t\t}\n\t\t\t}\n");
							
							break;
					}
					bufferPointer += nrOfBytes;
				}
				if(Constants.temp_HighPreformance || Constants.AlwaysHighPreformance)
					proc270B.append("\t\t}\n");
				row++;
			}
			
			proc270B.append("\t\trecord[0].bufferPointer="+(bufferPointer-1)+";\n\n");
			// This snapshot is what the next call compares against to set control to 1 or 3.
			proc270B.append("\t\tSystem.arraycopy( buff, 0, inst.loadedRec, 0, "+bufferPointer+");\n");
			proc270B.append("\t\treturn record[0];\n"+"\t}\n\n");
			
			proc270A.append(proc270B.toString());
			return proc270A.toString();
		}else{
			if(PRINT_ON_SCREEN) System.out.println("makeSlowVersion");
			return makeSlowVersion(thisMeta);
		}
	}
}
