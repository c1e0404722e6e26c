package tools.generator.db;
import java.util.Vector;

/**
 * Builds the source text of a generated database class, with each getProcNN returning one section.
 * logg must be set before getProc40 runs, since it always logs.
 */
public class Format {
    public static MDBLogg logg;

	//-------------------------------------------------------------------------------- getProc30
	/**
	* @param thisMeta is the meta data representation of the file
	* @return a String representing the recordSize parts of the generated Java Class
	*/
	public static String getProc30(MetaData thisMeta)
	{
		StringBuffer proc30 = new StringBuffer("\tprivate static int[] recordSize = { ");
		StringBuffer proc30MOP_UNICODE = new StringBuffer();
		StringBuffer proc30MOP_EBCDIC = new StringBuffer();
		StringBuffer proc30MOPTables = new StringBuffer();
		StringBuffer proc30EBCDIC = new StringBuffer("\tprivate static int[] recordSizeEBCDIC = { ");
		String lastLF = new String("NO_LF");
		int row2 = 0;
		int depth = 0;
		int recordSize = 0;
		int recordSizeEBCDIC = 0;
		int recordSizeMAT_EBCDIC = 0;
		int recordSizeMAT_UNICODE = 0;
		boolean firstOcc =true;
		Vector addedVars = new Vector();

		// Rows are walked until column 0 returns null. lastLF makes each run of rows with the same
		// LF id contribute at most one size.
		for(int row = 0;thisMeta.getMLF(row,0)!=null;row++)
		{
			// Only the first LF with "N" in column 5 and column 6 below 2 is sized. addedVars
			// keeps a field whose column 12 value was already counted from being added twice.
			if(!thisMeta.getMLF(row,0).equals(lastLF) && thisMeta.getMLF(row,5).equals("N")&& firstOcc && Integer.parseInt(thisMeta.getMLF(row,6))<2)
			{
				while(thisMeta.getMultFile(depth,row2,0)!=null)
				{
					if(!addedVars.contains(thisMeta.getMultFile(depth,row2,12)))
					{
						addedVars.addElement(thisMeta.getMultFile(depth,row2,12));
						recordSize += getByteLengthByVariable(depth,thisMeta,thisMeta.getMultFile(depth,row2,1));
						recordSizeEBCDIC += getByteLengthByVariableEBCDIC(depth,thisMeta,thisMeta.getMultFile(depth,row2,1));
					}
					row2++;
				}
				proc30.append(""+recordSize+", ");
				proc30EBCDIC.append(""+recordSizeEBCDIC+", ");
				row2 =0;
				recordSize=0;
				recordSizeEBCDIC=0;
				firstOcc = false;
			}
			else if(!thisMeta.getMLF(row,0).equals(lastLF) && thisMeta.getMLF(row,5).equals("Y"))
			{
				// With only join files, the current depth is summed first and raised afterwards.
				// Otherwise depth is raised before summing, so the first "Y" LF reads depth 1.
				if(!thisMeta.onlyJoinFiles())
				{
					depth++;
				}
				while(thisMeta.getMultFile(depth,row2,0)!=null)
				{
					recordSize += getByteLengthByVariable(depth,thisMeta,thisMeta.getMultFile(depth,row2,1));
					recordSizeEBCDIC += getByteLengthByVariableEBCDIC(depth,thisMeta,thisMeta.getMultFile(depth,row2,1));
					row2++;
				}
				proc30.append(""+recordSize+", ");
				proc30EBCDIC.append(""+recordSizeEBCDIC+", ");
				recordSize=0;
				recordSizeEBCDIC = 0;
				row2 = 0;

				if(thisMeta.onlyJoinFiles())
				{
					depth++;
				}

			}
			else if(recordSize==0 && !thisMeta.getMLF(row,0).equals(lastLF) && Integer.parseInt(thisMeta.getMLF(row,6))>1)
			{
				proc30.append(""+getRecordSize(thisMeta,false,true)+", ");
				proc30EBCDIC.append(""+getRecordSize(thisMeta,true,true)+", ");
				// The inner arrays are built only once. The guard depends on the last PF having
				// summed to a non-zero EBCDIC size.
				if(recordSizeMAT_EBCDIC==0)
				{
					String [] pfs = getMPDMOP_PFs(thisMeta);
					int row3=0;
					for(int e=0;e<pfs.length;e++)
					{
						recordSizeMAT_EBCDIC=0;
						recordSizeMAT_UNICODE=0;
						// MPF rows must be grouped by PF in the same order as pfs, because row3
						// only moves forward while the PF name matches.
						while(thisMeta.getMPF(row3,0)!=null&&thisMeta.getMPF(row3,0).equals(pfs[e]))
						{
							// substring(2) drops the first two characters of the MPF field name
							// before its length is looked up.
							recordSizeMAT_EBCDIC+=getByteLengthByVariableEBCDIC(0,thisMeta,thisMeta.getMPF(row3,1).substring(2));
							recordSizeMAT_UNICODE+=getByteLengthByVariable(0,thisMeta,thisMeta.getMPF(row3,1).substring(2));


							row3++;
						}
						if(e!=0)
						{
							proc30MOP_EBCDIC.append(",");
							proc30MOP_UNICODE.append(",");
							proc30MOPTables.append(",");
						}
						else
						{
							proc30MOPTables.append("\tprivate static String[] innerTables = { ");
							proc30MOP_EBCDIC.append("\tprivate static int[] innerRecordSizeEBCDIC = { ");
							proc30MOP_UNICODE.append("\tprivate static int[] innerRecordSizeUNICODE = { ");
						}
						proc30MOPTables.append("\""+pfs[e]+"\"");

						proc30MOP_EBCDIC.append(recordSizeMAT_EBCDIC);
						proc30MOP_UNICODE.append(recordSizeMAT_UNICODE);

					}
					proc30MOPTables.append("};\n");
					proc30MOP_EBCDIC.append("};\n");
					proc30MOP_UNICODE.append("};\n");

				}
				row2 = 0;
			}
			lastLF = thisMeta.getMLF(row,0);


		}
		// Drops the trailing ", " after the last size. If no MLF row added a size, this cuts the
		// opening "{ " instead.
		proc30.setLength(proc30.length()-2);
		proc30EBCDIC.setLength(proc30EBCDIC.length()-2);
		proc30.append("};\n\n");
		proc30EBCDIC.append("};\n\n");
		// The inner tables are present only if an LF with column 6 above 1 was met; otherwise
		// those buffers are empty.
		return proc30.toString()+proc30EBCDIC.toString()+proc30MOPTables.toString()+proc30MOP_EBCDIC.toString()+proc30MOP_UNICODE.toString();
	}

	//-------------------------------------------------------------------------------- getProc35
	/**
	* @param thisMeta is the meta data representation of the file
	* @return a String representing the pool parts of the generated Java Class
	*/
	public static String getProc35(MetaData thisMeta)
	{
		StringBuffer proc35 = new StringBuffer();
		if(Constants.POOLING)
		{
			// getProc40 passes dbPool under the same POOLING test, so the field and its use appear
			// together.
			proc35.append("\n\tpublic static MvxPool dbPool = new MvxPool(\""+Format.getProc00(thisMeta)+"\", LFs);\n\n");
		}
		return proc35.toString();
	}

	//-------------------------------------------------------------------------------- getProc37
	/**
	* @param thisMeta is the meta data representation of the file
	* @return a String representing the init parts of the generated Java Class
	*/
	public static String getProc37(MetaData thisMeta)
	{
		StringBuffer proc37 = new StringBuffer();

		if(Constants.CREATE_OLD_DEF)
		{
			proc37.append("\n\tpublic static String[] initValues = {");
			String [][] matrix = thisMeta.getInitValues(Format.getProc00(thisMeta));
			String [] initValues = getInitValues(thisMeta, matrix);
			if(initValues == null)
			{
				// Clearing the shared flag also makes getProc38 emit nothing, so getProc37 has to
				// run first. Otherwise the constructor would call initCopyValues on an array that
				// was never declared.
				Constants.CREATE_OLD_DEF = false;
				return "";
			}
			int nrOfInitValues = initValues.length;
			for(int i =0;i<nrOfInitValues;i++)
			{
				// The comma left after the last value is legal in a Java array initializer.
				proc37.append("\""+initValues[i]+"\",");
			}
			proc37.append("};\n\n");
		}
		return proc37.toString();
	}

	//-------------------------------------------------------------------------------- getProc38
	/**
	* @param thisMeta is the meta data representation of the file
	* @return a String representing the initValues parts of the generated Java Class
	*/
	public static String getProc38(MetaData thisMeta)
	{
		StringBuffer proc38 = new StringBuffer();
		if(Constants.CREATE_OLD_DEF)
		{
			proc38.append("\t\tinitCopyValues( initValues);");
		}
		return proc38.toString();
	}

	//-------------------------------------------------------------------------------- getProc40
	/**
	* @param thisMeta is the meta data representation of the file
	* @return a String representing the constructor parts of the generated Java Class
	*/
	public static String getProc40(MetaData thisMeta)
	{
		StringBuffer proc40 = new StringBuffer("\tpublic d");

		proc40.append(""+getProc00(thisMeta)+"()\n\t{\n");
		// Both branches emit the same call and differ only in the last boolean, which carries
		// isLFnPF. The boolean before it carries hasTimeStamp.
		if(thisMeta.isLFnPF())
		{
			proc40.append("\n\t\tinit(");
			// fileDescription is passed only when the version is not "11" and the file has a type
			// description, so the emitted call has two possible argument lists.
			if(!Constants.versionNumber.equals("11"))
			{
				if(Constants.fileDescription && thisMeta.getFileTypeDescription()[0]!=null)
					proc40.append("fileDescription, ");
			}
			proc40.append("fileType, fields, names, fieldHeadings, keys, recordSize, recordSizeEBCDIC, pos, LFs, hasSelectOmit");
			if(Constants.POOLING)
				proc40.append(", dbPool");
			else
				proc40.append(", null");
			if(thisMeta.hasTimeStamp())
			{
				logg.loggStatus("getProc40:(1) has an RR file");
				proc40.append(", true, true);");
			}
			else
			{
				logg.loggStatus("getProc40:(2) has not an RR file");
				proc40.append(", false, true);");
			}
		}
		else
		{
			proc40.append("\n\t\tinit(");
			if(!Constants.versionNumber.equals("11"))
			{
				if(Constants.fileDescription && thisMeta.getFileTypeDescription()[0]!=null)
					proc40.append("fileDescription, ");
			}
			proc40.append("fileType, fields, names, fieldHeadings, keys, recordSize, recordSizeEBCDIC, pos, LFs, hasSelectOmit");
			if(Constants.POOLING)
				proc40.append(", dbPool");
			else
				proc40.append(", null");
			if(thisMeta.hasTimeStamp())
			{
				logg.loggStatus("getProc40:(3) has an RR file");
				proc40.append(", true, false);");
			}
			else
			{
				logg.loggStatus("getProc40:(4) has not an RR file");
				proc40.append(", false, false);");
			}
		}
		proc40.append("\n\t}\n\n");

		return proc40.toString();
	}



	//-------------------------------------------------------------------------------- getProc50

	public static String getProc50(MetaData thisMeta)
	{
		String proc50b = "";
		StringBuffer proc50 = new StringBuffer("\tpublic final static int[][] keys = {\n");
		int row = 0;
		int i = 0;
		int j = 0;
		int mvxRecPtr=0;
		int nrOfBytes=0;
		int noOfsigns =0;
		int bufferPointer =0;
		String [] theLFIds= getLfIds(thisMeta);
		int [] theLFDepth = getDepthByLF(thisMeta);

		if(thisMeta.isLFnPF())
		{
			Vector addedKeys = new Vector();
			int tot = 0;
			String [] MOP_PFs = getMPDMOP_PFs(thisMeta);
			String [] MOPkeys = getLfMPDMOPKeys(thisMeta,MOP_PFs[0],false); //Get first PF file in matrix
			if(theLFIds[0]==null)
			{
				proc50.append("{}");
			}

			while(theLFIds[i]!=null)
			{
				addedKeys.removeAllElements();
				mvxRecPtr =0;
				if(i!=0)
				{
					proc50.append(",\n\t\t{");
				}
				else
				{
					proc50.append("\t\t{");
				}

				String [] lfKeys = getKeysByLFId(thisMeta,theLFIds[i],MOP_PFs[0]);	//gets all keys of the LF in question
				j=0;
				while(lfKeys[j]!=null)
				{
					int s=0;
					while(s<MOPkeys.length && !MOPkeys[s].equals(lfKeys[j]))
					{
						s++;
					}
					// Keys of the LF that are not among the first PF's keys are skipped and do not
					// move the offset.
					if(s<MOPkeys.length)
					{
						if(j>0)
						{
							proc50.append("\n\t\t,");
						}
						// row is never advanced, so this always tests the first MLF row.
						if(thisMeta.getMLF(row,1).equals("*NONE"))
						{
							proc50.append("( DB_TYPE_ASC | ");						//ascending
							int row2 = 0;
							while(thisMeta.getMLF(row2,0)!=null)
							{
								row2++;
							}
							int r=0;
							while(r<MOPkeys.length && !MOPkeys[r].equals(lfKeys[j]))
							{
								r++;
							}
							proc50.append("("+(r+1));
						}
						else
						{
							switch(getAscOrDescByKey(thisMeta,theLFIds[i],lfKeys[j]).charAt(0))
							{
								case 'A':
									proc50.append("( DB_TYPE_ASC | ");						//ascending
								break;
								default:
									proc50.append("( DB_TYPE_DESC | ");						//descending
								break;
							}
							int r=0;
							while(r<MOPkeys.length && !MOPkeys[r].equals(lfKeys[j]))
							{
								r++;
							}
							proc50.append("("+(r+1));
						}
						// Each entry packs the order flag, the 1-based position of the key in
						// MOPkeys shifted left 16, and the key's byte offset. For example, the
						// third MOPkeys entry at offset 10 gives (3 << 16) | 10 = 196618 before
						// the flag is added.
						proc50.append(" << 16) | "+mvxRecPtr);
						mvxRecPtr += getByteLengthByVariable(0,thisMeta,lfKeys[j]);
						proc50.append(") //"+j+" "+lfKeys[j]);
					}
					j++;
				}
				addedKeys.removeAllElements();
				tot=tot+j-1;
				proc50.append("\n\t\t}");
				i++;
			}

		}
		else
		{
			int depth = 0;
			int row2=0;
			if(theLFIds[0]==null)
			{
				proc50.append("{}");
			}
			while(theLFIds[i]!=null)
			{
				mvxRecPtr = 0;
				if(i!=0)
				{
					proc50.append(",\n\t\t{");
				}
				else
				{
					proc50.append("\t\t{");
				}
				String [] lfKeys = getKeysByLFId(thisMeta,theLFIds[i]);	//gets all keys of the LF in question
				j=0;
				while(lfKeys[j]!=null)
				{
					if(!lfKeys[j].equals(""))
					{

						if(j!=0)
						{
							proc50.append("\t\t,");
						}
						// When the first MLF row is *NONE and the LF has a single key, the entry
						// uses the last depth 0 field instead of the key itself.
						if(thisMeta.getMLF(row,1).equals("*NONE")&&lfKeys[1]==null)
						{
							proc50.append("( DB_TYPE_ASC | ");						//ascending
							row2=0;
							while(thisMeta.getMultFile(0,row2,0)!=null)
							{
								row2++;
							}
							proc50.append("("+getPFRowByKeyf(theLFDepth[i],thisMeta.getMultFile(0,row2-1,1),thisMeta));
						}
						else
						{
							if(getAscOrDescByKey(thisMeta, theLFIds[i], lfKeys[j])==null || getAscOrDescByKey(thisMeta, theLFIds[i], lfKeys[j]).length()==0)
							{
								logg.loggError("getProc50(): "+theLFIds[i]+" is not a logical file");
								// The error is flagged and generation goes on with the next key.
								GenMDB.ERROR = true;
							}
							else
							{
								switch(getAscOrDescByKey(thisMeta,theLFIds[i],lfKeys[j]).charAt(0))
								{
									case 'A':
										{
										proc50.append("( DB_TYPE_ASC | ");						//ascending
										}
										break;
									default:
										{
										proc50.append("( DB_TYPE_DESC | ");						//descending
										}
										break;
								}
								proc50.append("("+getPFRowByKeyf(theLFDepth[i],lfKeys[j],thisMeta));
							}
						}
						proc50.append(" << 16) | "+mvxRecPtr);
						// The offset grows by the key's byte length at this LF's depth.
						mvxRecPtr += getByteLengthByVariable(theLFDepth[i],thisMeta,lfKeys[j]);

						// a key that is not listed for this LF is marked as unique
						boolean found = false;
						int localRow = 0;
						while(thisMeta.getMLF(localRow,1)!=null)
						{
							if(thisMeta.getMLF(localRow,1).equals(lfKeys[j]) && thisMeta.getMLF(localRow,0).equals(theLFIds[i]))
							{
								found = true;
							}
							localRow++;
						}
						if(!found)
						{
							proc50.append(" | UNIQUE");
							// UNIQUE is declared only once, however many keys use it, and is
							// placed ahead of the keys array.
							proc50b = "\tpublic static int UNIQUE=1<<30;\n\n";
						}
						proc50.append(")  \t//"+theLFIds[i]+ " - "+lfKeys[j]+"\n");
					}
					j++;

					// A single null slot is treated as a gap and skipped, so keys after it still
					// count, while two nulls in a row end the list. This reads lfKeys[j+1], so the
					// array needs a slot past the last key.
					if(lfKeys[j]==null && lfKeys[j+1]!=null)
					{
						j++;
					}
				}
				proc50.append("\n\t\t}");
				i++;
			}


		}


		proc50.append("\n\t};\n\n");
		return proc50b+proc50.toString()+"\n\n\n";
	}


	//-------------------------------------------------------------------------------- getProc55
	@Deprecated
	public static String getProc55(MetaData thisMeta)
	{
		// Emits keyBuffer, where each key packs offset << 16, its length and its type, with
		// decimals above bit 32 as a long.
		StringBuffer proc50 = new StringBuffer("\n\tpublic long[] getKeyBuffer(int lfn)\n\t{\n\t\treturn keyBuffer[lfn];\n\t}\n" +
				"\tpublic long getKeyBuffer(int lfn, int fieldIndex)\n\t{\n\t\treturn keyBuffer[lfn][fieldIndex];\n\t}\n\t\n\tpublic long[] getFieldBuffer(int lfn)\n\t{\n" +
				"\t\treturn fields[pos[lfn]];\n\t}\n" +
				"\tpublic long getFieldBuffer(int lfn, int fieldIndex)\n\t{\n\t\treturn fields[pos[lfn]][fieldIndex];\n\t}\n\t" +
				"public final static long[][] keyBuffer = {\n");
		int row = 0;
		int i = 0;
		int j = 0;
		int mvxRecPtr=0;
		int nrOfBytes=0;
		int noOfsigns =0;
		String [] theLFIds= getLfIds(thisMeta);
		int [] theLFDepth = getDepthByLF(thisMeta);

		if(thisMeta.isLFnPF())
		{
			int tot = 0;
			String [] MOP_PFs = getMPDMOP_PFs(thisMeta);
			String [] MOPkeys = getLfMPDMOPKeys(thisMeta,MOP_PFs[0],false);
			if(theLFIds[0]==null)
			{
				proc50.append("{}");
			}

			while(theLFIds[i]!=null)
			{
				mvxRecPtr =0;
				if(i!=0)
				{
					proc50.append(",\n\t\t{");
				}
				else
				{
					proc50.append("\t\t{");
				}

				String [] lfKeys = getKeysByLFId(thisMeta,theLFIds[i],MOP_PFs[0]);	//gets all keys of the LF in question
				j=0;

				while(lfKeys[j]!=null)
				{
					int s=0;
					int row4=0;
					int nrOfDec =0;
					while(s<MOPkeys.length && !MOPkeys[s].equals(lfKeys[j]))
					{
						s++;
					}
					if(s<MOPkeys.length)
					{
						if(	thisMeta.getMLF(row,1).equals("*NONE")&&lfKeys[1]==null)
						{
							while(row4<MOPkeys.length && !MOPkeys[row4].equals(lfKeys[j]))
							{
								row4++;
							}
						}
						else
						{
							while(row4<MOPkeys.length && !MOPkeys[row4].equals(lfKeys[j]))
							{
								row4++;
							}
						}

						// row4 is an index into MOPkeys but is read as an MPF row, so MPF rows
						// have to follow MOPkeys order.
						if(thisMeta.getMPF(row4,1)!=null)
						{
							if(thisMeta.getMPF(row4,2).charAt(0) =='A')
							{
								noOfsigns = new Integer(thisMeta.getMPF(row4,3)).intValue();
							}
							else if(thisMeta.getMPF(row4,2).charAt(0) =='V')
							{
								// Type V adds 2 to column 3, so a value of 20 gives 22. Types
								// other than A and V take column 4.
								noOfsigns = new Integer(thisMeta.getMPF(row4,3)).intValue()+2;
							}
							else
							{
								noOfsigns = new Integer(thisMeta.getMPF(row4,4)).intValue();
							}
							nrOfDec = new Integer(thisMeta.getMPF(row4,5)).intValue();
						if(j!=0)
								{
									proc50.append("\t\t ");
								}
								proc50.append("( ( ");
								proc50.append(mvxRecPtr);
								proc50.append("\t<< 16) | ");
								proc50.append(noOfsigns);
								proc50.append("\t| ");



								switch(thisMeta.getMPF(row4,2).charAt(0))
								{
									case 'A':
									{
										proc50.append("DB_TYPE_CHAR), \t//"+row4+" ");
										proc50.append(thisMeta.getMPF(row4,1).substring(2));
										proc50.append("\n");
									}
									break;

									case 'B':
									case 'P':
									case 'S':
									{
										// Decimals are packed only when column 5 is not "0". For
										// example, offset 8 with 5 digits and 2 decimals gives ( (
										// 8 << 16) | 5 | (2L << 32) | DB_TYPE_DEC ).
										if(thisMeta.getMPF(row4,5).length()>=2 || thisMeta.getMPF(row4,5).charAt(0)!='0')
											{
												proc50.append("("+thisMeta.getMPF(row4,5));
												proc50.append("L << 32) | ");
											}
											proc50.append("DB_TYPE_DEC ), \t//"+row4+" ");
											proc50.append(thisMeta.getMPF(row4,1).substring(2));
											proc50.append("\n");
									}
									break;


									case 'V':
									{
										proc50.append("DB_TYPE_BLOB), \t//"+row4+" ");
										proc50.append(thisMeta.getMPF(row4,1).substring(2));
										proc50.append("\n");
									}
									break;
								}
							}

						mvxRecPtr+=getByteLengthByVariable(0,thisMeta,lfKeys[j]);
					}
					j++;
				}
				tot=tot+j-1;
				proc50.append("\t\t}");
				i++;
			}
		}
		else
		{
			int depth = 0;
			int row2=0;
			if(theLFIds[0]==null)
			{
				proc50.append("{}");
			}
			while(theLFIds[i]!=null)
			{
				mvxRecPtr = 0;
				if(i!=0)
				{
					proc50.append(",\n\t\t{");
				}
				else
				{
					proc50.append("\t\t{");
				}
				String [] lfKeys = getKeysByLFId(thisMeta,theLFIds[i]);	//gets all keys of the LF in question
				j=0;
				while(lfKeys[j]!=null)
				{
					int row4=0;
					int row5=0;
					int nrOfDec =0;
					if(!lfKeys[j].equals(""))
					{


						// When the first MLF row is *NONE and the LF has one key, row4 runs past
						// the last MPF row. No entry is written, though the offset still grows.
						if(thisMeta.getMLF(row,1).equals("*NONE")&&lfKeys[1]==null)
						{
							while(thisMeta.getMPF(row4,1)!=null)
							{
								row4++;
							}
						}
						else
						{

							while(thisMeta.getMPF(row4,1)!=null&&!thisMeta.getMPF(row4,1).equals(lfKeys[j]))
							{
								row4++;
							}
						}

						if(thisMeta.getMPF(row4,1)!=null)
						{
							row5++;
							if(thisMeta.getMPF(row4,2).charAt(0) =='A')
							{
								noOfsigns = new Integer(thisMeta.getMPF(row4,3)).intValue();
							}
							else if(thisMeta.getMPF(row4,2).charAt(0) =='V')
							{
								noOfsigns = new Integer(thisMeta.getMPF(row4,3)).intValue()+2;
							}
							else
							{
								noOfsigns = new Integer(thisMeta.getMPF(row4,4)).intValue();
							}
							nrOfDec = new Integer(thisMeta.getMPF(row4,5)).intValue();
							if(j!=0)
							{
								proc50.append("\t\t ");
							}
							proc50.append("( ( ");
							proc50.append(mvxRecPtr);
							proc50.append("\t<< 16) | ");
							proc50.append(noOfsigns);
							proc50.append("\t| ");



							switch(thisMeta.getMPF(row4,2).charAt(0))
							{
								case 'A':
								{
									proc50.append("DB_TYPE_CHAR), \t//"+row4+" ");
									proc50.append(thisMeta.getMPF(row4,1).substring(2));
									proc50.append("\n");
								}
								break;

								case 'B':
								case 'P':
								case 'S':
								{
									if(thisMeta.getMPF(row4,5).length()>=2 || thisMeta.getMPF(row4,5).charAt(0)!='0')
									{
										proc50.append("("+thisMeta.getMPF(row4,5));
										proc50.append("L << 32) | ");
									}
									proc50.append("DB_TYPE_DEC ), \t//"+row4+" ");
									proc50.append(thisMeta.getMPF(row4,1).substring(2));
									proc50.append("\n");
								}
								break;


								case 'V':
								{
									proc50.append("DB_TYPE_BLOB), \t//"+row4+" ");
									proc50.append(thisMeta.getMPF(row4,1).substring(2));
									proc50.append("\n");
								}
								break;
							}
						}
						mvxRecPtr += getByteLengthByVariable(theLFDepth[i],thisMeta,lfKeys[j]);
					}
					j++;
				}
				proc50.append("\t\t}");
				i++;
			}


		}


		proc50.append("\n\t};\n\n");
		return proc50.toString();
	}
}
