package dorladex.dorladex;

/**
 * A script page that makes configuration from its inputs.
 */
public class Page extends ScriptPanel
{
	/** Sends the page's inputs to the server. */
	public void generateConfiguration()
	{
	}

	/** Does what must follow the sending. */
	public void postGenerateConfiguration()
	{
	}

	/** Shows the stored values again. */
	public void restore()
	{
	}
}
