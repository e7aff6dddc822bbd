package app.resids;

public final class ResourceIds {

	/**
	 * The value is fixed when the class is initialized.
	 */
	public static final int appResourceId;

	static{
		{
			appResourceId = 2131099937;
		}
	}

}
