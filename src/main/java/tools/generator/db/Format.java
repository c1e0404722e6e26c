package tools.generator.db;

import java.util.Vector;

/**
 * Builds generated source text for the names, headings, edit codes, file type and open/select
 * query members of a physical file.
 */
public class Format {

	private static boolean DEFINE_LIKE = false;
	public static MDBLogg logg;
	public static String currPFName;

	public static String getVersion() {
		return "12.4.2";
	}

	public static String tableSpace = null;
	public static String defaultSchema = null;
	public static int tableProcFree = 0;
	public static int indexProcFree = 0;
	private static int[][] MPDMOPoffset = new int[10][Constants.MAXROWS];
	private static String[][] MPDMOPname;
	private static boolean PRINT_ON_SCREEN = Constants.PrintOnScreen;
	private static final byte pos = 15;
	private static final byte neg = 13;
	private static final int pos_ = 240;
	private static final int neg_ = 208;

	public static void setLogg(MDBLogg inLogg) {
		logg = inLogg;
	}

	public static void setCurrPFName(String CPFN, String tabSpace, int tabProcF, int indProcF, String schema) {
		currPFName = CPFN;
		tableSpace = tabSpace;
		defaultSchema = schema;
		// A null schema is kept as null; any other value is trimmed.
		if (defaultSchema != null) {
			defaultSchema = defaultSchema.trim();
		}
		tableProcFree = tabProcF;
		indexProcFree = indProcF;
	}

	/**
	 * Translates a sortorder 'D' or 'A' into ASC/DESC
	 * @param order
	 * @return sortOrder
	 */
	public static String getSortOrder(String order) {
		String sortOrder;

		// Only the first character is read, and the match is case sensitive: "a" falls to the
		// default and gets ASC. A null order throws.
		if (order.length() > 0) {
			switch (order.charAt(0)) {
				case ('A') :
					// "ASC " is padded to four characters, the same length as "DESC".
					sortOrder = "ASC ";
					break;
				case ('D') :
					sortOrder = "DESC";
					break;
				default :
					logg.loggStatus(
						"getSortOrder:No sort order defined (asc assigned). '"
					+ order.charAt(0)
					+ "' is sortOrder instead of 'D' ot 'A'");
					sortOrder = "ASC ";
					break;
			}
		} else {
			logg.loggStatus("getSortOrder:No sort order defined (asc assigned)");
			logg.Wprintln(
				"WARNING: No sort order defined in "
					+ currPFName
					+ ". ASCENDING arbitary assigned to "
					+ currPFName);
			if (Constants.PrintOnScreen) {
				System.out.println(
					"WARNING: No sort order defined in "
						+ currPFName
						+ ". ASCENDING arbitary assigned to "
						+ currPFName);
			}
			sortOrder = "ASC ";
		}

		return (sortOrder);
	}

	/**
	 * This is a helper routine to getProc to get the name of the file
	 * @param meta
	 * @return currPFName
	 */
	public static String getProc00(MetaData meta) {
		if (currPFName == null) {
			if (logg != null) {
				logg.loggStatus("getProc00:Physical File Name =");
			}
		}
		// A null name is logged but still returned.
		return currPFName;
	}

	public static String getProc10(MetaData thisMeta) {
		StringBuffer proc = new StringBuffer("package mvx.db.def;\n\n");
		proc.append("import mvx.db.common.GenericDef;\n");
		if (Constants.POOLING) {
			logg.loggStatus("getProc10:Constants.POOLING=true");
			proc.append("import mvx.runtime.MvxPool;\n");
		}
		proc.append("\npublic class ");
		// The generated class name is "d" plus currPFName, so setCurrPFName must run first, or the
		// name becomes "dnull".
		proc.append("d" + getProc00(thisMeta));
		proc.append(" extends GenericDef {\n\n");
		return proc.toString();
	}

	public static String getProc10_Old(MetaData thisMeta) {
		StringBuffer proc = new StringBuffer("package mvx.dbo.def;\n\n");
		proc.append("import mvx.db.common.GenericDef;\n");
		if (Constants.POOLING) {
			logg.loggStatus("getProc10:Constants.POOLING=true");
			proc.append("import mvx.runtime.MvxPool;\n");
		}
		proc.append("\npublic class ");
		proc.append("d" + getProc00(thisMeta));
		proc.append(" extends GenericDef {\n\n");
		return proc.toString();
	}

	/**
	 * Creates the names line.
	 * @param thisMeta
	 * @return Proc20
	 */
	public static String getProc20(MetaData thisMeta) {
		StringBuffer proc = new StringBuffer("\tpublic static String[][] names = {\n");
		String lastLF = new String("NO_LF");
		int row = 0;
		int row2 = 0;
		int i;
		int depth = 0; //adds an additional index which varries with the value of depth to increment the LF Line
		boolean firstOcc = true;

		//Adds duplicate fieldnames to this Vector
		Vector addedVars = new Vector();
		Vector addedVarsMPDMOP = new Vector();
		if (Constants.PrintOnScreen) {
			System.out.println("is a MPDMOP file: " + thisMeta.isLFnPF());
		}
		if (thisMeta.isLFnPF()) {
			logg.loggStatus("getProc10:thisMeta.isLFnPF=true");
			String[] MOP_PFs = getMPDMOP_PFs(thisMeta);
			// Must run before the loop below, because it fills MPDMOPname.
			setMPDMOPfields(thisMeta, "", true);
			for (i = 0; i < MOP_PFs.length; i++) {
				proc.append("\t\t{");
				proc.append(" \"FORMAT\", ");
				// Each MPDMOPname row must end with a null entry, or this loop runs past the
				// filled columns.
				for (int l = 0; MPDMOPname[i][l] != null; l++) {
					proc.append("\"" + MPDMOPname[i][l] + "\",");
				}
				proc.setLength(proc.length() - 1);
				proc.append("},\n");
			}
			// Forces row to 1 so the row != 0 check below returns the text built here instead of
			// "".
			row = 1;
		} else if (thisMeta.onlyJoinFiles()) {
			while (thisMeta.getMLF(row, 0) != null) { //pos_lfn 0 has fieldnames
				if (!thisMeta.getMLF(row, 0).equals(lastLF)) { //pos_fname
					logg.loggStatus("getProc20:(1.5)  for" + thisMeta.getMLF(row, 0));
					proc.append("\t\t{");
					while (thisMeta.getMultFile(depth, row2, 0) != null) { //pos_lfn
						proc.append("\"" + thisMeta.getMultFile(depth, row2, 1) + "\",");
						row2++;
					}
					proc.setLength(proc.length() - 1);
					proc.append("},\n");
					row2 = 0;
					lastLF = thisMeta.getMLF(row, 0);
				}
				row++;
				// For joins, depth moves with every row, even rows skipped because they share the
				// previous file name.
				depth++; //advances the LFIndex of mlf array after each row loop
			}
		} else {
			while (thisMeta.getMLF(row, 0) != null) { //checks for fieldnames
				// Rows are grouped by the name in column 0. Only the first row of each run starts
				// a new array row.
				if (!thisMeta.getMLF(row, 0).equals(lastLF)) {
					// only read First occurrence of field
					if (thisMeta.getMLF(row, 5).equals("N") && firstOcc && Integer.parseInt(thisMeta.getMLF(row, 6)) < 2) { //if there is no salfieldname,1, none MPDMOP fields
						// only read First occurrence of field
						logg.loggStatus("getProc20:(1)  for " + currPFName);
						proc.append("\t\t{");
						while (thisMeta.getMultFile(depth, row2, 0) != null) {
							// Duplicates are detected by column 12, but column 1 is what gets
							// emitted. Only the first row with a given column-12 value contributes
							// a name.
							if (!(addedVars.contains(thisMeta.getMultFile(depth, row2, 12)))) {
								addedVars.addElement(thisMeta.getMultFile(depth, row2, 12));
								proc.append("\"" + thisMeta.getMultFile(depth, row2, 1) + "\",");
							}
							row2++;
						}
						proc.setLength(proc.length() - 1);
						//remove ", add "},
						proc.append("},\n");
						row2 = 0; //must be reset
						// Only the first non-master group with column 6 below 2 is emitted. Later
						// groups of that kind add no row.
						firstOcc = false;
					} else if (!thisMeta.getMLF(row, 0).equals(lastLF) && thisMeta.getMLF(row, 5).equals("Y")) {
						//This executes if field is part of master file
						logg.loggStatus("getProc20:(2)  for" + thisMeta.getMLF(row, 0));
						//if its a master then the lfn in tab 0 doesn't export unique names
						depth++;
						//advance master file lfn to read correctly fieldNames
						proc.append("\t\t{");
						while (thisMeta.getMultFile(depth, row2, 0) != null) {
							proc.append("\"" + thisMeta.getMultFile(depth, row2, 1) + "\",");
							row2++;
						}
						proc.setLength(proc.length() - 1);
						//remove ", add "},
						proc.append("},\n");
						row2 = 0; //must be reset
					} else if (!thisMeta.getMLF(row, 0).equals(lastLF) && Integer.parseInt(thisMeta.getMLF(row, 6)) > 1) {
						logg.loggStatus("getProc20:(3)  for lf " + thisMeta.getMLF(row, 0));
						//if MPDMOP field add null value so that zero length string returned
						proc.append("\t\t{");
						proc.append(" \"FORMAT\", ");
						// Scans from this row to the end of all rows (until column 1 is null), not
						// only the rows of this logical file. substring(2) drops the first two
						// characters, so "ABCDEF" is emitted as "CDEF".
						for (int i1 = row; thisMeta.getMLF(i1, 1) != null; i1++) {
							if (!(addedVarsMPDMOP.contains(thisMeta.getMLF(i1, 1).substring(2)))) {
								addedVarsMPDMOP.addElement(thisMeta.getMLF(i1, 1).substring(2));
								proc.append("\"" + thisMeta.getMLF(i1, 1).substring(2) + "\",");
							}
						}
						// Clearing here limits duplicate suppression to one group. The next group
						// may emit the same names again.
						addedVarsMPDMOP.removeAllElements();
						proc.setLength(proc.length() - 1);
						//remove ", add "},
						proc.append("},\n");
						row2 = 0; //must be reset
					}
				}
				lastLF = thisMeta.getMLF(row, 0); //pos_fname 0
				row++;
			}
		}
		// Drops the ",\n" after the last row so the initializer closes cleanly. With no rows this
		// cuts into the header, but row is then 0 and "" is returned.
		proc.setLength(proc.length() - 2);
		proc.append("\n\t};\n\n");
		if (row != 0) {
			return proc.toString();
		} else {
			logg.loggStatus("getProc20:(4) row!=0 ");
			return "";
		}
	}

	/**
	 * Creates the fieldHeadings line.
	 * @param thisMeta
	 * @return Proc22
	 */
	public static String getProc22(MetaData thisMeta) {
		StringBuffer proc = new StringBuffer("\tpublic static String[][] fieldHeadings = {\n");
		String lastLF = new String("NO_LF");
		int row = 0;
		int row2 = 0;
		int depth = 0; //adds an additional index which varries with the value of depth to increment the LF Line
		boolean firstOcc = true; //checks for the first occurrence of the value. needed for joins

		//Adds duplicate fieldnames to this Vector
		Vector addedVars = new Vector();
		Vector addedVarsMPDMOP = new Vector();
		if (thisMeta.isLFnPF()) {
			// Files that are both logical and physical get a null headings array instead of an
			// initializer.
			return "\tpublic static String[][] fieldHeadings = null;\n\n";
		} else if (thisMeta.onlyJoinFiles()) { //this is a JOIN
			while (thisMeta.getMLF(row, 0) != null) { //pos_lfn 0 has fieldnames
				if (!thisMeta.getMLF(row, 0).equals(lastLF)) {
					proc.append("\t\t{");
					while (thisMeta.getMultFile(depth, row2, 0) != null) { //pos_lfn 0
						String tempStr = thisMeta.getMultFile(depth, row2, 14); //pos_headings
						if (tempStr == null) {
							// A null heading is appended unquoted, so the generated initializer
							// gets the null literal rather than the text "null".
							proc.append(tempStr + ",");
						} else {
							proc.append("\"" + tempStr + "\",");
						}
						row2++;
					}
					proc.setLength(proc.length() - 1);
					proc.append("},\n");
					row2 = 0;
				}
				lastLF = thisMeta.getMLF(row, 0); //pos_fname 0
				row++;
				depth++; //advances the LFIndex of mlf array after each row loop
			}
		} else {
			while (thisMeta.getMLF(row, 0) != null) { //checks for fieldnames
				if (!thisMeta.getMLF(row, 0).equals(lastLF)) {
					if (thisMeta.getMLF(row, 5).equals("N") && firstOcc && Integer.parseInt(thisMeta.getMLF(row, 6)) < 2) { //if there is no salfieldname,1, none MPDMOP fields
						// only read First occurrence of field
						logg.loggStatus("getproc22:(1)  for " + currPFName);
						proc.append("\t\t{");
						while (thisMeta.getMultFile(depth, row2, 0) != null) {
							if (!(addedVars.contains(thisMeta.getMultFile(depth, row2, 12)))) {
								addedVars.addElement(thisMeta.getMultFile(depth, row2, 12));
								String tempStr = thisMeta.getMultFile(depth, row2, 14); //pos_headings
								if (tempStr == null) {
									// As in the join branch, a missing heading becomes the null
									// literal in the generated array.
									proc.append(tempStr + ",");
								} else {
									proc.append("\"" + tempStr + "\",");
								}
							}
							row2++;
						}
						proc.setLength(proc.length() - 1);
						//remove ", add "},
						proc.append("},\n");
						row2 = 0; //must be reset
						firstOcc = false;
					} else if (!thisMeta.getMLF(row, 0).equals(lastLF) && thisMeta.getMLF(row, 5).equals("Y")) {
						//This executes if field is part of master file
						logg.loggStatus("getproc22:(2)  for" + thisMeta.getMLF(row, 0));
						//if its a master then the lfn in tab 0 doesn't export unique names
						depth++;
						//advance master file lfn to read correctly fieldNames
						proc.append("\t\t{");
						while (thisMeta.getMultFile(depth, row2, 0) != null) {
							String tempStr = thisMeta.getMultFile(depth, row2, 14); //pos_headings
							if (tempStr == null) {
								proc.append(tempStr + ",");
							} else {
								proc.append("\"" + tempStr + "\",");
							}
							row2++;
						}
						proc.setLength(proc.length() - 1);
						//remove ", add "},
						proc.append("},\n");
						row2 = 0; //must be reset
					} else if (!thisMeta.getMLF(row, 0).equals(lastLF) && Integer.parseInt(thisMeta.getMLF(row, 6)) > 1) {
						logg.loggStatus("getproc22:(3)  for" + thisMeta.getMLF(row, 0));
						//if MPDMOP field add null value so that zero length string returned
						proc.append("\t\t{");
						for (int i1 = row; thisMeta.getMLF(i1, 1) != null; i1++) { //pos_salFieldName 1
							if (!(addedVarsMPDMOP.contains(thisMeta.getMLF(i1, 1).substring(2)))) {
								addedVarsMPDMOP.addElement(thisMeta.getMLF(i1, 1).substring(2));
								// One empty heading is emitted for each distinct name in the
								// group. Unlike the names array, no leading "FORMAT" entry is
								// added.
								proc.append("\"\",");
							}
						}
						addedVarsMPDMOP.removeAllElements();
						proc.setLength(proc.length() - 1);
						//remove ", add "},
						proc.append("},\n");
						row2 = 0; //must be reset
					}
				}
				lastLF = thisMeta.getMLF(row, 0); //pos_fname 0
				row++;
			}
		}
		proc.setLength(proc.length() - 2);
		proc.append("\n\t};\n\n");
		if (row != 0) {
			return proc.toString();
		} else {
			logg.loggStatus("getproc22:(4) row!=0 ");
			return "";
		}
	}

	/**
	 * Creates the fieldEditCode line.
	 * @param thisMeta
	 * @return Proc23
	 */
	public static String getProc23(MetaData thisMeta) {
		StringBuffer proc22 = new StringBuffer("\tpublic static char[][] fieldEditCode = { ");
		StringBuffer proc22b =
			new StringBuffer(
				"\tpublic char getEditCode(int lfn, int field){\n\t\treturn fieldEditCode[pos[lfn]][field];\n\t}\n\tpublic char getEditCode(int field){\n\t\treturn fieldEditCode[0][field];\n\t}\n\n");
		String lastLF = new String("NO_LF");
		int row = 0;
		int row2 = 0;
		int depth = 0; //adds an additional index which varries with the value of depth to increment the LF Line
		boolean firstOcc = true;

		//Adds duplicate fieldnames to this Vector
		Vector addedVars = new Vector();

		if (thisMeta.isLFnPF()) {
			return "";
		}
		// Each depth yields one row of edit codes. row, addedVars, lastLF and firstOcc are reset
		// so rows do not share state.
		while (thisMeta.getMultFile(depth, row, 0) != null) { //checks for fieldnames
			proc22.append("{");
			row2 = 0;
			addedVars.removeAllElements();
			lastLF = new String("NO_LF");
			firstOcc = true;
			while (thisMeta.getMultFile(depth, row, 0) != null) {
				if (!thisMeta.getMultFile(depth, row, 0).equals(lastLF)) {
					if (thisMeta.getMLF(row, 5).equals("N") && firstOcc && Integer.parseInt(thisMeta.getMLF(row, 6)) < 2) { //if there is no salfieldname,1, none MPDMOP fields
						// only read First occurrence of field
						logg.loggStatus("getproc22:(1)  for " + currPFName);
						while (thisMeta.getMultFile(depth, row2, 0) != null) {
							if (!(addedVars.contains(thisMeta.getMultFile(depth, row2, 12)))) {
								addedVars.addElement(thisMeta.getMultFile(depth, row2, 12));
								String tempStr = thisMeta.getMultFile(depth, row2, 16);
								if (tempStr == null) {
									// A missing edit code becomes a blank char so the generated
									// char array never holds an empty literal.
									proc22.append("' ',");
								} else {
									proc22.append("'" + tempStr + "',");
								}
							}
							row2++;
						}
						//remove trailing ","
						proc22.setLength(proc22.length() - 1);
						row2 = 0; //must be reset
						firstOcc = false;
					} else if (!thisMeta.getMultFile(depth, row, 0).equals(lastLF) && thisMeta.onlyJoinFiles()) {
						logg.loggStatus("getproc22:(1)  for " + currPFName);
						while (thisMeta.getMultFile(depth, row2, 0) != null) { //pos_lfn 0
							if (!(addedVars.contains(thisMeta.getMultFile(depth, row2, 12)))) {
								addedVars.addElement(thisMeta.getMultFile(depth, row2, 12));
								String tempStr = thisMeta.getMultFile(depth, row2, 16);
								if (tempStr == null) {
									proc22.append("' ',");
								} else {
									proc22.append("'" + tempStr + "',");
								}
							}
							row2++;
						}
						//remove trailing ","
						proc22.setLength(proc22.length() - 1);
						row2 = 0; //must be reset
						firstOcc = false;
					}
				}
				lastLF = thisMeta.getMultFile(depth, row, 0); //pos_fname 0
				row++;
			}
			proc22.append("},\n\t\t\t\t");
			depth++;
			row = 0;
		}
		// row is always 0 once the outer loop ends, so only depth decides whether any edit codes
		// were produced.
		if (row != 0 || depth != 0) {
			// The last group is followed by "},", which Java array initializers allow before the
			// closing brace.
			proc22.append("};\n");
			return proc22.toString() + proc22b.toString();
		} else {
			logg.loggStatus("getproc22:(4) row!=0 ");
			return "";
		}
	}

	/**
	 * Creates the fileType line.
	 * @param thisMeta
	 * @return Proc24
	 */
	public static String getProc24(MetaData thisMeta) {
		StringBuffer proc = new StringBuffer("\tpublic final static String fileType = \"");
		String[] fileDesc = thisMeta.getFileTypeDescription();
		String ft = fileDesc[0];
		String fd = fileDesc[1];
		String ftstring = "";
		if (ft != null) {
			if (ft.equals("SF")) {
				ftstring = "// System File";
			} else if (ft.equals("MF")) {
				ftstring = "// Master File";
			} else if (ft.equals("TF")) {
				ftstring = "// Translation File";
			} else if (ft.equals("WF")) {
				ftstring = "// Work File";
			} else if (ft.equals("HF")) {
			}
			// "HF" and unknown types get the type value with no trailing label comment.
			proc.append(ft + "\"; " + ftstring + "\n");
		} else {
			// A null type still produces a valid empty string literal.
			proc.append("\";\n");
		}
		if (fd != null) {
			proc.append("\t//file description\n\tpublic final static String fileDescription = \"");
			// The description is trimmed only when the file type had a known label.
			if (ftstring.equals("")) { 
				// Double quotes become single quotes so the description cannot end the generated
				// string literal early.
				fd = fd.replace('"','\'');
				proc.append(fd);
			} else if (fd != null) {
				fd = fd.replace('"','\'');
				proc.append(fd.trim());
			}
			proc.append("\"" + ";\n");
		}
		return proc.toString();
	}

	/**
	 * Creates the open query condition members.
	 * @param thisMeta
	 * @return Proc310
	 */
	public static String getProc310(MetaData thisMeta) {
		StringBuffer proc = new StringBuffer("\tprivate String[] openQueryCond = null;\n\n");
		int row = 0;
		boolean firstTime = true;
		String[] Lfs = getLfIds(thisMeta);

		//count the number of logicalFiles
		int i;
		// Counts ids up to the first null. The array must contain a null, or this throws.
		for (i = 0; Lfs[i] != null; i++) {
		;
		}

		proc.append("\tpublic void setOpenQueryCond(int lf, String cond){\n");
		// With no logical files, the generated setter has an empty body and getOpenQueryCond
		// always returns null.
		if (i != 0) {
			proc.append("\t\tif(openQueryCond == null)\n");
			proc.append("\t\t\topenQueryCond = new String[" + i + "];\n");
			proc.append("\t\topenQueryCond[lf] = cond;");
		}
		proc.append("\n\t}\n\n");
		proc.append("\tpublic String getOpenQueryCond(int lf){\n");
		proc.append("\t\tif(openQueryCond == null)\n");
		proc.append("\t\t\treturn null;\n");
		proc.append("\t\treturn openQueryCond[lf];\n\t}\n\n");
		return proc.toString();
	}

	/**
	 * Creates the hasSelectOmit line.
	 * @param thisMeta
	 * @return Proc25
	 */
	public static String getProc25(MetaData thisMeta) {
		StringBuffer proc = new StringBuffer("\tprivate static boolean[] hasSelectOmit = { ");
		int row = 0;
		boolean firstTime = true;
		boolean hasSO;
		boolean return_null = true;

		String[] Lfs = getLfIds(thisMeta);
		int i = 0;
		// no logical files: hasSelectOmit is declared null
		if (Lfs[i] == null) {
			String proc_null = new String("\tprivate static boolean[] hasSelectOmit = null;\n\n");
			return proc_null;
		}

		// getLfIds must return an array holding a null after the last id. Otherwise this loop
		// indexes past the end.
		while (Lfs[i] != null) {
			row = 0;
			hasSO = false;
			if (!firstTime) {
				proc.append(",");
			}
			while (thisMeta.getMSO(row, 0) != null) {
				// A select/omit entry belongs to a logical file when its last two characters equal
				// the id; values shorter than two characters throw.
				if (thisMeta.getMSO(row, 0).substring(thisMeta.getMSO(row, 0).length() - 2).equals(Lfs[i])) {
					if (return_null) {
						logg.loggStatus(
							"getProc25:(1) hasSelectOmit "
								+ thisMeta.getMSO(row, 0)); //pos_lfn 0
					}
					return_null = false;
					hasSO = true;
				}
				row++;
			}
			if (hasSO) {
				proc.append("true");
			} else {
				proc.append("false");
			}

			i++;
			firstTime = false;
		}
		proc.append("};\n\n");
		// Even when logical files exist, the array is declared null if none of them has a
		// select/omit entry.
		if (return_null) {
			logg.loggStatus("getProc25:(2) return_null = true ");
			String proc_null = new String("\tprivate static boolean[] hasSelectOmit = null;\n\n");
			return proc_null;
		} else {
			return proc.toString();
		}
	}

}
