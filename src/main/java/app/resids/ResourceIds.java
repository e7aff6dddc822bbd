package app.resids;

import com.ditie.portal.R;

public final class ResourceIds {

	/**
	 * The value is fixed when the class is initialized.
	 */
	public static final int colorSecondary;

	static{
		{
			colorSecondary = R.color.colorSecondary;
		}
	}

    // Looked up by name in R.
    public static final int dividerColor = R.color.dividerColor;
}
