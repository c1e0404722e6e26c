/*
 * Checks that ParamsByName fills a database object's fields by name and then reads them back with
 * check. Rec has setX(v) for primitive fields, while setNAME() and setQTY() return the field
 * itself, which is filled in place. After each field is filled with 7, the numeric fields must
 * read 7, STAT and NAME must read 1 (NAME holding "1"), QTY must be the only array field with
 * every element 7, and an unknown name must give -1.
 */
package tools.generator.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import mvx.db.common.GenericMDB;
import mvx.util.MvxString;
import org.junit.Test;

public class ParamsByNameTest
{
    /** Shaped like a generated database object. */
    public static class Rec extends GenericMDB
    {
        private int CONO;
        private long DIVI;
        private double AMNT;
        private char STAT = ' ';
        private final MvxString NAME = new MvxString(10);
        private final int[] QTY = new int[3];

        public int getCONO() { return CONO; }
        public void setCONO(int v) { CONO = v; }
        public long getDIVI() { return DIVI; }
        public void setDIVI(long v) { DIVI = v; }
        public double getAMNT() { return AMNT; }
        public void setAMNT(double v) { AMNT = v; }
        public char getSTAT() { return STAT; }
        public void setSTAT(char v) { STAT = v; }
        public MvxString getNAME() { return NAME; }
        public MvxString setNAME() { return NAME; }
        public int[] getQTY() { return QTY; }
        public int[] setQTY() { return QTY; }
    }

    @Test
    public void fillsAndChecksByName()
    {
        Rec rec = new Rec();
        ParamsByName p = new ParamsByName();
        p.newParam(rec);
        String[] names = {"CONO", "DIVI", "AMNT", "STAT", "NAME", "QTY"};
        for (int i = 0; i < names.length; i++)
            p.fill(names[i], 7);

        assertEquals(7, p.check("CONO"));
        assertEquals(7, p.check("DIVI"));
        assertEquals(7, p.check("AMNT"));
        assertEquals(1, p.check("STAT"));
        assertEquals(1, p.check("NAME"));
        assertEquals("1", rec.getNAME().toStringRTrim());
        assertEquals(ParamsByName.INTEGER_A, p.getType("QTY"));
        assertEquals("[QTY]", p.getAllArrayFields().toString());
        assertArrayEquals(new int[]{7, 7, 7}, rec.getQTY());
        assertEquals(-1, p.check("NONE"));
    }
}
