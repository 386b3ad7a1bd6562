package dorladex.dorladex;

/**
 * Thrown when a command is sent to the server in demo mode, where there is no server.
 */
public class InDemoModeException extends Exception
{
}
