package tools.generator.db;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;

/**
 *  After we have created the datastructure we will fill the
 *  classes with the correct data, the gereated data will be
 *  represented by interface Interface.
 *
 */
public class Interface {
    public String version = Constants.version;
    Date creationDate = new Date();

    private String DataUnderWork;
    private String DefUnderWork;
    private String OldDefUnderWork;

    /**
     * Instance field initialisers run before this body, so definition and data already hold their
     * templates. The templates stay as built while the working copies are rewritten.
     */
    public Interface( MDBLogg logg) {
	// Make a clean copy of the definition and data so we can modify it
	DataUnderWork = new String (data);
	DefUnderWork = new String (definition);
    }

    /**
     * Call this before setOldDef or getOldReadyDef. Until then the old definition text is null.
     */
    public void createOldDef() {
	FileReader oldDef=null;
	String file = Constants.OLDSource +File.separator+ "d"+Format.currPFName+".java";
	try {
	    oldDef = new FileReader(file);
	} catch ( FileNotFoundException e) {
	    e.printStackTrace();
	    throw new RuntimeException(e);
	}
	BufferedReader br = new BufferedReader(oldDef);
	String line="";
	StringBuffer buf = new StringBuffer();

	while(line!=null) {
	    buf.append(line);
	    try {
		line= br.readLine();
		if(line!=null) {
		    // The package line is rewritten wherever it stands; the other matches count only
		    // when indexOf is above 0. The %37 and %38 markers are added here so that setOldDef
		    // can fill them later.
		    if(line.indexOf("package mvx.db.def;")>=0) 
			line = "package mvx.dbo.def;\n";
		    else if(line.indexOf("public d")>0)
			line = "%37\n"+line;
		    else if(line.indexOf("init(")>0)
			line = line + "\n%38";	

		    // readLine strips the line end, so it is restored here.
		    line = line+"\n";
		}
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	try {
	    br.close();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	OldDefUnderWork = new String(buf.toString());
    }
    
    /**
     * @return the processed data dictionary class.
     */
    public String getReadyData() {
	return DataUnderWork;
    }

    /**
     * @return the processed interface class.
     */
    public String getReadyDef() {
	return DefUnderWork;
    }

    /**
     * @return the processed old interface class.
     */
    public String getOldReadyDef() {
	return OldDefUnderWork;
    }

    /**
     *  Sets stuff in the data file.
     *
     * @param tag placeholder to replace
     * @param value replacement text
     */
    public void setData(String tag, String value) {
	// Replaces every occurrence, resuming the search just after each inserted value. Tags match
	// as plain substrings, so "%15" would also hit the start of "%150".
	int index=0;
	// Every ¤ in the value is written as R.
	value = value.replace('¤','R');
	index = DataUnderWork.indexOf(tag);
	while (index != -1) {
	    DataUnderWork = DataUnderWork.substring(0, index) + value + DataUnderWork.substring(index+tag.length());
	    index = DataUnderWork.indexOf(tag, index + value.length());
	}
    }

    /**
     * Sets stuff in the def file.
     *  
     * @param tag placeholder to replace
     * @param value replacement text
     */
    public void setDef(String tag, String value) {
	int index=0;
	value = value.replace('¤','R');
	index = DefUnderWork.indexOf(tag);
	while (index != -1) {
	    DefUnderWork = DefUnderWork.substring(0, index) + value + DefUnderWork.substring(index+3);
	    index = DefUnderWork.indexOf(tag, index + value.length());
	}	
    }

    /**
     * Sets stuff in the old def file.
     *  
     * @param tag placeholder to replace
     * @param value replacement text
     */
    public void setOldDef(String tag, String value) {
	int index=0;
	value = value.replace('¤','R');
	index = OldDefUnderWork.indexOf(tag);
	while (index != -1) {
	    OldDefUnderWork = OldDefUnderWork.substring(0, index) + value + OldDefUnderWork.substring(index+3);
	    index = OldDefUnderWork.indexOf(tag, index + value.length());
	}	
    }

    private final String definition =
            "%VR%10%20%22%24%25%30%90%91%92%35%40%50%69%60%61%62%63%65%68%82%23%75%78\t"+
            "public static String comment = \""+Constants.comment+"\";\n"+
            "\tpublic static String version = \""+Constants.versionString+"\";\n}\n";

    private final String data =
            "%VR%70%80%90%92%99%150%160%170%175%180%190%200%210%215%230%240%250%260%270%280%285%290%300\t"+
            "public static String comment = \""+Constants.comment+"\";\n"+
            "\tpublic static String version = \""+Constants.versionString+"\";\n}// END CLASS";
   
}
