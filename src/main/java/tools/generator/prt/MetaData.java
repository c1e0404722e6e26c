/*
 * Loads field and indicator metadata for a physical file over a JDBC-ODBC connection and turns it
 * into string matrices that a generator reads by row and column. The constructor opens the
 * connection and prepares three statements (field definitions, JD file prefixes, indicators),
 * picking the IDS or non-IDS SQL; loadMeta must then run before getMPF or getIN return data.
 * loadMeta feeds the field query through rS2Matrix and a chain of steps that fill extra columns,
 * then feeds the indicator query through fixIndicators. rS2Matrix also fills newEventTable and
 * indicatorTable, which isNewEvent and sendIndicators search. getFirstPrefix caches one prefix per
 * JD file in prefixTable.
 */
package tools.generator.prt;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class MetaData
{
	private String[][] matrixLF;
	/**
	 * Indicator matrix built by fixIndicators with seven columns per row: file, field, DSANOR,
	 * indicator expression, format, cono and syid; the data ends at the first row whose column 0
	 * is null.
	 */
	private String[][] matrixIND;
	/**
	 * Field-definition matrix built by loadMeta: columns 0 to 15 come from the query, 16 holds the
	 * Java type char, 17 a copy of the field name, 18 the format suffix and 19 the format name; a
	 * null in column 0 ends the data.
	 */
	private String[][] matrixPFkol;

	/**
	 * Format names of NEWEVENT and *SKIP rows, filled by rS2Matrix up to the first null entry and
	 * searched by isNewEvent; it has room for 100 names.
	 */
	private String[] newEventTable;
	/**
	 * Format names of rows whose field starts with *IN, filled by rS2Matrix and searched by
	 * sendIndicators.
	 */
	private String[] indicatorTable;

	private MPRTLogg logg;

	private Connection conn;
 	private String currPFName;
	
        /**
         * Run identifiers copied from Tables; syid and cono filter the queries, while vers and
         * fsts are bound only by the IDS field query.
         */
        private String syid= "";
        private String cono= "";
        private String vers= "";
        private String fsts= "";

	private boolean PRINT_ON_SCREEN = Constants.PRINT_ON_SCREEN;
	
	/**
	 * Last JD file looked up and its prefix, set by getFirstPrefix; prefixTable maps each JD file
	 * whose prefix was found to that prefix.
	 */
	private String old_JDfile = "";
	private String old_JDfilesPrefix = "";
	private Hashtable prefixTable;

	/**
	 * Result sets are kept as fields so the finally blocks can close them after each query.
	 */
	ResultSet resultPF;
	ResultSet resultIND;
	ResultSet resultJDfiles;

	PreparedStatement stmtPF;
	PreparedStatement stmtIND;
	PreparedStatement stmtJDfiles;


	/**
	 * Chooses the IDS SQL and the IDS parameter binding in every query method.
	 */
	boolean isIDS = false;

	//***********************************************************************************
	// PRE:  inLogg is the logg for the program
	//	 chosenTables holds info about tables
	//	 IDS = true if run in IDS env, else run in ln env
	// POST: in case of success a connection to the database is made
	//	 and the statements for PF, JD files and indicators are prepared
	//***********************************************************************************
	public MetaData(MPRTLogg inLogg, String database, Tables chosenTables, boolean IDS)
	{
	
		// The tables start empty, so isNewEvent and sendIndicators return false before any load.
		newEventTable = new String[100];
		indicatorTable = new String[100];
		prefixTable = new Hashtable();
		resultPF = null;
		resultIND = null;
		resultJDfiles = null;
		
		isIDS = IDS;
	
		logg= inLogg;
		currPFName = chosenTables.getCurrPFName();


		syid = chosenTables.getSyid();
		cono = chosenTables.getCono();
		vers = chosenTables.getVers();
		fsts = chosenTables.getFsts();
		
		try
		{

			//Connect to IDS db
			if(IDS)
			{
				// A connection failure is caught below and leaves the statements null, so loadMeta
				// then returns false at once.
				conn =  DriverManager.getConnection ("JDBC:ODBC:" + database, Constants.userIDS,Constants.passwordIDS);
			}
			//Connect to Smal db
			else
			{
				conn =  DriverManager.getConnection ("JDBC:ODBC:" + database, Constants.user,Constants.password);
			}

			if(PRINT_ON_SCREEN)
			{
				System.out.println("preparing statements");
			}


			// The IDS field query takes five parameters (file pattern, syid, cono, vers, fsts) and
			// the non-IDS one three, which is why loadMeta binds them differently.
			if(isIDS)
			{
				stmtPF = conn.prepareStatement(buildSQLqPFDef_IDS(chosenTables.getIdsschema()));		
				stmtJDfiles = conn.prepareStatement(buildSQLqJDfiles_IDS());		
				stmtIND = conn.prepareStatement(buildSQLqIN_IDS());		
			}
			else
			{
				stmtPF = conn.prepareStatement(buildSQLqPFDefSUPER_NEW());		
				stmtJDfiles = conn.prepareStatement(buildSQLqJDfiles());		
				stmtIND = conn.prepareStatement(buildSQLqINNEW());		
			}

		}
		catch ( SQLException e)
		{
			logg.Eprintln("ERROR: "+ chosenTables.getCurrPFName() +" "+e.toString());
			System.out.println("ERROR: MetaData(): " + e);
			e.printStackTrace();
		}
	}


	//***********************************************************************************
	// PRE:  currPFName holds the name of the current pf, its last sign is dropped for the search
	// POST: in case of success a matrix is filled with information from PF with the defined prefix
	//	 errors are logged and the result is false
	//***********************************************************************************
	public boolean loadMeta(Tables chosenTables)
	{
		
		// Set to false when loading fails; errors are logged.
		boolean OK = true;
		currPFName = chosenTables.getCurrPFName();
		if(stmtPF == null || stmtIND == null)
		{
			return false;
		}
		
		try
		{
			//Get meta data from pf
			stmtPF.clearParameters();
			//Get data for K-files
			stmtIND.clearParameters();


			// Both branches drop the last character of the name; names longer than nine characters
			// then match exactly, shorter ones get '%' as a LIKE wildcard. Example: 'ABC123X' has
			// length 7 and becomes 'ABC123%'.
			if(currPFName.length() > 9)
			{
				stmtPF.setString(1, currPFName.substring(0,currPFName.length()-1));
			}
			else
			{
				stmtPF.setString(1, currPFName.substring(0,currPFName.length()-1)+'%');
			}

			// The non-IDS query binds syid and cono upper-cased; the IDS query binds them
			// unchanged and adds vers and fsts.
			if(!isIDS)
			{
				stmtPF.setString(2, syid.toUpperCase());
				stmtPF.setString(3, cono.toUpperCase());
			}
			else
			{
				stmtPF.setString(2, syid);
				stmtPF.setString(3, cono);
				stmtPF.setString(4, vers);
				stmtPF.setString(5, fsts);
			}


			resultPF = stmtPF.executeQuery();

			// The field query yields 16 columns into a 20-wide matrix so the following steps can
			// add columns 16 to 19. checkMatrix runs last so that the copied field name in column
			// 17 is cleaned along with column 1.
			matrixPFkol = rS2Matrix(resultPF, 16, 20);
			matrixPFkol = addJavaTypes(matrixPFkol);
			matrixPFkol = addColFldiSuffix(matrixPFkol);
			matrixPFkol = addColFormat(matrixPFkol);
			matrixPFkol = addColFormatSuffix(matrixPFkol);
			matrixPFkol = checkMatrix(matrixPFkol);

			// The indicator pattern always gets '%', whatever the name length.
			stmtIND.setString(1, currPFName.substring(0,currPFName.length()-1)+'%');
			resultIND = stmtIND.executeQuery();

			matrixIND = fixIndicators(resultIND);

		}
		catch ( SQLException e )
		{
			if(PRINT_ON_SCREEN)
			{
				System.out.println("MSGPF: " + e.toString());
				e.printStackTrace();
			}
			logg.Eprintln("ERROR: " + chosenTables.getCurrPFName() + e.toString());
			OK = false;
		}
		finally
		{
			// Both result sets are closed whether or not the queries succeeded; a close error is
			// logged but leaves OK unchanged.
			try
			{
				if(resultPF!=null)
				{
					resultPF.close();
				}
				if(resultIND!=null)
				{
					resultIND.close();
				}
			}
			catch ( SQLException f )
			{
				logg.Eprintln("ERROR: " + chosenTables.getCurrPFName() + f.toString());
				f.printStackTrace();
			}
			
		}
	
	return OK;
	}

	
	/**
	 * getIN and getMPF return null until loadMeta has built the matrix; indexes are not
	 * range-checked.
	 */
	public String getIN(int x, int y)
	{
		if(matrixIND != null)
		{	
			return matrixIND[x][y];
		}
		else
		{
			return null;
		}
	}
	public String getMPF(int x, int y)
	{
		if(matrixPFkol != null)
		{
			return matrixPFkol[x][y];
		}
		return null;
	}
	public String getMLF(int x, int y)
	{
		return matrixLF[x][y];
	}
	
	/**
	 * Linear scan up to the first null entry of the table rebuilt by the latest rS2Matrix call.
	 */
	public boolean isNewEvent(String format)
	{
		int x = 0;
		while(newEventTable[x] != null)	
		{
			if(newEventTable[x].equals(format))
			{	
				return true;
			}
			x++;
		}
		return false;
	
	}

	/**
	 * Same scan as isNewEvent, over the formats of *IN rows.
	 */
	public boolean sendIndicators(String format)
	{
		int x = 0;	
		while(indicatorTable[x] != null)	
		{
			if(indicatorTable[x].equals(format))
			{	
				return true;
			}
			x++;
		}
	
		return false;
	
	}
	
	//***********************************************************************************
	// PRE:   noCols is number of collumns in result
	//	  colSize is number of columns in the returned matrix
	// POST:  matrix with informaion from result
	public String[][] rS2Matrix(ResultSet result,int noCols, int colSize)
	{
	
		// Capacity is 2000 rows; reading stops at 1999 so one row stays free for the null end
		// marker.
		String[][] tabDefContainer = new String[2000][colSize];
		// The event and indicator tables are rebuilt on every call, so they reflect only the
		// latest load.
		newEventTable = new String[100];
		indicatorTable = new String[100];
		int row = 0;
		int count =0;
		int indcount = 0;
		try
		{
			while (result.next() && 1999 > row)
			{	
				for(int i=1; i <= noCols; ++i)
				{	
					// Every cell is trimmed; any exception, such as a null column value, ends the
					// read in the catch below, and the partial row is cut off by the end marker.
					tabDefContainer[row][i-1] = result.getString(i).trim();
				}

				//If NEWEVENT get format name to newEventTable
				if(tabDefContainer[row][1].equals("NEWEVENT"))
				{
					// NEWEVENT rows record their format from column 7 and also keep their place in
					// the matrix.
					newEventTable[count++] = tabDefContainer[row][7];
					row++;
				}
				//If SKIP get format name to newEventTable 
				else if(tabDefContainer[row][1].equals("*SKIP"))
				{
					// *SKIP rows are recorded like NEWEVENT rows, but row is not advanced, so the
					// next record overwrites this one in the matrix.
					newEventTable[count++] = tabDefContainer[row][7];
				}
				else if(tabDefContainer[row][1].startsWith("*IN"))
				{
					// *IN rows go only to indicatorTable and, like *SKIP rows, are overwritten by
					// the next record.
					indicatorTable[indcount++] = tabDefContainer[row][7];
				}
				else
				{	
					row++;
				}
				
			}
		}
		catch(Exception e)
		{
			logg.Eprintln("ERROR: displayResults, Exception " +currPFName+ ", " + e);
			System.out.println("ERROR: displayResults, Exception " +currPFName+ ", " + e);
			e.printStackTrace();	
		}
		// The null in column 0 marks the end of the data; every later pass loops until it.
		tabDefContainer[row][0] = null;

		// #BIG in the first cell flags a truncated result; addColFldiSuffix, addColFormat and
		// addColFormatSuffix leave a matrix flagged this way unchanged.
		if(row == 1999)
		{
			tabDefContainer[0][0] = "#BIG";
		}

		return tabDefContainer;
	}
	
	//***********************************************************************************
	// PRE:   matrix
	// POST:  empty fields in matrix are set to null and
	// 	  field names (column 1 and 17) lose a leading '*' and get ' replaced by "
	public String[][] checkMatrix( String[][] tabDefContainer )
	{
		int row = 0;
		// Every row has the width set at allocation, 20 for the field matrix.
		int length = tabDefContainer[0].length;
		// A matrix whose first cell is null has no data and is returned unchanged.
		if(tabDefContainer[0][0] != null)
		{
		
			while( tabDefContainer[row][0] != null)
			{
				// Covers every column including 16 to 19; the '*' and quote rules touch only the
				// field name in column 1 and its copy in column 17. Example: '*IN03' becomes
				// 'IN03', and 'ABC' in single quotes gets double quotes.
				for( int i=0; i < length; i++)
				{
					//If there is a value in matrix
					if( tabDefContainer[row][i] != null)
					{
						//If matrix value is " "or "" -> removes it (sets it to null)
						if( tabDefContainer[row][i].equals("") || tabDefContainer[row][i].equals(" "))
							tabDefContainer[row][i] = null;

						//If field name starts with '*' -> removes '*'
						if( (i == 1 || i == 17) && tabDefContainer[row][i].startsWith("*"))
							tabDefContainer[row][i] = tabDefContainer[row][i].substring(1);

						//If field name starts with ' -> replaces ' with "
						if( (i == 1 || i == 17) && tabDefContainer[row][i].startsWith("'"))
							tabDefContainer[row][i] = tabDefContainer[row][i].replace('\'','"');
					}
				}
				row++;
			}

		}
		return tabDefContainer;
	}

	//***********************************************************************************
	// PRE:   result contains indicator data for the specific file
	// POST:  matrix with the indicator information matching the syid and cono
	public String[][] fixIndicators ( ResultSet result)
	{
		// Same 2000-row cap, end marker and #BIG flag as rS2Matrix, over seven columns.
		String[][] tabDefContainer = new String[2000][7];
		int row = 0;
		// The indicator query takes only the file pattern, so rows are filtered here against the
		// upper-cased syid and cono.
		String check_CONO = cono.toUpperCase();
		String check_SYID = syid.toUpperCase();
		String temp_CONO;
		String temp_SYID;
		String temp_FILE;
		boolean Ok= false;

		try
		{
			while ( result.next() && 1999 > row )

			{
				// Column positions follow the indicator query: 1 file, 2 field, 3 DSANOR, 4
				// DSFLIN, 5 format, 6 syid, 7 cono.
				temp_CONO = result.getString(7).trim();
				temp_SYID = result.getString(6).trim();
				temp_FILE = result.getString(1).trim();

				// Only rows of the run's syid and cono are kept.
				Ok = (check_CONO.equals(temp_CONO) && check_SYID.equals(temp_SYID));

				if(Ok)
				{
					tabDefContainer[row][0] = temp_FILE;
					tabDefContainer[row][5] = temp_CONO;
					tabDefContainer[row][6] = temp_SYID;
	
					tabDefContainer[row][1] = result.getString(2).trim();
					tabDefContainer[row][2] = result.getString(3).trim();
					tabDefContainer[row][4] = result.getString(5).trim();
	
	
					String temp = result.getString(4).trim();
					// A four-character DSFLIN is turned into an expression: last char '1' gives
					// PB.IN plus the first two chars and '0' gives the negated form; a leading 'N'
					// takes only the second char and flips the sign. Example: '25 1' gives
					// 'PB.IN25', 'N5 1' gives '!PB.IN5'. Any other last char leaves column 3 null.
					if(temp.length() == 4)
					{
						if(temp.charAt(temp.length()-1) == '0' && temp.charAt(0) != 'N')
							tabDefContainer[row][3] = "!PB.IN" + temp.substring(0,2);
						else if(temp.charAt(temp.length()-1) == '1' && temp.charAt(0) != 'N')
							tabDefContainer[row][3] = "PB.IN" + temp.substring(0,2);
						else if(temp.charAt(temp.length()-1) == '0' && temp.charAt(0) == 'N')
							tabDefContainer[row][3] = "PB.IN" + temp.substring(1,2);
						else if(temp.charAt(temp.length()-1) == '1' && temp.charAt(0) == 'N')
							tabDefContainer[row][3] = "!PB.IN" + temp.substring(1,2);
		
					}
					else
					{
						// Any other length writes a comment-style placeholder as the expression
						// and logs the error, but the row is still kept.
						tabDefContainer[row][3] = "//Indikator for " + tabDefContainer[row][1] + " is " +"wrong formated!" ;
						logg.loggError("ERROR: Format error in indikator for " + tabDefContainer[row][1]);
	
					}
					row++;
				}
			}
		}
		catch(Exception e)
		{
			logg.Eprintln("ERROR: displayResults, Exception " + currPFName+ ", " + e);
			System.out.println("ERROR: displayResults, Exception " +currPFName+ ", " + e);
			e.printStackTrace();	
	
		}
		// End marker and #BIG flag work as in rS2Matrix.
		tabDefContainer[row][0] = null;
		if(row == 1999)
		{
			tabDefContainer[0][0] = "#BIG";
		}	
		return tabDefContainer;
	 }

	//***********************************************************************************
	// PRE:   tabDefContainer is matrix with information from PF
	// POST:  for each field the java type char is stored in column 16
	 public String[][] addJavaTypes(String[][] tabDefContainer)
	 {
	
		int row = 0;
		boolean NO_DATA_TYPE = false;
		char javaType = 'N';

		//If matrix has information -> start adding java types until end of matrix or unknown data type
		if(tabDefContainer[0][0] != null)
		{

			// Stops at the first row whose type is not recognized; that row gets 'N', and the flag
			// written below replaces the first cell, including a #BIG flag.
			while(tabDefContainer[row][0] != null && !NO_DATA_TYPE)	
			{
				// Columns 8 to 11 hold type, byte length, digits and decimals, in the order
				// getJavaType takes them.
				javaType = getJavaType(tabDefContainer[row][8], tabDefContainer[row][9], tabDefContainer[row][10], tabDefContainer[row][11]);
				if(javaType=='N')
				{
					 NO_DATA_TYPE = true;
				}
	
				tabDefContainer[row][16] = "" + javaType;
				row++;
			}
		
			if(NO_DATA_TYPE)
			{
				tabDefContainer[0][0] = "#NO_DATA_TYPE";
			}
		}	
		return tabDefContainer;
	}

	//***********************************************************************************
	// PRE:   tabDefContainer is matrix with information from PF
	// POST:  copies the field name into position 17
	 public String[][] addColFldiSuffix(String[][] tabDefContainer)
	 {
		int row = 0;
		String prefix = null;	
		 
		if(tabDefContainer[0][1] != null)
		{
			prefix = tabDefContainer[0][1].substring(0,2);
		}	
			
		// Column 17 gets the field name so that checkMatrix cleans both; a #BIG matrix gets no
		// copy.
		if(tabDefContainer[0][0].equals("#BIG") == false)
		{  
			while(tabDefContainer[row][0] != null)	
			{
				tabDefContainer[row][17] = tabDefContainer[row][1];
				row++;
			}
		}	
		return tabDefContainer;
	}
	//***********************************************************************************
	// PRE:   tabDefContainer is matrix with information from PF
	// POST:  adds new field in position 19 with FMT-name. This is used when creating structs
	 public String[][] addColFormat(String[][] tabDefContainer)
	 {
		int row = 0;

		if(tabDefContainer[0][0].equals("#BIG") == false)
		{  
			while(tabDefContainer[row][0] != null)	
			{
				// Column 19 repeats the format name from column 7.
				tabDefContainer[row][19] = tabDefContainer[row][7];
				row++;
			}
								
		}	
		return tabDefContainer;
	
	}
	 //***********************************************************************************
	 // PRE:   tabDefContainer is matrix with information from PF
	 // POST:  adds new field in position 18 with sufix based on FMT-name
	 public String[][] addColFormatSuffix(String[][] tabDefContainer)
	 {
			int row = 0;
			
			if(tabDefContainer[0][0].equals("#BIG") == false)
			{  
				while(tabDefContainer[row][0] != null)	
				{
					// The suffix is the format name from its seventh character on; example
					// 'ABCDEF01' gives '01', and a name of exactly six characters gives an empty
					// string. Shorter or null names get the marker Generator_error.
					if(tabDefContainer[row][7] != null && tabDefContainer[row][7].length() >= 6)
					{
		
						tabDefContainer[row][18] = tabDefContainer[row][7].substring(6,tabDefContainer[row][7].length());
					}
					else
					{
						tabDefContainer[row][18] = "Generator_error";
					}
					row++;
				}
			}	
			return tabDefContainer;
	 
	}

	/**
	 * Keeps only the last two characters of column 0 in each row, in place, until the null end
	 * marker; example 'XYZ12' becomes '12'.
	 */
	public String[][] trimmaMLF(String[][] mLF)
	{
	
		for(int row=0; mLF[row][0] != null; row++)
		{
			mLF[row][0] = mLF[row][0].substring(mLF[row][0].length()-2);
		}
	
		return mLF;
	}

	public String[] getFormat()
	{
		return null;
	}

	/**
	 * Maps a field's type code, byte length, digit count and decimal count to a one-char Java
	 * type: I, L, D, C or S, and N when the type is not supported.
	 */
	public char getJavaType(String DHFLDT, String DHFLDB, String DHFLDD, String DHFLDP)
	{
 		char javaType = 'N';		
		
		switch (DHFLDT.charAt(0))
		{
	     
			case 'P':
			case 'S':
			case 'B':
				// Values were trimmed in rS2Matrix, so the query's ' 0' default arrives as '0'.
				// With no decimals, a one-character digit count gives I, more than 18 digits gives
				// D and any other count L; example '5' gives I, '10' gives L, '20' gives D. Any
				// decimals give D.
				if(DHFLDP.equals("0"))
				{
						 if(DHFLDD.length() < 2)
						 {
						 	javaType = 'I';
						}
						else
						{
							if( Integer.parseInt(DHFLDD) > 18)
					    			javaType = 'D';
							else
								javaType = 'L';
						}	
				}
				else	
				{
					javaType = 'D';
				}
				break;
			
			case 'A':
				// Only a byte length of exactly '1' gives C; all other alphanumeric lengths give
				// S.
				if(DHFLDB.length() < 2 && DHFLDB.charAt(0)== '1')
				{
			    		javaType = 'C'; 
				}
				else
				{
					javaType = 'S'; 
				}
				break;
		    
			//Indikator.
			case 'J':
		    
		    	//Sign
			case 'G':

			case 'O':

		    	//Unsupported data types give a warning
			case 'E':
		    		// J, G and O fall through to this case, so all four codes log a warning and
		    		// give N, which stops addJavaTypes.
		    		logg.Wprintln("WARNING: Ilegal datatype in " + currPFName+". \n\tDatatype:" +	 " DHFLDT=" + DHFLDT 
																							+ ", DHFLDB=" + DHFLDB
																							+ ", DHFLDD=" + DHFLDD
																							+ ", DHFLDP=" + DHFLDP
		    						);
				javaType = 'N'; 
				break;
			
			// Unknown codes are logged as errors rather than warnings; the N result has the same
			// effect on addJavaTypes.
			default:	    		
				javaType = 'N'; 
				logg.Eprintln("ERROR: Couldn't recognize datatype in " + currPFName.toUpperCase()+ " , DHFLOT");
				break;

		}
		return javaType;

	}

	//***********************************************************************************
	// POST: query for the field definitions of the PF, syid and cono are parameters 2 and 3
	//***********************************************************************************
	private String buildSQLqPFDefSUPER_NEW()
	{
		// Columns in the order rS2Matrix stores them: file, field name (NEWEVENT for COMESF rows,
		// DSOFLD for PXALPH fields), output field, DSECDE, referenced file, two blanks, format
		// (LSTEND or NOTHING for the two marker fields), type defaulting to A, byte length, digits
		// (0 for A), decimals, four blanks. rS2Matrix reads only the first 16 of these 17 columns,
		// so DSSEQN serves only ordering. Packed byte length is DSFLEN/2+1, so 8 digits give 5
		// bytes.
		String tmp = "select DISTINCT TSTMFD.DSFILE, "+
			     "(case "+
			     "when TSTMFD.DSSUBR='COMESF' then 'NEWEVENT' "+
			     "when TSTMFD.DSFLDI like 'PXALPH%' then TSTMFD.DSOFLD "+
			     "else TSTMFD.DSFLDI "+
			     "end) DSFLDI, "+

			     "(case "+
			     "when TSTMFD.DSSUBR='COMESF' then 'NEWEVENT' "+
			     "when TSTMFD.DSFLDI like 'PXALPH%' then TSTMFD.DSOFLD "+
			     "when TSTMFD.DSFLDI not like 'PXALPH%' then (case when TSTMFD.DSOFLD <> '' then TSTMFD.DSOFLD else TSTMFD.DSFLDI end) "+
			     "else TSTMFD.DSFLDI "+
			     "end) DSOFLD, "+

			     "TSTMFD.DSECDE, "+

			     "(case "+
			     "when DSLIKE = '1' then 'DSTRUC' "+
			     "when TSTMFD.DSFSRC='CDSLDA' then 'CDSLDA' "+
			     "when TSTMFD.DSDTST<>'0' then 'DSTRUC' "+
			     "when substring(TSTMFD.DSFSRC, 7, 1)='J' then (case when substring(TSTMFD.DSFSRC, 8, 1)>'A' then TSTMFD.DSFSRC else substring(TSTMFD.DSFSRC, 1, 6) end) "+
			     "when substring(TSTMFD.DSFSRC, 1, 6)=substring(TSTMFD.DSFILE, 1, 6) then 'DSTRUC' "+
			     "when TSTMFD.DSFSRC='' then 'DSTRUC' "+
			     "else substring(TSTMFD.DSFSRC, 1, 6) "+
			     "end) DSRFIL,"+
			  
			     "' ',' ', "+                             		
			     "(case when substring(TSTMFD.DSFLDI, 2, 6) = 'ENDOFR' then 'LSTEND' " +
			     " when substring(TSTMFD.DSFLDI, 2, 5) = 'THING' then 'NOTHING' "+
			     "else TSTMFD.DSRFMT "+
			     "end) as DSRFMT, " +
			     
			     "(case when TSTMFD.DSDATP =' ' then 'A' else TSTMFD.DSDATP end) DSDATP, "+

			     "(case when TSTMFD.DSDATP='P' then cast((TSTMFD.DSFLEN/2+1) as decimal(5,0)) "+
			     "else TSTMFD.DSFLEN end) as DSFLDB, "+

			     "(case when TSTMFD.DSDATP='A' then 0 else TSTMFD.DSFLEN end) DSFLDD, "+

			     "(case when TSTMFD.DSNDEC ='' " +
			     " then ' 0' "+
			     "else TSTMFD.DSNDEC end) DSFLDP,"+

			     "' ',' ',' ',' ',"+
			     "DSSEQN " +

			     "from TSTMFD TSTMFD where DSFILE like ? and DSFLDI <> '*TIME' and DSFLDI <> '*BLANK' and DSSYID = ? and " +
			     "DSCUNO = ? order by DSRFMT, DSSEQN, DSDATP, DSFLDI";
			     
		if(PRINT_ON_SCREEN)
		{
			System.out.println("buildSQLqGen?( \n" + tmp);
		}
		return tmp;
	}

    /**
     * Returns the two-character prefix of the first field of JDfile, queried once per file and
     * then served from prefixTable.
     */
    public String getFirstPrefix(String JDfile)
    {
		if(!prefixTable.containsKey(JDfile))
			{
				old_JDfile = JDfile;
				old_JDfilesPrefix = "";
				
				try
				{	  
					if(Constants.PRINT_ON_SCREEN)
					{
						System.out.print("prefix for " + JDfile);
					}
					
					stmtJDfiles.clearParameters();
					stmtJDfiles.setString(1, JDfile+'%');
					// Only the non-IDS query has the four syid and cono parameters; the IDS query
					// filters by file name alone.
					if(!isIDS)
					{
						stmtJDfiles.setString(2, syid);
						stmtJDfiles.setString(3, cono);
						stmtJDfiles.setString(4, syid);
						stmtJDfiles.setString(5, cono);
					}
					resultJDfiles = stmtJDfiles.executeQuery();
		
					// Only the first row is read, which the DESC ordering makes the most specific
					// match.
					if(resultJDfiles.next())
					{
						old_JDfilesPrefix= resultJDfiles.getString(1).trim();
						if(Constants.PRINT_ON_SCREEN)
						{
							System.out.println(" '"+ old_JDfilesPrefix + "'");
						}
						prefixTable.put(JDfile, old_JDfilesPrefix);
					}
					// With no matching row the empty prefix is returned and nothing is cached, so
					// the next call queries again.
					return old_JDfilesPrefix;
				}
				catch ( SQLException e )
				{
					if(PRINT_ON_SCREEN)
					{
						System.out.println("MSGPF: " + e.toString());
						e.printStackTrace();
					}
					logg.Eprintln("ERROR: " + e.toString());
					// An SQL error returns null, which differs from the empty no-match result.
					return null;
				}
				finally
				{
					try
					{
						if(resultJDfiles!=null)
						{
							resultJDfiles.close();
						}
					}
					catch ( SQLException f )
					{
						logg.Eprintln("ERROR: " + f.toString());
						f.printStackTrace();
					}
					
				}
			}	
			return (String)prefixTable.get(JDfile);	
    }

	//***********************************************************************************
	// POST: query for the field prefix of a referenced file, parameters 2-5 are syid, cono, syid, cono
	//***********************************************************************************
	private String buildSQLqJDfiles()
	{
		// The four OR branches accept rows for this syid and cono, this syid with a blank cono, a
		// blank syid with this cono, or both blank; descending order puts non-blank values before
		// blanks.
		String tmp =  "select  SUBSTR(TDOCHL.DHFLDI, 1 , 2) , TDOCHL.DHSYID, TDOCHL.DHCUNO "+ 
				"from TDOCHL where (TDOCHL.DHFTYP = 'F' or TDOCHL.DHFTYP = 'L')  " +
				"and TDOCHL.DHFOBO = 1 and TDOCHL.DHFILE LIKE ? "+
				
			      	"and ((TDOCHL.DHSYID = ? and TDOCHL.DHCUNO = ? )" +
                            	      "or (TDOCHL.DHSYID = ? and TDOCHL.DHCUNO = '' )"+
				      "or (TDOCHL.DHSYID = '' and TDOCHL.DHCUNO = ? )"+
				      "or (TDOCHL.DHSYID = '' and TDOCHL.DHCUNO = '' ))"+
				"order by TDOCHL.DHSYID DESC, TDOCHL.DHCUNO DESC ";

		if(PRINT_ON_SCREEN)
		{
			System.out.println("buildSQLqReferenceFilesGen?( \n" + tmp);
		}
		return tmp;
	}

	//***********************************************************************************
	// POST: query for the indicators of the file
	//***********************************************************************************
	private String buildSQLqINNEW()
	{
                // Selects file, field, DSANOR, DSFLIN, format, syid and cono for rows with a
                // non-empty DSFLIN; fixIndicators applies the syid and cono filter.
                String tmp = "select  DISTINCT TSTMFO.DSFILE, TSTMFO.DSFLDI, TSTMFO.DSANOR, TSTMFO.DSFLIN, TSTMFO.DSRFMT, "+
                "TSTMFO.DSSYID, TSTMFO.DSCUNO from TSTMFD TSTMFO where ( TSTMFO.DSFILE like ? ) and TSTMFO.DSFLIN <> '' " +
                "order by  TSTMFO.DSFILE, TSTMFO.DSSYID DESC, TSTMFO.DSCUNO DESC, TSTMFO.DSFLDI, TSTMFO.DSRFMT, TSTMFO.DSANOR"; 
                
		if(PRINT_ON_SCREEN)
		{
			System.out.println("INDIKATORS ( \n" + tmp);
		}
		return tmp;
	}

	//***********************************************************************************
	// POST: query for the field definitions of the PF in the IDS env
	//***********************************************************************************
	private String buildSQLqPFDef_IDS(String schema)
	{
		// Gives the same sixteen-column layout as the non-IDS query: column 10 is 0 for
		// alphanumeric fields and otherwise the field length, and a blank referenced file becomes
		// DSTRUC.
		String tmp = "select TORFLD.OVPGNM, TORFLD.OVFLDI, TORFLD.OVRFLD, TORFLD.OVECDE, "+
			      "(case when TORFLD.OVRFIL='' then 'DSTRUC' else TORFLD.OVRFIL end), "+
			      "' ', ' ', TORFLD.OVRFMT, "+
			      "TORFLD.OVFLDT, TORFLD.OVFLDL, (case when TORFLD.OVFLDT='A' then 0 else TORFLD.OVFLDL end) as FLDB, TORFLD.OVFLDP,' ',' ',' ',' ' ";

		// The schema is prepended unchanged, so it needs its own trailing separator; null means no
		// schema.
		tmp = tmp + "from " + (schema == null ? "" : schema) + "TORFLD TORFLD where TORFLD.OVPGNM like ? " +
			    "and TORFLD.OVSYID=? " + 
			    "and TORFLD.OVCUNO=? " +
			    "and TORFLD.OVVERS=? " +
			    "and TORFLD.OVFSTS=? " +
			"order by OVRFMT, OVFLDT, OVFLDI";

		if(PRINT_ON_SCREEN)
		{
			System.out.println("buildSQLqGen?( \n" + tmp);
		}
		return tmp;
	}

	//***********************************************************************************
	// POST: query for the field prefix of a referenced file in the IDS env
	//***********************************************************************************
	private String buildSQLqJDfiles_IDS()
	{
		// Filters by file pattern only; the DESC ordering still decides which row getFirstPrefix
		// reads.
		String tmp = "select  SUBSTR(TDOCHL.DHFLDI, 1 , 2) , TDOCHL.DHSYID, TDOCHL.DHCUNO "+ 
			    "from TDOCHL where (TDOCHL.DHFTYP = 'F' or TDOCHL.DHFTYP = 'L')  " +
			    "and TDOCHL.DHFOBO = 1 and TDOCHL.DHFILE LIKE ? "+
			    "order by TDOCHL.DHSYID DESC, TDOCHL.DHCUNO DESC ";

		if(PRINT_ON_SCREEN)
		{
			System.out.println("buildSQLqReferenceFilesGen?( \n" + tmp);
		}
		return tmp;
	}

	//***********************************************************************************
	// POST: query for the indicators of the file in the IDS env
	//***********************************************************************************
	private String buildSQLqIN_IDS()
	{
		    // Same SQL text as the non-IDS indicator query.
		    String tmp = "select  DISTINCT TSTMFO.DSFILE, TSTMFO.DSFLDI, TSTMFO.DSANOR, "+
		"TSTMFO.DSFLIN, TSTMFO.DSRFMT, "+
		"TSTMFO.DSSYID, TSTMFO.DSCUNO from TSTMFD TSTMFO where ( TSTMFO.DSFILE like ? ) and TSTMFO.DSFLIN <> '' " +
		"order by  TSTMFO.DSFILE, TSTMFO.DSSYID DESC, TSTMFO.DSCUNO DESC, TSTMFO.DSFLDI, TSTMFO.DSRFMT, TSTMFO.DSANOR"; 
			
		
		if(PRINT_ON_SCREEN)
		{
			System.out.println("INDIKATORS ( \n" + tmp);
		}
		return tmp;
	}
}
