package dorladex.dorladex;

/**
 * The program that starts the scripts and EZUpdate.
 */
public interface LauncherInterface
{
}
