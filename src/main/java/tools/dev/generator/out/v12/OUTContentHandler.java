/*
 * Top-level SAX handler for an OutData XML document that fills one "OUTData" type. It records the
 * name and description and seeds the stream list with the name plus "PF". "RecordFormats" are
 * handed to FormatContentHandler, which passes "Fields" on to FieldContentHandler, while it builds
 * Page and PageFormat types itself. The three lists are shared with those handlers. At the
 * "OutData" end it adds de-duplicated fields, one TableName per referenced table and one entry per
 * stream name, and getType returns the filled type.
 */
package tools.dev.generator.out.v12;

import java.util.ArrayList;
import java.util.Collections;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import tools.dev.generator.Main;
import tools.dev.generator.Model;

public class OUTContentHandler extends DefaultHandler{
    Model.Type out = null;
    Model s = null;
    XMLReader parser;
    ArrayList allFields = null;
    ArrayList allTablesV12 = null;
    ArrayList streamNames = null;
    
    /**
     * Fetches a new OUTData type from the model and starts with empty shared lists.
     */
    public OUTContentHandler(Model struct, XMLReader parser){
        this.parser = parser;
        s = struct;
        out = s.getType("OUTData");
        allFields = new ArrayList();    
        allTablesV12 = new ArrayList();
        streamNames = new ArrayList();
    }
    
    /**
     * This constructor fills the given OUTData type instead of fetching one from the model.
     */
    public OUTContentHandler(Model struct, Model.Type out, XMLReader parser){
        this.parser = parser;
        s = struct;
        this.out = out;
        allFields = new ArrayList();
        allTablesV12 = new ArrayList();
        streamNames = new ArrayList();
    }
    
    /**
     * The most recent Page; PageRecordFormat elements attach to it and are ignored before any Page
     * appears.
     */
    Model.Type page = null;
    
    public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/2 $";
    
    public void startElement(String uri,String element, String qName, Attributes attr){
        try {
          if (element.equals("OutData")) {
            String name = attr.getValue("Name");  
            out.putAttrib("name", name);
            out.putAttrib("description", attr.getValue("Description")); 
            // The seed stream takes index 0, ahead of every record format's stream.
            streamNames.add(name+"PF");
          } else 
            if (element.equals("RecordFormats")) {  
              // The reader comes back here only when the format handler sees the "RecordFormats"
              // end.
              parser.setContentHandler(new FormatContentHandler(s,this, out, parser, allFields, allTablesV12, streamNames));
          } else 
            if (element.equals("Page")){
              page = s.getType("Page");  
              page.putAttrib("name",attr.getValue("Name"));
              out.putAttrib("pages",page);
          } else 
            if (element.equals("PageRecordFormat") && page != null){
              Model.Type pform = s.getType("PageFormat");
              pform.putAttrib("formatname", attr.getValue("Name"));  
              pform.putAttrib("streamname", attr.getValue("StreamName")); 
              pform.putAttrib("description", attr.getValue("Description")); 
              String listName = attr.getValue("ListName");
              String lineName = attr.getValue("LineName");
              String lineType = attr.getValue("LineType");
              // A missing ListName or LineName is stored as "", and a missing LineType as a single
              // space.
              if (listName != null) {
                  pform.putAttrib("listname",listName);
              } else {
                  pform.putAttrib("listname","");  
              }  
              if (lineName != null) {
                  pform.putAttrib("linename",lineName);
              } else {
                  pform.putAttrib("linename","");  
              }    
              if (lineType != null) {
                  pform.putAttrib("linetype",lineType);
              } else {
                  pform.putAttrib("linetype"," ");
              }               
              page.putAttrib("pageFormats",pform);
          }
        } catch (Exception e) {
            // Errors are logged and the parse continues with the next element.
            Main.log.error("", e);
        }
    }
    
    public void endElement(String uri, String element, String qName){
          if (element.equals("OutData")) {  
            // erzeuge ein Array von verw. Tabellenfelder in den Satzformaten
            ArrayList used = new ArrayList();
            Model.Type t = null;
            // After sorting, a field is added only when its name joined with its fieldRef has not
            // been seen yet. So the same field used in two formats appears once, while equal names
            // with different references both appear.
            Collections.sort(allFields);
            for (int i=0; i<allFields.size(); i++){
                t = (Model.Type)(allFields.get(i));
                String name = t.getAttribString("name");
                String ref = t.getAttribString("fieldRef");
                if (!used.contains(name+ref)) {
                    out.putAttrib("fields", t);
                    used.add(name + ref);
                }
            }
            if (allTablesV12 != null) { 
              String tableName = null;
              Model.Type table = null;
              // One TableName per referenced table, in the order first met across all formats.
              for (int i=0;i<allTablesV12.size();i++){
                  tableName = (String) allTablesV12.get(i);
                  table = s.getType("TableName");
                  table.putAttrib("name",tableName);
                  out.putAttrib("tables", table);
              }
            }
            if (streamNames != null && streamNames.size()>0){
              Model.Type stream = null;
              String streamName = null;
              for (int i=0;i<streamNames.size();i++){
                  streamName = (String) streamNames.get(i);
                  // Each stream name, the seed included, is stored on a PageFormat type that has
                  // only "streamname" set.
                  stream = s.getType("PageFormat"); // neuer Typ "StreamName" ?
                  stream.putAttrib("streamname", streamName);
                  out.putAttrib("streamnames", stream);
              }
            }
        }
     }
   
   public Model.Type getType(){
       return out;
   }
   
}
