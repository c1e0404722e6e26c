/*
 * Pairs a model type with a file name; both are set once in the constructor and only read
 * afterwards.
 */
package tools.dev.generator;

public class MetaDataModel
{
	private Model.Type	model;
	private String				fileName;

	/**
	 * Stores both references as given, with no null check.
	 */
	public MetaDataModel(Model.Type model, String fileName) {
		this.model = model;
		this.fileName = fileName;
	}

	public Model.Type getModel()
	{
		return model;
	}

	public String getFileName()
	{
		return fileName;
	}
}
