package tools.generator.dsp;

import java.io.File;
import java.util.ArrayList;

import tools.generator.common.Logg;

/**
 * Builds the list of program names to generate from the user input: either the one stated name, or
 * every matching six-character XML file name found one level below the data source directory.
 */
public class XMLPrograms extends Programs {
	
	ArrayList programs = new ArrayList();
	String xmlLoadPath = UserInput.getDataSource();
     
public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/2 $";
    
    
	public XMLPrograms(DSPLogg logg, Logg eventLog) {
		super(logg, eventLog);
		
		String p = UserInput.getPgmNames(); // see if a single program is stated
		if(!p.endsWith("%")) { // open directly
			programs.add(p);
		} else { // then need to get all pgms matching prefix
			// A lone "%" gives a null prefix, which means every program. "FBT%" gives the prefix
			// "FBT".
			String prefix = p.length()==1 ? null : p.substring(0, p.length()-1);
			    
			     // will find all sub-directories and go through them
				File root = new File(xmlLoadPath);
				File [] subFolders = root.listFiles();
				if(subFolders == null) {
					System.out.println("Cannot list the data source " + xmlLoadPath);
					logg.Eprintln("Programs: cannot list the data source " + xmlLoadPath);
					subFolders = new File[0];
				}
				
				for(int i = 0; i < subFolders.length; i++) {
                    
					String subFolder = subFolders[i].getName();
					// if prefix is longer than 2 chars, then only "get"
					// directory with prefix, otherwise, ALL directories.
					if(!skipFolder(subFolder, prefix)) {
                    
                          // will only get XML files in subfolder
                          
                         String[] xmls = subFolders[i].list();
                         
                         // plain files in the root have no entries to list
                         if(xmls == null) continue;
                        
                        for(int j = 0; j < xmls.length; j++) {
						
								String xml = xmls[j];
								// Null unless the file ends in ".xml", starts with the full prefix
								// and has a six-character name.
								String program = getProgram(xml, prefix);
								
								// will only return != null when not skipped
								// and matching prefix
								if(program != null) {
									programs.add(program);
								}
						}
					}
				}
		}
	}
	
	/**
	 * Will only handle sub directories starting with the first 2 chars of
	 * the prefix-string. I.e. "FB%" finds all prefixes "FB*.xml" in "FB*"
	 * dirs. "FBT%" finds all prefixes "FBT*.xml" in "FB*" dirs.
	 *
	 * @param folderName name of the sub directory
	 * @param prefix program name prefix, or null for all
	 *
	 * @return true if the directory is to be skipped
	 */
	private boolean skipFolder(String folderName, String prefix) {
		
		if(prefix != null) {
			// Only the first two prefix characters choose the folder, so "FBT" searches "FB*"
			// folders. The full prefix is applied to the file names later.
			prefix = prefix.length()>=2 ? prefix.substring(0, 2) : prefix;
			if(prefix != null && !folderName.startsWith(prefix)) return true;
		}
		
		return false;
	}
	
	private String getProgram(String xml, String prefix) {
		String program = null;
		
		// The extension starts at the first dot, so "ABC.v1.xml" yields ".v1.xml" and is not
		// taken.
		int dottIndex = xml.indexOf('.');
		
		if(dottIndex != -1) {
			String ext = xml.substring(dottIndex, xml.length());
			
			if(ext.equals(".xml")) {
				String name = xml.substring(0, dottIndex);
				if(prefix == null || (prefix != null && name.startsWith(prefix))
				) {
					// not all are 6 chars, only add if so
					if(name.length() != 6) System.out.println("Skipped " + xml);
					else program = name;
				}
			}
		}
		return program;
	}
	
	/*
	 * @see tools.generator.dsp.Programs#next()
	 */
	public boolean next() {
		// The program list is fixed in the constructor. The counter only moves forward, so each
		// name is returned once.
		if(programs.size()== counter) return false;
		// The file name stem serves as both the program ID and the program name.
		currPgmID   = (String)programs.get(counter);
		currPgmName = (String)programs.get(counter);
		counter++;
		return true;
	}

	public static void main(String[] args) {
		String xmlLoadPath = "\\\\fileserver.example\\mne_data\\ViewDefinitions\\viewDef_1242S";

		String defClassPath = "M:\\\\SW\\m04_blank_12\\work\\bindbg;M:\\\\SW\\m04_blank_12\\release0\\bindbg;M:\\\\SW\\m04_blank_12\\delivery\\bindbg";
      
		DSPLogg logg = new DSPLogg();
		Const.dumpMeta = true;
		Logg eventLogg = new Logg("Version: 1.22");
		new XMLPrograms(logg, eventLogg);
	}
}
