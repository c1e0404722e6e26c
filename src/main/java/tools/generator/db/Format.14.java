package tools.generator.db;
import java.util.Vector;

/**
 * Builds key lists for logical files, generates accessor source text, and lays out field offsets
 * for the MOP and PF tables.
 */
public class Format
{
	/**
	 * This must be assigned before any method that logs is called.
	 */
	public static MDBLogg logg;
	// -----------------------------------------------------------------------------
	private static int[][] MPDMOPoffset = new int[10][Constants.MAXROWS]; 
	private static String[][] MPDMOPname;
	private static boolean PRINT_ON_SCREEN = Constants.PrintOnScreen;
	private static String[] getKeysByLFId(MetaData thisMeta, String LFId, String MOPfile)
	{
		int row = 0;
		int i=0;
		String varArray[] = new String[100];
		// These are tried in order, and the first one that matches any MLF rows supplies the
		// shared keys.
		String[] alternativeKeys = {"¤¤","RR","00","10","20","30","40"};
		Vector uniqueKeys = new Vector();
		Vector vars = new Vector();
		Vector uniqueVars = new Vector();
		int q = 0;
            
		if(!thisMeta.isLFnPF())	//normal MRT
                {
					do
					{
						for(row=0;thisMeta.getMLF(row,0) != null;row++)
						{
							if(thisMeta.getMLF(row,0).equals(alternativeKeys[q]))
							{
								uniqueKeys.addElement( thisMeta.getMLF(row,1) );
							}
						}
						q++;
					}while(uniqueKeys.isEmpty() && q <alternativeKeys.length);
				
					// For "RR" only the first MPF field ending in "TSTM" is returned. If there is
					// none, the result starts with null.
					if(LFId.equals("RR"))
					{
						int row2=0;
						while( thisMeta.getMPF(row2,1) != null && !thisMeta.getMPF(row2,1).endsWith("TSTM")) { row2++; }
						varArray[0] = thisMeta.getMPF(row2,1);
						varArray[1] = null;
						return varArray;
					}
				
					for(row=0;thisMeta.getMLF(row,0) != null;row++)
					{
						if(thisMeta.getMLF(row,0).equals(LFId) && !thisMeta.getMLF(row,1).equals("*NONE"))
						{
							vars.addElement( thisMeta.getMLF(row,1) );
						}	
					}
				
					for(int j =0; j < uniqueKeys.size();j++)
					{
						String temp = (String) uniqueKeys.elementAt(j);
						
						// Shared keys already among this LF's own keys, or already taken, are
						// skipped.
						if( !uniqueVars.contains(temp) && !vars.contains(temp) )
						{
							uniqueVars.addElement( temp );
						}
					}
                }
                else	//Joining MRT with MRTs or LFs in MRT
                {
                	for(;thisMeta.getMLF(row,0) != null;row++)
                	{
						if(thisMeta.getMLF(row,0).equals(LFId))	//Fetch "right" _NKey
						{
							// The two-character prefix is stripped, and a key is kept only if the
							// MOP file also lists it, at most once.
							if(!vars.contains(thisMeta.getMLF(row,1).substring(2)))
							{
								String MOPkeys[] =
								getLfMPDMOPKeys(thisMeta,MOPfile,false);
							
								boolean found = false;
								for(int c = 0; c < MOPkeys.length && !found;c++)
								{
									if(MOPkeys[c].equals(thisMeta.getMLF(row,1).substring(2)))
									{
										found = true;
										vars.addElement( thisMeta.getMLF(row,1).substring(2) );
									}
								}
							}
						}
					}
                }
			
		for (i=0;i < vars.size(); i++)
		{
			varArray[i] = (String) vars.elementAt(i);
		}
		// Position i gets a terminator here, and the first unique key overwrites it if there is
		// one (the i++ then i-- leaves i unchanged). Example: vars {A,B} and uniqueVars {C} give
		// [A,B,C,null]. At most 99 keys fit before the terminator.
		varArray[i]=null;
		i++;
		i--;
		int j=0;
		for (j=0;j < uniqueVars.size(); j++)
		{
			varArray[i+j] = (String) uniqueVars.elementAt(j);
		}
	
		varArray[i+j]=null;

		return varArray;
	}
	// -----------------------------------------------------------------------------
	/**
	<p>
	Generates the source text of the getContents method.
	*/
	public static String
	makeSlowVersion(MetaData thisMeta)
	{
		StringBuffer proc20A = new StringBuffer( "\tpublic MvxRecord getContents( int LF)\n"+
				 "\t{\n"+
				 "\t\t");

		// For join files LF is remapped through pos, and any value out of range selects 0.
		if(thisMeta.containsJoinFile())
			proc20A.append( "if(LF<pos.length)\n"+
					"\t\t\tLF = pos[LF];//Only used in join cases\n"+"\t\telse\n"+"\t\t\tLF=0;\n"+
					"\t\t");

		StringBuffer proc20B = new StringBuffer();

		int noOfsigns = 0;
		int nrOfDec = 0;
		int row = 0;
		int row2 = 0;
		int depth = 0;
		int index = 0;
		int DHFILElength = 0;
		boolean firstIf = true;
		String prefix=null;

		int startposition=0;
			
		if(!(Constants.AlwaysHighPreformance || Constants.temp_HighPreformance)) //disaster recovery field
		{
			//compute record 
			if(thisMeta.getMultFile(depth,0,9)!=null &&
			!thisMeta.getMultFile(depth,0,9).equals(""))
                    //find prefix
                    prefix= thisMeta.getMultFile(depth,0,9).substring(0,2);
		
			while( thisMeta.getMultFile(depth,0,0) != null ) //Upper bound for records
			{
                depth++;   
			}
			String temp = new String("null");
			boolean firstOcc = true;
                   
			// index counts LF ids whose column 5 is "Y", plus only the first "N" id whose column 6
			// is below 2. A row counts only when its id differs from the previous row's, so rows
			// of one LF must be contiguous. Column 6 must parse as an int.
			while( thisMeta.getMLF(row2,0) != null ) //Upper bound for records
			{
                    
				//NSKEY gives unique record for randomed
				if(!temp.equals(thisMeta.getMLF(row2,0)) &&
				thisMeta.getMLF(row2,5).equals("N") && firstOcc &&
				Integer.parseInt(thisMeta.getMLF(row2,6)) < 2)
				{
                    				index++;
                    				firstOcc = false;
                			}
				else if(!temp.equals(thisMeta.getMLF(row2,0)) &&
				thisMeta.getMLF(row2,5).equals("Y"))
				{
                   				index++;
                   			}
				else if(!temp.equals(thisMeta.getMLF(row2,0)) &&
				Integer.parseInt(thisMeta.getMLF(row2,6)) > 1)
				{
                    			}
			
				temp = thisMeta.getMLF(row2,0);
				row2++;
			}

			// Files are emitted from the last to the first. A name of length 8 opens an "if" (the
			// first time) or an "else if", and any other length emits a bare "else". The order of
			// files therefore decides whether the generated chain is well formed.
			while( depth-1 > -1 ) //Upper bound for records
			{
				DHFILElength = thisMeta.getMultFile(depth-1,0,0).length();

				// Without file 1 there is a single record, so no branches are emitted and index is
				// forced to 0.
				if(thisMeta.getMultFile(1,0,0)!=null) 
				{
					if(DHFILElength==8 && firstIf)
					{
						proc20B.append("\t\tif( LF == ");
						// The branch label is printed as index-1 and index is then decremented, so
						// label and record slot match. Example: index 3 gives "if( LF == 2)" and
						// record[2]. The guard keeps index from going below 0.
						proc20B.append(""+(index-1) +")\n\t\t{\n");
						firstIf = false;
                        			if(index!=0)
							index--;
					}
					else if(DHFILElength==8)
					{
						proc20B.append("\t\telse if( LF == ");
						proc20B.append(""+(index-1) +")\n\t\t{\n");
                        			if(index!=0)
							index--;
					}
					else
					{
						proc20B.append("\t\telse\n\t\t{\n");
                        			if(index!=0)
							index--;
					}
				}
			        if(thisMeta.getMultFile(1,0,0)==null)
					 index=0;

				proc20B.append("\t\t\trecord["+index+"].reset();\n");

				startposition=0;
				while( thisMeta.getMultFile(depth-1,row,0) != null ) 
				{
					// For 'A' the length comes from column 3, for 'V' from column 3 plus
					// NROF_BYTES_IN_BLOBLEN-2, and otherwise from column 4.
					if(thisMeta.getMultFile(depth-1,row,2).charAt(0)=='A')
						noOfsigns =  new Integer(thisMeta.getMultFile(depth-1,row,3)).intValue();
					else if(thisMeta.getMultFile(depth-1,row,2).charAt(0)=='V')
						noOfsigns =  new Integer(thisMeta.getMultFile(depth-1,row,3)).intValue()
									  +(Constants.NROF_BYTES_IN_BLOBLEN-2);
					else
						noOfsigns =  new Integer(thisMeta.getMultFile(depth-1,row,4)).intValue();
		
					nrOfDec = new Integer(thisMeta.getMultFile(depth-1,row,5)).intValue();
	
					proc20B.append("\t\t\trecord["+ index +"].set( ");
					// A leading underscore is dropped from the getter name: "_ABC" becomes
					// getABC().
					if(thisMeta.getMultFile(depth-1,row,12).charAt(0)=='_')
						proc20B.append("get"+ thisMeta.getMultFile(depth-1,row,12).substring(1)+"()" );
					else
						proc20B.append("get"+ thisMeta.getMultFile(depth-1,row,12) + "()" );

					startposition+= getByteLengthByVariable(
						depth-1,thisMeta,thisMeta.getMultFile(depth-1,row,1));
					
                			switch(thisMeta.getMultFile(depth-1,row,11).charAt(0))
					{
						   case 'C': case 'V': case 'S': proc20B.append(");\n");
											 break;
		                               
						   case 'I': case 'L': proc20B.append(", " +noOfsigns+ ");\n");
										break;

						   case 'D': proc20B.append(", " +noOfsigns + ", "+ nrOfDec+ ");\n");
							 		break;
                	    			}
				row++;		
				}			
				// After the loop this is the total byte length minus 1. Example: fields of 4 and 6
				// bytes give 9.
				proc20B.append("\t\t\trecord["+index+"].bufferPointer = "+(startposition-1)+";\n");

				proc20B.append("\t\t\treturn record["+index+"];\n");
				if(thisMeta.getMultFile(1,0,0)!=null) 
					proc20B.append("\t\t}\n");
				depth--;
				row=0;
			}
		}
		else
		{	
			//compute record 
			if(thisMeta.getMultFile(depth,0,9)!=null &&
			!thisMeta.getMultFile(depth,0,9).equals(""))
                    //find prefix
                    prefix= thisMeta.getMultFile(depth,0,9).substring(0,2);
		
			while(thisMeta.getMultFile(depth,0,0) != null ) //Upper bound for records
			{
                    			depth++;   
			}
			String temp = new String("null");
			boolean firstOcc = true;
                   
			while(thisMeta.getMLF(row2,0) != null ) //Upper bound for records
			{
                    
				//NSKEY gives unique record for randomed
				if(!temp.equals(thisMeta.getMLF(row2,0)) &&
				thisMeta.getMLF(row2,5).equals("N") && firstOcc &&
				Integer.parseInt(thisMeta.getMLF(row2,6)) < 2)
				{
                    			index++;
                    			firstOcc = false;
                		}
				else if(!temp.equals(thisMeta.getMLF(row2,0)) && 
				thisMeta.getMLF(row2,5).equals("Y"))
				{
                   			index++;
                   		}
				else if(!temp.equals(thisMeta.getMLF(row2,0)) && 
				Integer.parseInt(thisMeta.getMLF(row2,6)) > 1 &&
				Constants.PrintOnScreen)
                   		{
                   		}
			
				temp = thisMeta.getMLF(row2,0);
				row2++;
			}

			while( depth-1 > -1 ) //Upper bound for records
			{
				DHFILElength = thisMeta.getMultFile(depth-1,0,0).length();

			  	if(thisMeta.getMultFile(1,0,0)!=null) //Do we have file 1?
			  	{
					if(DHFILElength==8 && firstIf)
					{
						proc20B.append("\t\tif( LF == ");
						proc20B.append(""+(index-1)+")\n\t\t{\n");
                        			firstIf = false;
                        			if(index!=0)
							index--;
					}
					else if(DHFILElength==8)
					{
						proc20B.append("\t\telse if( LF == ");
						proc20B.append(""+(index-1)+")\n\t\t{\n");
                        			if(index!=0)
							index--;
					}else{
						proc20B.append("\t\telse\n\t\t{\n");
                        			if(index!=0)
							index--;
					}
			  	}
			        if(thisMeta.getMultFile(1,0,0)==null)
					 index=0;
		
				startposition=0;
				while( thisMeta.getMultFile(depth-1,row,0) != null ) 
				{
					if(thisMeta.getMultFile(depth-1,row,2).charAt(0)=='A')
						noOfsigns =  new Integer(thisMeta.getMultFile(depth-1,row,3)).intValue();
					else if(thisMeta.getMultFile(depth-1,row,2).charAt(0)=='V')
						noOfsigns =  new Integer(thisMeta.getMultFile(depth-1,row,3)).intValue()
									+(Constants.NROF_BYTES_IN_BLOBLEN-2);
					else
						noOfsigns =  new Integer(thisMeta.getMultFile(depth-1,row,4)).intValue();
			
					nrOfDec = new Integer(thisMeta.getMultFile(depth-1,row,5)).intValue();
						
					// In this variant each field is set only when inst.control for its row equals
					// 2, and bufferPointer is moved to that field's start first.
					proc20B.append("\t\t\tif(inst.control[" + row + "]==2){\n");	
					proc20B.append("\t\t\t\trecord["+index+"].bufferPointer = "+ startposition+";\n");
					proc20B.append("\t\t\t\trecord["+ index +"].set( ");
					proc20B.append("get");
					if(thisMeta.getMultFile(depth-1,row,12).charAt(0)=='_')
						proc20B.append(thisMeta.getMultFile(depth-1,row,12).substring(1)+"()" );
					else
						proc20B.append(thisMeta.getMultFile(depth-1,row,12)+"()" );

					startposition+= getByteLengthByVariable(
						depth-1,thisMeta,thisMeta.getMultFile(depth-1,row,1));

                			switch(thisMeta.getMultFile(depth-1,row,11).charAt(0))
					{
						   case 'C': case 'V': case 'S': proc20B.append(");\n");
											 break;
		                               
						   case 'I': case 'L': proc20B.append(", " +noOfsigns+ ");\n");
										break;

						   case 'D': proc20B.append(", " +noOfsigns + ", " +nrOfDec+ ");\n");
										break;
                	    			}
				proc20B.append("\t\t\t}\n");
				row++;
				}
				proc20B.append("\t\t\trecord["+index+"].bufferPointer = "+(startposition-1)+";\n");
	
			proc20B.append("\t\t\treturn record["+index+"];\n");
			if(thisMeta.getMultFile(1,0,0)!=null) 
					proc20B.append("\t\t}\n");
			depth--;
			row=0;
			}
		}
		proc20B.append("\t}\n");
		proc20A.append(proc20B.toString());
		return proc20A.toString();
	}

	// -----------------------------------------------------------------------------
	private static String findFirstDHRFIL(MetaData meta, int depth)
	{
		//Choose the first DHRFIL with a value in the prefix field.
		int row=0;
		// Row MAXROWS-1 itself is never examined, so reaching it means no prefix was found and
		// null is returned.
		while( meta.getMultFile(depth,row,9) == null && row < Constants.MAXROWS-1)
		{
			row++;
		}
		if(PRINT_ON_SCREEN)
			System.out.println(row);

		if( row == Constants.MAXROWS-1 )
        	{
			logg.loggStatus("findFirstPrefix:(1) To many variables in PF, Constants.MAXROWS < row");
            		return null;
        	}
	
		return meta.getMultFile(depth,row,9);
	
	}
	// -----------------------------------------------------------------------------
	private static int getRecordSize(MetaData thisMeta, boolean isEBCDIC, boolean MOP)
	{
		int row2=0;
		// A MOP record starts with a 12-byte entry. MLF key names are pre-listed, so MPF fields
		// with those names are not counted, and each column-12 name is counted only once.
		int recordSize=(MOP)?12:0; // entrylenght
	
		Vector addedVars2 = new Vector(); 
		for(int row3 =0 ; MOP && thisMeta.getMLF(row3,1) != null; ++row3)
			addedVars2.addElement( (String) thisMeta.getMLF(row3,1));
	
		while( thisMeta.getMPF(row2,0) != null )
		{
			if(!addedVars2.contains(thisMeta.getMPF(row2,12)))
			{
				addedVars2.addElement( (String) thisMeta.getMPF(row2,12));
				if(isEBCDIC)
				{
					if(MOP)
					recordSize+=getByteLengthByVariableEBCDIC(0,thisMeta,thisMeta.getMPF(row2,1).substring(2));
					else
					recordSize+=getByteLengthByVariableEBCDIC(0,thisMeta,thisMeta.getMPF(row2,1));
				} 
				else
				{
					if(MOP)
					recordSize += getByteLengthByVariable(0,thisMeta,thisMeta.getMPF(row2,1).substring(2));
					else
					recordSize += getByteLengthByVariable(0,thisMeta,thisMeta.getMPF(row2,1));
				}
			}
			row2++;
		}
		logg.loggStatus("getRecordSize:(1) recordsize="+recordSize);
		return recordSize;
	}
	// -----------------------------------------------------------------------------
	public static void
	setMPDMOPfields(MetaData thisMeta,String PFName, boolean prefix)
	{
		// Each PF row i lays out its keys from offset 12, then the fields that are neither MLF
		// keys nor already placed. Rows are limited to 10 PFs by the table size.
		MPDMOPname = new String[10][Constants.MAXROWS];
		int bufferPointer = 0;
		int nrOfBytes=0;
		Vector addedVars = new Vector();
		int row3 = 0;
		bufferPointer=12;

		int count=0;
		int count_setter=0;
        
		String[] PName = getMPDMOP_PFs(thisMeta);
		String[] MOPkeys = null;
		String[] OldMOPkeys = null;
	    
		for(int i=0; i < PName.length; i++)
		{
			bufferPointer=12;
		    
			if(MOPkeys != null)
			{
				OldMOPkeys = new String[MOPkeys.length];
				System.arraycopy(MOPkeys,0,OldMOPkeys,0,MOPkeys.length);
			}
		    
			MOPkeys = getLfMPDMOPKeys(thisMeta,PName[i],prefix);
	 
			for(int j=0; j < MOPkeys.length; j++)
			{
				if(Constants.PrintOnScreen)
					System.out.println(MOPkeys[j]);
				MPDMOPname[i][j]=MOPkeys[j];
				nrOfBytes = getByteLengthByVariable(0,thisMeta,MPDMOPname[i][j]);
				for(int row=0; thisMeta.getMPF(row,1) != null && !thisMeta.getMPF(row,1).substring(2).equals(MPDMOPname[i][j]); ++row);
				MPDMOPoffset[i][j]=bufferPointer;
				bufferPointer+=nrOfBytes;
			}
			if(Constants.PrintOnScreen)
				System.out.println("*****************");
		    
			// Every PF must yield as many MOP keys as the previous one. On a mismatch, mopKeys
			// names the first key that lines up one position shifted, may stay null, and
			// Constants.ERROR is set.
			if (count_setter != 0)
			{
				if(MOPkeys.length != count_setter)
				{
					String mopKeys = null;
			
					for (int j = 0;j < count_setter-1;j++)
					{
						if(!MOPkeys[j].substring(2).equals(OldMOPkeys[j].substring(2)))
						{
							if (count_setter > MOPkeys.length) //mop is shorter
							{	
			    				if(Constants.PrintOnScreen)
									System.out.println(MOPkeys[j] +" - "+ OldMOPkeys[j]+"    " + OldMOPkeys[j+1]);
			    			
			    				if(j <= count_setter-2)
				    			{
				    				if(MOPkeys[j].substring(2).equals(OldMOPkeys[j+1].substring(2)))
									{
				    					mopKeys = OldMOPkeys[j];
				    					if(Constants.PrintOnScreen)
											System.out.println(".."+ OldMOPkeys[j]);
				    					break; //break loop
									}
				    			}
			    			}
							else //oldMop is longer
							{
			    				if(j <= MOPkeys.length-1)
			    				{
			    					if(MOPkeys[j+1].substring(2).equals(OldMOPkeys[j].substring(2)))
			    					{
			    						mopKeys = MOPkeys[j];
				    					if(Constants.PrintOnScreen)
											System.out.println(".."+MOPkeys[j]);
				    					break; //break loop
			    					}	
								}
			    			}
						}
					}
		    
					logg.loggError("ERROR: Mismatch in atleast one logical file, "+ mopKeys +" can not be joined with two different fields in the other file.");
					Constants.ERROR=true;
				}
			}
			count_setter=MOPkeys.length;
		}
	    
		// Non-key fields start after the key block of the last PF, and that start is shared by all
		// PFs because their key counts are expected to match.
		int bufferPointer_temp=bufferPointer;

		for(int i=0; i < PName.length; i++)
		{
			for(row3=0; thisMeta.getMLF(row3,0) != null; ++row3)
				if(!addedVars.contains((String) thisMeta.getMLF(row3,1)))
					addedVars.addElement( (String) thisMeta.getMLF(row3,1));
		      
			bufferPointer=bufferPointer_temp;
			count=count_setter;
			int row2=0;
			// row2 advances only when the row is already in addedVars, so each newly added row is
			// visited twice: once to record it and once to step past it.
			while( thisMeta.getMPF(row2,0) != null )
			{
				if(!addedVars.contains(thisMeta.getMPF(row2,1)))
				{
					addedVars.addElement( (String) thisMeta.getMPF(row2,1));
					nrOfBytes = getByteLengthByVariable(0,thisMeta,thisMeta.getMPF(row2,1).substring(2));
					// Unlike key names, these names keep their two-character prefix, and only the
					// length lookup strips it.
					MPDMOPname[i][count]=(String)thisMeta.getMPF(row2,1);
					MPDMOPoffset[i][count]=bufferPointer;
					bufferPointer+=nrOfBytes;
					++count;
				}
				else
					++row2;	
			}
			addedVars.removeAllElements();
		}
	}
    
	// -----------------------------------------------------------------------------
	private static int[][]
	getArraycopyData(MetaData thisMeta, String PFName)
	{
		// The offset and name tables are rebuilt without prefixes before they are read.
		setMPDMOPfields(thisMeta,"",false);
		int row=0;
		int count=0;
		boolean notfound = true;
		int count1=0;
		int recordSize=0;
    	row=0;
    	int PFNameNr =-1;
    	String[] PName = getMPDMOP_PFs(thisMeta);
    
		for(int i=0;i < PName.length; i++)
			if(PName[i].equals(PFName))
				PFNameNr=i;
    	
		// PFName must be one of getMPDMOP_PFs, otherwise PFNameNr stays -1 and this index fails.
		int[][] arrayPos = new int[MPDMOPname[PFNameNr].length][2];
		for(;thisMeta.getMPF(row,0) != null;++row)
		{
			notfound=true;
			recordSize=0;
			if(thisMeta.getMPF(row,0).equals(PFName))
			{
				String var = thisMeta.getMPF(row,1);
				int i=0;
				for(;notfound && i<MPDMOPname[PFNameNr].length && MPDMOPname[PFNameNr][i]!=null; ++i)
				{
					if(Constants.PrintOnScreen)
						System.out.println("var: "+var+", MPDMOPname: "+MPDMOPname[PFNameNr][i]);
					if(var.endsWith(MPDMOPname[PFNameNr][i]))
					{
						notfound=false;
						recordSize+=getByteLengthByVariable(0,thisMeta,(var.substring(2)));
						arrayPos[count1][0]=MPDMOPoffset[PFNameNr][i];
					}
				}
				notfound=true;
				++row;
				var=thisMeta.getMPF(row,1);
				// Here i is one past the matched name, so the run goes on only while the following
				// PF rows match the following MOP names in step.
				while(var != null && MPDMOPname[PFNameNr][i]!=null && var.endsWith(MPDMOPname[PFNameNr][i]))
				{
					recordSize+=getByteLengthByVariable(0,thisMeta,var.substring(2));
					++row;
					++i;
					if(thisMeta.getMPF(row,1) != null)
						var=thisMeta.getMPF(row,1);
					else
						var=null;
					if(Constants.PrintOnScreen) 
						System.out.println("var = "+var+ "  MUP : "+MPDMOPname[PFNameNr][i]+"   i="+i+"    PFNameNr="+PFNameNr);
				}
				arrayPos[count1][1]=recordSize;
				++count1;
				// This cancels the for loop's ++row, so the row that ended the run is examined
				// again.
				--row;
			}
		}
    	// This trims to one [MOP offset, byte length] pair per contiguous run of matching fields.
    	int[][] arr = new int[count1][2];
    
		for(int q=0;q<arr.length;++q)
		{
			arr[q][0]=arrayPos[q][0];
			arr[q][1]=arrayPos[q][1];
		}
		return arr;
	}
	// -----------------------------------------------------------------------------
}
