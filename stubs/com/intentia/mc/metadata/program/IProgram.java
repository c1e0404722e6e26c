// Stand-in for the outside interface IProgram, which can't be had: a program's view definition.
// Only the members that tools.generator.dsp.XMLMetaData calls.
package com.intentia.mc.metadata.program;

import com.intentia.mc.metadata.panel.IPanel;
import com.intentia.mc.metadata.view.IViewPanel;

public interface IProgram
{
	String[] getPanelNames();

	IPanel get(String panelName);

	IViewPanel getViewPanel(String panelName);
}
