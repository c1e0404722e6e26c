package tools.generator.db;

import java.util.Vector;

public class Format {
	public static MDBLogg logg;

	public static String tableSpace = null;
	public static String defaultSchema = null;
	public static int tableProcFree = 0;
	public static int indexProcFree = 0;
	
	
	public static String getProc61(MetaData thisMeta) {
		StringBuffer proc61 = new StringBuffer("\n\tpublic String getSelect( int index) {\n");
		Vector addedVars = new Vector();
		int row2 = 0;
		int noOfsigns = 0;
		int nrOfDec = 0;
		
		if (thisMeta.isLFnPF()) {
			proc61.append("\t\tswitch( index) {\n");
			String[] indexFiles = getMPDMOP_PFs(thisMeta);
			for (int i = 0; i < indexFiles.length; i++) {
				proc61.append("\t\tcase " + i + ":\n");
				proc61.append("\t\t\treturn \"");
				// Each case returns one union branch, and every branch after case 0 starts with
				// "union " so the branches can be joined in index order.
				if (i > 0)
					proc61.append("union ");
				// Every branch has a literal file-name column cast to its exact length, e.g. 'ABC'
				// as CHAR(3), then columns a0, a1, … in the same field order, so the branches line
				// up by position.
				proc61.append("select CAST('" + indexFiles[i] + "' AS CHAR(" + indexFiles[i].length() + ")) as format,\" +\n");
				int row3 = 0;
				int counter = 0;
				// Reset for each file, so every branch lists each field exactly once: first the
				// key fields in MLF order that this file has, then the remaining MPF fields.
				addedVars.removeAllElements();
				Vector varPos = new Vector();
				for (; thisMeta.getMLF(row3, 0) != null; row3++) {
					if (!addedVars.contains(thisMeta.getMLF(row3, 1))) {
						addedVars.addElement(thisMeta.getMLF(row3, 1));
						String varName = thisMeta.getMLF(row3, 1);
						int row4 = 0;
						// Stops at the MPF row that has both this field name and the current file,
						// or at the first null row if there is none.
						for (; (thisMeta.getMPF(row4, 1) != null
								&& (!thisMeta.getMPF(row4, 1).equals(varName) || !thisMeta.getMPF(row4, 0).equals(indexFiles[i]))); row4++) {
						}

						if (thisMeta.getMPF(row4, 1) != null) {
							proc61.append("\t\t\t\t\"" + thisMeta.getMPF(row4, 1));
							proc61.append(" as a" + counter + ",\" +\n");
							counter++;
						}
					}
				}
				for (row2 = 0; thisMeta.getMPF(row2, 0) != null; row2++) {
					if (!addedVars.contains(thisMeta.getMPF(row2, 1))) {
						addedVars.addElement(thisMeta.getMPF(row2, 1));
						if (thisMeta.getMPF(row2, 0).equals(indexFiles[i])) {
							proc61.append("\t\t\t\t\"" + thisMeta.getMPF(row2, 1) + " as a" + counter + ",\" +\n");
							counter++;
						} else {
							// A field that is not in this file gets a typed placeholder: type A
							// uses column 3 as its length, V uses column 3 plus 2 (100 gives
							// BLOB(102)), and any other type uses the digits in column 4.
							if (thisMeta.getMPF(row2, 2).charAt(0) == 'A') {
								noOfsigns = new Integer(thisMeta.getMPF(row2, 3)).intValue();
							} else if (thisMeta.getMPF(row2, 2).charAt(0) == 'V') {
								noOfsigns = new Integer(thisMeta.getMPF(row2, 3)).intValue() + 2;
							} else {
								noOfsigns = new Integer(thisMeta.getMPF(row2, 4)).intValue();
							}
							nrOfDec = new Integer(thisMeta.getMPF(row2, 5)).intValue();
							proc61.append("\t\t\t\t\"CAST(");

							switch (thisMeta.getMPF(row2, 2).charAt(0)) {
							case 'A':
								proc61.append("' ' AS CHAR(" + noOfsigns + ")) as ");
								proc61.append("a" + counter);
								proc61.append(",\" +\n");
								break;
							case 'S':
								;
							case 'P':
								;
							case 'B':
								proc61.append("-1 AS DEC(" + noOfsigns + ",");
								// A decimal count of exactly "0" is written as 0; otherwise column
								// 5 is copied as it stands.
								if (thisMeta.getMPF(row2, 5).length() < 2 && thisMeta.getMPF(row2, 5).charAt(0) == '0') {
									proc61.append("0");
								} else {
									proc61.append(thisMeta.getMPF(row2, 5));
								}
								proc61.append(")) as ");
								proc61.append("a" + counter);
								proc61.append(",\" +\n");
								break;
							case 'V':
								proc61.append("' ' AS BLOB(" + noOfsigns + ")) as ");
								proc61.append("a" + counter);
								proc61.append(",\" +\n");
								break;
							}
							counter++;
						}
					}
				}
				// Removes the five trailing characters `," +` and the newline from the last column
				// line, or from the format line if no column was added, so the from clause follows
				// the last alias directly.
				proc61.setLength(proc61.length() - 5);
				proc61.append(" \" +\n\t\t\t\t\"from " + indexFiles[i] + "\";\n");
			}
			proc61.append("\t\tdefault:\n\t\t\treturn null;\n\t\t}\n");
			proc61.append("\t}\n");
		} else {
			return "";
		}
		return proc61.toString();
	}

	public static String getProc62(MetaData thisMeta) {
		StringBuffer proc62 = new StringBuffer("\n\tpublic int getNrOfRFs() {\n");
		proc62.append("\t\treturn ");
		if (thisMeta.isLFnPF()) {
			proc62.append(getMPDMOP_PFs(thisMeta).length);
			proc62.append(";\n\t}\n");
		} else {
			return "";
		}
		return proc62.toString();
	}

	public static String getProc63(MetaData thisMeta) {
		StringBuffer proc63 = new StringBuffer("\n\tpublic String getPrefix(int fileNr) {\n");
		if (thisMeta.isLFnPF()) {
			proc63.append("\t\tswitch(fileNr) {");
			String[] indexFile = getMPDMOP_PFs(thisMeta);
			int row = 0;
			for (int i = 0; i < indexFile.length; i++) {
				proc63.append("\n\t\tcase " + i + ":\n");
				proc63.append("\t\t\treturn \"");
				// row is never reset, so MPF rows must come in the same file order as
				// getMPDMOP_PFs. The prefix is the first two characters of that file's first
				// field.
				for (; !thisMeta.getMPF(row, 0).equals(indexFile[i]); row++) {
				}
				proc63.append(thisMeta.getMPF(row, 1).substring(0, 2));
				proc63.append("\";");
			}
			// end switch-statement
			proc63.append("\n\t\tdefault:\n");
			proc63.append("\t\t\treturn null;\n\t\t}\n");
			// End getPrefix

			proc63.append("\t}\n\n\tpublic String getMDBName( int recordSize){\n"
					+ "\t\tfor( int i=0; i< innerRecordSizeEBCDIC.length; i++){\n"
					+ "\t\t\tif(recordSize == innerRecordSizeEBCDIC[i]){\n"
					+ "\t\t\t\treturn innerTables[i];\n"
					+ "\t\t\t}\n"
					+ "\t\t\telse if(recordSize == innerRecordSizeUNICODE[i]){\n"
					+ "\t\t\t\treturn innerTables[i];\n"
					+ "\t\t\t}\n"
					+ "\t\t}\n"
					+ "\t\treturn null;"
					+"\n\t}\n"+
					"\n\tpublic String[] getInnerTables()\n"+
					"\t{\n"+
					"\t\treturn innerTables;\n"+
					"\t}\n"
					);
			
		} else {
			return "";
		}
		return proc63.toString();
	}

	public static String getProc65(MetaData thisMeta) {
		StringBuffer proc65 = new StringBuffer("\n\tpublic String getSelectOmit(int lf) {\n");
		// Generated only when MSO has a first row.
		if (thisMeta.getMSO(0, 0) != null) {
			proc65.append("\t\tswitch(lf) {\n");

			proc65.append(selectOmitSwitch(thisMeta));

			proc65.append("\t\tdefault:\n");
			proc65.append("\t\t\treturn null;\n");

			proc65.append("\t\t}\n"); // end of switch-statement
			proc65.append("\t}\n"); // end of getSelectOmit

			proc65.append(selectOmit_Record_Switch(thisMeta));
		} else {
			return "";
		}
		return proc65.toString();
	}

	public static String getProc68(MetaData thisMeta) {
		StringBuffer proc68 = new StringBuffer("\n\tpublic String getNonKeyField() {\n");
		// An LF-on-PF has no non-key field, so the generated methods return null and -1.
		if (thisMeta.isLFnPF()) {
			proc68.append("\t\treturn null;\n");
			proc68.append("\t}\n");

			proc68.append("\n\tpublic int getNonKeyFieldIndex() {\n");
			proc68.append("\t\treturn -1;\n");
			proc68.append("\t}\n");
		} else {
			proc68.append("\t\treturn \"" + getFirstNonKey(thisMeta) + "\";\n");
			proc68.append("\t}\n");

			proc68.append("\n\tpublic int getNonKeyFieldIndex() {\n");
			proc68.append("\t\treturn " + getFirstNonKeyIndex(thisMeta) + ";\n");
			proc68.append("\t}\n");
		}
		return proc68.toString();
		
	}

	public static String getProc69(MetaData thisMeta) {
		StringBuffer proc69 = new StringBuffer();
		StringBuffer[] formatedKey = new StringBuffer[100];
		String[] theLfIds = getLfIds(thisMeta);

		int[] lfIdAndNoOfKeys = new int[100];
		int i = 0;

		int j, k;

		int[] keySize = new int[100];

		int[] theDepth = getDepthByLF(thisMeta);
		
		
		// keySize is generated only when keys are reused and the file is not LF-on-PF.
		if (Constants.reuseKeys && !thisMeta.isLFnPF()) {
			proc69.append("\tpublic static int[][] keySize = {\n\t\t");
			for (; theLfIds[i] != null; i++) {
				if (i != 0) {
					proc69.append(" ,\n\t\t");
				}
				proc69.append("{");

				String[] lfKeys = getKeysByLFId(thisMeta, theLfIds[i]);
				j = 0;
				k = 0;
				keySize[0] = 0;
				// Cumulative byte length of the keys up to each position
				while (lfKeys[j] != null) {

					if (j != 0) {
						keySize[k] = keySize[k - 1];
					}
					keySize[k] += getByteLengthByVariable(theDepth[i], thisMeta, lfKeys[j]);

					if (keySize[i] == -1) {
						keySize[i] = 0;
					}
					
					j++;
					k++;
					// A single null between keys is skipped; two nulls in a row end the list.
					if ((lfKeys[j] == null) && (lfKeys[j + 1] != null)) {
						j++;
					}
				}
				if (j == 0) {
					thisMeta.logg().loggError("No keys exists in logical file '"+theLfIds[i]+"' (*NONE is not a key field)");
				}
				// Each row starts with the total key length and is followed by the running totals,
				// e.g. keys of 3, 5 and 2 bytes give {10, 3, 8, 10}.
				proc69.append("" + keySize[k - 1]);
				for (int c = 0; c < k; c++) {
					proc69.append(", " + keySize[c]);
				}

				proc69.append("}");
			}

			proc69.append("\n\t};\n\n");
		}

		return proc69.toString();
	}

	public static String getProc75(MetaData thisMeta) {
		// Table space methods are generated only when tableSpace is set; the schema method also
		// needs defaultSchema.
		if (tableSpace == null || tableSpace.equals(""))
			return "";
		
		StringBuffer proc75 = new StringBuffer();
		proc75.append("\n\tpublic String getTableSpace()\n\t{\n\t\treturn \"" + tableSpace + "\";\n\t}\n");
		proc75.append("\tpublic int getTablePctFree()\n\t{\n\t\treturn " + tableProcFree + ";\n\t}\n\n");
		proc75.append("\tpublic int getIndexPctFree()\n\t{\n\t\treturn " + indexProcFree + ";\n\t}\n\n");
		if (defaultSchema != null && !defaultSchema.equals(""))
			proc75.append("\tpublic String getDefaultSchema()\n\t{\n\t\treturn \"" + defaultSchema + "\";\n\t}\n\n");
		return proc75.toString();
	}

	
	public static String getProc78(MetaData thisMeta)
	{
		StringBuffer proc78 = new StringBuffer();
		
		proc78.append("\n\tpublic int getNrOfBlobs(int lfn)\n\t{\n");
		int depth = 0;
		int BLOBCounter = 0;
		proc78.append("\t\tswitch(pos[lfn]){\n");
		Vector addedVars = new Vector();
		// BLOBCounter and addedVars carry over between depths, so each case returns the number of
		// distinct V fields up to and including that depth. The loop ends at the first depth with
		// no rows.
		while (true) {
			int rowPF = 0;
			for (; (thisMeta.getMultFile(depth, rowPF, 0) != null && rowPF<Constants.MAXROWS); rowPF++) {
				if (!addedVars.contains(thisMeta.getMultFile(depth, rowPF, 12))) {
					addedVars.addElement(thisMeta.getMultFile(depth, rowPF, 12));
					
					if (Constants.PrintOnScreen)
						System.out.println("check "+thisMeta.getMultFile(depth, rowPF, 12));
					
					if (thisMeta.getMultFile(depth, rowPF, 11).equals("V"))
						BLOBCounter++;						
				}
			}
			if (rowPF==0)
				break;
			proc78.append("\t\tcase "+depth+":\n");
			proc78.append("\t\t\treturn "+BLOBCounter+";\n");
			depth++;
		}
		proc78.append("\t\t}\n\t\treturn -1;\n\t}\n\n");
		
		
		
		// Slots 0 to 3 are maintain, archive, mass delete and heading. A null or blank slot leaves
		// out that method, and a non-null array needs at least four slots.
		String[] functionPgms = thisMeta.getFunctionProgramsMetadata();
		if(functionPgms != null)
		{
			if((functionPgms[0] != null) && !(functionPgms[0].trim().equals("")))
			{
				proc78.append("\t/**\n");
				proc78.append("\t* Main program for CRUD on table\n");
				proc78.append("\t* @return Name on the function programs that is used to maintain data in a specific table, e.g. MMS001\n");
				proc78.append("\t*/\n");
				proc78.append("\tpublic String getMaintainedByPgm(){\n");
				proc78.append("\t\treturn \""+functionPgms[0].trim()+"\";\n");
				proc78.append("\t}\n");
			}
			if((functionPgms[1] != null) && !(functionPgms[1].trim().equals("")))
			{
				proc78.append("\t/**\n");
				proc78.append("\t* Archiving function\n");
				proc78.append("\t* @return Name on the function programs that is used to archive data in a specific table, e.g. MWS810\n");
				proc78.append("\t*/\n");
				proc78.append("\tpublic String getArchivingFunction(){\n");
				proc78.append("\t\treturn \""+functionPgms[1].trim()+"\";\n");
				proc78.append("\t}\n");
			}
			if((functionPgms[2] != null) && !(functionPgms[2].trim().equals("")))
			{
				proc78.append("\t/**\n");
				proc78.append("\t* Mass delete function\n");
				proc78.append("\t* @return Name on the function programs that is used to delete all data in a specific table, e.g. MWS810\n");
				proc78.append("\t*/\n");
				proc78.append("\tpublic String getMassDeleteFunction(){\n");
				proc78.append("\t\treturn \""+functionPgms[2].trim()+"\";\n");
				proc78.append("\t}\n");
			}
			if((functionPgms[3] != null) && !(functionPgms[3].trim().equals("")))
			{
				proc78.append("\t/**\n");
				proc78.append("\t* Message id for table description\n");
				proc78.append("\t* @return Program heading ID, e.g. XMI1001\n");
				proc78.append("\t*/\n");
				proc78.append("\tpublic String getProgramHeading(){\n");
				proc78.append("\t\treturn \""+functionPgms[3].trim()+"\";\n");
				proc78.append("\t}\n");
			}

		}
		
		
		
		
		proc78.append("\n");
		return proc78.toString();
	}

	public static String getProc70(MetaData thisMeta) {
		StringBuffer proc70 = new StringBuffer("package mvx.db.dta;\n\nimport mvx.db.common.*;\nimport mvx.util.MvxString;\nimport mvx.util.MvxRecord;\n");
		if (Constants.TESTMODE) {
			proc70.append("import mvx.util.*;\n");
		}
		proc70.append("\npublic class ");
		proc70.append(getProc00(thisMeta));
		proc70.append(" extends GenericMDB\n{\n");

		return proc70.toString();
	}
	
	public static String getProc71(MetaData thisMeta)
	{
		StringBuffer proc71 = new StringBuffer("package mvx.db.dta;\n\n");
		
		
		
		return proc71.toString();
		
	}

	public static String getProc80(MetaData thisMeta) {
		StringBuffer proc80 = new StringBuffer("\t// Physical table name\n\tpublic String[] Table = { ");
		String lastLF = new String("null");
		int row = 0;
		int depth = 0;
		boolean firstOcc = true;
		boolean firstloop = true;
		for (; thisMeta.getMLF(row, 0) != null; row++) {

			// Only the first row of each LF counts, because lastLF holds the previous row's LF.
			// Column 6 must parse as an integer. Only the first non-join LF gets the base file
			// unless OVRDBF_LF is set.
			if (!thisMeta.getMLF(row, 0).equals(lastLF) && thisMeta.getMLF(row, 5).equals("N") && firstOcc && Integer.parseInt(thisMeta.getMLF(row, 6))<2) {
				if (!firstloop) {
					proc80.append(",");
				}
				proc80.append("\"" + thisMeta.getMultFile(0, 0, 0) + "\"");

				if (!Constants.OVRDBF_LF) {
					firstOcc = false;
				}
				firstloop = false;
			} 
			else if (!thisMeta.getMLF(row, 0).equals(lastLF) && thisMeta.getMLF(row, 5).equals("Y")) {
				if (!firstloop) {
					proc80.append(",");
				}

				// With a base file at depth 0, join files start at depth 1, so depth is raised
				// before the lookup. With only join files, depth 0 is the first join file, so it
				// is raised after.
				if (!thisMeta.onlyJoinFiles()) {
					depth++;
				}

				proc80.append("\"" + thisMeta.getMultFile(depth, 0, 0) + "\"");

				if (thisMeta.onlyJoinFiles())
					depth++;
				firstloop = false;
			}
			else if (!thisMeta.getMLF(row, 0).equals(lastLF) && Integer.parseInt(thisMeta.getMLF(row, 6))>1)
			{
				if (!firstloop) {
					proc80.append(", ");
				}
				firstloop = false;
				proc80.append(" \"" + getProc00(thisMeta) + "\"");
			}
			lastLF = thisMeta.getMLF(row, 0);
		}
		proc80.append("};\n\n");

		return proc80.toString();
	}

	public static String getProc82(MetaData thisMeta) {
		StringBuffer proc82 = new StringBuffer("\t//return joined table names\n\tpublic String[] getJoinTables(int lf){\n\t\tString[][] joinTables = {");
		StringBuffer proc82b = new StringBuffer("\tpublic String getJoinConditions(int lf){\n\t\tString[] joinCond = {\"");
		Vector donePrefix = new Vector();
		int row = 0;
		boolean found = false;
		// Matches the "-1" in startVal: when a base file exists it takes position 0, which has no
		// join entry.
		int depth;
		if (!thisMeta.onlyJoinFiles())
			depth = 1;
		else
			depth = 0;

		if (thisMeta.containsJoinFile()) {
			if (thisMeta.getMultFile(depth, 0, 1) != null)
				for (; thisMeta.getMultFile(depth, 0, 0) != null; depth++) {
					row = 0;
					found = false;
					for (; thisMeta.getMultFile(depth, row, 0) != null; row++) {
						if (thisMeta.getMultFile(depth, row, 9) != null
								&& !donePrefix.contains(thisMeta.getMultFile(depth, row, 9))) {
							// Only the first new prefix at a depth opens the inner array and adds
							// a where condition, so there is one condition per depth.
							if (found)
								proc82.append(",");
							else {
								proc82.append("{");

								String where = thisMeta.getWhere(thisMeta.getMultFile(depth,row,0));
								if(where == null)
								{
									logg.loggError("Cannot find where condition to "+thisMeta.getMultFile(depth,row,0));
									Constants.ERROR = true;
									// A missing where condition sets the global error flag and no
									// join methods are generated.
									return "";
								}
								// Drops the first six characters, so the where text must be at
								// least six long.
								proc82b.append(where.substring(6));
							}
							proc82.append(" \"");
							found = true;
							donePrefix.addElement(thisMeta.getMultFile(depth, row, 9));
							proc82.append(thisMeta.getMultFile(depth, row, 9));
							proc82.append("\"");
						}
					}
					// A depth with no prefix becomes a null entry. A separator is added only when
					// the next depth has column 1 set.
					if (donePrefix.isEmpty()) {
						proc82.append("null");
						if (thisMeta.getMultFile(depth + 1, 0, 1) != null) {
							proc82.append(", ");
							proc82b.append("\", \"");
						}
					} else {
						proc82.append("}");
						if (thisMeta.getMultFile(depth + 1, 0, 1) != null) {
							proc82.append(", ");
							proc82b.append("\", \"");
						}
					}
					donePrefix.removeAllElements();
				}
		} else
			proc82.append("null;\n");

		// found is reset for each depth, so only the last depth scanned decides whether anything
		// is returned.
		if (!found)
			return "";

		String startVal = "";
		if (!thisMeta.onlyJoinFiles())
			startVal = "-1";

		proc82.append("};\n\t\treturn joinTables[pos[lf]" + startVal + "];\n\t}\n\n");
		proc82b.append("\"};\n\t\treturn joinCond[pos[lf]" + startVal + "];\n\t}\n\n");

		proc82.append(proc82b.toString());

		return proc82.toString();
	}

	public static String getProc90(MetaData thisMeta) {
		StringBuffer proc90 = new StringBuffer("\t//Logic files\n");
		proc90.append("\tfinal static String[] LFs = {");

		StringBuffer SortColumns = new StringBuffer("final String[][] LFSortColumns = {");
		StringBuffer SortOrders = new StringBuffer("final String[][] LFSortOrders = {");

		int i = 0;
		while (thisMeta.getMLF(i, 0) != null) {

			String tmp = new String(thisMeta.getMLF(i, 0));

			proc90.append("\"").append(tmp).append("\",");

			SortColumns.append("{");
			SortOrders.append("{");

			while (thisMeta.getMLF(i, 0) != null && tmp.equals(thisMeta.getMLF(i, 0))) {
				SortColumns.append("\"");
				SortColumns.append(thisMeta.getMLF(i, 1));
				SortColumns.append("\",");

				SortOrders.append("\"");
				SortOrders.append(getSortOrder(thisMeta.getMLF(i, 2)));
				SortOrders.append("\",");

				i++;
			}

			SortColumns.setLength(SortColumns.length() - 1);
			SortColumns.append("},");

			SortOrders.setLength(SortOrders.length() - 1);
			SortOrders.append("},");

		}
		proc90.setLength(proc90.length() - 1);
		proc90.append("};\n\n");

		SortColumns.setLength(SortColumns.length() - 1);
		SortColumns.append("};\n\n");

		SortOrders.setLength(SortOrders.length() - 1);
		SortOrders.append("};\n\n");

		// With no LF rows, a single space is returned instead of the array.
		if (thisMeta.getMLF(0, 0) != null)
			return proc90.toString();
		else
			return " ";
	}

	public static String getProc91(MetaData thisMeta) {
		StringBuffer proc91 = new StringBuffer("\t//Unique Logic files\n");
		proc91.append("\tfinal static boolean[] uniqueLF = {");

		String tmpLF = "";
		boolean Muniq = false;
		boolean uniq = false;
		for (int i = 0; thisMeta.getMLF(i, 0) != null; i++) {
			if (!tmpLF.equals(thisMeta.getMLF(i, 0))) {
				tmpLF = thisMeta.getMLF(i, 0);
				uniq = thisMeta.getMLF(i, 3).equals("Y");

				// Errors are only printed, and generation goes on. Exactly one unique LF is
				// expected.
				if (uniq && Muniq)
					System.out.print("...ERROR:Multiple unique logical files! (" + tmpLF + ").");
				if (uniq)
					Muniq = true;
				// The trailing comma is legal in a Java array initializer. The flags follow the
				// order in which each LF first appears.
				proc91.append((uniq ? "true" : "false") + ",");

			}
		}

		if (!Muniq)
			System.out.print("...ERROR:No unique logical files!.");

		proc91.append("};\n");

		proc91.append("\tpublic boolean isLFUnique(int lfn)\n\t{\n\t\treturn uniqueLF[lfn];\n\t}\n");

		return proc91.toString() + "\n";
	}

}
