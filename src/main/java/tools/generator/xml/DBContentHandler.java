package tools.generator.xml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills a Table from the XML metadata of one file. The root element Table
 * carries the table attributes; each Field, View, SelectOmit and Join element is one row, with
 * the metadata column names as attributes (a missing attribute is blank); FunctionPrograms
 * names the maintain, archive, mass delete and heading programs.
 */
public class DBContentHandler extends DefaultHandler{
    public DBContentHandler(Table table){
        t = table;
    }
    Table t = null;

    static final String[] FIELD = {"DHFILE","DHFLDI","DHFLDT","DHFLDB","DHFLDD","DHFLDP","DHRFMT","DHSRCL",
        "DHFOBO","DHRFIL","DHRFLD","","","DHMAST","FGMSI5","DHDFT","DHECDE","DHRFL2"};
    static final String[] VIEW = {"APFILE","APKEYF","APKSEQ","APUNIQ","APKEYN","APJOIN","APNSCO"};
    static final String[] SELECT_OMIT = {"SOFILE","SOPJVL","SORULE","SOCOMP","SOVALU","SOFLD"};
    // Join rows: file, from file, from field, to file, to field, join name.
    static final String[] JOIN = {"JNFILE","JNJFNM","JNJFD1","JNJTNM","JNJFD2","JNDNAM"};
    static final String[] FUNCTION_PROGRAMS = {"MAINTAIN","ARCHIVE","MASSDELETE","HEADING"};

    public void startElement(String uri, String element, String qName, Attributes attr){
        // The parser may leave the local name empty; the qualified name is then used.
        if (element == null || element.equals(""))
            element = qName;
        if (element.equals("Table")) {
            t.comment = value(attr, "comment");
            t.tableSpace = value(attr, "tableSpace");
            t.tablePctFree = value(attr, "tablePctFree");
            t.indexPctFree = value(attr, "indexPctFree");
            t.defaultSchema = value(attr, "defaultSchema");
            t.fileType = value(attr, "fileType");
            t.fileDescription = value(attr, "fileDescription");
            if (t.tablePctFree.equals(""))
                t.tablePctFree = "0";
            if (t.indexPctFree.equals(""))
                t.indexPctFree = "0";
        }
        else if (element.equals("Field")) {
            String[] row = row(attr, FIELD);
            // Columns 11 and 12 (Java type, column name) are filled by the metadata reader.
            row[11] = null;
            row[12] = null;
            t.fields.addElement(row);
        }
        else if (element.equals("View"))
            t.views.addElement(row(attr, VIEW));
        else if (element.equals("SelectOmit"))
            t.selectOmits.addElement(row(attr, SELECT_OMIT));
        else if (element.equals("Join"))
            t.joins.addElement(row(attr, JOIN));
        else if (element.equals("FunctionPrograms"))
            t.functionPrograms = row(attr, FUNCTION_PROGRAMS);
    }

    private static String[] row(Attributes attr, String[] names){
        String[] row = new String[names.length];
        for (int i = 0; i < names.length; i++)
            row[i] = value(attr, names[i]);
        return row;
    }

    private static String value(Attributes attr, String name){
        String v = attr.getValue(name);
        return v == null ? "" : v.trim();
    }
}
