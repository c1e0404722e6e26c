package tools.generator.xml;

import java.util.Vector;

import tools.generator.db.Constants;

/**
 * The metadata of one file as read from its XML file by DBContentHandler: table attributes, and
 * the rows of fields, views (logical files), select/omit rules and joins. The getters give the
 * rows as matrices in the column order of the metadata tables, with a null in column 0 after the
 * last row.
 */
public class Table {
    String comment = "";
    String tableSpace = "";
    String tablePctFree = "0";
    String indexPctFree = "0";
    String defaultSchema = "";
    String fileType = "";
    String fileDescription = "";
    String[] functionPrograms = null;

    Vector fields = new Vector();
    Vector views = new Vector();
    Vector selectOmits = new Vector();
    Vector joins = new Vector();

    public String getComment(){return comment;}
    public String getTableSpace(){return tableSpace;}
    public String getTablePctFree(){return tablePctFree;}
    public String getIndexPctFree(){return indexPctFree;}
    public String getDefaultSchema(){return defaultSchema;}
    public String getFileType(){return fileType;}
    public String getFileDescription(){return fileDescription;}

    /**
     * Fields ordered by file (DHFILE), then by position (DHFOBO), as the metadata query
     * gives them; fields of one file keep their order in the XML when positions are equal.
     */
    public String[][] getFieldMetaData(){
        Vector sorted = new Vector(fields);
        java.util.Collections.sort(sorted, new java.util.Comparator(){
            public int compare(Object o1, Object o2){
                String[] a = (String[])o1, b = (String[])o2;
                int c = a[Constants.colDHFILE].compareTo(b[Constants.colDHFILE]);
                return c != 0 ? c : comparePositions(a[Constants.colDHFOBO], b[Constants.colDHFOBO]);
            }
        });
        return toMatrix(sorted, Constants.noColPF, true);
    }

    /** Compares two positions; a blank position sorts before any given one. */
    private static int comparePositions(String p1, String p2){
        if(p1.length() == 0 || p2.length() == 0)
            return (p1.length() == 0 ? 0 : 1) - (p2.length() == 0 ? 0 : 1);
        return Integer.parseInt(p1) - Integer.parseInt(p2);
    }
    public String[][] getViewMetaData(){return toMatrix(views, Constants.noColLF, false);}
    public String[][] getSelectOmitMetaData(){return toMatrix(selectOmits, Constants.noColSO, false);}
    public String[][] getJoinMetaData(){return toMatrix(joins, Constants.noColJF, false);}
    public String[] getFunctionProgramsMetadata(){return functionPrograms;}

    /**
     * At least MAXROWS rows, as the database matrices have. The rows after the data are empty
     * rows when emptyRows is set (the field matrix: a row is added after its last one), else null
     * (the view reader takes every row that is not null for a view), but a matrix without data
     * starts with two empty rows, which the view reader fills in.
     */
    private String[][] toMatrix(Vector rows, int cols, boolean emptyRows){
        String[][] matrix = new String[Math.max(Constants.MAXROWS, rows.size()+2)][];
        for(int i = 0; i < matrix.length; i++)
            if(i < rows.size())
                matrix[i] = (String[])rows.elementAt(i);
            else if(emptyRows || (rows.isEmpty() && i < 2))
                matrix[i] = new String[cols];
        return matrix;
    }
}
