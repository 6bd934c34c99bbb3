package net.quamebex.fjsl;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.quamebex.fjsl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fjwater";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "3.2";
}
