/*
 * Nested SAX handler that takes over the reader inside a "RecordFormats" element. Each
 * "RecordFormat" becomes a "RecordFormat" type attached to the OUTData type, and its stream name
 * is registered in the shared stream list. A "Fields" element inside a format is handed to a new
 * FieldContentHandler that owns the current format. At the "RecordFormats" end the reader is given
 * back to the parent.
 */
package tools.dev.generator.out.v12;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import tools.dev.generator.Main;
import tools.dev.generator.Model;

public class FormatContentHandler extends DefaultHandler{
    XMLReader parser = null;
    DefaultHandler parentHandler = null;
    Model.Type view = null;
    Model.Type out = null;
    Model s = null;
    int offset;
    ArrayList allFields = null;
    ArrayList allTablesV12 = null;
    ArrayList streamNames = null;
    
    public FormatContentHandler(Model struct, DefaultHandler parentHandler, Model.Type out, XMLReader parser,
                                ArrayList allFields, ArrayList allTablesV12, ArrayList streamNames){
        s = struct;
        this.out = out;
        this.parentHandler = parentHandler;
        this.parser = parser;
        offset = 0;
        this.allFields = allFields;
        this.allTablesV12 = allTablesV12;
        this.streamNames = streamNames;
    }
    
    Model.Type RR = null;
    boolean skip = false;
    
    public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/1 $";
    
    public void startElement(String uri,String element, String qName, Attributes attr){
        try{
            if (element.equals("RecordFormat")) {
                view = s.getType("RecordFormat");
                String name = attr.getValue("Name");
                view.putAttrib("name",name);
                // Takes the last two characters of the name, e.g. "ABC12" gives "12". Shorter
                // names are used whole.
                view.putAttrib("namesuffix",name.substring(Math.max(0, name.length()-2)));
                view.putAttrib("recordFormattype",attr.getValue("RecordFormattype"));
                view.putAttrib("description",attr.getValue("Description"));
                // The format is attached before the stream attributes are read, so a later failure
                // still leaves it in the output.
                out.putAttrib("recordFormats",view);
                
                String stream = attr.getValue("StreamName");
                if (stream != null) {  
                    stream = stream.trim();
                    // The list is seeded by OUTContentHandler with the OutData name plus "PF", so
                    // the first new stream gets index 1. A repeated stream keeps its first index,
                    // e.g. "AB01", "AB02", "AB01" give 1, 2, 1.
                    if (!streamNames.contains(stream)) streamNames.add(stream);
                    // A stream name shorter than two characters throws here, and the catch below
                    // logs the error without stopping the parse.
                    view.putAttrib("streamsuffix",stream.substring(stream.length()-2));
                    int index = streamNames.indexOf(stream);
                    view.putAttrib("streamindex",""+index);
                }
                
            } else
            if (element.equals("Fields") && view != null) {  
                // The current format becomes the owner of the fields, and this handler takes the
                // reader back when that handler's "Fields" ends.
                parser.setContentHandler(new FieldContentHandler(s,this,view,parser,allFields,allTablesV12));
            }
        } catch (Exception e) {
            Main.log.error("", e);
        }
    }
    
    public void endElement(String uri, String element, String qName){
        if (element.equals("RecordFormats")) {
            parser.setContentHandler(parentHandler);
            
        }
    }
    
}
