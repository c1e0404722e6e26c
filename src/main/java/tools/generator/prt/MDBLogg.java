/*
 * Keeps three log files for errors, warnings and information, opened at construction and written
 * line by line, plus three in-memory buffers for a per-interface error report. loggError,
 * loggStatus and loggMetaData append to the buffers; writeError joins them under headings and
 * empties them, and writeErrorToFile stores that report in an .err file. closeAllFiles must be
 * called at the end so that the log files are flushed.
 */
package tools.generator.prt;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class MDBLogg {
  private PrintWriter loggFileE=null;
  private PrintWriter loggFileW=null;
  private PrintWriter loggFileI=null;
  private FileWriter fwE;
  private FileWriter fwW;
  private FileWriter fwI;

  /**
   * outDir is prefixed directly, so it needs a trailing separator to name a folder: "out/" gives
   * out/GenMDB_E.log, while "out" gives outGenMDB_E.log. If any of the three files cannot be
   * opened, the process exits with status 1.
   */
  public MDBLogg(String outDir) {
    try {
      fwE = new FileWriter(outDir+"GenMDB_E.log");
      fwW = new FileWriter(outDir+"GenMDB_W.log");
      fwI = new FileWriter(outDir+"GenMDB_I.log");
    }
    catch (IOException e) {
      System.out.println("ERROR: File open error: " + e);
      System.exit(1);
    }

    loggFileE = new PrintWriter(fwE);
    loggFileW = new PrintWriter(fwW);
    loggFileI = new PrintWriter(fwI);
  }
  /** Close all files opened by this class defensive program to always be able to close the files. */
  public void closeAllFiles(){
    // The PrintWriters have no automatic flush, so logged lines reach the files only when they are
    // closed here.
    loggFileE.close();
    loggFileW.close();
    loggFileI.close();
  }

  /**
   * Writes to the log file. A convinice method.
   * @param str String
   */
  public void Eprintln(String str){
    loggFileE.println(str);
  }
  /**
   * Writes to the log file. A convinice method.
   * @param str String
   */
  public void Wprintln(String str){
    loggFileW.println(str);
  }
  /**
   * Writes to the log file. A convinice method.
   * @param str String
   */
  public void Iprintln(String str){
    loggFileI.println(str);
  }

  StringBuffer loggBuff=new StringBuffer();
  StringBuffer loggBuff2=new StringBuffer();
  StringBuffer loggBuff3=new StringBuffer();
  public void loggError(String str){
    loggBuff.append(str+"\n");
  }
  public void loggStatus(String str){
    loggBuff2.append(str+"\n");
  }
  /**
   * Unlike the other two buffers, no newline is added here, so callers supply their own line
   * breaks.
   */
  public void loggMetaData(String str){
    loggBuff3.append(str);
  }
  /**
   *
   * @param write if false the return is ""
   */
  public String writeError(boolean write){
    StringBuffer err=new StringBuffer();
    if(write){
      err.append("*************ERROR REPORT*****************\n");
      err.append(loggBuff.toString());
      err.append("***************STATUS*********************\n");
      err.append(loggBuff2.toString());
      err.append("***************METADATA*********************\n");
      err.append(loggBuff3.toString());
      err.append("*******************************************\n");
    }
    // The buffers are cleared even when write is false, so writeError(false) just discards the
    // collected report and returns "".
    loggBuff=new StringBuffer();
    loggBuff2=new StringBuffer();
    loggBuff3=new StringBuffer();
    return err.toString();
  }
  public void writeErrorToFile(String outName,String outdir){
    FileWriter EF=null;
    PrintWriter file=null;
    try{
      // The report goes to a dta subfolder of outdir joined with backslashes; if the file cannot
      // be opened, the error is printed and the method returns without clearing the buffers.
      EF = new FileWriter(outdir+"\\dta\\"+outName+".err");
    }
    catch (IOException e) {
      System.out.println("ERROR: File open error: " + e);
      return;
    }
    file = new PrintWriter(EF);
    file.print(writeError(true));
    file.close();
  }
  public void Eprintln(String interfacename,String classname, String methodname, String error){
    loggFileE.println(interfacename + " not generated.\n\t" + classname + "\n\t" +
                      methodname + "\n\t" + error+"\n");
  }
  public void Wprintln(String interfacename,String classname, String methodname, String error,String comment){
    loggFileW.println(interfacename + ":\n\t" + classname + "\n\t" +
                      methodname + "\n\t" + error + "\n\t" + comment+"\n");
  }
  public void Iprintln(String interfacename,String classname, String methodname, String loggtext){
    loggFileI.println(interfacename + ":\n\t" + classname + "\n\t" +
                      methodname + "\n\t" + loggtext+"\n");
  }
}
