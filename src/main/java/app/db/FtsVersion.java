package app.db;

import app.enums.EnumEntryList;
import app.enums.EnumEntryLists;

public enum FtsVersion {
  FTS3,
  FTS4;

  /**
   * Built once at class load from values(), with FTS3 before FTS4.
   */
  private static final EnumEntryList lookup = EnumEntryLists.of(values());
}
