package android.ext;

/** Opens a link: UrlClickListener under another name. */
public class LinkClickHandler extends UrlClickListener {
	/**
	 * Adds nothing; the url goes straight to UrlClickListener.
	 */
	public LinkClickHandler(String url) {
		super(url);
	}
}
