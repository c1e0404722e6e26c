package tools.generator.dsp;

import tools.generator.common.Logg;

/**
 * The programs to generate, one at a time: next() moves to the following program, and the
 * getters return its name and id. DBPrograms reads them from the database, XMLPrograms from the
 * view definition folders.
 */
public abstract class Programs {
	protected DSPLogg logg;
	protected Logg eventLog;
	protected String currPgmName;
	protected String currPgmID;
	protected int counter = 0;

	public Programs(DSPLogg logg, Logg eventLog) {
		this.logg = logg;
		this.eventLog = eventLog;
	}

	/** Moves to the next program; false when there is none left. */
	public abstract boolean next();

	public String getCurrPgmName() {
		return currPgmName;
	}

	public String getCurrPgmID() {
		return currPgmID;
	}
}
