// Stand-in for the outside interface IList, which can't be had: the list (subfile) of a control format's view panel.
// Only the members that tools.generator.dsp.XMLMetaData calls.
package com.intentia.mc.metadata.view;

public interface IList
{
	String getSubfile();

	IListView[] getListViews();

	String getRowTypeField();

	IComboBox getViewSelector();

	IEntryField getViewEditSelector();
}
