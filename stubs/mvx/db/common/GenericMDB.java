// Stand-in for the outside class mvx.db.common.GenericMDB, which can't be had: the base of the
// database objects that tools.generator.xml.ParamsByName fills by name. The project calls no
// member of it.
package mvx.db.common;

public abstract class GenericMDB
{
}
