// Stand-in for the outside interface IViewPanel, which can't be had: the view of a panel.
// Only the members that tools.generator.dsp.XMLMetaData calls.
package com.intentia.mc.metadata.view;

public interface IViewPanel
{
	IEntryField[] getEntryFields();

	ICaption[] getCaptions();

	ICheckBox[] getCheckBoxes();

	IComboBox[] getComboBoxes();

	IList getList();
}
