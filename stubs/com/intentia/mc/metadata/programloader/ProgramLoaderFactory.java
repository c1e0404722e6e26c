// Stand-in for the outside class ProgramLoaderFactory,
// which can't be had: makes the loaders of programs' view definitions. Only the members that
// tools.generator.dsp.XMLMetaData calls. The loader reads <path>/<first two letters>/<PGM>.xml
// (format in the README) with the JDK's DOM parser; one element class answers every interface of
// the definition, each from the attributes and child elements its kind of element has.
package com.intentia.mc.metadata.programloader;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.intentia.mc.metadata.field.IField;
import com.intentia.mc.metadata.panel.IArray;
import com.intentia.mc.metadata.panel.IPanel;
import com.intentia.mc.metadata.program.IProgram;
import com.intentia.mc.metadata.view.ICaption;
import com.intentia.mc.metadata.view.ICheckBox;
import com.intentia.mc.metadata.view.IComboBox;
import com.intentia.mc.metadata.view.IConstraints;
import com.intentia.mc.metadata.view.IEntryField;
import com.intentia.mc.metadata.view.IList;
import com.intentia.mc.metadata.view.IListColumn;
import com.intentia.mc.metadata.view.IListView;
import com.intentia.mc.metadata.view.IViewPanel;

public class ProgramLoaderFactory
{
	public static IProgramLoader create()
	{
		return new IProgramLoader()
		{
			public IProgram loadProgram(String path, String pgm)
			{
				File xml = Paths.get(path, pgm.substring(0, 2), pgm + ".xml").toFile();
				if (!xml.isFile())
					return null;
				try
				{
					return new ViewElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml)
							.getDocumentElement());
				}
				catch (Exception e)
				{
					throw new IllegalArgumentException("Can't read view definition " + xml + ": " + e, e);
				}
			}
		};
	}

	public static void destroy(IProgramLoader loader)
	{
	}

	/**
	 * An element of a view definition: Program, Panel (also its view), Field, Array, EntryField,
	 * Caption, CheckBox, ComboBox, List, ViewSelector, ViewEditSelector, ListView or Column (also
	 * its constraints when it has a type). A missing attribute reads null (refField
	 * empty), 0 or false.
	 */
	static class ViewElement implements IProgram, IPanel, IViewPanel, IField, IArray, IEntryField, ICaption,
			ICheckBox, IComboBox, IList, IListView, IListColumn, IConstraints
	{
		private final Element e;

		ViewElement(Element e)
		{
			this.e = e;
		}

		private String text(String name)
		{
			return e.hasAttribute(name) ? e.getAttribute(name) : null;
		}

		private int number(String name)
		{
			return e.hasAttribute(name) ? Integer.parseInt(e.getAttribute(name).trim()) : 0;
		}

		private ViewElement[] children(String tag)
		{
			ArrayList found = new ArrayList();
			for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element && n.getNodeName().equals(tag))
					found.add(new ViewElement((Element) n));
			return (ViewElement[]) found.toArray(new ViewElement[found.size()]);
		}

		private ViewElement child(String tag)
		{
			ViewElement[] c = children(tag);
			return c.length == 0 ? null : c[0];
		}

		// Program
		public String[] getPanelNames()
		{
			ViewElement[] panels = children("Panel");
			String[] names = new String[panels.length];
			for (int i = 0; i < panels.length; i++)
				names[i] = panels[i].getName();
			return names;
		}

		public IPanel get(String panelName)
		{
			ViewElement[] panels = children("Panel");
			for (int i = 0; i < panels.length; i++)
				if (panelName.equals(panels[i].getName()))
					return panels[i];
			return null;
		}

		public IViewPanel getViewPanel(String panelName)
		{
			return (IViewPanel) get(panelName);
		}

		// Panel and its view
		public Object[] getFieldArray()
		{
			return children("Field");
		}

		public IArray[] getArrays()
		{
			return children("Array");
		}

		public int getType()
		{
			return number("type");
		}

		public IEntryField[] getEntryFields()
		{
			return children("EntryField");
		}

		public ICaption[] getCaptions()
		{
			return children("Caption");
		}

		public ICheckBox[] getCheckBoxes()
		{
			return children("CheckBox");
		}

		public IComboBox[] getComboBoxes()
		{
			return children("ComboBox");
		}

		public IList getList()
		{
			return child("List");
		}

		// Field, Array, view elements
		public String getName()
		{
			return text("name");
		}

		public int getLength()
		{
			return number("length");
		}

		public int getNumberOfDigits()
		{
			return number("digits");
		}

		public int getNumberOfDecimals()
		{
			return number("decimals");
		}

		public String getRefFile()
		{
			return text("refFile");
		}

		public String getRefField()
		{
			return e.getAttribute("refField");
		}

		public String[] getArrayFields()
		{
			return text("fields").split(",");
		}

		public boolean isReadOnly()
		{
			return "true".equals(text("readOnly"));
		}

		// List
		public String getSubfile()
		{
			return text("subfile");
		}

		public IListView[] getListViews()
		{
			return children("ListView");
		}

		public String getRowTypeField()
		{
			return text("rowTypeField");
		}

		public IComboBox getViewSelector()
		{
			return child("ViewSelector");
		}

		public IEntryField getViewEditSelector()
		{
			return child("ViewEditSelector");
		}

		// ListView: its columns, each of row type 0 unless it says another
		public int getRowTypeCount()
		{
			int count = 1;
			ViewElement[] columns = children("Column");
			for (int i = 0; i < columns.length; i++)
				count = Math.max(count, columns[i].number("rowType") + 1);
			return count;
		}

		public IListColumn[] getListColumns()
		{
			return children("Column");
		}

		public IListColumn[] getListColumns(int rowType)
		{
			ArrayList found = new ArrayList();
			ViewElement[] columns = children("Column");
			for (int i = 0; i < columns.length; i++)
				if (columns[i].number("rowType") == rowType)
					found.add(columns[i]);
			return (IListColumn[]) found.toArray(new IListColumn[found.size()]);
		}

		public String getVisibleCondition()
		{
			return text("visibleCondition");
		}

		// Column
		public String getSplitField()
		{
			return text("splitField");
		}

		public int getSplitSize()
		{
			return number("splitSize");
		}

		public int getSplitPos()
		{
			return number("splitPos");
		}

		public int getWidth()
		{
			return number("width");
		}

		public IConstraints getConstraints()
		{
			return e.hasAttribute("type") ? this : null;
		}

		public IEntryField getEntryField()
		{
			return child("EntryField");
		}
	}
}
