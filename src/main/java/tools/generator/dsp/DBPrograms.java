/*
 * Walks the program names selected from the database for the user's input. After each successful
 * next(), it exposes the current program name and ID. The constructor prepares and runs the query
 * once. It uses the IDS table when Const.IDS is set, after checking the schema and turning the
 * version into a number, and the other table otherwise. next() then reads the result forward. A
 * setup failure or an empty selection ends the process with status 1.
 */
package tools.generator.dsp;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import tools.generator.common.Logg;

public class DBPrograms
	extends Programs {
	/**
	 * Opened once by the constructor and read forward only by next(); it is never reopened or
	 * rewound.
	 */
	private ResultSet programsRes;
	private Connection conn;
	/**
	 * Rows returned so far by next(); a value of zero when the result runs out marks an empty
	 * selection.
	 */
	private int counter;
	
	public DBPrograms(DSPLogg logg, Logg eventLog, Connection conn) {
		super(logg, eventLog);
		this.conn = conn;
		try {
			PreparedStatement sPgmNames;
			if (Const.IDS) {
				// The schema is checked before getPgmNamesIDS splices it into the SQL text,
				// because a schema name cannot be bound as a parameter.
				checkSchema(conn, UserInput.getIDSchema());
				sPgmNames = conn.prepareStatement(getPgmNamesIDS());
				// The appended "%" turns LIKE into a prefix match: input "AB" selects every
				// program name that starts with AB. File status is matched the same way at
				// parameter 5.
				sPgmNames.setString(1, UserInput.getPgmNames() + "%");
				sPgmNames.setString(2, UserInput.getSyid());
				sPgmNames.setString(3, UserInput.getCuno());
				// The IDS table compares the version as a number, so " 12 " is bound as 12, while
				// the other query binds the raw text.
				sPgmNames.setBigDecimal(4, numericVersion(UserInput.getVersion()));
				sPgmNames.setString(5, UserInput.getFileStatus() + "%");
			} else {
				sPgmNames = conn.prepareStatement(getPgmNames());
				sPgmNames.setString(1, UserInput.getPgmNames() + "%");
				sPgmNames.setString(2, UserInput.getVersion());
				sPgmNames.setString(3, UserInput.getSyid());
				sPgmNames.setString(4, UserInput.getCuno());
			}
			programsRes = sPgmNames.executeQuery();
		} catch (SQLException e) {
			// Any SQLException lands here and ends the run, including one thrown by checkSchema or
			// numericVersion.
			logg.Eprintln("Programs: " + e);
			eventLog.exception(e);
			eventLog.printToScreen();
			System.exit(1);
		}
	}
	
	@Override
	public String getCurrPgmName() {
		// Meaningful only after next() has returned true.
		return currPgmName;
	}

	@Override
	public String getCurrPgmID() {
		return currPgmID;
	}
	
	// Accepts only a schema name that the database reports
	private static void checkSchema(Connection conn, String schema) throws SQLException {
		// A null schema skips the search and falls through to the throw.
		if (schema != null) {
			ResultSet schemas = conn.getMetaData().getSchemas();
			try {
				while (schemas.next()) {
					String name = schemas.getString("TABLE_SCHEM");
					if (name != null && name.trim().equalsIgnoreCase(schema.trim())) {
						return;
					}
				}
			} finally {
				// Runs both when a match returns early and when the search finds nothing.
				schemas.close();
			}
		}
		throw new SQLException("Unknown schema: " + schema);
	}
	
	/**
	 * Converts the trimmed version text to a number, e.g. "1.5 " gives 1.5; null or "abc" throws
	 * SQLException, so the constructor logs it and exits.
	 */
	private static BigDecimal numericVersion(String version) throws SQLException {
		if (version == null) {
			throw new SQLException("Invalid version: null");
		}
		try {
			return new BigDecimal(version.trim());
		} catch (NumberFormatException e) {
			throw new SQLException("Invalid version: " + version);
		}
	}
	
	/**
	 * Registers the text with the event log under the Programs label. The query returns only the
	 * program name, so next() reuses it as the ID.
	 */
	private String getPgmNamesIDS() {
		// <SQL NAME='PgmNames'>
		String SQL =
			"SELECT DISTINCT TVRECF.DWPGNM FROM "
				+ UserInput.getIDSchema()
				+ ".TVRECF TVRECF "
				+ "WHERE (TVRECF.DWPGNM LIKE ?) "
				+ "AND (TVRECF.DWSYID=?) "
				+ "AND (TVRECF.DWCUNO=?) "
				+ "AND (TVRECF.DWVERS=?) "
				+ "AND (TVRECF.DWFSTS like ?)";
		// </SQL>
		eventLog.addPrepQuestion(SQL, Const.programsSQL);
		return SQL;
	}
	
	
	/**
	 * Returns two columns, file and ID, and has no file status filter, unlike the IDS query.
	 */
	private String getPgmNames() {
		// <SQL NAME='PgmNames'>
		String SQL =
			"SELECT TFWWRP.L1FILE, "
				+ "TFWWRP.L1FWID "
				+ "from "
				+ "TFWWRP "
				+ "WHERE "
				+ "(TFWWRP.L1FILE Like ?) "
				+ "AND "
				+ "(TFWWRP.L1VERS=?) "
				+ "AND "
				+ "TFWWRP.L1SYID = ? "
				+ "AND "
				+ "TFWWRP.L1CUNO = ? ";
		// </SQL>
		eventLog.addPrepQuestion(SQL, Const.programsSQL);
		return SQL;
	}
	

	@Override
	public boolean next() {
		try {
			if (programsRes.next()) {
				// Trimmed and upper-cased, so " pgm1 " becomes "PGM1".
				currPgmName = programsRes.getString(1).trim().toUpperCase();
				if (!Const.IDS) {
					currPgmID = programsRes.getString(2).trim().toUpperCase();
				} else {
					currPgmID = currPgmName;
				}
				counter++;
				return true;
			} else {
				// An empty result on the first call reports the selection and exits with status 1.
				// Callers therefore never see false for an empty selection.
				if (counter == 0) {
					programNotFound();
					logg.closeAllFiles();
					System.exit(1);
				}
				return false;
			}
		} catch (SQLException e) {
			// A read failure is counted as an error and reported as the end of the data, so the
			// caller stops iterating.
			logg.Eprintln("ERROR" + currPgmName + e);
			return false;
		}

	}
	
	private void programNotFound() {
		String cuno;
		// An empty customer number or system id is shown as "blank" so the message does not leave
		// a gap.
		if (UserInput.getCuno().equals("")) {
			cuno = "blank";
		} else {
			cuno = UserInput.getCuno();
		}
		String syid;
		if (UserInput.getSyid().equals("")) {
			syid = "blank";
		} else {
			syid = UserInput.getSyid();
		}
		// The four-part Eprintln also counts this as an error; the same text goes to standard
		// output at 550.
		logg.Eprintln(
			UserInput.getPgmNames(),
			"DSPGen",
			Const.programsSQL,
			"No Display data found for program "
				+ UserInput.getPgmNames()
				+ "\n"
				+ "\t\twith parameters:"
				+ "\n"
				+ "\t\tCustomer number="
				+ cuno
				+ "\n"
				+ "\t\tSystem id number="
				+ syid
				+ "\n"
				+ "\t\tVersion="
				+ UserInput.getVersion()
				+ "\n"
				+ "\t\tFilestatus="
				+ UserInput.getFileStatus());
		System.out.println(
			"No Display data found for program "
				+ UserInput.getPgmNames()
				+ "\n"
				+ " with parameters:"
				+ "\n"
				+ " Customer number="
				+ cuno
				+ "\n"
				+ " System id number="
				+ syid
				+ "\n"
				+ " Version="
				+ UserInput.getVersion()
				+ "\n"
				+ " Filestatus="
				+ UserInput.getFileStatus());
	}
	
	/**
	 * Does nothing.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
	}
}
