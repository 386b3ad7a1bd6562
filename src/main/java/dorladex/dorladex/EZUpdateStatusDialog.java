package dorladex.dorladex;

class EZUpdateStatusDialog extends StatusDialog
{
	public EZUpdateStatusDialog(EZUpdate client, int flags, String title, String sprompt)
	{
		super(flags, title, sprompt);
		this.client = client;
	}
	/** Closes the dialog and the client when done, otherwise marks the update cancelled.
	 */
	public void buttonClicked(Object targ, String action)
	{
		if(targ == theButton)
		{
			if(doneCalled)
			{
				this.setVisible(false);
				dispose();
				client.close();
			}
			else
				cancel = true;
		}
	}
	EZUpdate client;
}
