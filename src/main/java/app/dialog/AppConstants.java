package app.dialog;

public class AppConstants {
  public static String placeholder = "";

  public static String defaultValue = "0";

  /**
   * %1$s takes the package name, giving "com.example.app.fileprovider".
   */
  public static String fileProviderAuthority = String.format("%1$s.fileprovider", "com.example.app");

  /**
   * How the user is logging in (e.g. "login_weChat"), set when the login starts.
   */
  public static String loginSource = "";
}
