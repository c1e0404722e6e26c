/*
 * Supplies model types to the generator. ArgHandler loads an implementation by class name and
 * prints its getUsage text.
 */
package tools.dev.generator;

import java.util.Properties;

public interface IMetaDataProvider {
    
    public String getUsage();
    
    public boolean initArgs(Properties args);
    
    public boolean init();
    
    public boolean hasNext();
    
    public Model.Type getModelType();
    
    public String getName();

}
