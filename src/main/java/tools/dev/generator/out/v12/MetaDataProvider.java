/*
 * Supplies generator models from OutData XML files through IMetaDataProvider. The calls must come
 * in order: initArgs reads the settings, and init collects the base names of matching XML files
 * across all libraries. After that, each hasNext moves to the next name, and getName or
 * getModelType use the current one. getModelType parses that file into a fresh model through
 * OUTContentHandler.
 */
package tools.dev.generator.out.v12;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import tools.dev.generator.IMetaDataProvider;
import tools.dev.generator.Main;
import tools.dev.generator.Model;

public class MetaDataProvider implements IMetaDataProvider {
    /**
     * Starts at -1 so the first hasNext moves to index 0.
     */
    int counter = -1;
    String[] xmllib = null;
    String outname = null;
    String structname = null;
    Vector allOuts = new Vector();
 
    public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/1 $";
   
    /**
     * A null model makes the handler fetch a new OUTData type; otherwise the given type is filled.
     * SAX or IO errors are logged and give null.
     */
    public Model.Type parse(Model.Type model, String fileName, Model struct){
        try {          
            XMLReader parser = XMLReaderFactory.createXMLReader("org.apache.crimson.parser.XMLReaderImpl");
            OUTContentHandler ch = null;
            if (model == null) {
                ch = new OUTContentHandler(struct, parser);
            } else {
                ch = new OUTContentHandler(struct, model, parser);
            }
            parser.setContentHandler(ch);
                
            parser.parse(fileName);
             
            Model.Type table = ch.getType();
            
            return table;
        } catch (SAXException e) {
            Main.log.error("", e);
        } catch (IOException e) {
            Main.log.error("", e);
        }     
        return null;
    } 
    
    /**
     * Builds a new Model from the "model" setting on each call. Libraries are searched in the
     * order given and the first one holding the file wins; null is returned when none holds it or
     * the parse fails.
     */
    public Model.Type createModel(String tabname){
        Main.log.debug("CreatModel" );
       
        String name = tabname;
        String fileName =  name + ".xml";   
        MetaDataProvider p = new MetaDataProvider();
        Model struct = new Model();
        struct.buildStructure(structname);
        Model.Type table = null;
        for (int k=0;k<xmllib.length;k++){
            if ((new File(xmllib[k]+File.separator+fileName)).exists()){
               Main.log.info(" > "+fileName+" ("+xmllib[k]+")");  
               table = p.parse(null,xmllib[k]+File.separator+fileName, struct);
               break;
            }
        }
        return table;
    }
    
    public String getUsage(){
        String usage = "usage: \n";
        usage += "  -xmllib <library>\n";
        usage += "  -name <name>\n";
        return usage;
    }
    
    /**
     * E.g. xmllib "a;b" gives two libraries. "name" falls back to "outname", and "*" or "%"
     * becomes "", which matches every XML file. False is returned when xmllib or the name is
     * missing, the name is "true", or any library is not a directory.
     */
    public boolean initArgs(Properties properties){
      String xmllibTemp = (String)properties.get("xmllib");
      if (xmllibTemp == null) return false;
      StringTokenizer st = new StringTokenizer(xmllibTemp, ";");
      xmllib = new String[st.countTokens()];
      int lCounter = 0;
      while (st.hasMoreTokens()){
          xmllib[lCounter++] = st.nextToken();
      }  
      outname = (String) properties.get("name");
      if (outname == null){ 
          outname = (String) properties.get("outname");
      }
      structname = (String) properties.get("model");
      if (xmllib == null || outname == null || xmllib.length == 0 || outname.equals("true")) return false;
      if (outname.equals("*") || outname.equals("%")) outname = "";
      for (int i=0;i<xmllib.length;i++){
          Main.log.debug(xmllib[i]);
          if (!(new File(xmllib[i])).isDirectory()){
              Main.log.error("directory "+xmllib[i]+" doesn't exist!");
              return false;
          }
      }
      return true;
    }
        
    public boolean init(){
       for (int j=0;j<xmllib.length;j++){
         File f= new File(xmllib[j]);
         if (!f.isDirectory()) return false;
         FilenameFilter filter = new FilenameFilter(){
           public boolean accept(File dir, String name){
              // Accepts files whose names start with outname and end in ".xml".
              if (name.startsWith(outname) && name.endsWith(".xml")) {
                  return true;
              } else {
                  return false;
              }
           }
         };
         String[] list = f.list(filter);
         for (int i=0;i<list.length;i++){
            String out = list[i].substring(0,list[i].indexOf(".xml"));  
            // Base names are kept once across libraries, in the order first found; the index check
            // excludes a file named just ".xml".
            if (!allOuts.contains(out) && list[i].indexOf(".xml") > 0) {
                Main.log.debug("Generate "+list[i].substring(0,list[i].indexOf(".xml")));
                allOuts.addElement(out);
            }
         }
       }  
       return true; 
    }
    
    public boolean hasNext(){
        Main.log.debug("hasNext: allOutsSize="+allOuts.size()+" counter="+counter);
        // The counter advances on every call, so hasNext must be called exactly once per item
        // before getName or getModelType.
        if (allOuts.size() > ++counter) return true;
        return false;
    }
    
    public String getName(){
        Main.log.debug("getName:"+(String)allOuts.get(counter)+".java");
        return (String)allOuts.get(counter)+".java";
    }
    
    public Model.Type getModelType(){
        // The XML is parsed again each time this is called.
        return createModel((String)allOuts.get(counter));
    }

}
