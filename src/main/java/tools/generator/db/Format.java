package tools.generator.db;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Builds generated source text for the names, headings, edit codes, file type and open/select
 * query members of a physical file.
 */
public class Format {

	private static boolean DEFINE_LIKE = false;
	/**
	 * Must be assigned before any lookup that logs a status or error, since every such call goes
	 * through this static field.
	 */
	public static MDBLogg logg;
	public static String currPFName;

	public static String getVersion() {
		return version;
	}

	public static String tableSpace = null;
	public static String defaultSchema = null;
	public static int tableProcFree = 0;
	public static int indexProcFree = 0;
	private static int[][] MPDMOPoffset = new int[10][Constants.MAXROWS];
	private static String[][] MPDMOPname;
	/**
	 * Read once when Format is initialized. Later changes to Constants.PrintOnScreen do not reach
	 * this copy.
	 */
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
			return "\tprivate static boolean[] hasSelectOmit = null;\n\n";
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
			return "\tprivate static boolean[] hasSelectOmit = null;\n\n";
		} else {
			return proc.toString();
		}
	}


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


    /**
     * Builds the source of the {@code fields} table:
     * StringBuffer proc_60 = new StringBuffer ("\tpublic final static long[][] fields = {\n");
     * <P>
     * Each row is one record format. Every entry packs the buffer offset (<< 16),
     * the number of signs, the optional decimals (<< 32), the optional PF index
     * for joins (<< 58) and the DB type.
     * <P>
     * <B>Note:</B> the real lengths have to be calculated because of Types like BLOB, WSTRING, LONG etc.
     */
    public static String getProc60(MetaData thisMeta) {

        StringBuffer proc_60 = new StringBuffer("\tpublic final static long[][] fields = {\n");
        int row1 = 0, row2 = 0, row3, row4, row5, size, depth = 0, nrOfBytes = 0, noOfsigns = 0;
        int bufferPointer = 0, nrOfDec = 0;
        // Sentinel so the first MLF row always starts a row, unless an LF is actually named NO_LF.
        String lastLF = new String("NO_LF");
        boolean firstOcc = true;
        Vector<String> addedVars = new Vector<String>();

        if (thisMeta.isLFnPF()) {
            /*
             * MPDMOP!!!!
             */
            row5 = 0;
            if (PRINT_ON_SCREEN) {
                System.out.println("MPDMOP!");
            }
            String[] MOP_LFs = getMPDMOP_PFs(thisMeta);
            // Keys are taken from the first LF returned only.
            String[] MOPkeys = getLfMPDMOPKeys(thisMeta, MOP_LFs[0], true);

            row2 = bufferPointer = 0;
            proc_60.append("\t{\n");
            row3 = 0;
            // FORMAT is entry 0 of this row, which is why row5 starts at 0 here and not at -1 as
            // in the other branches.
            proc_60.append("\t\t( ( 0\t<< 16) | 6\t| DB_TYPE_CHAR),\t//0 FORMAT\n");
            // The FORMAT field takes buffer bytes 0 to 11, so the first key field starts at offset
            // 12.
            bufferPointer = Constants.FORMAT_SIZE;
            Vector<String> LF_added_vars = new Vector<String>();
            for (int i = 0; i < MOPkeys.length; i++) {
                String varName = MOPkeys[i];

                // The byte length is looked up with the name minus its first two characters, while
                // MPF is searched by the full name.
                nrOfBytes = getByteLengthByVariable(0, thisMeta, varName.substring(2));
                row4 = 0;
                // Linear search of MPF by the full key name, stopping at the first null row. If
                // the key is absent no entry is written, but bufferPointer still advances below,
                // so later offsets keep their positions.
                while ((thisMeta.getMPF(row4, 1) != null) && (!thisMeta.getMPF(row4, 1).equals(varName))) {
                    row4++;
                }

                if (thisMeta.getMPF(row4, 1) != null) {
                    row5++;
                    if (thisMeta.getMPF(row4, 2).charAt(0) == 'A') {
                        // 'A' takes the sign count from column 3, 'V' from column 3 plus 2, every
                        // other type from column 4.
                        noOfsigns = (new Integer(thisMeta.getMPF(row4, 3))).intValue();
                    } else if (thisMeta.getMPF(row4, 2).charAt(0) == 'V') /* noOfsigns -> LSP*/ {
                        noOfsigns = (new Integer(thisMeta.getMPF(row4, 3))).intValue() + 2;
                    } else {
                        noOfsigns = (new Integer(thisMeta.getMPF(row4, 4))).intValue();
                    }
                    nrOfDec = (new Integer(thisMeta.getMPF(row4, 5))).intValue();
                    proc_60.append("\t\t( ( ");
                    proc_60.append(bufferPointer);
                    proc_60.append("\t<< 16) | ");
                    proc_60.append(noOfsigns);
                    proc_60.append("\t| ");

                    switch (thisMeta.getMPF(row4, 2).charAt(0)) {
                        case 'A':
                            proc_60.append("DB_TYPE_CHAR), \t//" + row5 + " ");
                            proc_60.append(thisMeta.getMPF(row4, 1).substring(2));
                            proc_60.append("\n");
                            break;
                        case 'B': // fall through
                        case 'P': // fall through
                        case 'S':
                            // Decimals are written only when column 5 is not exactly "0": "2" and
                            // "00" both emit the shift, "0" emits nothing. With offset 24, 7 signs
                            // and "2" the entry reads ( ( 24 << 16) | 7 | (2L << 32) | DB_TYPE_DEC
                            // ), i.e. 1572864 | 7 | 8589934592 ORed with the type constant.
                            if ((thisMeta.getMPF(row4, 5).length() >= 2) || (thisMeta.getMPF(row4, 5).charAt(0) != '0')) {
                                proc_60.append("(" + thisMeta.getMPF(row4, 5));
                                proc_60.append("L << 32) | ");
                            }
                            proc_60.append("DB_TYPE_DEC ), \t//" + row5 + " ");
                            proc_60.append(thisMeta.getMPF(row4, 1).substring(2));
                            proc_60.append("\n");
                            break;
                        case 'V':
                            proc_60.append("DB_TYPE_BLOB), \t//" + row5 + " ");
                            proc_60.append(thisMeta.getMPF(row4, 1).substring(2));
                            proc_60.append("\n");
                            break;
                    }
                }
                bufferPointer += nrOfBytes;
            }

            // erst alle MPFs schreiben, die nicht in LF array!
            row3 = 0;
            // Pre-fills addedVars with every LF field name, so the MPF loop below writes only PF
            // fields that the LF does not hold.
            while (thisMeta.getMLF(row3, 0) != null) {
                if (!addedVars.contains(thisMeta.getMLF(row3, 1))) {
                    addedVars.addElement(thisMeta.getMLF(row3, 1));
                }
                row3++;
            }
            while (thisMeta.getMPF(row2, 0) != null) {
                if (!addedVars.contains(thisMeta.getMPF(row2, 1))) {
                    row5++;
                    addedVars.addElement(thisMeta.getMPF(row2, 1));
                    nrOfBytes = getByteLengthByVariable(0, thisMeta, thisMeta.getMPF(row2, 1).substring(2));
                    if (thisMeta.getMPF(row2, 2).charAt(0) == 'A') {
                        noOfsigns = (new Integer(thisMeta.getMPF(row2, 3))).intValue();
                    } else if (thisMeta.getMPF(row2, 2).charAt(0) == 'V') /* noOfsigns -> LSP*/ {
                        noOfsigns = (new Integer(thisMeta.getMPF(row2, 3))).intValue() + 2;
                    } else {
                        noOfsigns = (new Integer(thisMeta.getMPF(row2, 4))).intValue();
                    }
                    nrOfDec = (new Integer(thisMeta.getMPF(row2, 5))).intValue();
                    proc_60.append("\t\t( ( ");
                    proc_60.append(bufferPointer);
                    proc_60.append("\t<< 16) | ");
                    proc_60.append(noOfsigns);
                    proc_60.append("\t| ");

                    switch (thisMeta.getMPF(row2, 2).charAt(0)) {
                        case 'A':
                            proc_60.append("DB_TYPE_CHAR), \t//" + row5 + " ");
                            proc_60.append(thisMeta.getMPF(row2, 1));
                            proc_60.append("\n");
                            break;
                        case 'B': // fall through
                        case 'P': // fall through
                        case 'S':
                            if ((thisMeta.getMPF(row2, 5).length() >= 2) || (thisMeta.getMPF(row2, 5).charAt(0) != '0')) {
                                proc_60.append("(" + thisMeta.getMPF(row2, 5));
                                proc_60.append("L << 32) | ");
                            }
                            proc_60.append("DB_TYPE_DEC ), \t//" + row5 + " ");
                            proc_60.append(thisMeta.getMPF(row2, 1));
                            proc_60.append("\n");
                            break;
                        case 'V':
                            proc_60.append("DB_TYPE_BLOB), \t//" + row5 + " ");
                            proc_60.append(thisMeta.getMPF(row2, 1));
                            proc_60.append("\n");
                            break;
                    }

                    bufferPointer += nrOfBytes;
                }
                row2++;
            }

            addedVars.removeAllElements();

            size = thisMeta.getMPF(row2 - 1, 1).length();
            // Cuts the comment tail off the last entry so it can be rewritten without its trailing
            // comma. After the closing parenthesis the tail is ", \t//", the digits of row5, a
            // space, the name and "\n", which is size + 7 + digits characters. With a one-digit
            // row5, size + 8 removes exactly that tail, comma included. The length comes from
            // getMPF(row2 - 1, 1), so the cut only matches when that row wrote the last entry.
            proc_60.setLength(proc_60.length() - (size + 8));

            proc_60.append("\t//" + row5 + " " + thisMeta.getMPF(row2 - 1, 1));
            proc_60.append("\n");
            proc_60.append("\t},\n");	// end of row

        } else if (thisMeta.onlyJoinFiles()) {
                    /*
                     *  if the program/table contains only join files
                     *  in this case the db type is specified for every record
                     *  just concatinate all 
                     */
            while (thisMeta.getMLF(row1, 0) != null) {
                row5 = -1;
                row2 = row4 = bufferPointer = 0;

                // Only a change of LF name starts a new row, so consecutive MLF rows with the same
                // name are written once. depth still rises for every MLF row and so stays equal to
                // row1.
                if (!thisMeta.getMLF(row1, 0).equals(lastLF)) {
                    proc_60.append("\t{\n");

                    while (thisMeta.getMultFile(depth, row2, 0) != null) {
                        // Fields are deduplicated by column 12 within one row. addedVars is
                        // cleared after each row, so the same value can appear again in the next
                        // row.
                        if (addedVars.contains(thisMeta.getMultFile(depth, row2, 12))) {
                            row2++;
                            continue;
                        }
                        row5++;
                        addedVars.addElement(thisMeta.getMultFile(depth, row2, 12));
                        nrOfBytes = getByteLengthByVariable(depth, thisMeta, thisMeta.getMultFile(depth, row2, 1));
                        if (thisMeta.getMultFile(depth, row2, 2).charAt(0) == 'A') {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 3))).intValue();
                        } else if (thisMeta.getMultFile(depth, row2, 2).charAt(0) == 'V') /* noOfsigns -> LSP*/ {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 3))).intValue() + 2;
                        } else {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 4))).intValue();
                        }
                        nrOfDec = (new Integer(thisMeta.getMultFile(depth, row2, 5))).intValue();
                        proc_60.append("\t\t( ( ");
                        proc_60.append(bufferPointer);
                        proc_60.append("\t<< 16) | ");
                        proc_60.append(noOfsigns);

                        int PF_idx = getPFIndexForJoin(thisMeta, depth, thisMeta.getMultFile(depth, row2, 9));

                        if (PF_idx > 0) {
                            // The join index goes into bits 58 and up of the long literal, so
                            // indices 1 to 63 fit. An index of 0 or less writes no join bits at
                            // all.
                            proc_60.append(" | " + PF_idx + "L<<58");
                        }

                        proc_60.append("\t| ");
                        switch (thisMeta.getMultFile(depth, row2, 2).charAt(0)) {
                            case 'A':
                                proc_60.append("DB_TYPE_CHAR), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'B': // fall through
                            case 'P': // fall through
                            case 'S':
                                if ((thisMeta.getMultFile(depth, row2, 5).length() >= 2) || (thisMeta.getMultFile(depth, row2, 5).charAt(0) != '0')) {
                                    proc_60.append("(" + thisMeta.getMultFile(depth, row2, 5));
                                    proc_60.append("L << 32) | ");
                                }
                                proc_60.append("DB_TYPE_DEC ), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'V':
                                proc_60.append("DB_TYPE_BLOB), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                        }

                        bufferPointer += nrOfBytes;
                        row2++;
                    }

                    addedVars.removeAllElements();
                    size = thisMeta.getMultFile(depth, row2 - 1, 1).length();
                    // Same trim as in the MOP branch: size + 8 covers ", \t//", a one-digit row5,
                    // the space, the name and the newline, so the last entry loses its comma.
                    proc_60.setLength(proc_60.length() - (size + 8));

                    proc_60.append("\t//" + row5 + " " + thisMeta.getMultFile(depth, row2 - 1, 1));
                    proc_60.append("\n");
                    proc_60.append("\t},\n");	// end of row
                }
                lastLF = thisMeta.getMLF(row1, 0);
                row1++;
                depth++;
            }
        } else /* multi fieldgroups solution */ {
            while (thisMeta.getMLF(row1, 0) != null) {
                row5 = -1;
                // The first 'N' row with column 6 below 2 is written only once, guarded by
                // firstOcc; later such rows produce nothing. parseInt throws NumberFormatException
                // on non-numeric column 6, but it is evaluated only when the earlier tests hold.
                if ((!thisMeta.getMLF(row1, 0).equals(lastLF))
                        && (thisMeta.getMLF(row1, 5).equals("N"))
                        && (firstOcc)
                        && ((Integer.parseInt(thisMeta.getMLF(row1, 6))) < 2)) {
                    row2 = bufferPointer = 0;
                    proc_60.append("\t{\n");

                    while (thisMeta.getMultFile(depth, row2, 0) != null) {
                        if (addedVars.contains(thisMeta.getMultFile(depth, row2, 12))) {
                            row2++;
                            continue;
                        }
                        row5++;
                        addedVars.addElement(thisMeta.getMultFile(depth, row2, 12));
                        nrOfBytes = getByteLengthByVariable(depth, thisMeta, thisMeta.getMultFile(depth, row2, 1));
                        if (thisMeta.getMultFile(depth, row2, 2).charAt(0) == 'A') {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 3))).intValue();
                        } else if (thisMeta.getMultFile(depth, row2, 2).charAt(0) == 'V') /* noOfsigns -> LSP*/ {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 3))).intValue() + 2;
                        } else {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 4))).intValue();
                        }
                        nrOfDec = (new Integer(thisMeta.getMultFile(depth, row2, 5))).intValue();
                        proc_60.append("\t\t( ( ");
                        proc_60.append(bufferPointer);
                        proc_60.append("\t<< 16) | ");
                        proc_60.append(noOfsigns);

                        //add index referencing the join field group
                        int PF_idx = getPFIndexForJoin(thisMeta, depth, thisMeta.getMultFile(depth, row2, 9));
                        if (PF_idx > 0) {
                            proc_60.append(" | " + PF_idx + "L<<58");
                        }

                        proc_60.append("\t| ");
                        switch (thisMeta.getMultFile(depth, row2, 2).charAt(0)) {
                            case 'A':
                                proc_60.append("DB_TYPE_CHAR), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'B': // fall through
                            case 'P': // fall through
                            case 'S':
                                if ((thisMeta.getMultFile(depth, row2, 5).length() >= 2) || (thisMeta.getMultFile(depth, row2, 5).charAt(0) != '0')) {
                                    proc_60.append("(" + thisMeta.getMultFile(depth, row2, 5));
                                    proc_60.append("L << 32) | ");
                                }
                                proc_60.append("DB_TYPE_DEC ), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'V':
                                proc_60.append("DB_TYPE_BLOB), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                        }

                        bufferPointer += nrOfBytes;
                        row2++;
                    }
                    addedVars.removeAllElements();
                    size = thisMeta.getMultFile(depth, row2 - 1, 1).length();
                    // Same trim of the last entry's tail and comma, sized by the name of the last
                    // MultFile row read.
                    proc_60.setLength(proc_60.length() - (size + 8));

                    proc_60.append("\t//" + row5 + " " + thisMeta.getMultFile(depth, row2 - 1, 1));
                    proc_60.append("\n");
                    proc_60.append("\t},\n");	// end of row
                    firstOcc = false;
                } else if ((!thisMeta.getMLF(row1, 0).equals(lastLF))
                        && (thisMeta.getMLF(row1, 5).equals("Y"))) {
                    // A 'Y' row reads the next depth, so depth is raised before the loop. 'N' rows
                    // read the current depth unchanged.
                    depth++;
                    row2 = row4 = bufferPointer = 0;
                    proc_60.append("\t{\n");
                    while (thisMeta.getMultFile(depth, row2, 0) != null) {
                        if (addedVars.contains(thisMeta.getMultFile(depth, row2, 12))) {
                            row2++;
                            continue;
                        }
                        row5++;
                        addedVars.addElement(thisMeta.getMultFile(depth, row2, 12));
                        nrOfBytes = getByteLengthByVariable(depth, thisMeta, thisMeta.getMultFile(depth, row2, 1));
                        if (thisMeta.getMultFile(depth, row2, 2).charAt(0) == 'A') {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 3))).intValue();
                        } else if (thisMeta.getMultFile(depth, row2, 2).charAt(0) == 'V') /* noOfsigns -> LSP*/ {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 3))).intValue() + 2;
                        } else {
                            noOfsigns = (new Integer(thisMeta.getMultFile(depth, row2, 4))).intValue();
                        }
                        nrOfDec = (new Integer(thisMeta.getMultFile(depth, row2, 5))).intValue();
                        proc_60.append("\t\t( ( ");
                        proc_60.append(bufferPointer);
                        proc_60.append("\t<< 16) | ");
                        proc_60.append(noOfsigns);

                        //add index referencing the join field group
                        int PF_idx = getPFIndexForJoin(thisMeta, depth, thisMeta.getMultFile(depth, row2, 9));
                        if (PF_idx > 0) {
                            proc_60.append(" | " + PF_idx + "L<<58");
                        }

                        proc_60.append("\t| ");

                        switch (thisMeta.getMultFile(depth, row2, 2).charAt(0)) {
                            case 'A':
                                proc_60.append("DB_TYPE_CHAR), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'B': // fall through
                            case 'P': // fall through
                            case 'S':
                                if ((thisMeta.getMultFile(depth, row2, 5).length() >= 2) || (thisMeta.getMultFile(depth, row2, 5).charAt(0) != '0')) {
                                    proc_60.append("(" + thisMeta.getMultFile(depth, row2, 5));
                                    proc_60.append("L << 32) | ");
                                }
                                proc_60.append("DB_TYPE_DEC ), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'V':
                                proc_60.append("DB_TYPE_BLOB), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMultFile(depth, row2, 1));
                                proc_60.append("\n");
                                break;
                        }

                        bufferPointer += nrOfBytes;
                        row2++;
                    }

                    addedVars.removeAllElements();
                    size = thisMeta.getMultFile(depth, row2 - 1, 1).length();
                    // Same trim of the last entry's tail and comma, sized by the name of the last
                    // MultFile row read.
                    proc_60.setLength(proc_60.length() - (size + 8));

                    proc_60.append("\t//" + row5 + " " + thisMeta.getMultFile(depth, row2 - 1, 1));
                    proc_60.append("\n");
                    proc_60.append("\t},\n");	// end of row
                } else if ((!thisMeta.getMLF(row1, 0).equals(lastLF))
                        && (Integer.parseInt(thisMeta.getMLF(row1, 6)) > 1)) {
                    // MDMOP
                    row2 = bufferPointer = 0;
                    proc_60.append("\t{\n");

                    proc_60.append("\t\t( ( 0\t<< 16) | 6\t| DB_TYPE_CHAR),\t//FORMAT\n");
                    bufferPointer = Constants.FORMAT_SIZE;

                    // Tracks LF names without their first two characters, separate from addedVars,
                    // which holds full names.
                    Vector<String> LF_added_vars = new Vector<String>();
                    row3 = 0;

                    while (thisMeta.getMLF(row3, 0) != null) {
                        if (addedVars.contains(thisMeta.getMLF(row3, 1))) {
                            row3++;
                            continue;
                        }
                        addedVars.addElement(thisMeta.getMLF(row3, 1));

                        // Two LF fields that differ only in their first two characters are written
                        // once. Both full names are still in addedVars, so the MPF loop skips
                        // both.
                        if (LF_added_vars.contains(thisMeta.getMLF(row3, 1).substring(2))) {
                            row3++;
                            continue;
                        }

                        row5++;
                        LF_added_vars.addElement(thisMeta.getMLF(row3, 1).substring(2));
                        String varName = thisMeta.getMLF(row3, 1);
                        nrOfBytes = getByteLengthByVariable(0, thisMeta, varName.substring(2));

                        row4 = 0;
                        // Assumes every LF field reaching this point has a row in MPF. Unlike the
                        // MOP branch, the search has no null test to end it.
                        while (!thisMeta.getMPF(row4, 1).equals(varName)) {
                            row4++;
                        }

                        // values taken from the respective PF
                        if (thisMeta.getMPF(row4, 2).charAt(0) == 'A') {
                            noOfsigns = (new Integer(thisMeta.getMPF(row4, 3))).intValue();
                        } else if (thisMeta.getMPF(row4, 2).charAt(0) == 'V') { /* noOfsigns -> LSP*/

                            noOfsigns = (new Integer(thisMeta.getMPF(row4, 3))).intValue() + 2;
                        } else {
                            noOfsigns = (new Integer(thisMeta.getMPF(row4, 4))).intValue();
                        }

                        nrOfDec = (new Integer(thisMeta.getMPF(row4, 5))).intValue();
                        proc_60.append("\t\t( ( ");
                        proc_60.append(bufferPointer);
                        proc_60.append("\t<< 16) | ");
                        proc_60.append(noOfsigns);

                        //add index referencing the join field group
                        int PF_idx;
                        PF_idx = getPFIndexForJoin(thisMeta, depth, thisMeta.getMultFile(depth, row2, 9));

                        if (PF_idx > 0) {
                            proc_60.append(" | " + PF_idx + "L<<58");
                        }

                        proc_60.append("\t| ");
                        switch (thisMeta.getMPF(row4, 2).charAt(0)) {
                            case 'A':
                                proc_60.append("DB_TYPE_CHAR), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMPF(row4, 1).substring(2));
                                proc_60.append("\n");
                                break;
                            case 'B': // fall through
                            case 'P': // fall through
                            case 'S':
                                if ((thisMeta.getMPF(row4, 5).length() >= 2) || (thisMeta.getMPF(row4, 5).charAt(0) != '0')) {
                                    proc_60.append("(" + thisMeta.getMPF(row4, 5));
                                    proc_60.append("L << 32) | ");
                                }
                                proc_60.append("DB_TYPE_DEC ), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMPF(row4, 1).substring(2));
                                proc_60.append("\n");
                                break;
                            case 'V':
                                proc_60.append("DB_TYPE_BLOB), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMPF(row4, 1).substring(2));
                                proc_60.append("\n");
                                break;
                        }
                        bufferPointer += nrOfBytes;
                        row3++;
                    }

                    // erst alle MPFs schreiben, die nicht in LF array!
                    while (thisMeta.getMPF(row2, 0) != null) {
                        if (addedVars.contains(thisMeta.getMPF(row2, 1))) {
                            row2++;
                            continue;
                        }
                        row5++;
                        addedVars.addElement(thisMeta.getMPF(row2, 1));
                        nrOfBytes = getByteLengthByVariable(0, thisMeta, thisMeta.getMPF(row2, 1).substring(2));
                        if (thisMeta.getMPF(row2, 2).charAt(0) == 'A') {
                            noOfsigns = (new Integer(thisMeta.getMPF(row2, 3))).intValue();
                        } else if (thisMeta.getMPF(row2, 2).charAt(0) == 'V') /* noOfsigns -> LSP*/ {
                            noOfsigns = (new Integer(thisMeta.getMPF(row2, 3))).intValue() + 2;
                        } else {
                            noOfsigns = (new Integer(thisMeta.getMPF(row2, 4))).intValue();
                        }
                        nrOfDec = (new Integer(thisMeta.getMPF(row2, 5))).intValue();
                        proc_60.append("\t\t( ( ");
                        proc_60.append(bufferPointer);
                        proc_60.append("\t<< 16) | ");
                        proc_60.append(noOfsigns);

                        //add index referencing the join field group
                        int PF_idx = getPFIndexForJoin(thisMeta, depth, thisMeta.getMultFile(depth, row2, 9));
                        if (PF_idx > 0) {
                            proc_60.append(" | " + PF_idx + "L<<58");
                        }

                        proc_60.append("\t| ");
                        switch (thisMeta.getMPF(row2, 2).charAt(0)) {
                            case 'A':
                                proc_60.append("DB_TYPE_CHAR), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMPF(row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'B': // fall through
                            case 'P': // fall through
                            case 'S':
                                if ((thisMeta.getMPF(row2, 5).length() >= 2) || (thisMeta.getMPF(row2, 5).charAt(0) != '0')) {
                                    proc_60.append("(" + thisMeta.getMPF(row2, 5));
                                    proc_60.append("L << 32) | ");
                                }
                                proc_60.append("DB_TYPE_DEC ), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMPF(row2, 1));
                                proc_60.append("\n");
                                break;
                            case 'V':
                                proc_60.append("DB_TYPE_BLOB), \t//" + row5 + " ");
                                proc_60.append(thisMeta.getMPF(row2, 1));
                                proc_60.append("\n");
                                break;
                        }

                        bufferPointer += nrOfBytes;
                        row2++;
                    }

                    addedVars.removeAllElements();
                    size = thisMeta.getMPF(row2 - 1, 1).length();
                    // Same trim of the last entry's tail and comma, sized by the name of the last
                    // MPF row.
                    proc_60.setLength(proc_60.length() - (size + 8));

                    proc_60.append("\t//" + row5 + " " + thisMeta.getMPF(row2 - 1, 1));
                    proc_60.append("\n");
                    proc_60.append("\t},\n");	// end of row
                }
                lastLF = thisMeta.getMLF(row1, 0);
                row1++;
            }
        }//multi fgs

        // drop the ",\n" after the last row and close the array
        proc_60.setLength(proc_60.length() - 2);	// geht nicht mit -1!!
        proc_60.append("};\n");
        return proc_60.toString();
    } // end Proc_60


	
	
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

					if (keySize[k] == -1) {
						keySize[k] = 0;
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


    /**
     * Builds the generated pos array with one entry per LF. An LF marked N with column 6 below 2
     * gets 0, and each LF marked Y gets a running index. Any other LF with column 6 above 1 gets
     * the current index. An LF matching none of these gets no entry.
     */
    public static String getProc92(MetaData thisMeta)
    {
        StringBuffer proc92 = new StringBuffer("\t//mapper for LFs\n\tpublic int[] pos = { ");
        int index = 0;
        String lastLF = "null";
        boolean firstloop = true;

        for (int row = 0; thisMeta.getMLF(row, 0) != null; row++)
        {
            // Only a change from the previous row's LF starts an entry. Consecutive rows of one LF
            // yield a single entry, but an LF that comes back after another yields a new one.
            // Column 6 must parse as an integer whenever it is read, or parseInt throws
            // NumberFormatException.
            if (!thisMeta.getMLF(row, 0).equals(lastLF) == true && thisMeta.getMLF(row, 5).equals("N") && Integer.parseInt(thisMeta.getMLF(row, 6)) < 2)
            {
                if (!firstloop)
                {
                    proc92.append(", ");
                }

                proc92.append("0");
                firstloop = false;
            }
            else if (!thisMeta.getMLF(row, 0).equals(lastLF) == true && thisMeta.getMLF(row, 5).equals("Y"))
            {
                if (!firstloop)
                {
                    proc92.append(", ");
                }
                if (!thisMeta.onlyJoinFiles())
                {
                    // Outside join-only mode the index is raised before use, so Y entries start at
                    // 1. In join-only mode it is raised after use, so they start at 0. Example:
                    // rows A(Y), A, B(N, 1), C(Y) give { 1, 0, 2 }, or { 0, 0, 1 } in join-only
                    // mode.
                    index++;
                }
                proc92.append("" + index);
                firstloop = false;
                if (thisMeta.onlyJoinFiles())
                {
                    index++;
                }
            }
            else if (!thisMeta.getMLF(row, 0).equals(lastLF) == true && Integer.parseInt(thisMeta.getMLF(row, 6)) > 1)
            {
                if (!firstloop)
                {
                    proc92.append(", ");
                }
                // This reuses the index of the latest Y entry without advancing it.
                proc92.append("" + index);
                firstloop = false;
            }
            lastLF = thisMeta.getMLF(row, 0);
        }
        proc92.append("};");
        return proc92.toString() + "\n\n";
    }

    /**
     * Builds the inner class Inst plus a transient inst field and ensureInst(). When isLFnPF() is
     * true, none of these members are emitted.
     */
    public static String getProc99(MetaData thisMeta)
    {
        StringBuffer proc99 = new StringBuffer();
        if (thisMeta.isLFnPF())
        {
            return "";
        }
        proc99.append("\tclass Inst {\n");
        proc99.append("\t\tbyte[] loadedRec = new byte[" + getRecordSize(thisMeta, false, false) + "];\n");
        if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance)
        {
            // count the rows of the main file to size the control array
            int row = 0;
            while (thisMeta.getMultFile(0, row++, 0) != null)
            {
            }
            // row ends one past the row count, because the post-increment also runs on the check
            // that fails. Three rows give a control array of 4.
            proc99.append("\t\tbyte[] control = new byte[" + row + "];\n\n");
        }

        String[] theLfIds = getLfIds(thisMeta);
        int[] theDepth = getDepthByLF(thisMeta);

        int[] keySize = new int[100];
        proc99.append("\t\tprivate MvxRecord[][] keyRecord = {\n\t\t");

        // theLfIds must end with a null. Each LF gets one MvxRecord slot per key plus one.
        for (int i = 0; theLfIds[i] != null; i++)
        {
            if (i != 0)
            {
                proc99.append(", ");
                // After every fifth entry the list wraps to a new line.
                if (i % 5 == 0)
                {
                    proc99.append("\n\t\t\t");
                }
            }
            String[] lfKeys = getKeysByLFId(thisMeta, theLfIds[i]);
            int j = 0, k = 0;
            keySize[0] = 0;

            while (lfKeys[j] != null)
            {
                if (j != 0)
                {
                    keySize[k] = keySize[k - 1];
                }

                keySize[k] = keySize[k] + getByteLengthByVariable(theDepth[i], thisMeta, lfKeys[j]);

                if (keySize[k] == -1)
                {
                    keySize[k] = 0;
                }
                j++;
                k++;
                // The key list holds groups split by a single null and ends at two nulls in a row.
                // A lone null is stepped over, so k counts only real keys, and the array needs a
                // slot after every null. Example: {A, B, null, C, null, null} gives k = 3 and new
                // MvxRecord[4].
                if (lfKeys[j] == null && lfKeys[j + 1] != null)
                {
                    j++;
                }
            }
            proc99.append("new MvxRecord[" + (k + 1) + "]");
        }

        proc99.append("\n\t\t};\n");

        if (thisMeta.hasBLOB())
        {
            proc99.append("\t\tbyte[] lengthOfBLOB=new byte[4];\n");
        }

        // Each member group returns an empty string when it has nothing to declare, so an empty
        // group adds only a tab.
        proc99.append("\t" + getProc100(thisMeta));
        proc99.append("\t" + getProc110(thisMeta));
        proc99.append("\t" + getProc120(thisMeta));
        proc99.append("\t" + getProc130(thisMeta));
        proc99.append("\t" + getProc140(thisMeta));
        proc99.append("\t" + getProc143(thisMeta));
        proc99.append("\t" + getProc220(thisMeta));
        // transient keeps inst out of Java serialization; ensureInst() creates it on first need.
        proc99.append("\n\t}\n\ttransient Inst inst=null;\n\tprivate void ensureInst()\n\t{\n\t\tif(inst==null){\n\t\t\tinst = new Inst();\n\t\t}\n\t}\n");

        return proc99.toString();
    }// end of getProc99

    /**
     * Emits one int field per distinct column-12 name from rows whose column 11 starts with I,
     * across all depths. A name seen at an earlier depth is not declared again. Column 11 must be
     * non-empty, or charAt throws.
     */
    public static String getProc100(MetaData thisMeta)
    {
        StringBuffer proc100 = new StringBuffer("\t// Public variables database buffer fields\n\t\tprotected int ");
        int i = 0;
        boolean varFound = false;
        Vector addedVars = new Vector();
        for (int depth = 0; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
        {
            for (i = 0; thisMeta.getMultFile(depth, i, 0) != null; i++)
            {
                if (thisMeta.getMultFile(depth, i, 11).charAt(0) == 'I' && !addedVars.contains(thisMeta.getMultFile(depth, i, 12)))
                {
                    // A new statement starts after every 100 names, and varFound keeps the first
                    // group from getting a leading semicolon. Example: 250 names give statements
                    // of 100, 100 and 50.
                    if (addedVars.size() % 100 == 0)
                    {
                        if (varFound)
                        {
                            proc100.append(";\n\tprotected int ");
                        }
                    }
                    else
                    {
                        proc100.append(',');
                    }
                    addedVars.addElement(thisMeta.getMultFile(depth, i, 12));
                    if (DEFINE_LIKE && !Constants.versionNumber.equals("11"))
                    {
                        proc100.append(thisMeta.getMultFile(depth, i, 12) + "=");
                        proc100.append("MvxLang.defineLike(MvxLang." + thisMeta.getMultFile(depth, i, 17) + ")");
                    }
                    else
                    {
                        proc100.append(thisMeta.getMultFile(depth, i, 12));
                    }
                    varFound = true;
                }
            }
        }
        // With no names, an empty string is returned so no bare "protected int" is left in the
        // output.
        if (!varFound)
        {
            return "";
        }
        return proc100.append(";\n").toString();
    }

    /**
     * Same pattern as getProc100 for type L as long fields, except rows with a column-13 value are
     * left out.
     */
    public static String getProc110(MetaData thisMeta)
    {
        int i = 0;
        boolean varFound = false;
        StringBuffer proc110 = new StringBuffer("\tprotected long ");
        Vector addedVars = new Vector();
        for (int depth = 0; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
        {
            for (i = 0; thisMeta.getMultFile(depth, i, 0) != null; i++)
            {
                if (thisMeta.getMultFile(depth, i, 11).charAt(0) == 'L' && thisMeta.getMultFile(depth, i, 13) == null && !addedVars.contains(thisMeta.getMultFile(depth, i, 12)))
                {
                    if (addedVars.size() % 100 == 0)
                    {
                        if (varFound)
                        {
                            proc110.append(";\n\tprotected long ");
                        }
                    }
                    else
                    {
                        proc110.append(',');
                    }
                    addedVars.addElement(thisMeta.getMultFile(depth, i, 12));
                    if (DEFINE_LIKE && !Constants.versionNumber.equals("11"))
                    {
                        proc110.append(thisMeta.getMultFile(depth, i, 12) + "=");
                        proc110.append("MvxLang.defineLike(MvxLang." + thisMeta.getMultFile(depth, i, 17) + ")");
                    }
                    else
                    {
                        proc110.append(thisMeta.getMultFile(depth, i, 12));
                    }
                    varFound = true;
                }
            }
        }
        if (!varFound)
        {
            return "";
        }
        return proc110.append(";\n").toString();
    }

    /**
     * Same pattern for type S as MvxString fields set to null, with 40 names per statement instead
     * of 100.
     */
    public static String getProc120(MetaData thisMeta)
    {
        int i = 0;
        boolean varFound = false;
        StringBuffer proc120 = new StringBuffer("\tprotected MvxString ");
        Vector addedVars = new Vector();
        for (int depth = 0; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
        {
            for (i = 0; thisMeta.getMultFile(depth, i, 0) != null; i++)
            {
                if (thisMeta.getMultFile(depth, i, 11).charAt(0) == 'S' && thisMeta.getMultFile(depth, i, 13) == null && !addedVars.contains(thisMeta.getMultFile(depth, i, 12)))
                {
                    if (addedVars.size() % 40 == 0)
                    {
                        if (varFound)
                        {
                            proc120.append(";\n\tprotected MvxString ");
                        }
                    }
                    else
                    {
                        proc120.append(",");
                    }
                    addedVars.addElement(thisMeta.getMultFile(depth, i, 12));
                    if (DEFINE_LIKE && !Constants.versionNumber.equals("11"))
                    {
                        proc120.append(thisMeta.getMultFile(depth, i, 12) + "=");
                        proc120.append("MvxLang.defineLike(MvxLang." + thisMeta.getMultFile(depth, i, 17) + ")");
                    }
                    else
                    {
                        proc120.append(thisMeta.getMultFile(depth, i, 12) + " = null");
                    }
                    varFound = true;
                }
            }
        }
        if (!varFound)
        {
            return "";
        }
        return proc120.append(";\n").toString();
    }

    /**
     * Same pattern for type C as char fields set to a blank; rows with a column-13 value are left
     * out.
     */
    public static String getProc130(MetaData thisMeta)
    {
        int i = 0;
        boolean varFound = false;
        StringBuffer proc130 = new StringBuffer("\tprotected char ");
        Vector addedVars = new Vector();
        for (int depth = 0; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
        {
            for (i = 0; thisMeta.getMultFile(depth, i, 0) != null; i++)
            {
                if (thisMeta.getMultFile(depth, i, 11).charAt(0) == 'C' && thisMeta.getMultFile(depth, i, 13) == null && !addedVars.contains(thisMeta.getMultFile(depth, i, 12)))
                {
                    if (addedVars.size() % 100 == 0)
                    {
                        if (varFound)
                        {
                            proc130.append(";\n\tprotected char ");
                        }
                    }
                    else
                    {
                        proc130.append(",");
                    }
                    addedVars.addElement(thisMeta.getMultFile(depth, i, 12));
                    if (DEFINE_LIKE && !Constants.versionNumber.equals("11"))
                    {
                        proc130.append(thisMeta.getMultFile(depth, i, 12) + "=");
                        proc130.append("MvxLang.defineLike(MvxLang." + thisMeta.getMultFile(depth, i, 17) + ")");
                    }
                    else
                    {
                        proc130.append(thisMeta.getMultFile(depth, i, 12));
                        proc130.append(" = ' '");
                    }
                    varFound = true;
                }
            }
        }
        if (!varFound)
        {
            return "";
        }
        return proc130.append(";\n").toString();
    }

    /**
     * Same pattern for type D as double fields; rows with a column-13 value are left out.
     */
    public static String getProc140(MetaData thisMeta)
    {
        int i = 0;
        boolean varFound = false;
        StringBuffer proc140 = new StringBuffer("\tprotected double ");
        Vector addedVars = new Vector();
        for (int depth = 0; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
        {
            for (i = 0; thisMeta.getMultFile(depth, i, 0) != null; i++)
            {
                if (thisMeta.getMultFile(depth, i, 11).charAt(0) == 'D' && thisMeta.getMultFile(depth, i, 13) == null && !addedVars.contains(thisMeta.getMultFile(depth, i, 12)))
                {
                    if (addedVars.size() % 100 == 0)
                    {
                        if (varFound)
                        {
                            proc140.append(";\n\tprotected double ");
                        }
                    }
                    else
                    {
                        proc140.append(',');
                    }
                    addedVars.addElement(thisMeta.getMultFile(depth, i, 12));
                    if (DEFINE_LIKE && !Constants.versionNumber.equals("11"))
                    {
                        proc140.append(thisMeta.getMultFile(depth, i, 12) + "=");
                        proc140.append("MvxLang.defineLike(MvxLang." + thisMeta.getMultFile(depth, i, 17) + ")");
                    }
                    else
                    {
                        proc140.append(thisMeta.getMultFile(depth, i, 12));
                    }
                    varFound = true;
                }
            }
        }
        if (!varFound)
        {
            return "";
        }
        return proc140.append(";\n").toString();
    }

    /**
     * Same pattern for type V as byte[] fields. Like getProc100, it does not check column 13, and
     * its defineLike argument is a quoted string. The statement ends with a blank line.
     */
    public static String getProc143(MetaData thisMeta)
    {
        StringBuffer proc143 = new StringBuffer("\tprotected byte[] ");
        int i = 0;
        boolean varFound = false;
        Vector addedVars = new Vector();
        for (int depth = 0; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
        {
            for (i = 0; thisMeta.getMultFile(depth, i, 0) != null; i++)
            {
                if (thisMeta.getMultFile(depth, i, 11).charAt(0) == 'V' && !addedVars.contains(thisMeta.getMultFile(depth, i, 12)))
                {
                    if (addedVars.size() % 100 == 0)
                    {
                        if (varFound)
                        {
                            proc143.append(";\n\tprotected byte[] ");
                        }
                    }
                    else
                    {
                        proc143.append(',');
                    }
                    addedVars.addElement(thisMeta.getMultFile(depth, i, 12));
                    if (DEFINE_LIKE && !Constants.versionNumber.equals("11"))
                    {
                        proc143.append(thisMeta.getMultFile(depth, i, 12) + "=");
                        proc143.append("MvxLang.defineLike(\"" + thisMeta.getMultFile(depth, i, 17) + "\")");
                    }
                    else
                    {
                        proc143.append(thisMeta.getMultFile(depth, i, 12));
                    }
                    varFound = true;
                }
            }
        }
        if (!varFound)
        {
            return "";
        }
        return proc143.append(";\n\n").toString();
    }

    /**
     * Pooled constructor that passes the dbPool of the matching mvx.db.def class. In
     * high-performance mode it copies clearedBuffer over the first record buffer, using the length
     * from getRecordSize.
     */
    public static String getProc145(MetaData thisMeta)
    {
        String[] alternativeKeys = { "00", "10", "20", "30", "40" };
        StringBuffer proc170 = new StringBuffer("\n");

        proc170.append("\tpublic " + getProc00(thisMeta) + "()\n\t{\n");
        proc170.append("\t\tinit( Table, LFs, pos, record, mvx.db.def.d" + getProc00(thisMeta) + ".dbPool");
        if (thisMeta.getMLF(0, 0).equals("RR"))
        {
            proc170.append(", true);");
        }
        else
        {
            proc170.append(", false);");
        }
        if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance)
        {
            proc170.append("\n\t\tSystem.arraycopy(clearedBuffer, 0, record[0].buffer, 0, " + getRecordSize(thisMeta, false, false) + ");");
        }
        proc170.append("\n\t}\n\n");

        return proc170.toString();
    }

    /**
     * Declares a JOINED_ field for each distinct column-9 name, then all the matching ex flags
     * together. Depth 0 is skipped unless onlyJoinFiles(). Names equal to the name at row 0 of
     * depth 0 are left out, and nothing is emitted unless the start depth has a column-1 value.
     */
    public static String getProc150(MetaData thisMeta)
    {
        StringBuffer proc150A = new StringBuffer("\n\t//pointers to files in the JOIN\n");
        StringBuffer proc150B = new StringBuffer("");
        String thePrefix = null;
        Vector donePrefix = new Vector();
        int row = 0;
        boolean found = false;
        int depth;

        if (thisMeta.onlyJoinFiles())
        {
            depth = 0;
        }
        else
        {
            depth = 1;
        }

        if (thisMeta.containsJoinFile() && thisMeta.getMultFile(depth, 0, 1) != null)
        {
            if (thisMeta.onlyJoinFiles())
            {
                thePrefix = "";
            }
            else
            {
                thePrefix = thisMeta.getMultFile(0, 0, 0);
            }
            for (; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
            {
                for (row = 0; thisMeta.getMultFile(depth, row, 0) != null; row++)
                {
                    if (thisMeta.getMultFile(depth, row, 9) != null && !thisMeta.getMultFile(depth, row, 9).equals(thePrefix) && !donePrefix.contains(thisMeta.getMultFile(depth, row, 9)))
                    {
                        found = true;
                        donePrefix.addElement(thisMeta.getMultFile(depth, row, 9));
                        proc150A.append("\tprivate ");
                        proc150A.append(thisMeta.getMultFile(depth, row, 9));
                        proc150A.append(" JOINED_");
                        proc150A.append(thisMeta.getMultFile(depth, row, 9));
                        proc150A.append(" = null;\n");
                        proc150B.append("\tprivate boolean ex");
                        proc150B.append(thisMeta.getMultFile(depth, row, 9));
                        proc150B.append(" = false;\n");
                    }
                }
            }
        }
        if (!found)
        {
            return "";
        }
        proc150A.append(proc150B.toString());
        proc150A.append("\n");
        return proc150A.toString();
    }

    /**
     * initJoinFiles must pick the same names in the same order as getProc150, since it assigns the
     * JOINED_ and ex fields declared there, so the two filters must change together. An ex flag
     * becomes true only when the provider returns a non-null file.
     */
    public static String getProc160(MetaData thisMeta)
    {
        StringBuffer proc160 = new StringBuffer("\t//method for initializing pointers if possible\n\tpublic void initJoinFiles( JoinMDBProvider jp)\n\t{\n");
        String thePrefix = null;
        Vector donePrefix = new Vector();
        int row = 0;
        boolean found = false;
        int depth;

        if (thisMeta.onlyJoinFiles())
        {
            depth = 0;
        }
        else
        {
            depth = 1;
        }

        if (thisMeta.containsJoinFile() && thisMeta.getMultFile(depth, 0, 1) != null)
        {
            if (thisMeta.onlyJoinFiles())
            {
                thePrefix = "";
            }
            else
            {
                thePrefix = thisMeta.getMultFile(0, 0, 0);
            }

            for (; thisMeta.getMultFile(depth, 0, 0) != null; depth++)
            {
                for (row = 0; thisMeta.getMultFile(depth, row, 0) != null; row++)
                {
                    if (thisMeta.getMultFile(depth, row, 9) != null && !thisMeta.getMultFile(depth, row, 9).equals(thePrefix) && !donePrefix.contains(thisMeta.getMultFile(depth, row, 9)))
                    {
                        found = true;
                        donePrefix.addElement(thisMeta.getMultFile(depth, row, 9));
                        proc160.append("\t\tif( ( JOINED_");
                        proc160.append(thisMeta.getMultFile(depth, row, 9));

                        proc160.append(" = ");
                        proc160.append("( " + thisMeta.getMultFile(depth, row, 9) + ")");
                        proc160.append("jp.getJoinMDB( \"");
                        proc160.append(thisMeta.getMultFile(depth, row, 9));
                        proc160.append("\")) != null)\n");
                        proc160.append("\t\t\tex");
                        proc160.append(thisMeta.getMultFile(depth, row, 9));
                        proc160.append(" = true;\n");
                    }
                }
            }
        }
        if (!found)
        {
            return "";
        }
        proc160.append("\t}\n\n");
        return proc160.toString();
    }

    /**
     * Under POOLING, the pooled constructor from getProc145 is used instead. The last init
     * argument is true only when the first LF id is "RR".
     */
    public static String getProc170(MetaData thisMeta)
    {
        if (Constants.POOLING)
        {
            return getProc145(thisMeta);
        }
        String[] alternativeKeys = { "00", "10", "20", "30", "40" };
        StringBuffer proc170 = new StringBuffer("\t// Debug constructor\n");

        proc170.append("\tpublic " + getProc00(thisMeta) + "()\n\t{\n");
        proc170.append("\t\tinit( Table, LFs, pos, record");

        if (thisMeta.getMLF(0, 0).equals("RR"))
        {
            proc170.append(", true);");
        }
        else
        {
            proc170.append(", false);");
        }
        if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance)
        {
            proc170.append("\n\t\tfor(int i=0;i<" + getNrOfVars(thisMeta) + ";i++)\n");
            proc170.append("\t\t\tinst.control[i]=2;\n");
        }
        proc170.append("\n\t}\n\n");

        return proc170.toString();
    }// end of getProc170

    /**
     * reset() repeats the constructor's init call with the same "RR" flag. It adds the pool
     * argument under POOLING, just as getProc145 does, so a reset object is initialized the way it
     * was built.
     */
    public static String getProc175(MetaData thisMeta)
    {
        StringBuffer proc175 = new StringBuffer("\tpublic void reset()\n\t{\n");

        proc175.append("\t\tsuper.reset();\n");
        proc175.append("\t\tinit( Table, LFs, pos, record");
        if (Constants.POOLING)
        {
            proc175.append(", mvx.db.def.d" + getProc00(thisMeta) + ".dbPool");
        }

        if (thisMeta.getMLF(0, 0).equals("RR"))
        {
            proc175.append(", true);");
        }
        else
        {
            proc175.append(", false);");
        }

        proc175.append("\n\t}\n\n");
        return proc175.toString();
    }// end of getProc175


    /**
     * Creates the "clear()" procedure, which sets ALL variables in the format to
     * some sort of zero -value
     *
     * @param thisMeta MetaData-Object describing the current file
     * @return The proc180-source-code
     */
    public static String getProc180(MetaData thisMeta) {
        StringBuffer proc180 = new StringBuffer("\tpublic void clear()\n\t{\n" +
                "\t\tsuper.clear();\n");
        StringBuffer proc180free = new StringBuffer("\tpublic void freeResources()\n\t{\n" +
                "\t\tsuper.freeResources();\n");
        int row = 0;
        int depth = 0;
        Vector<String> addedVars = new Vector<>(); // contains those multitable variables already added

        if (Constants.TESTMODE) {
            proc180.append("			KQLOG.D(\"clear all variables in " + getProc00(thisMeta) + "\");\n");
        }

        // added to always copy a byte-array which is the recordsize long over the record-array.
        if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
            // The generated clear() overwrites recordsize bytes of the record buffer and zeroes
            // one control entry per variable.
            proc180.append("\t\tSystem.arraycopy(clearedBuffer, 0, record[0].buffer, 0, " + getRecordSize(thisMeta, false, false) + ");\n");
            proc180.append("			if(inst!=null){");
            proc180.append("		for(int i=0;i<" + getNrOfVars(thisMeta) + ";i++)\n");
            proc180.append("				inst.control[i]=0;");
            proc180.append("\n		}");
            proc180.append("\n	}\n\n");
            // In high-performance mode clear() is closed above and its text is copied here, ahead
            // of the freeResources() header. Only this snapshot is returned in that mode, so
            // anything appended to proc180 after this line is left out of the result.
            proc180free = new StringBuffer(proc180.toString() + proc180free.toString());
        }

        StringBuffer tempJFFix = new StringBuffer();
        boolean ourFix = false;
        String tabs;

        // Depth-0 assignments are generated inside an `if (inst != null)` block with an extra tab.
        // Deeper-depth setter calls are collected separately and emitted after that block is
        // closed.
        if (thisMeta.getMultFile(depth, 0, 0) != null) {
            // if multiple files
            tabs = "			";
            ourFix = true;
            proc180.append("		if (inst != null) {\n");
        } else tabs = "		";

        // Depths are walked from 0 until the first depth without a row 0.
        while (thisMeta.getMultFile(depth, 0, 0) != null) {

            for (row = 0; thisMeta.getMultFile(depth, row, 0) != null; row++) {
                // Column 12 is the variable name. A name already handled at a shallower depth is
                // skipped, so depth 0 wins.
                if (addedVars.contains(thisMeta.getMultFile(depth, row, 12))) continue;
                addedVars.addElement(thisMeta.getMultFile(depth, row, 12));

                // Column 11 must be non-empty. Type letters other than C, V, I, D, L and S produce
                // no clearing line.
                switch (thisMeta.getMultFile(depth, row, 11).charAt(0)) {
                    case 'C':
                        if (depth == 0) {
                            proc180.append(tabs + getArrayVariableName(thisMeta, depth, row));
                            proc180.append(" = ' ';\n");
                        } else {
                            tempJFFix.append("		set" + thisMeta.getMultFile(depth, row, 12));
                            tempJFFix.append("( ' ');\n");
                        }
                        break;
                    case 'V':
                        if (depth == 0) {
                            proc180.append(tabs + getArrayVariableName(thisMeta, depth, row));
                            proc180.append("=null;\n");
                        } else {
                            tempJFFix.append("		set" + thisMeta.getMultFile(depth, row, 12));
                            tempJFFix.append("(null);\n");
                        }
                        break;
                    case 'I':
                    case 'D':
                    case 'L':
                        if (depth == 0) {
                            proc180.append(tabs + getArrayVariableName(thisMeta, depth, row));
                            proc180.append(" = 0;\n");
                        } else {
                            tempJFFix.append("		set" + thisMeta.getMultFile(depth, row, 12));
                            tempJFFix.append("( 0);\n");
                        }
                        break;
                    case 'S':
                        if (depth == 0) {
                            proc180.append(tabs + getArrayVariableName(thisMeta, depth, row));
                            proc180.append("=null;\n");
                        } else {
                            tempJFFix.append("		set" + thisMeta.getMultFile(depth, row, 12));
                            tempJFFix.append("().clear();\n");
                        }
                        break;
                }
            }

            depth++;
        }


        if (ourFix) {
            proc180.append("		}\n");
            proc180.append(tempJFFix.toString());
        }

        // Returns both generated methods in high-performance mode, otherwise only clear().
        if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
            proc180free.append("		inst=null;\n");
            proc180free.append("	}\n\n");
            return proc180free.toString();
        } else {
            proc180.append("	}\n\n");
            return proc180.toString();
        }
    }

    /**
     * Creates the "clearNOKEY"-procedure, which sets all vars in a PF-file group
     * belonging to a SLF to some zero-value
     *
     * @param thisMeta Metadata-object describing the current file
     * @return The contents of the proc190-procedure
     */
    public static String getProc190(MetaData thisMeta) {
        StringBuffer proc190 = new StringBuffer("\tpublic void clearNOKEY(String LF)\n\t{\n");
        StringBuffer proc190b = new StringBuffer();
        // Opens the first condition. Each iteration appends the LF name, and the branch end opens
        // the next `else if`.
        if (!thisMeta.isLFnPF())
            proc190.append("		ensureInst();\n");
        proc190.append("		if ( LF.equals( \"");

        String currIndex = null;
        int depth = 0;
        int row3 = 0;
        int row4 = 0;
        String[] tmp;
        int count;
        int keyIndex = 0;
        Vector<String> added = new Vector<>();


        for (int row = 0; thisMeta.getMLF(row, 0) != null; row++) {
            // Only repeats of the immediately preceding index are skipped. A name that reappears
            // later starts a new branch.
            if (thisMeta.getMLF(row, 0).equals(currIndex)) continue;
            currIndex = thisMeta.getMLF(row, 0);
            // Depth advances per flagged row here, or per LF at the end of the loop when only join
            // files are present.
            if (thisMeta.getMLF(row, 5).equals("Y") && !thisMeta.onlyJoinFiles())
                depth++;
            tmp = getPFVariables(depth, thisMeta);
            proc190.append(thisMeta.getMLF(row, 0));
            proc190.append("\"))\n		{\n	");

            if (Constants.TESTMODE) {
                proc190.append("			KQLOG.D(\"clear all variables in key" + thisMeta.getMLF(row, 0) + "\");\n");
            }

            String[] matchedKeys = new String[tmp.length];

            count = 0;

            for (row3 = 0; thisMeta.getMLF(row3, 0) != null; row3++) {
                if (thisMeta.getMLF(row3, 0).equals(currIndex)) {
                    // Matching ignores the first two characters of both names. Matched key fields
                    // become "#empty" so they are not cleared, and in high-performance mode they
                    // are also collected in matchedKeys. The scan skips the null left by a repeated
                    // name and stops at the list's end, or at a name of two characters or fewer.
                    for (int i = 0; (tmp[i] != null || thisMeta.getMultFile(depth, i, 0) != null) && (tmp[i] == null || tmp[i].length() > 2) && (thisMeta.getMLF(row3, 1).length() > 2); i++) {
                        if (tmp[i] == null) continue;

                        if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
                            if (tmp[i].substring(2).equals(thisMeta.getMLF(row3, 1).substring(2))) {
                                matchedKeys[count++] = tmp[i];
                                tmp[i] = "#empty";
                            }
                        } else {
                            if (tmp[i].substring(2).equals(thisMeta.getMLF(row3, 1).substring(2))) {
                                tmp[i] = "#empty";
                            }
                        }

                    }
                }
            }


            keyIndex = 0;

            if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance)
                tmp = matchedKeys;

            while (tmp[keyIndex] != null || thisMeta.getMultFile(depth, keyIndex, 0) != null) {
                int theRow = tmp[keyIndex] == null ? -1 : getPFRowByKeyf(depth, tmp[keyIndex], thisMeta);
                if (theRow != -1) {
                    if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
                        proc190.append("		get");
                        // In high-performance mode only the key fields are visited. Their getters
                        // are emitted before the buffer is overwritten below.
                        if (thisMeta.getMultFile(depth, theRow, 12).charAt(0) == '_')
                            proc190.append(thisMeta.getMultFile(depth, theRow, 12).substring(1));
                        else
                            proc190.append(thisMeta.getMultFile(depth, theRow, 12));
                        proc190.append("();\n	");
                        proc190b.append("		inst.control[" + theRow + "]=2;\n	");
                    } else {
                        switch (thisMeta.getMultFile(depth, theRow, 11).charAt(0)) {
                            case 'C':
                                // A setter is generated unless HighPreformance is off and the name
                                // is exactly four characters long, in which case the field is
                                // assigned directly. A leading '_' is dropped from setter names,
                                // so "_ABC" gives setABC.
                                if (Constants.HighPreformance || thisMeta.getMultFile(depth, theRow, 12).length() != 4) {
                                    proc190.append("		set");
                                    if (thisMeta.getMultFile(depth, theRow, 12).charAt(0) == '_')
                                        proc190.append(thisMeta.getMultFile(depth, theRow, 12).substring(1));
                                    else
                                        proc190.append(thisMeta.getMultFile(depth, theRow, 12));
                                    proc190.append("( ' ');\n	");
                                } else {
                                    proc190.append("		" + getArrayVariableName(thisMeta, depth, theRow));
                                    proc190.append(" = ' ';\n	");
                                }
                                break;
                            case 'V':
                                if (Constants.HighPreformance || thisMeta.getMultFile(depth, theRow, 12).length() != 4) {
                                    proc190.append("		set");
                                    if (thisMeta.getMultFile(depth, theRow, 12).charAt(0) == '_')
                                        proc190.append(thisMeta.getMultFile(depth, theRow, 12).substring(1));
                                    else
                                        proc190.append(thisMeta.getMultFile(depth, theRow, 12));
                                    proc190.append("( null);\n	");
                                } else {
                                    proc190.append("		" + getArrayVariableName(thisMeta, depth, theRow));
                                    proc190.append(" = null;\n	");
                                }

                                break;
                            case 'I':
                            case 'D':
                            case 'L':
                                if (Constants.HighPreformance || thisMeta.getMultFile(depth, theRow, 12).length() != 4) {
                                    proc190.append("		set");
                                    if (thisMeta.getMultFile(depth, theRow, 12).charAt(0) == '_')
                                        proc190.append(thisMeta.getMultFile(depth, theRow, 12).substring(1));
                                    else
                                        proc190.append(thisMeta.getMultFile(depth, theRow, 12));
                                    proc190.append("( 0);\n	");
                                } else {
                                    proc190.append("		" + getArrayVariableName(thisMeta, depth, theRow));
                                    proc190.append(" = 0;\n	");
                                }
                                break;
                            case 'S':
                                proc190.append("		" + getArrayVariableName(thisMeta, depth, theRow));
                                proc190.append("=null;\n	");
                                break;
                        }
                    }
                }
                keyIndex++;
            }


            if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
                proc190.append("		System.arraycopy(clearedBuffer, 0, record[0].buffer, 0, " + getRecordSize(thisMeta, false, false) + ");\n");
                proc190.append("			for(int i=0;i<" + getNrOfVars(thisMeta) + ";i++)\n");
                // The control flags are reset to 0 first. The key-field rows collected in proc190b
                // are then set to 2, so this order must not be reversed.
                proc190.append("				inst.control[i]=0;\n	");

                proc190.append(proc190b.toString());
                // Reset per LF branch so control lines from one branch are not emitted into the
                // next.
                proc190b = new StringBuffer();
            }

            proc190.append("	}\n" + "		else if ( LF.equals( \"");

            if (thisMeta.onlyJoinFiles())
                depth++;
        }
        // With no MLF rows the method header built above is discarded and only a no-op statement
        // is returned.
        if (thisMeta.getMLF(0, 0) != null) {
            // Strips the dangling `else if ( LF.equals( "` that the last branch opened. That text
            // is exactly 22 characters, so the two tabs before it stay and indent the closing
            // brace.
            proc190.setLength(proc190.length() - 22); // remove the last else if...
            proc190.append("	}\n\n");
            return proc190.toString();
        } else
            return "if( false); ";
    }


    /**
     * Creates the "CHCOok" and "isQualifiedForSLF" procedures, both of which
     * always return true
     *
     * @param thisMeta Metadata-object describing the current file
     * @return The contents of the proc200-procedure
     */
    public static String getProc200(MetaData thisMeta) {
        StringBuffer proc200 = new StringBuffer("	public boolean CHCOok(){return true;}\n\n" +
                "	// shall look at BL.date\n" +
                "	public boolean isQualifiedForSLF() { return true;}\n\n");

        return proc200.toString();
    }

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
					nrOfBytes=getByteLengthByVariable(i,thisMeta,thisMeta.getMultFile(i,j,1));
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
									ret_set.append(" = value;\n\t}\n");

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
		return ret_get.toString();
	}


	// implementation of #P215
	public static String getProc215(MetaData thisMeta) {
		int row = 0;
		Vector addedVars = new Vector();
		StringBuffer ret = new StringBuffer("\t//dummy for RGTM & RGDT\n");
		// loop for all fields
		for (int depth = 0; thisMeta.getMultFile(depth, 0, 0) != null; depth++) {
			for (row = 0; thisMeta.getMultFile(depth, row, 0) != null; row++) {
				if (!addedVars.contains(thisMeta.getMultFile(depth, row, 12))) {
					addedVars.addElement(thisMeta.getMultFile(depth, row, 12));
				}
			}
		}

		// Emit a no-op accessor pair only when no field already has this name. This way the
		// generated class always has getRGDT/setRGDT, and never has two of them.
		if (!addedVars.contains("RGDT")) {
			ret.append("\tpublic int getRGDT(){ return 0;}\n");
			ret.append("\tpublic void setRGDT(int d){ }\n");
		}
		if (!addedVars.contains("RGTM")) {
			ret.append("\tpublic int getRGTM(){ return 0;}\n");
			ret.append("\tpublic void setRGTM(int d){ }\n");
		}

		return ret.toString();
	}

	// implementation of #P220
	// CreateLocalfields of pointing-class
	public static String getProc220(MetaData thisMeta) {
		int row = 0;
		int arraySize = 0;
		Vector methods = new Vector();
		Vector prefixVector = new Vector();
		String thisPrefix = null;
		String lastPrefix = "null";

		int depth = 0;
		while (thisMeta.getMultFile(depth, row, 0) != null) {
			while (thisMeta.getMultFile(depth, row, 13) == null) {
				row++;
				if (thisMeta.getMultFile(depth, row, 0) == null) {
					break;
				}
			}
			if (thisMeta.getMultFile(depth, row, 0) != null) {
				// Column 13 must contain a comma. The prefix is the text before the first comma,
				// and without a comma substring throws StringIndexOutOfBoundsException.
				thisPrefix = thisMeta.getMultFile(depth, row, 13).substring(0, thisMeta.getMultFile(depth, row, 13).indexOf(','));
				//filter out fields already added
				if (prefixVector.contains(thisPrefix)) {
					if (PRINT_ON_SCREEN) {
						System.out.println("DHMAST: " + thisPrefix + " already exists!");
					}
					row++;
				}
				else {
					prefixVector.addElement(thisPrefix);
					StringBuffer proc220 = new StringBuffer("\tpublic ");

					char type = thisMeta.getMultFile(depth, row, 11).charAt(0);
					if (!thisPrefix.equals(lastPrefix)) {
						switch (type) {
						case 'S':
							proc220.append("MvxString[] ");
							proc220.append("" + thisPrefix);
							proc220.append(" = mvx.app.common.MvxLang.newMvxStrings(");

							//If it's a MvxString-Pointerarray, get its length
							int row2 = row;
							// Counts every row from here to the end of this depth whose prefix
							// matches. For example, three rows with AB,1 / AB,2 / AB,3 produce
							// newMvxStrings(3, <column 3 of the first AB row>).
							for (int row_temp = row; thisMeta.getMultFile(depth, row_temp, 0) != null; row_temp++) {
								if (thisMeta.getMultFile(depth, row_temp, 13) != null
										&& thisMeta.getMultFile(depth, row_temp, 13).substring(0, thisMeta.getMultFile(depth, row_temp, 13).indexOf(',')).equals(thisPrefix)) {
									arraySize++;
								}
							}
							// Step past the first member row. The next outer pass then finds this
							// prefix already listed and skips the remaining members one row at a
							// time.
							row++;
							proc220.append("" + arraySize + ", ");
							proc220.append(thisMeta.getMultFile(depth, row2, 3));
							proc220.append(");\n\n");
							break;
						case 'I':
							proc220.append("int[] ");
							proc220.append("" + thisPrefix);
							proc220.append(" = new int[");
							break;
						case 'D':
							proc220.append("double[] ");
							proc220.append("" + thisPrefix);
							proc220.append(" = new double[");
							break;
						}
					}
					for (int row_temp = row; thisMeta.getMultFile(depth, row_temp, 0) != null; row_temp++) {
						if (thisMeta.getMultFile(depth, row_temp, 13) != null
								&& thisMeta.getMultFile(depth, row_temp, 13).substring(0, thisMeta.getMultFile(depth, row_temp, 13).indexOf(',')).equals(thisPrefix)) {
							arraySize++;
						}
					}
					//Get all pointerarrays in and write the size of it
					if (type != 'S') {
						proc220.append("" + arraySize + "];\n\n");
					}
					methods.addElement(proc220.toString());
					lastPrefix = thisPrefix;
				}
			}
			// Reset so each prefix starts its count at zero.
			arraySize = 0;
			// At the end of a depth, move to row 0 of the next depth. The loop ends at the first
			// depth that has no rows.
			if (thisMeta.getMultFile(depth, row, 0) == null) {
				depth++;
				row = 0;
			}
		}
		StringBuffer proc220Final = new StringBuffer();
		// write all Strings from Vector to proc220 in correct order
		for (Enumeration strings = methods.elements(); strings.hasMoreElements();) {
			proc220Final.append((String) strings.nextElement());
		}
		return proc220Final.toString();
	}

	// implementation of #P230
	public static String getProc230(MetaData thisMeta) {
		int row = 0;
		int index = 0;
		Vector methods = new Vector();
		Vector prefixVector = new Vector();
		String getX = null; // temp String for get & set
		String thisPrefix = null;
		String lastPrefix = "null";

		while (thisMeta.getMPF(row, 0) != null) {
			while (thisMeta.getMPF(row, 13) == null) {
				row++;
				if (thisMeta.getMPF(row, 0) == null) {
					break;
				}
			}
			if (thisMeta.getMPF(row, 0) != null) {
				thisPrefix = thisMeta.getMPF(row, 13).substring(0, thisMeta.getMPF(row, 13).indexOf(','));

				//filter out fields already added
				if (prefixVector.contains(thisPrefix)) {
					if (PRINT_ON_SCREEN) {
						System.out.println("DHMAST: " + thisPrefix + " already exists!");
					}
				}
				else {
					prefixVector.addElement(thisPrefix);
					StringBuffer proc230 = new StringBuffer("\tpublic ");
					char type = thisMeta.getMPF(row, 11).charAt(0);

					if (!thisPrefix.equals(lastPrefix)) {
						switch (type) {
						case 'S':
							proc230.append("MvxString[] get");
							break;
						case 'I':
							proc230.append("int[] get");
							break;
						case 'D':
							proc230.append("double[] get");
							break;
						}

						// variable of Pointerarray inserted into getthismethod...
						proc230.append("" + thisPrefix + "() {\n");

						// In high-performance mode the getter first calls get<field>() for each
						// member field (column 12) of this prefix, then returns the array.
						if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
							for (int row2 = row; thisMeta.getMPF(row2, 0) != null; row2++) {
								if (thisMeta.getMPF(row2, 13) != null) {
									if (thisMeta.getMPF(row2, 13).substring(0, thisMeta.getMPF(row2, 13).indexOf(',')).equals(thisPrefix)) {
										proc230.append("\t\tget" + thisMeta.getMPF(row2, 12) + "();\n");
									}
								}
								index++;
							}
						}
					}
					proc230.append("\t\treturn inst." + thisPrefix + ";\n\t}\n\n");

					methods.addElement(proc230.toString());
					lastPrefix = thisPrefix;
				}
				// Every row is visited once, so later rows with a listed prefix only trigger the
				// message.
				row++;
			}

			index = 0;

		}
		StringBuffer proc230Final = new StringBuffer();
		//write all Strings from Vector to proc230Final in correct order
		for (Enumeration strings = methods.elements(); strings.hasMoreElements();) {
			proc230Final.append((String) strings.nextElement());
		}
		return proc230Final.toString();
	}

	// implementation of #P240
	public static String getProc240(MetaData thisMeta) {
		int row = 0;
		int index = 0;
		Vector methods = new Vector();
		Vector prefixVector = new Vector();
		String thisPrefix = null;
		String lastPrefix = "null";

		while (thisMeta.getMPF(row, 0) != null) {
			while (thisMeta.getMPF(row, 13) == null) {
				row++;
				if (thisMeta.getMPF(row, 0) == null) {
					break;
				}
			}
			if (thisMeta.getMPF(row, 0) != null) {
				thisPrefix = thisMeta.getMPF(row, 13).substring(0, thisMeta.getMPF(row, 13).indexOf(','));

				//filter out fields already added
				if (prefixVector.contains(thisPrefix)) {
					if (PRINT_ON_SCREEN) {
						System.out.println("DHMAST: " + thisPrefix + " already exists!");
					}
				}
				else {
					prefixVector.addElement(thisPrefix);
					StringBuffer proc240 = new StringBuffer("\tpublic ");
					char type = thisMeta.getMPF(row, 11).charAt(0);

					if (!thisPrefix.equals(lastPrefix)) {
						switch (type) {
						case 'S':
							proc240.append("MvxString[] set");
							break;
						case 'I':
							proc240.append("int[] set");
							break;
						case 'D':
							proc240.append("double[] set");
							break;
						}

						// variable of Pointerarray inserted into setthismethod...
						proc240.append("" + thisPrefix + "() {\n");
						proc240.append("\t\tget" + thisPrefix + "();\n");

						// In high-performance mode, each member field's control entry is set to 2
						// after the array is fetched.
						if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
							for (int row2 = row; thisMeta.getMPF(row2, 0) != null; row2++) {
								if (thisMeta.getMPF(row2, 13) != null) {
									if (thisMeta.getMPF(row2, 13).substring(0, thisMeta.getMPF(row2, 13).indexOf(',')).equals(thisPrefix)) {
										proc240.append("\t\tinst.control[" + getVariableNr(thisMeta, thisMeta.getMPF(row2, 12)) + "]=2;\n");
										index++;
									}
								}
							}
						}
					}
					proc240.append("\t\treturn inst." + thisPrefix + ";\n\t}\n\n");

					methods.addElement(proc240.toString());
					lastPrefix = thisPrefix;
				}
				row++;
			}

			index = 0;

		}
		StringBuffer proc240Final = new StringBuffer();
		//write all Strings from Vector to proc240Final in correct order
		for (Enumeration strings = methods.elements(); strings.hasMoreElements();) {
			proc240Final.append((String) strings.nextElement());
		}
		return proc240Final.toString();
	}

	// implementation of #P250
	public static String getProc250(MetaData thisMeta) {
		StringBuffer proc250 = new StringBuffer("\tpublic String toString(){\n\t\treturn getClass().getName();\n\t}\n\n");
		return proc250.toString();
	}

	// implementation of #P260
	//creates the record(s) with proper length for the data-manager
	public static String getProc260(MetaData thisMeta) {

		if (thisMeta.isLFnPF()) {
			StringBuffer proc260 = new StringBuffer("\t//MDB referencer\n");
			String[] pfs = getMPDMOP_PFs(thisMeta);
			for (int e = 0; e < pfs.length; e++) {
				// The field name is the physical-file name without its first character.
				proc260.append("\tpublic " + pfs[e] + " " + pfs[e].substring(1) + ";\n");
			}
			proc260.append("\t//MvxRecord description of all fields\n");
			proc260.append("\tprivate  MvxRecord[] record = {new MvxRecord( ");
			proc260.append(getRecordSize(thisMeta, false, true) + ")};\n");

			int row = 0;
			for (int e = 0; e < pfs.length; e++) {
				int recordSize = 0;
				// Rows are consumed in order, so MPF rows must be grouped by physical file in the
				// same order as pfs. A file whose rows do not start at the current row gets a byte
				// array of length 0.
				while ((thisMeta.getMPF(row, 0) != null) && thisMeta.getMPF(row, 0).equals(pfs[e])) {
					recordSize += getByteLengthByVariable(0, thisMeta, thisMeta.getMPF(row, 1).substring(2));
					row++;
				}
				proc260.append("\n\t//byte arrays for the physical files\n");
				proc260.append("\tpublic byte[] " + pfs[e].substring(1) + "byte = new byte[" + recordSize + "];\n");
			}
			proc260.append("\t//Which MDB has been reached?\n");
			proc260.append("\tpublic  MvxString format = new MvxString( 6);");
			proc260.append("\n\n\t//MvxRecord description\n");
			for (int e = 0; e < pfs.length; e++) {
				proc260.append("\tpublic  MvxRecord " + pfs[e].substring(1) + "rec = new MvxRecord( " + pfs[e].substring(1) + "byte);\n");
			}

			proc260.append("\n\t//Flags telling which record was extracted\n");
			for (int e = 0; e < pfs.length; e++) {
				proc260.append("\tpublic boolean " + pfs[e].substring(1) + "flag = false;\n");

			}
			proc260.append("\n");
			return proc260.toString();
		}

		// Only a single depth is built here. Data with a second depth goes to the join variant.
		if (!(thisMeta.getMultFile(1, 0, 0) != null)) {
			StringBuffer proc260 = new StringBuffer("\t//MvxRecord description of all fields\n");

			proc260.append("\tprivate  MvxRecord[] record = {new MvxRecord( ");

			int row = 0, totalLength = 0;
			Vector addedVars = new Vector();
			for (int depth = 0; thisMeta.getMultFile(depth, 0, 0) != null; depth++) {
				while (thisMeta.getMultFile(depth, row, 0) != null) {
					// A field name seen before is counted once. For example, lengths 10, 4 and 7
					// give "new MvxRecord( 21)".
					if (!addedVars.contains(thisMeta.getMultFile(depth, row, 12))) {
						addedVars.addElement(thisMeta.getMultFile(depth, row, 12));
						totalLength += getByteLengthByVariable(depth, thisMeta, thisMeta.getMPF(row, 1));
					}
					row++;
				}
				proc260.append("" + totalLength + ",");
				row = 0;
				totalLength = 0;
			}

			// Drop the trailing comma after the last length.
			proc260.setLength(proc260.length() - 1);
			proc260.append(")};\n\n");
			return proc260.toString();
		}
		else {
			return (getProc260Join(thisMeta));
		}
	}

	/**
	 *  Creating the procedure #PROC260 out of the MetaData
	 *  for the joined files
	 */
	public static String getProc260Join(MetaData thisMeta) {
		StringBuffer proc20 = new StringBuffer("\tprivate  MvxRecord[] record = { ");
		// Sentinel so only rows where the LF name changes are handled. Consecutive rows of the
		// same LF are looked at once.
		String lastLF = new String("NO_LF");
		int row2 = 0;
		int depth = 0, recordSize = 0;
		boolean firstOcc = true;
		Vector addedVars = new Vector();

		for (int row = 0; thisMeta.getMLF(row, 0) != null; row++) {
			/* Key-part of the joined LF and included LF should be searched */
			if (!(thisMeta.getMLF(row, 0).equals(lastLF)) && (thisMeta.getMLF(row, 5).equals("N")) && (firstOcc)
					&& (Integer.parseInt(thisMeta.getMLF(row, 6)) < 2)) {
				while (thisMeta.getMultFile(depth, row2, 0) != null) {
					if (!addedVars.contains(thisMeta.getMultFile(depth, row2, 12))) {
						addedVars.addElement(thisMeta.getMultFile(depth, row2, 12));
						recordSize += getByteLengthByVariable(depth, thisMeta, thisMeta.getMultFile(depth, row2, 1));
					}
					row2++;
				}
				proc20.append("new MvxRecord(" + recordSize + "),");
				recordSize = 0;
				row2 = 0;
				firstOcc = false;
			}
			/* MDBs included should be searched */
			else if (!(thisMeta.getMLF(row, 0).equals(lastLF)) && (thisMeta.getMLF(row, 5).equals("Y"))) {
				// Each included MDB takes the next depth. The order of Y rows must therefore match
				// the depth order in the multi-file data. Unlike the base record, fields here are
				// not de-duplicated.
				depth++;
				while (thisMeta.getMultFile(depth, row2, 0) != null) {
					recordSize += getByteLengthByVariable(depth, thisMeta, thisMeta.getMultFile(depth, row2, 1));
					row2++;
				}
				proc20.append(" new MvxRecord(" + recordSize + "),");
				recordSize = 0;
				row2 = 0;
			}
			else if (!(thisMeta.getMLF(row, 0).equals(lastLF)) && (Integer.parseInt(thisMeta.getMLF(row, 6)) > 1)) {
			}
			lastLF = thisMeta.getMLF(row, 0);
		}
		// Drop the trailing comma left by the last appended record.
		proc20.setLength(proc20.length() - 1);
		proc20.append("};\n\n");
		return proc20.toString();
	}


	
	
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

	//Put the logger reference here.
	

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
				if( !temp.equals( thisMeta.getMLF( currentFile, 0)) && thisMeta.getMLF( currentFile, 5).equals("N") && firstOcc && Integer.parseInt( thisMeta.getMLF( currentFile, 6)) < 2)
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
				if( !temp.equals( thisMeta.getMLF( currentFile, 0)) && thisMeta.getMLF( currentFile, 5).equals("N") && firstOcc && Integer.parseInt( thisMeta.getMLF( currentFile, 6)) < 2)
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


    public static String getProc285(MetaData thisMeta) {

        // Create a string buffer for putting sentences in
        StringBuffer proc285 = new StringBuffer("\tpublic boolean formatNameIs( String file)\n\t{\n");
        String[] MPDFiles;

        // For any other file both methods are left out and an empty string is returned.
        if (thisMeta.isLFnPF()) {
            MPDFiles = getMPDMOP_PFs(thisMeta);
            for (int a = 0; a < MPDFiles.length; a++) {
                proc285.append("\t\t");
                if (a > 0) {
                    proc285.append("else ");
                }
                // The first character of each MPD file name is dropped. The generated code refers
                // to a field named by the rest of the name plus "flag".
                proc285.append("if( file.equals( \"" + MPDFiles[a].substring(1) + "\"))\n");
                proc285.append("\t\t\treturn " + MPDFiles[a].substring(1) + "flag;\n");
            }
            // The following line of code is located here due to if else
            // situation
            proc285.append("\t\telse\n" + "\t\t\treturn false;\n" + "\t}\n\n\n");
            StringBuffer proc280A = new StringBuffer("\tpublic byte[] convertToMOPFormat( byte[] rec)\n\t{\n");

            // Get the PFs that this MPD MOP consists of
            String[] PFs = getMPDMOP_PFs(thisMeta);

            proc280A.append("\t\tint recordLength = rec.length;\n");
            proc280A.append("\t\tbyte[] ret = new byte[" + getRecordSize(thisMeta, false, true) + "];\n");
            int row = 0;
            int[][] offsetCopy;
            int start = 0;

            for (int count = 0; count < PFs.length; count++) {
                // First determine how large the present PF is.(not compressed
                // info)
                int recordSize = 0;

                // row is not reset between PFs, so the MPF rows must be grouped by PF in the same
                // order that getMPDMOP_PFs returns them. Each PF's size is the sum of the byte
                // lengths of its run of rows.
                while (thisMeta.getMPF(row, 0) != null && thisMeta.getMPF(row, 0).equals(PFs[count])) {
                    recordSize += getByteLengthByVariable(0, thisMeta, thisMeta.getMPF(row, 1).substring(2));
                    row++;
                }
                // an if that controls the actual correct path for combining
                proc280A.append("\t\t");
                if (count > 0) {
                    proc280A.append("else ");
                }
                // The generated method picks the source PF by record length alone. If two PFs have
                // the same size, the first one in the list always wins.
                proc280A.append("if( recordLength == " + recordSize + ")\n\t\t{\n");

                // Get the copy data for the present PF
                offsetCopy = getArraycopyData(thisMeta, PFs[count]);
                start = 0;

                for (int i = 0; i < offsetCopy.length; i++) {
                    // Source offsets are packed back to back, while destination offsets come from
                    // the copy data. With copy data {10,4},{0,6}, the generated code copies
                    // rec[0..4) to ret at 10 and rec[4..10) to ret at 0.
                    proc280A.append("\t\t\tSystem.arraycopy( rec, " + start + ", ret, " + offsetCopy[i][0] + ", ");
                    proc280A.append(offsetCopy[i][1] + ");\n");
                    if (i == offsetCopy.length - 1) {
                    }
                    start += offsetCopy[i][1];
                }
                proc280A.append("\t\t}\n");
            }
            proc280A.append("\t\treturn ret;\n" + "\t}\n");
            proc285.append(proc280A.toString());
            return proc285.toString();
        } else {
            return "";
        }

    }

    public static String getProc290(MetaData thisMeta) {

        if (thisMeta.isLFnPF()) {
            // Files of this kind get a name-based getKeyRec that always returns null. Other files
            // map the name to its LF number and use the int overload.
            return "\t//key methods\n" + "\tpublic MvxRecord getKeyRec(String lfn, int noOfFields) {\n"
                    + "\t\treturn null;\n" + "\t}\n\n";
        } else {
            StringBuffer proc290 = new StringBuffer("\t//key methods\n"
                    + "\tpublic MvxRecord getKeyRec(String lf, int noOfFields) {\n"
                    + "\t\treturn getKeyRec(getLFNumber(lf), noOfFields);\n" + "\t}\n\n");
            return proc290.toString();
        }
    }

    public static String getProc300(MetaData thisMeta) {

        StringBuffer proc300 = new StringBuffer();
        StringBuffer proc300rec = new StringBuffer();
        // These buffers hold at most 100 entries, which limits the keys per LF and, for keySize
        // and lfIdAndNoOfKeys, the number of LFs.
        StringBuffer[] formatedKey = new StringBuffer[100];
        String[] theLfIds = getLfIds(thisMeta);
        int[] theDepth = getDepthByLF(thisMeta);
        int startposition = 0;
        // An array for saving the lfid and how many keys the lfid consists of.
        // For example, lf lend has four keys, so position 3 in this array will contain 4
        int[] lfIdAndNoOfKeys = new int[100];
        int i = 0;
        int[] keySize = new int[100];
        if (Constants.reuseKeys && !thisMeta.isLFnPF()) {

            proc300.append("\tprivate MvxRecord key;\n");

            proc300.append(proc300rec.toString());

            proc300.append("\n\tpublic MvxRecord getKeyRec( int LFNo, int noOfFields) {\n");
            proc300.append("\t\tensureInst();\n");

            // Create the key record for this LF and number of fields the first
            // time it is asked for.
            proc300.append("\t\tif(inst.keyRecord[LFNo][noOfFields] == null){ \n\t\t\t"
                    + "inst.keyRecord[LFNo][noOfFields] = " + "new MvxRecord( " + "mvx.db.def.d" + getProc00(thisMeta)
                    + ".keySize[LFNo][noOfFields]);\n\t\t}\n");
            // The key record is cached per LF and field count, so repeated calls with the same
            // arguments fill and return the same instance.
            proc300.append("\t\tkey = inst.keyRecord[LFNo][noOfFields];\n");
            proc300.append("\t\tswitch( LFNo) {\n\t\t\tdefault:\n");
            int order = 0;
            String[] lfKeys;
            int l = 0;
            int k = 0;
            int p = 0;
            // The LF id list ends at the first null. Case numbers follow each id's position in
            // that list, starting at 0.
            while (theLfIds[k] != null) {
                startposition = 0;
                proc300.append("\t\t\tcase " + order + ":\n");
                order++;

                proc300.append("\t\t\t\tswitch ( noOfFields) {\n");
                proc300.append("\t\t\t\t\tdefault:\n\t\t\t\t\tcase 0:\n");
                // Get all keys for the present LF id in the following while
                // loop. This is needed together with the call to
                // getPFRowByKeyf >> to add total amount of keys in the current LF id.
                lfKeys = getKeysByLFId(thisMeta, theLfIds[k]);

                // Go through all the keys and add all keys
                l = 0;
                p = 0;
                // There are no 'missing/new' keys.
                while (lfKeys[l] != null) {
                    // Each LF is looked up at its own depth, since getDepthByLF is indexed in step
                    // with theLfIds.
                    int pfRow = getPFRowByKeyf(theDepth[k], lfKeys[l], thisMeta);

                    formatedKey[l] = new StringBuffer();
                    formatedKey[l].append("\t\t\t\t\tcase " + (p + 1) + ":\n");
                    
                    // In high-performance mode, a field whose control entry is 0 is copied as raw
                    // bytes from the record buffer at its field offset. Otherwise the set call
                    // below runs, and its brace is closed after it.
                    if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
                        int varNr = getVariableNr(thisMeta, thisMeta.getMPF(pfRow, 12));
                        int nrOfBytes = getByteLengthByVariable(theDepth[k], thisMeta, thisMeta.getMultFile(0, varNr, 1));
                        int offset1=getFieldOffset(thisMeta,varNr);
                        formatedKey[l].append("\t\t\t\t\t\tif(inst.control[" + varNr + "]==0){\n");
                        formatedKey[l].append("\t\t\t\t\t\t\tSystem.arraycopy(record[0].buffer, "+offset1+", key.buffer, " + startposition + ", " + nrOfBytes + ");\n");
                        formatedKey[l].append("\t\t\t\t\t\t}else{\n");
                    }
                    formatedKey[l].append("\t\t\t\t\t\tkey.bufferPointer = " + startposition + ";\n");
                    formatedKey[l].append("\t\t\t\t\t\tkey.set( ");

                        formatedKey[l].append("get");
                        // A leading '_' in the variable name is dropped from the getter name.
                        if (thisMeta.getMultFile(theDepth[k], pfRow, 12).charAt(0) == '_') {
                            formatedKey[l].append(thisMeta.getMultFile(theDepth[k], pfRow, 12).substring(1)
                                    + "()");
                        } else {
                            formatedKey[l].append(thisMeta.getMultFile(theDepth[k], pfRow, 12)
                                    + "()");
                        }

                    // For field types starting with P, S or B, column 4 is passed to set, and
                    // column 5 as well when column 11 starts with 'D'.
                    if (thisMeta.getMultFile(theDepth[k], pfRow, 2).charAt(0) == 'P'
                            || thisMeta.getMPF(pfRow, 2).charAt(0) == 'S'
                            || thisMeta.getMPF(pfRow, 2).charAt(0) == 'B') {
                        formatedKey[l].append(", ");
                        formatedKey[l].append(thisMeta.getMultFile(theDepth[k], pfRow, 4));
                        if (thisMeta.getMultFile(theDepth[k], pfRow, 11).charAt(0) == 'D') {
                            formatedKey[l].append(", ");
                            formatedKey[l].append(thisMeta.getMultFile(theDepth[k], pfRow, 5));
                        }
                    }

                    formatedKey[l].append(");\n");
                    if (Constants.AlwaysHighPreformance || Constants.temp_HighPreformance) {
                        formatedKey[l].append("\t\t\t\t\t\t}\n"); // Added one } if the if we use memocpy
                    }

                    // The offset to where the data will be stored in the
                    // buffer.
                    startposition = startposition + getByteLengthByVariable(theDepth[k], thisMeta, lfKeys[l]);
                    l++;
                    p++;
                    // A single null between keys marks a gap. It gets an empty entry and is
                    // skipped, while p is not advanced, so case numbers stay contiguous. The check
                    // reads one slot past the null, so the array must have room for it.
                    if (lfKeys[l] == null && lfKeys[l + 1] != null) {

                        formatedKey[l] = new StringBuffer();
                        l++;

                    }
                }
                // Cases are emitted from the highest field number down so each case falls through
                // to the one below it. A request for n fields sets fields n down to 1, and default
                // and case 0 sit above them all, so they set every field.
                do {
                    // Add the cases
                    l--;
                    proc300.append(formatedKey[l].toString());
                } while (l != 0);

                proc300.append("\t\t\t\t\tbreak;\n\t\t\t\t}\n");

                proc300.append("\t\t\t\treturn key;\n");

                k++;
            }
        } else {
            if (thisMeta.isLFnPF()) {
                String[] lfKeys;
                Vector addedKeys = new Vector();
                String[] MPDFiles = getMPDMOP_PFs(thisMeta);
                int tot = 0;
                while (theLfIds[i] != null) {
                    addedKeys.removeAllElements();
                    proc300.append("\tprivate MvxRecord key");
                    proc300.append(theLfIds[i]);
                    proc300.append("  = new MvxRecord( ");
                    int j = 0;
                    // Go through all the keys and add all keys
                    lfKeys = getKeysByLFId(thisMeta, theLfIds[i], MPDFiles[0]);
                    for (j = 0; lfKeys[j] != null; j++) {

                        keySize[i] += getByteLengthByVariable(0, thisMeta, lfKeys[j]);
                    }
                    tot += j;
                    lfIdAndNoOfKeys[i] = j;
                    // Only a total of exactly -1 is replaced by 0; any other sum is written as it
                    // is.
                    if (keySize[i] == -1)
                        keySize[i] = 0;
                    proc300.append(keySize[i]);
                    proc300.append(");\n");
                    i++;
                }

                proc300.append("\n\tpublic MvxRecord getKeyRec( int LFNo, int noOfFields) {\n");
                proc300.append("\t\tint locBufferPointer = 0;\n");
                for (int a = 0; a < MPDFiles.length; a++) {
                    proc300.append("\t\t");
                    if (a > 0) {
                        proc300.append("else ");
                    }
                    // The generated code uses the keys of the first MPD file whose flag is set,
                    // and returns null if none is set.
                    proc300.append("if (" + MPDFiles[a].substring(1) + "flag)\n\t\t{\n");
                    proc300.append("\t\tswitch( LFNo) {\n\t\t\tdefault:\n");
                    int order = 0;

                    int l = 0;
                    int k = 0;
                    int m = 0;
                    int tot2 = 0;
                    while (theLfIds[k] != null) {
                        addedKeys.removeAllElements();
                        startposition = 0;
                        proc300.append("\t\t\tcase " + order + ":\n");
                        order++;

                        proc300.append("\t\t\t\tswitch ( noOfFields) {\n");
                        proc300.append("\t\t\t\t\tdefault:\n\t\t\t\t\tcase 0:\n");
                        // Get all keys for the present LF id in the following
                        // while loop.
                        // This is needed together with the call to
                        // getPFRowByKeyf
                        // >> to
                        // add totalt amount of keys in the current LF id.
                        lfKeys = getKeysByLFId(thisMeta, theLfIds[k], MPDFiles[a]);

                        // Go through all the keys and add all keys
                        l = 0;
                        m = 0;
                        for (m = 0; lfKeys[m] != null; m++) {

                            int pfRow = getPFRowByKeyf(0, lfKeys[m], thisMeta);

                            formatedKey[l] = new StringBuffer();
                            formatedKey[l].append("\t\t\t\t\tcase " + (l + 1) + ":\n");
                            // There are no 'missing/new' keys.
                            if (pfRow != -1) {
                                formatedKey[l].append("\t\t\t\t\t\tkey" + theLfIds[k] + ".bufferPointer = "
                                        + startposition + ";\n");
                                formatedKey[l].append("\t\t\t\t\t\tkey" + theLfIds[k] + ".set( ");

                                    formatedKey[l].append(MPDFiles[a].substring(1) + ".get"
                                            + thisMeta.getMPF(pfRow, 1).substring(2) + "()");

                                if (thisMeta.getMPF(pfRow, 2).charAt(0) == 'P'
                                        || thisMeta.getMPF(pfRow, 2).charAt(0) == 'S'
                                        || thisMeta.getMPF(pfRow, 2).charAt(0) == 'B') {
                                    formatedKey[l].append(", ");
                                    formatedKey[l].append(thisMeta.getMPF(pfRow, 4));
                                    if (thisMeta.getMPF(pfRow, 11).charAt(0) == 'D') {
                                        formatedKey[l].append(", ");
                                        formatedKey[l].append(thisMeta.getMPF(pfRow, 5));
                                    }
                                }

                                formatedKey[l].append(");\n");

                                formatedKey[l].append("\t\t\t\t\t\tlocBufferPointer += ");
                                formatedKey[l].append(getByteLengthByVariable(0, thisMeta, lfKeys[m]) + ";\n");
                                // The offset to where the data will be stored in
                                // the buffer.
                                startposition = startposition + getByteLengthByVariable(0, thisMeta, lfKeys[m]);
                            }
                            l++;
                        }
                        tot2 += m;
                        // Cases are emitted in the same reverse order as in the reused-key branch.
                        // The generated locBufferPointer adds up only the lengths of the fields
                        // that ran, so cloneTrim keeps just those bytes. With key lengths 3, 5 and
                        // 2 and noOfFields 2, the fields go to offsets 3 and 0 and the clone is 8
                        // bytes long.
                        do {
                            l--;
                            proc300.append(formatedKey[l].toString());
                        } while (l != 0);

                        proc300.append("\t\t\t\t\tbreak;\n\t\t\t\t}\n");

                        proc300.append("\t\t\t\treturn key" + theLfIds[k] + ".cloneTrim( locBufferPointer);\n");

                        k++;
                    }
                    proc300.append("\t\t\t}\n\t\t}\n");

                }

                proc300.append("\t\treturn null;\n" + "\t}\n\n");
                // This is the same condition as at the end of the method. This branch returns here
                // because it has already closed its own method, while the other branches rely on
                // the closing braces appended below.
                if( thisMeta.getMLF(0,0) != null && !thisMeta.isJDFile()) {
                    return proc300.toString();
                }
                else {
                    return "\tpublic MvxRecord getKeyRec( int LF, int noOfFields){\n\t\t return new MvxRecord( 0);\n\t}\n\n";
                }
            } else {
                // Keys are not reused for this file: report the error and
                // generate one key record per LF.
                System.out.println( "Major error - no reuse of keys.");
                // logg is used without a null check, so it must be assigned before this branch
                // runs.
                logg.Eprintln( "Major error - no reuse of keys!");
                Constants.ERROR = true;
                i = 0;
                while (theLfIds[i] != null) {
                    proc300.append("\tprivate MvxRecord key");
                    proc300.append(theLfIds[i]);
                    proc300.append("  = new MvxRecord( ");
                    String[] lfKeys;
                    int j = 0;
                    // Go through all the keys and add all keys
                    lfKeys = getKeysByLFId(thisMeta, theLfIds[i]);
                    for (j = 0; lfKeys[j] != null; j++) {

                        keySize[i] += getByteLengthByVariable(0, thisMeta, lfKeys[j]);
                    }

                    lfIdAndNoOfKeys[i] = j;

                    if (keySize[i] == -1)
                        keySize[i] = 0;
                    proc300.append(keySize[i]);
                    proc300.append(");\n");
                    i++;
                }

                proc300.append("\n\tpublic MvxRecord getKeyRec( int LFNo, int noOfFields) {\n");
                proc300.append("\t\tint locBufferPointer = 0;\n");
                proc300.append("\t\tswitch( LFNo) {\n\t\t\tdefault:\n");
                int order = 0;
                String[] lfKeys;
                int l;
                int k = 0;

                while (theLfIds[k] != null) {
                    startposition = 0;
                    proc300.append("\t\t\tcase " + order + ":\n");
                    order++;

                    proc300.append("\t\t\t\tswitch ( noOfFields) {\n");
                    proc300.append("\t\t\t\t\tdefault:\n\t\t\t\t\tcase 0:\n");
                    // Get all keys for the present LF id in the following
                    // while
                    // loop.
                    // This is needed together with the call to
                    // getPFRowByKeyf
                    // >> to
                    // add totalt amount of keys in the current LF id.
                    lfKeys = getKeysByLFId(thisMeta, theLfIds[k]);

                    // Go through all the keys and add all keys
                    l = 0;
                    while (lfKeys[l] != null) {
                        int pfRow = getPFRowByKeyf(0, lfKeys[l], thisMeta);

                        formatedKey[l] = new StringBuffer();
                        formatedKey[l].append("\t\t\t\t\tcase " + (l + 1) + ":\n");
                        // There are no 'missing/new' keys.
                        if (pfRow != -1) {
                            formatedKey[l].append("\t\t\t\t\t\tkey" + theLfIds[k] + ".bufferPointer = "
                                    + startposition + ";\n");
                            formatedKey[l].append("\t\t\t\t\t\tkey" + theLfIds[k] + ".set( ");

                                formatedKey[l].append("get");
                                if (thisMeta.getMPF(pfRow, 12).startsWith("_")) {
                                    formatedKey[l].append(thisMeta.getMPF(pfRow, 12).substring(1)
                                            + "()");
                                } else {
                                    formatedKey[l].append(thisMeta.getMPF(pfRow, 12)
                                            + "()");
                                }

                            if (thisMeta.getMPF(pfRow, 2).charAt(0) == 'P'
                                    || thisMeta.getMPF(pfRow, 2).charAt(0) == 'S'
                                    || thisMeta.getMPF(pfRow, 2).charAt(0) == 'B') {
                                formatedKey[l].append(", ");
                                formatedKey[l].append(thisMeta.getMPF(pfRow, 4));
                                if (thisMeta.getMPF(pfRow, 11).charAt(0) == 'D') {
                                    formatedKey[l].append(", ");
                                    formatedKey[l].append(thisMeta.getMPF(pfRow, 5));
                                }
                            }

                            formatedKey[l].append(");\n");

                            formatedKey[l].append("\t\t\t\t\t\tlocBufferPointer += ");
                            formatedKey[l].append(getByteLengthByVariable(0, thisMeta, lfKeys[l]) + ";\n");
                            // The offset to where the data will be stored in the
                            // buffer.
                            startposition = startposition + getByteLengthByVariable(0, thisMeta, lfKeys[l]);
                        }
                        l++;

                    }
                    do {
                        // An LF with no keys is logged and flagged, leaving only its default and
                        // case 0 labels. This sets GenMDB.ERROR, not Constants.ERROR as above.
                        if (l == 0) {
                            logg.loggStatus("getProc300:NO timestamp in the interface");
                            GenMDB.ERROR = true;
                            break;
                        }
                        l--;
                        proc300.append(formatedKey[l].toString());
                    } while (l != 0);

                    proc300.append("\t\t\t\t\tbreak;\n\t\t\t\t}\n");

                    proc300.append("\t\t\t\treturn key" + theLfIds[k] + ".cloneTrim( locBufferPointer);\n");

                    k++;
                }
            }
        }

        // Closes the LF switch and the getKeyRec method that the other two branches leave open.
        proc300.append("\t\t}\n\t}\n\n");
        // When there is no first MLF entry, or this is a JD file, all text built above is dropped
        // and a stub returning an empty record is generated instead.
        if( thisMeta.getMLF(0,0) != null && !thisMeta.isJDFile()) {
            return proc300.toString();
        }
        else {
            return "\tpublic MvxRecord getKeyRec( int LF, int noOfFields){\n\t\t return new MvxRecord( 0);\n\t}\n\n";
        }
    }

    /**
     * Returns the variable name for a depth and row in thisMeta.
     *  
     * @param thisMeta MetaData that will be used
     * @param depth int that specify the depth in the file specification
     * @param row int that specify the row on the specifed depth
     * @return A String with the variable name
     */
    private static String getVariableName(MetaData thisMeta, int depth, int row) {
        // Handle variable names that starts with '_'
        if (thisMeta.getMultFile(depth, row, 12).charAt(0) == '_') {
            // Only one leading underscore is removed, and column 12 must not be empty.
            return thisMeta.getMultFile(depth, row, 12).substring(1);
        } else {
            return thisMeta.getMultFile(depth, row, 12);

        }
    }

    /**
     * This method checks if the incoming variable is a array and adapt the result accordingly
     * 
     * @param thisMeta MetaData that will be used for the depth and row incoming variables
     * @param depth int that specify the depth in the file specification
     * @param row int that specify the row on the specifed depth
     * @return A String with the correct variable name
     */
    private static String getArrayVariableName(MetaData thisMeta, int depth, int row) {
        if (thisMeta.getMultFile(depth, row, 13) == null) {
            // Without column 13 the field is not an array element, and the plain name from column
            // 12 is used without stripping '_'.
            return "inst." + thisMeta.getMultFile(depth, row, 12);
        }
        StringBuffer varName = new StringBuffer();
        int indexSize = 1;

        // The array name is the part before the ','
        varName.append(thisMeta.getMultFile(depth, row, 13).substring(0,
                thisMeta.getMultFile(depth, row, 13).indexOf(',')));
        varName.append("[");

        // Skip leading zeros of the index that follows the ','
        if (thisMeta.getMultFile(depth, row, 13).toString().substring(
                thisMeta.getMultFile(depth, row, 13).indexOf(',') + 1).startsWith("0"))
            indexSize = 2;
        if (thisMeta.getMultFile(depth, row, 13).toString().substring(
                thisMeta.getMultFile(depth, row, 13).indexOf(',') + 1).startsWith("00"))
            indexSize = 3;

        // Add the index number
        varName.append(thisMeta.getMultFile(depth, row, 13).substring(
                thisMeta.getMultFile(depth, row, 13).indexOf(',') + indexSize));
        varName.append("]");
 
        return "inst." + varName.toString();
    }


    /**
     * used to create the select and omit statements of all logical files.
     *
     * @param thisMeta
     *            MetaData Object.
     * @return String containing the select and omit statements using the switch
     *            structure.
     */
    public static String selectOmitSwitch(MetaData thisMeta) {
        // MSO rows are read in order and grouped by column 0; each group becomes one case. Column
        // 2 is the select/omit type, 3 the comparison, 4 the value, 5 the field. Rows of a group
        // must be contiguous.
        final StringBuffer som = new StringBuffer();
        // One buffer per PF index from getMPDMOP_PF, so that index must stay below 10; without
        // isLFnPF only slot 0 is used.
        final StringBuffer[] somArray = new StringBuffer[10];
        String old = "";
        int row = 0;
        boolean beforeIsSelect = false;
        boolean beforeIsOmit = false;
        old = thisMeta.getMSO(0, 0);
        int whereInArray = 0;
        somArray[whereInArray] = new StringBuffer();
        while (thisMeta.getMSO(row, 0) != null) {
            // loop 1
            whereInArray = 0;
            int counter = 0;
            boolean firstTime = true;
            // Before each case, text in slots 1 and up is moved into slot 0 and the slots freed;
            // merging stops at the first empty slot.
            for (int arrayIndex = 1; somArray[arrayIndex] != null; arrayIndex++) {
                somArray[0].append("" + somArray[arrayIndex].toString());
                somArray[arrayIndex] = null;
            }
            somArray[whereInArray].append("\t\tcase " + getLfIndex(thisMeta, old)
                    + ":\n");
            somArray[whereInArray].append("\t\t\treturn \"");
            if (thisMeta.isLFnPF()) {
                whereInArray = getMPDMOP_PF(thisMeta, thisMeta.getMSO(row,
                        5));
                if (Constants.PrintOnScreen) {
                    System.out.println("getMPDMOP_PF:" + whereInArray);
                    System.out.println(somArray[whereInArray]);
                }
                if (somArray[whereInArray] == null) {
                    somArray[whereInArray] = new StringBuffer();
                    somArray[whereInArray].append(" \\t"
                            + getMPDMOP_PF(thisMeta, thisMeta.getMSO(row,
                            5)));
                    somArray[whereInArray].append("\\t (");
                } else {
                    somArray[whereInArray].append(getMPDMOP_PF(thisMeta,
                            thisMeta.getMSO(row, 5)));
                    somArray[whereInArray].append("\\t(");
                }
            } else {
                somArray[whereInArray].append(" (");
            }
            while (thisMeta.getMSO(row, 0) != null
                    && thisMeta.getMSO(row, 0).equals(old)) {

                // The first condition of a group gets no connector.
                if (!firstTime) {
                    // A change of PF index between consecutive rows opens a new parenthesised part
                    // in that PF's buffer instead of adding a connector.
                    if (thisMeta.isLFnPF()
                            && getMPDMOP_PF(thisMeta, thisMeta.getMSO(row,
                            5)) != getMPDMOP_PF(thisMeta,
                            thisMeta
                                    .getMSO(row - 1,
                                            5))) {
                        whereInArray = getMPDMOP_PF(thisMeta, thisMeta
                                .getMSO(row, 5));
                        if (Constants.PrintOnScreen) {
                            System.out.println("getMPDMOP_PF:" + whereInArray);
                            System.out.println(somArray[whereInArray]);
                        }
                        if (somArray[whereInArray] == null) {
                            somArray[whereInArray] = new StringBuffer();
                            somArray[whereInArray].append(" "
                                    + "\\t"
                                    + getMPDMOP_PF(thisMeta, thisMeta.getMSO(row,
                                    5)));
                            somArray[whereInArray].append("\\t (");
                        } else {
                            somArray[whereInArray].append(getMPDMOP_PF(thisMeta,
                                    thisMeta.getMSO(row, 5)));
                            somArray[whereInArray].append("\\t(");
                        }

                    } else {
                        // A select after an omit opens ") AND (", any other select ") OR ("; a row
                        // after a select joins with " OR " unless its type is "A", everything else
                        // with " AND ".
                        if (beforeIsOmit
                                && thisMeta.getMSO(row, 2)
                                .equals("S")) {
                            somArray[whereInArray].append(") AND (");
                        } else if (thisMeta.getMSO(row, 2)
                                .equals("S")) {
                            somArray[whereInArray].append(") OR (");
                        } else if (beforeIsSelect
                                && !thisMeta.getMSO(row, 2)
                                .equals("A")) {
                            somArray[whereInArray].append(" OR ");
                        } else {
                            somArray[whereInArray].append(" AND ");
                        }
                    }
                }

                somArray[whereInArray].append(thisMeta.getMSO(row,
                        5));

                if (thisMeta.getMSO(row, 2).equals("S")) {
                    beforeIsSelect = true;
                } else {
                    beforeIsSelect = false;
                }

                String comp = thisMeta.getMSO(row, 3);
                // Omitted rows must fail the generated test, so the comparison is written negated:
                // NE to =, EQ to <>, LE to >, LT to >=, GE to <, GT to <=.
                if (thisMeta.getMSO(row, 2).startsWith("O")) {
                    // omit: invert the comparison
                    beforeIsOmit = true;
                    if (comp.charAt(0) == 'N') {
                        comp = " = ";
                    } else {
                        if (comp.charAt(0) == 'E') {
                            comp = " <> ";
                        } else {
                            if (comp.charAt(0) == 'L') {
                                if (comp.charAt(1) == 'E') {
                                    comp = " > ";
                                } else if (comp.charAt(1) == 'T') {
                                    comp = " >= ";
                                }
                            } else if (comp.charAt(0) == 'G') {
                                if (comp.charAt(1) == 'E') {
                                    comp = " < ";
                                } else if (comp.charAt(1) == 'T') {
                                    comp = " <= ";
                                }
                            }
                        }
                    }
                } else {
                    beforeIsOmit = false;
                }

                // Both symbols and two-letter codes are accepted; the negated forms above already
                // carry spaces and pass both chains unchanged. IS NOT is written as <>.
                if (comp.equals("<>")) {
                    comp = " <> ";
                } else if (comp.equals(">")) {
                    comp = " > ";
                } else if (comp.equals("<")) {
                    comp = " < ";
                } else if (comp.equals(">=")) {
                    comp = " >= ";
                } else if (comp.equals("<=")) {
                    comp = " <= ";
                } else if (comp.equals("=")) {
                    comp = " = ";
                } else if (comp.equals("LIKE")) {
                    comp = " LIKE ";
                } else if (comp.equals("NOT LIKE")) {
                    comp = " NOT LIKE ";
                } else if (comp.equals("IS NOT")) {
                    comp = " <> ";
                }

                if (comp.equals("NE")) {
                    comp = " <> ";
                } else if (comp.equals("GT")) {
                    comp = " > ";
                } else if (comp.equals("LT")) {
                    comp = " < ";
                } else if (comp.equals("GE")) {
                    comp = " >= ";
                } else if (comp.equals("LE")) {
                    comp = " <= ";
                } else if (comp.equals("EQ")) {
                    comp = " = ";
                } else if (comp.equals("LK")) {
                    comp = " LIKE ";
                } else if (comp.equals("NL")) {
                    comp = " NOT LIKE ";
                }
                somArray[whereInArray].append(comp);
                String value = thisMeta.getMSO(row, 4);
                // A '+' in the value stands for a space.
                value = value.replace('+', ' ');
                value = value.trim();
                somArray[whereInArray].append(value);

                old = thisMeta.getMSO(row, 0);
                row++;
                firstTime = false;

                // Closes the parenthesis when the group ends or the next row belongs to another PF
                // buffer.
                if (thisMeta.getMSO(row, 0) == null
                        || !thisMeta.getMSO(row, 0).equals(old)
                        || (thisMeta.isLFnPF() && whereInArray != getMPDMOP_PF(
                        thisMeta, thisMeta.getMSO(row, 5)))) {

                    somArray[whereInArray].append(") ");
                }
            }// end loop 2
            // Ends the return statement in the last filled slot of the run starting at the current
            // buffer; that run must end before slot 9.
            while (somArray[++whereInArray] != null)
                ;
            whereInArray--;
            somArray[whereInArray].append("\";\n");
            // Key of the next group, or null once all rows are used, which ends the outer loop.
            old = thisMeta.getMSO(row, 0);
        }// end loop 1
        for (int arrayIndex = 0; somArray[arrayIndex] != null; arrayIndex++) {
            som.append(somArray[arrayIndex].toString());
        }
        return som.toString();
    }

    /**
     * used to create the select and omit metadata and buffers of all logical
     * files.
     *
     * @param thisMeta
     *            MetaData Object.
     * @return String containing the select and omit statements using metadata.
     */
    public static String selectOmit_Record_Switch(MetaData thisMeta) {
        // Emits Java source for selectOmitMetadata (one int row per LF index), selectOmitBuffer
        // (one byte row per MSO row) and their getters.
        StringBuffer som = new StringBuffer();
        final StringBuffer buffer = new StringBuffer(); // used to generate
        // buffer
        String old = "";
        int row = 0;
        old = thisMeta.getMSO(0, 0);
        int oldLFIndex = -1;
        // This text is discarded when som is pointed at temp below; the header is written again at
        // the end.
        som.append("\tint[][] selectOmitMetadata = {\n\t\t");
        buffer.append("\tbyte[][] selectOmitBuffer = {\n\t\t");
        // Rows are kept by LF index so the output array can be indexed by it; LF indexes must stay
        // below 100.
        StringBuffer[] temp = new StringBuffer[100];
        int tempLength = 0;
        while (thisMeta.getMSO(row, 0) != null) { // loop
            // 1
            final int lfIndex = getLfIndex(thisMeta, old);
            int operator = -1;
            temp[lfIndex] = new StringBuffer();
            if (lfIndex > tempLength) {
                tempLength = lfIndex;
            }
            som = temp[lfIndex];
            som.append("{");
            oldLFIndex = lfIndex;
            while (thisMeta.getMSO(row, 0) != null
                    && thisMeta.getMSO(row, 0).equals(old)) { // loop
                // 2
                String comp = thisMeta.getMSO(row, 3);
                if (comp.equals("NE")) {
                    comp = "<>";
                } else if (comp.equals("GT")) {
                    comp = ">";
                } else if (comp.equals("LT")) {
                    comp = "<";
                } else if (comp.equals("GE")) {
                    comp = ">=";
                } else if (comp.equals("LE")) {
                    comp = "<=";
                } else if (comp.equals("EQ")) {
                    comp = "=";
                } else if (comp.equals("LK")) {
                    comp = "LIKE";
                } else if (comp.equals("NL")) {
                    comp = "NOT LIKE";
                }
                // Codes: = 0, <> or IS NOT 1, < 2, <= 4, > 8, >= 16, LIKE 32. NOT LIKE has no
                // code, so operator keeps the last value set in this group, or -1.
                if (comp.equals("<>") || comp.equals("IS NOT")) {
                    operator = 1;
                } else if (comp.equals("=")) {
                    operator = 0;
                } else if (comp.equals("<")) {
                    operator = 2;
                } else if (comp.equals("<=")) {
                    operator = 4;
                } else if (comp.equals(">")) {
                    operator = 8;
                } else if (comp.equals(">=")) {
                    operator = 16;
                } else if (comp.equals("LIKE")) {
                    operator = 32;
                }
                String value = thisMeta.getMSO(row, 4);
                int fieldIndex = -1;
                int compareWithVariable = 0;
                if (thisMeta.isLFnPF()) {
                     int PFindex = getMPDMOP_PF(
                             thisMeta, thisMeta.getMSO(row, 5));
                    fieldIndex = getFieldIndexMPDMOP(thisMeta, thisMeta
                            .getMSO(row, 5), lfIndex);
                    // 2 for select, 1 for omit, 0 for any other type.
                    int selectOrOmit = 0;
                    if (thisMeta.getMSO(row, 2).startsWith("S"))
                    {
                        selectOrOmit = 2;
                    } else if (thisMeta.getMSO(row, 2)
                            .startsWith("O")) {
                        selectOrOmit = 1;
                    }
                    value = value.trim();
                    // A quoted value becomes the text between its first and last character; an
                    // unquoted one starting with A–Z names a variable; otherwise '+' means space.
                    // An empty value throws at charAt.
                    if (value.indexOf('\'') >= 0) {
                        value = value.substring(1, value.length() - 1);
                    } else {
                        if (value.charAt(0) >= 'A' && value.charAt(0) <= 'Z') {
                            compareWithVariable = 1;
                        } else {
                            value = value.replace('+', ' ');
                        }
                    }
                    int depth = 0;
                    if (thisMeta.containsJoinFile()) {
                        depth = getDepth(thisMeta, old);
                    }
                    int fieldIndexInMultFile = -1;
                    if (Constants.PrintOnScreen) {
                        System.out.println("fieldIndex=" + fieldIndex);
                    }
                    int multFileRow = 0;
                    // Finds the field's MPF row by name in column 1; the table ends at the first
                    // row whose column 0 is null.
                    while (thisMeta.getMPF(multFileRow, 0) != null) {
                        final String value1 = thisMeta.getMPF(multFileRow,
                                1);
                        final String value2 = thisMeta.getMSO(row,
                                5);
                        if (value1.equals(value2)) {
                            fieldIndexInMultFile = multFileRow;
                            if (Constants.PrintOnScreen) {
                                System.out.println("fieldIndex=" + fieldIndex);
                            }
                            break;
                        }
                        multFileRow++;
                    }
                    // Entries are appended in row order, so entry i belongs to MSO row i, the row
                    // stored in bits 8–15 of the metadata. A variable is stored by name under 'v'.
                    if (compareWithVariable == 1) {
                        buffer.append("{"
                                + createByteBuffer('v', 0, 0, 0, value) + "},");
                    } else {
                        buffer.append("{"
                                + createByteBuffer(thisMeta.getMPF(fieldIndexInMultFile,
                                        11).charAt(
                                        0), Integer.parseInt(thisMeta.getMPF(
                                        fieldIndexInMultFile, 3)), Integer
                                        .parseInt(thisMeta.getMPF(fieldIndexInMultFile,
                                                4)), Integer.parseInt(thisMeta.getMPF(
                                        fieldIndexInMultFile, 5)), value) + "},");
                    }
                    // Line break every ten entries, for readability only.
                    if (row % 10 == 0) {
                        buffer.append("\n\t\t");
                    }

                    old = thisMeta.getMSO(row, 0);
                    // Packs one condition into an int written as source text: bits 0–1
                    // select/omit, bits 2–7 operator, bits 8–15 row, bits 16–27 field index, bit
                    // 28 variable flag, bits 29–31 PF index. Fields stay apart only while row <
                    // 256, fieldIndex < 4096 and PFindex < 8. Example: PF 1, constant, field 3,
                    // row 5, "=", select gives 536870912 + 196608 + 1280 + 0 + 2 = 537068802.
                    som.append("(" +PFindex+" << 29 | " + compareWithVariable + " << 28 | "+fieldIndex+" << 16 | "+row+" << 8 | "+operator+" << 2 | "+selectOrOmit+"),");
                } else {

                    int depth = 0;
                    if (thisMeta.containsJoinFile()) {
                        depth = getDepth(thisMeta, old);
                    }

                    fieldIndex = getFieldIndex(thisMeta, thisMeta.getMSO(row,
                            5), depth);
                    int selectOrOmit = 0;
                    if (thisMeta.getMSO(row, 2).startsWith("S"))
                    {
                        selectOrOmit = 2;
                    } else if (thisMeta.getMSO(row, 2)
                            .startsWith("O")) {
                        selectOrOmit = 1;
                    }
                    value = value.trim();
                    if (value.indexOf('\'') >= 0) {
                        value = value.substring(1, value.length() - 1);
                    } else {
                        if (value.charAt(0) >= 'A' && value.charAt(0) <= 'Z') {
                            compareWithVariable = 1;
                        } else {
                            value = value.replace('+', ' ');
                        }
                    }
                    int fieldIndexInMultFile = -1;
                    fieldIndexInMultFile = getPFRowByKeyf(depth,
                            thisMeta.getMSO(row, 5),
                            thisMeta);
                    if (compareWithVariable == 1) {
                        buffer.append("{"
                                + createByteBuffer('v', 0, 0, 0, value) + "},");
                    } else {
                        buffer.append("{"
                                + createByteBuffer(thisMeta.getMultFile(depth,
                                        fieldIndexInMultFile, 11).charAt(
                                        0), Integer.parseInt(thisMeta.getMultFile(depth,
                                        fieldIndexInMultFile, 3)), Integer
                                        .parseInt(thisMeta.getMultFile(depth,
                                                fieldIndexInMultFile, 4)), Integer.parseInt(thisMeta.getMultFile(depth,
                                        fieldIndexInMultFile, 5)), value) + "},");
                    }
                    if (row % 10 == 0) {
                        buffer.append("\n\t\t");
                    }

                    old = thisMeta.getMSO(row, 0);
                    // Same layout as the PF branch, without bits 29–31.
                    som.append("(" + compareWithVariable + " << 28 | "+fieldIndex+" << 16 | "+row+" << 8 | "+operator+" << 2 | "+selectOrOmit+"),");
                }
                row++;
            }// end loop 2
            som.append("},\n\t\t");
            old = thisMeta.getMSO(row, 0);
        }// end loop 1
        buffer.append("};\n");
        String methods = "\n\tpublic int[] getSelectOmitMetadata(int lf) {\n\t\treturn selectOmitMetadata[lf];\n\t}\n";
        methods += "\tpublic byte[] getSelectOmitBuffer(int index) {\n\t\treturn selectOmitBuffer[index];\n\t}";
        som = new StringBuffer();
        som.append("\tint[][] selectOmitMetadata = {\n\t\t");
        // Unused LF indexes become null so each row stays at its LF index.
        for (int i = 0; i <= tempLength; i++) {
            if (temp[i] != null) {
                som.append(temp[i].toString());
            } else {
                som.append("null, ");
            }
        }
        som.append("};\n");
        return som.toString() + buffer.toString() + methods;
    }

    /**
     * Indexed by exponent for pow10Double, exponents 0 to 31.
     */
    private static final double[] pow10TableDouble = { 1e0d, 1e1d, 1e2d, 1e3d,
            1e4d, 1e5d, 1e6d, 1e7d, 1e8d, 1e9d, 1e10d, 1e11d, 1e12d, 1e13d,
            1e14d, 1e15d, 1e16d, 1e17d, 1.0e18d, 1.0e19d, 1e20d, 1.0e21d,
            1.0e22d, 1.0e23d, 1.0e24d, 1.0e25d, 1.0e26d, 1.0e27d, 1.0e28d,
            1.0e29d, 1.0e30, 1.0e31d };
    /**
     * Natural logs divided by this give base-10 logs.
     */
    static final double LOG10 = Math.log(10.0);
    /**
     * Entry k is 10^-k for k from 0 to 39; pow10Double negates the exponent before the lookup.
     */
    private static final double[] pow10NegTableDouble = { 1e0d, 1e-1d, 1e-2d,
            1e-3d, 1e-4d, 1e-5d, 1e-6d, 1e-7d, 1e-8d, 1e-9d, 1e-10d, 1e-11d,
            1e-12d, 1e-13d, 1e-14d, 1e-15d, 1e-16d, 1e-17d, 1.0e-18d, 1.0e-19d,
            1e-20d, 1.0e-21d, 1.0e-22d, 1.0e-23d, 1.0e-24d, 1.0e-25d, 1.0e-26d,
            1.0e-27d, 1.0e-28d, 1.0e-29d, 1.0e-30d, 1.0e-31d, 1.0e-32d,
            1.0e-33d, 1.0e-34d, 1.0e-35d, 1.0e-36d, 1.0e-37d, 1.0e-38d,
            1.0e-39d };

    /**
     * Gets 10 to the power n<br>
     * just a trick to avoid power calculation with costly pow method
     *
     * @param n
     *            power of 10
     * @return 10 to power of n
     */
    public static double get10n(int n) {
        // powersOfTen holds 10^n at index 39-n, so n outside -39..39 throws
        // ArrayIndexOutOfBoundsException.
        return powersOfTen[39 - n];
    }

    /**
     * The first nine entries are written as 10eX, which is 10^(X+1): index 0 is 1e39, index 9 is
     * 1e30, index 39 is 1.
     */
    static final double[] powersOfTen = { 10e38d, 10e37d, 10e36d, 10e35d, 10e34d,
            10e33d, 10e32d, 10e31d, 10e30d, 1e30d, 1e29d, 1e28d, 1e27d, 1e26d,
            1e25d, 1e24d, 1e23d, 1e22d, 1e21d, 1e20d, 1e19d, 1e18d, 1e17d,
            1e16d, 1e15d, 1e14d, 1e13d, 1e12d, 1e11d, 1e10d, 1e9d, 1e8d, 1e7d,
            1e6d, 100000d, 10000d, 1000d, 100d, 10d, 1d, 1e-1d, 1e-2d, 1e-3d,
            1e-4d, 1e-5d, 1e-6d, 1e-7d, 1e-8d, 1e-9d, 1e-10d, 1e-11d, 1e-12d,
            1e-13d, 1e-14d, 1e-15d, 1e-16d, 1e-17d, 1.0e-18d, 1.0e-19d, 1e-20d,
            1.0e-21d, 1.0e-22d, 1.0e-23d, 1.0e-24d, 1.0e-25d, 1.0e-26d,
            1.0e-27d, 1.0e-28d, 1.0e-29d, 1.0e-30d, 1.0e-31d, 1.0e-32d,
            1.0e-33d, 1.0e-34d, 1.0e-35d, 1.0e-36d, 1.0e-37d, 1.0e-38d,
            1.0e-39d };

    private static Vector varNrs;

    /**
     * Expression for the version of the system
     */
    public static final String version = "12.4.2";

    /**
     * Put string to byte array<br>
     * puts every character as 2 bytes, if string is too short, buffer will be
     * filled with space character 0x0020 until length is reached
     *
     * @param buffer
     *            Byte array buffer
     * @param startIndex
     *            index of first byte to put the characters to
     * @param value
     *            string to put to byte array
     * @param length
     *            number of characters, length of the byte buffer part
     *            is (length*2)
     */
    private static void setStringToBytes(byte[] buffer, int startIndex,
                                         String value, int length) {
        // Longer strings are cut to length characters.
        int len = length < value.length() ? length : value.length();
        int i = 0;
        for (i = 0; i < len; i++) {
            // Each char is written big-endian as two bytes; exactly length*2 bytes from startIndex
            // are set. Example: "AB" with length 3 gives 00 41 00 42 00 20.
            buffer[startIndex + i * 2] = (byte) (value.charAt(i) >>> 8);
            buffer[startIndex + i * 2 + 1] = (byte) value.charAt(i);
        }
        for (; i < length; i++) {// fill buffer with space if to few
            // characters in string
            buffer[startIndex + i * 2] = 0;
            buffer[startIndex + i * 2 + 1] = (byte) ' ';
        }
    }

    /**
     * puts integer as packed decimal (BCD) in byte array
     *
     * @param buffer
     *            Byte array buffer
     * @param startIndex
     *            index of first byte to put the integer to
     * @param value
     *            the integer value
     * @param digits
     *            number of digits
     */
    private static void setIntToBytes(byte[] buffer, int startIndex, int value,
                                      int digits) {
        // The field takes digits/2+1 bytes, one nibble per digit plus the sign nibble. Digits
        // beyond the given count are dropped from the left.
        for (int i = 0; i < digits / 2 + 1; i++) {
            buffer[i + startIndex] = 0;// initialize buffer with 0 bytes
        }
        // Sign nibble is 0x0F for zero or positive, 0x0D for negative.
        int sign = 0x0f;
        if (value < 0) {
            value = -value;
            sign = 0x0d;
        }
        buffer[startIndex + digits / 2] = (byte) sign;// localize sign in byte
        // array
        for (int i = 1; i <= digits; i++) { // run through byte array
            /*
             * from back to front
             */
            if (digits % 2 == 1) {
                // Digit i, counted from the right, goes to the high nibble when i is odd and the
                // low nibble when even, so the units digit sits beside the sign. Example: 12345
                // with 5 digits gives 12 34 5F; 1234 with 4 digits gives 01 23 4F, the extra
                // leading nibble left 0.
                buffer[startIndex + (digits - i) / 2] |= value % 10 << (i & 1)
                        * 4;
            } else {
                buffer[startIndex + (digits - i + 1) / 2] |= value % 10 << (i & 1)
                        * 4;
            }
            value /= 10;
        }
    }

    /**
     * puts long as packed decimal (BCD) in byte array
     *
     * @param buffer
     *            Byte array buffer
     * @param startIndex
     *            index of first byte to put the long to
     * @param value
     *            the long value
     * @param digits
     *            number of digits
     */
    private static void setLongToBytes(byte[] buffer, int startIndex,
                                       long value, int digits) {
        // Same layout as setIntToBytes, for values beyond int range.
        for (int i = 0; i < digits / 2 + 1; i++) {
            buffer[i + startIndex] = 0; // initialize buffer with 0 bytes
        }
        int sign = 0x0f;
        if (value < 0) {
            value = -value;
            sign = 0x0d;
        }
        buffer[startIndex + digits / 2] = (byte) sign;// localize sign in byte
        // array
        for (int i = 1; i <= digits; i++) {// run through byte array from back to front
            if (digits % 2 == 1) {
                buffer[startIndex + (digits - i) / 2] |= value % 10 << (i & 1)
                        * 4;
            } else {
                buffer[startIndex + (digits - i + 1) / 2] |= value % 10 << (i & 1)
                        * 4;
            }
            value /= 10;
        }
    }

    private static double pow10Double(int i) {
        // Valid for i from -39 to 31; outside that range the lookup throws.
        if (i < 0) {
            return pow10NegTableDouble[-i];// power negative
        }
        return pow10TableDouble[i];// power positive
    }

    /**
     * To avoid truncation errors when the value is later cast to long, a unit
     * in the 16th significant digit is added (or subtracted for negative
     * values).
     *
     * @param value
     *            the input value (as double)
     * @return the slightly enlarged value
     */
    public static double fixUp(double value) {
        if (value == 0) {
            return 0;
        }
        double absValue = value < 0 ? -value : value;
        // Order of magnitude of value, with the same 1e-10 guard for exact powers of ten. Example:
        // 123.45 gives pow 2, so 1e-13 is added.
        int pow = (int) (Math.floor(Math.log(absValue) / LOG10 + 1e-10));
        // get10n accepts -39 to 39, so |value| must lie between 1e-24 and below 1e55.
        return value < 0 ? value - Format.get10n(pow - 15)
                : value + Format.get10n(pow - 15);
    }

    /**
     * puts double as packed decimal (BCD) in byte array<br>
     * values with 16 or more digits keep only the first 15 significant digits,
     * the rest is filled with 0
     *
     * @param buffer
     *            Byte array buffer
     * @param startIndex
     *            index of first byte to put the double to
     * @param number
     *            the double value
     * @param digits
     *            number of digits
     * @param decimals
     *            factor 10^decimals to shift the decimal point so the number
     *            can be stored as long (integer)
     */
    private static void setDoubleToBytes(byte[] buffer, int startIndex,
                                         double number, int digits, int decimals) {
        double scaled = number * pow10Double(decimals);
        if (scaled != 0) {
            // Moves the value 0.1 away from zero before the cast truncates, so 1.15 * 100 =
            // 114.99999999999999 becomes 115. Fractions of 0.9 or more thus round up, smaller ones
            // are cut.
            scaled += scaled > 0 ? 0.1 : -0.1;// to avoid rounding problems
            // when truncating to long
        }
        if (digits < 16 || scaled == 0) {
            setLongToBytes(buffer, startIndex, (long) scaled, digits);
        } else {
            // number of digits of the integer part
            int pow = ((int) (Math.floor(Math.log(Math.abs(scaled)) / LOG10
                    + 1e-10)) + 1);
            if (pow > digits) {
                pow = digits;// protect against overwriting the array
            }
            if (pow < 0) {
                setLongToBytes(buffer, startIndex, 0L, digits);
                return;
            } else if (pow % 2 == 0) {// even
                pow += 1;
            }
            // Right-aligns the value and zeroes the leading bytes. Example: digits 17 (9 bytes)
            // and pow 5 give index startIndex+6, value bytes at 6 to 8.
            int index = startIndex + (digits - pow + 1) / 2;
            for (int i = startIndex; i < index; i++) {
                buffer[i] = 0;
            }
            if (pow < 16) {
                setLongToBytes(buffer, index, (long) scaled, pow);
            }
            else {
                // the value does not fit into a long: store the first 15
                // digits and fill the rest with 0
                number = fixUp((number * pow10Double(decimals))
                        / pow10Double(pow - 15));
                setLongToBytes(buffer, index, (long) number, 15);
                // The 15-digit write ended with a sign; clearing that nibble turns it into a 16th
                // digit of 0, since more digits follow.
                buffer[index + 8 - 1] &= 0xF0;// cut the sign nibble
                index += 8;
                // The remaining pow-15 digits are zeros and the last byte carries the sign of
                // scaled. Example: pow 17 adds one byte 0x0F for a positive value.
                for (int i = (index + (pow - 15) / 2) - 1; i >= index; i--) {
                    buffer[i] = 0;
                }
                buffer[index + (pow - 15) / 2 - 1] = scaled > 0 ? (byte) 0x0f
                        : (byte) 0x0d;
            }
        }
    }

    /**
     * helper method to put a character [] to a byte array
     *
     * @param dst
     *            destination array
     * @param dstStartOffset
     *            start index in the byte array
     * @param src
     *            character array to put into the byte array
     * @param srcStartOffset
     *            start index in the character array
     * @param length
     *            number of characters to put into the byte array
     */
    private static void setCharsToBytes(byte[] dst, int dstStartOffset,
                                        char[] src, int srcStartOffset, int length) {
        for (int i = 0; i < length; i++) {
            // Same two-byte big-endian layout as setStringToBytes, without padding.
            dst[dstStartOffset + i * 2] = (byte) (src[srcStartOffset + i] >>> 8);
            dst[dstStartOffset + i * 2 + 1] = (byte) (src[srcStartOffset + i]);
        }
    }

    /**
     * @param fieldType               the field type
     * @param fieldLengthInBytes      the field length in bytes
     * @param nrOfDigitsBeforeDecimal the nr of digits before decimal point
     * @param nrOfDigitsAfterDecimal  the nr of digits after decimal point
     * @param value                   the value
     * @return the content of the field as a string as if a "char[] content" in a c struct
     */
    public static String createByteBuffer(char fieldType, int fieldLengthInBytes, int nrOfDigitsBeforeDecimal, int nrOfDigitsAfterDecimal, String value) {
        if (Constants.PrintOnScreen) {
            System.out.println("value='" + value + "' " + fieldLengthInBytes + " " + fieldType);
        }
        // Returns one "(byte)0xHH," entry per byte with a trailing comma, so the text can be
        // pasted into a C initializer list. For example, bytes 0 and 10 give
        // "(byte)0x00,(byte)0x0A,".
        StringBuffer buffer = new StringBuffer();
        byte[] vals = null;
        switch (fieldType) {
            case ('C'):
                // A char field always takes two bytes. An empty value becomes a single space and a
                // longer value keeps only its first character.
                vals = new byte[2];
                if (value.length() <= 0) {
                    value = " ";
                } else if (value.length() > 1) {
                    value = value.substring(0, 1);
                }
                setCharsToBytes(vals, 0, value.toCharArray(), 0, 1);
                break;
            case ('S'):
                // Sized by the value itself at two bytes per character, so fieldLengthInBytes has
                // no effect here.
                vals = new byte[value.length() * 2];  // unicode data
                setStringToBytes(vals, 0, value, value.length());
                break;
            case ('V'):
                // Sized by the declared length at two bytes per character, whatever the length of
                // the value.
                vals = new byte[fieldLengthInBytes * 2];
                setStringToBytes(vals, 0, value, fieldLengthInBytes);
                break;
            case ('v'):
                vals = new byte[value.length() * 2];  // internal use
                setStringToBytes(vals, 0, value, value.length());
                break;
            case ('L'):
                vals = new byte[fieldLengthInBytes];
                // Long.parseLong, Integer.parseInt and Double.valueOf throw NumberFormatException
                // on non-numeric text. The buffer is sized by fieldLengthInBytes, not by the digit
                // counts.
                setLongToBytes(vals, 0, Long.parseLong(value), nrOfDigitsBeforeDecimal);
                break;
            case ('I'):
                vals = new byte[fieldLengthInBytes];
                setIntToBytes(vals, 0, Integer.parseInt(value), nrOfDigitsBeforeDecimal);
                break;
            case ('D'):
                vals = new byte[fieldLengthInBytes];
                setDoubleToBytes(vals, 0, Double.valueOf(value).doubleValue(), nrOfDigitsBeforeDecimal, nrOfDigitsAfterDecimal);
                break;
            // An unknown field type leaves vals null, so the method returns an empty string.
            default:
                break;
        }
        if (vals != null) {
            for (int u = 0; u < vals.length; u++) {
                buffer.append("(byte)0x" + itox(vals[u]) + ",");
            }
        }
        return buffer.toString();
    }

    /**
     * The internal method for converting a byte to a hexadecimal representation
     *
     * @param b the byte to be represented in hex
     * @return the hexadecimal string representation of the byte without '0x' string
     */

    public static String itox(byte b) {
        // Masking with 0xff turns a negative byte into its unsigned value, so (byte)-1 gives "FF",
        // not a sign-extended result.
        int i = b;
        i &= 0xff;
        StringBuffer ret = new StringBuffer("00");
        // Fills digits from the right and stops once the value is exhausted, so untouched
        // positions keep their initial '0'. For example, 5 gives "05" and 0 gives "00".
        for (int j = 1;j >= 0 && i > 0;j--) {
            int k = i & 0xf;
            i >>= 4;
            switch (k) {
                case 0:
                    ret.setCharAt(j, '0');
                    break;
                case 1:
                    ret.setCharAt(j, '1');
                    break;
                case 2:
                    ret.setCharAt(j, '2');
                    break;
                case 3:
                    ret.setCharAt(j, '3');
                    break;
                case 4:
                    ret.setCharAt(j, '4');
                    break;
                case 5:
                    ret.setCharAt(j, '5');
                    break;
                case 6:
                    ret.setCharAt(j, '6');
                    break;
                case 7:
                    ret.setCharAt(j, '7');
                    break;
                case 8:
                    ret.setCharAt(j, '8');
                    break;
                case 9:
                    ret.setCharAt(j, '9');
                    break;
                case 10:
                    ret.setCharAt(j, 'A');
                    break;
                case 11:
                    ret.setCharAt(j, 'B');
                    break;
                case 12:
                    ret.setCharAt(j, 'C');
                    break;
                case 13:
                    ret.setCharAt(j, 'D');
                    break;
                case 14:
                    ret.setCharAt(j, 'E');
                    break;
                case 15:
                    ret.setCharAt(j, 'F');
                    break;
                default:
                    break;
            }
        }
        return ret.toString();
    }

    public static int getLfIndex(MetaData thisMeta, String lfName)  {

        // The id list is null-terminated, so this loop stops at the first null entry. It is empty
        // when the metadata is a JD file.
        String[] theLfIds = getLfIds(thisMeta);
        int k;
        for (k = 0;theLfIds[k] != null;k++) {
            // Matches by suffix and returns the first id that lfName ends with, so the order of
            // the ids decides between overlapping ids.
            if (lfName.endsWith(theLfIds[k])) {
                return k;
            }
        }
        logg.loggStatus("getLFIndex:(1) couldn't find matching lf name " + lfName + ", -1 is returned");
        return -1;
    }


    /**
     * This array is supposed to save what variable that should be initiated in the FLD array at
     * startup.
     * The array consists of all fields in the FLD array. The fields should be initiated with their
     * init values.
     *
     * @param thisMeta how this FW call is invoked
     * @param matrix   from IVI section
     * @return the array with init values for the fields that are to be initiated.
     */
    public static String[] getInitValues(MetaData thisMeta, String[][] matrix) {
        String[] initValues = null;
        int nrOfValues = 0;
        if (matrix != null) {
            // Counts rows up to the first one with a null name. If no row has a null name, or the
            // first row has one, the count stays 0 and null is returned.
            for (int i = 0;i < matrix.length;i++) {
                if (matrix[i][0] == null) {
                    nrOfValues = i;
                    break;
                }
            }
            if (nrOfValues == 0) {
                return null;
            }
            initValues = new String[nrOfValues];
            for (int j = 0;j < nrOfValues;j++) {
                // A missing value sets the global error flag and returns the values filled so far,
                // with later slots left null.
                if (matrix[j][2] == null) {
                    // no value is specified
                    Constants.ERROR = true;
                    return initValues;
                }
                // The result is indexed by the field position in the first join file, not by
                // matrix row. That index must be smaller than the number of matrix rows, or the
                // error flag is set.
                int index = getFieldIndex(thisMeta, matrix[j][0], 0);
                if (index >= nrOfValues || index < 0) {
                    Constants.ERROR = true;
                    return initValues;
                }

                // the init value follows the first '.', or is the whole string if there is none
                int subIndex = matrix[j][2].indexOf(".") + 1;
                if (subIndex < 0) {
                    initValues[index] = matrix[j][2];
                } else {
                    initValues[index] = matrix[j][2].substring(subIndex);
                }
            }
            return initValues;
        } else {
            return initValues;
        }
    }

    // method to get index in MPDMOP fields, MPD+MOP or MOP+MDP
    public static int getFieldIndexMPDMOP(MetaData thisMeta, String variableName, int lf) {
        // Returns the MPF row for a variable that is an LF key present in the MPF. For any other
        // MPF field it returns the count of keys plus its 1-based position among the non-key MPF
        // fields. Otherwise it returns -1.
        int row2 = 0;
        int row3 = 0;
        int row4 = 0;
        int row5 = 0;
        String[] MOP_LFs = getMPDMOP_PFs(thisMeta);
        // Keys are taken for the first PF name only, with their two-character prefix kept.
        String[] MOPkeys = getLfMPDMOPKeys(thisMeta, MOP_LFs[0], true);

        Vector addedVars = new Vector();

        int i;
        for (i = 0;i < MOPkeys.length;i++) {
            String varName = MOPkeys[i];
            for (row4 = 0;thisMeta.getMPF(row4, 1) != null;row4++) {
                if (thisMeta.getMPF(row4, 1).equals(varName)) {
                    break;
                }
            }
            if (thisMeta.getMPF(row4, 1) != null) {
                if (varName.equals(variableName)) {
                    return row4;
                }
            }
        }

        // Marks every LF key name as seen, so the next loop counts only the MPF fields that are
        // not keys.
        for (row3 = 0;thisMeta.getMLF(row3, 0) != null;row3++) {
            if (!addedVars.contains(thisMeta.getMLF(row3, 1))) {
                addedVars.addElement(thisMeta.getMLF(row3, 1));
            }
        }

        for (row2 = 0;thisMeta.getMPF(row2, 0) != null;row2++) {
            if (!addedVars.contains(thisMeta.getMPF(row2, 1))) {
                // row5 is incremented before the comparison, so the positions are 1-based. With 3
                // keys, the second non-key field gives 5.
                row5++;
                addedVars.addElement(thisMeta.getMPF(row2, 1));
                if (thisMeta.getMPF(row2, 1).equals(variableName)) {
                    // this is a mop field that is supposed to be put in destination MOP
                    return MOPkeys.length + row5;
                }
            }
        }

        return -1;
    }

    /**
     * @param thisMeta     how this FW call is invoked.
     * @param varName      a name of an internal variable.
     * @param nrOfJoinFile the nr of joins to be tested. the first join file is zero.
     * @return the index in an FLD array.
     */
    public static int getFieldIndex(MetaData thisMeta, String varName, int nrOfJoinFile) {
        // Searches the PF field list when isLFnPF is true. Otherwise it searches join file
        // nrOfJoinFile and then each following join file, and returns the position within the file
        // where the name was found.
        int varNr = 0;
        int row = 0;
        Vector lvarNrs = null;   // set up matrix of all fields in LF
        if (lvarNrs == null) {
            lvarNrs = new Vector();
            if (thisMeta.isLFnPF()) {
                /* take nr from Physical file */
                for (row = 0;thisMeta.getMPF(row, 1) != null;row++) {
                    lvarNrs.addElement(thisMeta.getMPF(row, 1));
                }
            } else {
                /* take nr from Join file */
                for (row = 0;thisMeta.getMultFile(nrOfJoinFile, row, 12) != null;row++) {
                    lvarNrs.addElement(thisMeta.getMultFile(nrOfJoinFile, row, 1));
                }
            }
        }

        if (lvarNrs.contains(varName)) {  // found the variable
            // Returns the first occurrence if a name appears more than once.
            return lvarNrs.indexOf(varName);
        } else if (row != 0 && thisMeta.containsJoinFile()) {
            return getFieldIndex(thisMeta, varName, nrOfJoinFile + 1);
        } else {
            logg.loggStatus("getFieldIndex:(1) -1 is returned");
            return -1;
        }
    }

    public static String getAscOrDescByKey(MetaData thisMeta, String lf, String key) {
        int row = 0;
        // "RR" is always ascending, with no lookup.
        if (lf.equals("RR")) {
            return "A";
        }

        while (thisMeta.getMLF(row, 0) != null) {
            if (thisMeta.getMLF(row, 0).equals(lf) && thisMeta.getMLF(row, 1).equals(key)) {
                return thisMeta.getMLF(row, 2);
            }
            row++;
        }

        // Second pass: compares the key with the LF key name minus its first two characters. An
        // exact match in the first pass takes precedence.
        row = 0;
        while (thisMeta.getMLF(row, 0) != null) {
            if (thisMeta.getMLF(row, 0).equals(lf) && thisMeta.getMLF(row, 1).substring(2).equals(key)) {
                return thisMeta.getMLF(row, 2);
            }
            row++;
        }

        return "A";
    }

    /**
     * @return the length in bytes of this variable, or -1 if it can not be determined.
     */
    private static int getByteLengthByVariable(int theRow, MetaData thisMeta, String theVar) {
        // Column 2 of the metadata holds the type letter and column 3 the length. On a PF the name
        // is compared without its two-character prefix, and in a join file it is compared as is.
        int row = 0;
        int size = 0;
        if (thisMeta.isLFnPF()) {
            while (thisMeta.getMPF(row, 0) != null) {
                if (thisMeta.getMPF(row, 1).substring(2).equals(theVar)) {
                    switch (thisMeta.getMPF(row, 2).charAt(0)) {
                        case 'A':
                            // 'A' stores two bytes per character, so a length of 10 gives 20
                            // bytes.
                            return new Integer((thisMeta.getMPF(row, 3))).intValue() * 2;
                        case 'B':
                            return new Integer((thisMeta.getMPF(row, 3))).intValue();
                        case 'P':
                        case 'S':
                            return new Integer((thisMeta.getMPF(row, 3))).intValue();
                        case 'V':
                            // Adds NROF_BYTES_IN_BLOBLEN minus 2 to the declared length of a 'V'
                            // field.
                            return new Integer((thisMeta.getMPF(row, 3))).intValue() + (Constants.NROF_BYTES_IN_BLOBLEN - 2);
                        default:
                            Thread.dumpStack();
                            GenMDB.ERROR = true;
                            logg.loggStatus("getByteLengthByVariable:(0) Strange DHFLDT for " + theVar);
                            return -1;
                    }
                }
                row++;
            }
            return -1;
        } else {
            while (thisMeta.getMultFile(theRow, row, 0) != null) {
                if (thisMeta.getMultFile(theRow, row, 1).equals(theVar)) {
                    switch (thisMeta.getMultFile(theRow, row, 2).charAt(0)) {
                        case 'A':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue() * 2;
                        case 'B':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue();
                        case 'P':
                        case 'S':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue();
                        case 'V':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue() + (Constants.NROF_BYTES_IN_BLOBLEN - 2);
                        default:
                            Thread.dumpStack();
                            logg.loggError("getByteLengthByVariable:(2) Field size wrong for " + theVar);
                            GenMDB.ERROR = true;
                            return -1;
                    }
                }
                row++;
            }
            System.out.println("variable " + theVar + " found at row " + theRow + " " + (row - 1));
            System.out.println("" + thisMeta.getMultFile(theRow, row - 1, 0));
            System.out.println("" + thisMeta.getMultFile(theRow, row - 1, 1));
            logg.loggError("getByteLengthByVariable:(2) Field size wrong for " + theVar);
            GenMDB.ERROR = true;
            return -1;
        }
    }

    /**
     * @return the length in bytes of this variable in EBCDIC, or -1 if it can not be determined.
     */
    private static int getByteLengthByVariableEBCDIC(int theRow, MetaData thisMeta, String theVar) {
        // Same lookup as getByteLengthByVariable, but 'A' counts one byte per character, so a
        // length of 10 gives 10 bytes.
        int row = 0;
        int size = 0;
        if (thisMeta.isLFnPF()) {
            while (thisMeta.getMPF(row, 0) != null) {
                if (thisMeta.getMPF(row, 1).substring(2).equals(theVar)) {
                    switch (thisMeta.getMPF(row, 2).charAt(0)) {
                        case 'A':
                            return new Integer((thisMeta.getMPF(row, 3))).intValue();
                        case 'B':
                            return new Integer((thisMeta.getMPF(row, 3))).intValue();
                        case 'P':
                        case 'S':
                            return new Integer((thisMeta.getMPF(row, 3))).intValue();
                        case 'V':
                            return new Integer((thisMeta.getMPF(row, 3))).intValue() +
                                    (Constants.NROF_BYTES_IN_BLOBLEN - 2);
                        default:
                            logg.loggStatus("getByteLengthByVariable:(0) " + theVar + " can not be found");
                            GenMDB.ERROR = true;
                            return -1;
                    }
                }
                row++;
            }
            logg.loggStatus("getByteLengthByVariable:(1) " + theVar + " can not be found");
            return -1;
        } else {
            while (thisMeta.getMultFile(theRow, row, 0) != null) {
                if (thisMeta.getMultFile(theRow, row, 1).equals(theVar)) {
                    switch (thisMeta.getMultFile(theRow, row, 2).charAt(0)) {
                        case 'A':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue();
                        case 'B':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue();
                        case 'P':
                        case 'S':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue();
                        case 'V':
                            return new Integer((thisMeta.getMultFile(theRow, row, 3))).intValue() + (Constants.NROF_BYTES_IN_BLOBLEN - 2);
                        default:
                            logg.loggStatus("getByteLengthByVariable:(2) " + theVar + " can not be found");
                            GenMDB.ERROR = true;
                            return -1;
                    }
                }
                row++;
            }
            return -1;
        }
    }

    /**
     * The PF branch returns or fails inside its own block. Only the join-file path falls through
     * to the column-12 search below.
     */
    private static int getPFRowByKeyf(int theRow, String theVar, MetaData thisMeta) {
        int row = 0;

        if (thisMeta.isLFnPF()) {

            while (thisMeta.getMPF(row, 0) != null) {
                if (thisMeta.getMPF(row, 1).substring(2).equals(theVar)) {
                    return row;
                }
                row++;
            }

            logg.loggStatus("getPFRowByKeyf:(1) " + theVar + " can not be found in FLDI");
            GenMDB.ERROR = true;
            return -1;
        } else {
            while (thisMeta.getMultFile(theRow, row, 0) != null) {
                if (thisMeta.getMultFile(theRow, row, 1).equals(theVar)) {
                    return row;
                }
                row++;
            }
        }

        // Second pass for join files: matches the variable against column 12 when column 1 did not
        // match.
        row = 0;
        while (thisMeta.getMultFile(theRow, row, 0) != null) {
            if (thisMeta.getMultFile(theRow, row, 12) != null) {
                if (thisMeta.getMultFile(theRow, row, 12).equals(theVar)) {
                    return row;
                }
            }
            row++;
        }
        return -1;
    }


    /**
     * @param lfId     the LF to look for
     * @param thisMeta the metadata to be looked in
     **/
    private static String[] getKeyfFields(String lfId, MetaData thisMeta) {
        // Returns the LF key names in metadata order, keeping duplicates.
        int row = 0;
        Vector theKeys = new Vector();
        while (thisMeta.getMLF(row, 0) != null) {
            if (thisMeta.getMLF(row, 0).equals(lfId)) {
                theKeys.addElement(thisMeta.getMLF(row, 1));
            }
            row++;
        }
        String[] a = new String[theKeys.size()];
        for (int i = 0;i < theKeys.size();i++) {
            a[i] = (String) theKeys.elementAt(i);
        }
        return a;
    }

    /**
     * @param thisMeta thisMeta
     */
    private static String[] getLfIds(MetaData thisMeta) {
        int row = 0;
        Vector theIds = new Vector();
        // Fixed capacity with a null terminator, so at most 149 distinct ids fit before an
        // ArrayIndexOutOfBoundsException.
        String[] idArray = new String[150];

        while (thisMeta.getMLF(row, 0) != null) {
            // When isJDFile is true no ids are collected, and the array starts with the
            // terminator.
            if ((!theIds.contains(thisMeta.getMLF(row, 0)) && !thisMeta.isJDFile())) {
                theIds.addElement(thisMeta.getMLF(row, 0));
            }
            row++;
        }

        int i;
        for (i = 0;i < theIds.size();i++) {
            idArray[i] = (String) theIds.elementAt(i);
        }
        idArray[theIds.size()] = null;


        return idArray;
    }

    //From MDC IF:
    private static String[] getLfMPDMOPKeys(MetaData thisMeta) {
        // Returns the distinct LF key names without their two-character prefix, null-terminated in
        // a 150-slot array.
        int row = 0;
        getLfIds(thisMeta);
        String[] idArray = new String[150];
        Vector addedVars = new Vector();
        Vector addedVars2 = new Vector();

        for (int row3 = 0;thisMeta.getMLF(row3, 0) != null;row3++) {
            if (!addedVars.contains(thisMeta.getMLF(row3, 1))) {
                addedVars.addElement(thisMeta.getMLF(row3, 1));
                if (!addedVars2.contains(thisMeta.getMLF(row3, 1).substring(2))) {
                    addedVars2.addElement(thisMeta.getMLF(row3, 1).substring(2));
                }
            }
        }

        int i;
        for (i = 0;i < addedVars2.size();i++) {
            idArray[i] = (String) addedVars2.elementAt(i);
        }
        // The terminator is placed at the count of prefixed names, which can be past the stripped
        // count. The slots in between are already null, so the first null still follows the last
        // name.
        idArray[addedVars.size()] = null;
        return idArray;
    }

    /**
     * For each distinct LF key, takes the first MPF row of the given PF that has that key name.
     * Names that differ only in their two-character prefix are kept once.
     */
    private static String[] getLfMPDMOPKeys(MetaData thisMeta, String PFile, boolean prefix) {
        int row = 0;
        int row3 = 0;
        getLfIds(thisMeta);
        Vector addedVars = new Vector();
        Vector addedVars2 = new Vector();
        Vector addedVars3 = new Vector();

        //for one MDC IF all lfKeys for all LFs will be printed
        for (row3 = 0;thisMeta.getMLF(row3, 0) != null;row3++) {
            if (!addedVars.contains(thisMeta.getMLF(row3, 1))) {
                addedVars.addElement(thisMeta.getMLF(row3, 1));
                if (!addedVars2.contains(thisMeta.getMLF(row3, 1))) {
                    addedVars2.addElement(thisMeta.getMLF(row3, 1));
                }
            }
        }

        String[] lfKeys;
        String[] idArray = new String[addedVars.size()];

        for (int i = 0;i < addedVars2.size();i++) {
            idArray[i] = (String) addedVars2.elementAt(i);
        }

        lfKeys = idArray;
        boolean found = false;
        row3 = 0;
        addedVars.removeAllElements();
        addedVars2.removeAllElements();
        for (int i = 0;i < lfKeys.length;i++) {
            // found stops the scan at the first match for this key. It and row3 are reset after
            // each key.
            while ((thisMeta.getMPF(row3, 0) != null) && (found != true)) {
                // Column 0 must hold at least six characters, because the PF name is compared on
                // its first six only.
                if ((thisMeta.getMPF(row3, 0).substring(0, 6).equals(PFile)) &&
                        ((thisMeta.getMPF(row3, 1).equals(lfKeys[i])) &&
                                (!addedVars.contains(thisMeta.getMPF(row3, 1))))) {
                    addedVars.addElement(thisMeta.getMPF(row3, 1));
                    if (!addedVars2.contains(thisMeta.getMPF(row3, 1).substring(2))) {
                        found = true;
                        addedVars2.addElement(thisMeta.getMPF(row3, 1).substring(2));
                        addedVars3.addElement(thisMeta.getMPF(row3, 1));
                    }
                }
                row3++;
            }
            found = false;
            row3 = 0;
        }


        // prefix chooses between the full names and the names without their first two characters.
        // Both lists follow the LF key order.
        if (prefix) {
            idArray = new String[addedVars3.size()];
            for (int i = 0;i < addedVars3.size();i++) {
                idArray[i] = (String) addedVars3.elementAt(i);
            }
        } else {
            idArray = new String[addedVars2.size()];
            for (int i = 0;i < addedVars2.size();i++) {
                idArray[i] = (String) addedVars2.elementAt(i);
            }

        }

        return idArray;
    }

    /**
     * @param thisMeta the metadata to be looked in
     * @return all variables in the first JPF
     */

    private static String[] getPFVariables(MetaData thisMeta) {
        return getPFVariables(0, thisMeta);
    }

    /**
     * @param row      the join row if JPF is to be inspected.
     * @param thisMeta the metadata to be looked in
     * @return all variables in JPF
     */
    private static String[] getPFVariables(int row, MetaData thisMeta) {
        int row1 = 0;
        String[] temporary = new String[Constants.MAXROWS];
        Vector addedVars = new Vector();

        // Entries are deduplicated by column 12 but store the column 1 name. The list is
        // null-terminated at the number of rows scanned.
        while (thisMeta.getMultFile(row, row1, 0) != null && row1 < Constants.MAXROWS) {
            if (!addedVars.contains(thisMeta.getMultFile(row, row1, 12))) {
                addedVars.addElement(thisMeta.getMultFile(row, row1, 12));
                temporary[row1] = new String(thisMeta.getMultFile(row, row1, 1));
            }
            row1++;
        }

        temporary[row1] = null;
        return temporary;
    }

    /**
     * Returns the distinct PF names from column 0, in order of first appearance, scanning at most
     * MAXROWS rows.
     */
    private static String[] getMPDMOP_PFs(MetaData thisMeta) {
        Vector addedVars = new Vector();
        int row1 = 0;

        while (thisMeta.getMPF(row1, 0) != null && row1 < Constants.MAXROWS) {
            if (!addedVars.contains(thisMeta.getMPF(row1, 0))) {
                addedVars.addElement(thisMeta.getMPF(row1, 0));
            }
            row1++;
        }
        String[] temporary = new String[addedVars.size()];
        for (int i = 0;i < addedVars.size();i++) {
            temporary[i] = (String) addedVars.elementAt(i);
        }
        return temporary;
    }


    private static int getMPDMOP_PF(MetaData thisMeta, String field) {

        String[] PFs = getMPDMOP_PFs(thisMeta);
        int row1 = 0;

        // Stops at the first MPF row whose column 1 equals field. If there is none, row1 lands on
        // the first null row.
        while (thisMeta.getMPF(row1, 0) != null && row1 < Constants.MAXROWS && !thisMeta.getMPF(row1, 1).equals(field)) {
            row1++;
        }
        for (int i = 0;i < PFs.length;i++) {
            // When the field was not found the compared value is null, equals is false for every
            // entry, and -1 is returned with the error flag set.
            if (PFs[i].equals(thisMeta.getMPF(row1, 0))) {
                return i;
            }
        }

        logg.loggStatus("getMPDMOP_PF:(1) the physical file " + field + " could not be found");
        GenMDB.ERROR = true;
        return -1;
    }


    /**
     * @param LFId the LF to look for
     * @return the keys for Physical Files (joins) as a String[].
     */
    private static String[] getKeysByLFId(MetaData thisMeta, String LFId) {
        // Only join metadata has keys. It delegates with an empty third argument, and a PF-only
        // setup sets the error flag and returns null.
        if (!thisMeta.isLFnPF()) {
            return getKeysByLFId(thisMeta, LFId, "");
        } else {  // if not JPF , there are no keys.
            System.err.println("ERROR when generating getKeyRec(), it's a MPDMOP");
            logg.loggStatus("getKeysByLFId:(1) thisMeta.isLFnPF() = true");
            GenMDB.ERROR = true;
            return null;
        }
    }

	// -----------------------------------------------------------------------------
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
		// one. Example: vars {A,B} and uniqueVars {C} give [A,B,C,null]. At most 99 keys fit
		// before the terminator.
		varArray[i]=null;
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
		// A MOP record starts with a CHAR(6) entry. MLF key names are pre-listed, so MPF fields
		// with those names are not counted, and each column-12 name is counted only once.
		int recordSize=(MOP)?(isEBCDIC?6:12):0; // entrylenght
	
		Vector addedVars2 = new Vector(); 
		for(int row3 =0 ; MOP && thisMeta.getMLF(row3,1) != null; ++row3)
			addedVars2.addElement( thisMeta.getMLF(row3,1));
	
		while( thisMeta.getMPF(row2,0) != null )
		{
			if(!addedVars2.contains(thisMeta.getMPF(row2,12)))
			{
				addedVars2.addElement( thisMeta.getMPF(row2,12));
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
				if(!addedVars.contains(thisMeta.getMLF(row3,1)))
					addedVars.addElement( thisMeta.getMLF(row3,1));
		      
			bufferPointer=bufferPointer_temp;
			count=count_setter;
			int row2=0;
			// row2 advances only when the row is already in addedVars, so each newly added row is
			// visited twice: once to record it and once to step past it.
			while( thisMeta.getMPF(row2,0) != null )
			{
				if(!addedVars.contains(thisMeta.getMPF(row2,1)))
				{
					addedVars.addElement( thisMeta.getMPF(row2,1));
					nrOfBytes = getByteLengthByVariable(0,thisMeta,thisMeta.getMPF(row2,1).substring(2));
					// Unlike key names, these names keep their two-character prefix, and only the
					// length lookup strips it.
					MPDMOPname[i][count]=thisMeta.getMPF(row2,1);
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
				// rows of this PF match the following MOP names in step.
				while(var != null && PFName.equals(thisMeta.getMPF(row,0)) && MPDMOPname[PFNameNr][i]!=null && var.endsWith(MPDMOPname[PFNameNr][i]))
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


    public static String getFirstNonKey(MetaData thisMeta) {
        String[] theLFIds = getLfIds(thisMeta);
        int[] theDepth = getDepthByLF(thisMeta);
        String[] varNames = getPFVariables(thisMeta);
        String[] lfKeys;
        int i = 0, j = 0, row = 0, k = 0;
        Vector keyNumbers = new Vector<>();
        // Walks the logical-file ids up to the first null entry, so the array must hold a null
        // after the last id.
        for (i = 0; theLFIds[i] != null; i++) {
            lfKeys = getKeysByLFId(thisMeta, theLFIds[i]);
            for (j = 0; lfKeys[j] != null; j++)
                if (thisMeta.getMLF(0, 1).equals("*NONE") && lfKeys[1] == null) {
                    // Empty body: this only moves row to the first null row, so row - 1 is the
                    // last filled row.
                    for (row = 0; thisMeta.getMultFile(0, row, 0) != null; row++)
                        ;
                    keyNumbers.addElement(new Integer(getPFRowByKeyf(theDepth[i],
                            thisMeta.getMultFile(0, row - 1, 1), thisMeta)));
                } else
                    keyNumbers.addElement(
                            new Integer(getPFRowByKeyf(theDepth[i], lfKeys[j], thisMeta)));

        }
        // The first PF variable whose index is not a key row wins, so the order of varNames
        // decides the result.
        for (k = 0; k < varNames.length; k++)
            if ((varNames[k] != null || thisMeta.getMultFile(0, k, 0) == null) && !keyNumbers.contains(new Integer(k))) {
                return varNames[k];
            }
        // An all-key file returns the null that ends the list; this is reached only when the list
        // fills every slot.
        logg.loggStatus("getFirstNonKey:(1) no nonkey exists");
        GenMDB.ERROR = true;
        return null;
    }

    /**
     * Same scan as getFirstNonKey, but returns the index, or -1 when every variable is a key.
     */
    public static int getFirstNonKeyIndex(MetaData thisMeta) {
        String[] theLFIds = getLfIds(thisMeta);
        int[] theDepth = getDepthByLF(thisMeta);
        String[] varNames = getPFVariables(thisMeta);
        String[] lfKeys;
        int i = 0, j = 0, row = 0, k = 0;
        Vector keyNumbers = new Vector<>();
        for (i = 0; theLFIds[i] != null; i++) {
            lfKeys = getKeysByLFId(thisMeta, theLFIds[i]);
            for (j = 0; lfKeys[j] != null; j++)
                if (thisMeta.getMLF(0, 1).equals("*NONE") && lfKeys[1] == null) {
                    for (row = 0; thisMeta.getMultFile(0, row, 0) != null; row++)
                        ;
                    keyNumbers.addElement(new Integer(getPFRowByKeyf(theDepth[i],
                            thisMeta.getMultFile(0, row - 1, 1), thisMeta)));
                } else
                    keyNumbers.addElement(
                            new Integer(getPFRowByKeyf(theDepth[i], lfKeys[j], thisMeta)));

        }
        for (k = 0; k < varNames.length; k++)
            if ((varNames[k] != null || thisMeta.getMultFile(0, k, 0) == null) && !keyNumbers.contains(new Integer(k))) {
                return k;
            }
        logg.loggStatus("getFirstNonKeyIndex:(1) no nonkey exists");
        GenMDB.ERROR = true;
        return -1;
    }

    public static void clearVarNrs() {
        varNrs = null;
    }

    /**
     * Builds the list on first use; clearVarNrs makes the next call rebuild it for new metadata.
     */
    public static int getNrOfVars(MetaData thisMeta) {
        if (varNrs == null)
            getVariableNr(thisMeta, "");
        return varNrs.size();
    }

    private static int getVariableNr(MetaData thisMeta, String varName) {
        return getVariableNr(thisMeta, varName, 0);
    }

    private static int getVariableNr(MetaData thisMeta, String varName, int depth) {
        int varNr = 0, row = 0;
        // The list is rebuilt on every call, so each lookup rescans all depths.
        varNrs = null;
        if (varNrs == null) {
            varNrs = new Vector<>();
            // Collects column 12 depth by depth until a depth has no row 0. Indexes run across
            // depths: 3 names at depth 0 and 2 at depth 1 give indexes 0 to 4.
            while (thisMeta.getMultFile(depth, row, 12) != null) {
                for (row = 0; thisMeta.getMultFile(depth, row, 12) != null; row++)
                    varNrs.addElement(thisMeta.getMultFile(depth, row, 12));
                row = 0;
                depth++;
            }

        }
        // The empty name passed by getNrOfVars logs a miss unless column 12 holds one; varNrs is
        // filled either way.
        if (varNrs.contains(varName))
            return varNrs.indexOf(varName);
        logg.loggStatus("getVariableNr:(1) -1 is returned, no matching variable nr is found");
        return -1;
    }

    public static int getPFIndexForJoin(MetaData thisMeta, int depth1, String PFName) {
        if (depth1 == 0)
            return 0;
        int row = 0;
        boolean found = false;
        String[][] pFs = new String[100][];
        Vector donePrefix = new Vector<>();
        int depth = 0;
        // Join tables start at depth 1 when non-join files exist, otherwise at depth 0.
        if (!thisMeta.onlyJoinFiles())
            depth = 1;
        else
            depth = 0;
        int counter;
        if (thisMeta.containsJoinFile()) {
            if (thisMeta.getMultFile(depth, 0, 1) != null)
                while (thisMeta.getMultFile(depth, 0, 0) != null) {
                    row = 0;
                    found = false;
                    counter = 0;
                    while (thisMeta.getMultFile(depth, row, 0) != null) {
                        if (thisMeta.getMultFile(depth, row, 9) != null
                                && !donePrefix.contains(thisMeta.getMultFile(depth, row, 9))) {
                            // One 10-slot row per depth, created only when that depth has a new
                            // prefix; pFs is indexed by depth - 1.
                            if (!found)
                                pFs[depth - 1] = new String[10];
                            found = true;
                            donePrefix.addElement(thisMeta.getMultFile(depth, row, 9));
                            pFs[depth - 1][counter++] = thisMeta.getMultFile(depth, row, 9);
                        }
                        row++;
                    }
                    // Prefixes are made unique within one depth only.
                    donePrefix.removeAllElements();
                    depth++;
                }
            for (int j = 0; j < pFs[depth1 - 1].length && pFs[depth1 - 1][j] != null; j++)
                if (pFs[depth1 - 1][j].equals(PFName))
                    return j;
            // A PFName that is not found falls back to 0, the same as depth 0.
            return 0;
        }
        return 0;
    }

    public static int getDepth(MetaData thisMeta, String lf) {
        int index = 0;
        String lastLF = "null";
        int lfs = 0;
        int counter = 0;
        // Only the last two characters of lf are compared, and lf must have at least two.
        lf = lf.substring(lf.length() - 2);
        for (int row = 0; thisMeta.getMLF(row, 0) != null; row++) {
            {
                // Each branch fires only on the first row of a new LF name. Non-join LFs get depth
                // 0. Join LFs ("Y") get rising depths, starting at 1 when other files exist and at
                // 0 when only join files do.
                if ((!thisMeta.getMLF(row, 0).equals(lastLF)) && thisMeta.getMLF(row, 5).equals("N")
                        && Integer.parseInt(thisMeta.getMLF(row, 6)) < 2) {
                    lfs = 0;
                } else if ((!thisMeta.getMLF(row, 0).equals(lastLF)) && thisMeta.getMLF(row, 5).equals("Y")) {
                    if (!thisMeta.onlyJoinFiles())
                        index++;
                    lfs = index;
                    if (thisMeta.onlyJoinFiles())
                        index++;
                } else if ((!thisMeta.getMLF(row, 0).equals(lastLF)) && Integer.parseInt(thisMeta.getMLF(row, 6)) > 1) {
                    lfs = 0;
                }
                // Tested on the current row, so a name is matched on the row where it appears.
                if (thisMeta.getMLF(row, 0).equals(lf))
                    return lfs;
                lastLF = thisMeta.getMLF(row, 0);
            }
        }
        return 0;
    }

    public static int[] getDepthByLF(MetaData thisMeta) {
        int index = 0;
        String lastLF = "null";
        // Holds at most 100 LFs. The result is trimmed to one entry per run of equal LF names, in
        // table order.
        int[] lfs = new int[100];
        boolean firstloop = true;
        int counter = 0;
        for (int row = 0; thisMeta.getMLF(row, 0) != null; row++) {
            {
                if ((!thisMeta.getMLF(row, 0).equals(lastLF)) && thisMeta.getMLF(row, 5).equals("N")
                        && Integer.parseInt(thisMeta.getMLF(row, 6)) < 2) {
                    lfs[counter++] = 0;
                } else if ((!thisMeta.getMLF(row, 0).equals(lastLF)) && thisMeta.getMLF(row, 5).equals("Y")) {
                    if (!thisMeta.onlyJoinFiles())
                        index++;
                    lfs[counter++] = index;
                    if (thisMeta.onlyJoinFiles())
                        index++;
                } else if ((!thisMeta.getMLF(row, 0).equals(lastLF)) && Integer.parseInt(thisMeta.getMLF(row, 6)) > 1) {
                    lfs[counter++] = 0;
                }
                lastLF = thisMeta.getMLF(row, 0);
            }
        }
        int[] lfs2 = new int[counter];
        System.arraycopy(lfs, 0, lfs2, 0, counter);
        return lfs2;
    }

    public static Vector getMPDMOPfieldsByLF(MetaData thisMeta, int lf) {
        Vector retValue = new Vector<>();
        Vector addedVars = new Vector<>();
        Vector SKLines = new Vector<>();
        int row2 = 0, row3 = 0, row4, i = lf;
        String varName;
        String[] indexFiles = getMPDMOP_PFs(thisMeta);
        int counter = 0;
        // The result always starts with "FORMAT", so a size of 1 means no fields.
        retValue.addElement("FORMAT");
        addedVars.removeAllElements();
        // LF fields come first, in MLF order and each name once; the remaining MPF fields follow
        // in MPF order.
        while (thisMeta.getMLF(row3, 0) != null) {
            if (!addedVars.contains(thisMeta.getMLF(row3, 1))) {
                addedVars.addElement(thisMeta.getMLF(row3, 1));
                varName = thisMeta.getMLF(row3, 1);
                i = getMPDMOP_PF(thisMeta, varName);
                for (row4 = 0; thisMeta.getMPF(row4, 1) != null; row4++)
                    if (thisMeta.getMPF(row4, 1).equals(varName) && thisMeta.getMPF(row4, 0).equals(indexFiles[i]))
                        break;
                // A variable that is not found in its index PF is skipped.
                if (thisMeta.getMPF(row4, 1) != null) {
                    counter++;
                    retValue.addElement(thisMeta.getMPF(row4, 1));
                }
            }
            row3++;
        }
        while (thisMeta.getMPF(row2, 0) != null) {
            if (!addedVars.contains(thisMeta.getMPF(row2, 1))) {
                addedVars.addElement(thisMeta.getMPF(row2, 1));
                counter++;
                retValue.addElement(thisMeta.getMPF(row2, 1));
            }
            row2++;
        }
        return retValue;
    }

    public static String getClearedBuffer(MetaData thisMeta) {
        String buff = "";
        int row2 = 0;
        int depth = 0;
        int size = getRecordSize(thisMeta, false, false);
        // Below 5000 bytes the buffer is written as a literal initializer. Larger records get a
        // sized array that loops fill in a static block.
        if (size < 5000) {
            while (thisMeta.getMultFile(0, row2, 0) != null)
                buff += getClearedField(thisMeta, depth, row2++, true) + "\n\t\t";
            return "\tpublic static final byte[] clearedBuffer = {" + buff + "};";
        }
        String buff2 = "";
        while (thisMeta.getMultFile(0, row2, 0) != null)
            buff2 += getClearedField(thisMeta, depth, row2++, false) + "\n";
        return "\n\tpublic static final byte[] clearedBuffer = new byte[" + size + "];" +
                "\n\tstatic{\n" + buff2 + "\t}\n";

    }

    public static String getClearedField(MetaData thisMeta, int depth, int row, boolean optimize) {
        // Length comes from the variable's byte length; the type comes from the MPF row with the
        // same index.
        int i = 0, length = getByteLengthByVariable(depth, thisMeta, thisMeta.getMultFile(depth, row, 1));
        char type = thisMeta.getMPF(row, 2).charAt(0);
        byte[] bytes = new byte[length];
        String code, small;
        if (optimize) {
            switch (type) {
                case 'A':
                    // Fills two bytes per pass, 0 then ' ', e.g. length 4 gives 0, ' ', 0, ' '.
                    for (i = 0; i < length; i++) {
                        bytes[i++] = ((byte) 0);
                        bytes[i] = ( byte) ' ';
                    }
                    break;
                case 'S':
                case 'P':
                    // For length 3 the bytes are 0, 0, 0xf.
                    for (i = 0; i < length - 1; i++)
                        bytes[i++] = ( byte) 0;
                    bytes[length - 1] = ( byte) 0xf;
                    break;
                // Other types stay all zero.
                default:
                    break;
            }
            code = "";
            for (i = 0; i < length; i++) {
                code += "0x" + Format.itox(bytes[i]) + ",";
                // Breaks the generated initializer after every 64 bytes.
                if ((i + 1) % 64 == 0)
                    code = code + "\n\t\t";
            }
            return code;
        }
        small = "";
        int offset = getFieldOffset(thisMeta, row);
        switch (type) {
            case 'A':
                small = small + "\t\tfor(int i=" + offset + "; i<" + (offset + length) + "; i++){\n";
                // ' '>>8 evaluates to 0, matching the literal 'A' pattern.
                small = small + "\t\t\tclearedBuffer[i++] = ( byte)' '>>8;\n";
                small = small + "\t\t\tclearedBuffer[i] = ( byte)' ';\n";
                small = small + "\t\t}";
                break;
            case 'S':
            case 'P':
                small = small + "\t\tfor(int i=" + offset + "; i<" + (offset + length - 1) + "; i++){\n";
                small = small + "\t\t\tclearedBuffer[i++] = ( byte)0;\n";
                small = small + "\t\t}\n";
                small = small + "\t\t\tclearedBuffer[" + ((offset + length) - 1) + "]=0xf;\n";
                break;

            default:
                break;
        }
        return small;

    }

    /**
     * Field lengths 4, 2, 6 give offsets 0, 4, 6; -1 when the row is past the last field.
     */
    private static int getFieldOffset(MetaData thisMeta, int fieldIndexInPF) {
        int depth = 0;
        Vector addedVars = new Vector<>();
        int bufferPointer = 0;
        int nrOfBytes = 0;
        for (int row = 0; thisMeta.getMultFile(depth, row, 0) != null; row++) {
            // Adds the previous field's length before this one is read, so the first field starts
            // at 0.
            bufferPointer += nrOfBytes;
            nrOfBytes = getByteLengthByVariable(0, thisMeta, thisMeta.getMultFile(0, row, 1));
            if (row == fieldIndexInPF) {
                return bufferPointer;
            }
        }
        return -1;
    }

    public static void main(String[] args) {
    }
}
