package tools.generator.out;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import tools.generator.common.Logg;

/**
 *
 *  Building the Interface(OUT) files.
 * <br>
 *
 */
public class Generate extends Thread{
    String fileName;
    String pfName;

    MetaData meta;    //The mata data class...
    /**
     * Each instance has its own Logg, so concurrent generators do not mix their log lines.
     */
    Logg logg = new Logg(Constants.version);

    /**
     * Prepares the metadata for the given OUT name.
     *
     */
    public Generate(String name){
        logg.newLogg();
        pfName = name;
        // The output name is the first six characters plus "OUT", so "ABCDEFP1" becomes
        // "ABCDEFOUT". A name shorter than six characters throws here.
        fileName = name.substring(0,6)+"OUT";
        //Find metadata
        meta = new MetaData(Constants.database,Constants.user,Constants.password,logg);

    }
    int errStatus=0;

    /**
     * Returns 1 if the generation failed, otherwise 0.
     */
    public int getErrStatus(){return errStatus;}

    /**
     * Run the generator
     */

    @Override
    public void run(){
        System.out.println("start building "+fileName);

        // The name must be set before createMetaData reads the database.
        meta.setCurrOUTName(pfName);  // Set current OUT name.
        meta.createMetaData();        // Collect MetaData from DB.
        //Build the OUT files
        InterfaceBuilder builder;

        builder = new InterfaceBuilder(meta);
        String createdClass = builder.build(Constants.genInst, Constants.preWrite, Constants.mediaType);

        boolean ok =true;
        // The check runs after build, so a failed check still yields the built class, prefixed
        // with the error text as a block comment.
        if (!meta.checkMetaData()) {
            createdClass = "/*\n" + meta.getError()+"\n*/\n" + createdClass;
            ok =false;
        }
        // The source is always written as a .java file. The success or failure shows only in the
        // .log or .err file written beside it.
        saveToFile(Constants.outDir, fileName, createdClass,true);
        // Write log or error file.
        String dir = Constants.outDir.equals("") ? "" : Constants.outDir + File.separator;
        if (!ok) {
            logg.printToFile(dir + fileName+ ".err");
        } else {
            logg.printToFile(dir + fileName + ".log");
        }
        if (!ok) {
            logg.printToScreen();
            System.out.println(fileName+" not generated!");
            // getErrStatus reports this value, 1 after a failed metadata check.
            errStatus=1;
        } else System.out.println(fileName+" finished!");
    }

    /**
     * Stores the generated class in the output directory.
     *
     * @param outDir         the output directory
     * @param fileName       the file name without extension
     * @param createdClass   the generated source
     * @param ok             true stores a .java file, false an .err file
     */

    public void saveToFile(String outDir, String fileName, String createdClass,
                           boolean ok) {
        // Store generated OUT file
        FileWriter fw=null;
        PrintWriter out=null;

        try {
            // FileWriter replaces any existing file of the same name.
            String dir = outDir.equals("") ? "" : outDir + File.separator;
            if (ok) fw = new FileWriter(dir + fileName + ".java");
            else fw = new FileWriter(dir + fileName + ".err");
            if (Constants.PRINT_ON_SCREEN) System.out.println("Stored in:"+outDir+"\\"+fileName);
        } catch (IOException e) {
            System.out.println("ERROR: File open error: " + e);
            // System.exit stops the whole JVM, including generator threads still running.
            System.exit(1);
        }
        out = new PrintWriter(fw);
        out.print(createdClass);
        // Closing the PrintWriter also closes the underlying FileWriter.
        out.close();
    }

}
