package app.resids;

import com.ditie.portal.R;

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

    // Looked up by name in R.
    public static final int dividerColor = R.color.dividerColor;
}
