/*
 * Reads the generator metadata of one out file from the database and turns it into OutFormat
 * objects that the rest of the generator works with. The constructor opens the JDBC connection and
 * prepares statements. setCurrOUTName then fixes the file and may reload the SYID, CUNO, VERS and
 * FSTS values in Constants from a config. createMetaData queries fields and formats (plus
 * indicators in CASE mode), packs the rows into a String matrix ended by a null marker, and files
 * each row under an OutFormat in formats, printerFiles and vecFormats. getPrefix looks up
 * reference-file prefixes on demand by following the SYID/CUNO/VERS inheritance chain, and caches
 * each answer. SQL failures are caught rather than thrown; many are appended to the shared error
 * buffer and logged, and checkMetaData combines them with each format's own check.
 */
package tools.generator.out;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import tools.generator.common.IDSConfig;
import tools.generator.common.Logg;

/**
 * The connection, the prepared statements and the lookup caches live as long as the object, while
 * the shared Constants values are read each time a query string is built, so changing them between
 * calls changes later queries but not statements already prepared.
 */
public class MetaData
{
	//	Logg object, which handles all loggings
	private Logg logg;
	//	Connection
	private Connection conn;
	// Statement for out-file
	private Statement stmtOutFile;
	// Prepared statements
	private PreparedStatement stmtEvents, stmtJDfiles, stmtIND;
	// Results
	private ResultSet resultOut, resultIND;
	// Current file to work with
	public String currOUTFile;

	// Containers
	public Vector refFiles = new Vector();
	/**
	 * Local variables collected through addLocalVariable, at most one Field per name.
	 */
	public Vector localVariables = new Vector();
	/**
	 * Maps a full printer-file name (matrix column 1) to the first OutFormat created for it; later
	 * formats of the same printer file copy that format's stream file index.
	 */
	public Hashtable printerFiles = new Hashtable();
	/**
	 * Maps a format name (matrix column 2) to each distinct OutFormat carrying that name, one per
	 * printer-file suffix, since one format name can occur in several printer files.
	 */
	public Hashtable vecFormats = new Hashtable();
	/**
	 * Maps printer-file suffix (the name from character 6 on) plus format name to its OutFormat;
	 * createMetaData uses it to find the object a matrix row belongs to, and checkMetaData checks
	 * each entry.
	 */
	public Hashtable formats = new Hashtable();

	// Variables to contains previous jdFiles var.
	// This is needed to speed up the process of creating reference files.
	private String old_JDfile = "", old_JDfilesPrefix = "";
	/**
	 * Cache for getPrefix from reference file name to prefix; it also holds an empty string for
	 * files whose lookup found no row, so those are neither queried nor reported again.
	 */
	private Hashtable prefixTable = new Hashtable();
	private ResultSet resultJDfiles = null;

	/**
	 * Accumulated error text; any content makes checkMetaData return false.
	 */
	StringBuffer error = new StringBuffer();

	// Kolonner for indikatorer (TSTMFD):
	public static final int colDSFILE = 0;  // Filnavn
	/**
	 * Positions in the matrix built by fixIndicators; a value at position p comes from indicator
	 * query column p+1, except SYID and CUNO, which come from query columns 6 and 7 and are stored
	 * at positions 6 and 5.
	 */
	public static final int colDSFLDI = 1;  // Feltnavn
	public static final int colDSANOR = 2;  // And/or med condition?
	public static final int colDSINDI = 3;  // Csp
	public static final int colDSRFMT = 4;  // Det tilhørende record
	public static final int colDSCONO = 5;   // Cuno
	public static final int colDSSYID = 6;   // Syid
	/**
	 * Row width of the indicator matrix.
	 */
	public static final int noColIN   = 7;   // Antal id-kolonner

	// Version of the class
	public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/8 $";

	/**
	 * Both reference-file queries prepared here write Constants.syid and cuno into their SQL text
	 * (DBIDS also writes vers and the end of the TSVERS inheritance chain, looked up on conn), so
	 * those values are fixed at construction. If the connection cannot be opened, conn stays null,
	 * the error is recorded and no statement is prepared.
	 */
	public
		MetaData(String database, String user, String password, Logg logg)
	{
		this.logg = logg;
		// Create Connection
		try
		{
			conn =
				DriverManager.getConnection(
					"JDBC:ODBC:" + database,
					user,
					password);
		}
		catch (SQLException e)
		{
			error.append(e);
			logg.printError(e.toString());
			e.printStackTrace();
		}

		if (conn == null)
			return;

		// Create Statements
		if (Constants.PRINT_ON_SCREEN)
			System.out.println("preparing statements...");
		try
		{
			stmtOutFile = conn.createStatement();
			if (!Constants.DBIDS)
				stmtJDfiles = conn.prepareStatement(jdFilesQuery_DBCASE());
			else
				stmtJDfiles = conn.prepareStatement(jdFilesQuery_DBIDS());

			// The indicator statement exists only in CASE mode; stmtIND stays null in IDS mode,
			// where createMetaData does not touch it.
			if(!Constants.IDS)
			{
				stmtIND =
					conn.prepareStatement(indicatorQuery_CASE());
				logg.addPrepQuestion(indicatorQuery_CASE(), "Indicators");
			}
		}
		catch (SQLException e)
		{
			error.append(e);
			logg.printError(e.toString());
			e.printStackTrace();
		}

	}

   /**
    * Requires currOUTFile to be set, normally through setCurrOUTName, because both query branches
    * bind it. Results are added to formats, printerFiles and vecFormats without clearing them
    * first, so a second call merges into what the first one left.
    */
   public void createMetaData()
   {
      // Without a connection only the error recorded by the constructor is reported.
      if( conn == null )
         return;

      try
      {
         // These calls only write query text and parameters to the log; the queries themselves run
         // further down.
         if( !Constants.IDS )
         {
			logg.addSQLQuestion(outFileQuery_CASE(), "Fields and Formats");
			// Fjeller alle eksterne Indikatorer for den oevrige matrisen
			String[] args = new String[1];
			// Drops the last character of the file name and adds a wildcard, so 'ABC123X' becomes
			// 'ABC123%' and indicators of every file whose name starts with 'ABC123' are fetched.
			args[0] = currOUTFile.substring(0, currOUTFile.length()-1) + '%';
			logg.addParamPrepQuestion("Indicators", args);
         }
         else
			logg.addSQLQuestion(outFileQuery(), "Fields and Formats");

		 if (!Constants.DBIDS)
			logg.addSQLQuestion(jdFilesQuery_DBCASE(), "Reference Files");
		 else
			logg.addSQLQuestion(jdFilesQuery_DBIDS(), "Reference Files");

         if( !Constants.IDS )
         {
            // CASE mode fetches indicators with the same pattern as logged above, and fields with
            // currOUTFile plus '%', which also matches longer file names starting with it.
            stmtIND.clearParameters();
            stmtIND.setString(1, currOUTFile.substring(0, currOUTFile.length()-1) + '%');
			resultIND = stmtIND.executeQuery();

            // A fresh statement is prepared on each call; it is closed after the matrix is built,
            // by way of resultOut.getStatement().
            PreparedStatement stmtOut = conn.prepareStatement( outFileQuery_CASE() );
            stmtOut.setString(1, currOUTFile + '%');
            stmtOut.setString(2, Constants.syid);
            stmtOut.setString(3, Constants.cuno);
            resultOut = stmtOut.executeQuery();
         }
         else
         {
			// IDS mode matches the program name exactly and also binds FSTS, while VERS is already
			// part of the SQL text.
			PreparedStatement stmtOut = conn.prepareStatement( outFileQuery() );
			stmtOut.setString(1, currOUTFile);
			stmtOut.setString(2, Constants.syid);
			stmtOut.setString(3, Constants.cuno);
			stmtOut.setString(4, String.valueOf(Constants.fsts));
			resultOut = stmtOut.executeQuery();
         }
      }
      catch( SQLException e )
      {
		 error.append(e);
		 logg.printError(e.toString());
         e.printStackTrace();
      }
	  // Sets the shared flag Constants.mediaType: true when the count query finds no record format
	  // of this file lacking TOPAGE rows, false when it finds some, returns nothing or fails.
	  if (Constants.newInterface)
	  {
		  try
		  {
			  PreparedStatement stmtMediaType =
				  conn.prepareStatement(mediaTypeSupportQuery(currOUTFile));
			  stmtMediaType.setString(1, currOUTFile);
			  stmtMediaType.setString(2, Constants.syid);
			  stmtMediaType.setString(3, Constants.cuno);
			  stmtMediaType.setString(4, String.valueOf(Constants.fsts));
			  ResultSet r = stmtMediaType.executeQuery();
			  Constants.mediaType = checkMediaType(r);
			  stmtMediaType.close();
		  }
		  catch (SQLException e)
		  {
			  Constants.mediaType = false;
			  error.append(e);
			  logg.printError(e.toString());
			  e.printStackTrace();
		  }
	  }

      // Get metadata as a matrix and print it
      String[][] outMatrix = createMatrix( resultOut );
	  // Indicator expressions replace column 10 of each row before the rows are split into formats.
	  if(!Constants.IDS)
	  {
		  // If the indicator query failed, resultIND is null; fixIndicators catches the resulting
		  // exception and returns a matrix whose first row is the end marker, so each field gets
		  // an empty indicator.
		  String[][] matrixIND = fixIndicators(resultIND);
		  outMatrix = modifyMatrixForIND(outMatrix, matrixIND);
      }

      logg.printMatrix( outMatrix, "Fields & Formats", Constants.HEADINGS );

    	  // Close results
      try
      {
         // Closing the statement obtained from the result also releases the one prepared in the
         // branch above.
         if( resultOut   != null )
         {
            Statement stmtOut = resultOut.getStatement();
            resultOut.close();
            if( stmtOut != null ) stmtOut.close();
         }
      }
      catch( SQLException f )
      {
		 error.append(f);
		 logg.printError(f.toString());
         f.printStackTrace();
      }

	   	  // Create all needed OutFormats and add these to hashtable ...
	   // and Vector (NB! some will be equal!)
      OutFormat outFormat = null;
      String lastFormat = "";
      Vector vecFormat = null;

	  // Stream file index of the latest new printer file: the first printer file gets 0, the next
	  // new one 1, and so on.
	  int counter = -1;
      // Stops at the first row with a null printer-file column; after a complete read this is the
      // fresh row following the data, and an empty or failed query puts it at index 0 so no
      // formats are made.
      for( int i=0; i<outMatrix.length; i++ )
      {
		 // break if there is no lines left in matrix ...
         if (!( outMatrix[i][1] != null ) ) break;

         // Make a new OutFormat and fill with data
         if (Constants.PRINT_ON_SCREEN)
         	System.out.println(outMatrix[i][0]);
         // The key is the printer-file name from character 6 on plus the format name, e.g.
         // 'ABC123PF' with format 'HEAD' gives 'PFHEAD'; a name shorter than six characters makes
         // substring throw.
         outFormat = (OutFormat) formats.get(outMatrix[i][1].substring(6) + outMatrix[i][2]);
         if (outFormat == null)
         {
			 // Example: rows (P1, A), (P1, B), (P2, A) for printer files P1 and P2 with different
			 // suffixes get stream indexes 0, 0 and 1, because the second format of P1 takes the
			 // index stored with P1's first OutFormat.
			 int c = 0;
			 outFormat = new OutFormat(this);

			// Check whether PRTFIL already in use ...
			if (!printerFiles.containsKey(outMatrix[i][1]))
			{
				counter++;
				c = counter;
				printerFiles.put(outMatrix[i][1], outFormat);
			}
			else
				c = ( (OutFormat) printerFiles.get(outMatrix[i][1]) ).
					getStreamFileIndex();
			outFormat.setStreamFileIndex(c);
		 	formats.put(outMatrix[i][1].substring(6) + outMatrix[i][2], outFormat);
         }

		 // Insert format into vector of same name
         vecFormat = (Vector) vecFormats.get(outMatrix[i][2]);
         if (vecFormat == null)
         {
            vecFormat = new Vector();
            vecFormats.put(outMatrix[i][2], vecFormat );
         }
         // Because formats already hands back the same OutFormat for a repeated key, this scan
         // only keeps that object from entering the vector twice; it compares each stored
         // element's own suffix and format name with the row's key.
         String formatNameAndPrtFile = outMatrix[i][1].substring(6) + outMatrix[i][2];
         boolean exists = false;
         Enumeration en = vecFormat.elements();
         while ( en.hasMoreElements() )
         {
         	OutFormat format = (OutFormat) en.nextElement();
         	if  ((format.getPrinterFileNameSuffix() + format.getFormatName()).equals(formatNameAndPrtFile))
         		exists = true;
         }
         if (!exists)
         	vecFormat.addElement(outFormat);

         // Rows reach their OutFormat in matrix order, which is the order the query returned them.
         outFormat.addRow( outMatrix[i] );
      }
  } // end CreateMetaData()

  /**
   * Returns false if error held anything before the call or any format reports not OK; the
   * non-short-circuit & still evaluates isOK for each format. Each format's error text is logged
   * and appended to error whether or not the format is OK, so getError includes it afterwards and
   * a later call sees that text in error.
   */
  public boolean checkMetaData()
  {
     boolean ok = true;
		 if( error.length() > 0 )
		 {
	     System.out.println( error );
         System.out.println();
         ok = false;
      }

	  // Check all the formats and gather errors
      Enumeration en = formats.elements();
      while( en.hasMoreElements() )
      {
         OutFormat format = (OutFormat) en.nextElement();
         ok = ok & format.isOK();
         if (Constants.PRINT_ON_SCREEN)
         {
            System.out.println( "OutFormat is OK = " +
									format.isOK() );
            if( ! format.isOK()  )
            	System.out.println(  "error = " +
									format.getError() );
         }
         logg.printError( format.getError() );
         error.append( format.getError() );
      }

      return ok;
   } // end checkMetaData()

   /**
    * Returns everything recorded so far, including format errors added by checkMetaData.
    */
   public String getError()
   {
      return error.toString();
   } // end getError()

   // == Private Methods ==

   // Create a two-dim. String-array containing metadata
   private String[][] createMatrix( ResultSet result )
   {
      // Rows are filled with NOCOLS trimmed string columns, and the row after the last one read
      // has a null first column as end marker. sizeUp doubles the matrix one row before the limit
      // and raises Constants.MAXROWS, so the bound in the while condition keeps moving ahead and
      // the whole result is read unless an exception stops it.
      String[][] tabDefContainer = new String[Constants.MAXROWS][Constants.NOCOLS];
      int row = 0, i, j;
      String val;

      // A null result, i.e. a failed query, gives a matrix whose first row is the end marker, plus
      // a recorded error.
      if (result == null)
	  {
		  tabDefContainer[row][0] = null;
		  error.append("No metadata exists for out file!\n");
		  logg.printError("No metadata exists for out file!\n");
	  }
	  else
      {
         try
         {
            while( ( result.next() ) && (Constants.MAXROWS- 1 > row) )
            {
               if (Constants.PRINT_ON_SCREEN)
               	System.out.print( "." + row);
               if( row >= (Constants.MAXROWS- 2) )
                  tabDefContainer = sizeUp( tabDefContainer, Constants.NOCOLS );

               // Column widths used only to pad the on-screen echo; with printing on, NOCOLS may
               // not exceed these 14 entries.
               int len[] = { 6, 8, 8, 6, 1, 2, 1, 6, 6, 4, 4, 1, 1, 9 };
               for (i = 1; i <= Constants.NOCOLS; i++)
               {
               	  // A null column value makes trim throw; the exception is caught below, so
               	  // reading stops at that row and the rows before it are kept.
               	  tabDefContainer[row][i-1] = result.getString( i ).trim();
				  if (Constants.PRINT_ON_SCREEN)
				  {
					val = tabDefContainer[row][i-1].trim();
					if ( val.length() < len[i-1] )
						for( j = val.length(); j < len[i-1]; j++ )
					   	System.out.print( " " );
					System.out.print( tabDefContainer[row][i-1].trim() + "  " );
               	}
               }
               if (Constants.PRINT_ON_SCREEN)
               	System.out.println();
               row++;
            }
         }
         catch( Exception e )
         {
		     error.append(e);
		     logg.printError(e.toString());
		     e.printStackTrace();
		  	if (Constants.PRINT_ON_SCREEN)
            	System.out.println( "ERROR: displayResults, Exception " + currOUTFile + ", " + e);
         }
         tabDefContainer[row][0] = null;
         if(row == (Constants.MAXROWS-1))
              tabDefContainer[0][0] = "#BIG";
      }
      return tabDefContainer;
   } // end createMatrix()

   // Ekspander matrix og kopier data fra den gamle til den nye.
   private String[][] sizeUp( String[][] tabDef, int colSize )
   {
      // Dan ny matrix og kopier data ...
      int length = tabDef.length, newLength = length * 2, i;

      if (Constants.PRINT_ON_SCREEN)
      	System.out.println( "resize from " + length + " to " + newLength + " rows" );
      // Only the outer array is new: arraycopy places the existing row arrays in the first half
      // (the loop below repeats the same assignment), so data rows are shared with the old matrix,
      // and the second half gets fresh empty rows.
      String[][] ret = new String[newLength][colSize];

      System.arraycopy( tabDef, 0, ret, 0, length );

      for(i=0; i<length; i++)
         ret[i] = tabDef[i];

      // Raising the shared limit affects every matrix allocated later in this class; after growing
      // from 100 to 200 rows, rS2Matrix and fixIndicators also start with 200 rows.
      Constants.MAXROWS = newLength;

      // Returnerer den nye matrix ...
      return ret;
   } // end SizeUp()


   // == Public Methods ==

   public void addReferenceFile(String refFile)
   {
      // Duplicates are found with equals, so each name is kept once, in first-added order.
      if( ! refFiles.contains(refFile) )
         refFiles.addElement(refFile);
   }

   /**
    * Names are compared with equals; a field whose name is already present is dropped and the
    * first one added stays.
    */
   public void addLocalVariable( Field field )
   {
   	boolean found = false;
   	Enumeration en = localVariables.elements();
   	while (en.hasMoreElements())
   	{
	  	if ( ((Field)en.nextElement()).getName().equals(field.getName()))
		   	found = true;
   	}
   	if (!found)
	  	localVariables.addElement( field );
   }

   /**
    * First six characters of the out file plus 'PF', e.g. 'ABC123X' gives 'ABC123PF'.
    */
   public String getFirstPrinterFileName()
   {
      return( getCurrPgmName() + "PF" );
   }

   public String getCurrOUTName()
   {
      return( currOUTFile );
   }

   /**
    * Requires currOUTFile of at least six characters.
    */
   public String getCurrPgmName()
   {
      return currOUTFile.substring(0,6);
   }

   /**
    * Besides storing the name, this may overwrite the shared Constants.syid, cuno, vers and fsts
    * from the config entry found for this file under 'OUTDATA', so call it before createMetaData;
    * statements prepared by the constructor keep the values they were built with. Nothing changes
    * when there is no config path or connection, or no entry is found.
    */
   public void setCurrOUTName( String currOUTFile )
   {
      this.currOUTFile = currOUTFile;

		if( Constants.configPath!=null && conn!=null )
		{
			PreparedStatement configStmt = IDSConfig.prepareConfigQuery(conn, Constants.schema, Constants.configPath );
      	IDSConfig conf = IDSConfig.getConfigFromConfigPath( configStmt, currOUTFile, "OUTDATA" );

			if( conf!=null )
			{
				Constants.syid = conf.syid;
				Constants.cuno = conf.cuno;
				Constants.vers = conf.vers;
				Constants.fsts = conf.fsts;
			}
		}

   }

   public Logg getLogg()
   {
      return logg;
   }

   /**
    * A cache miss builds and runs a new query through jdFilesQuery_DBIDS, which first walks the
    * SYID/CUNO/VERS inheritance chain, and stores the answer in prefixTable. No row gives an empty
    * prefix plus a recorded error, both cached; an SQLException gives null and caches nothing, so
    * the next call tries again.
    */
   public String getPrefix( String JDfile )
   {
	  if (Constants.PRINT_ON_SCREEN)
		  System.out.print("Get prefix for " + JDfile + "...->");

      if( !prefixTable.containsKey(JDfile) )
      {
         old_JDfile = JDfile;
         PreparedStatement st = null;
         try
         {
            // Filled by jdFilesQuery_DBIDS in the order of the ? markers it writes.
            Vector params = new Vector();
            // Søk på syid, cuno eller *reference ...
            st = conn.prepareStatement( jdFilesQuery_DBIDS(JDfile, params) );
            setParameters( st, params );
            resultJDfiles = st.executeQuery();

            boolean hit = false;
			if( resultJDfiles.next() )
			{
				hit = true;
			   // Only the first row counts, i.e. the one sorting first under FISYID DESC, FICUNO
			   // DESC.
			   old_JDfilesPrefix = resultJDfiles.getString(1).trim();
			   if (Constants.PRINT_ON_SCREEN)
			   	System.out.println(" '" + old_JDfilesPrefix + "'");
			}
			if( !hit )
			{
			   old_JDfilesPrefix = "";
			   error.append("No metadata exists for reference file " + JDfile + ".\n");
			   logg.printError("No metadata exists for reference file " + JDfile + ".\n");
			}

            prefixTable.put(JDfile, old_JDfilesPrefix);
            if (Constants.PRINT_ON_SCREEN)
            	System.out.println("..." + old_JDfilesPrefix);
            return old_JDfilesPrefix;
         }
         catch( SQLException e )
         {
		     error.append(e);
		     logg.printError(e.toString());
			 if(Constants.PRINT_ON_SCREEN)
             	System.out.println( "MSGPF: " + e.toString() );
			 if(Constants.PRINT_ON_SCREEN)
	            e.printStackTrace();
         }
         finally
         {
            // This runs before the value from the try block is handed back, so the result and
            // statement are closed on success too.
            try
            {
               if( resultJDfiles != null ) resultJDfiles.close();
               if( st != null ) st.close();
            }
            catch( SQLException f )
            {
		        error.append(f);
		        logg.printError(f.toString());
               f.printStackTrace();
            }
         }
         if (Constants.PRINT_ON_SCREEN)
         	System.out.println("...null");
         return null;
      }
      if (Constants.PRINT_ON_SCREEN)
      	System.out.println("..." + (String)prefixTable.get(JDfile));
      return (String)prefixTable.get(JDfile);
   } // end getPrefix()

      // Uses array to hold event metadata.
      // Returnerer et objekt til die videre aktioner ...
   public String[][] getEventMetaData( String formatName )
   {
      ResultSet resultEvents = null;
      // Holds at most 100 event rows; a 101st row throws ArrayIndexOutOfBoundsException, which is
      // not caught here and leaves the method once the finally block has closed the result.
      String[][] result = new String[100][5];

	  if (Constants.PRINT_ON_SCREEN)
     	System.out.println("Get eventMetaData for " + formatName + "...");

	  try
      {
			// Prepared once on first use and then reused, so the VERS written into its text is the
			// one current at that first call.
			if( stmtEvents==null )
			   stmtEvents = conn.prepareStatement(eventsQuery());

			stmtEvents.clearParameters();
	      stmtEvents.setString(1, formatName);
	      stmtEvents.setString(2, currOUTFile);
	      stmtEvents.setString(3, Constants.syid);
	      stmtEvents.setString(4, Constants.cuno);
	      stmtEvents.setString(5, String.valueOf(Constants.fsts));
	      resultEvents = stmtEvents.executeQuery();

			int counter = 0;
	      while ( resultEvents.next() )
	      {
				for( int i=0; i<5; i++ )
				   result[counter][i] = resultEvents.getString(i+1).trim();
				counter++;
	      }

			// Trimmed copy holding exactly the rows read, possibly none; an SQL failure returns
			// null instead.
			String[][] tempResult = new String[counter][5];
			System.arraycopy( result, 0, tempResult, 0, counter );

	    	return tempResult;
      }
		catch( SQLException e )
		{
			error.append(e);
			logg.printError(e.toString());
			if (Constants.PRINT_ON_SCREEN)
	         System.out.println( "Error in EventMetaData: " + e.toString() );
			if (Constants.PRINT_ON_SCREEN)
	         e.printStackTrace();
		}
      finally
      {
         try
         {
         	if( resultEvents != null ) resultEvents.close();
		 }
         catch( SQLException f )
         {
		     error.append(f);
		     logg.printError(f.toString());
            f.printStackTrace();
         }
      }
   	return null;
   }
   
   	private String mediaTypeSupportQuery(String fileName)
   	{
		// Counts record formats of the program in TORECF that have no TOPAGE row, since the left
		// join leaves TOPAGE columns null for them. VERS is written into the text, while program,
		// SYID, CUNO and FSTS are bound in that order.
		String q =
			"SELECT count(*) FROM "
					+ Constants.schema
					+ "TORECF TORECF  "
					+ // Table TORECF. Must be record format.
			"left outer join "
					+ Constants.schema
					+ "TOPAGE TOPAGE "
					+ // Table TOPAGE. Will be NULL if no output columns.
			"on TORECF.DOPGNM=TOPAGE.OQPGNM "
					+ // Link.
			"AND TORECF.DOSYID= TOPAGE.OQSYID "
					+ // Link.
			"AND TORECF.DOCUNO=TOPAGE.OQCUNO "
					+ // Link.
			"AND TORECF.DOVERS=TOPAGE.OQVERS "
					+ // Link.
			"AND TORECF.DOFSTS=TOPAGE.OQFSTS  "
					+ // Link.
			"and TORECF.DORFMT = TOPAGE.OQRFMT  "
					+ // Link.
			"WHERE  "
					+ // Test.
			"TORECF.DOPGNM=?  "
					+ // Name.
			"AND TORECF.DOSYID=? "
					+ // Syid.
			"AND TORECF.DOCUNO=?  "
					+ // Cuno.
			"AND TORECF.DOVERS="
					+ Constants.vers
					+ " "
					+ // Vers.
			"AND TORECF.DOFSTS=? "
					+ // Fsts.
			"AND TOPAGE.OQRFMT is null"; // Record formats without page data.

		return q;
	}

	// True when the count is "0" (or null), i.e. every record format has page data.
	private boolean checkMediaType(ResultSet result)
	{
		try
		{
			if (result.next())
			{
				String res = result.getString(1);
				if ((res == null) | res.equals("0"))
				{
					result.close();
					return true;
				}
			}
			// No row or a count other than '0' closes the result and gives false; an SQLException
			// also gives false.
			result.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	private static void setParameters(PreparedStatement stmt, Vector params) throws SQLException
	{
		// Binds each string to the 1-based position matching its place in the vector.
		for (int i = 0; i < params.size(); i++)
			stmt.setString(i + 1, (String) params.elementAt(i));
	}
	   private String outFileQuery()
	   {
	         // Selects 14 columns that become matrix columns 0 to 13: column 1 (DOSMNM) is what
	         // createMetaData treats as printer file, 2 the format, 3 the field and 10 OVVIND. The
	         // last column is 'newEvent' only when the format is the TOPAGE page format; without a
	         // TOPAGE row the comparison is not true and 'newLine' results.
	         String q = "select distinct OVPGNM,DOSMNM,OVRFMT,OVFLDI,OVFLDT,OVFLDL,OVFLDP,OVRFIL,OVOFLD,OVECDE,OVVIND,OVIIND,DORFTP, case when OQPAGE=OQRFMT then 'newEvent' else 'newLine' end from ";
	         q+=Constants.schema + "TORFLD left outer join ";
	         q+=Constants.schema + "TORECF on (OVSYID=DOSYID and OVCUNO=DOCUNO and OVVERS=DOVERS and OVFSTS=DOFSTS and OVPGNM=DOPGNM and OVRFMT=DORFMT) ";
	         q+="left outer join " + Constants.schema + "TOPAGE on (OVSYID=OQSYID and OVCUNO=OQCUNO and OVVERS=OQVERS and OVFSTS=OQFSTS and OVPGNM=OQPGNM and OVRFMT=OQRFMT) ";

				q += "where OVPGNM=? ";
				q += "and OVSYID=? ";
				q += "and OVCUNO=? ";
				q += "and OVVERS=" + Constants.vers + " ";
				q += "and OVFSTS=? ";

            if(Constants.PRINT_ON_SCREEN) System.out.println( "outQueryFile:\n" + q );
            return q;
      } // end outFileQuery()
   
   
   private String jdFilesQuery_DBCASE()
   {
	   // Of the four SYID/CUNO combinations allowed (exact, blank CUNO, blank SYID, both blank),
	   // the DESC sort puts the most specific first: for SYID S and CUNO C the order is (S,C),
	   // (S,''), ('',C), ('',''). The selected value is the first two characters of DHFLDI.
	   String tmp = "select  SUBSTR(TDOCHL.DHFLDI, 1 , 2) , TDOCHL.DHSYID, TDOCHL.DHCUNO from " + Constants.schema + "TDOCHL "
	   				   				+ "where (TDOCHL.DHFTYP = 'F' or TDOCHL.DHFTYP = 'L')  "
	   				   				+ "and TDOCHL.DHFOBO = 1 "
									+ "and TDOCHL.DHFILE LIKE ? "
									+ "and ((TDOCHL.DHSYID = '" + Constants.syid + "' and TDOCHL.DHCUNO = '" + Constants.cuno + "' )"
									+ "or (TDOCHL.DHSYID = '" + Constants.syid + "' and TDOCHL.DHCUNO = '' )"
									+ "or (TDOCHL.DHSYID = '' and TDOCHL.DHCUNO = '" + Constants.cuno + "' )"
									+ "or (TDOCHL.DHSYID = '' and TDOCHL.DHCUNO = '' ))"
                    				+ "order by TDOCHL.DHSYID DESC, TDOCHL.DHCUNO DESC ";

	   if(Constants.PRINT_ON_SCREEN) System.out.println( "jdFilesQuery:\n" + tmp );

	   return tmp;
	}
	// Returns matrix of source members (TSSRCM, TSSYID, TSCUNO, TSVERS, TDFSTS) for syid/cuno/vers
	// and the ones it inherits from.


	   private  String[][] createSyidCunoVers( String strLookUp, String idsschema
				, String syid, String cuno, String vers)
	   {
			// With a config path the inheritance matrix comes from the config, and none of the
			// queries below run.
			if( Constants.configPath!=null )
				return IDSConfig.getConfigStringMatrix(Constants.configPath);

			ResultSet result = null;
			String[][] matrix = null;
		   // Start of the final TSRCMA query; the WHERE part is appended level by level further
		   // down.
		   String strSQL = "select TSSRCM, TSSYID, TSCUNO, TSVERS, TDFSTS from "
				  + idsschema.toUpperCase() 		 + "TSRCMA"
				  + " left join "+ idsschema.toUpperCase() 		   + "TSLOCA"
				  +" on TDSYID = TSSYID"
				  + " and TDCUNO = TSCUNO"
				  + " and TDVERS = TSVERS"
				  + " and TDSRCM = TSSRCM"
				  + " and TDCOTY = TSSRCT"
				  + " and TDCOST = TSSTAT"
				  + " left join "+ idsschema.toUpperCase() + "TSVPTF"
				  + " on YYSYID = TDSYID"
				  + " and YYCUNO = TDCUNO"
				  + " and YYVERS = TDVERS"
				  + " and YYSTAT = '20'"
				  + " and YYPTFS = TDPTFS"
				  + " where ";

			String level1SQL = "(TSSYID = '"
					+ syid.toUpperCase() + "'" +
					" and TSCUNO = '"
					+ cuno.toUpperCase() + "'" +
					" and TSVERS = "
					+ vers.toUpperCase() + "" +     " and TSSRCT = 'LOGVIEW'"
					+" and (TSSRCM = '" + strLookUp + "'";

				level1SQL = level1SQL + ")";
		   String tmpSQL1 = level1SQL;
		   // Inheritance chain: index 0 is the requested SYID/CUNO/VERS and each next index is the
		   // level it inherits from; the first null CUNO ends the chain, and at most 30 levels
		   // fit.
		   String[] SYID = new String[30];
		   String[] CUNO = new String[30];
		   int[] VERS = new int[30];

		SYID[0] = syid.toUpperCase();
		CUNO[0] = cuno.toUpperCase();
		// VERS must be numeric; parseInt throws NumberFormatException otherwise, and nothing here
		// catches it.
		VERS[0] = Integer.parseInt(vers.toUpperCase());

		boolean hasMore = true;
		StringBuffer tmp = new StringBuffer();

		tmp = new StringBuffer(
				"(TSSYID = '"
				+ syid.toUpperCase() + "'" +
				" and TSCUNO = '"
				+ cuno.toUpperCase() + "'" +
				" and TSVERS = "
				+ vers.toUpperCase() + "" +
				" and TSSRCT = 'LOGVIEW')");

		String negstrSQL = "";

		String strSQL2 = "select TVSID1, TVCUN1, TVVER1 from "
				  + idsschema.toUpperCase() 		 + "TSVERS"
				  + " where TVSYID = ?"
				  + " and TVCUNO = ?"
				  + " and TVVERS = ?"
				  + " and TVIHER = '1'";

		try
		{
		   PreparedStatement stmt = conn.prepareStatement(strSQL2);
			if(Constants.PRINT_ON_SCREEN) System.out.println( "LF cono/divi getter:" + strSQL2 + " (syid/cuno)" );

		   int counter = 0;
		   // Each pass looks up the TSVERS row of the current level with TVIHER '1' and appends
		   // its TVSID1, TVCUN1, TVVER1 as the next level, ending at the first level without one.
		   // Example: (S,C,12) inheriting from (S,'',12), which inherits from nothing, leaves SYID
		   // {S,S} and CUNO {C,' '}.
		   do
		   {
				if(Constants.PRINT_ON_SCREEN) System.out.println( SYID[ counter ] + "/" + CUNO[ counter ] +"/" + VERS[counter]);
				try
				{
					stmt.clearParameters();

					// Blank keys are sent as a single space, and the space is kept in the arrays,
					// so the later TSRCMA query binds ' ' too.
					if(SYID[ counter ].equals("")) SYID[ counter ] = " ";
					if(CUNO[ counter ].equals("")) CUNO[ counter ] = " ";
					stmt.setString(1, SYID[ counter ] );
					stmt.setString(2, CUNO[ counter ] );
					stmt.setInt(3, VERS[ counter ] );

					result = stmt.executeQuery();
				  	matrix = rS2Matrix( result, 3, 3 );
				}
				catch( SQLException e )
				{
				   System.out.println( "ERROR in getWhere.\n" + e );
				   error.append(e);
				   logg.printError(e.toString());
				   matrix = rS2Matrix( null, 3, 3 );
				}
				finally
				{
				   try
				   {
					  if( result   != null ) result.close();
				   }
				   catch( SQLException f ){}
				}

		   // Only the first returned row is used.
		   if(matrix[0][0]!=null)
		   {
					 if(Constants.PRINT_ON_SCREEN) System.out.println( "SYID=" + matrix[0][0] );
					 if(Constants.PRINT_ON_SCREEN) System.out.println( "CUNO=" + matrix[0][1] );
					 if(Constants.PRINT_ON_SCREEN) System.out.println( "VERS=" + matrix[0][2] );
					   SYID[ counter+1 ] = matrix[0][0];
					   CUNO[ counter+1 ] = matrix[0][1];
					   VERS[ counter+1 ] = Integer.parseInt(matrix[0][2]);

					   hasMore = true;
						  }
						  else
						  {
							 hasMore = false;
						  }
						  counter++;
					   } while(hasMore==true);
					   stmt.close();
				   }
				   catch( SQLException f )
				   {
				   }
			Vector params = new Vector();
			int counter;
			// Each level adds an OR group matching the looked-up member as LOGVIEW or TABLE at
			// that level; from level 1 on, the group also excludes members that exist as LOGVIEW
			// at any nearer level, so a nearer view hides an inherited one. With two levels: where
			// (level0) or (level1 and TSSRCM not in (LOGVIEW members of level0)).
			for(counter=0;CUNO[ counter ]!=null;counter++)
			{
			  negstrSQL = "";
			  Vector negParams = new Vector();
			  for(int i=counter-1;i>=0;i--)
			  {
					negstrSQL+=" and TSSRCM not in"	;
					 negstrSQL +=
					  "(select TSSRCM from "
					  + idsschema.toUpperCase() 		 + "TSRCMA"
				+ " where "
					  + "TSSYID = ?" +
				" and TSCUNO = ?" +
				" and TSVERS = "
				+ VERS[i] + "" +
				" and TSSRCT = 'LOGVIEW')";
					 negParams.addElement(SYID[i]);
					 negParams.addElement(CUNO[i]);
			  }
			   tmpSQL1 =
					  "(TSSYID = ?" +
				" and TSCUNO = ?" +
				" and TSVERS = "
				+ VERS[ counter ] + "" +
				" and (TSSRCT = 'LOGVIEW' or TSSRCT = 'TABLE')" +			   " and (TSSRCM = ?";
				tmpSQL1 = tmpSQL1 + ")";
				// Parameters follow the text: the level's SYID, CUNO and member name, then the
				// SYID/CUNO pairs of the nearer levels from the nearest outward, matching the NOT
				// IN subqueries.
				params.addElement(SYID[ counter ]);
				params.addElement(CUNO[ counter ]);
				params.addElement(strLookUp);

					 // ') or ' closes the previous level's group, whose last parenthesis was left
					 // open; the ')' after the loop closes the final one.
					 if(counter>0) strSQL = strSQL + ") or ";
				strSQL = strSQL
				+ tmpSQL1;
				if(counter>0)
				{
					strSQL = strSQL + negstrSQL;
					params.addAll(negParams);
				}
			}
			strSQL = strSQL + ")";
		if(Constants.PRINT_ON_SCREEN) System.out.println( "\n" + strSQL );

		counter = 0;
		 try
		 {
				PreparedStatement stmt2 = conn.prepareStatement( strSQL );
				setParameters( stmt2, params );
				result = stmt2.executeQuery();

				// Result columns are TSSRCM, TSSYID, TSCUNO, TSVERS, TDFSTS. If this query fails,
				// matrix still holds the last TSVERS lookup, whose first row is the end marker, so
				// an empty three-column matrix is returned.
				matrix = rS2Matrix( result, 5, 5 );
				stmt2.close();
		 }
		 catch( SQLException e )
		 {
				System.out.println( "ERROR in getCUNO getSYID or getVERS.\n---------------" + strSQL + "-------------\n" + e );
		 }
		 finally
		 {
				try
				{
					if( result   != null ) result.close();
				}
				catch( SQLException f ){}
		 }

			// Only counts and echoes the rows up to the end marker.
			while(matrix[counter][0]!=null)
			{
				 if(Constants.PRINT_ON_SCREEN) System.out.println(matrix[counter][0]+"  "+matrix[counter][1]);
				 if(Constants.PRINT_ON_SCREEN) System.out.println(matrix[counter][0]+"  "+matrix[counter][2]);
				 if(Constants.PRINT_ON_SCREEN) System.out.println(matrix[counter][0]+"  "+matrix[counter][3]);
				 if(Constants.PRINT_ON_SCREEN) System.out.println(matrix[counter][0]+"  "+matrix[counter][4]);
				counter++;
		   }

			return  matrix;
	   }  // slutter createSyidCunoVers


   public String[][] rS2Matrix( ResultSet result, int noCols, int colSize
)
   {
      // Same reading scheme as createMatrix for any result: noCols trimmed columns into rows
      // colSize wide, a null first column after the last row, growth through sizeUp. Errors are
      // printed but not recorded in error, and a null result gives an empty matrix.
      String[][] tabDefContainer = new String[Constants.MAXROWS][colSize];
      int row = 0, i;

      if( result == null )
      {
         tabDefContainer[row][0] = null;
      }
      else
      {
         try
         {
            while( ( result.next() ) && (Constants.MAXROWS- 1 > row) )
            {
               if( row >= (Constants.MAXROWS- 2) )
                  tabDefContainer = sizeUp( tabDefContainer, colSize );

               for(i=1;i<=noCols;i++)
               {
                   tabDefContainer[row][i-1] = result.getString( i ).trim();
               }
               row++;
            }
         }
         catch( Exception e )
         {
            e.printStackTrace();
			System.out.println("ERROR: displayResults, Exception , " + e);
		 }
         tabDefContainer[row][0] = null;  // Marks the end of the data
         if(row == (Constants.MAXROWS-1))
              tabDefContainer[0][0] = "#BIG";
       }
       return tabDefContainer;
   } // rS2Matrix

   /*
	*  Follows the inheritance in TSVERS from the given SYID, CUNO and VERS
	*  and returns the last SYID, CUNO and VERS found.
	* */
   private String[] getSYID_CUNO_VERS( String syid, String cuno, String vers )
   {
		// Each pass first stores the current level, then moves to the level it inherits from; when
		// no TSVERS row follows, the current level is returned with blank keys already turned into
		// a single space. On an SQL error the level being queried is returned, and if the
		// statement cannot be prepared all three entries stay null.
		String[] syid_cuno_vers = new String[3];
		String strSQL2 = "select TVSID1, TVCUN1, TVVER1 from "
			  + Constants.schema.toUpperCase() + "TSVERS"
			  + " where TVSYID = ?"
			  + " and TVCUNO = ?"
			  + " and TVVERS = ?"
			  + " and TVIHER = '1'";

		ResultSet result = null;

		try
		{
		   PreparedStatement stmt = conn.prepareStatement(strSQL2);

		   int counter = 0;
		   do
		   {
				try
				{
					syid_cuno_vers[0] = syid;
					syid_cuno_vers[1] = cuno;
					syid_cuno_vers[2] = vers;

					stmt.clearParameters();

					if(syid.equals("")) syid = " ";
					if(cuno.equals("")) cuno = " ";
					stmt.setString(1, syid);
					stmt.setString(2, cuno);
					stmt.setInt(3, Integer.parseInt(vers));

					result = stmt.executeQuery();

					if (result.next())
					{
						syid = result.getString(1);
						cuno = result.getString(2);
						vers = ""+result.getInt(3);
					}
					else
					{
						syid_cuno_vers[0] = syid;
						syid_cuno_vers[1] = cuno;
						syid_cuno_vers[2] = vers;
						break;
					}
				}
				catch( SQLException e )
				{
				   System.out.println( "ERROR in getWhere.\n" + e );
				   break;
				}
				finally
				{
				   try
				   {
					  if( result   != null ) result.close();
				   }
				   catch( SQLException f ){}
				}
		   }while(true);
		}
		catch( SQLException f ) {}

		return syid_cuno_vers;
   }  // slutter getSYID_CUNO_VERS

   	// Query for the prefix of a file with required SYID & CUNO (and the ones they inherit from)
   private String jdFilesQuery_DBIDS()
   {  
	   // The SQL accepts the four combinations of requested SYID/CUNO and the end of their
	   // inheritance chain, all written into the text, so only FIFILE is bound; the DESC sort
	   // decides which prefix row comes first.
	   String[] syid_cuno =    getSYID_CUNO_VERS(Constants.syid, Constants.cuno, Constants.vers);
	   String tmp = "select  FIPRFX , FISYID, FICUNO from " + Constants.schema + "TFINAM "
						   + "where FIFILE = ? "
						   + "and FIVERS = " + Constants.vers
						   + " and ((FISYID = '" + Constants.syid + "' and FICUNO = '" +  Constants.cuno + "' )"
						   + " or (FISYID = '" + Constants.syid + "' and FICUNO = '" +  syid_cuno[1] + "' )"
						   + " or (FISYID = '" + syid_cuno[0] + "' and FICUNO = '" +  Constants.cuno + "' )"
						   + " or (FISYID = '" + syid_cuno[0] + "' and FICUNO = '" +  syid_cuno[1] + "' ))"
						   + " order by FISYID DESC, FICUNO DESC ";

	   if(Constants.PRINT_ON_SCREEN) System.out.println( "jdFilesQuery_IDS:\n" + tmp );
	   return tmp;
	}   
	   
   private String jdFilesQuery_DBIDS(String fileNamne)
   {
	   return jdFilesQuery_DBIDS(fileNamne, new Vector());
   }

   private String jdFilesQuery_DBIDS(String fileNamne, Vector params)
   {         
		// After the group for Constants.syid and cuno, one OR group is added per chain row, all
		// bound: parameters are the file, Constants.syid and cuno, then one SYID/CUNO pair per
		// row. Example: two chain rows give three groups and seven parameters.
		String[][] syid_cuno =  createSyidCunoVers(fileNamne, Constants.schema, Constants.syid, Constants.cuno, Constants.vers);

		String tmp = "select  FIPRFX , FISYID, FICUNO from " + Constants.schema + "TFINAM "
						   + "where FIFILE = ? "
						   + "and FIVERS = " + Constants.vers
						   + " and ((FISYID = ? and FICUNO = ? )";
		params.addElement(fileNamne);
		params.addElement(Constants.syid);
		params.addElement(Constants.cuno);

					// A matrix wider than four columns is taken as the database result (member,
					// SYID, CUNO, ...) and read from columns 1 and 2; a narrower one, such as the
					// empty three-column fallback, is read from columns 0 and 1.
					if(syid_cuno!=null && syid_cuno[0].length > 4)
					{
							for(int i=0;i<syid_cuno.length && syid_cuno[i][0]!=null;i++)
							{
								tmp =  tmp + "or (FISYID = ? and FICUNO = ? )";
								params.addElement(syid_cuno[i][1]);
								params.addElement(syid_cuno[i][2]);
							}
					}
					else
					{
							for(int i=0;i<syid_cuno.length && syid_cuno[i][0]!=null;i++)
							{
								tmp =  tmp + "or (FISYID = ? and FICUNO = ? )";
								params.addElement(syid_cuno[i][0]);
								params.addElement(syid_cuno[i][1]);
							}
					}

 		tmp = tmp + ") order by FISYID DESC, FICUNO DESC ";

	   if(Constants.PRINT_ON_SCREEN) System.out.println( "jdFilesQuery_IDS:\n" + tmp );
	   return tmp;
	}

	private String eventsQuery()
	{
		// Parameters in order are format, program, SYID, CUNO and FSTS, matching getEventMetaData;
		// VERS is part of the text.
		String tmp =
			"select OQPAGE,OQRFMT,OQLSTN,OQLINN,OQLINT from "
					+ Constants.schema
					+ "TOPAGE  "
					+ "where OQRFMT=?  "
					+ "and OQPGNM = ? "
					+ "and OQSYID=?  "
					+ "and OQCUNO=?  "
					+ "and OQVERS="
					+ Constants.vers
					+ " "
					+ "and OQFSTS=? ";

		if (Constants.PRINT_ON_SCREEN)
			System.out.println("jdFilesQuery_IDS:\n" + tmp);

		return tmp;

	}

	//
      // --- CASE ---
      //
   private String outFileQuery_CASE()
   {
         // Yields the same column layout as outFileQuery, so createMatrix, OutFormat and
         // modifyMatrixForIND handle both modes alike: column 1 is the full DSFILE as printer
         // file, and column 10 is a blank placeholder that modifyMatrixForIND later replaces with
         // the indicator expression.
         String q = "select DISTINCT substring(TSTMFD.DSFILE, 1, 6), TSTMFD.DSFILE, "

		+ " (case when substring(TSTMFD.DSFLDI, 2, 6) = 'ENDOFR' then 'LSTEND' "
		+ " when substring(TSTMFD.DSFLDI, 2, 5) = 'THING' then 'NOTHING'"
		+ " else TSTMFD.DSRFMT end) as DSRFMT, "

		// When DSSUBR equals COMESF, then it is a newEvent
		// When DSFLDI is like PXALPH, then copy DSOFLD
		+
			" (case when TSTMFD.DSSUBR='COMESF' then 'NEWEVENT' when TSTMFD.DSFLDI like 'PXALPH%' then TSTMFD.DSOFLD else TSTMFD.DSFLDI end) DSFLDI, "

		// DATP = Data type, blank means A
		+
			" (case when TSTMFD.DSDATP =' ' then 'A' else TSTMFD.DSDATP end) DSDATP, "

		// FLEN = Length in digits, as in IDS mode
		+
			" TSTMFD.DSFLEN as DSFLDB, "
		// FLDP = Number of decimals, ' 0' when empty
		+
			" (case when TSTMFD.DSNDEC =''  then ' 0' else TSTMFD.DSNDEC end) DSFLDP, "

		// RFIL = Reference file of the field. CDSLDA is kept, J-files keep the full source name,
		// no RFIL when DSLIKE is '1', DSDTST is not '0' or the source is the out file itself
		+
			"(case when TSTMFD.DSLIKE = '1' then ' '"
		+ " when TSTMFD.DSFSRC='CDSLDA' then 'CDSLDA'"
		+ " when TSTMFD.DSDTST<>'0' then ' '"
		+ " when substring(TSTMFD.DSFSRC, 7, 1)='J' then (case when substring(TSTMFD.DSFSRC, 8, 1)>'A' then TSTMFD.DSFSRC"
		+ " else substring(TSTMFD.DSFSRC, 1, 6) end)"
		+ " when substring(TSTMFD.DSFSRC, 1, 6)=substring(TSTMFD.DSFILE, 1, 6) then ' '"
		+ " when TSTMFD.DSFSRC='' then ' '"
            + " else substring(TSTMFD.DSFSRC, 1, 6) end) DSRFIL, "

		+
			"(case when TSTMFD.DSSUBR='COMESF' then 'NEWEVENT' when TSTMFD.DSFLDI like 'PXALPH%' then TSTMFD.DSOFLD when TSTMFD.DSFLDI not like 'PXALPH%' then (case when TSTMFD.DSOFLD <> '' then TSTMFD.DSOFLD else TSTMFD.DSFLDI end) else TSTMFD.DSFLDI end) DSOFLD, "

			// ECDE = Edit code
			+" TSTMFD.DSECDE, "

			// Default OVVIND
			+ " ' ' as DSVIND, "

			// Default OVIIND
			+ "' ' as DSIIND, "

			// H for the event record, L for lines
			+ "(case when EVENT.DSSUBR='COMESF' then 'H' else 'L' end) as DSRFTP, "
			+ "(case when EVENT.DSSUBR='COMESF' then 'newEvent' else 'newLine' end) as PAGE";
           // For VERS other than '11', DSSEQN is selected and sorts fields within a format ahead
           // of type and name.
           if (!Constants.vers.equals("11"))
            q+=", TSTMFD.DSSEQN ";

           // The EVENT self-join finds the COMESF row of the same file, SYID, CUNO and format;
           // formats that have one get 'H' and 'newEvent', others 'L' and 'newLine', while COMESF
           // rows themselves are filtered out. Parameters are the file pattern, SYID and CUNO.
           q+=" from " + Constants.schema + "TSTMFD TSTMFD "
  			+ " left join TSTMFD EVENT"
  			+ " on(TSTMFD.DSFILE=EVENT.DSFILE "
  			+ " and TSTMFD.DSSYID=EVENT.DSSYID"
  			+ " and TSTMFD.DSCUNO=EVENT.DSCUNO"
  			+ " and TSTMFD.DSRFMT=EVENT.DSRFMT "
  			+ " and EVENT.DSSUBR='COMESF'"
  			+ " )"
            + " where TSTMFD.DSFILE like ? "
			+ " and TSTMFD.DSFLDI <> '*TIME' "
			+ " and TSTMFD.DSFLDI <> '*BLANK' "
			+ " and TSTMFD.DSFLDI not like '*IN%' "
			+ " and TSTMFD.DSFLDI not like '_ENDOFR%' "
			+ " and TSTMFD.DSSYID = ?"
			+ " and TSTMFD.DSCUNO = ?"
			+ " and TSTMFD.DSSUBR<>'COMESF'"
 			+ " order by DSRFMT,";
                 if (!Constants.vers.equals("11"))
                  q+="TSTMFD.DSSEQN,";
        q+="DSDATP, DSFLDI";

            if(Constants.PRINT_ON_SCREEN) System.out.println( "outQueryFile:\n" + q );
            return q;
   } // end outFileQuery_CASE()


   private String indicatorQuery_CASE()
   {
	// Rows are sorted by file, SYID and CUNO, then field and format, so all rows for one file,
	// field and format sit next to each other, which the contiguous scan in getIndicator needs;
	// rows with blank DSFLIN are skipped.
	String tmp =   "select  DISTINCT TSTMFO.DSFILE, TSTMFO.DSFLDI, TSTMFO.DSANOR, TSTMFO.DSFLIN, TSTMFO.DSRFMT, TSTMFO.DSSYID, TSTMFO.DSCUNO from " + Constants.schema + "TSTMFD TSTMFO "
							 	+ "where ( TSTMFO.DSFILE like ? ) "
								+ "and TSTMFO.DSFLIN <> '' "
							 	+ "order by  TSTMFO.DSFILE, TSTMFO.DSSYID DESC, TSTMFO.DSCUNO DESC, TSTMFO.DSFLDI, TSTMFO.DSRFMT, TSTMFO.DSANOR";

	if(Constants.PRINT_ON_SCREEN)  System.out.println( "INDIKATORS ( \n" + tmp );
      return tmp;
   }

   private String[][] fixIndicators( ResultSet result )
   {
	  // Keeps only rows whose SYID and CUNO equal the upper-cased Constants values, packing them
	  // without gaps; the row count is capped at MAXROWS - 1 because nothing here grows the
	  // matrix.
	  String[][] tabDefContainer = new String[Constants.MAXROWS][noColIN];
      int row = 0;
      String check_CONO = Constants.cuno.toUpperCase(), check_SYID = Constants.syid.toUpperCase();
      String temp = "", temp_CONO, temp_SYID, temp_FILE;

      try
      {
     		while( ( result.next() ) && (Constants.MAXROWS - 1 > row) )
		 	{
				// Resetting temp. vars (query columns: 6 = SYID, 7 = CUNO)
         	temp_CONO = result.getString( 7 ).trim();
         	temp_SYID = result.getString( 6 ).trim();
         	temp_FILE = result.getString( colDSFILE+1 ).trim();

				// Check if veriabler really are from 'user' system
         	if( check_CONO.equals(temp_CONO) &&
              	 check_SYID.equals(temp_SYID) )
         	{
					tabDefContainer[row][colDSFILE] = temp_FILE;
            	tabDefContainer[row][colDSCONO] = temp_CONO;
					tabDefContainer[row][colDSSYID] = temp_SYID;

					// Hente de resterende verdier i metadata
					tabDefContainer[row][colDSFLDI] = result.getString( colDSFLDI+1 ).trim();
					tabDefContainer[row][colDSANOR] = result.getString( colDSANOR+1 ).trim();
					// Legger RFMT her, dette skal benyttes i modifyMatrixForIND metoden
					tabDefContainer[row][colDSRFMT] = result.getString( colDSRFMT+1 ).trim();

					// Selve CSP funksjonan ...
					temp = result.getString( colDSINDI+1 ).trim();
					// A four-character code becomes an expression from its last character and a
					// leading 'N': '12x1' gives 'IN12', '12x0' gives '!IN12', 'N4x0' gives 'IN4'
					// and 'N4x1' gives '!IN4'. A last character other than 0 or 1 leaves the
					// column null, and any other length gives a comment string instead.
					if (temp.length() == 4)
					{
						if (temp.charAt(temp.length()-1) == '0' && temp.charAt(0) != 'N')
							tabDefContainer[row][colDSINDI] = "!IN" + temp.substring(0, 2);
						else if (temp.charAt(temp.length()-1) == '1' && temp.charAt(0) != 'N')
							tabDefContainer[row][colDSINDI] = "IN" + temp.substring(0, 2);
						else if (temp.charAt(temp.length()-1) == '0' && temp.charAt(0) == 'N')
							tabDefContainer[row][colDSINDI] = "IN" + temp.substring(1, 2);
						else if (temp.charAt(temp.length()-1) == '1' && temp.charAt(0) == 'N')
							tabDefContainer[row][colDSINDI] = "!IN" + temp.substring(1, 2);
					}
	 				else
	 				{
						tabDefContainer[row][colDSINDI] = "//Indikator for " + tabDefContainer[row][colDSFLDI] + " is wrong formated!";
						logg.printError("Format error in indikator for " + tabDefContainer[row][colDSFLDI]);

					}

					row++;
         	}
      	} // end while loop

      }
      catch( Exception e )
      {
			logg.printError("displayResults, Exception " + currOUTFile + ", " + e);
         System.out.println("displayResults, Exception " + currOUTFile + ", " + e);
			e.printStackTrace();
      }
      // End marker; a null result or a failed read still returns a matrix ending here, at row 0 if
      // nothing was kept.
      tabDefContainer[row][colDSFILE] = null;
      if( row == (Constants.MAXROWS-1) )
           tabDefContainer[0][colDSFILE] = "#BIG";

      return tabDefContainer;
   } // End fixIndicators


   private String[][] modifyMatrixForIND( String[][] matrix, String[][] indMatrix )
   {
      // Column 10 of each field row is replaced by the joined indicator expression for its printer
      // file (column 1), format (column 2) and field (column 3), or by an empty string when
      // nothing matches.
      for( int i=0; i<matrix.length && matrix[i][0]!=null; i++ )
         matrix[i][10] = getIndicator( indMatrix, matrix[i][3], matrix[i][2], matrix[i][1] );

      return( matrix );
   }

   // Returns the Indicator connected to input 'field' and 'format'
   public static String getIndicator( String[][] ind, String field,
   									String format, String prtFile )
   {
      // Skips to the first row matching file, format and field, then joins the run of adjacent
      // matching rows, putting ' && ' before a row whose own DSANOR is 'A' and ' || ' otherwise.
      // Example: IN12, then !IN13 with 'A', then IN14 with 'O' give 'IN12 && !IN13 || IN14'.
      // Relies on the null end marker and on matches being adjacent.
      StringBuffer getIN = new StringBuffer("");
      int row = 0;
      boolean firstTime = true;

      while( ind[row][colDSFILE]!=null &&
		   !( prtFile.equals(ind[row][colDSFILE]) && format.equals(ind[row][colDSRFMT]) && field.equals(ind[row][colDSFLDI]) ) )
            row++;

      while( ind[row][colDSFILE]!=null &&
           ( prtFile.equals(ind[row][colDSFILE]) && format.equals(ind[row][colDSRFMT]) && field.equals(ind[row][colDSFLDI]) ) )
      {
	      if (!firstTime)
         {
		       if (ind[row][colDSANOR].equals("A"))
                  getIN.append( " && " );
               else
                  getIN.append( " || " );
			}
         getIN.append( ind[row][colDSINDI] );
         firstTime = false;
         row++;
      }

      return( getIN.toString() );
   } // end getIndicator()

}
