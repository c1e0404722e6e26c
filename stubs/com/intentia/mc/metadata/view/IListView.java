// Stand-in for the outside interface IListView, which can't be had: a view of a list.
// Only the members that tools.generator.dsp.XMLMetaData calls.
package com.intentia.mc.metadata.view;

public interface IListView
{
	int getRowTypeCount();

	IListColumn[] getListColumns();

	IListColumn[] getListColumns(int rowType);

	String getVisibleCondition();
}
