/*
 * Nested SAX handler that takes over the reader inside a "Fields" element and gives it back to its
 * parent at the "Fields" end. Each "Field" becomes an "OUTField" type attached to the owning
 * record format. That type is also appended to the shared allFields list, and any reference table
 * joins the shared allTablesV12 list. Along the way it maps the XML datatype, length and decimals
 * to a Java type name and builds two forms of visibility-indicator expression.
 */
package tools.dev.generator.out.v12;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import tools.dev.generator.Indicator;
import tools.dev.generator.Main;
import tools.dev.generator.Model;

public class FieldContentHandler extends DefaultHandler{
    XMLReader parser = null;
    DefaultHandler parentHandler = null;
    Model.Type field = null;
    Model.Type out = null;
    Model s = null;
    int offset;
    ArrayList allFields = null;
    ArrayList allTablesV12 = null;
    
    public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/1 $";
    
    /**
     * The two lists belong to the top-level handler and are shared by every record format, so
     * additions here are seen when OutData ends.
     */
    public FieldContentHandler(Model struct, DefaultHandler parentHandler, Model.Type out, XMLReader parser, ArrayList allFields, ArrayList allTablesV12){
        s = struct;
        this.out = out;
        this.parentHandler = parentHandler;
        this.parser = parser;
        offset = 0;
        this.allFields = allFields;
        this.allTablesV12 = allTablesV12;
    }
    
    /**
     * Any failure, including NumberFormatException for a missing Length or Decimals, is rethrown
     * as a RuntimeException with only the message, which ends the parse.
     */
    public void startElement(String uri,String element, String qName, Attributes attr){
        try{
            
            if (element.equals("Field")) {
                field = s.getType("OUTField");
                String name = attr.getValue("Name");
                field.putAttrib("name",name);
                // The compare key is set before the field joins allFields, which OUTContentHandler
                // sorts at the end of OutData.
                field.setCompareKey("name");
                // Only three fixed names and names beginning with "ZD" get a V12 name, e.g.
                // "ZDABC" gives "PB.LDAZD.ABC"; all others get none.
                if (name.length() > 2){
                  if (name.equals("DSUSS")) field.putAttrib("nameinversion12","PB.DSUSS");    
                  if (name.equals("PATIM")) field.putAttrib("nameinversion12","PB.PATIM"); 
                  if (name.equals("PADAT")) field.putAttrib("nameinversion12","PB.PADAT"); 
                  if (name.startsWith("ZD")) field.putAttrib("nameinversion12","PB.LDAZD." + name.substring(2));
                }
                String ovrName = attr.getValue("OverriddenName");
                // The alias falls back to the field name when OverriddenName is missing or empty.
                if (ovrName == null || ovrName.equals("")){
                   ovrName = name;
                }
                field.putAttrib("aliasname",ovrName);
                String dataType = attr.getValue("Datatype");
                // Only "Char" maps to "string" and every other datatype becomes "decimal"; a
                // missing Datatype throws here.
                field.putAttrib("datatype",(dataType.equals("Char"))?"string":"decimal");
                int length = Integer.parseInt(attr.getValue("Length"));
                field.putAttrib("length",""+length);
                int decimals = Integer.parseInt(attr.getValue("Decimals"));
                field.putAttrib("decimals",""+decimals);
                String editCode = attr.getValue("EditCode");
                // The edit code is trimmed when present and stored as null otherwise.
                if (editCode != null) editCode = editCode.trim();
                field.putAttrib("editcode",editCode);
                String visinds = attr.getValue("VisibilityIndicators");
                String unvisinds = attr.getValue("InvisibilityIndicators");
                field.putAttrib("visibilityIndicators", getIndicators(visinds,unvisinds,""));
                field.putAttrib("visibilityIndicatorsV12", getIndicatorsV12(visinds,unvisinds));

                String refTable = attr.getValue("ReferenceFile");
                String refField = attr.getValue("ReferenceField");
                // Each reference table is listed once, in first-seen order, and fieldRef has the
                // table's column prefix removed.
                if (refTable != null && refTable.length() >0){
                  if (!allTablesV12.contains(refTable)) allTablesV12.add(refTable);
                  field.putAttrib("databaseRef",refTable);
                  field.putAttrib("fieldRef", getRefFieldName(refTable, refField));
                }
                // Char of length 1 is char and longer is MvxString. Numbers with decimals are
                // double; without them, length under 10 is int, 10 to 18 is long, and over 18 is
                // double, e.g. 9 gives int, 12 long and 19 double.
                if (dataType.equals("Char")) {
                    if (length ==1){
                        field.putAttrib("javadatatype","char");
                    } else {
                        field.putAttrib("javadatatype","MvxString");
                    }
                } else {
                    if (decimals == 0){
                        if (length < 10) field.putAttrib("javadatatype","int"); else
                        if (length > 18) field.putAttrib("javadatatype","double"); else
                                         field.putAttrib("javadatatype","long");
                    } else {
                        field.putAttrib("javadatatype","double");
                    }
                }
                out.putAttrib("fields",field);
                
                // Every field of every format is appended, duplicates included; OUTContentHandler
                // de-duplicates them later.
                allFields.add(field);
                
            }
        } catch ( Exception e ) {
            throw new RuntimeException(e.getMessage());
        }
    }
    
    public void endElement(String uri, String element, String qName){
        if (element.equals("Fields")) {
            // Giving the reader back here means the parent handler receives the events that
            // follow.
            parser.setContentHandler(parentHandler);
        }
    }
    
    /**
     * Loads the class "mvx.db.def.d"+refTable and reads its static "names" field. When that is a
     * String[][], the prefix is the first two characters of names[0][0], and it is cut from
     * refField when present, e.g. prefix "AB" turns "ABCODE" into "CODE". Otherwise refField is
     * returned unchanged.
     */
    private String getRefFieldName(String refTable, String refField){
      try{
        Class cl = Class.forName("mvx.db.def.d"+refTable);
        Field fld = cl.getDeclaredField("names");
        Object names = fld.get(null);
        String prefix = "";
        if (names instanceof String[][]){
          prefix = ((String[][]) names)[0][0].substring(0,2);
        } 
        if (!refField.startsWith(prefix)){
          return refField;
        }
          return refField.substring(prefix.length());
      } catch (ClassNotFoundException e) {
        throw new RuntimeException("Class not found: mvx.db.def.d"+refTable);  
      } catch (Exception e) {
        throw new RuntimeException(e.getMessage());
      }
    }
    
    /**
     * Passes each part through Indicator.replace with "IN" and "PB.IN", then combines them the
     * same way as getIndicators. When both parts are empty it returns "" rather than null.
     */
    private static String  getIndicatorsV12(String visible, String unvisible){
        
        if (visible != null && !visible.equals("")){
            visible  = Indicator.replace(visible,"IN","PB.IN");
        } 
      
        if (unvisible != null && !unvisible.equals("")) {
            unvisible = Indicator.replace(unvisible,"IN","PB.IN");
        }
        
        String indicators = "";
        if (visible != null && !visible.equals("")) {
            indicators = visible;
        }
        // With parts v and u the result is "(v)&& !(u)"; with only u it is " !(u)", and with only
        // v it is v.
        if (unvisible != null && !unvisible.equals("")) {
            if (!indicators.equals("")) {
                indicators = "("+indicators+")"+"&&";
            }
            indicators = indicators+" !("+unvisible+")";
        }    
        return indicators;
    }
    
    private static String  getIndicators(String visible, String unvisible, String replacement){
        // Returns null when neither part is given; otherwise the combined text is passed through
        // Indicator.parse with the replacement.
        if ((visible == null || visible.equals("")) && (unvisible == null || unvisible.equals(""))) return null;
        String indicators = "";
        if (visible != null && !visible.equals("")) {
            indicators = visible;
        }
        if (unvisible != null && !unvisible.equals("")) {
            if (!indicators.equals("")) {
                indicators = "("+indicators+")"+"&&";
            }
            indicators = indicators+" !("+unvisible+")";
        }    
        indicators = Indicator.parse(indicators,replacement);
        return indicators;
    }
    
    /**
     * Sets up a JDK-backed log in Main.log, then prints getIndicators for one fixed sample
     * expression.
     */
    public static void main(String[] args) {
        LogFactory.getFactory().setAttribute(
            "org.apache.commons.logging.Log","org.apache.commons.logging.impl.Jdk14Logger");
        Main.log = LogFactory.getLog("Generators log");    
        System.out.println(getIndicators("(IN91 && !IN92) && !(IN93 |IN94 | IN95)","",""));
    } 
    
}
