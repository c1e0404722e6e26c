/*
 * Builds one "Table" model type from a data-structure XML document as SAX events arrive. The
 * "Root" start sets the table's name attributes and resets the running offset. Each "Field" start
 * creates a "DSField" type, gives it the current offset and adds it to the table. Fields that
 * carry an "Array" attribute are also kept in per-name slot lists. At the "Root" end the total
 * length is stored and one "Array" type is built per array name, and getType hands the finished
 * table to the caller.
 */
package tools.dev.generator.ds.xml;

import java.util.HashMap;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import tools.dev.generator.Model;

public class DSContentHandler extends DefaultHandler{
    /**
     * The "Table" type is fetched once here, so every Root and Field event writes into this one
     * instance.
     */
    public DSContentHandler(Model struct){
        s = struct;
        table = s.getType("Table");
    }
    Model.Type table = null;
    Model.Type field = null;
    Model s = null;
    int nrFields = 0;
    /**
     * Running start position for the next field, reset at each Root start; at the Root end it
     * holds the sum of all field lengths.
     */
    int offset = 0;
    /**
     * Maps an array name to a Model.Type[100] slot list indexed by the zero-based element
     * position.
     */
    HashMap arrayFields = new HashMap();
    String status = null;
    
    public static final String version = "$Revision: /main/DEV_12/SP_12.4.6/3 $";
    
    public void startElement(String uri,String element, String qName, Attributes attr){
        
        if (element.equals("Root")) {
            String fileName = attr.getValue("ClassName");
            String version = attr.getValue("Version");
            table.putAttrib("version",version);
            // The name drops the first character of ClassName, while filename keeps it whole.
            table.putAttrib("name",fileName.substring(1));
            table.putAttrib("filename",fileName);
            String nameVarValue = fileName.substring(1);
            // Names of 10 or more characters with 'M','I' at positions 6-7 and 'R' or 'S' at 8
            // keep only the text from index 9, e.g. "ABCDEFMIR1X" gives "1X"; any other name is
            // used unchanged.
            if (nameVarValue.length() >= 10){
                if (nameVarValue.charAt(6) == 'M' &&
                        nameVarValue.charAt(7) == 'I' &&
                        (nameVarValue.charAt(8) == 'R' ||
                         nameVarValue.charAt(8) == 'S')){
                    nameVarValue = nameVarValue.substring(9);                    
                }
            }
            table.putAttrib("namevarvalue",nameVarValue);
            offset = 0;
        }
        if (element.equals("Field")){
            field = s.getType("DSField");
            field.putAttrib("name",attr.getValue("name"));
            field.putAttrib("datatype",attr.getValue("type"));
            // Length is required, because Integer.parseInt throws NumberFormatException when the
            // attribute is absent.
            int length = Integer.parseInt(attr.getValue("length"));
            int decimals = 0;
            String dec = attr.getValue("decimals");
            // The decimals attribute is copied only when the XML has one.
            if (dec != null){
                decimals = Integer.parseInt(dec);
                field.putAttrib("decimals",""+dec);
            }
            
            String array = attr.getValue("Array");
            if (array != null && !array.equals("")){
                Model.Type[] list = null;
                // Array has the form "name,index" with a 1-based index, e.g. "AMT,3" puts this
                // field in slot 2 of list "AMT"; a repeated name and index overwrites the slot.
                int arrayIndex = Integer.parseInt(array.substring(array.indexOf(",")+1).trim())-1;                
                String arrayName = array.substring(0,array.indexOf(","));
                list  = (Model.Type[])arrayFields.get(arrayName);
                if (list == null){
                    // A name's slot list is created on its first member and shared by all later
                    // ones.
                    list = new Model.Type[100];
                    arrayFields.put(arrayName,list);
                }
                list[arrayIndex] = field;
            }
            field.putAttrib("length",""+length);
            // E.g. fields of length 5 then 3 get offsets 0 and 5, leaving offset 8 for the table
            // length.
            field.putAttrib("offset",""+offset);
            offset += length;
            table.putAttrib("fields",field);
        }
    }
    
    public void endElement(String uri, String element, String qName){
           if (element.equals("Root")) {
             table.putAttrib("length",""+offset);  
             if (arrayFields != null && arrayFields.size() > 0){
                 Model.Type array = null;
                 Iterator arrayNames = arrayFields.keySet().iterator(); 
                 HashMap map = new HashMap(); 
                 while (arrayNames.hasNext()){
                     int counter = 0;
                     String arrayName = (String)arrayNames.next();
                     // One Array type per distinct name, attached to the table before its members
                     // are added.
                     array = s.getType("Array");
                     table.putAttrib("arrays",array);
                     array.putAttrib("name",arrayName);
                     Model.Type[] list = (Model.Type[])arrayFields.get(arrayName);
                     if (list != null){
                         // Slots are walked in index order and empty ones are skipped. Each member
                         // overwrites "type", so the last member's datatype wins, and "length"
                         // ends as the count of filled slots, e.g. slots 0 and 2 give 2.
                         for (int i=0; i<list.length;i++){
                             if (list[i] != null){
                                 array.putAttrib("type",""+list[i].getAttribString("datatype"));
                                 counter++;
                                 array.putAttrib("length",""+counter);
                                 array.putAttrib("arrayfields",list[i]);
                             }
                         }
                     }
                 }
             }      
        }
    }
    
   public Model.Type getType(){
       return table;
   }
   
}
