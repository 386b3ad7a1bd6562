/*
 * Runs EZUpdate end to end against a FakeFtpServer that serves patch jars under /ezupdate/v1.1.1,
 * with a temporary patch.jar holding "patch b" added to java.class.path. Each test compares the
 * status dialog's final text, and the jar's contents afterwards, with the expected outcome.
 */
package dorladex.dorladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

public class EZUpdateTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String classPath = System.getProperty("java.class.path");
	private FakeFtpServer ftp = new FakeFtpServer();
	private File patch;

	@Before
	public void addPatchToClassPath() throws Exception
	{
		patch = folder.newFile("patch.jar");
		Files.write(patch.toPath(), "patch b".getBytes());
		// Without this entry EZUpdate reports itself unavailable, as the last test shows.
		System.setProperty("java.class.path", classPath + File.pathSeparator + patch);
	}

	@After
	public void restore()
	{
		System.setProperty("java.class.path", classPath);
		// Stopping frees the port that serve started.
		ftp.stop();
	}

	/** Serves the patches in the update directory for this version, or no directory without patches. */
	private void serve(String... patches)
	{
		UnixFakeFileSystem files = new UnixFakeFileSystem();
		// With no patches only the root exists, so the version directory is missing.
		files.add(new DirectoryEntry("/"));
		for (int i = 0; i < patches.length; i++)
			files.add(new FileEntry("/ezupdate/v1.1.1/" + patches[i], "new " + patches[i]));
		UserAccount anonymous = new UserAccount("anonymous", "", "/");
		// Lets the anonymous login through whatever password it sends.
		anonymous.setPasswordRequiredForLogin(false);
		ftp.addUserAccount(anonymous);
		ftp.setFileSystem(files);
		// Port 0 makes the server take a free port, which is read back once it has started.
		ftp.setServerControlPort(0);
		ftp.start();
		// OEMInfo prefers a system property to oem.properties, so this points EZUpdate at the fake
		// server.
		System.setProperty("baseFirmwareURL", "ftp://localhost:" + ftp.getServerControlPort());
	}

	/** Starts EZUpdate as the Launcher does and returns what its dialog says when done; OK then ends it. */
	private String update() throws Exception
	{
		Launcher launcher = new Launcher();
		new EZUpdate(null, new Script(launcher, null), launcher);
		EZUpdateStatusDialog dialog = null;
		// The isDisplayable check skips dialogs already disposed by earlier tests.
		for (Window w : Window.getWindows())
			if (w instanceof EZUpdateStatusDialog && w.isDisplayable())
				dialog = (EZUpdateStatusDialog) w;
		// Polls for up to 500 × 20 ms = 10 s; if done is never called, the label assertion below
		// fails.
		for (int i = 0; i < 500 && !dialog.doneCalled; i++)
			Thread.sleep(20);
		// Component 0 is the prompt TextArea, since StatusDialog adds it first.
		String text = ((TextArea) dialog.getComponent(0)).getText();
		// done(true) relabels the button OK to wait for the user.
		assertEquals("OK", dialog.theButton.getLabel());
		// The test expects this OK click to dispose of the dialog.
		dialog.theButton.dispatchEvent(new ActionEvent(dialog.theButton, ActionEvent.ACTION_PERFORMED, "OK"));
		assertFalse(dialog.isDisplayable());
		for (int i = 0; i < 500 && running(); i++)
			Thread.sleep(20);
		assertFalse(running());
		return text;
	}

	/** Whether an EZUpdate thread still runs. */
	private boolean running()
	{
		// Scans every thread's stack for a frame in EZUpdate.run.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getClassName().equals(EZUpdate.class.getName()) && frame.getMethodName().equals("run"))
					return true;
		return false;
	}

	@Test
	public void newerPatchIsInstalledOverPatchJar() throws Exception
	{
		// patchc is newer than the installed b and replaces it, while patcha is older.
		serve("patcha.jar", "patchc.jar");
		assertTrue(update().startsWith("The latest patch is now installed."));
		assertEquals("new patchc.jar", new String(Files.readAllBytes(patch.toPath())));
		// No patch.new file may be left in the folder.
		assertFalse(new File(folder.getRoot(), "patch.new").exists());
	}

	@Test
	public void unreadablePatchIsNotInstalled() throws Exception
	{
		serve("patchc.jar");
		((FileEntry) ftp.getFileSystem().getEntry("/ezupdate/v1.1.1/patchc.jar")).setPermissionsFromString("-w--w--w-");
		assertEquals("Unable to download the new patch.\n", update());
		assertEquals("patch b", new String(Files.readAllBytes(patch.toPath())));
	}

	@Test
	public void olderPatchesOnlyLeaveTheLatest() throws Exception
	{
		serve("patcha.jar", "patchb.jar");
		assertEquals("You already have the latest patch available.\n", update());
		assertEquals("patch b", new String(Files.readAllBytes(patch.toPath())));
	}

	@Test
	public void noServerCannotAccessTheHost() throws Exception
	{
		// Binding and then closing gives a port that nothing listens on, so the connect is
		// refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("baseFirmwareURL", "ftp://localhost:" + closed.getLocalPort());
		assertTrue(update().startsWith("Could not access the internet host."));
	}

	@Test
	public void noDirectoryAsksForTheLatestVersion() throws Exception
	{
		serve();
		assertTrue(update().startsWith("You need to download the latest version of\n"));
	}

	@Test
	public void noPatchJarMakesEZUpdateUnavailable() throws Exception
	{
		// Takes patch.jar back off the class path.
		System.setProperty("java.class.path", classPath);
		serve("patchc.jar");
		assertEquals("The EZUpdate function is unavailable.\n", update());
	}
}
