package dorladex.lrs;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.util.Collections;
import java.util.Vector;

import dorladex.dorladex.Page;
import dorladex.dorladex.Script;
import dorladex.dorladex.server.JMSHashtable;

/**
 * Edits the settings of the port named by the script item PM_portNum, one text field a setting.
 * The edited ports' tables collect in the script item PM_hash, keyed by port number.
 */
public class MaintPRTAdvanced extends Page {

	public MaintPRTAdvanced(Script s) {
		script = s;
		server = s.getServer();
		setLayout(new GridLayout(0, 2, 4, 4));
		restartPage();
	}

	/**
	** Shows the port now named by PM_portNum, from its table in PM_hash, which
	** starts as a copy of the server's.
	***************************************************************************/
	public void restartPage() {
		String port = (String) script.getDatabaseItem("PM_portNum");
		JMSHashtable ports = (JMSHashtable) script.getDatabaseItem("PM_hash");
		table = (JMSHashtable) ports.get(port);
		if (table == null) {
			table = (JMSHashtable) ((JMSHashtable) server.get("port." + port)).clone();
			ports.put(port, table);
		}
		keys = new Vector(table.keySet());
		Collections.sort(keys);
		removeAll();
		fields = new Vector();
		for (int i = 0; i < keys.size(); i++) {
			TextField field = new TextField((String) table.get(keys.elementAt(i)), 20);
			add(new Label((String) keys.elementAt(i)));
			add(field);
			fields.addElement(field);
		}
		validate();
	}

	/**
	** Stores the fields' values into the shown port's table.
	***************************************************************************/
	public void generateConfiguration() {
		for (int i = 0; i < keys.size(); i++)
			table.put(keys.elementAt(i), ((TextField) fields.elementAt(i)).getText());
	}

	private JMSHashtable table;

	private Vector keys;

	private Vector fields;
}
