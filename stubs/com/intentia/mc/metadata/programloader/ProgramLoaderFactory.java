// Stand-in for the outside class com.intentia.mc.metadata.programloader.ProgramLoaderFactory,
// which can't be had: makes the loaders of programs' view definitions. Only the members that
// tools.generator.dsp.XMLMetaData calls. The loader finds <path>/<first two letters>/<PGM>.xml;
// reading that file is not there yet, so a program whose file is there is reported as not readable.
package com.intentia.mc.metadata.programloader;

import java.io.File;

import com.intentia.mc.metadata.program.IProgram;

public class ProgramLoaderFactory
{
	public static IProgramLoader create()
	{
		return new IProgramLoader()
		{
			public IProgram loadProgram(String path, String pgm)
			{
				File xml = new File(new File(path, pgm.substring(0, 2)), pgm + ".xml");
				if (!xml.isFile())
					return null;
				throw new UnsupportedOperationException("Can't read view definition " + xml + " yet");
			}
		};
	}

	public static void destroy(IProgramLoader loader)
	{
	}
}
