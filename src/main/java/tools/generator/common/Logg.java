package tools.generator.common;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
Logging stuff for the Generator programs. If you want to print something out
to the user of the tool, do not use System.out since you may log it to file 
instead.

Use printError for things that went wrong during the run.
The error should be broad and complete instead of small and without conclusion.
*/

public class Logg
{
  /**
   * Platform line separator, used for all text built in buffers.
   */
  static final String LF = new String(System.getProperty("line.separator"));
	private PrintWriter pw;
	private StringBuffer matrixBuff = null;
	private Exception exp = null;
	private StringBuffer error = new StringBuffer();	
  private String version = null;
  private Hashtable sqlBuff = new Hashtable();
  private Hashtable prepBuff = new Hashtable();
	private Hashtable prepParams = new Hashtable();
  private static String empty = new String("-");
  private static int ROW_LENGTH = 80;
	int counter = 0;
  
	/**
	Constructor. 
	@param version Name and version of the generator this log is for. 
	*/
  public Logg(String version) 
  { this.version = version; }

	/**
	Creates a new sub-log (matrix sub-part).
	*/
	public void newLogg()
	{
		// Only the matrix text, the plain SQL questions and counter are reset. Prepared questions,
		// their parameters, errors and the exception carry over.
		matrixBuff = new StringBuffer();
    sqlBuff = new Hashtable();
		counter = 0;
	}

	/**
	Logg the exception that caused the application to exit abnormal. 
	*/
  public void exception(Exception exp)
  { this.exp = exp; }
  
	/**
	Print the log out to System.out. 
	*/
  public void printToScreen()
  {
  print(System.out);
  }
  
	/**
	Print the whole log to a file. 
	@param name Name of the file, can be path or relative to where the generator runs.
	*/
  public void printToFile(String name) 
  {
    try
    { 
      pw = null;
      // print keeps its PrintWriter in pw, so closing pw in finally also closes the file stream.
      print(new FileOutputStream(name));
    }
    catch (Exception e) { e.printStackTrace(); }
    finally
		{ try { if (pw != null) pw.close(); } catch (Exception e) {e.printStackTrace();} }
  }

	/**
	Print the whole log to an OutputStream (that is a file or System.out).
	*/
  public void print(OutputStream ops)
  {
    // A new writer is made on each call and only flushed, never closed, so System.out stays
    // usable. Sections come in a fixed order: banner, exception, errors, matrices, prepared
    // questions, plain questions.
    pw = new PrintWriter(ops);
    printChar(pw,version.length(),'=');
    pw.println(version);
    printChar(pw,version.length(),'=');
    if (exp != null) 
    {
      pw.println("=========");
      pw.println("Exception");
      pw.println("=========");
			exp.printStackTrace(pw);
    }
    if (error.length() > 0)
    {
      pw.println("=====");
      pw.println("Error");
      pw.println("=====");
      pw.println(error.toString());
    }
    if (matrixBuff != null)
			pw.println(matrixBuff.toString());
    
    // Hashtable keys come out in no set order, so questions are not printed in the order they were
    // added.
    Enumeration e = prepBuff.keys();
    while (e.hasMoreElements())
    {
      String key = (String)e.nextElement();
      printChar(pw,key.length(),'=');
      pw.println(key);
      printChar(pw,key.length(),'=');
      printSQLQuestion(pw,ROW_LENGTH,key);
      pw.println();
    }
    
    // printSQLQuestion checks prepBuff first, so a key also held there prints its prepared form
    // again here.
    e = sqlBuff.keys();
    while (e.hasMoreElements())
    {
      String key = (String)e.nextElement();
      printChar(pw,key.length(),'=');
      pw.println(key);
      printChar(pw,key.length(),'=');
      printSQLQuestion(pw,ROW_LENGTH,key);
      pw.println();
    }
		pw.flush();
  }

	/**
  Prints out a matrix. The parameters for printing are put here to keep things separate
  e.g. layouting. It is not the responsibility of the panel building the matrix to take
  care of that thing. Null or empty cells are printed as '-', and printing stops at the
	first row whose first cell is null. The headings are split into lines at '|',
	keeping columns together. For example the heading 'Class|name' will be split up in
	two lines, one of the first part of the word and one of the rest. 

	@param matrix Matrix to print.
	@param matrixName Name of the matrix.
	@param headings Headings to print out on each column in the matrix header.

  */
  public String printMatrix(String[][] matrix, String matrixName, String[] headings)
  {
		// Without headings nothing is built or logged.
		if (headings == null) return "";
    // Cells are padded to 11 characters. A longer cell gets no padding and pushes later columns
    // right.
    int columnWidth = 11;
    StringBuffer buf = new StringBuffer();
    buf.append(LF);
    int nrOfCols = headings.length;
    int col = 0;
    int row = 0;
    Vector headLines = new Vector();

		if (matrix != null)
		{
			buf.append(fillRight(0,matrixName.length(),'=') + LF);
			buf.append(matrixName + LF);
			buf.append(fillRight(0,matrixName.length(),'=')  + LF);
			buf.append(fillRight(0,columnWidth*nrOfCols,'-') + LF);	
			/* Divide headers to cells */		
			if (headings != null)
			{
				for (int i = 0; i < headings.length; i++)
				{
					StringTokenizer tok = new StringTokenizer(headings[i],"|");
					int line = 0;
					while (tok.hasMoreElements())
					{
						if (headLines.size() <= line)
						{
							// There is one heading row per '|' part, and a heading with fewer
							// parts leaves null cells printed as blanks. E.g. "Class|name" beside
							// "Id" gives rows "Class","Id" and "name"," ".
							headLines.addElement(new String[headings.length]);
						}
						((String[])headLines.elementAt(line))[i] = (String)tok.nextElement();
						line++;	
					}
				}
			}
	    
			for (int i = 0; i < headLines.size(); i++)
			{
				buf.append(LF);
				String[] line = (String[])headLines.elementAt(i);
				for (int j = 0; j < line.length; j++)
				{
					String head = null;
					if (line[j] == null)
						head = " ";
					else
						head = line[j];
					buf.append(head);
					buf.append(fillRight(head.length(),columnWidth,' '));
				}
			}
	   
			buf.append(LF + fillRight(0,columnWidth*headings.length,'-') + LF);
			while (row < matrix.length && matrix[row][0] != null)
			{  
				for (col = 0; col < matrix[row].length; col++)
				{
					// Cells past the last heading are dropped.
					if ((col < nrOfCols) && // Not too many columns missing heading
							((matrix[row][col] != null) && (matrix[row][col].length() != 0)))
					{				
						buf.append(matrix[row][col]);
						buf.append(fillRight(matrix[row][col].length(),columnWidth,' '));	
					}
					else if (col < nrOfCols)
					{
						buf.append(empty);
						buf.append(fillRight(empty.length(),columnWidth,' '));
					}
				}
				buf.append(LF);
				row++;
			}
			buf.append(fillRight(0,columnWidth*nrOfCols,'-') + LF);
		}
		else
		{
			buf.append(fillRight(0,columnWidth*nrOfCols,'-') + LF);
			buf.append(matrixName + "=NULLLLLLLLLLLLLLLLLLLLLLLL" + LF); // Recognizable
			buf.append(fillRight(0,columnWidth*nrOfCols,'-') + LF);
		}
		// matrixBuff is null until newLogg is called, so newLogg must run before the first
		// printMatrix.
		matrixBuff.append(buf);
		return buf.toString();
  }
	
	/**
	Used to log errors.
	*/
	public void printError(String error)
	{this.error.append(error);}
  
	/**
	Fill in with the specified sign to reach wantedLength, from given length.
	*/
  public String fillRight(int length, int wantedLength, char sign)
  {
    StringBuffer buff = new StringBuffer();
    // Nothing is appended when length is not below wantedLength; fillRight(4, 11, ' ') gives 7
    // spaces.
    for (int i = 0; i < wantedLength-length; i++)
      buff.append(sign);
    return buff.toString();
  } 

	/**
	Used to log sql questions that have no parameters (thus, it can be printed as is).
	*/	
	public void addSQLQuestion(String sql, String key)
	{
		sqlBuff.put(key, sql);
	}
	
	/**
	Used to logg sql questions that have parameters.
	@see addParamPrepQuestion
 	*/
  public void addPrepQuestion(String sql, String key)
	{prepBuff.put(key, sql);}

  
	/**
	These params are to go into the question where '?' is.
	Each '?' in the question is filled in with one of the parameters.
	*/
  public void addParamPrepQuestion(String key, String[] params)
	{prepParams.put(key, params);}

	/**
	Create a row of a specified char. 
	*/
  public void printChar(PrintWriter pw, int length, char chr)
  {
    for (int i = 0; i < length; i++)
      pw.print(chr);  
    pw.print(LF);
  }
  
	/**
	Format the question and insert params. Count size for writing it good.
	*/
  public void printSQLQuestion(PrintWriter pw, int rowLength, String key)
  {
    int counter = 0;
    // The key must be in prepBuff or sqlBuff. Prepared questions take precedence and get their
    // parameters inserted.
    String sql = (String)prepBuff.get(key);
		if (sql != null) 
    { sql = insertParams(sql,key); }
		else
    { sql = (String)sqlBuff.get(key); }

		
    int length = sql.length();
    for ( ; counter < length; )
    {
      int subLength = 0;
      String sub = "";
      // Each line takes at most ROW_LENGTH characters and ends just after the last space or comma
      // in that window, which stays on the line. A last space at index 75 gives a 76-character
      // line. With neither, Math.min caps the line at 80.
      if (counter + ROW_LENGTH < length)
      {
        sub = sql.substring(counter,counter+ROW_LENGTH);
        // No space or comma: break at the full row length
        subLength = Math.min(getLFPos(sub)+1, sub.length());
      }
      else
      {
        sub = sql.substring(counter, length);
        subLength = sub.length();
      }
      pw.println(sub.substring(0,subLength));
      counter += subLength;
    }
  }
  
	/**
	Get the new line postion, this to assure that a line ends in a reational way.
	If there are spaces or commas, break the line there. If there are no such,
	we just brake it at the specified Row_Length. This will happen rarely.
	*/
  int getLFPos(String str)
  {
    // Returns the later of the last space and last comma, or the full length when neither occurs.
    int blank = str.lastIndexOf(' ');
    int comma = str.lastIndexOf(',');
    int biggest = blank;
    if (comma > biggest)
      biggest = comma;
    if (biggest == -1)
      return str.length();
    return biggest;
  }
  
	/**
	Hang arameters into the question, place of '?' by order of the params in the array.
	*/
  String insertParams(String sql, String key)
  {
    String[] params = (String[])prepParams.get(key);
		// Without parameters for the key the text is returned unchanged.
		if (params != null)
		{	
    int paramNumber = 0;
    int numberOfParams = params.length;
    StringBuffer buff = new StringBuffer(sql); 
    for (int pos = 0; pos < buff.length(); pos++)
    {
      // Any '?' left after the parameters run out stays as it is.
      if ((paramNumber < numberOfParams))
      {
        if (buff.charAt(pos)=='?')
        {
          // The '?' becomes a space and the value goes after it, so "A=?" with "5" prints "A= 5".
          // String.valueOf prints a null parameter as "null".
          buff.setCharAt(pos,' ');
          String param = String.valueOf(params[paramNumber++]);
          buff.insert(pos+1,param);
          // Skip the inserted text so a '?' inside a parameter is not replaced
          pos += param.length();
        }
      }
    }
    sql = buff.toString();
		}	
    return sql;
  }
}
