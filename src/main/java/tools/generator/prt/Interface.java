package tools.generator.prt;

import java.util.Date;

/**
 * Holds one template and replaces its tags with generated text.
 */
public class Interface {
    public String version="Template Version: 0.2";
    Date creationDate=new Date();
    private String DBUnderWork;
    public Interface(MPRTLogg logg) {
        DBUnderWork= new String(template);
    }
    /**
     *
     * @return the final version of the interface source as a String
     */
    public String getReady(){
        return DBUnderWork;
    }
    /**
     * Inserts the data in place of the label.
     * OBS.. No syntax check is made, if the label is wrongly set or false data has been supplied
     * @param tag
     * @param value
     */
    public void setData(String tag,String value){
        // Replaces every occurrence of the tag, resuming the search just after each inserted value.
        int index=0;
        index=DBUnderWork.indexOf(tag);
        while(index!=-1){
            DBUnderWork=DBUnderWork.substring(0,index)+value+DBUnderWork.substring(index+tag.length());
            index=DBUnderWork.indexOf(tag,index+value.length());
        }
    }
    /**
     * version and creationDate must stay declared above this field, since field initializers run
     * in textual order. The date and ID are fixed when the object is built.
     */
    private final String template=
        "%VR" +
        "%10%" +
        "%20%" +
        "%30%" +
        "%40%" +
        "%50%" +
        "%60%" +
        "%70%" +
        "%80%" +
        "%85%" +
        "%90%" +
        "%100%" +
        "%110%" +
        "%120%" +
        "%130%" +
        "%140%" +
        "\tpublic String getVer(){\n"+
        "\t\treturn \"Pgm.Name: "+this.getClass().getName()+", \"+\n"+
        "\t\t\""+version+", \"+\n"+
        "\t\t\"Source creation date: "+creationDate.toString()+", \"+\n"+
        "\t\t\"ID number: "+creationDate.getTime()+"\";\n"+
        "\t}\n"+
        "}"+
        "// END CLASS";
}
