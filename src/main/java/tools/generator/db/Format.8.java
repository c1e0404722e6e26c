package tools.generator.db;

import java.util.Enumeration;
import java.util.Vector;

public class Format {
	private static boolean PRINT_ON_SCREEN = Constants.PrintOnScreen;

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
}
