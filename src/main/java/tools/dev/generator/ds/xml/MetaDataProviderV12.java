/*
 * Command-line generator that turns one data-structure XML file into a Java source file. main
 * reads the output and source directories plus a structure name, builds the model from
 * DSModelV12.mdl, and parses the XML through DSContentHandler. It then renders the resulting table
 * with the DSTemplateV12.tpl template into the output directory.
 */
package tools.dev.generator.ds.xml;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import org.apache.commons.logging.LogFactory;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import tools.dev.generator.GenWriter;
import tools.dev.generator.Generate;
import tools.dev.generator.Main;
import tools.dev.generator.Model;

public class MetaDataProviderV12 {
  
    public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/1 $";
  
    /**
     * Uses the Crimson SAX reader chosen by class name. SAX and IO errors are logged and give
     * null, which main turns into exit status 1.
     */
    public Model.Type parse(String fileName, Model struct){
        try {   
            XMLReader parser = XMLReaderFactory.createXMLReader("org.apache.crimson.parser.XMLReaderImpl");
            DSContentHandler ch = new DSContentHandler(struct);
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
     * Expects at least five arguments. Every argument but the last is trimmed and upper-cased,
     * values included, before flag/value pairs are matched. E.g. "-o out -xml src MyDS" gives
     * {"OUT", "SRC", "MyDS"}, and a flag that is missing leaves its slot null.
     */
    public static String[] parseArgs(String[] args){
        String [] retArgs = new String[3];
        if (args.length < 5) {
            System.out.println("usage: -o OutputLib -xml xmlSourceLib DataStructName");
            System.exit(1);
        } else {
            for (int i=0; i<args.length-1;i++){
                args[i] = args[i].toUpperCase().trim();
            }
            for (int i=0; i<args.length-1;i+=2){
              // Matching is by prefix, so any flag starting with "-O" sets the output directory
              // and any starting with "-XML" sets the source directory.
              if (args[i].startsWith("-O"))   retArgs[0] = args[i+1]; else 
              if (args[i].startsWith("-XML"))  retArgs[1] = args[i+1];               
            }
            retArgs[2] = args[args.length-1];
        }  
        return retArgs;   
    }
    
    public static void main(String[] args) {
       
        LogFactory.getFactory().setAttribute(
            "org.apache.commons.logging.Log","org.apache.commons.logging.impl.Jdk14Logger");
        Main.log = LogFactory.getLog("Generators log");    
        args = parseArgs(args);
        // E.g. on a "/" system, source "SRC" and name "MyDS" read "SRC/MyDS.xml" and write into
        // "OUT/".
        String outputName = args[0]+System.getProperty("file.separator");
        String fileName = args[1]+System.getProperty("file.separator") + args[2] + ".xml";   

        MetaDataProviderV12 p = new MetaDataProviderV12();

        Model struct = new Model();
        try{
            // The structure must be built before parse, because the handler fetches its types from
            // this model.
            struct.buildStructure("tools.dev.generator.ds.xml.DSModelV12.mdl");
            Model.Type table = p.parse(fileName, struct);
            if (table == null) {
                System.exit(1);
            }
            // The output file is named after the Root element's ClassName attribute, not the
            // command-line name.
            String file = table.getAttribString("filename") + ".java";
            GenWriter bw = new GenWriter(new PrintWriter(new FileOutputStream(outputName + file)));
            String template = null;
            template = Generate.createTemplate("tools.dev.generator.ds.xml.DSTemplateV12.tpl");
            Generate.generate(template, table, bw);
        } catch (FileNotFoundException e) {
            Main.log.error("", e);
        } catch (IOException e) {
            Main.log.error("", e);
        }
    }
}
