/*
 * Collects the generator's diagnostics. Error, warning and info lines go to three files in the
 * output directory. Matrix dumps collect in a memory buffer that is written out per program.
 * Const.logg decides at construction whether the files are opened, and at every write whether they
 * are used; errors are counted either way. newLogg must come before printMatrix and
 * writeLoggToFile, and newProgram resets the per-program error count.
 */
package tools.generator.dsp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class DSPLogg {
	// Logg print streams
	private PrintWriter loggFileE = null;
	private PrintWriter loggFileW = null;
	private PrintWriter loggFileI = null;
	// File writers
	private FileWriter fwE;
	private FileWriter fwW;
	private FileWriter fwI;

	/**
	 * Created by newLogg; printMatrix appends to it and writeLoggToFile prints it, so both need
	 * newLogg to have been called first.
	 */
	private StringBuffer loggBuff = null;

	// Counters
	private int totalErrors = 0;
	/**
	 * totalErrors counts every Eprintln call in the run, while programErrors counts only those
	 * since the last newProgram.
	 */
	private int programErrors = 0;

	public DSPLogg() {
		if (Const.logg) {
			try {
				// FileWriter(String) truncates, so each run replaces the three log files of the
				// previous run.
				fwE = new FileWriter(UserInput.getOutDir() + File.separator + "DSPGen_E.log");
				fwW = new FileWriter(UserInput.getOutDir() + File.separator + "DSPGen_W.log");
				fwI = new FileWriter(UserInput.getOutDir() + File.separator + "DSPGen_I.log");
			} catch (IOException e) {
				// If any of the three files cannot be opened, the run exits with status 1 before
				// any writer is created.
				System.out.println("ERROR: File open error: " + e);
				System.exit(1);
			}
			loggFileE = new PrintWriter(fwE);
			loggFileW = new PrintWriter(fwW);
			loggFileI = new PrintWriter(fwI);
		}
	}

	public int getNrOfTotalErrors() {
		return totalErrors;
	}

	public int getNrOfProgramErrors() {
		return programErrors;
	}


	public void closeAllFiles() {
		// Closes only when Const.logg is true, mirroring the constructor, which opens the writers
		// only in that case.
		if (Const.logg) {
			loggFileE.close();
			loggFileW.close();
			loggFileI.close();
		}
	}

	public void Eprintln(String text) {
		// The counters rise even when logging is off, so error totals stay available.
		totalErrors++;
		programErrors++;
		if (Const.logg) {
			loggFileE.println(text);
		}
	}

	public void Eprintln(
		String interfacename,
		String classname,
		String methodname,
		String error) {
		totalErrors++;
		programErrors++;
		if (Const.logg) {
			loggFileE.println(
				"Program:\t"
					+ interfacename
					+ "\nClass:\t"
					+ classname
					+ "\nMethod:\t"
					+ methodname
					+ "\nError:\t"
					+ error
					+ "\n");
		}
	}

	public void Eprintln(
		String interfacename,
		String classname,
		String methodname,
		Throwable t) {
		totalErrors++;
		programErrors++;
		if (Const.logg) {
			loggFileE.println(
				"Program:\t"
					+ interfacename
					+ "\nClass:\t"
					+ classname
					+ "\nMethod:\t"
					+ methodname
					+ "\nError:");
			// The stack trace follows the header in the same error file.
			t.printStackTrace(loggFileE);
		}
	}

	public void Eprintln(
		String interfacename,
		String classname,
		String methodname,
		String error,
		Throwable t) {
		totalErrors++;
		programErrors++;
		if (Const.logg) {
			loggFileE.println(
				"Program:\t"
					+ interfacename
					+ "\nClass:\t"
					+ classname
					+ "\nMethod:\t"
					+ methodname
					+ "\nError:\t"
					+ error);
			t.printStackTrace(loggFileE);
		}
	}

	public void Iprintln(String text) {
		if (Const.logg) {
			loggFileI.println(text);
		}
	}

	public void Iprintln(
		String interfacename,
		String classname,
		String methodname,
		String loggtext) {
		if (Const.logg) {
			// Info and warning lines are never counted as errors.
			loggFileI.println(
				interfacename
					+ ":\n\t"
					+ classname
					+ "\n\t"
					+ methodname
					+ "\n\t"
					+ loggtext
					+ "\n");
		}
	}

	public void Wprintln(String text) {
		if (Const.logg) {
			loggFileW.println(text);
		}
	}

	public void Wprintln(
		String interfacename,
		String classname,
		String methodname,
		String error,
		String comment) {
		if (Const.logg) {
			loggFileW.println(
				interfacename
					+ ":\n\t"
					+ classname
					+ "\n\t"
					+ methodname
					+ "\n\t"
					+ error
					+ "\n\t"
					+ comment
					+ "\n");
		}
	}

	public void newLogg() {
		// Replaces any earlier buffer, so matrices not yet written are discarded.
		loggBuff = new StringBuffer();
	}

	public void newProgram() {
		programErrors = 0;
	}
	
	public void writeLoggToFile(String name) {
		FileWriter fw = null;
		PrintWriter pw = null;
		try {
			// The target is the output directory plus the name and "DSP.err": name "PGM1" gives
			// "PGM1DSP.err". Failures are printed to stderr and not rethrown.
			fw = new FileWriter(UserInput.getOutDir() + File.separator + name + "DSP.err");
			pw = new PrintWriter(fw);
			pw.println(loggBuff.toString());
		} catch(Exception e) {
			System.err.println(e);
			e.printStackTrace();
		} finally {
			try {
				if (fw != null) {
					fw.close();
				}
				if (pw != null) {
					pw.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}


	public String printMatrix(String[][] matrix, String matrixName) {
		StringBuffer buf = new StringBuffer();
		int nrOfCols = 0;
		int col      = 0;
		int row      = 0;
		if (matrix != null) {
			// The column count comes from row 0, and every row is read with that width.
			nrOfCols = matrix[0].length;
			buf.append("+++++++++++++++++++++++++++++++++++++++++++++++++" + Const.LF);
			buf.append(matrixName + Const.LF);
			buf.append("Nr of columns:" + nrOfCols + Const.LF);
			buf.append("------------------------------------------------" + Const.LF);

			do {
				for (col=0;col<nrOfCols;col++) {
					if (matrix[row][col] != null) {
						// Pads each cell to ten characters: "ABC" gets seven spaces. Values of
						// nine or more characters get one space. An empty value prints as "blank"
						// and null as "null", each padded.
						switch (matrix[row][col].length()) {
							case 0 :
								buf.append(matrix[row][col]);
								buf.append("blank     ");
								break;
							case 1 :
								buf.append(matrix[row][col]);
								buf.append("         ");
								break;
							case 2 :
								buf.append(matrix[row][col]);
								buf.append("        ");
								break;
							case 3 :
								buf.append(matrix[row][col]);
								buf.append("       ");
								break;
							case 4 :
								buf.append(matrix[row][col]);
								buf.append("      ");
								break;
							case 5 :
								buf.append(matrix[row][col]);
								buf.append("     ");
								break;
							case 6 :
								buf.append(matrix[row][col]);
								buf.append("    ");
								break;
							case 7 :
								buf.append(matrix[row][col]);
								buf.append("   ");
								break;
							case 8 :
								buf.append(matrix[row][col]);
								buf.append("  ");
								break;
							case 9 :
								buf.append(matrix[row][col]);
								buf.append(" ");
								break;
							default :
								buf.append(matrix[row][col]);
								buf.append(" ");
								break;
						}
					} else {
						buf.append("null      ");
					}
				}
				buf.append("" + Const.LF);
			} while (matrix[row++][0] != null);
			buf.append("+++++++++++++++++++++++++++++++++++++++++++" + Const.LF);
		} else {
			// A null matrix gives a marker line instead of rows.
			buf.append("+++++++++++++++++++++++++++++++++++++++++++++++++" + Const.LF);
			buf.append(matrixName + "=NULLLLLLLLLLLLLLLLLLLLLLLL" + Const.LF);
			buf.append("+++++++++++++++++++++++++++++++++++++++++++" + Const.LF);
		}
		// The same text is added to the buffer and returned.
		loggBuff.append(buf);
		return buf.toString();
	}

}
