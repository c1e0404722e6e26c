/*
 * Collects generator messages in three buffers (errors, status, metadata) and turns them into one
 * report. writeError frames them with banners when asked, keeps the error text in error, and
 * empties all three buffers, so each report covers only messages logged since the last call.
 * writeErrorToFile writes that report to a .err file, or to standard output if the file cannot be
 * opened. The constructor, closeAllFiles and the print methods have empty bodies.
 */
package tools.generator.db;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 *  Class used to hold Errors that occure during the generation
 *  of the representaion classes.
 *
 */
public class MDBLogg {

  // error reporting
  StringBuffer loggBuff = new StringBuffer();

  // status
  StringBuffer loggBuff2 = new StringBuffer();
  // metadata
  StringBuffer loggBuff3 = new StringBuffer();
  /**
   * Holds the error text captured by the last writeError call, even one with write false; null
   * until the first call.
   */
  String error = null;


  public MDBLogg(String outDir){

  }

  public void closeAllFiles() {
  }

  public void loggError(String str) {
    loggBuff.append(str+"\n");
  }

  public void loggStatus(String str) {
    loggBuff2.append(str+"\n");
  }

  public void loggMetaData(String str) {
    // Unlike the other two logg methods, no newline is added, so callers supply their own line
    // breaks.
    loggBuff3.append(str);
  }

  public String writeError(boolean write) {
    StringBuffer err = new StringBuffer();

    if(write) {
      err.append("*************ERROR REPORT*****************\n");
      err.append(loggBuff.toString());

      err.append("\n***************STATUS*********************\n");
      err.append(loggBuff2.toString());

      err.append("***************METADATA*********************\n");
      err.append(loggBuff3.toString());

      err.append("*******************************************\n");
    }
    // The buffers are swapped out only after the report is built, so a call with write false just
    // clears them.
    error = loggBuff.toString();
    loggBuff = new StringBuffer();
    loggBuff2 = new StringBuffer();
    loggBuff3 = new StringBuffer();
    return err.toString();
  }

  public void writeErrorToFile(String mdbName, String outdir) {
    FileWriter EF = null;
    PrintWriter file = null;
    try {
      // Forces output into the dta folder that GenMDB makes (platform separator): out/DEF and out
      // become out/dta, no folder gives dta, out/DTA stays. The file is named mdbName plus .err.
      if ( outdir.endsWith(File.separator+"DEF") ) {
          outdir = outdir.substring(0, outdir.length()-4);
      }
      if ( !outdir.endsWith(File.separator+"DTA") ) {
        outdir=(outdir.equals("") ? "" : outdir+File.separator)+"dta";
      }
      // FileWriter replaces any existing file of this name.
      EF  = new FileWriter(outdir+File.separator+mdbName+".err");
    }
    catch(IOException e ) {
      System.out.println("ERROR: File open error: "+e);
      // The report still reaches standard output, and the buffers are cleared.
      System.out.print(this.writeError(true));
      return;
    }
    file = new PrintWriter(EF);
    file.print(this.writeError(true));
    file.close();
  }

  public void Eprintln(String str) {

  }

  public void Wprintln(String str) {

  }

  public void Iprintln(String str) {

  }

  public void Eprintln(String interfacename, String classname,String methodname,String error) {

  }

  public void Wprintln(String interfacename, String classname,String methodname,String error,String comment) {

  }

  public void Iprintln(String interfacename, String classname,String methodname,String loggtext) {

  }

}
