/*
 * Holds the version label, release date and build number as constants.
 */
package dorladex.jm_utils.configtocmdfile;

public class Version {
	
  public final static String value = "V1.1/1";

  public final static String date = "8/16/99";

  public final static long build = 50;

  public Version() {}
  
}
