package dorladex.dorladex;

import java.awt.Choice;

/**
 * A choice of the program's pages.
 */
public class JMChoice extends Choice
{
}
