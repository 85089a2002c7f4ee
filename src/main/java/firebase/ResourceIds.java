/*
 * Holds the boolean resource ids that switch config-list delivery and installation-token logging.
 */
package firebase;

public abstract class ResourceIds {
    public static int configListFlagId = R.bool.wd_firebase_config_list_flag;

    public static int installTokenFlagId = R.bool.wd_firebase_install_token_flag;
}
