/*
 * Gathers error lines, status lines and metadata text in three in-memory buffers and turns them
 * into one framed report. writeError builds that report and then empties the buffers, so each
 * report covers only what was logged since the last call. writeErrorToFile writes the report to a
 * ".err" file.
 */
package tools.generator.prt;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class MPRTLogg {

    public MPRTLogg(String outDir) {




    }

    public void closeAllFiles() {

    }

    public void Eprintln(String s) {
    }

    public void Wprintln(String s) {

    }

    public void Iprintln(String s) {

    }




    StringBuffer loggBuff = new StringBuffer();
    StringBuffer loggBuff2 = new StringBuffer();
    StringBuffer loggBuff3 = new StringBuffer();



    public void loggError(String outFilesNames) {
        // Each error entry is put on its own line.
        loggBuff.append(outFilesNames + "\n");
    }

    public void loggStatus(String status) {
        loggBuff2.append(status + "\n");
    }

    public void loggMetaData(String metaData) {
        // Metadata is appended unchanged, with no newline added.
        loggBuff3.append(metaData);
    }


    public String writeError(boolean err) {
        StringBuffer err2 = new StringBuffer();
        if (err) {
            err2.append("*************ERROR REPORT*****************\n");
            err2.append(loggBuff.toString());
            err2.append("***************STATUS*********************\n");
            err2.append(loggBuff2.toString());
            err2.append("***************METADATA*********************\n");
            err2.append(loggBuff3.toString());
            err2.append("*******************************************\n");
        }
        // The buffers are reset even when err is false, so writeError(false) drops the logged text
        // and returns "".
        loggBuff = new StringBuffer();
        loggBuff2 = new StringBuffer();
        loggBuff3 = new StringBuffer();
        return err2.toString();
    }

    public void writeErrorToFile(String errorExpr, String outdir) {

        FileWriter error = null;
        File folder = null;
        PrintWriter e = null;

        try {

            folder = new File(outdir+File.separator);
            // mkdir makes only the last directory level, and a failure there is not checked.
            if (!folder.exists())
            { folder.mkdir(); }

            // With outdir "out" and errorExpr "run1", the file is "out" + separator + "run1.err".
            // With an empty outdir, it is just "run1.err".
            error = new FileWriter((outdir.equals("") ? "" : outdir + File.separator) + errorExpr + ".err");
            e = new PrintWriter(error);
            e.print(this.writeError(true));
            e.close();
        } catch (IOException ex1) {
            System.out.println("ERROR: File open error. " + ex1);
        }

    }


}
