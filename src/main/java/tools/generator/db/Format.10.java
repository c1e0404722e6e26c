package tools.generator.db;
import java.util.Vector;

/**
 * Generates Java source text for record classes; every method returns code as a string rather than
 * running it.
 */
public class Format
{
	//Put the logger reference here.
	public static MDBLogg logg;
	
	private static boolean PRINT_ON_SCREEN = Constants.PrintOnScreen;

	/**
	 * Builds the source text of the generated setContents method(s) for the given meta data.
	 * Returns an empty string when the MDB only contains joins or when a field has no length.
	 */
	public static String getProc280(MetaData thisMeta)
	{
		// Only the first and last branches assign proc280; the other two return their own strings,
		// so the final toString never runs on null.
		StringBuffer proc280 = null;
		// Branch order matters: high performance is tested before onlyJoinFiles, so in that mode
		// an MDB holding only joins still gets generated code instead of "".
		if ( thisMeta.isLFnPF())
		{
			proc280 = new StringBuffer( "	public void setContents( MvxRecord mr, int LF)\n	{\n		");
			// The generated code maps the caller's LF through pos; any LF at or beyond pos.length
			// becomes 0.
			proc280.append("if(LF<pos.length)\n			LF = pos[LF];//Only used in join cases\n		else\n			LF=0;\n		");
			proc280.append("mr.reset();\n");
			// The MOP variant is built step by step alongside setContents and appended after it,
			// so the returned string holds both methods.
			StringBuffer proc280MOP = new StringBuffer( "\n	public void setContentsMOP( MvxRecord mr, int LF)\n	{\n		");
			proc280MOP.append("if(LF<pos.length)\n			LF = pos[LF];//Only used in join cases\n		else\n			LF=0;\n");
			proc280MOP.append("		mr.reset();\n");
			// The first character of each PF name is dropped to name the generated members; for a
			// name like XABC they are ABC, ABCbyte, ABCrec and ABCflag.
			String PFs[] = getMPDMOP_PFs(thisMeta);
			for( int count = 0; count < PFs.length; count++)
			{
				// Version "11" fetches through transhandler.callLevelProvider and other versions
				// through session; both only fetch while the member is null, so an instance is
				// reused across calls.
				if (Constants.versionNumber.equals("11"))
				{
					proc280.append("		if( " + PFs[count].substring(1) + " == null)\n");
					proc280.append("			" + PFs[count].substring(1) + " = ( " + PFs[count] + ")transhandler.callLevelProvider.getMDB( \""+ PFs[count] + "\");\n");
					proc280MOP.append("		if( " + PFs[count].substring(1) + " == null)\n");
					proc280MOP.append("			" + PFs[count].substring(1) + " = ( " + PFs[count] + ")transhandler.callLevelProvider.getMDB( \""+ PFs[count] + "\");\n");
				}
				else
				{
					proc280.append("		if( " + PFs[count].substring(1) + " == null)\n");
					proc280.append("			" + PFs[count].substring(1) + " = ( " + PFs[count] + ")session.getMDB( \""+ PFs[count] + "\");\n");
					proc280MOP.append("		if( " + PFs[count].substring(1) + " == null)\n");
					proc280MOP.append("			" + PFs[count].substring(1) + " = ( " + PFs[count] + ")session.getMDB( \""+ PFs[count] + "\");\n");
				}
			} // end for
			
			proc280.append("		mr.getString( format);\n");
			proc280MOP.append("		mr.getString( format);\n");
			for( int count = 0; count < PFs.length; count++)
			{
				proc280.append("		");
				proc280MOP.append("		");
				// Every block after the first is prefixed with else, so the generated tests form
				// one chain and at most one file's block runs per call.
				if( count > 0 )
				{
					proc280.append("else ");
					proc280MOP.append("else ");		
				}// end if
				
				// Only setContents tests the format name; setContentsMOP instead selects the file
				// by the trimmed record length emitted below.
				proc280.append("if( format.EQ( \"" + PFs[count] + "\"))\n		{\n"); 
				int offsetCopy[][] = getArraycopyData( thisMeta, PFs[count]);
				// start is the write offset in the target byte array, so the segments are packed
				// back to back; for {{10,4},{30,6}} it copies 4 bytes from 10 to 0, then 6 bytes
				// from 30 to 4.
				int start = 0;
				// This loop fill the pf"X"byte variables with data through a System.arraycopy
				for( int i = 0; i < offsetCopy.length; i++)
				{
					proc280.append("			System.arraycopy( mr.trim(), " + offsetCopy[i][0] + ", " + PFs[count].substring(1) + "byte, " + start + ", " + offsetCopy[i][1] + ");\n");
					// On the last segment offsetCopy[i][1]+start is the total packed length, 10 in
					// the example above, and the MOP variant copies a record of exactly that
					// length whole from offset 0.
					if( i == offsetCopy.length-1 )
					{
						proc280MOP.append( "if( mr.trim().length == " + (offsetCopy[i][1]+start)+ ")\n		{\n");
						proc280MOP.append("			System.arraycopy( mr.trim(), 0, " + PFs[count].substring(1) + "byte, 0, " + (offsetCopy[i][1]+start) + ");\n");
					}
					start += offsetCopy[i][1];
				}
				proc280.append("			" + PFs[count].substring(1) + ".setContents( " + PFs[count].substring(1) + "rec, LF);\n");
				proc280MOP.append("			" + PFs[count].substring(1) + "rec.setContents( " + PFs[count].substring(1) + "byte);\n");
				proc280MOP.append("			" + PFs[count].substring(1) + ".setContents( " + PFs[count].substring(1) + "rec, LF);\n");				
			
				// Exactly one flag, the one for the matched file, is set true and all others
				// false.
				for( int count2 = 0; count2 < PFs.length; count2++)
				{
					proc280.append("			" + PFs[count2].substring(1) + "flag = ");
					proc280MOP.append("			" + PFs[count2].substring(1) + "flag = ");
					if( count == count2)
					{
						proc280.append( "true;\n");
						proc280MOP.append( "true;\n");
					}
					else
					{
						proc280.append( "false;\n");
						proc280MOP.append( "false;\n");
					}
				}
				proc280.append("		}\n");
				proc280MOP.append("		}\n");
			}			
			proc280.append("	}\n");
			proc280MOP.append("	}\n");
			proc280.append(proc280MOP.toString());
		}
		else if(Constants.temp_HighPreformance||Constants.AlwaysHighPreformance)
		{
			StringBuffer proc280A = new StringBuffer();
			StringBuffer proc280C = new StringBuffer();
			proc280A.append(getClearedBuffer(thisMeta));
			proc280A.append( "\n	public void setContents( MvxRecord mr, int LF)\n	{\n		");
			proc280A.append("\n		ensureInst();\n		");
			proc280A.append("System.arraycopy( mr.buffer, 0, inst.loadedRec, 0, "+getRecordSize(thisMeta,false,false)+");\n		");		

			
			if(thisMeta.containsJoinFile())
			{
				proc280A.append("if(LF<pos.length)\n			LF = pos[LF];//Only used in join cases\n		else\n			LF=0;\n		");
			}
			StringBuffer proc280B = new StringBuffer();
			int row = 0, noOfsigns = 0, noOfDec = 0, depth = 0, index = 0;
			boolean firstIf = true, join = false;
			Vector<String> addedVariables = new Vector<String>();
			
			// depth ends as the number of levels; the loop below walks them from depth-1 down to
			// 0.
			while( thisMeta.getMultFile( depth, 0, 0) != null) 
				depth++;

			// The sentinel string makes the first MLF row count as a change of file.
			String temp = new String( "null");
			String prefix = null, DHRFIL = null;
			int byteLength = 0, currentFile = 0, startPos = 0;
			boolean firstOcc = true;
			// index counts files: the first "N" file once, then each new "Y" file; files with
			// column 6 above 1 add nothing.
			while( thisMeta.getMLF( currentFile, 0) != null)
			{					
				if( !temp.equals( thisMeta.getMLF( currentFile, 0)) && thisMeta.getMLF( currentFile, 5).equals("N") && firstOcc && Integer.parseInt( thisMeta.getMLF( row, 6)) < 2)
				{
					index++;
					firstOcc = false;
				}// end if
				else if( !temp.equals( thisMeta.getMLF( currentFile, 0)) && thisMeta.getMLF( currentFile, 5).equals("Y"))
				{
					index++;
				}// end else if
				else if( !temp.equals( thisMeta.getMLF( currentFile, 0)) && Integer.parseInt( thisMeta.getMLF( currentFile, 6)) > 1) 
				{										
				}// end else if					
				temp = thisMeta.getMLF( currentFile, 0);
				currentFile++;
			}// end while	
					
			int DHFILElength =0;
				
			// Each joined level takes index-1 as its LF test and then decrements index, so with
			// index 3 the tests come out as LF == 2, LF == 1, LF == 0.
			while( (depth-1) > -1) // Has multiple formats
			{
				prefix = findFirstDHRFIL( thisMeta, depth-1);
				DHRFIL = thisMeta.getMultFile( 0, 0, 0);
				if(thisMeta.getMultFile(depth-1,0,0)!=null)
				{	
					DHFILElength = thisMeta.getMultFile(depth-1,0,0).length();
				}
				else
				{
					DHFILElength = 0;
				}			

				if( thisMeta.getMultFile( 1, 0, 0) != null) // is joined
				{
					// Only levels whose first file name is exactly eight characters get an LF
					// test; any other level is emitted as a bare else.
					if( DHFILElength == 8 && firstIf)
					{
						proc280B.append( "		if( LF == ");
						proc280B.append( ""+(index-1) + ")\n		{\n");
						firstIf = false;
						index--;
					}// end if
					else if( DHFILElength == 8)
					{						
						proc280B.append( "		else if( LF == ");
						proc280B.append( ""+(index-1) + ")\n		{\n");
						index--;
					}// end else if
					else
					{
						proc280B.append( "		else\n		{\n");
						index--;
					}// end else
					// Once set, join stays true for all remaining levels, which changes
					// indentation and suppresses the control reset.
					join = true;
				}// end if
				proc280B.append("record[" + (depth-1) + "] = mr;\n");
				while( thisMeta.getMultFile( depth-1, row, 0) != null )
				{
					if(!addedVariables.contains(thisMeta.getMultFile( depth-1, row, 12 ))){
						addedVariables.addElement(thisMeta.getMultFile( depth-1, row, 12 ));					
						byteLength = getByteLengthByVariable( depth-1, thisMeta, thisMeta.getMultFile( depth-1, row, 1 ) );
						// A zero or negative length aborts the whole generation: the error flag is
						// raised and "" is returned, discarding everything built so far.
						if( byteLength <= 0 )
						{
							logg.loggError( thisMeta.getMPF( row, 1) + " has 0 in length");
							GenMDB.ERROR = true;
							return "";
						}// end if			
						
						// The length passed to the getters depends on the type in column 2: 'A'
						// uses column 3, 'V' column 3 plus NROF_BYTES_IN_BLOBLEN - 2 (100 becomes
						// 102 when that constant is 4), anything else column 4. An empty type
						// string throws here.
						if( thisMeta.getMultFile( depth-1, row,2 ).charAt(0) == 'A'){
							noOfsigns = new Integer(thisMeta.getMultFile(depth-1,row,3)).intValue();
						}else if( thisMeta.getMultFile( depth-1, row,2 ).charAt(0) == 'V'){
							noOfsigns =  new Integer(thisMeta.getMultFile(depth-1,row,3)).intValue() + (Constants.NROF_BYTES_IN_BLOBLEN -2);
						}else{
							noOfsigns = new Integer(thisMeta.getMultFile(depth-1,row,4)).intValue();
						}
						// Column 5 holds the decimal count, used only by the 'D' getters.
						noOfDec = new Integer(thisMeta.getMultFile(depth-1,row,5)).intValue();
						// The switch is on column 11; characters other than C, L, I, D, S and V
						// emit nothing for the field.
						switch( thisMeta.getMultFile( depth-1, row, 11).charAt(0))
						{			
							case 'C':
							{	
								if( join ) proc280B.append("			");
								
								// Here only fields of a joined file other than the first level's
								// first file produce code; all other fields are served by the bulk
								// copy.
								if( thisMeta.getMultFile( depth-1, row, 9 ) != null 
									&&	prefix != null	&& thisMeta.containsJoinFile() && !thisMeta.getMultFile(depth-1, row,9).equals(DHRFIL) )	
								{				
									if( join )
									{
										proc280B.append("if( ex");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(")\n		");
										proc280B.append("		" + "JOINED_");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(".set");
											
										// Setter name: when column 1 equals column 12, column 12
										// loses its first two characters; otherwise it is used
										// whole.
										if( thisMeta.getMultFile( depth-1, row, 1 ).equals( thisMeta.getMultFile( depth-1, row, 12 )) )
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12 ).substring(2));
										}// end if
										else
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12));
										}// end else	
										// The generated if/else reads the value in both arms, into
										// the JOINED_ object when its ex flag is set and into the
										// local array otherwise.
										proc280B.append( "( mr.getChar());\n	");
										proc280B.append("		else\n				");
										proc280B.append(getArrayVariableName(thisMeta,depth-1,row));
										proc280B.append(" = mr.getChar();\n");
									}
												
								}// end if
							}// end case
							break;
							case 'L':
							{	
								if( join ) proc280B.append("			");
								
								if( thisMeta.getMultFile( depth-1, row, 9 ) != null 
									&&	prefix != null	&& thisMeta.containsJoinFile() && !thisMeta.getMultFile(depth-1, row,9).equals(DHRFIL) )	
								{				
									if( join )
									{
										proc280B.append("if( ex");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(")\n		");
										proc280B.append("		" + "JOINED_");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(".set");
											
										if( thisMeta.getMultFile( depth-1, row, 1 ).equals( thisMeta.getMultFile( depth-1, row, 12 )) )
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12 ).substring(2));
										}// end if
										else
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12));
										}// end else	
										proc280B.append( "( mr.getLong( "+noOfsigns+"));\n	");
										proc280B.append("		else\n				");
										proc280B.append(getArrayVariableName(thisMeta,depth-1,row));
										proc280B.append(" = mr.getLong( "+noOfsigns+");\n");
									}
												
								}// end if
							}// end case
							break;
							case 'I':
							{	
								if( join ) proc280B.append("			");
								
								if( thisMeta.getMultFile( depth-1, row, 9 ) != null 
									&&	prefix != null	&& thisMeta.containsJoinFile() && !thisMeta.getMultFile(depth-1, row,9).equals(DHRFIL) )	
								{				
									if( join )
									{
										proc280B.append("if( ex");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(")\n		");
										proc280B.append("		" + "JOINED_");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(".set");
											
										if( thisMeta.getMultFile( depth-1, row, 1 ).equals( thisMeta.getMultFile( depth-1, row, 12 )) )
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12 ).substring(2));
										}// end if
										else
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12));
										}// end else	
										proc280B.append( "( mr.getInt( "+noOfsigns+"));\n	");
										proc280B.append("		else\n				");
										proc280B.append(getArrayVariableName(thisMeta,depth-1,row));	
										proc280B.append(" = mr.getInt( "+noOfsigns+");\n");
									}
												
								}// end if
							}// end case
							break;
							case 'D':
							{	
								if( join ) proc280B.append("			");
								
								if( thisMeta.getMultFile( depth-1, row, 9 ) != null 
									&&	prefix != null	&& thisMeta.containsJoinFile() && !thisMeta.getMultFile(depth-1, row,9).equals(DHRFIL) )	
								{				
									if( join )
									{
										proc280B.append("if( ex");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(")\n		");
										proc280B.append("		" + "JOINED_");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(".set");
											
										if( thisMeta.getMultFile( depth-1, row, 1 ).equals( thisMeta.getMultFile( depth-1, row, 12 )) )
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12 ).substring(2));
										}// end if
										else
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12));
										}// end else	
										proc280B.append( "( mr.getDouble( "+noOfsigns+", "+noOfDec+"));\n	");
									
										proc280B.append("		else\n				");
										proc280B.append(getArrayVariableName(thisMeta,depth-1,row));
										proc280B.append(" = mr.getDouble( "+noOfsigns+", "+noOfDec+");\n");
									}
												
								}// end if
							}// end case
							break;
							case 'S':
							{	
								if( join ) proc280B.append("			");
								
								if( thisMeta.getMultFile( depth-1, row, 9 ) != null 
									&&	prefix != null	&& thisMeta.containsJoinFile() && !thisMeta.getMultFile(depth-1, row,9).equals(DHRFIL) )	
								{				
									if( join )
									{
										proc280B.append("if( ex");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(")\n		");
										proc280B.append("		" + "mr.getString( JOINED_");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(".set");
											
										if( thisMeta.getMultFile( depth-1, row, 1 ).equals( thisMeta.getMultFile( depth-1, row, 12 )) )
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12 ).substring(2));
										}// end if
										else
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12));
										}// end else	
										proc280B.append( "());\n	");
										proc280B.append("		else\n				");
										proc280B.append( "mr.getString( set");
										proc280B.append(getVariableName(thisMeta,depth-1,row));
										proc280B.append("());\n");								
									}
								}// end if
							}// end case
							break;
							
							case 'V':
							{	
								if( join ) proc280B.append("			");
								if( thisMeta.getMultFile( depth-1, row, 9 ) != null 
									&&	prefix != null	&& thisMeta.containsJoinFile() && !thisMeta.getMultFile(depth-1, row,9).equals(DHRFIL) )	
								{				
									if( join )
									{
										proc280B.append("if( ex");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(")\n		");
										proc280B.append("		" + "JOINED_");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(".set");
											
										if( thisMeta.getMultFile( depth-1, row, 1 ).equals( thisMeta.getMultFile( depth-1, row, 12 )) )
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12 ).substring(2));
										}// end if
										else
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12));
										}// end else	
										proc280B.append( "( mr.getBinary( "+getArrayVariableName(thisMeta,depth-1,row)+"));\n	");
								
										proc280B.append("		else\n				");
										proc280B.append( "mr.getBinary( "+getArrayVariableName(thisMeta,depth-1,row)+");\n");	
									}
								}// end if
							}// end case
							break;
					
						}// end switch
						startPos += byteLength;
					}
					
					if( join ) 					
						proc280B.append("\n");
					row++;
					addedVariables.removeAllElements();
				}// end while
				// Without a join, row now equals the field count of this level, so control entries
				// 0 to row-1 are zeroed.
				if(!join){
					//If a joinfile there is no control[]	
					proc280B.append("		for(int c=0; c<"+row+";c++){\n");
					proc280B.append("			inst.control[c] = 0;\n		}\n"); //end for
				}	
			
				// Closes the block opened by the LF test or else above.
				if( thisMeta.getMultFile( 1, 0, 0) != null) proc280B.append("		}\n");
				// The decrement also steps the outer loop, so the accessors are emitted once,
				// after the last level processed.
				if (--depth==0)//only first level
				{
					proc280C.append( "	public byte[] getControl()\n	{\n		ensureInst();\n		return inst.control;\n	}\n\n");
					proc280C.append( "	public void setControl(byte[] con)\n	{\n		ensureInst();\n		inst.control = con;\n	}\n");
				}//end if
				row = 0;
			} // end while
			proc280B.append("	}\n\n");
	
			proc280A.append(proc280B.toString());
			StringBuffer proc280AA = new StringBuffer();
			proc280AA.append(proc280C.toString());
			// The control accessors go ahead of the cleared buffer and setContents in the returned
			// text.
			proc280AA.append(proc280A.toString());
			return proc280AA.toString();
		}//end else if
		else if(thisMeta.onlyJoinFiles()){//The MDB only contains joins
			return "";
		}
		else
		{
			proc280 = new StringBuffer( "	public void setContents( MvxRecord mr, int LF)\n	{\n		");
			proc280.append("ensureInst();\n		");
			if(thisMeta.containsJoinFile())
			{
				// Emitted only when a join file exists; without one the generated method uses LF
				// as passed.
				proc280.append("if(LF<pos.length)\n			LF = pos[LF];//Only used in join cases\n		else\n			LF=0;\n		");
			}
			proc280.append("mr.reset();\n");
			StringBuffer proc280B = new StringBuffer();
			int row = 0, noOfsigns = 0, noOfDec = 0, depth = 0, index = 0;
			boolean firstIf = true, join = false;
			Vector<String> addedVariables = new Vector<String>();
			
			while( thisMeta.getMultFile( depth, 0, 0) != null) 
				depth++;
			String temp = new String( "null");
			String prefix = null, DHRFIL = null;
			int byteLength = 0, currentFile = 0, startPos = 0;
			boolean firstOcc = true;
			while( thisMeta.getMLF( currentFile, 0) != null)
			{			
				if( !temp.equals( thisMeta.getMLF( currentFile, 0)) && thisMeta.getMLF( currentFile, 5).equals("N") && firstOcc && Integer.parseInt( thisMeta.getMLF( row, 6)) < 2)
				{
					index++;
					firstOcc = false;
				}// end if
				else if( !temp.equals( thisMeta.getMLF( currentFile, 0)) && thisMeta.getMLF( currentFile, 5).equals("Y"))
				{
					index++;
				}// end else if
				else if( !temp.equals( thisMeta.getMLF( currentFile, 0)) && Integer.parseInt( thisMeta.getMLF( currentFile, 6)) > 1) 
				{					
				}// end else if					
				temp = thisMeta.getMLF( currentFile, 0);
				currentFile++;
			}// end while	
					
			int DHFILElength =0;
				
			while( (depth-1) > -1) // Has multiple formats
			{
				prefix = findFirstDHRFIL( thisMeta, depth-1);				
				DHRFIL = thisMeta.getMultFile( 0, 0, 0);
				if(thisMeta.getMultFile(depth-1,0,0)!=null)
				{	
					DHFILElength = thisMeta.getMultFile(depth-1,0,0).length();
				}
				else
				{
					DHFILElength = 0;
				}			

				if( thisMeta.getMultFile( 1, 0, 0) != null) // is joined
				{
					if( DHFILElength == 8 && firstIf)
					{
						proc280B.append( "		if( LF == ");
						proc280B.append( ""+(index-1) + ")\n		{\n");
						firstIf = false;
						index--;
					}// end if
					else if( DHFILElength == 8)
					{						
						proc280B.append( "		else if( LF == ");
						proc280B.append( ""+(index-1) + ")\n		{\n");
						index--;
					}// end else if
					else
					{
						proc280B.append( "		else\n		{\n");
						index--;
					}// end else
					join = true;
				}// end if

				while( thisMeta.getMultFile( depth-1, row, 0) != null )
				{
					// addedVariables is emptied after every row, so this check only compares
					// against the current row's own entry.
					if(!addedVariables.contains(thisMeta.getMultFile( depth-1, row, 12 ))){
						addedVariables.addElement(thisMeta.getMultFile( depth-1, row, 12 ));					
						byteLength = getByteLengthByVariable( depth-1, thisMeta, thisMeta.getMultFile( depth-1, row, 1 ) );
						if( byteLength <= 0 )
						{
							byteLength = getByteLengthByVariable( depth-1, thisMeta, thisMeta.getMultFile( depth-1, row, 1 ) );
							logg.loggError( thisMeta.getMPF( row, 1) + " has 0 in length");
							GenMDB.ERROR = true;
							return "";
						}// end if			
						
						if( thisMeta.getMultFile( depth-1, row,2 ).charAt(0) == 'A'){
							noOfsigns = new Integer(thisMeta.getMultFile(depth-1,row,3)).intValue();
						}else if( thisMeta.getMultFile( depth-1, row,2 ).charAt(0) == 'V'){
							noOfsigns =  new Integer(thisMeta.getMultFile(depth-1,row,3)).intValue() + (Constants.NROF_BYTES_IN_BLOBLEN -2);
						}else{
							noOfsigns = new Integer(thisMeta.getMultFile(depth-1,row,4)).intValue();
						}
						noOfDec = new Integer(thisMeta.getMultFile(depth-1,row,5)).intValue();
					
						switch( thisMeta.getMultFile( depth-1, row, 11).charAt(0))
						{
							case 'C':
							{	
								if( join ) proc280B.append("			");
								else proc280B.append("		");
								
								if( thisMeta.getMultFile( depth-1, row, 9 ) != null 
									&&	prefix != null	&& thisMeta.containsJoinFile())	
								{
									// Fields of the first-level file, or of a file whose name ends
									// in FRF, are read straight into the local target. The break
									// leaves the switch, not the row loop, so startPos and row
									// still advance.
									if( thisMeta.getMultFile(depth-1, row, 9 ).equals(DHRFIL) || thisMeta.getMultFile( depth-1, row, 9).endsWith("FRF")){
										proc280B.append(getArrayVariableName(thisMeta,depth-1,row));	
										proc280B.append( " = mr.getChar( );\n");
										break;
									}		
									if( join )
									{
										proc280B.append("if( ex");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(")\n		");
										proc280B.append("		" + "JOINED_");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(".set");
											
										if( thisMeta.getMultFile( depth-1, row, 1 ).equals( thisMeta.getMultFile( depth-1, row, 12 )) )
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12 ).substring(2));
										}// end if
										else
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12));
										}// end else	
										proc280B.append( "( mr.getChar());\n	");
										proc280B.append("		else\n				");
										proc280B.append(getArrayVariableName(thisMeta,depth-1,row));
										proc280B.append(" = mr.getChar();\n");
									}

								}// end if
								else
								{
									// Without a usable join file name, the field is always read
									// into the local array.
									proc280B.append(getArrayVariableName(thisMeta,depth-1,row));	
									proc280B.append( " = mr.getChar( );\n");
								}// end else
							}// end case
							break;
							
							case 'L':
							{	
								if( join ) proc280B.append("			");
								else proc280B.append("		");
								
								if( thisMeta.getMultFile( depth-1, row, 9 ) != null 
									&&	prefix != null	&& thisMeta.containsJoinFile())	
								{
									if( thisMeta.getMultFile(depth-1, row, 9 ).equals(DHRFIL) || thisMeta.getMultFile( depth-1, row, 9).endsWith("FRF")){
										proc280B.append(getArrayVariableName(thisMeta,depth-1,row));	
										proc280B.append( " = mr.getLong( "+noOfsigns+");\n");
										break;
									}		
									if( join )
									{
										proc280B.append("if( ex");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(")\n		");
										proc280B.append("		" + "JOINED_");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(".set");
											
										if( thisMeta.getMultFile( depth-1, row, 1 ).equals( thisMeta.getMultFile( depth-1, row, 12 )) )
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12 ).substring(2));
										}// end if
										else
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12));
										}// end else	
										proc280B.append( "( mr.getLong( "+noOfsigns+"));\n	");
										proc280B.append("		else\n				");
										proc280B.append(getArrayVariableName(thisMeta,depth-1,row));
										proc280B.append(" = mr.getLong( "+noOfsigns+");\n");
									}

								}// end if
								else
								{
									proc280B.append(getArrayVariableName(thisMeta,depth-1,row));	
									proc280B.append( " = mr.getLong( "+noOfsigns+");\n");
								}// end else
							}// end case
							break;
							
							case 'I':
							{	
								if( join ) proc280B.append("			");
								else proc280B.append("		");
								
								if( thisMeta.getMultFile( depth-1, row, 9 ) != null 
									&&	prefix != null	&& thisMeta.containsJoinFile())	
								{
									if( thisMeta.getMultFile(depth-1, row, 9 ).equals(DHRFIL) || thisMeta.getMultFile( depth-1, row, 9).endsWith("FRF")){
										proc280B.append(getArrayVariableName(thisMeta,depth-1,row));	
										proc280B.append( " = mr.getInt( "+noOfsigns+");\n");
										break;
									}		
									if( join )
									{
										if( PRINT_ON_SCREEN ) {}
										proc280B.append("if( ex");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(")\n		");
										proc280B.append("		" + "JOINED_");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(".set");
											
										if( thisMeta.getMultFile( depth-1, row, 1 ).equals( thisMeta.getMultFile( depth-1, row, 12 )) )
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12 ).substring(2));
										}// end if
										else
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12));
										}// end else	
										proc280B.append( "( mr.getInt( "+noOfsigns+"));\n	");
										proc280B.append("		else\n				");
										proc280B.append(getArrayVariableName(thisMeta,depth-1,row));	
										proc280B.append( " = mr.getInt( "+noOfsigns+");\n");
									}// end if

								}// end if
								else
								{
									proc280B.append(getArrayVariableName(thisMeta,depth-1,row));	
									proc280B.append( " = mr.getInt( "+noOfsigns+");\n");
								}// end else
							}// end case
							break;
				
						
							case 'D':
							{	
								if( join ) proc280B.append("			");
								else proc280B.append("		");
								
								if( thisMeta.getMultFile( depth-1, row, 9 ) != null 
									&&	prefix != null	&& thisMeta.containsJoinFile())	
								{				
									if( thisMeta.getMultFile(depth-1, row, 9 ).equals(DHRFIL) || thisMeta.getMultFile( depth-1, row, 9).endsWith("FRF")){
										proc280B.append(getArrayVariableName(thisMeta,depth-1,row));	
										proc280B.append( " = mr.getDouble( "+noOfsigns+", "+noOfDec+");\n");
										break;
									}
									
									if( join )
									{
										proc280B.append("if( ex");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(")\n		");
										proc280B.append("		" + "JOINED_");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(".set");
											
										if( thisMeta.getMultFile( depth-1, row, 1 ).equals( thisMeta.getMultFile( depth-1, row, 12 )) )
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12 ).substring(2));
										}// end if
										else
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12));
										}// end else	
										proc280B.append( "( mr.getDouble( "+noOfsigns+", "+noOfDec+"));\n	");
										proc280B.append("		else\n				");
										proc280B.append(getArrayVariableName(thisMeta,depth-1,row));
										proc280B.append(" = mr.getDouble( "+noOfsigns+", "+noOfDec+");\n");
									}

								}// end if
								else
								{
									proc280B.append(getArrayVariableName(thisMeta,depth-1,row));	
									proc280B.append( " = mr.getDouble( "+noOfsigns+", "+noOfDec+");\n");
								}// end else								
							}// end case
							break;
							
							
							case 'S':
							{	
								if( join ) proc280B.append("			");
								else proc280B.append("		");
								
								if( thisMeta.getMultFile( depth-1, row, 9 ) != null 
									&&	prefix != null	&& thisMeta.containsJoinFile())	
								{
									if( thisMeta.getMultFile(depth-1, row, 9 ).equals(DHRFIL) || thisMeta.getMultFile( depth-1, row, 9).endsWith("FRF")){
										proc280B.append( "mr.getString( set");
										proc280B.append(getVariableName(thisMeta,depth-1,row));
										proc280B.append("());\n");
										break;
									}		
									if( join )
									{
										proc280B.append("if( ex");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(")\n		");
										proc280B.append("		" + "mr.getString( JOINED_");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(".set");
										
										if( thisMeta.getMultFile( depth-1, row, 1 ).equals( thisMeta.getMultFile( depth-1, row, 12 )) )
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12 ).substring(2));
										}// end if
										else
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12));
										}// end else	
										proc280B.append( "());\n	");
										proc280B.append("		else\n				");
										proc280B.append( "mr.getString( set");
										proc280B.append(getVariableName(thisMeta,depth-1,row));
										proc280B.append("());\n");
									}	
								}// end if
								else
								{
									// String fields are read by passing the setter's result to
									// mr.getString, in both the direct and the joined form.
									proc280B.append( "mr.getString( set");
									proc280B.append(getVariableName(thisMeta,depth-1,row));
									proc280B.append("());\n");
								}// end else							
							}// end case
							break;
							
							case 'V':
							{	
								if( join ) proc280B.append("			");
								else proc280B.append("		");
								if( thisMeta.getMultFile( depth-1, row, 9 ) != null 
									&&	prefix != null	&& thisMeta.containsJoinFile())	
								{
									if( thisMeta.getMultFile(depth-1, row, 9 ).equals(DHRFIL) || thisMeta.getMultFile( depth-1, row, 9).endsWith("FRF")){
										proc280B.append( "mr.getInt( "+getArrayVariableName(thisMeta,depth-1,row)+");\n");
										break;
									}		
									if( join )
									{
										if( PRINT_ON_SCREEN ) {}
										proc280B.append("if( ex");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(")\n		");
										proc280B.append("		" + "JOINED_");
										proc280B.append( thisMeta.getMultFile( depth-1, row, 9 ) );
										proc280B.append(".set");
										
										if( thisMeta.getMultFile( depth-1, row, 1 ).equals( thisMeta.getMultFile( depth-1, row, 12 )) )
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12 ).substring(2));
										}// end if
										else
										{
											proc280B.append(thisMeta.getMultFile( depth-1, row, 12));
										}// end else	
										proc280B.append( "( mr.getBinary( "+getArrayVariableName(thisMeta,depth-1,row)+"));\n	");
								
										proc280B.append("		else\n				");
										proc280B.append( "mr.getInt( "+getArrayVariableName(thisMeta,depth-1,row)+");\n");
									}	
								}// end if
								else
								{
									proc280B.append( "mr.getBinary( "+getArrayVariableName(thisMeta,depth-1,row)+");\n");
								}// end else							
							}// end case
							break;
					
						}// end switch
						startPos += byteLength;
					}
					
					row++;
					addedVariables.removeAllElements();
				}// end while
	
				// Closes the LF block for joined MDBs; non-joined levels opened no block.
				if( thisMeta.getMultFile( 1, 0, 0) != null) proc280B.append("		}\n");
				depth--;
				// row restarts at 0 because each level numbers its fields from 0.
				row = 0;
			} // end while
			proc280B.append("	}\n\n");
	
			proc280.append(proc280B.toString());
		}
		return proc280.toString();
	}//end getProc280	
	
}//end Class Format
